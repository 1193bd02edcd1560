/*
 * Cancels a setup through the model after an unconditional confirmation warning. The dialog has no
 * fields, so getFromModel does nothing.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.CancelSetupDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class CancelSetupDialogContent extends DialogContent {
    public CancelSetupDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public boolean performEdit() {
        CancelSetupDialogModel sed_model = (CancelSetupDialogModel)model;
        sed_model.performEdit();
        // Returns true without checking the model's result.
        return true;
    }

    public Class<? extends DialogModel > getModelClass() {
        return CancelSetupDialogModel.class;
    }

	public void getFromModel() {
    }
    public boolean needWarning() {
    	// Every run asks for confirmation with the delete-setup message.
    	return true;
    }

    public String getWarningMessage() {
        return GlobalResources.getLocalString("CancelSetupDialogContent.WarningMSG.DeleteSetup");
	}
    private void jbInit() throws Exception {
    }
}
