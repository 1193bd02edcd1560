/*
 * Builds the per-port spanning tree form and moves values between its controls and a
 * StpPortConfigDialogModel. getFromModel fills the controls and hides the edge port and link type
 * rows when the model reports plain STP. performEdit writes every control back and calls the
 * model's performEdit. Because the path cost is free text, hasInputErrors parses it and checks it
 * against a limit chosen by the model's STP mode. getInputErrorMessage picks its text from the
 * same mode and the same LAG conditions.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.StpLinkType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.StpPortConfigDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class StpPortConfigDialogContent extends InnerDialogContent {
    /**
     * Upper path cost limit outside plain STP mode; it has nine digits, the most the field's
     * IntegerDocument(9) admits.
     */
    int RSTP_MAX_COST_PATH = 200000000;
    /**
     * Upper path cost limit in plain STP mode, the largest unsigned 16-bit value.
     */
    int STP_MAX_COST_PATH = 65535;
    /**
     * Lowest accepted path cost in both modes.
     */
    int MIN_COST_PATH = 1;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogComboBox cb_enable = new DialogComboBox(BoolYN.class);
    DialogBoldLabel l_enable = new DialogBoldLabel();
    DialogComboBox cb_portPrio = new DialogComboBox();
    DialogBoldLabel l_portPrio = new DialogBoldLabel();
    DialogTextField tf_portPathCost = new DialogTextField();
    DialogBoldLabel l_portPathCost = new DialogBoldLabel();
    DialogComboBox cb_edgePort = new DialogComboBox(BoolYN.class);
    DialogBoldLabel l_edgePort = new DialogBoldLabel();
    DialogComboBox cb_linkType = new DialogComboBox(StpLinkType.class);
    DialogBoldLabel l_linkType = new DialogBoldLabel();

    public StpPortConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // A failure while building the form is printed and swallowed, leaving a possibly
        // incomplete form.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean performEdit() {
        StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;

        model.setStpPortEnable((BoolYN) cb_enable.getSelectedItem());
        model.setStpPortPrio((Integer) cb_portPrio.getSelectedItem());
        // new Integer throws NumberFormatException on empty or non-numeric text, which is the same
        // text hasInputErrors reports as an error.
        model.setStpPortPathCost(new Integer(tf_portPathCost.getText()));
        model.setStpPortEdgePort((BoolYN) cb_edgePort.getSelectedItem());
        model.setStpPortlinkType((StpLinkType) cb_linkType.getSelectedItem());

        // The model's performEdit runs only after all five values have been stored.
        model.performEdit();

        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return StpPortConfigDialogModel.class;
    }

    @Override
    public void getFromModel() {
        StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;

        cb_enable.setSelectedItem(model.getStpEnabled());
        cb_portPrio.setSelectedItem(model.getPortPrio());
        // Concatenating with an empty string puts the model value into the field as text.
        tf_portPathCost.setText("" + model.getPortPathCost());
        cb_edgePort.setSelectedItem(model.getEdgePort());
        cb_linkType.setSelectedItem(model.getlinkType());
        // Only the visibility depends on the mode: the edge port and link type values are still
        // loaded here and written back by performEdit in either mode.
        if (model.isStp()) {
            l_edgePort.setVisible(false);
            l_linkType.setVisible(false);
            cb_edgePort.setVisible(false);
            cb_linkType.setVisible(false);
        } else {
            l_edgePort.setVisible(true);
            l_linkType.setVisible(true);
            cb_edgePort.setVisible(true);
            cb_linkType.setVisible(true);
        }
    }

    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);

        /* set texts */
        l_enable.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.Enable"));
        l_portPrio.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.PortPrio"));
        l_portPathCost.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.PortPathCost"));
        l_edgePort.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.EdgePort"));
        l_linkType.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.LinkType"));

        /* adding items */
        for (int i = 0; i <= 240; i += 16)
            cb_portPrio.addItem(new Integer(i));

        // Port priority above offers 0 to 240 in steps of 16, which is 16 entries; the ten columns
        // only size the text field on screen.
        tf_portPathCost.setColumns(10);

        // Replacing the document drops any earlier text, so the field stays empty until
        // getFromModel sets it.
        IntegerDocument idoc = new IntegerDocument(9);
        tf_portPathCost.setDocument(idoc);

        /* adding components */
        cb_enable.setActionCommand("comboBoxChanged");
        // Every control carries a 100-pixel right inset, so the input boxes stop short of the
        // right edge.
        add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));

        add(l_portPrio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(cb_portPrio, new GridBagConstraints(1, 1, 1, 1, 1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));

        add(l_portPathCost, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
        add(tf_portPathCost, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));

        add(l_edgePort, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(cb_edgePort, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));

        add(l_linkType, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(cb_linkType, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 100), 0, 0));
    }

    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }

    @Override
    public boolean isSupportEnabledCheckBox() {
        return false;
    }

    @Override
    public void changeEnabled(Boolean enabled) {
    }

    @Override
    public boolean hasInputErrors() {
        // The text is parsed directly, and text that does not parse, such as an empty field, is
        // reported as an input error. IntegerDocument(9) keeps the value within 9 digits, so it cannot
        // overflow int.
        Integer costPath;
        try {
            costPath = new Integer(tf_portPathCost.getText());
        } catch (NumberFormatException e) {
            return true;
        }
        int maxPathCost;

        StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;
        // The accepted range is 1 to 65535 in plain STP mode and 1 to 200000000 otherwise; for
        // example, 70000 passes outside STP mode but fails in it.
        if (model.isStp()) {
            maxPathCost = STP_MAX_COST_PATH;
        } else {
            maxPathCost = RSTP_MAX_COST_PATH;
        }
        if (costPath > maxPathCost || costPath < MIN_COST_PATH)
            return true;
        // A cost in range still fails when LAG ports are supported, the user selects YES for STP
        // on this port, and the model marks the port as a LAG member.
        if (model.isSupported(SupportItem.LAG_ETH_PORTS) && cb_enable.getSelectedItem() == BoolYN.YES && model.isPortLAGmember())
            return true;
        return false;

    }

    @Override
    public String getInputErrorMessage() {
        StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;
        int maxPathCost;

        if (model.isStp()) {
            maxPathCost = STP_MAX_COST_PATH;
        } else {
            maxPathCost = RSTP_MAX_COST_PATH;
        }
        // Checked before the range message so the LAG condition gets its own text; any other error
        // falls through to the path cost range text.
        if (model.isSupported(SupportItem.LAG_ETH_PORTS) && cb_enable.getSelectedItem() == BoolYN.YES && model.isPortLAGmember())
            return GlobalResources.getLocalString("StpPortConfigDialogContent.ErrorMsg.PortIsLAGmember");
        // The two placeholders receive MIN_COST_PATH and the current mode's maximum, for example 1
        // and 65535 in STP mode.
        return MessageFormat.format(GlobalResources.getLocalString("StpPortConfigDialogContent.PathCostInvalid.Error"),
                new Object[] { new Integer(MIN_COST_PATH), new Integer(maxPathCost) });
    }

    @Override
    public void setFocusOnErrorField() {
        // Focus goes to the path cost field for every error, including the LAG member case.
        tf_portPathCost.requestFocus();

    }

}
