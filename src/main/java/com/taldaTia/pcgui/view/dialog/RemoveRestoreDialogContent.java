package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.RemoveRestoreDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

/**
 * This is a container to display RemoveRestoreDialog.
 * Actual functionality of that dialog is implemented in this
 * class.
 */
public class RemoveRestoreDialogContent extends DialogContent {
    /**
     * @param newControlDialog - dialog container
     */
    public RemoveRestoreDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#performEdit()
     */
    public boolean performEdit() {
        RemoveRestoreDialogModel model = (RemoveRestoreDialogModel) this.model;
        // The model's result is ignored, and the dialog always reports success.
        model.performEdit();
        return true;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#getModelClass()
     */
    public Class<? extends DialogModel> getModelClass() {
        return RemoveRestoreDialogModel.class;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#getFromModel()
     */
    public void getFromModel() {
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#needWarning()
     */
    public boolean needWarning() {
        RemoveRestoreDialogModel model = (RemoveRestoreDialogModel) this.model;
        // A warning is needed only when the entity is not in maintenance.
        return !model.isMaintenance();
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#getWarningMessage()
     */
    public String getWarningMessage() {
        /*
         * The warning text is looked up by this class name and the AID type.
         */
        String warningMessage = "";
        RemoveRestoreDialogModel model = (RemoveRestoreDialogModel) this.model;
        String type = model.getAid().getAIDType().toString();
	
	// The key is built from the full class name plus ".WarningMaint." plus the AID type. Renaming
	// or moving this class changes every key it looks up.
	warningMessage = GlobalResources.getLocalString(this.getClass().getName()+".WarningMaint"+ "." + type);

        return warningMessage;
    }

    /* UI */
    private void jbInit() throws Exception {
    }
}
