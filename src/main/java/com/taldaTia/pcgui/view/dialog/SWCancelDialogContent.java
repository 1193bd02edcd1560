/*
 * Confirmation content for cancelling software, with no input fields. performEdit delegates to the
 * model and returns its result. needWarning and getWarningMessage both read the model's
 * isShowWarningMessage flag, so a warning appears only when the model sets it.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SWCancelDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

/**
 * The Software Cancel dialog content.
 */
public class SWCancelDialogContent extends DialogContent {

	/**
	 * Creates the dialog content.
	 */
	public SWCancelDialogContent( ControlDialog newControlDialog ) {
		super( newControlDialog );
	}

	/**
	 * Performs the Software Cancel operation.
	 */
	public boolean performEdit() {
		// The model's result is returned as is, so a false from the model goes straight to the
		// caller.
		return 
				model.performEdit();
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getFromModel()
	 */
	public void getFromModel() {}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass() {
		return SWCancelDialogModel.class;
	}



	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning() {
		boolean ret = false;
		if ( ( ( SWCancelDialogModel ) model ).isShowWarningMessage() ) {
			ret = true;
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		String ret = "";
		if ( ( ( SWCancelDialogModel ) model ).isShowWarningMessage() ) {
			// Reuses the system reboot warning text stored under the InvkModeDialogContent
			// resource key; when the flag is off the message stays "".
			ret = GlobalResources.getLocalString("InvkModeDialogContent.InvokeMode.WarnMsg.SystemReboot");
		}
		return ret;
	}



}
