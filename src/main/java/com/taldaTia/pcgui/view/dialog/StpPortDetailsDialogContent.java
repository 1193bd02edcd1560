/*
 * Shows the configured and the current STP values of a port in two titled panels, all as read-only
 * labels. jbInit adds each caption and value through addRow, which also records the rows marked as
 * RSTP-only. getFromModel fills every value label from the model, then shows the recorded rows
 * only when the model does not report plain STP. The only action is Cancel, relabelled Close, and
 * performEdit writes nothing.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.StpPortDetailsDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;

/**
 * Read-only details of an STP port: its configuration beside the values the spanning tree
 * protocol currently uses (state, role, designated root, bridge and port). Edge port, link type
 * and port type are shown only for RSTP/MSTP.
 */
public class StpPortDetailsDialogContent extends InnerDialogContent {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * p_config holds the port's configured values and p_actual the values in use; each panel has
     * its own grid, so both panels number their rows from 0.
     */
    DialogSubGroupPanel p_config = new DialogSubGroupPanel();
    DialogSubGroupPanel p_actual = new DialogSubGroupPanel();

    /**
     * Value labels of the config panel, rows 0 to 4.
     */
    DialogPlainLabel v_stpEnabled = new DialogPlainLabel();
    DialogPlainLabel v_portPrio = new DialogPlainLabel();
    DialogPlainLabel v_pathCost = new DialogPlainLabel();
    DialogPlainLabel v_edgePort = new DialogPlainLabel();
    DialogPlainLabel v_linkType = new DialogPlainLabel();

    /**
     * Value labels of the actual panel, rows 0 to 11.
     */
    DialogPlainLabel v_portId = new DialogPlainLabel();
    DialogPlainLabel v_state = new DialogPlainLabel();
    DialogPlainLabel v_role = new DialogPlainLabel();
    DialogPlainLabel v_actualPathCost = new DialogPlainLabel();
    DialogPlainLabel v_rootMac = new DialogPlainLabel();
    DialogPlainLabel v_rootPrio = new DialogPlainLabel();
    DialogPlainLabel v_bridgeMac = new DialogPlainLabel();
    DialogPlainLabel v_bridgePrio = new DialogPlainLabel();
    DialogPlainLabel v_designatedPort = new DialogPlainLabel();
    DialogPlainLabel v_actualEdgePort = new DialogPlainLabel();
    DialogPlainLabel v_actualLinkType = new DialogPlainLabel();
    DialogPlainLabel v_portType = new DialogPlainLabel();

    /** The labels of the rows shown only for RSTP/MSTP, and their values. */
    private java.util.List rstpOnly = new java.util.ArrayList();

