/*
 * Confirmation-only dialog panel for restarting a log. It has no controls and loads nothing from
 * the model, and it always asks for a warning before performEdit passes the edit straight to the
 * model.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.LogRestartDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class LogRestartDialogContent extends DialogContent {
    public LogRestartDialogContent(final ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean performEdit() {
        return model.performEdit();
    }

    @Override
    public boolean needWarning() {
        // Always true, so the fixed are-you-sure text from getWarningMessage is shown on every
        // run.
        return true;
    }

    @Override
    public String getWarningMessage() {
        return GlobalResources.getLocalString("LogRestartDialogContent.WarnMsg.AreYouSure");
    }

    @Override
    public Class<? extends DialogModel> getModelClass() { return LogRestartDialogModel.class; }

    @Override
    public void getFromModel() {
    }

    private void jbInit() throws Exception {
    }
}
