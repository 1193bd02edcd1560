/*
 * Builds and coordinates the per-network-element screen: the constructor creates the config
 * screen, pair tree, alarm status, wizard and status bar panels and registers listeners, and
 * init() must then run to create the menu and start the controller. Connection status events from
 * the element's connection manager reach the menu and wizard panel first, then fan out to the
 * locally registered listeners, and on login can reopen a wizard saved in Persistency. Wizard mode
 * hides the common menu bar and makes the pair tree insensitive, and exiting restores both.
 * destroy() tears the panels down and nulls their fields, so most methods fail if called
 * afterwards.
 */
package com.taldaTia.pcgui;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.version.MLVersion;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.ListenerList;
import com.taldaTia.util.Persistency;
import com.taldaTia.version.ProductSupport;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

/**
 * Also acts as the tree's expansion listener: treeWillExpand vetoes opening disabled CPE nodes or
 * inaccessible nodes, and expand or collapse makes the node recalculate its tree status.
 */
public class TopFrame extends JPanel implements ConnectionStatusListener, TreeWillExpandListener, TreeExpansionListener {
	private ConfigScreenPanel configScreenPanel;
	private AlarmStatusPanel alarmStatusPanel; 
	private PairTreePanel pairTreePanel; 
	private WizardPanel wizardPanel;
	private StatusBar statusBar;
	private TopFrameMenu menuBar;
	/**
	 * Set by setWizardMode, exitWizardMode and setWizardModeEnabled; it is kept apart from the
	 * persisted "wizardMode" property.
	 */
	private boolean wizardMode;
	private Controller controller;
	/**
	 * Static, so every instance shares it; it starts false and isEMSLaunch() returns it.
	 */
	private static boolean isEMSLaunch=false;
	/**
	 * Common frame that owns the menu bar, the tabs, the links tree and the frame-wide wizard mode
	 * flag.
	 */
	private  com.actelis.pcgui.TopFrame commTopFrame;
	private VersionNetworkElement versionNetworkElement;
	/**
	 * Holds class/listener pairs; connectionStatusChanged walks it in steps of two.
	 */
	private ListenerList listenerList; 
	
	/**
	 * The order matters: cretaePanels must run before initListeners, which reads statusBar and
	 * alarmStatusPanel and would hit nulls otherwise. Tab index 1 is the logical tab, the same
	 * index isLogicalTabSelected tests.
	 */
	TopFrame(VersionNetworkElement newNetworkElement){
		versionNetworkElement=newNetworkElement;
		commTopFrame=versionNetworkElement.getCommonTopFrame();
		 controller=new Controller(this);
		listenerList = new ListenerList(); 
		cretaePanels();
		initListeners();
		LogWindow.getComInstance().selectLogWindow();
		GlobalResources.getComTopFrame().setTabEnabled(1,false);//by default the logical tab is disabled
	}
	   