    public StpPortDetailsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            // Errors while building the layout are printed, not thrown, so the content still
            // exists with whatever rows were added.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return StpPortDetailsDialogModel.class;
    }

    public void getFromModel() {
        StpPortDetailsDialogModel model = (StpPortDetailsDialogModel)this.model;
        // The STP enabled value and both edge-port values are BoolYN and show as Enabled or
        // Disabled; a null leaves the label empty.
        v_stpEnabled.setText(yesNo(model.getStpEnabled()));
        v_portPrio.setText(text(model.getPortPrio()));
        v_pathCost.setText(text(model.getPortPathCost()));
        v_edgePort.setText(yesNo(model.getEdgePort()));
        v_linkType.setText(text(model.getlinkType()));

        // The actual values go through text, so a String shows as it is and other values, such as
        // enumerations, are localized.
        v_portId.setText(text(model.getActualPortId()));
        v_state.setText(text(model.getActualState()));
        v_role.setText(text(model.getActualPortRole()));
        v_actualPathCost.setText(text(model.getActualPortPathCost()));
        v_rootMac.setText(text(model.getActualDesignatedRootBridgeMAC()));
        v_rootPrio.setText(text(model.getActualDesignatedRootBridgePrio()));
        v_bridgeMac.setText(text(model.getActualDesignatedBridgeMAC()));
        v_bridgePrio.setText(text(model.getActualDesignatedBridgePrio()));
        v_designatedPort.setText(text(model.getActualDesignatedPortId()));
        v_actualEdgePort.setText(yesNo(model.getActualEdgePort()));
        v_actualLinkType.setText(text(model.getActualLinkType()));
        v_portType.setText(text(model.getActualPortType()));

        // Any protocol the model does not report as plain STP counts as RSTP/MSTP here.
        boolean rstp = !model.isStp();
        // Visibility is set on every reread, so a change between STP and RSTP is followed; this
        // hides or shows edge port and link type in both panels and port type in the actual panel.
        for (int i = 0; i < rstpOnly.size(); i++)
            ((java.awt.Component)rstpOnly.get(i)).setVisible(rstp);
    }

    private static String text(Object value) {
        // A null gives an empty label instead of a lookup.
        if (value == null)
            return "";
        if (value instanceof String)
            return (String)value;
        return GlobalResources.getLocalString(value);
    }

    private static String yesNo(BoolYN value) {
        if (value == null)
            return "";
        // These are the same Enabled/Disabled keys the yes/no renderer uses, so YES reads as
        // enabled.
        return GlobalResources.getLocalString(value.booleanValue() ? "YesNoRenderer.Enabled" : "YesNoRenderer.Disabled");
    }

    public boolean isSupportEnabledCheckBox() {
        return false;
    }

    @Override
    public void changeEnabled(Boolean enabled) {
    }

    public boolean performEdit() {
        // Nothing here is editable; returning true reports success with nothing written.
        return true;
    }

    public Action[] getActions() {
        // Only Cancel is offered, and jbInit relabels it Close.
        return new Action[] { controlDialog.CANCEL_ACTION };
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        p_config.setTitle(GlobalResources.getLocalString("StpPortDetailsDialogContent.Title.Config"));
        p_actual.setTitle(GlobalResources.getLocalString("StpPortDetailsDialogContent.Title.Actual"));
        // row++ numbers the config rows 0 to 4 in call order; a last argument of true marks edge
        // port and link type as RSTP-only.
        int row = 0;
        addRow(p_config, "StpPortDetailsDialogContent.StpEnabled", v_stpEnabled, row++, false);
        addRow(p_config, "StpPortDetailsDialogContent.PortPriority", v_portPrio, row++, false);
        addRow(p_config, "StpPortDetailsDialogContent.PathCost", v_pathCost, row++, false);
        addRow(p_config, "StpPortDetailsDialogContent.EdgePort", v_edgePort, row++, true);
        addRow(p_config, "StpPortDetailsDialogContent.LinkType", v_linkType, row++, true);
        // The counter is reset because the actual panel starts its own grid at row 0; its rows run
        // 0 to 11, and the last three are RSTP-only.
        row = 0;
        addRow(p_actual, "StpPortDetailsDialogContent.PortId", v_portId, row++, false);
        addRow(p_actual, "StpPortDetailsDialogContent.State", v_state, row++, false);
        addRow(p_actual, "StpPortDetailsDialogContent.Role", v_role, row++, false);
        addRow(p_actual, "StpPortDetailsDialogContent.PathCost", v_actualPathCost, row++, false);
        addRow(p_actual, "StpPortDetailsDialogContent.RootBridgeMAC", v_rootMac, row++, false);
        addRow(p_actual, "StpPortDetailsDialogContent.RootBridgePriority", v_rootPrio, row++, false);
        addRow(p_actual, "StpPortDetailsDialogContent.DesignatedBridgeMAC", v_bridgeMac, row++, false);
        addRow(p_actual, "StpPortDetailsDialogContent.DesignatedBridgePriority", v_bridgePrio, row++, false);
        addRow(p_actual, "StpPortDetailsDialogContent.DesignatedPortId", v_designatedPort, row++, false);
        addRow(p_actual, "StpPortDetailsDialogContent.EdgePort", v_actualEdgePort, row++, true);
        addRow(p_actual, "StpPortDetailsDialogContent.LinkType", v_actualLinkType, row++, true);
        addRow(p_actual, "StpPortDetailsDialogContent.PortType", v_portType, row++, true);
        // Both panels stretch across the width and stack in column 0, with the actual panel 8
        // pixels below the config panel.
        this.add(p_config, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(p_actual, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));
        setCancelButtonLabel(GlobalResources.getLocalString("StpPortDetailsDialogContent.Close"));
    }

    private void addRow(DialogSubGroupPanel panel, String labelKey, DialogPlainLabel value, int row, boolean rstp) {
        DialogBoldLabel label = new DialogBoldLabel();
        label.setText(GlobalResources.getLocalString(labelKey));
        // Each caption has 3 pixels above it and 5 at its left; the value is 10 pixels to its
        // right and takes the spare width.
        panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panel.add(value, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        // Caption and value are recorded together, so getFromModel hides or shows the whole row
        // and never a value without its caption.
        if (rstp) {
            rstpOnly.add(label);
            rstpOnly.add(value);
        }
    }
}
