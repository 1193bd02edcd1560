/*
 * Wraps one common NetworkElement from the shared GUI package and gives it this version's pair
 * model, connection manager, TL1 worker, controller and top frame. The constructor builds the
 * PairModel and ConnectionManager, registers this object as their TL1-activity and
 * connection-status listener, and links itself back onto the common element. Connection status
 * events drive the life cycle: a login persists version data and, for direct access, starts remote
 * CPE connections, while leaving the logged-in state clears queued TL1 tasks and unloads the top
 * frame. The many common* methods forward to the common element, its top frame or its links tree
 * panel. nodeDisconnected tears down the shared state and nulls those fields, so methods that use
 * them must not run after it.
 */
package com.taldaTia.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.Link;
import com.actelis.guipackage.linkstree.LinksTreePanel;
import com.actelis.guipackage.linkstree.TreeChangeEvent;
import com.actelis.guipackage.linkstree.TreeChangeEventType;
import com.taldaTia.metalight.TL1Worker;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.IConnectionManager;
import com.actelis.pcgui.IController;
import com.actelis.pcgui.IWizardPanel;
import com.actelis.pcgui.NeMng;
import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.model.IPairModel;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.tl1.TL1CommunicationInterface;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.tl1.TL1NetworkInterface;
import com.actelis.tl1.TL1SSHInterface;
import com.actelis.tl1.TL1TCPInterface;
import com.actelis.upgrade.interfaces.IUpgradeAgent;
import com.actelis.upgrade.interfaces.IVersionUpgrader;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.GroupException;
import com.actelis.utils.groupOperations.IGroupVersionNetworkElement;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiAction;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.actelis.utils.tl1.TL1ActivityListener;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.model.config.NetworkModel;
import com.taldaTia.pcgui.model.config.NetworkPTPModel;
import com.taldaTia.pcgui.model.config.SWReleaseModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.Persistency;
import com.taldaTia.version.ProductSupport;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * One instance exists per connected element and serves as version element, group-operation target,
 * connection-status listener, TL1 activity listener and upgrader; several interface methods have
 * empty bodies or return fixed values.
 */
public final class VersionNetworkElement implements IVersionNetworkElement,IGroupVersionNetworkElement, ConnectionStatusListener, TL1ActivityListener, IVersionUpgrader {


    
  /**
   * Prepended by doInvokeDialog to the first argument, turning a short dialog name into a name
   * under this package root.
   */
  private static final String VERSION_CLASS_PREFIX = "com.taldaTia.";
   /**
    * Serves as key to look up last connected version strings in Persistency.
    */
   public final static String LAST_CONNECT_VERSION_NAME = "ConnectionManager.last_connect";

   /**
    * Persistency key for the minor build, written on login only when the attached product support
    * is a ProductSupport.
    */
   final static String LAST_CONNECT_MINOR_BUILD = "ConnectionManager.last_connect_minor_build";
  
  /**
   * Copied from the common element at construction; it is also passed as the IP when removing this
   * node from the links tree, and it appears in titles and debug output.
   */
  private String key;
  private ConnectionManager connectionManager;
  private TL1Worker tL1Worker;
  private TopFrame topFrame;
  private IPairModel pairModel;
  /**
   * Starts empty and is only stored and returned here.
   */
  private String severity = "";
  /**
   * When true, connectAndLogin skips the read-only login notification.
   */
  private boolean automaticConnection;
  private NetworkElement commonNetworkElement;
  /**
   * Held with currentModalDialog so that disposeCurrentDialogs can close whatever dialog is open.
   */
  private ControlDialog currentControlDialog;
  /**
   * Null until the first connectAndLogin, which creates a fresh one on every call;
   * getTl1NetworkInterface depends on it being set.
   */
  private LoginDialogLogic loginDialogLogic;
  private ModalDialog currentModalDialog;
  /**
   * -1 for a direct connection; the remote-access constructor overwrites it with the peer index.
   */
  private int remoteAccessPeerIndex;
  /**
   * The proxy fields are set only by the remote-access constructor and stay null for direct
   * connections.
   */
  private String proxyIpAddress;
  private TL1NetworkInterface proxyTL1TCPInterface;
  private TL1CommunicationInterface proxyTL1CommunicationInterface ;
  private IController controller;

  /**
   * Order matters: the PairModel needs this object, the worker is taken from the common element,
   * the back link is set, and only then is the ConnectionManager created and this object
   * registered as its status listener.
   */
  VersionNetworkElement(NetworkElement newCommonNe,boolean newAutomaticConnection) {
      
    this.commonNetworkElement = newCommonNe;
    this.automaticConnection = newAutomaticConnection;
    this.key = newCommonNe.getKey();
    this.pairModel =  new PairModel(this);
    this.pairModel.addTL1ActivityListener(this);    
    this.tL1Worker = newCommonNe.getTL1Worker();
    this.currentControlDialog = null;
    this.currentModalDialog = null;
    this.remoteAccessPeerIndex = -1;
    // Back link that lets the common element reach this version element; nodeDisconnected clears
    // it again.
    this.commonNetworkElement.setVerNetworkElement(this);
    connectionManager = new ConnectionManager(this);
    this.connectionManager.addConnectionStatusListener(this);
    this.controller = new Controller(this);
  }

 
  /**
   * Remote-access variant: delegates with automatic connection on, then records the peer index and
   * takes the proxy key, network interface and TL1 communication interface from the given pair's
   * element.
   */
  VersionNetworkElement(NetworkElement newCommonNe, int peerIndex, IPairModel pair) {
      this(newCommonNe,true);
      
      remoteAccessPeerIndex = peerIndex;
      proxyIpAddress = pair.getINetworkElement().getKey();
      proxyTL1TCPInterface = pair.getINetworkElement().getTl1NetworkInterface();
      TL1NEInterface proxyTL1NEInterface = pair.getPair().getTL1NEInterface();
      proxyTL1CommunicationInterface = proxyTL1NEInterface.getTL1CommunicationInterface();
      // A new Controller replaces the one the delegated constructor made, after the proxy fields
      // are set.
      this.controller = new Controller(this);
    }
  
