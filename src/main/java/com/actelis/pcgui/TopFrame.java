package com.actelis.pcgui;

import com.actelis.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.actelis.commontoversion.IMultiNeAlarmsTableModel;
import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.linkstree.LinksTreePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * The main window. Its left side holds the links tree (one node for each network element) over
 * two tabs: the physical tab shows the selected element's own tree and the logical tab the
 * multi-element tree. The selected element's screens fill the centre, and its alarm panel and
 * status bar the bottom. Before any element is logged in the window shows a short notice and a
 * menu bar with Connect, TL1 log and Exit.
 */
public class TopFrame extends JFrame {

    /**
     * These indexes follow the order of the addTab calls in the constructor. Reordering the tabs
     * means changing them too.
     */
    public static final int PHYSICAL_TAB = 0;
    public static final int LOGICAL_TAB = 1;

    /**
     * Static, so the last TopFrame built sets them. isSimulateMode and getController read them
     * without an instance.
     */
    private static boolean simulateMode;
    private static Controller controller;

    private final LinksTreePanel linksTreePanel;
    private final MultiNeTreePanel multiNeTreePanel;
    private final MultiNeAlarmStatusPanel multiNeAlarmStatusPanel;
    private IMultiNeAlarmsTableModel multiNeAlarmsTableModel;
    private IMultiNeAlarmsSummeryTableModel alarmsSummery;
    private final JTabbedPane tabs;
    private final JPanel physicalHolder;
    private final JPanel centerHolder;
    private final JPanel southHolder;
    private final JLabel notice;
    private final JMenuBar startMenuBar;

    private NetworkElement shownElement;
    private boolean wizardMode;
    private boolean modalMode;
    private boolean wizardSelectionMode;
    private boolean emsLaunch;
    private String mavDir;
    private IVersionNetworkElement currentCO;
    private IVersionNetworkElement currentCPE;
    private IWizardStep currentSwitchWizardStep;
    private final List<String> selectedKeys = new ArrayList<String>();
    private int selectedKeyIndex;
    private String[] actionParameters;

