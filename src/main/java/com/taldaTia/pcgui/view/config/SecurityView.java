/*
 * Shows a read-only summary of security settings from a SecurityModel in four titled groups: IP
 * access (ACL, SSH), login accounts and sessions, SNMP trap hosts, and logs. The constructor calls
 * jbInit once to build the grid-bag layout with localized labels and "---" placeholders.
 * refreshFromModel then fills in values and shows or hides rows according to what the model's meta
 * NE reports as supported. setVersionSupport hides rows by MLSupport levels and changes the
 * visibility of several of the same ACL and SSH components, so whichever of the two methods runs
 * last decides what is visible. Link buttons carry "navigate:attached:" action commands naming a
 * detail model class.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.config.SecurityModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class SecurityView extends ConfigView {
    /**
     * Titled containers for the four groups; each holds its own label/value rows and link buttons.
     */
    GroupPanel p_ip = new GroupPanel();
    GroupPanel p_login = new GroupPanel();
    GroupPanel p_snmp = new GroupPanel();
    GroupPanel p_logs = new GroupPanel();
    /**
     * Filler added in the last outer row with weighty 1.0, so it takes up spare vertical space and
     * the groups stay packed at the top.
     */
    JPanel p_dummy = new JPanel();

    /**
     * Each FieldLabel/ValueLabel pair forms one row in its group: the label in column 0 and the
     * value in column 1.
     */
    FieldLabel l_aclEnabled = new FieldLabel();
    ValueLabel v_aclEnabled = new ValueLabel();
    FieldLabel l_sshEnabled = new FieldLabel();
    ValueLabel v_sshEnabled = new ValueLabel();
    FieldLabel l_currentSessions = new FieldLabel();
    ValueLabel v_currentSessions = new ValueLabel();
    FieldLabel l_usedAccounts = new FieldLabel();
    ValueLabel v_usedAccounts = new ValueLabel();
    FieldLabel l_freeAccounts = new FieldLabel();
    ValueLabel v_freeAccounts = new ValueLabel();
    FieldLabel l_usersPasswordComplex = new FieldLabel();
    ValueLabel v_usersPasswordComplex = new ValueLabel();
    FieldLabel l_usersFailedAttempt = new FieldLabel();
    ValueLabel v_usersFailedAttempt = new ValueLabel();
    FieldLabel l_usedTrapHosts = new FieldLabel();
    ValueLabel v_usedTrapHosts = new ValueLabel();
    FieldLabel l_freeTrapHosts = new FieldLabel();
    ValueLabel v_freeTrapHosts = new ValueLabel();
    /**
     * Link buttons whose action commands and texts are set in jbInit.
     */
    LinkButton b_viewUsers = new LinkButton();
    LinkButton b_viewSNMP = new LinkButton();
    LinkButton b_viewSSH = new LinkButton();
    LinkButton b_viewACL = new LinkButton();

    FieldLabel l_commandLogEnabled = new FieldLabel();
    ValueLabel v_commandLogEnabled = new ValueLabel();
    FieldLabel l_auditLogEnabled = new FieldLabel();
    ValueLabel v_auditLogEnabled = new ValueLabel();
    LinkButton b_viewLogs = new LinkButton();

    GridLayout gridLayout1 = new GridLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Layout of this view itself; the groups are stacked in outer rows 0 to 4.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Constructor of SecurityView
     */
    public SecurityView() {
        super(ConfigViewTypeSpecifier.SECURITY);

        // Both patterns are read from localized resources before the components are built.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SecurityView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SecurityView.TreeLabelFormat"));

        // Failures in jbInit are only printed, so the constructor still returns, possibly with a
        // partly built layout.
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // The cast assumes the attached model is a SecurityModel; any other model type throws
        // ClassCastException here.
        SecurityModel model = (SecurityModel) getModel();

        // Every on/off value in this method is shown with these two localized strings.
        String enabled = GlobalResources.getLocalString("PrimaryState.Enabled");
        String disabled = GlobalResources.getLocalString("PrimaryState.Disabled");

        v_usersPasswordComplex.setText(model.getPasswordComplex() ? enabled : disabled);

        // A limit of 0 is shown as never locked. Any other value goes through the attempts pattern
        // as argument {0}; for example, 3 yields the pattern text with 3 substituted.
        if (model.getMaxInvalid().intValue() == 0) {
            v_usersFailedAttempt.setText(GlobalResources.getLocalString("UserListView.NeverLocked"));
        } else {
            v_usersFailedAttempt.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.AttemptsFormat"),
                        model.getMaxInvalid()));
        }

        // check the Meta value of ACL
        if (model.getMetaLightNE().isSupported(SupportItem.ACL)) {
            // The text is set only when ACL is supported, so a hidden value keeps whatever text it
            // had before.
            v_aclEnabled.setText(model.isACLEnabled() ? enabled : disabled);
            l_aclEnabled.setVisible(true);
            v_aclEnabled.setVisible(true);
        } else {
            l_aclEnabled.setVisible(false);
            v_aclEnabled.setVisible(false);
        }

        // check the Meta value of SSH
        if (model.getMetaLightNE().isSupported(SupportItem.SSH)) {
            l_sshEnabled.setVisible(true);
            v_sshEnabled.setVisible(true);
            b_viewSSH.setVisible(true);
            v_sshEnabled.setText(model.isAuthEnabled() ? enabled : disabled);
        } else {
            l_sshEnabled.setVisible(false);
            v_sshEnabled.setVisible(false);
            b_viewSSH.setVisible(false);
        }

        if (model.getMetaLightNE().isSupported(SupportItem.USER_CHANNEL)) {
            l_currentSessions.setVisible(true);
            v_currentSessions.setVisible(true);
            // The count is passed straight to setText, so the model supplies it as display text.
            v_currentSessions.setText(model.getNumCurrentSessions());
        } else {
            l_currentSessions.setVisible(false);
            v_currentSessions.setVisible(false);
        }

        // Account counts are shown whatever the meta NE supports.
        v_usedAccounts.setText(model.getNumUsedAccounts());
        v_freeAccounts.setText(model.getNumFreeAccounts());

        // Unsupported SNMP hides the whole group, including b_viewSNMP, whatever setVersionSupport
        // chose for that button.
        if (model.getMetaLightNE().isSupported(SupportItem.SNMP)) {
            p_snmp.setVisible(true);
            v_usedTrapHosts.setText(model.getNumUsedTraps());
            v_freeTrapHosts.setText(model.getNumFreeTraps());
        } else {
            p_snmp.setVisible(false);
        }

        // the logs section is always hidden
        p_logs.setVisible(false);
    }

    /**
     * Subroutine for the view
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);

        p_ip.setTitle(GlobalResources.getLocalString("SecurityView.Title.IP"));

        p_login.setTitle(GlobalResources.getLocalString("SecurityView.Title.Login"));

        p_snmp.setTitle(GlobalResources.getLocalString("SecurityView.Title.SNMP"));

        p_logs.setTitle(GlobalResources.getLocalString("AdminView.LogsSectionTitle"));

        l_aclEnabled.setText(GlobalResources.getLocalString("SecurityView.ACL"));

        l_sshEnabled.setText(GlobalResources.getLocalString("SecurityView.SSH"));

        l_currentSessions.setText(GlobalResources.getLocalString("SecurityView.CurrentSessions"));

        l_usedAccounts.setText(GlobalResources.getLocalString("SecurityView.UsedAccounts"));

        l_freeAccounts.setText(GlobalResources.getLocalString("SecurityView.FreeAccounts"));
        l_usersPasswordComplex.setText(GlobalResources.getLocalString("SecurityView.Complex"));
        l_usersFailedAttempt.setText(GlobalResources.getLocalString("SecurityView.Trials"));
        l_usedTrapHosts.setText(GlobalResources.getLocalString("SecurityView.UsedTrapHosts"));
        l_freeTrapHosts.setText(GlobalResources.getLocalString("SecurityView.FreeTrapHosts"));

        l_commandLogEnabled.setText(GlobalResources.getLocalString("AdminView.CommandLog"));
        l_auditLogEnabled.setText(GlobalResources.getLocalString("AdminView.AuditLog"));

        // Placeholders remain until the first refreshFromModel call replaces them.
        v_usersPasswordComplex.setText("---");
        v_usersFailedAttempt.setText("---");
        v_aclEnabled.setText("---");
        v_sshEnabled.setText("---");

        // Each action command has the form "navigate:attached:" followed by the target model class
        // name, for example "navigate:attached:com.taldaTia.pcgui.model.config.UserListModel".
        // Renaming a model class breaks its link unless the string is changed too.
        String navigate = "navigate:";
        // The pieces are joined with no separator other than those they contain, giving
        // "navigate:attached:" followed by the class name.
        String delim = ":";
        String ne = "attached";
        b_viewUsers.setActionCommand(navigate + ne + delim + "com.taldaTia.pcgui.model.config.UserListModel");
        b_viewSNMP.setActionCommand(navigate + ne + delim + "com.taldaTia.pcgui.model.config.SNMPModel");

        b_viewSSH.setActionCommand(navigate + ne + delim + "com.taldaTia.pcgui.model.config.SSHServerModel");
        b_viewACL.setActionCommand(navigate + ne + delim + "com.taldaTia.pcgui.model.config.ACLModel");

        b_viewLogs.setActionCommand(navigate + ne + delim + "com.taldaTia.pcgui.model.config.LogListModel");

        b_viewUsers.setText(GlobalResources.getLocalString("SecurityView.ViewUsers"));
        b_viewSNMP.setText(GlobalResources.getLocalString("SecurityView.ViewSNMP"));

        b_viewSSH.setText(GlobalResources.getLocalString("SecurityView.ViewSSH"));
        b_viewACL.setText(GlobalResources.getLocalString("SecurityView.ViewACL"));

        b_viewLogs.setText(GlobalResources.getLocalString("AdminView.ViewLogs"));

        gridLayout1.setHgap(5);
        p_dummy.setOpaque(false);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each group spans the full width.
        // The row is set by gridy, not by the order of the add calls: login is row 0, IP 1, SNMP
        // 2, logs 3 and the filler 4.
        this.add(p_ip,
            new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        // Labels get no horizontal weight and a left indent of 19. Values in column 1 get weightx
        // 1.0 and absorb the extra width.
        p_ip.add(l_aclEnabled,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_ip.add(v_aclEnabled,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        p_ip.add(l_sshEnabled,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_ip.add(v_sshEnabled,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        // Both IP buttons share row 2, below the two rows, anchored SOUTHEAST. Because column 1
        // takes the spare width, they end up at the right edge, with b_viewACL last and a right
        // inset of 10.
        p_ip.add(b_viewSSH,
            new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(3, 5, 2, 0), 0, 0));
        p_ip.add(b_viewACL,
            new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(3, 5, 2, 10), 0, 0));
        this.add(p_login,
            new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        p_login.add(l_currentSessions,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_login.add(v_currentSessions,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        p_login.add(l_usedAccounts,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_login.add(v_usedAccounts,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        p_login.add(l_freeAccounts,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_login.add(v_freeAccounts,
            new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        // Grid rows 3 and 4 hold no components and have no height, so this button sits directly
        // under the free-accounts row. It is pushed right within the weighted column 1.
        p_login.add(b_viewUsers,
            new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(3, 5, 2, 10), 0, 0));

        this.add(p_logs,
            new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        p_logs.add(l_commandLogEnabled,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_logs.add(v_commandLogEnabled,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        p_logs.add(l_auditLogEnabled,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_logs.add(v_auditLogEnabled,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        // This button carries weightx 1.0 in column 2, so that column shares spare width with the
        // value column.
        p_logs.add(b_viewLogs,
            new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 10), 0, 0));

        this.add(p_snmp,
            new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        p_snmp.add(l_usedTrapHosts,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_snmp.add(v_usedTrapHosts,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        p_snmp.add(l_freeTrapHosts,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0), 0, 0));
        p_snmp.add(v_freeTrapHosts,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        // With weighty 1.0, the button's cell takes any extra height in the SNMP group, and the
        // top inset of 10 separates it from the trap-host rows.
        p_snmp.add(b_viewSNMP,
            new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(10, 5, 0, 10), 0, 0));

        // The only outer row with weighty 1.0, so all spare height of the view goes here.
        this.add(p_dummy,
            new GridBagConstraints(0, 4, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        l_aclEnabled.setSupport(ver.getSecuritySupport());
        v_aclEnabled.setSupport(ver.getSecuritySupport());
        l_sshEnabled.setSupport(ver.getSshSupport());
        v_sshEnabled.setSupport(ver.getSshSupport());
        l_aclEnabled.setVisible(ver.getSecuritySupport() == 3);
        v_aclEnabled.setVisible(ver.getSecuritySupport() == 3);
        l_sshEnabled.setVisible(ver.getSshSupport() == 3);
        v_sshEnabled.setVisible(ver.getSshSupport() == 3);
        // The audit-log row follows security support, but refreshFromModel hides the enclosing
        // logs group anyway.
        l_auditLogEnabled.setSupport(ver.getSecuritySupport());
        v_auditLogEnabled.setSupport(ver.getSecuritySupport());
        l_auditLogEnabled.setVisible(ver.getSecuritySupport() == 3);
        v_auditLogEnabled.setVisible(ver.getSecuritySupport() == 3);
        b_viewSNMP.setVisible(ver.getSnmpSupport() == 3);
        b_viewSSH.setVisible(ver.getSshSupport() == 3);
        b_viewACL.setVisible(ver.getSecuritySupport() == 3);
        p_ip.setVisible(ver.getSecuritySupport() == 3);
        p_snmp.setSupport(ver.getSnmpSupport());
    }
}
