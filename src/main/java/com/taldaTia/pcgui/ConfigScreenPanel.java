/*
 * A Swing panel that shows a title label above one configuration view at a time, hosted in the
 * grid-bag content pane of an inner root pane. switchView asks factoryCreateConfigView for a fresh
 * view matching the screen model's type specifier and wires that view's buttons and mouse actions
 * into the top frame's controller. It then detaches and destroys the old view, binds the model and
 * installs the new view in grid row 2. The pair model is shared state: it supplies the first
 * screen model, receives each new one and carries the agent-change and tree-model listener
 * registrations that destroy removes again. init must be called after construction, because until
 * then only the placeholder view is shown.
 */
package com.taldaTia.pcgui;

import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.utils.groupOperations.IGroupVersionNetworkElement;
import com.actelis.utils.groupOperations.IMultiView;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.ACLView;
import com.taldaTia.pcgui.view.config.AdminView;
import com.taldaTia.pcgui.view.config.AlarmsView;
import com.taldaTia.pcgui.view.config.BWMonitorView;
import com.taldaTia.pcgui.view.config.BWProfileView;
import com.taldaTia.pcgui.view.config.BridgeTracerView;
import com.taldaTia.pcgui.view.config.BridgeView;
import com.taldaTia.pcgui.view.config.COClockView;
import com.taldaTia.pcgui.view.config.COHSLView;
import com.taldaTia.pcgui.view.config.CardView;
import com.taldaTia.pcgui.view.config.ConnectionsView;
import com.taldaTia.pcgui.view.config.E1PortListView;
import com.taldaTia.pcgui.view.config.E1View;
import com.taldaTia.pcgui.view.config.EQPTListView;
import com.taldaTia.pcgui.view.config.EVCView;
import com.taldaTia.pcgui.view.config.EnvironmentalAlarmsView;
import com.taldaTia.pcgui.view.config.EthCpePortListView;
import com.taldaTia.pcgui.view.config.EthernetPortListView;
import com.taldaTia.pcgui.view.config.EthernetPortView;
import com.taldaTia.pcgui.view.config.ExtClkListView;
import com.taldaTia.pcgui.view.config.ExtClkView;
import com.taldaTia.pcgui.view.config.ExternalControlsView;
import com.taldaTia.pcgui.view.config.HSLListView;
import com.taldaTia.pcgui.view.config.L2CPMACListView;
import com.taldaTia.pcgui.view.config.L2PrioView;
import com.taldaTia.pcgui.view.config.L2PriorityMarkingView;
import com.taldaTia.pcgui.view.config.L3PrioView;
import com.taldaTia.pcgui.view.config.L3TosToClassView;
import com.taldaTia.pcgui.view.config.LAGListView;
import com.taldaTia.pcgui.view.config.LAGView;
import com.taldaTia.pcgui.view.config.LogListView;
import com.taldaTia.pcgui.view.config.MEFView;
import com.taldaTia.pcgui.view.config.ML50View;
import com.taldaTia.pcgui.view.config.MLPListView;
import com.taldaTia.pcgui.view.config.MLPView;
import com.taldaTia.pcgui.view.config.MgmtInterfacesView;
import com.taldaTia.pcgui.view.config.NetworkView;
import com.taldaTia.pcgui.view.config.RTClockView;
import com.taldaTia.pcgui.view.config.RTHSLView;
import com.taldaTia.pcgui.view.config.RuleView;
import com.taldaTia.pcgui.view.config.RuleViewExtended;
import com.taldaTia.pcgui.view.config.SDUView;
import com.taldaTia.pcgui.view.config.SNMPView;
import com.taldaTia.pcgui.view.config.SNTPView;
import com.taldaTia.pcgui.view.config.SSHServerView;
import com.taldaTia.pcgui.view.config.STPPortListView;
import com.taldaTia.pcgui.view.config.SWReleaseView;
import com.taldaTia.pcgui.view.config.SecurityView;
import com.taldaTia.pcgui.view.config.ServiceView;
import com.taldaTia.pcgui.view.config.SetupBackupView;
import com.taldaTia.pcgui.view.config.SystemView;
import com.taldaTia.pcgui.view.config.T1ChannelListView;
import com.taldaTia.pcgui.view.config.T1ChannelView;
import com.taldaTia.pcgui.view.config.T1PortListView;
import com.taldaTia.pcgui.view.config.T1View;
import com.taldaTia.pcgui.view.config.T3ATMView;
import com.taldaTia.pcgui.view.config.T3ChannView;
import com.taldaTia.pcgui.view.config.T3UnchannView;
import com.taldaTia.pcgui.view.config.TCAView;
import com.taldaTia.pcgui.view.config.UserListView;
import com.taldaTia.pcgui.view.config.VLANView;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.Persistency;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportView;
import com.taldaTia.version.ProductSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Composite class that holds the title label and the current config node view.
 */
