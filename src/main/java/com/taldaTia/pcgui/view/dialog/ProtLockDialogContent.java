package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ProtLockDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

/**
 * This is a container to display the protection lock dialog.
 * Actual functionality of that dialog is implemented in this
 * class.
 */
public class ProtLockDialogContent extends DialogContent {

    /**
     * @param newControlDialog - dialog container
     */
    public ProtLockDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#performEdit()
     */
    public boolean performEdit() {
        // Forwards directly to the model. The view has no fields, so the model alone decides the
        // outcome.
        return model.performEdit();
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#getModelClass()
     */
    public Class<? extends DialogModel> getModelClass() {
        // Tells the framework which model type to create for this dialog.
        return ProtLockDialogModel.class;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#getFromModel()
     */
    public void getFromModel() {
    }
}
