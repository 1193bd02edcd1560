/*
 * Shows a warning-only dialog body for external clock changes. A fixed-width empty label sets the
 * panel's size, and changeEnabled records the requested state. needWarning and getWarningMessage
 * then check that state against the model's two selected clock sources to pick a warning text. No
 * fields are loaded from or written to the model; performEdit hands the edit straight to the
 * model.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ExtClkDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;

import java.awt.Dimension;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class ExtClkDialogContent extends InnerDialogContent {
    JLabel label = new JLabel();
    /**
     * Holds the value last passed to changeEnabled and stays null until then. Only the
     * Boolean.FALSE instance matches the checks below, so null or TRUE never triggers a warning.
     */
    private Boolean enabled;

    public ExtClkDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void getFromModel() {
    }

    public Class<? extends DialogModel> getModelClass() {
        return ExtClkDialogModel.class;
    }

    public boolean needWarning() {
        ExtClkDialogModel model = (ExtClkDialogModel) this.model;
        // Index 0 is read as the primary source and index 1 as the secondary, so the model must
        // return at least two elements.
        CAid[] clks = model.getSelectedClockSources();
        return ((enabled == Boolean.FALSE) && ((clks[0] != null) || (clks[1] != null)));
    }

    public String getWarningMessage() {
        ExtClkDialogModel model = (ExtClkDialogModel) this.model;
        CAid[] clks = model.getSelectedClockSources();
        if ((enabled == Boolean.FALSE) && ((clks[0] != null) || (clks[1] != null))) {
            // Example: primary set, secondary slot null and no model secondary source gives
            // DeletePriSwitchIntClk with the primary as {0}. If the model has a secondary source,
            // the DeletePriSwitchSecClk text is used instead, with that source as {1}.
            if ((clks[0] != null) && (clks[1] == null) && (model.getSecondarySource() == null))
                return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchIntClk"), new Object[]{clks[0]});
            if ((clks[0] != null) && (clks[1] == null) && (model.getSecondarySource() != null))
                return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriSwitchSecClk"), new Object[]{clks[0], model.getSecondarySource()});
            if ((clks[0] == null) && (clks[1] != null))
                return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeleteSecClk"), new Object[]{clks[1]});
            if ((clks[0] != null) && (clks[1] != null))
                return MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.DeletePriAndSecClk"), new Object[]{clks[0], clks[1]});
        }
        return super.getWarningMessage();
    }

    public boolean performEdit() {
        return this.model.performEdit();
    }

    private void jbInit()
            throws Exception {
        this.label.setPreferredSize(new Dimension(350, 0));
        this.label.setMaximumSize(new Dimension(350, 0));
        this.label.setMaximumSize(new Dimension(350, 0));
        add(this.label, null);
    }
}