public class ConfigScreenPanel extends JPanel implements AgentChangeListener, TreeModelListener {
    /**
     * Placeholder view built once in jbInit; it fills the view slot until init runs and is put
     * back by navigateDefaultConnectionView.
     */
    private ConfigView defaultPanel;
    /**
     * View now in the content pane; each switch replaces it, and the outgoing view is detached
     * from the controller and destroyed.
     */
    private ConfigView currentConfigView;
    /**
     * Model bound to the shown view, mirrored into the pair model; the title text and
     * treeStructureChanged both read it.
     */
    private ConfigScreenModel currentConfigScreenModel;
    /**
     * When true, switchView asks each new model to reload from the network element; seeded from
     * the persisted "refresh.enable_on_navigation" setting.
     */
    private boolean navigationRefreshEnabled;
    private PairModel pairModel;

    /**
     * Inner root pane: its content pane holds the labels and the view, and its glass pane is what
     * setSensitive shows or hides.
     */
    private JRootPane root = new JRootPane();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel titleLabel = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();

    /**
     * The same width and height serve as both preferred and minimum size, so layouts may grow the
     * panel but are asked not to shrink it below 720 by 498.
     */
    private static final int MIN_WIDTH = 720;
    private static final int MIN_HEIGHT = 498;

    /**
     * View slot shared by every add of a view: column 0, row 2 under the title row 0 and underline
     * row 1, weight 1.0 both ways with fill BOTH so the view takes all spare space; GridBagLayout
     * clones constraints on add, so sharing this static instance is harmless.
     */
    private static GridBagConstraints mainPanelLocation =
            new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0);

    /**
     * Class Constructor.
     *
     * @param newPairModel
     */
    public ConfigScreenPanel(PairModel newPairModel) {
        // Stored first because the listener registrations below go through the pair model.
        pairModel = newPairModel;
        // Layout errors are only printed, so construction goes on and the listeners are still
        // registered even with a partly built panel.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setPreferredSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
        setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
        pairModel.addAgentChangeListener(this);
        // Compared by reference with Boolean.TRUE, so only that exact instance turns refresh on;
        // any other return value leaves it off.
        navigationRefreshEnabled = Persistency.getBooleanProperty("refresh.enable_on_navigation") == Boolean.TRUE;
        // Both listener registrations here are undone in destroy, in the same order.
        pairModel.getTreeModel().addTreeModelListener(this);
    }

    /**
     * Must be called once after construction; it replaces the placeholder with a view for whatever
     * screen model the pair model holds now.
     */
    void init() {
        switchView(pairModel.getCurrentConfigScreenModel());
    }

    /**
     * The outer panel uses BorderLayout with the root pane as its only child. Inside, row 0 holds
     * the title label, stretched horizontally and anchored west, with an icon label anchored east
     * in the same cell; row 1 holds the underline icon, and row 2 holds the view.
     */
    private void jbInit() throws Exception {
        setLayout(new BorderLayout());
        root.getContentPane().setLayout(gridBagLayout1);
        setBackground(UIResources.getColorResource("ObjectArea.Title.BG"));
        jLabel1.setBackground(new Color(241, 242, 247));
        jLabel1.setOpaque(true);
        titleLabel.setBackground(new Color(241, 242, 247));
        setOpaque(true);
        titleLabel.setForeground(UIResources.getColorResource("ObjectArea.Title.FG"));
        titleLabel.setFont(UIResources.getFontResource("ObjectArea.Title.FONT"));
        // The icons come from a UIResources class in another package, while colours and fonts
        // above come from this package's UIResources.
        jLabel1.setIcon(com.actelis.pcgui.UIResources.ICON_OBJECT_NAME_BG);
        defaultPanel = new ConfigView();
        currentConfigView = defaultPanel;
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 9, 0, 0));
        // Initial title is the localized empty format; it stays until the first updateTitle.
        titleLabel.setText(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));
        jLabel2.setIcon(com.actelis.pcgui.UIResources.ICON_OBJECT_NAME_UNDERLINES);
        add(root);
        // The placeholder goes into the view slot before the labels, so every later swap only has
        // to remove and add that one component.
        root.getContentPane().add(defaultPanel, mainPanelLocation);
        root.getContentPane().add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 0,
                new Insets(0, 0, 0, 0), 0, 0));
        root.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 0,
                new Insets(0, 0, 0, 0), 0, 0));
        root.getContentPane().add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 0,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Wraps the product support in an MLSupportView and hands it to whichever view is current; the
     * null check guards only the view, and the support argument is passed through as given.
     */
    private void setSupport(ProductSupport productSupport) {
        MLSupport support = new MLSupportView(productSupport);
        if (currentConfigView != null) {
            currentConfigView.setVersionSupport(support);
        }
    }

    /**
     * Attach the config node view's command buttons and optionally its mouse actions to the controller.
     *
     * @param view
     *            ConfigView to attach
     * @param updateMouseAction
     *            Indicates whether mouse actions should be added.
     */
    private void updateControllerActions(ConfigView view, boolean updateMouseAction) {
        // The controller is looked up through the network element's top frame on each call;
        // buttons are always added, mouse actions only when the flag is set.
        pairModel.getNetworkElement().getTopFrame().getController().addButtons(view);
        if (updateMouseAction) {
            pairModel.getNetworkElement().getTopFrame().getController().addMouseActions(view);
        }
    }

    /**
     * Helper method that returns a config view based on the specifier type.
     * 
     * @param type
     *            The type of the config view
     * @return The config view instance
     */
    private ConfigView factoryCreateConfigView(ConfigViewTypeSpecifier type) {
        // Each branch builds a new instance of the matching view and wires it into the controller.
        // Every type gets mouse actions except ENVALAMRMS, STPPORTLISTVIEW and L2PCMACVIEW, which
        // get buttons only. NETWORK and NETWORKPTP both yield a NetworkView. The new view is wired
        // before the old one is detached in switchView, so for a moment the controller holds both.
        ConfigView view;
        if (type.equals(ConfigViewTypeSpecifier.SYSTEM)) {
            updateControllerActions(view = new SystemView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.EQUIPMENTLIST)) {
            updateControllerActions(view = new EQPTListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.SDU)) {
            updateControllerActions(view = new SDUView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.CARD)) {
            updateControllerActions(view = new CardView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.MLPLIST)) {
            updateControllerActions(view = new MLPListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.MLPVIEW)) {
            updateControllerActions(view = new MLPView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.T1PORTLIST)) {
            updateControllerActions(view = new T1PortListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.T1PORT)) {
            updateControllerActions(view = new T1View(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.T3UNCHANNALIZED)) {
            updateControllerActions(view = new T3UnchannView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.T3CHANNALIZED)) {
            updateControllerActions(view = new T3ChannView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.T3ATM)) {
            updateControllerActions(view = new T3ATMView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.T1CHANNELLIST)) {
            updateControllerActions(view = new T1ChannelListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.T1CHANNEL)) {
            updateControllerActions(view = new T1ChannelView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.COHSL)) {
            updateControllerActions(view = new COHSLView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.RTHSL)) {
            updateControllerActions(view = new RTHSLView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.CONNECTIONS)) {
            updateControllerActions(view = new ConnectionsView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.COTIMING)) {
            updateControllerActions(view = new COClockView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.RTTIMING)) {
            updateControllerActions(view = new RTClockView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.USERLIST)) {
            updateControllerActions(view = new UserListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.LOGLIST)) {
            updateControllerActions(view = new LogListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.MGMTINTERFACES)) {
            updateControllerActions(view = new MgmtInterfacesView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.LAG)) {
            updateControllerActions(view = new LAGView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.LAGLIST)) {
            updateControllerActions(view = new LAGListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.ETHERNETPORT)) {
            updateControllerActions(view = new EthernetPortView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.ETHERNETPORTS)) {
            updateControllerActions(view = new EthernetPortListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.SWRELEASE)) {
            updateControllerActions(view = new SWReleaseView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.SETUPBACKUP)) {
            updateControllerActions(view = new SetupBackupView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.VLAN)) {
            updateControllerActions(view = new VLANView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.BRIDGE)) {
            updateControllerActions(view = new BridgeView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.SNMP)) {
            updateControllerActions(view = new SNMPView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.ENVALAMRMS)) {
            updateControllerActions(view = new EnvironmentalAlarmsView(), false);
        } else if (type.equals(ConfigViewTypeSpecifier.EXTCONTROLS)) {
            updateControllerActions(view = new ExternalControlsView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.EXTCLKLIST)) {
            updateControllerActions(view = new ExtClkListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.EXTCLK)) {
            updateControllerActions(view = new ExtClkView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.ACL)) {
            updateControllerActions(view = new ACLView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.SSHSERVER)) {
            updateControllerActions(view = new SSHServerView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.E1PORTLIST)) {
            updateControllerActions(view = new E1PortListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.E1PORT)) {
            updateControllerActions(view = new E1View(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.DETECTEDCPELIST)) {
            updateControllerActions(view = new DetectedCPEsListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.HSLLIST)) {
            updateControllerActions(view = new HSLListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.SECURITY)) {
            updateControllerActions(view = new SecurityView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.ML50)) {
            updateControllerActions(view = new ML50View(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.SNTP)) {
            updateControllerActions(view = new SNTPView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.BRIDGETRACER)) {
            updateControllerActions(view = new BridgeTracerView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.L2PRIO)) {
            updateControllerActions(view = new L2PrioView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.L2PRIO_MARKING)) {
            updateControllerActions(view = new L2PriorityMarkingView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.L3PRIO)) {
            updateControllerActions(view = new L3PrioView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.ETHCPEPORTS)) {
            updateControllerActions(view = new EthCpePortListView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.ADMIN)) {
            updateControllerActions(view = new AdminView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.STPPORTLISTVIEW)) {
            updateControllerActions(view = new STPPortListView(), false);
        } else if (type.equals(ConfigViewTypeSpecifier.L2PCMACVIEW)) {
            updateControllerActions(view = new L2CPMACListView(), false);
        } else if (type.equals(ConfigViewTypeSpecifier.BWMONITOR)) {
            updateControllerActions(view = new BWMonitorView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.ALARMS)) {
            updateControllerActions(view = new AlarmsView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.SYSTEM)) {
            updateControllerActions(view = new SystemView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.BRIDGE)) {
            updateControllerActions(view = new BridgeView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.SECURITY)) {
            updateControllerActions(view = new SecurityView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.MGMTINTERFACES)) {
            updateControllerActions(view = new MgmtInterfacesView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.NETWORK)) {
            updateControllerActions(view = new NetworkView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.NETWORKPTP)) {
            updateControllerActions(view = new NetworkView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.TCA)) {
            updateControllerActions(view = new TCAView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.TOSTOCLASS)) {
            updateControllerActions(view = new L3TosToClassView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.BWPROFILE)) {
            updateControllerActions(view = new BWProfileView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.MEF)) {
            updateControllerActions(view = new MEFView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.EVC)) {
            updateControllerActions(view = new EVCView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.SERVICE)) {
            updateControllerActions(view = new ServiceView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.RULE)) {
            updateControllerActions(view = new RuleView(), true);
        } else if (type.equals(ConfigViewTypeSpecifier.RULE_EXTENDED)) {
            updateControllerActions(view = new RuleViewExtended(), true);
        } else {
            // A type with no branch fails here. switchView calls this before touching the current
            // view, so that view stays shown and wired.
            throw new InternalSoftwareException("ConfigViewTypeSpecifier was not found");
        }
        // Version support is set only when the attached element's product support is a
        // ProductSupport. switchView later calls setSupport on this same view, including the case
        // with no such support.
        if (pairModel != null && pairModel.getAttached() != null
                && pairModel.getAttached().getIProductSupport() instanceof ProductSupport) {
            MLSupport support = new MLSupportView((ProductSupport) pairModel.getAttached().getIProductSupport());
            view.setVersionSupport(support);
        }
        return view;
    }

    /**
     * Helper method that detaches the command buttons and actions of the supplied view from the common interface.
     * 
     * @param view
     *            The view to remove.
     */
    private void removeConfigView(ConfigView view) {
        // The view leaves the content pane first; the controller detach and destroy follow, so a
        // destroyed view is never left on screen.
        root.getContentPane().remove(view);
        if (view != null) {
            pairModel.getNetworkElement().getTopFrame().getController().removeButtons(view);
            pairModel.getNetworkElement().getTopFrame().getController().removeMouseActions(view);
            // After destroy the view must not be reused; each switch builds a fresh one through
            // the factory.
            view.destroy();
            view = null;
        }
    }

    /**
     * Switches to the view of the supplied model, showing a wait cursor meanwhile.
     * 
     * @param newConfigScreenModel
     *            The newly selected model
     */
    void navigate(ConfigScreenModel newConfigScreenModel) {
        // A global wait cursor is shown for the whole switch and set back to the default once
        // switchView returns.
        GlobalResources.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        switchView(newConfigScreenModel);
        GlobalResources.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Enables or disables the refresh on navigation and persists the setting.
     * 
     * @param newNavigationRefreshEnabled
     *            True to enable the navigation refresh.
     */
    void setNavigationRefreshEnabled(boolean newNavigationRefreshEnabled) {
        // The new value applies from the next switchView on; the view already shown is not
        // reloaded.
        navigationRefreshEnabled = newNavigationRefreshEnabled;

        // Written under the same key the constructor reads, and saved at once, so the choice
        // carries over to later panels.
        Persistency.setProperty("refresh.enable_on_navigation", navigationRefreshEnabled);
        Persistency.save();
    }

    /**
     * Called to show the default window
     */
    public void navigateDefaultConnectionView() {
        // Goes back to the placeholder view. The title label and the current screen model are left
        // as they were, and neither is reset here.
        GlobalResources.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (currentConfigView != null) {
            removeConfigView(currentConfigView);
        }
        // Child components are cleared and destroy is called once more after removeConfigView has
        // already detached and destroyed this view.
        currentConfigView.removeAll();
        currentConfigView.destroy();
        // The placeholder from jbInit goes back into the view slot; no new view is built and no
        // controller wiring is added for it.
        currentConfigView = defaultPanel;
        try {
            // A failure to add is only logged, so the cursor is still restored below.
            root.getContentPane().add(currentConfigView, mainPanelLocation);
        } catch (Exception ex) {
            DebugUtil.printStackTrace(ex, 2);
        }
        GlobalResources.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Update the title label.
     */
    private void updateTitle() {
        NodeConfig nodeConfig;

        // Picks CO or RT from the network element; the title text itself comes only from the view
        // and model below.
        if (GlobalResources.isCO(pairModel.getNetworkElement())) {
            nodeConfig = NodeConfig.CO;
            nodeConfig.toString();
        } else {
            nodeConfig = NodeConfig.RT;
            nodeConfig.toString();
        }
        // The view supplies the format and the current screen model supplies its arguments, so
        // both must be set first; switchView assigns both before it calls refresh.
        titleLabel.setText(currentConfigView.getTitleFormat().format(currentConfigScreenModel.getTitleLabelArgs()));
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        // An agent change only re-renders the title; the view is not rebuilt or reloaded.
        updateTitle();
    }

    /**
     * Returns the placeholder until init has run, and again after navigateDefaultConnectionView.
     */
    public ConfigView getCurrentConfigView() {
        return currentConfigView;
    }

    /**
     * Returns the title of the currently displayed title label
     * 
     * @return The title label
     */
    public String getTitle() {
        // Reads the label as last rendered, so it shows the empty format until the first
        // updateTitle.
        return titleLabel.getText();
    }

    /**
     * Whether the current config view is sensitive to user events.
     * 
     * @param sensitive
     *            True to make it sensitive.
     */
    public void setSensitive(boolean sensitive) {
        // The flag is inverted: insensitive makes the root pane's glass pane visible over the
        // labels and the view, and sensitive hides it.
        root.getGlassPane().setVisible(!sensitive);
    }

    /**
     * Helper method that refreshes the view.
     */
    private void refresh() {
        // The title is updated first. invalidate and validate then lay out the view just added to
        // a showing container, and repaint draws the result.
        updateTitle();
        invalidate();
        validate();
        repaint();
    }

    /**
     * Tries to switch the current view to the view based on the supplied model.
     * 
     * @param newConfigScreenModel
     *            The new model.
     */
    private void switchView(ConfigScreenModel newConfigScreenModel) {
        // The new view is built before the old one is touched, so a factory failure leaves the
        // current view in place.
        ConfigViewTypeSpecifier type = newConfigScreenModel.getTypeSpecifier();
        ConfigView newView = factoryCreateConfigView(type);
        if (currentConfigView != null) {
            removeConfigView(currentConfigView);
        }
        // Runs while the field still points at the old view, so exitView receives the outgoing
        // view's type; the field is reassigned only afterwards.
        updateMultiMenuAccess(newView);
        currentConfigView = newView;
        // The model is stored and pushed to the pair model before the view gets it and before
        // refresh builds the title from it.
        setCurrentConfigScreenModel(newConfigScreenModel);
        currentConfigView.setModelObject(currentConfigScreenModel);
        try {
            // A pair with no attached element gets no product support, and the view is still added
            // to the content pane.
            if (pairModel.getAttached() != null
                    && pairModel.getAttached().getIProductSupport() instanceof ProductSupport) {
                setSupport((ProductSupport) pairModel.getAttached().getIProductSupport());
            } else {
                setSupport(null);
            }
            // Adding happens inside the try block, so a failure from setSupport or from the add is
            // logged and the method still goes on to refresh.
            root.getContentPane().add(currentConfigView, mainPanelLocation);
        } catch (Exception ex) {
            DebugUtil.printStackTrace(ex, 2);
        }
        // The reload from the network element runs after the view is bound to the model and before
        // the title and layout refresh.
        if (navigationRefreshEnabled) {
            currentConfigScreenModel.doRefreshFromNE();
        }
        refresh();
    }

    /**
     * Helper method to update the multi-access view menu.
     * 
     * @param newView
     */
    private void updateMultiMenuAccess(ConfigView newView) {
        // Multi-access state on the network element is tracked by each view type's string. The
        // element is cast to IGroupVersionNetworkElement only when a view implements IMultiView.
        // For example, moving from a multi view to a plain view calls only exitView, and the
        // reverse move calls only enterView.
        if (currentConfigView != null && currentConfigView instanceof IMultiView) {
            ((IGroupVersionNetworkElement) pairModel.getNetworkElement()).exitView(currentConfigView.getType()
                    .toString());
        }
        if (newView instanceof IMultiView) {
            ((IGroupVersionNetworkElement) pairModel.getNetworkElement()).enterView(newView.getType().toString());
        }
    }

    /**
     * Keeps the pair model in step, so a later init or any other reader of the pair model sees the
     * model now shown.
     */
    private void setCurrentConfigScreenModel(ConfigScreenModel newConfigScreenModel) {
        currentConfigScreenModel = newConfigScreenModel;
        pairModel.setCurrentConfigScreenModel(currentConfigScreenModel);
    }

    @Override
    public String toString() {
        // Gives "ConfigScreenPanel " followed by the view's own string; with no view it is the
        // prefix alone, trailing space included.
        String ret;
        ret = "ConfigScreenPanel ";
        if (currentConfigView != null) {
            ret += currentConfigView.toString();
        }
        return ret;
    }

    /**
     * Free all resources.
     */
    void destroy() {
        // Listeners go first, so no agent or tree event reaches the panel while its view is being
        // destroyed. Nothing here registers them again, so a destroyed panel stays deaf to both
        // kinds of event.
        pairModel.removeAgentChangeListener(this);
        pairModel.getTreeModel().removeTreeModelListener(this);
        // The current view is detached from the controller and destroyed, then every child, the
        // root pane included, is removed from this panel.
        removeConfigView(currentConfigView);
        removeAll();
    }

    /**
     * Node changes, insertions and removals are ignored; only a structure change acts on the view.
     */
    @Override
    public void treeNodesChanged(TreeModelEvent e) {
    }

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) {
    }

    /**
     * Refreshes the active view from its model when the tree structure changes and the NE is connected.
     */
    @Override
    public void treeStructureChanged(TreeModelEvent e) {
        // Counts as disconnected when there is no current model or the model has no network
        // element, so an early event before init does nothing.
        boolean isConnected = false;
        if (currentConfigScreenModel != null && currentConfigScreenModel.getMetaLightNE() != null) {
            isConnected = currentConfigScreenModel.getMetaLightNE().isConnected();
        }
        // Refreshes the view from the data already in its model; unlike switchView with refresh
        // enabled, nothing is reloaded from the network element here.
        if (currentConfigView != null && currentConfigScreenModel != null && isConnected) {
            currentConfigView.refreshFromModel();
        }
    }
}
