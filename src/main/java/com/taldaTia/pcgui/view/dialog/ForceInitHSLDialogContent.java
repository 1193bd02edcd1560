/*
 * Confirmation body for ForceInitHSLDialogModel with no input fields. An optional first argument
 * of BEST_EFFORT turns the erase-calibration warning off. performEdit runs the model edit and
 * reports success whatever the model returns.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ForceInitHSLDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class ForceInitHSLDialogContent extends DialogContent {
    private boolean bestEffort = false;

    public ForceInitHSLDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        // A null or empty argument array leaves the warning on, as does any first argument other
        // than BEST_EFFORT in any letter case.
        if (arg != null)
            if ((arg.length > 0) && (arg[0].equalsIgnoreCase("BEST_EFFORT"))) {
                this.bestEffort = true;
            }
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ForceInitHSLDialogContent(ControlDialog newControlDialog) {
        this(newControlDialog, null);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean performEdit() {
        ForceInitHSLDialogModel model = (ForceInitHSLDialogModel) this.model;
        // The model's return value is ignored, and this method always returns true.
        model.performEdit();
        return true;
    }

    public Class<? extends DialogModel> getModelClass() {
        return ForceInitHSLDialogModel.class;
    }

    public void getFromModel() {
    }

    public boolean needWarning() {
        return !this.bestEffort;
    }

    public String getWarningMessage() {
        return GlobalResources.getLocalString("ForceInitHSLDialogContent.WarningMSG.EraseCalibInfo");
    }

    private void jbInit()
            throws Exception {
    }
}
