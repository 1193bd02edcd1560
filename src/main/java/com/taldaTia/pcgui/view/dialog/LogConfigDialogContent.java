/*
 * Edits a log's settings: an enabled flag, a level chosen from three LogLevel radio buttons, and
 * an order chosen from two LogOrder radio buttons. getFromModel loads the flag and uses the
 * model's log kind and supported items to decide which of the level and order rows are visible. It
 * loads a group's selection only when that group's row is shown. performEdit reads all three
 * controls back into the model, whatever their visibility, and then delegates the edit to the
 * model.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.LogLevel;
import com.taldaTia.mlenum.LogOrder;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.LogConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class LogConfigDialogContent extends DialogContent {
    /**
     * Each group is tied to an enumeration class, and its getSelectedValue result is cast by
     * performEdit to LogLevel or LogOrder.
     */
    EnumerationButtonGroup level_group = new EnumerationButtonGroup(LogLevel.class);
    EnumerationButtonGroup order_group = new EnumerationButtonGroup(LogOrder.class);
    EnumerationRadioButton rb_l1 = new EnumerationRadioButton(LogLevel.LOW);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
    DialogBoldLabel l_level = new DialogBoldLabel();
    DialogBoldLabel l_order = new DialogBoldLabel();
    EnumerationRadioButton rb_l2 = new EnumerationRadioButton(LogLevel.MEDIUM);
    EnumerationRadioButton rb_l3 = new EnumerationRadioButton(LogLevel.HIGH);
    EnumerationRadioButton rb_o1 = new EnumerationRadioButton(LogOrder.ASCEND);
    EnumerationRadioButton rb_o2 = new EnumerationRadioButton(LogOrder.DESCEND);
    JLabel jLabel1 = new JLabel();

    public LogConfigDialogContent(final ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean performEdit() {
        LogConfigDialogModel model = (LogConfigDialogModel)this.model;
        model.setEnabled(cb_enabled.isSelected());
        // A hidden group still contributes its current selection, which getFromModel left
        // unchanged on this load.
        model.setLogLevel((LogLevel)level_group.getSelectedValue());
        model.setLogOrder((LogOrder)order_group.getSelectedValue());
        return model.performEdit();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() { return LogConfigDialogModel.class; }

    @Override
    public void getFromModel() {
        LogConfigDialogModel model = (LogConfigDialogModel)this.model;
        cb_enabled.setSelected(model.isEnabled());
        // The level row is made visible first, so a row hidden on a previous load shows again
        // unless a check below hides it.
        l_level.setVisible(true);
        rb_l1.setVisible(true);
        rb_l2.setVisible(true);
        rb_l3.setVisible(true);
        // With SECURITY support, audit, blackbox and install logs have no level row.
        if( model.isSupported(SupportItem.SECURITY) ) {
            if( model.isAuditLog() ) {
                l_level.setVisible(false);
                rb_l1.setVisible(false);
                rb_l2.setVisible(false);
                rb_l3.setVisible(false);
            }
            if( model.isBlackboxLog() ) {
                l_level.setVisible(false);
                rb_l1.setVisible(false);
                rb_l2.setVisible(false);
                rb_l3.setVisible(false);
            }
            if( model.isInstallLog() ) {
                l_level.setVisible(false);
                rb_l1.setVisible(false);
                rb_l2.setVisible(false);
                rb_l3.setVisible(false);
            }
        }
        // Info and install logs hide the level row whatever the SECURITY support; for example, an
        // install log without SECURITY support is still hidden by the second install check.
        if( model.isInfoLog() ) {
            l_level.setVisible(false);
            rb_l1.setVisible(false);
            rb_l2.setVisible(false);
            rb_l3.setVisible(false);
        }
        if( model.isInstallLog() ) {
            l_level.setVisible(false);
            rb_l1.setVisible(false);
            rb_l2.setVisible(false);
            rb_l3.setVisible(false);
        }
        // The label's visibility stands for the whole row, so the level is loaded from the model
        // only when the row is shown.
        if( l_level.isVisible() ) {
            LogLevel level = model.getLogLevel();
            level_group.setSelected(level);
        }
        // The order row appears only for an audit log where LOG_ORDER_SUPPORT is supported; every
        // other case hides it.
        if( model.isAuditLog() && model.isSupported(SupportItem.LOG_ORDER_SUPPORT) ) {
            l_order.setVisible(true);
            rb_o1.setVisible(true);
            rb_o2.setVisible(true);
        }
        else {
            l_order.setVisible(false);
            rb_o1.setVisible(false);
            rb_o2.setVisible(false);
        }
        if( l_order.isVisible() ) {
            LogOrder order = model.getLogOrder();
            order_group.setSelected(order);
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        cb_enabled.setText(GlobalResources.getLocalString("LogConfigDialogContent.Enabled"));
        l_level.setText(GlobalResources.getLocalString("LogConfigDialogContent.LogLevel"));
        l_order.setText(GlobalResources.getLocalString("LogConfigDialogContent.LogOrder"));
        // Fixed 400-pixel-wide, zero-height label spanning both columns, so the panel keeps a
        // minimum width when rows are hidden.
        jLabel1.setMaximumSize(new Dimension(400, 0));
        jLabel1.setMinimumSize(new Dimension(400, 0));
        jLabel1.setPreferredSize(new Dimension(400, 0));
        // The level and order buttons share cells (1,1) and (1,2), and their labels share (0,1),
        // so the visibility set in getFromModel decides which of them fill those cells.
        this.add(rb_l1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_o1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The check box spans both columns of row 0, above the level and order rows.
        this.add(cb_enabled, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(l_level, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_order, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(rb_l2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_o2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(rb_l3, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(jLabel1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Grouping makes each row's buttons mutually exclusive and lets the group report the
        // selected enumeration value.
        level_group.add(rb_l1);
        level_group.add(rb_l2);
        level_group.add(rb_l3);
        order_group.add(rb_o1);
        order_group.add(rb_o2);
    }
}
