/*
 * Backs a dialog that discards the setup. initFromView requires a SetupBackupView, and performEdit
 * calls getSetupBackup().deleteSetup() and returns true; the dialog can be skipped.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.config.SetupBackupModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.SetupBackupView;

public class CancelSetupDialogModel extends DialogModel
{
	private SetupBackupView view;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		this.view = (SetupBackupView)view;
		SetupBackupModel model = (SetupBackupModel)view.getModel();
	}
	
	
	public boolean performEdit()
	{
		ne.getSetupBackup().deleteSetup();
		return true;
	}

	public boolean canBeSkipped()
	{
		return true;
	}
}
