/*
 * Shows the alarms screen: a table of current alarms on top and a table of buffered events below
 * it, both fed from the bound model. setModelObject makes the model the alarms table's container
 * and gives its event buffer to the events table. refreshFromModel then narrows which buttons are
 * enabled and points the view-in-peer link at the other side of the pair. The environmental alarms
 * link walks the pair tree for a matching environmental alarms screen and asks the top frame to
 * navigate there. Read-only flags and version support decide which controls stay usable or
 * visible.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.actelis.pcgui.UIResources;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityAlarmsTable;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.AlarmsModel;
import com.taldaTia.pcgui.model.config.CPEListModel;
import com.taldaTia.pcgui.model.config.CardModel;
import com.taldaTia.pcgui.model.config.EnvironmentalAlarmsModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

public class AlarmsView extends ConfigView {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel groupPanel1 = new GroupPanel();
    GroupPanel groupPanel2 = new GroupPanel();
    /**
     * jScrollPane1 ends up holding the alarms table and jScrollPane2 the events table, the reverse
     * of the order in which the two tables are declared below.
     */
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JScrollPane jScrollPane2 = EntityTable.createScrollPaneForEntityTable();
    DynamicButton dynamicButton1 = new DynamicButton();
    EntityAlarmsTable events = new EntityAlarmsTable(2);
    EntityAlarmsTable alarms = new EntityAlarmsTable(1);
    DynamicButton b_cutoff = new DynamicButton();
    LinkButton l_envAlarms = new LinkButton();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    LinkButton b_viewpeer = new LinkButton();
    /**
     * Kept as a ConfigScreenModel and cast to AlarmsModel or AlarmsContainer where needed. It is
     * null until setModelObject runs, yet refreshFromModel and the button handlers dereference it
     * directly.
     */
    ConfigScreenModel model;

    public AlarmsView() {
        super(ConfigViewTypeSpecifier.ALARMS);
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("AlarmsView.TreeLabelFormat"));
        titleFormat = new MessageFormat(
                GlobalResources.getLocalString("AlarmsView.TitleFormat"));
        // A failure inside jbInit is only printed, so construction still completes with whatever
        // layout was built up to that point.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // These flags are set after jbInit has configured the controls. The alarm cutoff button
        // stays off in read-only sessions. The environmental alarms link stays usable, and jbInit
        // also gives it a separate read-only label.
        b_cutoff.setEnabledOnReadOnly(false);
        l_envAlarms.setEnabledOnReadOnly(true);
    }

    public JTable getAlarmsTable() {
        return alarms;
    }

    public JTable getEventsTable() {
        return events;
    }

    /**
     * Binds both tables: the model itself serves as the alarms container, and its event buffer
     * feeds the events table. With a null model the cast passes null through for the alarms table
     * and the events table is given null explicitly, so both tables end up unbound.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        this.model=model;
        alarms.setContainer((AlarmsContainer)model);
        events.setContainer((model==null) ? null : ((AlarmsModel)model).getEventBuffer());
    }

    /**
     * Each control takes its support level from the version. The cutoff button is shown only when
     * its support value is exactly 3, and the view-in-peer link always gets level 1 whatever the
     * version.
     */
    public void setVersionSupport(MLSupport ver) {
        l_envAlarms.setSupport(ver.getEnvAlarmSupport());
        b_cutoff.setSupport(ver.getAlarmCutOffSupport());
        b_cutoff.setVisible(ver.getAlarmCutOffSupport()==3);
        b_viewpeer.setSupport(1);
    }

    /**
     * Runs after the base refresh and only narrows the enabled state that refresh left on the
     * buttons; it never turns one on.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        String navigate="navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":";
        // The peer link stays enabled only if it already was and the peer is reachable. Because
        // the command is rebuilt only in that case, a disabled link keeps whatever command it had
        // before.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
        // The link targets the opposite side of the pair. When this element is attached the
        // command becomes navigate:peer:..., otherwise navigate:attached:..., and in both cases it
        // names AlarmsModel as the screen to open.
        if (b_viewpeer.isEnabled())
            b_viewpeer.setActionCommand("navigate:"+
                                        (model.getMetaLightNE().isAttached()?"peer":"attached")+
                                        ":com.taldaTia.pcgui.model.config.AlarmsModel");
        // Alarm cutoff is also blocked while the model reports external control, on top of
        // whatever the base refresh decided.
        b_cutoff.setEnabled(b_cutoff.isEnabled() && !((AlarmsModel)model).isExternalControl());
        b_viewpeer.setText(GlobalResources.getLocalString("AlarmsView.Link.ViewInPeer"));
    }

    /**
     * Row 0 holds the alarms group, which takes all extra height through weighty 1.0. Row 1 holds
     * the events group, which keeps its own height. Each group places its table above a row of
     * controls.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        dynamicButton1.setText(GlobalResources.getLocalString("AlarmsView.Button.ClearEvents"));
        b_cutoff.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.AlarmCutoffDialogContent");
        b_cutoff.setText(GlobalResources.getLocalString("AlarmsView.Button.AlarmCutoff"));
        l_envAlarms.setText(GlobalResources.getLocalString("AlarmsView.Button.EnvAlarms"));
        l_envAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("AlarmsView.Button.EnvAlarms.View"));
        b_cutoff.setIcon(UIResources.ICON_ALARM_CUTOFF);
        b_cutoff.setDisabledIcon(UIResources.ICON_ALARM_CUTOFF);
        dynamicButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doClearEvents(e);
            }
        });
        dynamicButton1.setEnabledOnReadOnly(true);
        jScrollPane1.getViewport().setBackground(
                com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
        jScrollPane1.setBorder(BorderFactory.createLineBorder(
                com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
        // The two areas get different minimum heights: 124 pixels for the alarms area here and 141
        // for the events area below, both 452 wide.
        jScrollPane1.setMinimumSize(new Dimension(452, 124));
        jScrollPane2.getViewport().setBackground(
                com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
        jScrollPane2.setBorder(BorderFactory.createLineBorder(
                com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
        jScrollPane2.setMinimumSize(new Dimension(452, 141));
        groupPanel1.setTitle(GlobalResources.getLocalString("AlarmsView.EventsSectionTitle"));
        groupPanel2.setTitle(GlobalResources.getLocalString("AlarmsView.AlarmsSectionTitle"));
        jPanel1.setLayout(flowLayout1);
        jPanel1.setOpaque(false);
        flowLayout1.setHgap(5);
        // Setting minimum, maximum and preferred size all to 140 by 19 holds the link at that size
        // whatever text it shows.
        l_envAlarms.setMinimumSize(new Dimension(140, 19));
        l_envAlarms.setMaximumSize(new Dimension(140, 19));
        l_envAlarms.setPreferredSize(new Dimension(140, 19));
        this.add(groupPanel1,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH, new Insets(5, 0, 3, 0), 0, 0));
        groupPanel1.add(jScrollPane2,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
        jScrollPane2.getViewport().add(events, null);
        groupPanel1.add(dynamicButton1,
                        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
                                               GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        this.add(groupPanel2,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
        groupPanel2.add(jScrollPane1,
                        new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        // Below the alarms table, column 0 carries the view-in-peer link and column 1 the panel
        // with the environmental alarms link and cutoff button. The table above spans both
        // columns.
        groupPanel2.add(b_viewpeer,
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                               GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));
        groupPanel2.add(jPanel1,
                        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                               GridBagConstraints.NONE, new Insets(5, 9, 0, 3), 0, 0));
        jScrollPane1.getViewport().add(alarms, null);
        jPanel1.add(l_envAlarms, null);
        jPanel1.add(b_cutoff, null);
        // Navigates the top frame to whatever getCoModel returns, which is null when the pair tree
        // holds no matching screen.
        l_envAlarms.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.getNetworkElement().getTopFrame().navigate(getCoModel());
            }
        });
    }

    /**
     * Clears the model's event buffer. The model is cast to AlarmsModel without a check, and the
     * event argument is not used.
     */
    void doClearEvents(ActionEvent e) {
        ((AlarmsModel)model).clearEventBuffer();
    }

    /**
     * The i-->0 loop visits the root's children from childCount-1 down to 0. Only the first
     * SystemModel found that has a network element gets searched; if its subtree has no match,
     * null is returned without trying any other system node.
     */
    private ConfigScreenModel getCoModel() {
        DefaultMutableTreeNode root=(DefaultMutableTreeNode)model.getNetworkElement().
                                    getPairModel().getPairTreeModel().getRoot();
        ConfigScreenModel node;
        for (int i=root.getChildCount(); i-->0;) {
            node=(ConfigScreenModel)root.getChildAt(i);
            if (node instanceof SystemModel && node.getMetaLightNE()!=null)
                return findCoModel(node);
        }
        return null;
    }

    /**
     * Depth-first search that checks the node before its children and visits children from last to
     * first. It returns the first environmental alarms screen whose AID is null. For example, a
     * system node whose last child is such a screen returns that child straight away.
     */
    private ConfigScreenModel findCoModel(ConfigScreenModel node) {
        if (node.getTypeSpecifier()== ConfigViewTypeSpecifier.ENVALAMRMS &&
                node.getAid()==null)
            return node;
        ConfigScreenModel child,ret;
        for (int i=node.getChildCount(); i-->0;) {
            child=(ConfigScreenModel)node.getChildAt(i);
            if ((ret=findCoModel(child))!=null)
                return ret;
        }
        return null;
    }
    /**
     * Works like getCoModel, but starts from the first CPE list or card node found scanning from
     * the last child, provided that node has a network element.
     */
    private ConfigScreenModel getCpeModel() {
        DefaultMutableTreeNode root=(DefaultMutableTreeNode)model.getNetworkElement().
                                    getPairModel().getPairTreeModel().getRoot();
        ConfigScreenModel node;
        for (int i=root.getChildCount(); i-->0;) {
            node=(ConfigScreenModel)root.getChildAt(i);
            if ((node instanceof CPEListModel || node instanceof CardModel) &&
                    node.getMetaLightNE()!=null)
                return findCpeModel(node);
        }
        return null;
    }

    private ConfigScreenModel findCpeModel(ConfigScreenModel node) {
        // A node of this type matches when ML50 card support and the all-CPEs-list flag disagree:
        // with card support it must not be the all-CPEs list, and without card support it must be.
        // A node of this type that fails the test is still searched through its children.
        if (node.getTypeSpecifier()== ConfigViewTypeSpecifier.ENVALAMRMS) {
            if (node.getMetaLightNE().isSupported(SupportItem.ML50_CARD) &&
                    !((EnvironmentalAlarmsModel)node).isAllCPEsList())
                return node;
            else if (!node.getMetaLightNE().isSupported(SupportItem.ML50_CARD) &&
                     ((EnvironmentalAlarmsModel)node).isAllCPEsList())
                return node;
        }
        ConfigScreenModel child,ret;
        for (int i=node.getChildCount(); i-->0;) {
            child=(ConfigScreenModel)node.getChildAt(i);
            if ((ret=findCpeModel(child))!=null)
                return ret;
        }
        return null;
    }
}
