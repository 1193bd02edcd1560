/*
 * Restarts one NE log. Its AID comes from a log list view or a technician log list dialog, and
 * performEdit calls init on that log.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.LogAid;
import com.taldaTia.pcgui.ModalDialog;
import com.taldaTia.pcgui.TechLogListDialog;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.LogListView;

public class LogRestartDialogModel extends DialogModel
{
	private LogAid logAID;
	
	public LogRestartDialogModel()
	{
		super();
	}
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		logAID = ((LogListView) view).getSelectedAID();
	}
	
	@Override
	public boolean performEdit()
	{
		ne.getLog(logAID).init();
		return true;
	}
	
	/**
	 * Returns true for every log, whatever its state.
	 */
	@Override
	public boolean canBeSkipped()
	{
		return true;
	}
	
	@Override
	public void initFromDialog(ModalDialog dialog)
	{
		super.initFromDialog(dialog);
		logAID = ((TechLogListDialog) dialog).getSelectedAID();
	}

}