  private LoginDialogLogic getLoginDialogLogic() {
        return loginDialogLogic;
    }

    String getProxyIpAddress() {
        return proxyIpAddress;
    }

    public TL1CommunicationInterface getProxyTL1CommunicationInterface() {
        return proxyTL1CommunicationInterface;
    }
    
    public TL1NetworkInterface getProxyTL1TCPInterface() {
        return proxyTL1TCPInterface;
    }
    
    @Override
  public String getKey() {
    return key;
  }

    public int getRemoteAccessPeerIndex() {
        return remoteAccessPeerIndex;
    }
    
  @Override
  public boolean isRemoteAccess()
  {
    // Strictly greater than zero, so both the default -1 and a peer index of 0 count as direct
    // access.
    return remoteAccessPeerIndex > 0;
  }
  
  @Override
  public IConnectionManager getConnectionManager() {
    return connectionManager;
  }
  
   @Override
   public TL1Worker getTL1Worker(){
      return tL1Worker;
   }

   @Override
   public IPairModel getPairModel(){
      return pairModel;
   }
    
   @Override
   public IMetaLightNE getMetaLightNE() { 
       // Goes through the pair rather than pairModel.getAttached(), so it needs a pair to be
       // present.
       return (getPairModel().getPair().getAttached());
   }
   public synchronized TopFrame getTopFrame(){
      return topFrame;
   }
   
    /**
     * Null when there is no top frame; otherwise the frame's menu bar is cast to TopFrameMenu,
     * which fails with a ClassCastException if it is another type.
     */
    public TopFrameMenu getTopFrameMenu() 
    {
        if (topFrame == null) {
            return null;
        } else {
            return (TopFrameMenu) getMenu();
        }
    }

   public JMenuBar getMenu() {
        if (topFrame != null){
            return topFrame.getMenu();
        } else {
            return null;
        }
    }

  
  public String getSeverity(){
    return severity;
  }
  
  public void setSeverity(String newSeverity){
     severity = newSeverity;
  }
  
  @Override
  public String getTid() {
        // Empty string when there is no pair model or nothing is attached; getTitle relies on this
        // to fall back to the key.
        if (pairModel == null || pairModel.getAttached() == null) {
            return "";
        } else {
            return pairModel.getAttached().getTID();
        }
    }



  /**
   * Disconnects the pair, closes the network interface only when it is SSH or TCP, ignores any
   * failure while closing, and then ends the JVM with status 0.
   */
  void exit() {
    
    pairModel.disconnect(true);
        try {
            if (pairModel.getAttached().getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface || pairModel.getAttached().getInterface().getTL1NetworkInterface() instanceof TL1TCPInterface) {
                pairModel.getAttached().getInterface().getTL1NetworkInterface().close();
            }
        } catch (Exception e) {
            
        }
    System.exit(0);
  }

    public boolean getAutomaticConnection() {
        return automaticConnection;
    }

    public void setAutomaticConnection(boolean connect) {
        this.automaticConnection = connect;
    }

    
  
  
  /**
   * Null-safe: returns null once nodeDisconnected has cleared the common element or when it has no
   * frame; several callers below chain on the result without checking.
   */
  public com.actelis.pcgui.TopFrame getCommonTopFrame()
  {
    if (commonNetworkElement != null)
    {
       return commonNetworkElement.getTopFrame();
    }
    return null;
  }

    @Override
    public LinksTreePanel getCommonLinksTreePanel() {
        return getCommonTopFrame().getLinksTreePanel();
    }

    public com.actelis.pcgui.Controller getCommonController() {
        // The controller comes from a static accessor on the common TopFrame class, not from the
        // returned instance.
        getCommonTopFrame();
        return com.actelis.pcgui.TopFrame.getController();
    }
    
    @Override
    public ConnectionParameters getCommonConnectionParameters() {
        return commonNetworkElement.getConnectionParameters();
    }

    @Override
    public com.actelis.pcgui.ConnectionManager getCommonConnectionManager() {
        return commonNetworkElement.getConnectionManager();
    }
    
    @Override
    public void setCommonNetworkElementProductNeModel(String neModel,String chassis) {
         commonNetworkElement.setNeModel(neModel);
         commonNetworkElement.setChassis(chassis);
    }
    
    @Override
    public void setCommonConnectionParameters(ConnectionParameters cp) {
        commonNetworkElement.setConnectionParameters(cp);
    }

    public String getCommonRunningVersion() {
        return commonNetworkElement.getLoginDialogLogic().getRunningVersion();
    }
    
    public void commonTreeChanged(TreeChangeEventType eventType) {
        // The event is always built as SEVERITY_STATUS_CHANGED for the common element, whatever
        // eventType is passed in.
        TreeChangeEvent event = new TreeChangeEvent(TreeChangeEventType.SEVERITY_STATUS_CHANGED, commonNetworkElement );
        // Forwards only when both the common frame and its links tree panel exist.
        if (getCommonTopFrame() != null && getCommonTopFrame().getLinksTreePanel() != null )
            getCommonTopFrame().getLinksTreePanel().treeChanged(event);
    }

    @Override
    public NetworkElement getCommmonNetworkElement() { 
        return commonNetworkElement;
    }
    
    
   @Override
  public void commonConnectToDevice(String newIPToConnect,String tid) {
    // Passes this element's key as the first argument and an empty third argument; the tid
    // parameter is not forwarded.
    commonNetworkElement.connectToDevice(key, newIPToConnect,"");
  }

    @Override
  public void commonConnectToRemoteDevice(String tidToConnect, int peerIndex, String tl1Ver, String tid) {
      
    // Without an attached element there is no pair to connect through, so the request is dropped.
    if (pairModel.getAttached()==null)
    {
       return;
    }
    
    commonNetworkElement.connectToRemoteDevice(pairModel, key, tidToConnect, peerIndex, tl1Ver, "");
  }
    
    public void commonLoginDialog(String  ipToLogin) {
      getCommonLinksTreePanel().connectToElementWithIP(key, ipToLogin);
    }


