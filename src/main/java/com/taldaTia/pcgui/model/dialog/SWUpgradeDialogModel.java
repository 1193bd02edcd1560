/*
 * Editing reinitialises the node's system parameters for the upgrade boot phase; the dialog may be
 * skipped.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.pcgui.model.DialogModel;

public class SWUpgradeDialogModel extends DialogModel
{
	@Override
	public boolean performEdit()
	{
		ne.getSystemParams().init(BootPhase.UPGRADE);

		return true;
	}
	
	@Override
	public boolean canBeSkipped()
	{
		return true;
	}
}
