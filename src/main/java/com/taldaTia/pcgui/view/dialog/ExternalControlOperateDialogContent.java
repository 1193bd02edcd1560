/*
 * Dialog body with no input fields for ExternalControlOperateDialogModel: getFromModel has nothing
 * to load, and performEdit returns whatever the model's own performEdit reports.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ExternalControlOperateDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class ExternalControlOperateDialogContent extends DialogContent {
    public ExternalControlOperateDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
    }

    public boolean performEdit() {
        return this.model.performEdit();
    }

    public Class<? extends DialogModel> getModelClass() {
        return ExternalControlOperateDialogModel.class;
    }

    public void getFromModel() {
    }
}
