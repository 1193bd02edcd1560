/*
 * Lets the user pick an external control type from a combo box built over ContType, with an extra
 * blank entry meaning none. getFromModel copies the model's type into the selection and maps null
 * to the blank. performEdit maps the blank back to null, stores the result on the model and then
 * runs the model's edit.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.ContType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ExternalControlConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ExternalControlConfigDialogContent extends DialogContent {
    private static final String NULL_SELECTION = " ";
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    DialogBoldLabel l_type = new DialogBoldLabel();
    DialogComboBox cb_type = new DialogComboBox(ContType.class);
    JLabel jLabel1 = new JLabel();

    public ExternalControlConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inserted after jbInit so the blank sits at index 0, ahead of the ContType items. It is
        // the same interned literal that getFromModel and performEdit compare against.
        this.cb_type.insertItemAt(" ", 0);
    }

    public Class<? extends DialogModel> getModelClass() {
        return ExternalControlConfigDialogModel.class;
    }

    public void getFromModel() {
        ExternalControlConfigDialogModel model = (ExternalControlConfigDialogModel) this.model;
        ContType type = model.getControlType();
        this.cb_type.setSelectedItem(type != null ? type : " ");
    }

    public boolean performEdit() {
        ExternalControlConfigDialogModel model = (ExternalControlConfigDialogModel) this.model;
        Object selection = this.cb_type.getSelectedItem();
        // The != test compares references. It matches the blank entry because the inserted item is
        // the identical " " literal.
        model.setControlType(selection != " " ? (ContType) selection : null);
        return model.performEdit();
    }

    private void jbInit()
            throws Exception {
        this.l_type.setText(GlobalResources.getLocalString("ExternalControlConfigDialogContent.ControlType"));
        setLayout(this.gridBagLayout1);
        add(this.l_type, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        add(this.cb_type, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
        // Empty label spanning both columns in row 0. Its 350-pixel right inset keeps the panel at
        // least that wide.
        add(this.jLabel1, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 350), 0, 0));
    }

    public boolean skipEditWhenNoUserInput() {
        return false;
    }
}
