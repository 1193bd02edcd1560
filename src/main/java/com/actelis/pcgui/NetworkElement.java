package com.actelis.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.linkstree.TreeChangeEvent;
import com.actelis.guipackage.linkstree.TreeChangeEventType;
import com.taldaTia.metalight.TL1Worker;
import com.taldaTia.mlenum.NEConnectionStatus;

import java.text.MessageFormat;

/**
 * One network element the user opened: its key (host, or serial port), connection parameters,
 * TL1 worker thread and connection manager, and the version module's element that does the
 * work once it is logged in.
 */
public class NetworkElement {

    /**
     * Not final: setKey changes it, and the NeMng entry must be moved with rekey.
     */
    private String key;
    private ConnectionParameters connectionParameters;
    private final TopFrame topFrame;
    private TL1Worker tl1Worker;
    private final ConnectionManager connectionManager;
    private final LoginDialogLogic loginDialogLogic;
    private IVersionNetworkElement verNetworkElement;
    private String neModel = "";
    private String chassis = "";
    private String toolTip = "";
    /**
     * Running totals since the element was made; nothing here resets them.
     */
    private long incomingBytes;
    private long outgoingBytes;
    /**
     * Set on the user's request and read by the login loop on another thread.
     */
    private volatile boolean userDisconnect;
    private final boolean automatic;

    /**
     * @param automatic true when the program, not the user, opens this element (e.g. a CPE found
     *                  behind another element)
     */
    public NetworkElement(String key, ConnectionParameters cp, TopFrame topFrame, boolean automatic) {
        this.key = key;
        this.automatic = automatic;
        this.connectionParameters = cp;
        this.topFrame = topFrame;
        // These two live as long as the element; the TL1 worker and the version element come and
        // go with each session.
        this.connectionManager = new ConnectionManager(this);
        this.loginDialogLogic = new LoginDialogLogic(this);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String newKey) {
        key = newKey;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public TopFrame getTopFrame() {
        return topFrame;
    }

    /** The worker thread that runs this element's TL1 jobs; a new one after releaseTL1Worker. */
    public synchronized TL1Worker getTL1Worker() {
        // Synchronized with releaseTL1Worker so two callers cannot make two workers.
        if (tl1Worker == null) {
            tl1Worker = new TL1Worker();
        }
        return tl1Worker;
    }

    /** Stops the worker thread; the next session gets a new one. */
    synchronized void releaseTL1Worker() {
        if (tl1Worker != null) {
            tl1Worker.stopWorking();
            // Cleared so getTL1Worker makes a new one.
            tl1Worker = null;
        }
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public LoginDialogLogic getLoginDialogLogic() {
        return loginDialogLogic;
    }

    public ConnectionParameters getConnectionParameters() {
        return connectionParameters;
    }

    public void setConnectionParameters(ConnectionParameters cp) {
        connectionParameters = cp;
    }

    public IVersionNetworkElement getVerNetworkElement() {
        return verNetworkElement;
    }

    public void setVerNetworkElement(IVersionNetworkElement ver) {
        verNetworkElement = ver;
    }

    public String getNeModel() {
        return neModel;
    }

    public void setNeModel(String neModel) {
        this.neModel = neModel == null ? "" : neModel;
    }

    public String getChassis() {
        return chassis;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis == null ? "" : chassis;
    }

    /** The TID the NE reported at login; empty before. */
    public String getTid() {
        // The version element may return null; getTitle handles that as no TID.
        return verNetworkElement == null ? "" : verNetworkElement.getTid();
    }

    /** "&lt;TID&gt; (key)" once the TID is known, else the key. */
    public String getTitle() {
        String tid = getTid();
        if (tid == null || tid.isEmpty()) {
            return key;
        }
        // The format gets the TID as {0} and the key as {1}.
        return MessageFormat.format(GlobalResources.getLocalString("NetworkElement.TitleFormat"), tid, key);
    }

    /** The worst alarm severity the element's version module reports; empty before login. */
    public String getSeverity() {
        return verNetworkElement == null ? "" : verNetworkElement.getSeverity();
    }

    public NEConnectionStatus getConnectionStatus() {
        return connectionManager.getConnectionStatus();
    }

    public boolean isLoggedIn() {
        return NEConnectionStatus.LOGGED_IN.equals(getConnectionStatus());
    }

    /** The NE's software version as read at login; empty before. */
    public String getRunningVersion() {
        return loginDialogLogic.getRunningVersion();
    }

    public String getToolTip() {
        return toolTip;
    }

    void setToolTip(String toolTip) {
        this.toolTip = toolTip == null ? "" : toolTip;
    }

    /** Takes the status the version module reports and shows it on the links tree. */
    public void setNEConnectionStatusCommon(NEConnectionStatus status) {
        // Stored before the tree event so tree listeners read the new status.
        connectionManager.setConnectionStatus(status);
        treeChanged(TreeChangeEventType.CONNECTION_STATUS_CHANGED);
    }

    void treeChanged(TreeChangeEventType type) {
        // With no main window the change is not shown.
        if (topFrame != null) {
            topFrame.getLinksTreePanel().treeChanged(new TreeChangeEvent(type, this));
        }
    }

    public void incomingTL1Activity(int bytes) {
        incomingBytes += bytes;
    }

    public void outgoingTL1Activity(int bytes) {
        outgoingBytes += bytes;
    }

    public long getIncomingBytes() {
        return incomingBytes;
    }

    public long getOutgoingBytes() {
        return outgoingBytes;
    }

    /** The user asked to log out: the version module logs out and drops the session. */
    public void initiatedDisconnect() {
        // Set before forwarding, so a running login loop stops even before a version element
        // exists.
        userDisconnect = true;
        if (verNetworkElement != null) {
            verNetworkElement.initiatedDisconnect();
        }
    }

    /** True once the user asked to log out of this element. */
    public boolean isUserDisconnect() {
        return userDisconnect;
    }

    /**
     * Opens a session to another element (e.g. a CPE found behind this one) with this element's
     * transport and user; its node goes under this element's node.
     */
    public void connectToDevice(String parentKey, String newIP, String tid) {
        // A clone, so this element's parameters stay unchanged. User, password, protocol and key
        // file carry over, and the new element is reached by IP, never serial. true marks it
        // automatic.
        ConnectionParameters cp = connectionParameters.clone();
        cp.setSerial(false);
        cp.setIp_address(newIP);
        CommonTopFrameStarter.getInstance().connect(cp, parentKey, true);
    }

    /**
     * Opens a session to a remote element reached through this element's TL1 link (addressed by
     * its TID), as the peerIndex-th peer of the given pair model.
     */
    public void connectToRemoteDevice(Object pairModel, String parentKey, String tidToConnect, int peerIndex,
            String tl1Ver, String tid) {
        ConnectionParameters cp = connectionParameters.clone();
        // The TID to reach is carried in the address field.
        cp.setIp_address(tidToConnect);
        cp.setSerial(false);
        CommonTopFrameStarter.getInstance().connectRemote(cp, parentKey, peerIndex, pairModel);
    }

    @Override
    public String toString() {
        // Anything that prints the element shows its title.
        return getTitle();
    }
}