    @Override
    public void commonChangeIP(String oldIP, String newIP) {
      getCommonLinksTreePanel().changeIP(oldIP, newIP);
    }
    
    @Override
    public void commonSetNewIpFromEmpty(String tid, String newIP) {
      getCommonLinksTreePanel().setNewIpFromEmpty(tid, newIP);
    }

    @Override
   public void commonRemoveNodeByIP(String ipToRemove) {
        getCommonLinksTreePanel().removeNodeByIP(ipToRemove);
    }   
   
    public void commonRemoveNodeByIPAndPort(String ipToRemove,String port) {
        getCommonLinksTreePanel().removeNodeByIPAndPort(ipToRemove, port);
    }   
   
    public void commonRemoveNodeHslDown(String cpetid) {
        if (pairModel.getPair().isTCPConnection()){
        }
    }   
    /**
     * Acts only on TCP connections: stops the periodic refresh before disconnecting so that no
     * refresh fires on a closing link, and removes the tree node keyed by this element's key only
     * when asked.
     */
    public void removeNodeIfTcpConnection(boolean remove) {
        if (pairModel.getPair().isTCPConnection()) {
            DebugUtil.println(key + " removeNodeIfTcpConnection ");
            connectionManager.getEventTimer().stopPeriodicRefreshTimer();
            pairModel.disconnect(false);
            if (remove){
                getCommonLinksTreePanel().removeNodeByIP(key);
            }
        }
    }
    /**
     * Keeps the tree node.
     */
    public void removeNodeIfTcpConnection() {
        removeNodeIfTcpConnection(false);
    }
    
    void commonRepaintTopFrame(){
        getCommonTopFrame().repaint();
    }
    @Override
    public boolean commonIsIPTryingToConnect(String ip){
        return getCommonLinksTreePanel().isIPTryingToConnect(ip);
    }
    @Override
    public boolean commonIsIPLoggedIn(String ip){
        // A missing common frame or links panel shows up as a NullPointerException here; it is
        // printed and reported as not logged in.
        try {
            return getCommonLinksTreePanel().isIPLinkLoggedIn(ip);
        } catch (NullPointerException exp) {
            DebugUtil.printStackTrace(exp, 2);
            return false;
        }
    }
    public boolean commonIPAlreadyExists(String sourceIP,String ipToCheck){
        return getCommonLinksTreePanel().isIPAlreadyExists(sourceIP, ipToCheck);
    }
    
    public void commonTopFrameRefresh(){
        getCommonTopFrame().refresh();
    }
    
    /**
     * Refreshes the detected CPE list only when an element is attached.
     */
    public void childStatusChanged() {    
        if (pairModel.getAttached() != null) {
            pairModel.getAttached().getIDetectedCPEsList().refresh();
        }
     }
    public void load() {
        DebugUtil.println(key +" loading");
        // A new TopFrame is built when none exists or the common frame is in wizard selection
        // mode; otherwise the existing frame is reinitialized. The root status is then recomputed
        // either way.
        if (topFrame==null || getCommonTopFrame().getWizardSelectionMode())
            topFrame = new TopFrame(this);
        topFrame.init();
        pairModel.calculateRootStatus();
    }
    
    /**
     * Destroys and drops the frame, so the next load builds a new one.
     */
    public void unload() {
        DebugUtil.println(key +" unloading");
        if (topFrame != null){
            topFrame.destroy();
            topFrame = null;
        }
    }
    
    @Override
    public JPanel getConfigScreenPanel(){
        // This and the panel getters below return null while no top frame is loaded.
        if (topFrame!=null)
            return topFrame.getConfigScreenPanel();
        return null;
    }
     
    public JPanel getPairTreePanel(){
        if (topFrame!=null)
            return topFrame.getTreePanel();
        return null;
    }
     
    public JPanel getAlarmsPanel(){
        if (topFrame!=null)
            return topFrame.getAlarmStatusPanel();
        return null;
    }
     
    public JPanel getStatusbar(){
        if (topFrame!=null)
            return topFrame.getStatusBar();
        return null;
    }
  
   @Override
    public IWizardPanel getWizardPanel() {        
        if (topFrame != null) {
            return topFrame.getWizardPanel();
        } else {
            return null;
        }
    }

  /**
   * Persists login data first, then updates the pair tree and alarm models, and only then handles
   * the transition itself.
   */
  @Override
  public void connectionStatusChanged(ConnectionStatusEvent event) {    
    DebugUtil.println(key + " VersionNetworkElement connectionStatusChanged .. " + event);     
    
    if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
       // Saved once after the version and again after the optional minor build, so the version is
       // stored even when the minor build is skipped.
       Persistency.setProperty(LAST_CONNECT_VERSION_NAME, pairModel.getAttached().getMLVersion().toString());
       Persistency.save();
       if (pairModel.getAttached().getIProductSupport() instanceof ProductSupport)
       {
         Persistency.setProperty(LAST_CONNECT_MINOR_BUILD, ((ProductSupport)pairModel.getAttached().getIProductSupport()).getMinorVersion());  
       }
       Persistency.save();
    }

    ((PairTreeModel) pairModel.getPairTreeModel()).connectionStatusChanged(event);
    ((PairModel) pairModel).getAlarmStatusModel().connectionStatusChanged(event);
    
