/*
 * Cancels a software transfer in progress: initFromView records whether the view reports a
 * cancelled download, which turns off the warning message, and performEdit cancels and then
 * refreshes the copy progress.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.SWReleaseView;

public class SWCancelDialogModel extends DialogModel
{
	private boolean cancelDownload;


	@Override
	public boolean performEdit()
	{
		ne.getCopyRevProgress().cancelSW();
		ne.getCopyRevProgress().refresh();
		return true;
	}
	
	public boolean isShowWarningMessage()
	{
		return !cancelDownload;
	}

	@Override
	public boolean canBeSkipped()
	{
		return true;
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		cancelDownload = ((SWReleaseView)view).isCancelDownload();
	}

}
