/*
 * Provides an equipment configuration panel that adds no widgets of its own and fixes its width at
 * 200 pixels. It sends enable changes on to its EQPTConfigDialogModel and takes its validation
 * from the model's craft-rate check. performEdit hands straight to the model, so all applied state
 * lives there.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.EQPTConfigDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;

public class EQPTConfigDialogContent extends InnerDialogContent {

    public EQPTConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Boolean enabled;

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return EQPTConfigDialogModel.class;
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
    }

    @Override
    public void getFromModel() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
    }

    @Override
    public boolean performEdit() {

        return model.performEdit();
    }

    @Override
    public void changeEnabled(Boolean enabled) {
        this.enabled = enabled;
        // changeEnabled stores the Boolean as given, null included, and passes that same value to
        // the model rather than the derived flag.
        boolean isEnabled = (this.enabled == null || !this.enabled) ? false : true;
        ((EQPTConfigDialogModel)model).changeEnabled(enabled);
    }

    @Override
    public boolean hasInputErrors() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
        // Validity rests wholly on the model's craft-rate check; the panel adds no checks of its
        // own.
        if (!model.isCraftRateValid()) {
            return true;
        }
        return false;
    }

    @Override
    public String getInputErrorMessage() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;

        if (!model.isCraftRateValid()) {
            return GlobalResources.getLocalString("EQPTConfigDialogContent.PFUCraftRate");
        }
        return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField() {
        EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;

        // An invalid craft rate returns without moving focus, because this panel has no field to
        // focus; otherwise the superclass decides.
        if (!model.isCraftRateValid()) {
            return;
        }

        super.setFocusOnErrorField();
    }

    private void jbInit() throws Exception {
        // Whatever height the panel has at this point is kept, and the current, preferred, minimum
        // and maximum sizes are all pinned to 200 wide at that height, so layout managers cannot
        // stretch or shrink its width.
        int hight = this.getSize().height;

        this.setSize(200, hight);

        this.setPreferredSize(new Dimension(200, hight));
        this.setMinimumSize(new Dimension(200, hight));
        this.setMaximumSize(new Dimension(200, hight));
    }
}
