/*
 * Shows a one-checkbox panel for turning the dial-up modem on or off and maps it to and from a
 * DialupModemDialogModel. getFromModel ticks the box from the model's status, and performEdit
 * writes the box back as a BoolYN and lets the model apply it.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.DialupModemDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class DialupModemDialogContent extends DialogContent {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    MultiValueCheckBox cb_state = new MultiValueCheckBox();
    JLabel jLabel2 = new JLabel();

    public DialupModemDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return DialupModemDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        DialupModemDialogModel model = (DialupModemDialogModel) this.model;

        // BoolYN.valueOf turns the checkbox's boolean into the enum the model stores.
        model.setDialupModemStatus(BoolYN.valueOf(cb_state.isSelected()));

        // Reports whatever the model's performEdit returned.
        return model.performEdit();
    }

    @Override
    public void getFromModel() {
        DialupModemDialogModel model = (DialupModemDialogModel) this.model;

        // Only BoolYN.YES ticks the box, so any other status, including null, leaves it cleared.
        cb_state.setSelected(model.getDialupModemStatus() == BoolYN.YES);
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);

        cb_state.setText(GlobalResources.getLocalString("DialupModemDialogContent.ModemStateCheckBox"));
        this.add(cb_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The empty label sits in column 2 with weightx 1.0 and a 290-pixel right inset, so it
        // takes up the spare width and keeps the checkbox pinned to the left.
        this.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 290), 0, 0));
    }

}
