/*
 * Confirmation dialog that clears the duplicate-MAC alarm on the bridge shown by the calling
 * BridgeView.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.config.BridgeModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.BridgeView;

public class ClearDuplicateAlertDialogModel extends DialogModel {
    private BridgeView       view;
    private BridgeModel      model;

    @Override
    public void initFromView(ConfigView cv) {
        super.initFromView(cv);
        view = (BridgeView) cv;
        // The view's model must be a BridgeModel; performEdit acts on it.
        model = (BridgeModel) cv.getModel();
    }

    @Override
    public boolean performEdit() {
        model.resetDuplicateMacAlarm();
        return true;
    }

    @Override
    public boolean canBeSkipped() {
        // The dialog may be skipped.
        return true;
    }
}
