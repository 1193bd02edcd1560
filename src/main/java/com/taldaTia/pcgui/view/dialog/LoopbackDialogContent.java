/*
 * Lets the user pick a facility or terminal loopback with two radio buttons. getFromModel
 * preselects facility; only an RT node config enables the terminal choice, and other configs show
 * a note instead. performEdit writes the chosen type to the model unless the model can be skipped,
 * then runs the model's edit. needWarning and getWarningMessage share one test: they warn about
 * traffic on the entity unless the model can be skipped or reports no active connection.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.LpbkType;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.LoopbackDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class LoopbackDialogContent extends DialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
    /**
     * Built without an enumeration value and grouped in a plain ButtonGroup, so performEdit maps
     * the selection to LpbkType itself.
     */
    EnumerationRadioButton rb_fac = new EnumerationRadioButton();
    EnumerationRadioButton rb_eqpt = new EnumerationRadioButton();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    DialogNoteLabel l_note = new DialogNoteLabel();
    JLabel jLabel1 = new JLabel();

    public LoopbackDialogContent(final ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public boolean performEdit() {
        LoopbackDialogModel model = (LoopbackDialogModel)this.model;
        if( !model.canBeSkipped() ) {
            // Any state other than rb_fac being selected maps to TERMINAL.
            model.setLoopbackType(rb_fac.isSelected() ? LpbkType.FACILITY : LpbkType.TERMINAL);
        }
        // The result of the model's edit is not passed on; this method returns true in both
        // branches.
        model.performEdit();
        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() { return LoopbackDialogModel.class; }

    @Override
    public void getFromModel() {
        LoopbackDialogModel model = (LoopbackDialogModel)this.model;
        boolean isRT = model.getNEConfig() == NodeConfig.RT;
        // Example: a non-RT config shows the note and disables rb_eqpt, leaving facility as the
        // only choice.
        l_note.setVisible(!isRT);
        rb_eqpt.setEnabled(isRT);
        // Facility is reselected on every load, so a previous terminal choice is not kept.
        rb_fac.setSelected(true);
    }

// Component initialization

    private void jbInit() throws Exception {
        fieldLabel1.setText(GlobalResources.getLocalString("LoopbackDialogContent.Loopback"));
        this.setLayout(gridBagLayout1);
        rb_fac.setText(GlobalResources.getLocalString(LpbkType.FACILITY));
        rb_eqpt.setText(GlobalResources.getLocalString(LpbkType.TERMINAL));
        l_note.setText(GlobalResources.getLocalString("LoopbackDialogContent.Note"));
        this.add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(rb_fac, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(rb_eqpt, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_note, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // Empty spacer that takes all extra vertical space and, through its 350-pixel right inset,
        // widens the panel.
        this.add(jLabel1, new GridBagConstraints(0, 2, 3, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
        buttonGroup1.add(rb_eqpt);
        buttonGroup1.add(rb_fac);
    }

    @Override
    public boolean needWarning() {
        // hasActiveConnection returns a Boolean; TRUE and null both lead to a warning, and only
        // FALSE suppresses it.
        return  !model.canBeSkipped() && ((LoopbackDialogModel)model).hasActiveConnection() != Boolean.FALSE;
    }

    @Override
    public String getWarningMessage() {
        Boolean hasConnection = ((LoopbackDialogModel)model).hasActiveConnection();
        if( model.canBeSkipped() || hasConnection == Boolean.FALSE )
        	return super.getWarningMessage();
        return MessageFormat.format(GlobalResources.getLocalString(
                "LoopbackDialogContent.WarnMsg.WillAffectTrafic"), ((LoopbackDialogModel)model).getEntityAID());
    }
}