    // The old status is checked first: LOGGED_IN to NETWORK_OK runs handleDisconnect, NETWORK_OK
    // to LOGGED_IN runs handleConnect, and any event leaving LOGGED_IN counts as a disconnect even
    // if the new status is LOGGED_IN.
    if (event.getOldStatus()==NEConnectionStatus.LOGGED_IN)
    {
      handleDisconnect(event);
    }
    else if (event.getNewStatus()==NEConnectionStatus.LOGGED_IN)
    {
      handleConnect(event);      
    }       
  }

  private void handleConnect(ConnectionStatusEvent event) {
    DebugUtil.println(key + " VersionNetworkElement handleConnect .. ");
    // Remote-access elements do not start remote CPE connections; the attached element must be a
    // MetaLightNE for the cast.
    if (!isRemoteAccess())
    {
        ((MetaLightNE) getMetaLightNE()).getDetectedCPEsList().connectRemotly();
     }

  }

  private void handleDisconnect(ConnectionStatusEvent event) {
      DebugUtil.println(key + " VersionNetworkElement handleDisconnect .. "+event);
      
      // Queued TL1 tasks are cleared before the frame is unloaded, so no pending task runs against
      // a destroyed frame.
      tL1Worker.removeAllTasks();
      unload();

  }

    public IUpgradeAgent getUpgradeAgent() {
        return getPairModel().getPair().getAttached().getUpgradeAgent();
    }

    public boolean isSsh() {
        // Needs an attached element; asks its product support whether SSH is supported.
        return pairModel.getAttached().getIProductSupport().isSupported(SupportItem.SSH);
    }

  /**
   * Navigates to the SW Release panel.
   */
  public void navigateToSwRealease()
  {
    // Without a frame nothing happens; otherwise the config screen model for the attached
    // element's SWReleaseModel entry is looked up in the pair tree model and opened.
    if (topFrame != null)
    {
      topFrame.navigate(((PairTreeModel) getPairModel().getPairTreeModel()).
		        getConfigScreenModel((MetaLightNE) getPairModel()
		        .getAttached(),
		        SWReleaseModel.class),true);
    }
  }

  /**
   * General navigate API.
   */
  public void navigate (DefaultTreeModel treeModel, IMetaLightNE ne, Object key, 
    boolean physicalPane, boolean closeOtherBranches)
  {
    // The tree model must be a PairTreeModel and the element a MetaLightNE; the top frame is not
    // null-checked, so it must be loaded.
    com.taldaTia.pcgui.model.ConfigScreenModel model = 
      ((PairTreeModel)treeModel).getConfigScreenModel((MetaLightNE)ne, key);
    getTopFrame().navigate(model, physicalPane, closeOtherBranches);
  }

  @Override
  public void nodeDisconnected(){
      DebugUtil.println(key + " VersionNetworkElement nodeDisconnected .. ");
      
      // Teardown order: static popup and process window state reset, listener removed before the
      // connection manager is destroyed, pair model and worker stopped, and finally the back link
      // on the common element cleared.
      PopupDialogFromModel.destoryPopupAlert();
      ProcessWindow.reset();
      connectionManager.removeConnectionStatusListener(this);
      connectionManager.destroy();
      connectionManager = null;
      pairModel.removeTL1ActivityListener(this);
      pairModel.destroy();
      pairModel = null;
      tL1Worker.stopWorking();
      tL1Worker = null;
      commonNetworkElement.setVerNetworkElement(null);
      commonNetworkElement = null;
  }

  @Override
  public void initiatedDisconnect() {
    DebugUtil.println(key + " HEY !!!! VersionNetworkElement disconnect .. ");    
    
    // Queued tasks are cleared first so nothing new is sent while the connection manager
    // disconnects.
    tL1Worker.removeAllTasks();
    connectionManager.disconnect();
  }

  public void changeIP(String newIP) {
    changeIP(new IPAddress(newIP));
  }

  @Override
  public void changeIP(IPAddress newIP) {
    // Stops the periodic refresh, disconnects, stores the new address in the pair model, and then
    // tells the common connection manager using a new IPAddress built from the same string.
    DebugUtil.println(key + " changing to -"+newIP.toString()+"-"); 
    connectionManager.getEventTimer().stopPeriodicRefreshTimer();
    pairModel.disconnect(true);
    pairModel.setIPAddress(newIP);
     getCommonConnectionManager().changeIP(new IPAddress(newIP.toString()));
  }

    @Override
    public int getTimeOutMinutes() {
        // Multiplies the session's minutes by 60000, so the result is in milliseconds: a 15 minute
        // timeout gives 900000.
        return pairModel.getAttached().getISession().getTimeOutMinutes() * 60000;
    }

    /**
     * Runs only when the pair reports a TL1 version mismatch. invokeAndWait blocks the caller
     * until the event thread answers, so this must not be called from the event thread itself.
     * Without showMessage, isContinue stays true and the pair stays connected; both checked
     * exceptions are ignored.
     */
    void checkTl1VerMismatch(final boolean showMessage) {
        if (pairModel.getPair().isTl1VerMismatch()) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {

                    @Override
                    public void run() {
                        boolean isContinue = true;
                        if (showMessage) {
                            isContinue = MessageDialog.showQuestionDialog(topFrame,
                                    GlobalResources.getLocalString("LoginDialog.Attached.UnsupportedTL1Ver"),
                                    GlobalResources.getLocalString("WarningDialog.Title")
                            );
                        }

                        if (!isContinue) {
                            pairModel.getPair().disconnect(true);
                        }

                    }

                });
            } catch (InvocationTargetException ex) {

            } catch (InterruptedException ex) {

            }

        }
    }

    @Override
    public void disposeCurrentDialogs() {
        // Each dialog is disposed in its own try block so that a failure on the first does not
        // skip the second; both fields are cleared either way.
        try {
            if (currentControlDialog != null) {
                currentControlDialog.dispose();
            }
        } catch (Exception exp) {
            DebugUtil.printStackTrace(exp, 2);
        }
        currentControlDialog = null;
        try {
            if (currentModalDialog != null) {
                currentModalDialog.dispose();
            }
        } catch (Exception exp) {
            DebugUtil.printStackTrace(exp, 2);
        }
        currentModalDialog = null;
    }

    void setModalDialog(ModalDialog newModalDialog) {
        this.currentModalDialog = newModalDialog;
    }

    /**
     * Save current control panel to be able to close it.
     */
    void setControlDialog(ControlDialog newControlDialog) {
        this.currentControlDialog = newControlDialog;
    }

    /**
     * A serial connection is closed before the new login. A fresh LoginDialogLogic is made, and
     * the refresh handler is cleared until a pair exists; a null cp makes the pair from default
     * parameters.
     */
    @Override
    public void connectAndLogin(ConnectionParameters cp) {

        if (pairModel != null && pairModel.getPair() != null && pairModel.getPair().isSerialConnection()) {
            pairModel.getPair().closeConnection();

        }

        loginDialogLogic = new LoginDialogLogic(this);
        tL1Worker.setRefreshHandler(null);
        commonTopFrameRefresh();

        /* Create the MetaLightPair and initialize it with the new pair */
        MetaLightPair metaLightPair = (cp == null) ? loginDialogLogic.createMetaLightPair()
                : loginDialogLogic.createMetaLightPair(cp);

        if (metaLightPair != null) {

            // Expired password: the user sets a new password in a blocking dialog, the connection
            // is dropped and reported to the common manager, and the user must log in again. The
            // refresh handler stays cleared on this path.
            if (metaLightPair.isNeUserExpired()) {

                EditPasswordDialog editPasswordDialog = new EditPasswordDialog(metaLightPair);
                editPasswordDialog.showDialogAndWait();

                // Disconnect and initiate a new login
                this.connectionManager.disconnect();
                reportDisconnectByUserToCom();

                MessageDialog.showNotificationDialog("Please login again with the new password");
                return;

            }

            DebugUtil.println("This is the pairModel in connectAndLogin " + pairModel);
            tL1Worker.setRefreshHandler((PairModel) pairModel);

            // Read-only means logged in with privilege R; the notice naming the user, tool version
            // and TID is shown only for manual connections.
            boolean isReadOnly = metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN
                    && (metaLightPair.getAttached().getISession().getPrivilege() == UserPrivilege.R);

            if (isReadOnly) {
                if (!automaticConnection) {
                    String tid = metaLightPair.getAttached().getTID();
                    String uname = metaLightPair.getAttached().getISession().getUID();

                    MessageDialog.showNotificationDialog(topFrame,
                            MessageFormat.format(GlobalResources.getLocalString("ConnectionManager.LoginROFormat"),
                                    uname, VersionSupport.getMetaASSISTVersion(), tid));
                }
            }

        } else if (topFrame != null) {
            // When no pair was created, menu availability is rechecked unless the frame is in
            // wizard mode.
            if (!topFrame.isWizardMode()) { 
                ((TopFrameMenu) topFrame.getJMenuBar()).checkAvailability();
            }
        }
    }
    
    @Override
    public String getTitle() {
        // With no TID the title is the key alone; with TID A1 and key K it becomes <A1> (K).
        if (getTid() == null || getTid().equals("")) {
            return key;
        }
        return "<" + getTid() + "> (" + key + ")";
    }

    private void reportDisconnectByUserToCom() {
        // Builds a LOGGED_IN to NETWORK_OK event for this TID so the common connection manager
        // sees the user-driven disconnect.
        ConnectionStatusEvent comEvent = new ConnectionStatusEvent(getTid(), NEConnectionStatus.LOGGED_IN, NEConnectionStatus.NETWORK_OK);
        getCommonConnectionManager().connectionStatusChanged(comEvent);
    }

    /**
     * False with no frame or no current view; a current view whose model is null counts as
     * belonging to any model.
     */
    public boolean isCurrentViewBelongsToModel(ConfigScreenModel checkedModel) {

        if (topFrame == null) {
            return false;
        }
        if (topFrame.getConfigScreenPanel().getCurrentConfigView() == null) {
            return false;
        }
        if (topFrame.getConfigScreenPanel().getCurrentConfigView().getModel() == null
                || topFrame.getConfigScreenPanel().getCurrentConfigView().getModel().equals(checkedModel)) {
            return true;
        }

        return false;
    }

    /**
     * Any failure is printed and rethrown as GroupException, carrying the TL1 error description
     * when the cause is a TL1ErrorException.
     */
    public void performEdit(IMultiDialogModel multiDialogModel) throws GroupException {
        DebugUtil.println(key + " performEdit " + multiDialogModel);

        try {
            multiDialogModel.initAndPerformEdit(pairModel.getAttached());
        } catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof TL1ErrorException) {
                throw new GroupException(((TL1ErrorException) ex).getTL1Error().getErrorDescription());
            } else {
                throw new GroupException();
            }
        }
    }
    
    public void performEdit(IMetaLightNE metaLight,IMultiDialogModel multiDialogModel) throws GroupException {}


    public void editAllSelected(IMultiDialogModel multiDialogModel) {
        getCommonLinksTreePanel().performEditAllSelected(multiDialogModel);
    }

    public boolean isSelectedNodesSameNEModel(IMultiDialogModel multiDialogModel) {
        return getCommonLinksTreePanel().isSelectedNodesSameNEModel(multiDialogModel);
    }

    public void performAction(IMultiAction action) throws GroupException {
        DebugUtil.println(key + " performAction " + action);

        try {
            // The action commits against this element; failures are wrapped as in performEdit,
            // without the stack trace print.
            action.commit(this);
        } catch (Exception ex) {
            if (ex instanceof TL1ErrorException) {
                throw new GroupException(((TL1ErrorException) ex).getTL1Error().getErrorDescription());
            } else {
                throw new GroupException();
            }
        }
    }

    public void actionOnAllSelected(IMultiAction action) {
        getCommonLinksTreePanel().performActionOnAllSelected(action);
    }
  
  /**
   * Changes the caller's array in place: a first entry of Foo becomes com.taldaTia.Foo. This
   * happens even when no frame exists to show the dialog.
   */
  public void doInvokeDialog(String[] args,Component src){
    if (args.length >= 1) {
       args[0] = VERSION_CLASS_PREFIX + args[0];
    }
    if (topFrame!=null)
    {
      topFrame.getController().doInvokeDialogMultiNetworkElements(args,src);
    }
  }

  
  /**
   * Goes through getTopFrameMenu, so the frame's menu bar must be a TopFrameMenu.
   */
  private void changeAccessInMultiMenu(boolean enabled,String viewTypeName) {
    if (topFrame!=null)
    {
      getTopFrameMenu().changeAccessInMultiMenu(enabled, viewTypeName);
    }
  }

  @Override
  public void enterView(String viewTypeName) {
    changeAccessInMultiMenu(true,viewTypeName);
  }

  @Override
  public void exitView(String viewTypeName) {
    changeAccessInMultiMenu(false,viewTypeName);
  }

  @Override
  public void incomingTL1Activity(int bytes) {
    // TL1 byte counts from the pair model are passed straight to the common element.
    commonNetworkElement.incomingTL1Activity(bytes);
  }

  @Override
  public void outgoingTL1Activity(int bytes) {
    commonNetworkElement.outgoingTL1Activity(bytes);
  }



  public void mouseClicked() {
    // Any mouse click restarts the connection manager's inactivity timer.
    connectionManager.resetTimeOuter();
  }
  
    @Override
    public IMetaLightNE getCO() {
        IVersionNetworkElement verNE = getCOVersionNE();
        if (verNE != null){
            return verNE.getAttached();
         } else {
            return null;
         }
     }
     
    /**
     * Reads the parent of the node selected in the links tree, takes its Link name and looks that
     * element up in NeMng. Any exception, such as no selection or a parent without a Link, yields
     * null.
     */
    public IVersionNetworkElement getCOVersionNE() {
         try  {  
            LinksTreePanel linksTreePanel = getCommonTopFrame().getLinksTreePanel();
            DefaultMutableTreeNode node = linksTreePanel.getSelectedNode();
            TreeNode parent = node.getParent();/*Get RT Node*/
            Link link = (Link)((DefaultMutableTreeNode)parent).getUserObject();/*Get RT Link*/
            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName());/*Get RT NetworkElement*/

            return networkElementThatChanged.getVerNetworkElement();
        } catch(Exception e){    
            return null;
        }
    }
    
    public String getCOkey() {
        IVersionNetworkElement verNE = getCOVersion();
        if (verNE != null){
            return verNE.getKey();
         } else {
            return null;
         }
    }
    
     public IMetaLightNE getCOMetaLightNE() {
         IVersionNetworkElement verNE = getCOVersion();
         if (verNE != null){
            return verNE.getAttached();
         } else {
            return null;
         }
     }
     
    /**
     * Takes the first child of the links tree root as the CO node and resolves it through NeMng;
     * an empty tree or any other exception yields null.
     */
    public IVersionNetworkElement getCOVersion() {
         try  {  
            LinksTreePanel linksTreePanel = getCommonTopFrame().getLinksTreePanel();
            DefaultMutableTreeNode rootNode = linksTreePanel.getRootNode();/*Get CO Node*/
            TreeNode co = rootNode.getChildAt(0);/*Get CO Link*/
            Link link = (Link)((DefaultMutableTreeNode)co).getUserObject();
            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName());/*Get CO NetworkElement*/
            return networkElementThatChanged.getVerNetworkElement();
        } catch(Exception e){    
            return null;
        }
    }

    public void destroy() {
    }


    public boolean isCO() {
        // Null when no frame is loaded, which makes all three checks below fail.
        ConfigScreenPanel configScreenPanel = (ConfigScreenPanel) getConfigScreenPanel();
        
        // First case: the current view's model equals NetworkPTPModel.class and the attached
        // element is a COMetaLightNE.
        if (configScreenPanel != null
                 && configScreenPanel.getCurrentConfigView()!=null
                 && configScreenPanel.getCurrentConfigView().getModel() != null
                 && configScreenPanel.getCurrentConfigView().getModel().equals(NetworkPTPModel.class)
                 && hasPairModel() && getPairModel().getAttached() instanceof COMetaLightNE) {

            return true;
        }
        
        // Second case: the pair model has a CO whose SystemModel config screen model contains the
        // current view's model as a descendant.
        if (configScreenPanel != null
                 && configScreenPanel.getCurrentConfigView()!=null
                 && configScreenPanel.getCurrentConfigView().getModel() != null
                 && hasPairModel() 
                 && ((PairModel) getPairModel()).getCO() != null 
                 && ((PairTreeModel) pairModel.getPairTreeModel()).getConfigScreenModel((MetaLightNE) ((PairModel) getPairModel()).getCO(), SystemModel.class)!=null 
                 && ((PairTreeModel) pairModel.getPairTreeModel()).getConfigScreenModel((MetaLightNE) ((PairModel) getPairModel()).getCO(), SystemModel.class).isNodeDescendant(configScreenPanel.getCurrentConfigView().getModel())) {
                return true;
           }
        
        // Third case: the model equals NetworkModel.class or NetworkPTPModel.class and a
        // COMetaLightNE is attached.
        if (configScreenPanel != null
                 && configScreenPanel.getCurrentConfigView()!=null
                 && configScreenPanel.getCurrentConfigView().getModel() != null
                 && (configScreenPanel.getCurrentConfigView().getModel().equals(NetworkModel.class)
                 || configScreenPanel.getCurrentConfigView().getModel().equals(NetworkPTPModel.class))
                 && hasPairModel() && getPairModel().getAttached() instanceof COMetaLightNE) {
            return true;
        }

        return false;
    }

    /**
     * Rewrites one local node or local only phrase (case-insensitive) per pass and recurses until
     * none remain. The string is returned unchanged when the flag is off, no frame is loaded, no
     * phrase is found, it contains MetaLIGHT Node, it equals the peer resource string, the panel
     * title is null, or the empty-network title is shown without a connected element.
     */
    @Override
    public String getPeerFixedString(String strBeforeEdit, boolean changePeerString) {
    if(changePeerString && hasTopFrame())    
    {
         String newString2;
         String newString; 
         
         int index1 = -1;
         int index2 = strBeforeEdit.toLowerCase().indexOf("local node");
         int index3 = strBeforeEdit.toLowerCase().indexOf("local only");
         TopFrame frame = getTopFrame();

         if (notNeedConvertion(strBeforeEdit))
             return strBeforeEdit;
         
         if (strBeforeEdit.indexOf("MetaLIGHT Node") != -1)
             return strBeforeEdit;
         
         if (strBeforeEdit.equals(GlobalResources.getLocalString("PingDialogContent.Peer")))
             return strBeforeEdit;
         
        //Need to check if this first element is CO because if there is no Selected node we should get descriptions for all elements according to the top frame title
            boolean isCO = false;
            // isCO is taken from the attached element type when the empty network view title is
            // shown, and from isCO() otherwise.
            if (frame.getConfigPanelTitle() == null) {
                return strBeforeEdit;
            } else if (frame.getConfigPanelTitle().trim().equals(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"))) {

                if (!hasPairModel() || !isMetalightAttached() || !getPairModel().getAttached().isConnected()) {
                    return strBeforeEdit;
                } else if (getPairModel().getAttached() instanceof COMetaLightNE) {
                    isCO = true;
                }

            } else {
                isCO = isCO();
            }
         
         boolean isPTP = false;
         
         // Both working strings start as the input so that a branch that does not run leaves the
         // text unchanged.
         newString = strBeforeEdit;
         newString2 = strBeforeEdit;
         //Link
         if (index1 != -1)
         {
           if(isPTP){
               newString = strBeforeEdit.substring(0,index1) + (isCO?"RT":"CO") + strBeforeEdit.substring(index1+4,strBeforeEdit.length());
           }   
           else{
               newString = strBeforeEdit.substring(0,index1) + "CPE" + strBeforeEdit.substring(index1+4,strBeforeEdit.length());
           }
         }
         //Local Node /Local only
         if ((index2 != -1) || (index3 != -1))
         {
           if (index2 != -1)
           {
               if(isPTP){
                   newString2 = newString.substring(0,index2) + (isCO?"CO":"RT") + newString.substring(index2+5,newString.length());
               }
               else{
                   // Replaces the five letters of Local with CO: Local Node 1 becomes CO Node 1,
                   // which no longer holds local node, so the recursion ends.
                   newString2 = newString.substring(0,index2) + "CO" + newString.substring(index2+5,newString.length());
               }
           }
           else
           {
               if(isPTP){
                   newString2 = newString.substring(0,index3) + (isCO?"CO":"RT") + newString.substring(index3+10,newString.length());
               }
               else{
                   // Replaces all ten characters of local only: Local only port becomes CO port.
                   newString2 = newString.substring(0,index3) + "CO" + newString.substring(index3+10,newString.length());
               }
           }

            // Each pass removes one occurrence, so recursion stops after as many passes as the
            // string has phrases.
            if (notNeedConvertion(newString2))
                return newString2;
            else
                return getPeerFixedString(newString2, changePeerString);
           
         }
         else {
             if (notNeedConvertion(newString)) {
                 return newString;
             }
             return getPeerFixedString(newString, changePeerString);
         }
    }
    return strBeforeEdit;
   }

    /**
     * True when neither local node nor local only appears, ignoring case.
     */
    private boolean notNeedConvertion(String strBeforeEdit) {
        int index1 = -1;
        int index2 = strBeforeEdit.toLowerCase().indexOf("local node");//Local Node 
        int index3 = strBeforeEdit.toLowerCase().indexOf("local only");//CPE Local port 
        if (index1 == -1 && index2 == -1
                && index3 == -1)
               return true; 
        
        return false;
    }
        
    /**
     * Scans the CO's HSLs from the first index up to the HSL count inclusive. Any HSL with a site
     * sets the result false, and an STU_C site sets it true and stops the scan. Sites null, X,
     * STU_C give true; a single site X gives false; no CO or no sites give true.
     */
    public boolean isFirstElementCO(){
        //Need to check if this first element is CO because if there is no Selected node we should get descriptions for all elements according to the top frame title
        boolean result = true;

        IMetaLightNE ne = pairModel.getCO();
        if (ne != null) {
            for (int i = ne.getFirstIndexOfHSL();
                    i <= ne.getHSLCount();
                    i++) {
                if (ne.getIHSL(i).getSite() !=null)
                {
                    result = false;//Because i found element that has Site so as is not CO and we need el description
                    if (ne.getIHSL(i).getSite().getValue().equals(Site.STU_C.getValue()))
                    {
                        result = true;
                        break;
                    }
                } 
            }
        }
        return result;  
    }
    
    @Override
    public IMetaLightNE getAttached() {
        // Null-safe version of the attached lookup, usable after nodeDisconnected has cleared the
        // pair model.
        if (pairModel != null) {
            return pairModel.getAttached();
        } else {
            return null;
        }
    }

  public boolean hasPairModel(){
      if (pairModel == null){
              return false;
      }
      return true;
  }

  public boolean isMetalightAttached(){
      // Dereferences pairModel directly, so callers check hasPairModel first, as
      // getPeerFixedString does.
      if (pairModel.getAttached()==null){
              return false;
      }
      return true;
  }

  
  public boolean hasTopFrame(){
      if (topFrame == null){
              return false;
        }
      return true;
  }

   @Override
  public boolean hasTopFrameMenu(){
      if (getTopFrameMenu() !=null){
          return true;
      }
      return false;
  }

   @Override
  public boolean isPeriodicRefreshSelected(){
      // Short-circuits, so the menu is read only when one exists.
      return hasTopFrameMenu() && getTopFrameMenu().getPeriodicRefresh();
  }

      @Override
    public void setWizardModeEnabled(boolean isEnabled) {
        if (getTopFrame() != null) {
            getTopFrame().setWizardModeEnabled(isEnabled);
        }
    }
    public String getDescriptionStringEnumartion(StringEnumeration stringEnum) {
        return GlobalResources.getLocalString(stringEnum);
    }
    
    public String getDescriptionStringEnumartion(Object stringEnum) {
        // Anything that is not a StringEnumeration falls back to toString; a null argument throws
        // a NullPointerException.
        return stringEnum instanceof StringEnumeration ? GlobalResources.getLocalString(stringEnum) : stringEnum.toString();

    }
    
    public void navigateBackFromLogicalTree() {
        
    }
    
    public void createLogicTree(){
        
    }
    public void selectConnectivityRootNode() {
        
    }

    public void clearSelectionLogicalTree() {
        
    }
    
    @Override
    public void disconnectConnectionManager(){
        getConnectionManager().disconnect();
    }
    
    @Override
    public void disconnectPeerConnectionManager(){
    }
    
    @Override
    public void exitWizardMode() {
        // Disables wizard mode on this frame, hides the wizard panel and refreshes the current
        // view from its model; a runtime failure there is printed so the remaining steps still
        // run.
        if (hasTopFrame()) {
            getTopFrame().setWizardModeEnabled(false);
            getTopFrame().getWizardPanel().setVisible(false);
            try {
                if (getConfigScreenPanel() != null && ((ConfigScreenPanel) getConfigScreenPanel()).getCurrentConfigView() != null) {
                    ((ConfigScreenPanel) getConfigScreenPanel()).getCurrentConfigView().refreshFromModel();
                }
            } catch (RuntimeException exc) {
                exc.printStackTrace();
            }
        }
        if (getCommonTopFrame()!=null){
             // Puts this element's menu bar back on the common frame before its availability is
             // rechecked.
             getCommonTopFrame().setJMenuBar(getMenu());
        }
        if (hasTopFrame()){
            getTopFrame().getMenu().checkAvailability();
        }
        if (getPairTreePanel()!=null){
            ((PairTreePanel)getPairTreePanel()).setSensitive(true);
        }
        if (getCommonTopFrame() != null) {
            getCommonTopFrame().setWizardMode(false); 
        }
        // These two calls skip the null check used just above, so they need a common frame.
        getCommonTopFrame().setTabEnabled(1, true);
        getCommonTopFrame().selectPhysicalTab();
    }
    
    public void createLogicTree(boolean toSelectedNode) {
    }

    public void delete(IMetaLightNE metaLight, IMultiDialogModel multiDialogModel) throws GroupException {
    }

    public void commonAddDualSDUToTree(ConnectionParameters connectionParameters) {
      
    }

    public boolean isSDURemoteAccess()
    {
      return false;
    }
    
    public int getRemoteAccessSDUIndex()
    {
      return 0;
    }
    
    public void commonConnectToRemoteDevice(String tidToConnect, int sduIndex, boolean sdu, String tl1Ver)
    {
      
    }

    public void commonConnectToDevice(String newIPToConnect,boolean isSDU)
    {
      
    }

    public void initiatedSDUConnect()
    {
    
    }
    
    public void initiatedSDUDisconnect()
    {
    
    }

  public void removeAllChildren()
  {
  }

    @Override
    public IController getIController() {
        return controller;
    }

    public void commonConnectTo3RdPartyDevice(String newIPToConnect, String urlToConnect, int peerIndex)
    {
      
    }
    public void configure3RdParty(){
      
    }
    public void changeURL(String newURL){
      // Forwards the new URL to the common connection manager.
      getCommonConnectionManager().changeURL(newURL);        
    }

    public void commonRemove3RdPartyNodeByIP(String tid,String ipToRemove){
      
    }   
    public void commonChangeIP(String tid,String oldIP, String newIP){
    } 
    public void commonConnectTo3RdPartyDevice(String tidToConnect, String newIPToConnect, String urlToConnect, int peerIndex){
    }
    
    public void commonChangeURL(String oldURL, String newURL, String parentKey, String ip) {
        // Forwards to the links tree panel, which needs a common frame.
        getCommonLinksTreePanel().changeURL(oldURL, newURL,parentKey, ip);
    }

    public boolean isSupported3RdCPEParty() {
        return false;
    }
    
    public boolean isCoNetworkElement()
    {
      return false;
    }
    
  public void navigateToHSLList()
  {
    
  }

  public void commonConnectToML40CpeDevice(String hslToConnect,String newIPToConnect, String tid, int peerIndex)
  {}
  
  
   public void configureML40Cpe()
   {}
   
   public void commonRemoveML40CpeNodeByIP(String tid,String ipToRemove){
      
    }   
    public void commonChangeML40CpeIP(String tid,String oldIP, String newIP){
    } 
    
    public void commonChangeML40CpeIP(String oldIP, String newIP){
        
    }
    public JPanel loadML40Cpe() {
        return null;
    }

    public void unloadML40Cpe() {
    }
    
    public void performEditIMetalight(IMetaLightNE metaLight,IMultiDialogModel multiDialogModel) throws GroupException {}
    
    public void navigateAlarm(CAid aid) {
        // Needs a loaded top frame.
        getTopFrame().navigateAlarm(aid);
    }

   
    @Override
    public TL1NetworkInterface getTl1NetworkInterface() {
        // loginDialogLogic is set only by connectAndLogin, so this needs a login attempt first.
        return loginDialogLogic.getTl1NetworkInterface();
    }

    public void setNEConnectionStatusCommon(NEConnectionStatus currStatus) {
        commonNetworkElement.setNEConnectionStatusCommon(currStatus);
    }

    public void initiatedRemoteDisconnect() {
        // Same steps as initiatedDisconnect, then the calling thread sleeps one second; an
        // interrupt ends the wait early and is ignored.
        tL1Worker.removeAllTasks();
        connectionManager.disconnect();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }
    }
    
    public IVersionNetworkElement getLowestVersion() {
        // Falls back to this element when the links panel reports no lowest-version element; the
        // panel is queried twice.
        return getCommonLinksTreePanel().getLowestIVersionNetworkElement() == null
             ? this
             : getCommonLinksTreePanel().getLowestIVersionNetworkElement();
    }

    public void updateTitle(String title) {
        //Do nothing
    }

    public void commonChangeTID(String oldIP, String newTID) {
       //Do nothing
    }

    public void checkMenusValidity() {
        // Needs a loaded frame, since getTopFrameMenu returns null without one.
        getTopFrameMenu().checkAvailability();

    }

    public void commonConnectToDevice(String newIPToConnect, String tid, String hslPeer) {
        // hslPeer is ignored, and the two-argument overload does not pass on tid either.
        commonConnectToDevice(newIPToConnect, tid);
    }

    /**
     * @param newTid New TID
     */
    public void changeTid(String newTid) {
        //Do nothing
    }
        
 }// class
