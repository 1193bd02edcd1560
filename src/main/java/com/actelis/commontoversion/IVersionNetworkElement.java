/*
 * Declares what a version-specific network element offers the common code. It covers connecting,
 * logging in and disconnecting, including reaching remote peers or SDUs by index. It also covers
 * changing or assigning its IP, reaching its TL1 worker and network interface, and supplying Swing
 * parts such as panels, menu, status bar and wizard.
 */
package com.actelis.commontoversion;

import com.actelis.guipackage.linkstree.LinksTreePanel;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.IConnectionManager;
import com.actelis.pcgui.IController;
import com.actelis.pcgui.IWizardPanel;
import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.model.IPairModel;
import com.actelis.tl1.TL1NetworkInterface;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.taldaTia.metalight.TL1Worker;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * LinksTreePanel casts the result of NetworkElement.getVerNetworkElement to
 * IGroupVersionNetworkElement for group edits and actions, so implementations used there must
 * implement both.
 */
public interface IVersionNetworkElement {

	public void commonChangeIP(String oldIP, String newIP);

	/**
	 * Overloads differ only in the second argument: a TID string here, an SDU flag below.
	 */
	public void commonConnectToDevice(String newIPToConnect,String tid);

	public void commonConnectToDevice(String newIPToConnect,boolean isSDU);

	public boolean commonIsIPLoggedIn(String ip);

	public boolean commonIsIPTryingToConnect(String ip);

	public void commonRemoveNodeByIP(String ipToRemove);

	public void connectAndLogin(ConnectionParameters cp);

	public void disconnectConnectionManager();

	public void disconnectPeerConnectionManager();

	public void disposeCurrentDialogs();

	public void exitWizardMode();

	public JPanel getAlarmsPanel();

	public IMetaLightNE getAttached();

	public IMetaLightNE getCO();

	public NetworkElement getCommmonNetworkElement();

	/**
	 * Gives the concrete class, while getConnectionManager gives the IConnectionManager interface.
	 */
	public com.actelis.pcgui.ConnectionManager getCommonConnectionManager();

	public ConnectionParameters getCommonConnectionParameters();

	public JPanel getConfigScreenPanel();

	public IConnectionManager getConnectionManager();

	public IController getIController();

	public String getKey();

	public JMenuBar getMenu();

	public IMetaLightNE getMetaLightNE();

	public IPairModel getPairModel();

	public JPanel getPairTreePanel();

	public String getPeerFixedString(String strBeforeEdit, boolean changePeerString);

	public JPanel getStatusbar();

	public TL1Worker getTL1Worker();

	public String getTid();

	public int getTimeOutMinutes();

	public String getTitle();

	public IWizardPanel getWizardPanel();

	public boolean hasTopFrameMenu();

	public void initiatedDisconnect();

	public boolean isPeriodicRefreshSelected();

	public boolean isRemoteAccess();

	public void nodeDisconnected();

	public void setCommonConnectionParameters(ConnectionParameters cp);

	public void setWizardModeEnabled(boolean isEnabled);

	public void changeIP(String newIP);

	public void changeIP(IPAddress newIP);

	/**
	 * Java picks between the two overloads by the third argument's type: an int index with a TID
	 * string here, a boolean SDU flag below.
	 */
	public void commonConnectToRemoteDevice(String tidToConnect, int peerIndex, String tl1Ver, String tid);

	public void commonConnectToRemoteDevice(String tidToConnect, int sduIndex, boolean sdu, String tl1Ver);

	public void commonSetNewIpFromEmpty(String tid, String newIP);

	public LinksTreePanel getCommonLinksTreePanel();

	public String getSeverity();

	public TL1NetworkInterface getTl1NetworkInterface();

	/**
	 * LinksTreePanel calls this on the first tree element and treats a missing version object as
	 * true.
	 */
	public boolean isFirstElementCO();

	public void load();

	public void setCommonNetworkElementProductNeModel(String neModel,String chassis);
}