	private void initListeners() {
		versionNetworkElement.getConnectionManager().addConnectionStatusListener(this);
		versionNetworkElement.getPairModel().addTL1ActivityListener(statusBar.getTL1ActivityLed());
		addConnectionStatusListener(statusBar);
		addConnectionStatusListener(statusBar.getNeStatus());
		addConnectionStatusListener(alarmStatusPanel);
		 // Registered with the Toolkit, so it sees key presses in every window of the application,
		 // not only this panel; F5 refreshes the current view from the element and the event is
		 // consumed.
		 AWTEventListener listener = new AWTEventListener() {
	       
			public void eventDispatched(AWTEvent ev) {
	            if (ev instanceof KeyEvent) {
	                KeyEvent key = (KeyEvent)ev;
	                if (key.getID() == KeyEvent.KEY_PRESSED) {
	                    String keyT = KeyEvent.getKeyText(key.getKeyCode());
	                    if (keyT.equals("F5")) {
							refreshCurrentView();
							key.consume();
						}
	                }
	            }
	        }
	    };
	    Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.KEY_EVENT_MASK);
	}
	
	/**
	 * Undoes the connection-manager, TL1-activity and local listener registrations; destroy calls
	 * it first, while statusBar is still non-null.
	 */
	private void removeListeners() {
		versionNetworkElement.getConnectionManager().removeConnectionStatusListener(this);
		versionNetworkElement.getPairModel().removeTL1ActivityListener(statusBar.getTL1ActivityLed());
		removeConnectionStatusListener(statusBar);
		removeConnectionStatusListener(alarmStatusPanel);
		removeConnectionStatusListener(statusBar.getNeStatus());
	} 


	
	/**
	 * The config screen panel must exist before initWizardPanel, which adds the wizard into it,
	 * and the status bar before setAnimator reads its activity LED.
	 */
	private void cretaePanels() {
		configScreenPanel = new ConfigScreenPanel((PairModel)versionNetworkElement.getPairModel());
		pairTreePanel = new PairTreePanel(this, (PairModel)versionNetworkElement.getPairModel());
		alarmStatusPanel = new AlarmStatusPanel(this, ((PairModel)versionNetworkElement.getPairModel()).getAlarmStatusModel());
		statusBar = new StatusBar(versionNetworkElement);
		initWizardPanel();
		versionNetworkElement.getPairModel().setAnimator(statusBar.getTL1ActivityLed());
	}

	private void initWizardPanel() {
		wizardPanel = new WizardPanel(versionNetworkElement);
		// Width 9999 with a fixed height of 125 lets the NORTH slot stretch it across the panel
		// while the height stays fixed; it stays hidden until setWizardMode.
		wizardPanel.setPreferredSize(new Dimension(9999, 125));
		wizardPanel.setMaximumSize(new Dimension(9999, 125));
		wizardPanel.setMinimumSize(new Dimension(9999, 125));
		configScreenPanel.add(wizardPanel, BorderLayout.NORTH);
		wizardPanel.setVisible(false);
	}

	/**
	 * Creates the menu here rather than in the constructor; connectionStatusChanged and the wizard
	 * methods use menuBar, so this must run before events arrive.
	 */
	void init() {
		menuBar = new TopFrameMenu((PairModel)versionNetworkElement.getPairModel());
		controller.init();
		menuBar.checkAvailability();
		configScreenPanel.init();
		statusBar.init();
	}
	
	/**
	 * After this the panel fields are null. The search field is cleared only when this element's
	 * key equals the common frame's first element.
	 */
	public void destroy() {
		removeListeners();
		configScreenPanel.destroy();
		configScreenPanel = null;
		if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion() != null) {
			// clear the search panel when this is the first network element
			if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion().getKey().equals(versionNetworkElement.getKey())) 
				GlobalResources.getComTopFrame().getLinksTreePanel().getSearchPanel().clearTxtSearchField();
		}
		
		// the alarm status panel and status bar are destroyed only when there is no multi-NE alarm status panel
		if (GlobalResources.getComTopFrame().getMultiNeAlarmStatusPanel() == null) {
			// When a multi-NE alarm status panel exists, these two panels are left alive and their
			// fields keep their references.
			alarmStatusPanel.destroy();
			alarmStatusPanel = null;
			if (statusBar!=null) {
				statusBar.destroy();
				statusBar = null;
			}
		}
		wizardPanel.destroy();
		wizardPanel = null;
		controller.destroy();
		controller = null;
		pairTreePanel.destroy();
		pairTreePanel = null;
		menuBar.destroy();
		menuBar = null;
		System.out.println("TopFrame Ver 2 destroy");
		
	}

	private void clearView() {
		if (configScreenPanel != null) {
			configScreenPanel.removeAll();
			configScreenPanel = null;
		}
	}

	public PairTreePanel getTreePanel() {
		return pairTreePanel;
	}

	public AlarmStatusPanel getAlarmStatusPanel() {
		return alarmStatusPanel;
	}

	public ConfigScreenPanel getConfigScreenPanel() {
		return configScreenPanel;
	}
	public WizardPanel getWizardPanel() {
		return wizardPanel;
	}

	public StatusBar getStatusBar() {
		return statusBar;
	}
	
	public TopFrameMenu getMenu() {
		return menuBar;
	}

	public JMenuBar getJMenuBar() {
		return commTopFrame.getJMenuBar();
	}

	/**
	 * Same as the two-argument form with no CPE selected.
	 */
	public void setWizardMode(String wizardName) {
		setWizardMode(wizardName, null);
	}

	/**
	 * The view refresh is wrapped so a RuntimeException is printed and the wizard still opens. The
	 * links tree is moved to this element, the menu bar is removed and the pair tree is made
	 * insensitive so navigation stays inside the wizard.
	 */
	public void setWizardMode(String wizardName, CAid aid) {
		wizardMode = true;
		wizardPanel.setSelectedCPE(aid);
		try {
			configScreenPanel.getCurrentConfigView().refreshFromModel();
		} catch (RuntimeException exc) {
			exc.printStackTrace();	
		}
		commTopFrame.setWizardMode(true);
		commTopFrame.getLinksTreePanel().navigateToElementInTree(versionNetworkElement.getKey());
		wizardPanel.setWizard(wizardName,versionNetworkElement);
		wizardPanel.setVisible(true);
		commTopFrame.setJMenuBar(null);
		pairTreePanel.setSensitive(false);
	}
	
	public boolean isWizardMode() {
		return wizardMode;
	}
	
	/**
	 * Changes only the flag; no panel, menu or tree state is touched.
	 */
	public void setWizardModeEnabled(boolean value){
		wizardMode = value;
	}
	


	/**
	 * Reverses setWizardMode: the element's own menu is put back and checkAvailability
	 * re-evaluates its items before the tree is re-enabled.
	 */
	public void exitWizardMode() {
		wizardMode = false;
		wizardPanel.setVisible(false);
		try {
			configScreenPanel.getCurrentConfigView().refreshFromModel();
		} catch (RuntimeException exc) {
			exc.printStackTrace();
		}
		commTopFrame.setJMenuBar(versionNetworkElement.getMenu());
		menuBar.checkAvailability();
		pairTreePanel.setSensitive(true);
		commTopFrame.setWizardMode(false);
	}

	/**
	 * Delegates to the tree panel through the two-argument form.
	 */
	public void navigate(ConfigScreenModel model, boolean logicalNav, boolean closeOtherBranches) {
		navigate(model, closeOtherBranches);
	}

	void navigate(ConfigScreenModel model, boolean closeOtherBranches) {
		getTreePanel().navigate(model,closeOtherBranches);
	}
	public void navigate(ConfigScreenModel model) {
		navigate(model, false);
	}

	/**
	 * Looks up the model in the pair tree model of the globally selected element, using this
	 * element's attached object and the alarm's aid.
	 */
	public void navigateAlarm(CAid aid) {
		ConfigScreenModel model = ((PairTreeModel)GlobalResources.getSelectedNetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(versionNetworkElement.getAttached(), aid);
		navigate(model);
	}

	/**
	 * Invalidate then validate forces the common frame to lay out again before it is repainted.
	 */
	public void refresh() {
		commTopFrame.invalidate();
		commTopFrame.validate();
		commTopFrame.repaint();
	}	

	private final ContextHelp contextHelp = new ContextHelp();

	/**
	 * Off Windows, the bundled help set opens on the page named by the current view's class. On
	 * Windows a help file name is built from the first supported of HELP_50, HELP_600, HELP_1300
	 * and HELP_130, then opened with hh.exe, or the help folder opens in Explorer.
	 */
	public void showHelp() {
		// without hh.exe (not Windows): the help set the program ships, on the current screen's page
		if (!System.getProperty("os.name").startsWith("Windows")) {
			contextHelp.ShowHelp(configScreenPanel.getCurrentConfigView().getClass().getSimpleName(), "help/Help.hs");
			return;
		}
		try {
			String hlpfile = null;
			String hlp130 = "MetaLIGHT_130";
			String hlp1300 = "MetaLIGHT_1300";
			String hlp50 = "MetaLIGHT_50";
			String hlp600 = "MetaLIGHT_600";
			String hlpPostfix = "_Help.chm";
			String helpPath = "\\Documentation\\help\\";
			// Connected case: version data comes from the attached element's product support and
			// version.
			if ((versionNetworkElement.getPairModel().getPair() != null) && (versionNetworkElement.getPairModel().getPair().getAttached() != null)) {
				ProductSupport productSupport = null;
				if (versionNetworkElement.getPairModel().getPair().getAttached().getIProductSupport() instanceof ProductSupport)
					productSupport = (ProductSupport) versionNetworkElement.getPairModel().getPair().getAttached().getIProductSupport();
				// The cast above is skipped when the support object is not a ProductSupport, which
				// leaves productSupport null. No help file name is built then.
				if (productSupport != null) {
				// Example: with the program's directory as the base, major string "5", minor 3 and
				// HELP_1300 supported, the name is base + "\Documentation\help\" + the prefix +
				// "_R5.3_Help.chm".
				int lastMLMinorVer = productSupport.getMinorVersion();
				String lastMajorVersion = MLVersion
						.getNeMajorBuildString(versionNetworkElement.getPairModel().getPair().getAttached().getMLVersion().toString());
				if (productSupport.isSupported(SupportItem.HELP_50)) {
					hlpfile = (getMavDir() + helpPath + hlp50 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix);
				}
				else if(productSupport.isSupported(SupportItem.HELP_600))
					hlpfile = (getMavDir() + helpPath + hlp600 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix);
				else if (productSupport.isSupported(SupportItem.HELP_1300)) {
					hlpfile = (getMavDir() + helpPath + hlp1300 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix);
				} else if (productSupport.isSupported(SupportItem.HELP_130)) {
					hlpfile = (getMavDir() + helpPath + hlp130 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix);
				}
				}
			}
			else {
				// Offline case: uses the version last recorded by the connection manager; if
				// either key is missing, hlpfile stays null and the help folder is shown instead.
				String lastMLVer = Persistency.getProperty("ConnectionManager.last_connect");
				Integer lastMLMinorVerInreger = Persistency.getIntegerProperty("ConnectionManager.last_connect_minor_build");
				if ((lastMLVer != null) && (lastMLMinorVerInreger != null)) {
					int lastMLMinorVer = lastMLMinorVerInreger;
					String lastMajorVersion = MLVersion.getNeMajorBuildString(lastMLVer);
					ProductSupport productSupport = new ProductSupport(MLVersion.getNeModel(lastMLVer), MLVersion.getNeMajorBuild(lastMLVer), lastMLMinorVer,
							null, null);
					// In the HELP_50 and HELP_600 branches the major string goes through new
					// Double, so "5" becomes "5.0" and minor 3 gives "_R5.0.3".
					if (productSupport.isSupported(SupportItem.HELP_50))
						hlpfile = (getMavDir() + helpPath + hlp50 + "_R" + new Double(lastMajorVersion) + "." + lastMLMinorVer + hlpPostfix);
					else if (productSupport.isSupported(SupportItem.HELP_600))
						hlpfile = (getMavDir() + helpPath + hlp600 + "_R" + new Double(lastMajorVersion) + "." + lastMLMinorVer + hlpPostfix);
					else if (productSupport.isSupported(SupportItem.HELP_1300)) {
						hlpfile = (getMavDir() + helpPath + hlp1300 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix);
					} else if (productSupport.isSupported(SupportItem.HELP_130)) {
						hlpfile = (getMavDir() + helpPath + hlp130 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix);
					}

				}
				
			}
				
			// The first java.library.path directory that contains hh.exe is used, and the method
			// returns after launching.
			StringTokenizer paths = new StringTokenizer(System.getProperty("java.library.path"), System.getProperties().getProperty("path.separator"));
			while (paths.hasMoreTokens()) {
				String path = paths.nextToken();
				if ((new File(path, "hh.exe")).exists()) {
					if ((hlpfile != null) && (new File(hlpfile).exists())) {
						Runtime.getRuntime().exec(new String[] {path + "\\hh.exe", hlpfile});
					}
					else {
						Runtime.getRuntime().exec(new String[] {path + "\\Explorer.exe", getMavDir() + helpPath});
					}
					return;
				}
			}

			// Reached only when no library path directory holds hh.exe; the help folder itself is
			// tried.
			String newPath = (getMavDir() + helpPath);
			if ((hlpfile != null) && (new File(hlpfile).exists())) {
				Runtime.getRuntime().exec(new String[] {newPath + "hh.exe", hlpfile});
			}
			else {
				Runtime.getRuntime().exec(new String[] {newPath + "\\Explorer.exe", newPath});
			}
				
		} catch (IOException e) {
			(new ExcHandler()).handle(e);
		}
	}
			
	/**
	 * An EMS launch takes the directory from the common frame; otherwise it is the process working
	 * directory.
	 */
	public String getMavDir() {
		if(GlobalResources.getComTopFrame().isEMSLaunch())
			return GlobalResources.getComTopFrame().getMavDir();
		else {
			return (String) (System.getProperties().get("user.dir"));
		}
	}
	
	/**
	 * Example: heap 262144 KB with 65536 KB free gives used 196608 KB; the percent format turns
	 * 0.75 into 75%.
	 */
	public void showMemoryStatus() {
		String msg = MessageFormat.format(
				"Memory Status:\n  Heap - {0,number,integer} KB,\n  Free - {1,number,integer} KB,\n  Used - {2,number,integer} ({3,number,percent}).", 
				new Object[] {
						new Long(Runtime.getRuntime().totalMemory()/1024), 
						new Long(Runtime.getRuntime().freeMemory()/1024), 
						new Long((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024),
						new Double(((double)Runtime.getRuntime().totalMemory()-(double)Runtime.getRuntime().freeMemory())/(double)Runtime.getRuntime().totalMemory())
				});
		MessageDialog.showNotificationDialog(commTopFrame,  msg);
	}

	/**
	 * The menu and wizard panel are told first, then the registered listeners. Pairs are read from
	 * the end, so the listener added last is told first.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		DebugUtil.println("Version TopFrame connectionStatusChanged .. "+event, 2);
		menuBar.connectionStatusChanged( event);
		wizardPanel.connectionStatusChanged(event);
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ConnectionStatusListener.class) {
               ((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(event);
            }              
        }    
		// On login, a wizard saved as open in Persistency is shown again by its saved name.
		if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN) && getWizardModePersistency()) {
			controller.doShowWizard(new String[]{Persistency.getProperty("wizardName")}, true);
		} 
		
	}

	public Controller getController(){
		return controller;
	}
	
	public boolean isEMSLaunch() {
		return TopFrame.isEMSLaunch;
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException {
		// For a CPE equipment node, the first index of its aid picks the CPE; expansion is vetoed
		// when that CPE is disabled. Any other node is vetoed when not accessible.
		CAid aid = ((ConfigScreenModel) treeExpansionEvent.getPath().getLastPathComponent()).getAid();
		if((aid instanceof EQPTAid) && (aid.getPrefix()==AIDPrefix.CPE)) {
			if(versionNetworkElement.getPairModel().getAttached().getICPE(aid.getIndexes()[0]).isDisabled())
				throw new ExpandVetoException(treeExpansionEvent);
		}
		else {
			if(!((ConfigScreenModel) treeExpansionEvent.getPath().getLastPathComponent()).isAccesible()) {
				throw new ExpandVetoException(treeExpansionEvent);
			}
		}
	}

	@Override
	public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) {}

	@Override
	public void treeExpanded(TreeExpansionEvent event)  {	
		((ConfigScreenModel)event.getPath().getLastPathComponent()).calculateNewTreeStatus();
	}

	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
		((ConfigScreenModel)event.getPath().getLastPathComponent()).calculateNewTreeStatus();
	}

	/**
	 * The null checks cover F5 presses when no view is shown or after destroy has nulled
	 * configScreenPanel.
	 */
	private void refreshCurrentView() {
		if (configScreenPanel != null && configScreenPanel.getCurrentConfigView() != null) {
			configScreenPanel.getCurrentConfigView().doRefreshFromNE();
		}
	}
	
	/**
	 * Returns null once configScreenPanel is gone.
	 */
	public String getConfigPanelTitle() {
		if (configScreenPanel != null) {
			return configScreenPanel.getTitle();
		}
		else {
			return null;
		}
	}
	public String getRunningVersion() {
		
		return versionNetworkElement.getCommonRunningVersion();
	}
	private void setWizardModeFromPersistency() {
		wizardMode = getWizardModePersistency();
	}
	
	/**
	 * Each persistency setter saves straight away, so the value survives a restart.
	 */
	public void setWizardModePersistency(boolean wizardMode) {
		Persistency.setProperty("wizardMode", wizardMode);
		Persistency.save();
	}
	
	public void setWizardNamePersistency(String wizardName) {
		Persistency.setProperty("wizardName", wizardName);
		Persistency.save();
	}
	
	public void setWizardAidPersistency(String aid) {
		Persistency.setProperty("wizardAid", aid);
		Persistency.save();
	}
	
	/**
	 * An absent property counts as false.
	 */
	public boolean getWizardModePersistency() {
		if(Persistency.getBooleanProperty("wizardMode") != null)
			return Persistency.getBooleanProperty("wizardMode");	
		else return false;
		}
	
	public String getWizardNamePersistency() {
		return Persistency.getProperty("wizardName");	
	}
	
	public CAid getWizardAidPersistency() {
		return Aid.valueOf(Persistency.getProperty("wizardAid"));	
	}
	
	public String getWizardStepPersistency() {
		return Persistency.getProperty("wizardStep");	
	}
	/**
	 * Delegates to the menu, so it needs init() to have run.
	 */
	public boolean getPeriodicRefresh() {
		return menuBar.getPeriodicRefresh();
	}
	
	public void reversePeriodicRefresh() {
		menuBar.reversePeriodicRefresh();
	}
	
	public ConfigScreenModel getSelectedConfigScreenModel() {
		return getTreePanel().getSelectedConfigScreenModel() ;
	}

	public VersionNetworkElement getVersionNetworkElement() {
		return versionNetworkElement;
	}
	
	/**
	 * Listeners are filed under ConnectionStatusListener.class, the key connectionStatusChanged
	 * matches on.
	 */
	void addConnectionStatusListener (ConnectionStatusListener listener) {
		listenerList.add(ConnectionStatusListener.class, listener);
	}

	void removeConnectionStatusListener (ConnectionStatusListener listener) {
		listenerList.remove(ConnectionStatusListener.class, listener);
		
	}

	/**
	 * Tab 1 is the logical tab and tab 0 the physical tab of the common frame.
	 */
	public boolean isLogicalTabSelected() {
		return versionNetworkElement.getCommonTopFrame().getSelectedTab()==1;
	}

	public boolean isPhysicalTabSelected() {
		return versionNetworkElement.getCommonTopFrame().getSelectedTab()==0;
	}


}