    public TopFrame(String[] args) {
        super(GlobalResources.getLocalString("TopFrame.Title"));
        // A flag must match a whole argument, but case does not matter, so "-SIMULATE" also
        // counts.
        simulateMode = findFlag(args, "-simulate");
        emsLaunch = findFlag(args, "-EMS_LAUNCH");
        mavDir = System.getProperty("user.dir");
        // Must be created before createStartMenuBar, since menuItem registers it as the listener
        // of every start menu item.
        controller = new Controller(this);
        GlobalResources.setTopFrame(this);
        setIconImage(UIResources.ICON_TOPFRAME.getImage());
        // The close box does nothing by itself. Closing always goes through controller.exit in the
        // listener below.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                controller.exit();
            }
        });

        linksTreePanel = new LinksTreePanel(this);
        multiNeTreePanel = new MultiNeTreePanel();
        multiNeAlarmStatusPanel = new MultiNeAlarmStatusPanel();
        physicalHolder = new JPanel(new BorderLayout());
        tabs = new JTabbedPane();
        tabs.addTab(GlobalResources.getLocalString("TopFrame.Tab.Physical"), physicalHolder);
        tabs.addTab(GlobalResources.getLocalString("TopFrame.Tab.Logical"), multiNeTreePanel);
        // The logical tab starts disabled. setTabEnabled(LOGICAL_TAB, true) turns it on.
        tabs.setEnabledAt(LOGICAL_TAB, false);

        JSplitPane west = new JSplitPane(JSplitPane.VERTICAL_SPLIT, linksTreePanel, tabs);
        // The links tree takes a quarter of any extra height and the tabs the rest.
        west.setResizeWeight(0.25);
        west.setPreferredSize(new Dimension(280, 600));

        // Kept in a field so clearElementView can put the same notice back.
        notice = new JLabel(GlobalResources.getLocalString("TopFrame.NotConnected"), SwingConstants.CENTER);
        centerHolder = new JPanel(new BorderLayout());
        centerHolder.add(notice, BorderLayout.CENTER);
        southHolder = new JPanel(new BorderLayout());
        southHolder.setBorder(BorderFactory.createEmptyBorder());

        JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, west, centerHolder);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(main, BorderLayout.CENTER);
        getContentPane().add(southHolder, BorderLayout.SOUTH);

        startMenuBar = createStartMenuBar();
        setJMenuBar(startMenuBar);
        setSize(1100, 760);
        setLocationRelativeTo(null);
    }

    private static boolean findFlag(String[] args, String flag) {
        // No arguments means no flags.
        if (args == null) {
            return false;
        }
        for (String arg : args) {
            if (flag.equalsIgnoreCase(arg)) {
                return true;
            }
        }
        return false;
    }

    private JMenuBar createStartMenuBar() {
        JMenuBar bar = new JMenuBar();
        JMenu session = new JMenu(GlobalResources.getLocalString("TopFrame.Menu.Session"));
        session.add(menuItem("TopFrame.Menu.Connect", "do:logindialog"));
        session.addSeparator();
        session.add(menuItem("TopFrame.Menu.Exit", "do:exit"));
        JMenu view = new JMenu(GlobalResources.getLocalString("TopFrame.Menu.View"));
        view.add(menuItem("TopFrame.Menu.TL1Log", "do:showtl1log"));
        bar.add(session);
        bar.add(view);
        return bar;
    }

    private JMenuItem menuItem(String key, String command) {
        JMenuItem item = new JMenuItem(GlobalResources.getLocalString(key));
        item.setActionCommand(command);
        item.addActionListener(controller);
        return item;
    }

    public static boolean isSimulateMode() {
        return simulateMode;
    }

    public static Controller getController() {
        return controller;
    }

    public LinksTreePanel getLinksTreePanel() {
        return linksTreePanel;
    }

    public MultiNeTreePanel getMultiNeTreePanel() {
        return multiNeTreePanel;
    }

    /** The object selected in the logical (connectivity) tab, or null. */
    public Object getConnectivityObject() {
        return multiNeTreePanel.getSelectedObject();
    }

    public MultiNeAlarmStatusPanel getMultiNeAlarmStatusPanel() {
        return multiNeAlarmStatusPanel;
    }

    /** The multi-element alarm status model; this window keeps none. */
    public MultiNeAlarmsStatusTableModel getMultiNeAlarmsStatusTableModel() {
        return null;
    }

    public IMultiNeAlarmsTableModel getMultiNeAlarmsTableModel() {
        return multiNeAlarmsTableModel;
    }

    /** Rebuilds the multi-element alarm table from the alarms the AlarmsManager holds now. */
    public void setMultiNeAlarmsTableModel() {
        multiNeAlarmStatusPanel.refreshAlarms();
    }

    /**
     * Synchronized so callers on different threads get the same lazily made model.
     */
    public synchronized IMultiNeAlarmsSummeryTableModel getMultiNeAlarmsSummeryTableModel() {
        if (alarmsSummery == null) {
            alarmsSummery = new MultiNeAlarmsSummeryTableModel();
        }
        return alarmsSummery;
    }

    /** The version element of the first network element in the links tree, or null. */
    public IVersionNetworkElement getFirstElementNetworkVersion() {
        NetworkElement first = linksTreePanel.getFirstNetworkElement();
        return first == null ? null : first.getVerNetworkElement();
    }

    public void selectPhysicalTab() {
        tabs.setSelectedIndex(PHYSICAL_TAB);
    }

    public void setTabEnabled(int index, boolean enabled) {
        // An index outside the tabs is ignored instead of letting JTabbedPane throw.
        if (index >= 0 && index < tabs.getTabCount()) {
            tabs.setEnabledAt(index, enabled);
        }
    }

    public int getSelectedTab() {
        return tabs.getSelectedIndex();
    }

    public boolean isLogicalTabShown() {
        return tabs.getSelectedIndex() == LOGICAL_TAB;
    }

    /**
     * While a modal dialog of an element is open the links tree and tabs take no input, so the
     * user cannot switch to another element under it.
     */
    public void setModalMode(boolean modal) {
        modalMode = modal;
        linksTreePanel.setEnabled(!modal);
        tabs.setEnabled(!modal);
    }

    public boolean isEMSLaunch() {
        return emsLaunch;
    }

    public String getMavDir() {
        return mavDir;
    }

    /** In wizard mode the links tree is locked so the wizard keeps its element. */
    public void setWizardMode(boolean mode) {
        wizardMode = mode;
        linksTreePanel.setSensitive(!mode);
    }

    public boolean isWizardMode() {
        return wizardMode;
    }

    public boolean getWizardSelectionMode() {
        return wizardSelectionMode;
    }

    public void setWizardSelectionMode(boolean mode) {
        wizardSelectionMode = mode;
        // Turning the mode off drops the saved elements; turning it on keeps whatever
        // saveSelectedNodes stored.
        if (!mode) {
            selectedKeys.clear();
            selectedKeyIndex = 0;
        }
    }

    /**
     * Remembers the elements selected in the links tree when a wizard starts, and the wizard's
     * action parameters; with more than one element selected the wizard then runs on each in turn
     * (see moveNextElement).
     */
    public void saveSelectedNodes(String[] parameters) {
        actionParameters = parameters;
        selectedKeys.clear();
        selectedKeys.addAll(linksTreePanel.getSelectedKeys());
        selectedKeyIndex = 0;
        // With zero or one element selected, the wizard runs once and selection mode stays off.
        wizardSelectionMode = selectedKeys.size() > 1;
    }

    /**
     * Selects the next saved element that is still logged in; false when none is left.
     */
    public boolean moveNextElement() {
        // Pre-increment: index 0 is the element shown when the wizard started, so the first call
        // looks at index 1. Elements that logged out or have no version element are skipped. Once
        // past the end, every later call returns false until the keys are saved again.
        while (++selectedKeyIndex < selectedKeys.size()) {
            NetworkElement ne = NeMng.getInstance().getNe(selectedKeys.get(selectedKeyIndex));
            if (ne != null && ne.isLoggedIn() && ne.getVerNetworkElement() != null) {
                linksTreePanel.navigateToElementInTree(ne.getKey());
                return true;
            }
        }
        return false;
    }

    public String[] getActionParameters() {
        return actionParameters;
    }

    public NetworkElement getCurrentNetworkElement() {
        return shownElement;
    }

    public IVersionNetworkElement getCurrentCO() {
        return currentCO;
    }

    public void setCurrentCO(IVersionNetworkElement co) {
        currentCO = co;
    }

    public IVersionNetworkElement getCurrentCPE() {
        return currentCPE;
    }

    public void setCurrentCPE(IVersionNetworkElement cpe) {
        currentCPE = cpe;
    }

    public IWizardStep getCurrentSwitchWizardStep() {
        return currentSwitchWizardStep;
    }

    public void setCurrentSwitchWizardStep(IWizardStep step) {
        currentSwitchWizardStep = step;
    }

    public void refresh() {
        // After components are swapped, invalidate and validate lay the window out again before it
        // repaints.
        invalidate();
        validate();
        repaint();
    }

    /**
     * Shows the screens of a logged-in element: its tree in the physical tab, its views in the
     * centre, its alarms and status bar at the bottom and its menu bar. Must run on the event
     * thread.
     */
    public void showNetworkElement(NetworkElement ne) {
        IVersionNetworkElement ver = ne == null ? null : ne.getVerNetworkElement();
        // An element without a version element or config screen gets the empty view rather than a
        // partial one.
        if (ver == null || ver.getConfigScreenPanel() == null) {
            clearElementView();
            return;
        }
        shownElement = ne;
        // Clears the previous element's screens first, so they never stay beside the new ones.
        physicalHolder.removeAll();
        centerHolder.removeAll();
        southHolder.removeAll();
        addIfPresent(physicalHolder, ver.getPairTreePanel(), BorderLayout.CENTER);
        addIfPresent(centerHolder, ver.getConfigScreenPanel(), BorderLayout.CENTER);
        addIfPresent(southHolder, ver.getAlarmsPanel(), BorderLayout.CENTER);
        addIfPresent(southHolder, ver.getStatusbar(), BorderLayout.SOUTH);
        // In wizard mode the current menu bar is left as it is.
        if (!wizardMode) {
            // An element without a menu of its own gets the start menu.
            setJMenuBar(ver.getMenu() != null ? ver.getMenu() : startMenuBar);
        }
        setTitle(GlobalResources.getLocalString("TopFrame.Title") + " - " + ne.getTitle());
        selectPhysicalTab();
        refresh();
    }

    /**
     * A screen whose first refresh fails is reported and the rest of the element's screens are
     * still shown.
     */
    private static void addIfPresent(JPanel holder, Component c, String where) {
        if (c != null) {
            try {
                holder.add(c, where);
            } catch (RuntimeException exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Takes the screens of an element away after it logged out; the start menu comes back when
     * no element is shown.
     */
    public void hideNetworkElement(NetworkElement ne) {
        // Compared by identity; hiding an element that is not shown changes nothing.
        if (ne == shownElement) {
            clearElementView();
        }
    }

    private void clearElementView() {
        shownElement = null;
        physicalHolder.removeAll();
        centerHolder.removeAll();
        southHolder.removeAll();
        centerHolder.add(notice, BorderLayout.CENTER);
        setJMenuBar(startMenuBar);
        setTitle(GlobalResources.getLocalString("TopFrame.Title"));
        refresh();
    }

    /** The element whose screens the window shows now, or null. */
    public NetworkElement getShownElement() {
        return shownElement;
    }
}
