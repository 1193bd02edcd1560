/*
 * Applies a suspend or the opposite action to all CPEs, without any input fields. The first
 * constructor argument chooses the mode: only the exact, case-sensitive string "Suspend" sets
 * suspend mode. A confirmation warning is asked for only in suspend mode.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.CPESuspendAllDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class CPESuspendAllDialogContent extends DialogContent {
	boolean suspend;

	public CPESuspendAllDialogContent(ControlDialog newControlDialog, String[] arg) {
		this(newControlDialog);
		// Needs a non-empty arg array; a null first element throws NullPointerException.
		suspend =  arg[0].equals("Suspend");
	}
    public CPESuspendAllDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public boolean performEdit() {
    	CPESuspendAllDialogModel sed_model = (CPESuspendAllDialogModel)model;
    	sed_model.performEdit(suspend);
    	// Reports success whatever the model's edit did.
    	return true;
    }

    public Class<? extends DialogModel > getModelClass() {
        return CPESuspendAllDialogModel.class;
    }

    public void getFromModel() {
    }
    public boolean needWarning() {
    	return suspend;
    }

    public String getWarningMessage() {
        return GlobalResources.getLocalString("CPESuspendAllDialogContent.Warning.SuspendAll");
    }

    private void jbInit() throws Exception {
    }
}
