package com.taldaTia.pcgui;

import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.MultiJMenuItem;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.comp.MavMenuItem;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.util.Persistency;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class TopFrameMenu extends JMenuBar implements ConnectionStatusListener {
    /** indicates this menu is always enabled */
    private final static Integer ALLWAYS = new Integer(0);

    /**
     * indicates this menu is enabled when the peer connection is lost
     */
    private final static Integer INACCESSIBLE_PEER = new Integer(1);

    /** indicates this menu is enabled when the peer connection is ok */
    private final static Integer ACCESSIBLE_PEER = new Integer(2);

    /**
     * indicates this menu is enabled when the attached connection is lost
     */
    private final static Integer INACCESSIBLE_ATTACHED = new Integer(3);

    /** indicates this menu is enabled when the attached connection is ok */
    private final static Integer ACCESSIBLE_ATTACHED = new Integer(4);

    /** indicates this menu is enabled when Log Dialog is not shown */
    private final static Integer LOG_NOT_SHOWN = new Integer(5);

    /**
     * indicates this menu is enabled when the attached connection is ok and the
     * peer connection is down
     */
    private final static Integer ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER = new Integer(
            6);

    /**
     * indicates this menu is enabled when user privilege is not Read-Only
     */
    private final static Integer ACCESSIBLE_ATTACHED_NOT_READ = new Integer(7);

    /**
     * indicates this menu is enabled when the attached privilege is not
     * Read-Only and the peer is either down or not Read-Only
     */
    private final static Integer WIZARD_PRIVILEGES = new Integer(8);

    /** indicates this menu is enabled when user privilege is Admin */
    private final static Integer ACCESSIBLE_ATTACHED_ADMIN = new Integer(9);

    private final static Integer ACCESSIBLE_MULTI_SPECIFIC = new Integer(10);

    private final static Integer ACCESSIBLE_MULTI_ALWAYS = new Integer(11);

    /** used to trace which menus should be enabled and when */
    private HashMap disabledLogicMap;

    /** the menu of session management */
    private JMenu sessionMenu;

    /** the menu of tool management */
    private JMenu toolsMenu;

    /** the menu which sets the UI view */
    private JMenu viewMenu;

    /** information like about and help */
    private JMenu helpMenu;

    // -------> start multi-items attached menus <--------------
    /**
     * this is the main node of all the multi menu items
     */
    private JMenu multiMenu;

    /** the User management menu */
    private JMenu multiMenuUsers;

    /** the ACL and host management menu */
    private JMenu multiMenuAclHost;

    /** the SNMP management menu */
    private JMenu multiMenuSnmp;

    /** the SSH management menu */
    private JMenu multiMenuSsh;

    /** the time and date management menu */
    private JMenu multiMenuDateTime;

    private JMenu multiMenuSoftwareDownload;

    // -------> end multi-items attached menus <--------------

    /** the model of the Common Panel */
    private PairModel pairModel;

    private JMenuItem connect;

    private JMenuItem disconnect;

    private JMenuItem sessionDetails;

    private JMenuItem editPassword;

    private JMenuItem neListControl;

    private JMenuItem incWiz;

    private JMenuItem initWiz;

    private JMenuItem executeCommand;

    private JMenuItem tl1Log;

    private JMenuItem collectLogs;

    private JMenuItem createSSHClientKey;
    
    private JMenuItem techLogs;

    private boolean sshEnabled;

    private JMenuItem treeOrder;

    private TopFrameMenuAdapter topFrameMenuAdapter;

    private JMenuItem peroidicRefresh;

    private Component multiMenuComponents[];

    public TopFrameMenu(PairModel pairModel) {
        super();

        this.pairModel = pairModel;
        // Read once here; the SSH menus and client key item exist only when this is true, and
        // createSSHClientKey stays null otherwise.
        sshEnabled = pairModel.getAttached().isSupported(SupportItem.SSH_PACKAGE);
        topFrameMenuAdapter = new TopFrameMenuAdapter();
        // The adapter re-runs checkAvailability when the log window is shown or hidden, which
        // keeps LOG_NOT_SHOWN items in step; destroy removes it.
        LogWindow.getComInstance().addComponentListener(topFrameMenuAdapter);
        disabledLogicMap = new HashMap();

        setBackground(UIResources.getColorResource("MenuBar.BG"));
        setForeground(UIResources.getColorResource("MenuBar.FG"));
        setFont(UIResources.getFontResource("MenuBar.FONT"));

        // menus
        add(sessionMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Connect")));
        add(viewMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.View")));
        add(toolsMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Tools")));
        multiMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi"));
        multiMenuUsers = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users"));
        multiMenuAclHost = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost"));
        multiMenuSnmp = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp"));
        multiMenuDateTime = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DateTime"));
        multiMenuSoftwareDownload = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload"));
        add(multiMenu);
        add(helpMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Help")));

        // change look & feel
        for (int i = 0; i < getMenuCount(); i++) {
            JMenu menu = getMenu(i);
            menu.setBackground(UIResources.getColorResource("MenuBar.BG"));
            menu.setForeground(UIResources.getColorResource("MenuBar.FG"));
            menu.setFont(UIResources.getFontResource("MenuBar.FONT"));
        }// for all menus

        // The filler pushes the logo to the right end of the menu bar, up to 1000 pixels wide.
        add(new Box.Filler(new Dimension(0, 0), new Dimension(400, 0),
                new Dimension(1000, 0)));
        add(new JLabel(com.actelis.pcgui.UIResources.ICON_ACTELIS_LOGO));

        // ----------------------------------------------------------------
        // ----------------------------------------------------------------
        // ----------------------------------------------------------------
        // ----------------------------------------------------------------
        // ---------------------------------------------------------------- Users
        // entry #1
        addEntryItem(multiMenu, multiMenuUsers);
        // entry #1.1
        addEntryItem(multiMenuUsers, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users.UserListConfigure"),
                "pcgui.view.dialog.UserListConfigDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        // entry #1.2
        addEntryItem(multiMenuUsers, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users.AddUser"),
                "pcgui.view.dialog.AddUserDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        // ---------------------------------------------------------------- ACL Hosts
        // entry #2
        addEntryItem(multiMenu, multiMenuAclHost);
        // entry #2.1
        addEntryItem(multiMenuAclHost, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost.ACLConfigure"),
                "pcgui.view.dialog.ACLConfigDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        // entry #2.2
        addEntryItem(multiMenuAclHost, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost.ACLHostAdd"),
                "pcgui.view.dialog.ACLHostAddDialogContent", true), ACCESSIBLE_MULTI_ALWAYS);
        // --------------------------------------------------------------- SNMP
        // entry #3
        addEntryItem(multiMenu, multiMenuSnmp);
        // entry #3.1
        addEntryItem(multiMenuSnmp, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp.SnmpTrapConfigure"),
                "pcgui.view.dialog.SNMPConfigDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        // entry #3.2
        addEntryItem(multiMenuSnmp, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp.AddSnmpTrap"),
                "pcgui.view.dialog.AddSNMPTrapDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        // --------------------------------------------------------------- SSH
        // entry #4
	    if(sshEnabled) {
	        multiMenuSsh = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH"));
	        addEntryItem(multiMenu, multiMenuSsh);
	        // entry #4.1
	        addEntryItem(multiMenuSsh, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH.SshConfigure"),
	                "pcgui.view.dialog.SSHServerConfigDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
	        // entry #4.2
	        addEntryItem(multiMenuSsh, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH.AddSshKey"),
	                "pcgui.view.dialog.SSHServerAddKeyDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
	    }
        // ----------------------------------------------------------------
        // Software Download
        // entry #5
        addEntryItem(multiMenu, multiMenuSoftwareDownload);

        addEntryItem(multiMenuSoftwareDownload, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Download"),
                "pcgui.view.dialog.SWDownloadDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        // entry #5.2
        addEntryItem(multiMenuSoftwareDownload, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Invoke"),
                "pcgui.view.dialog.InvkModeDialogContent:invoke"), ACCESSIBLE_MULTI_ALWAYS);
        // entry #5.3
        addEntryItem(multiMenuSoftwareDownload, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Commit"),
                "pcgui.view.dialog.InvkModeDialogContent:commit"), ACCESSIBLE_MULTI_ALWAYS);

        multiMenu.addSeparator();
        // ----------------------------------------------------------------
        // Time and Date configure
        // entry #6
        addEntryItem(multiMenu, multiMenuDateTime);
        // entry #6.1
        addEntryItem(multiMenuDateTime, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DateTime.ConfigureDateTime"),
                "pcgui.view.dialog.AdjustTimeDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        // ----------------------------------------------------------------
        // ----------------------------------------------------------------
        // ----------------------------------------------------------------
        // ----------------------------------------------------------------
        // ----------------------------------------------------------------
        // ----------------------------------------------------------------
        // ------------------------------------------------------ Session Menu
        // connect
        connect = addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Connect.Connect"),
                "do:logindialog", INACCESSIBLE_ATTACHED);

        // disconnect
        disconnect = addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Connect.Disconnect"), "do:disconnect", ACCESSIBLE_ATTACHED);
        sessionMenu.addSeparator();

        // session details
        sessionDetails = addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Connect.SessionDetails"),
                "do:showsession", ALLWAYS);

        // edit password
        editPassword = addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Connect.EditPassword"),
                "do:editpiddialog", ACCESSIBLE_ATTACHED);

	    if(sshEnabled){
	        sessionMenu.addSeparator();

	        // ssh key
	        createSSHClientKey = addEntryItem(sessionMenu,
	                GlobalResources.getLocalString("TopFrameMenu.Connect.GenerateClientKeyDialog"),
	                "do:GenerateClientKeyDialog", ALLWAYS);
	    }

        // NE list
        neListControl = addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.NeListControl"),
                "do:NEListControlDialog", ALLWAYS);
        
        sessionMenu.addSeparator();

        // exit
        addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Connect.Exit"), "do:exit",
                ALLWAYS);

        // ----------------------------------------------------------------
        // ------------------------------------------------------- Tools Menu
        // setup wizard
        initWiz = addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.SetupWizard"),
                "showwizard:Init", ACCESSIBLE_ATTACHED);

        // incremental wizard
        incWiz = addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard"),
                "showwizard:Incremental", ACCESSIBLE_ATTACHED);

        // executing TL1 command
        executeCommand = addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.TL1Command"),
                "do:showtl1command", ACCESSIBLE_ATTACHED);

        // TL1 & Debug Log
        tl1Log = addEntryItem(toolsMenu,
        GlobalResources.getLocalString("TopFrameMenu.View.TL1Log"),
                "do:showtl1log", LOG_NOT_SHOWN);
        
        // Technical support Logs
        techLogs = addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.TechLogList"),
                "do:showtechloglistdialog", ACCESSIBLE_ATTACHED);

        toolsMenu.addSeparator();

        //Collect Logs
        collectLogs = addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.CollectLogs"),
                "do:showcollectlogsdialog", ACCESSIBLE_ATTACHED_ADMIN);
        
        // ----------------------------------------------------------------
        // --------------------------------------------------------- View Menu

        // refresh current screen
        addEntryItem(viewMenu,
                GlobalResources.getLocalString("TopFrameMenu.View.RefreshCurrentScreen"),
                "do:refreshscreen", ACCESSIBLE_ATTACHED);

        // refresh
        addEntryItem(viewMenu,
                GlobalResources.getLocalString("TopFrameMenu.View.Refresh"), "do:refresh",
                ACCESSIBLE_ATTACHED);

        
        //Audio Alarms
        addEntryItem(toolsMenu,
        GlobalResources.getLocalString("TopFrameMenu.Tools.AudioAlarms"),
                "do:AudioAlarmsConfigDialog", ALLWAYS);
        
        
        // ----------------------------------------------------------------
        // --------------------------------------------------------- Help Menu
        // help
        addEntryItem(helpMenu,
        GlobalResources.getLocalString("TopFrameMenu.Help.Help"), "do:showhelp",
                ALLWAYS);

        // separator
        viewMenu.addSeparator();

        // tree order
        boolean treeOrderState = false;
        // A missing property leaves the toggle off; a stored value is inverted, so treeview=true
        // shows the tree order unselected.
        if (Persistency.getBooleanProperty("treeview") != null) {
            treeOrderState = !Persistency.getBooleanProperty("treeview")
                    .booleanValue();
        }
        treeOrder = addEntryToggle(viewMenu, treeOrderState,
        GlobalResources.getLocalString("TopFrameMenu.View.TreeOrder"),
                "do:logicaltree", ALLWAYS);

        // periodic refresh
        boolean perioicRefreshState = false;
        // A missing property leaves periodic refresh off; a stored value is used as is.
        if (Persistency.getBooleanProperty("periodicrefresh") != null) {
            perioicRefreshState = Persistency.getBooleanProperty("periodicrefresh")
                    .booleanValue();
        }
        peroidicRefresh = addEntryToggle(viewMenu,
                perioicRefreshState,
        GlobalResources.getLocalString("TopFrameMenu.View.PerodicRefresh"),
                "do:periodicrefresh", ALLWAYS);

        // about
        addEntryItem(helpMenu,
        GlobalResources.getLocalString("TopFrameMenu.Help.About"), "do:showabout",
                ALLWAYS);
        // Taken after all entries are added, so the snapshot holds the final set of multi menu
        // children; entries added later are not seen by changeAccessInMultiMenu.
        multiMenuComponents = multiMenu.getMenuComponents();
    }

    /**
     * set the look&feel of one component (JMenuItem or JMenu).
     * 
     * @param component
     *            the component which to set the look&feel
     */
    private void setComponentAppearence(JComponent component) {
        component.setBackground(UIResources.getColorResource("MenuBar.BG"));
        component.setForeground(UIResources.getColorResource("MenuBar.FG"));
        component.setFont(UIResources.getFontResource("MenuBar.FONT"));
    }

    /**
     * apply action and look&feel to a menu entry
     * 
     * @param item
     *            the menu entry to appear on the TopFrameMenu
     * @param actionName
     *            the action which will be taken when the item is selected
     * @param parentMenu
     *            the menu which will contain this entry
     * @param enabledLogic
     *            one of ALLWAYS, INACCESSIBLE_PEER, ACCESSIBLE_PEER,
     *            INACCESSIBLE_ATTACHED, ACCESSIBLE_ATTACHED, LOG_NOT_SHOWN,
     *            ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER, ACCESSIBLE_ATTACHED_NOT_READ,
     *            WIZARD_PRIVILEGES, ACCESSIBLE_ATTACHED_ADMIN
     */
    private void handleMenuItem(JMenuItem item, String actionName, JMenu parentMenu, Integer enabledLogic) {
        item.setActionCommand(actionName);
        setComponentAppearence(item);
        parentMenu.add(item);

        disabledLogicMap.put(item, enabledLogic);
        // Items other than ALLWAYS start disabled until the first checkAvailability call sets
        // their real state.
        if (!enabledLogic.equals(ALLWAYS)) {
            item.setEnabled(false);
        }// IF this is not an always-on action
    }

    /**
     * create a menu button and register its enabling logic
     * 
     * @param text
     *            the menu entry to appear on the TopFrameMenu
     * @param actionName
     *            the action which will be taken when the item is selected
     * @param parentMenu
     *            the menu which will contain this entry
     * @param enabledLogic
     *            one of ALLWAYS, INACCESSIBLE_PEER, ACCESSIBLE_PEER, INACCESSIBLE_ATTACHED,
     *            ACCESSIBLE_ATTACHED, LOG_NOT_SHOWN, ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER,
     *            ACCESSIBLE_ATTACHED_NOT_READ, WIZARD_PRIVILEGES,
     *            ACCESSIBLE_ATTACHED_ADMIN
     * @return the created JMenuItem
     */
    private JMenuItem addEntryItem(JMenu parentMenu, String text,
            String actionName, Integer enabledLogic) {
        JMenuItem item = new MavMenuItem(text, actionName);
        handleMenuItem(item, actionName, parentMenu, enabledLogic);
        return item;
    }

    /**
     * add a sub-menu
     * 
     * @param parentMenu
     *            the menu which will contain this entry
     * @param subMenu
     *            the sub menu
     */
    private void addEntryItem(JMenu parentMenu, JMenu subMenu) {
        setComponentAppearence(subMenu);
        parentMenu.add(subMenu);
    }

    /**
     * add a multi menu button and register its enabling logic
     * 
     * @param parentMenu
     *            the menu which will contain this entry
     * @param multiJMenuItem
     *            the multi menu button to be added
     * @param enabledLogic
     *            ACCESSIBLE_MULTI_ALWAYS or ACCESSIBLE_MULTI_SPECIFIC
     */
    private void addEntryItem(JMenu parentMenu, MultiJMenuItem multiJMenuItem, Integer enabledLogic) {
        // Multi items get neither an action command nor the menu bar look, and unlike
        // handleMenuItem they are not disabled at creation.
        parentMenu.add(multiJMenuItem);
        disabledLogicMap.put(multiJMenuItem, enabledLogic);
    }

    /**
     * create a menu toggle button and register its enabling logic
     * 
     * @param parentMenu
     *            the menu which will contain this entry
     * @param group
     *            the group which the toggle belongs to. the value can be NULL if the
     *            toggle can only be on/off but not in a predefined place
     * @param isSelected
     *            the initial value of the toggle.
     * @param text
     *            the menu entry to appear on the TopFrameMenu
     * @param actionName
     *            the action which will be taken when the item is selected
     * @param enabledLogic
     *            one of ALLWAYS, INACCESSIBLE_PEER, ACCESSIBLE_PEER,
     *            INACCESSIBLE_ATTACHED, ACCESSIBLE_ATTACHED, LOG_NOT_SHOWN,
     *            ACCESSIBLE_ATTACHED_NOT_READ, WIZARD_PRIVILEGES,
     *            ACCESSIBLE_ATTACHED_ADMIN
     * @return the created JMenuItem
     */
    private JMenuItem addEntryToggle(JMenu parentMenu, ButtonGroup group, boolean isSelected, String text, String actionName, Integer enabledLogic) {
        JMenuItem item;
        // A null group gives an independent check box; otherwise a radio item whose selection
        // excludes the others in the group.
        if (group == null) { // toggle not in a group
            item = new JCheckBoxMenuItem(text, isSelected);
        } else {
            item = new JRadioButtonMenuItem(text, isSelected);
            group.add(item);
        }
        handleMenuItem(item, actionName, parentMenu, enabledLogic);
        return item;
    }

    /**
     * create a menu toggle button with no group (the toggle does not have a
     * predefined place in the menu).
     * 
     * @param parentMenu
     *            the menu which will contain this entry
     * @param isSelected
     *            the initial value of the toggle.
     * @param text
     *            the menu entry to appear on the TopFrameMenu
     * @param actionName
     *            the action which will be taken when the item is selected
     * @param enabledLogic
     *            one of ALLWAYS, INACCESSIBLE_PEER, ACCESSIBLE_PEER, INACCESSIBLE_ATTACHED,
     *            ACCESSIBLE_ATTACHED, LOG_NOT_SHOWN , ACCESSIBLE_ATTACHED_NOT_READ,
     *            WIZARD_PRIVILEGES, ACCESSIBLE_ATTACHED_ADMIN
     */
    private JMenuItem addEntryToggle(JMenu parentMenu, boolean isSelected, String text, String actionName, Integer enabledLogic) {
        return addEntryToggle(parentMenu, null, isSelected, text, actionName, enabledLogic);
    }

    @Override
    public void connectionStatusChanged(ConnectionStatusEvent evt) {
        checkAvailability();
    }

    /**
     * @param enabled : the required status of the MultiMenu
     */
    void changeAccessInMultiMenu(boolean enabled, String tabName) {
        // Uses the snapshot taken at the end of the constructor, so only direct MultiJMenuItem
        // children of the multi menu are seen; sub-menus are skipped and their items are not
        // changed here.
        for (int i = 0; i < multiMenuComponents.length; i++) {
            if (multiMenuComponents[i] instanceof MultiJMenuItem) {
                ((MultiJMenuItem) multiMenuComponents[i]).setEnabled(
                        enabled || 
                        ((Integer)disabledLogicMap.get(multiMenuComponents[i])).equals(ACCESSIBLE_MULTI_ALWAYS), 
                        tabName);
            }
        }// for all multi menu items
    }

    /**
     * Check which menus have to be enabled or disabled according to the
     * enabling logic registered for each item, the wizard mode, the
     * simulation mode and the features supported by the attached element.
     * 
     * @see #INACCESSIBLE_ATTACHED
     * @see #INACCESSIBLE_PEER
     */
    public void checkAvailability() {
        boolean peer_ok = pairModel.getPeerStatus() == NEConnectionStatus.LOGGED_IN;
        boolean att_ok = pairModel.getAttachedStatus() == NEConnectionStatus.LOGGED_IN;
        boolean isWizard = pairModel.getNetworkElement().getTopFrame()
                .isWizardMode();
        // if in wizard mode, disable all the menu items
        if (isWizard) {
            // Wizard mode disables every registered item, multi items included, and returns before
            // any later override can re-enable one.
            Iterator iter = disabledLogicMap.keySet().iterator();
            while (iter.hasNext()) {
                JComponent item = (JComponent) iter.next();
                item.setEnabled(false); 
            }
            return;
        }
        Iterator iter = disabledLogicMap.keySet().iterator();
        while (iter.hasNext()) {
            JComponent item = (JComponent) iter.next();
            Integer logic = (Integer) disabledLogicMap.get(item);
            boolean enabled = false;
            // The enable-logic constants are compared by identity, not equals; this works because
            // every map value is one of these same static Integer instances, so a value built
            // elsewhere with the same number would match no branch and leave the item disabled.
            if (logic == ACCESSIBLE_MULTI_ALWAYS) { // Multi menu - is enabled only when attached is connected
                enabled = att_ok; 
            } else if (logic == ACCESSIBLE_MULTI_SPECIFIC) { // Multi menu - specific
                enabled = false;
            } else if (logic == INACCESSIBLE_ATTACHED) {
                enabled = !att_ok; /* if attached is down enable connect */
            } else if (logic == ACCESSIBLE_ATTACHED) { // if attached is on
                enabled = att_ok;
            } else if (logic == ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER) { // if
                // attached
                // is
                // on,
                // and
                // peer
                // is
                // off
                enabled = att_ok && !peer_ok;
            } // ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER
            else if (logic == ACCESSIBLE_PEER) { /* if peer is on */
                enabled = peer_ok;
            } else if (logic == INACCESSIBLE_PEER) { /* if peer is off */
                enabled = !peer_ok;
            } else if (logic == LOG_NOT_SHOWN) { // if log dialog is not visible
                enabled = !LogWindow.getComInstance().isVisible();
            } else if (logic == ACCESSIBLE_ATTACHED_NOT_READ) { // if attached connected and not read privilege
                enabled = att_ok &&
                        pairModel.getAttached().getISession().getPrivilege() != UserPrivilege.R;
            } else if (logic == WIZARD_PRIVILEGES) { // if attached connected and not read privilege and peer not connected or its not read privilege
                enabled = att_ok &&
                        pairModel.getAttached().getISession().getPrivilege() != UserPrivilege.R &&
                        (!peer_ok || pairModel.getPeer().getISession().getPrivilege() != UserPrivilege.R);
            } else if (logic == ACCESSIBLE_ATTACHED_ADMIN) { // attached admin user
                // A missing session while connected yields a NullPointerException, which is
                // treated as no admin rights.
                try {
                    enabled = att_ok &&
                            pairModel.getAttached().getISession().getPrivilege() ==
                            UserPrivilege.RWA;
                }
                catch (NullPointerException e) {
                    enabled = false;
                }
            } else if (logic == ALLWAYS) {
                enabled = true;
            }
            item.setEnabled(enabled);
        }
        GlobalResources.getComTopFrame();
    
        if (com.actelis.pcgui.TopFrame.isSimulateMode()) {
            // Indexes 0 and 1 are the two refresh entries added first to the View menu; adding an
            // entry ahead of them would disable the wrong items in simulate mode.
            viewMenu.getMenuComponent(0).setEnabled(false);
            viewMenu.getMenuComponent(1).setEnabled(false);
        }

        if (att_ok && pairModel.getAttached() != null &&
                pairModel.getAttached().isSupported(SupportItem.INCREMENT_WIZARD)) {
            // The incremental wizard is reinserted at index 1 only when not already there, so
            // repeated calls never add it twice; this depends on the setup wizard staying at index
            // 0.
            if (toolsMenu.getItem(1) != incWiz) {
                toolsMenu.insert(incWiz, 1);
            }
        } else if (!att_ok || (pairModel.getAttached()==null) ||
           !pairModel.getAttached().isSupported(SupportItem.INCREMENT_WIZARD)) {
            // JMenu.remove on an item that is not in the menu does nothing, so this runs safely on
            // every check while the feature stays off.
            toolsMenu.remove(incWiz);
        }
	if (sshEnabled) {
	        // While the attached element is down this takes the else branch, so the client key
	        // item is enabled then too.
	        if (att_ok && (pairModel.getAttached()==null ||
	                !pairModel.getAttached().isSupported(SupportItem.SECURITY))) {
	            createSSHClientKey.setEnabled(false);
	        } else {
	            createSSHClientKey.setEnabled(true);
	        }
	    }
        
        // These checks run after the map loop and override the ACCESSIBLE_ATTACHED state stored
        // for techLogs with an RWA-only rule.
        if( pairModel!=null && 
                pairModel.getAttached()!=null && 
                pairModel.getAttached().getISession() != null && 
                pairModel.getAttached().getISession().getPrivilege() ==
                UserPrivilege.RWA  && att_ok){
                techLogs.setEnabled(true);
        } else {
            techLogs.setEnabled(false);
        }
        
        // Runs after the map loop, so it overrides the ACCESSIBLE_ATTACHED state of initWiz; the
        // cast assumes the attached element is a MetaLightNE.
        if (isInitWizardEnabled()) {
            // the init wizard is enabled only for TL1 versions above 5.50
            if(((MetaLightNE)pairModel.getAttached()).getProductSupport().isTl1VerGreaterThan550())	   
        	   initWiz.setEnabled(true);
            else
        	   initWiz.setEnabled(false);   	
            initWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.CPESetupWizard"));
        } else {
        	 initWiz.setEnabled(false);  
        }

        // A removed item keeps its visible flag, so this check does not tell whether incWiz is
        // currently in the menu.
        if (incWiz.isVisible()) {
            incWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard"));
        } else {
            incWiz.setText("");
        }
        
        if((pairModel != null) &&
        	        (pairModel.getAttached() != null) &&
        	        (pairModel.getAttached().isSupported(SupportItem.LOG_TECH_SUPPORT))){
        	techLogs.setVisible(true);	
        } else {
        	techLogs.setVisible(false);
        }
        
    
        // remote access: disable session items; disconnect and technical support logs depend on the TL1 version
        if(pairModel.getNetworkElement().isRemoteAccess()){
            connect.setEnabled(false);
            sessionDetails.setEnabled(false);
            editPassword.setEnabled(false);
            executeCommand.setEnabled(false);
            
            // The cast assumes the attached element is a MetaLightNE whenever remote access is on.
            if(((MetaLightNE)pairModel.getAttached()).getProductSupport().isTl1VerGreaterThan550()){
                disconnect.setEnabled(true);
                techLogs.setEnabled(true);
            }else{
                disconnect.setEnabled(false);
                techLogs.setEnabled(false);
            }
                
            collectLogs.setEnabled(false);    
        }
    }

    
    /**
     * Checking if the init wizard is enabled.
     * The wizard is enabled when an enabled HSL is operationally down on a
     * Model 60 unit, when an HSL with the STU-C site is found, or when no HSL
     * has a site at all.
     * @return true if the Init wizard is enabled.
     */
    public boolean isInitWizardEnabled(){
        boolean result = true;
        IMetaLightNE ne = pairModel.getCO();
        
        // HSL indexes run from 1 to getHSLCount() inclusive; with zero HSLs the loop is skipped
        // and the result stays true.
        for(int i = 1; i<= ne.getHSLCount(); i++){
            // A down, enabled HSL counts only when the attached unit is Model 60; otherwise the
            // HSL falls through to the site check.
            if(((COHSL)ne.getIHSL(i)).isEnabled() && 
               ne.getHslOperationalStatus(ne.getIHSL(i).getSST()).equals(HSLOperationStatus.DOWN) && 
               (pairModel.getAttached().getIProductSupport().isModel60())){
            	    result = true;
            	    break;
            } else if(ne.getIHSL(i).getSite()!= null){
                result = false;
	        if(ne.getIHSL(i).getSite().getValue().equals(Site.STU_C.getValue())){
	        	result = true;
	        	break;
	        }
	    }
         }
        
        return result;
    }

    /**
     * @return <code>true</code> if the user requested to show tree order
     */
    public boolean getTreeOrder() {
        return treeOrder.isSelected();
    }

    /**
     * set tree order to opposite value
     */
    public void reverseTreeOrder() {
        treeOrder.setSelected(!treeOrder.isSelected());
    }

    /**
     * @return <code>true</code> if the user requested to periodic refresh
     */
    public boolean getPeriodicRefresh() {
        return peroidicRefresh.isSelected();
    }

    /**
     * set periodic refresh to opposite value
     */
    public void reversePeriodicRefresh() {
        peroidicRefresh.setSelected(!peroidicRefresh.isSelected());
    }
    
    /**
     * Remove all components in the top frame menu
     */
    public void destroy() {
        // The listener is removed here because the log window is shared and would otherwise keep
        // calling into this menu.
        removeAll();
        LogWindow.getComInstance()
        .removeComponentListener(topFrameMenuAdapter);
        topFrameMenuAdapter = null;
    }

    /**
     * adapter for check availability of top frame menu
     */
    private class TopFrameMenuAdapter extends ComponentAdapter {
        @Override
        public void componentHidden(ComponentEvent componentEvent) {
            checkAvailability();
        }

        @Override
        public void componentShown(ComponentEvent componentEvent) {
            checkAvailability();
        }
    }
}
