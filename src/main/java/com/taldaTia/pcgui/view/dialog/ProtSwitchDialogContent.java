/*
 * Lets the user choose a protection switch mode, NORM or FRCD, with two radio buttons whose group
 * yields the chosen enum value. getFromModel leaves only the forced choice when the model reports
 * that a manual switch is not possible. performEdit writes the mode to the model and applies it.
 * When the unit is an SDU that is attached, it then reboots the attached connection. For SDUs, the
 * warning methods name which session is lost, and the availability methods block the switch while
 * a download, invoke or restore is running.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.ProtSwitchMode;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ProtSwitchDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * This is a container to display the protection switch dialog.
 * Actual functionality of that dialog is implemented in this
 * class.
 *
 */
public class ProtSwitchDialogContent extends DialogContent {
    /* DECLARATION */

    EnumerationButtonGroup group = new EnumerationButtonGroup(
            ProtSwitchMode.class);
    /**
     * Each button carries its enum value; performEdit reads the group's selected value and casts
     * it to ProtSwitchMode.
     */
    EnumerationRadioButton rb_normal = new EnumerationRadioButton(
            ProtSwitchMode.NORM);
    EnumerationRadioButton rb_forced = new EnumerationRadioButton(
            ProtSwitchMode.FRCD);
    JLabel label = new JLabel();
    DialogBoldLabel l_mode = new DialogBoldLabel();

    GridBagLayout layout = new GridBagLayout();

    /**
     * @param newControlDialog - dialog container
     */
    public ProtSwitchDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#skipEditWhenNoUserInput()
     */
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#performEdit()
     */
    public boolean performEdit() {
        ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
        model.setProtectionSwitchMode((ProtSwitchMode) group.getSelectedValue());
        // Always returns true whatever the model's edit reports.
        model.performEdit();
        // This is the attached-SDU case whose warning says the local session will be lost; the
        // reboot runs through the pair's connection manager after the edit.
        if (model.isSDU() && model.isAttached())
            model.getMetaLightNE().getPair().
                    getNetworkElement().getConnectionManager().rebootAttached();
        return true;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#getModelClass()
     */
    public Class<? extends DialogModel> getModelClass() {
        return ProtSwitchDialogModel.class;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#getFromModel()
     */
    public void getFromModel() {
        // Overrides the NORM default from jbInit: when a manual switch is not possible, NORM is
        // disabled and FRCD is selected.
        if (!((ProtSwitchDialogModel) model).isManualSwitchPossible()) {
            rb_normal.setEnabled(false);
            rb_forced.setSelected(true);
        } else {
            rb_normal.setSelected(true);
        }
    }


    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#needWarning()
     */
    public boolean needWarning() {
        // A warning is asked for on every SDU, attached or not.
        ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
        return model.isSDU();
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#getWarningMessage()
     */
    public String getWarningMessage() {
        ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
        // Attached selects the local-session text and otherwise the peer-session text; non-SDU
        // models fall through to the base message.
        if (model.isSDU()) {
            if (model.isAttached())
                return GlobalResources
                        .getLocalString("ProtSwitchDialogContent.WarnMSG.LocalSessionWillBeLost");
            else
                return GlobalResources
                        .getLocalString("ProtSwitchDialogContent.WarnMSG.PeerSessionWillBeLost");
        }
        return super.getWarningMessage();
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#isOperationAvailable()
     */
    public boolean isOperationAvailable() {
        // Each block applies only to SDUs. getDenyReason tests the same cases in the same order,
        // so with a download and an invoke both running, the download reason is shown.
        ProtSwitchDialogModel model = (ProtSwitchDialogModel) this.model;
        if (model.isSDU() && model.isDownloading())
            return false;
        if (model.isSDU() && model.isInvoking())
            return false;
        if (model.isSDU() && model.isRestoring())
            return false;
        return true;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#getDenyReason()
     */
    public String getDenyReason() {
        // Returns null when none of the cases in isOperationAvailable applies.
        if (((ProtSwitchDialogModel) model).isSDU() && ((ProtSwitchDialogModel) model).isDownloading())
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
        if (((ProtSwitchDialogModel) model).isSDU() && ((ProtSwitchDialogModel) model).isInvoking())
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
        if (((ProtSwitchDialogModel) model).isSDU() && ((ProtSwitchDialogModel) model).isRestoring())
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
        return null;
    }

    /* UI */

    private void jbInit() throws Exception {
        setLayout(layout);
        l_mode.setText(GlobalResources
                .getLocalString("ProtSwitchDialogContent.ProtectionMode"));

        group.add(rb_normal);
        group.add(rb_forced);

        rb_normal.setSelected(true);


        add(l_mode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,
                0, 0), 0, 0));
        add(rb_normal, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5,
                0, 0), 0, 0));
        // Only this column has horizontal weight, so extra width goes to the right of the forced
        // button and keeps the choices packed left.
        add(rb_forced, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5,
                0, 0), 0, 0));
        // The empty label spans all three columns with a 350-pixel right inset, which sets a
        // minimum panel width.
        add(label, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
                0, 350), 0, 0));
    }


    /**
     * 2 * 1000 = 2000 milliseconds.
     */
    public int getUpdateDelay(){ return 2 * 1000; }

}
