/*
 * Shows a fixed confirmation question and, on OK, leaves all the work to the model's performEdit.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.StpPortInitDataDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Confirms the initialisation of the STP data (counters and learned state) of the selected STP
 * ports.
 */
public class StpPortInitDataDialogContent extends InnerDialogContent {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * The only component: the localized question, set once in jbInit.
     */
    DialogPlainLabel l_question = new DialogPlainLabel();

    public StpPortInitDataDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return StpPortInitDataDialogModel.class;
    }

    /**
     * The question does not depend on the model, so there is nothing to read.
     */
    public void getFromModel() {
    }

    public boolean performEdit() {
        // The content collects no input; the model does the initialisation and gives the result.
        return model.performEdit();
    }

    public boolean isSupportEnabledCheckBox() {
        return false;
    }

    @Override
    public void changeEnabled(Boolean enabled) {
    }

    public boolean skipEditWhenNoUserInput() {
        // With no inputs, OK must still run the edit rather than be skipped for lack of user
        // input.
        return false;
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        l_question.setText(GlobalResources.getLocalString("StpPortInitDataDialogContent.Question"));
        this.add(l_question, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
}
