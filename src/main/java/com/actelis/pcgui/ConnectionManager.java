package com.actelis.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.linkstree.TreeChangeEventType;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.util.IPAddress;
import com.taldaTia.mlenum.NEConnectionStatus;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * Follows the connection status of one network element as its version module reports it, and
 * turns it into what the main window shows: on login the element's screens, on logout the
 * start screen again.
 */
public class ConnectionManager implements ConnectionStatusListener {

    private final NetworkElement networkElement;
    /**
     * Volatile: it is set by whichever thread delivers status events and read from other threads
     * without a lock.
     */
    private volatile NEConnectionStatus connectionStatus = NEConnectionStatus.NOT_CONNECTED;
    /**
     * Listeners may be added or removed while an event is being delivered; the loop below sees a
     * snapshot.
     */
    private final CopyOnWriteArrayList<ConnectionStatusListener> listeners =
            new CopyOnWriteArrayList<ConnectionStatusListener>();
    private String url;

    ConnectionManager(NetworkElement networkElement) {
        this.networkElement = networkElement;
    }

    public NEConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    void setConnectionStatus(NEConnectionStatus status) {
        // A null status keeps the previous one.
        if (status != null) {
            connectionStatus = status;
        }
    }

    public void addConnectionStatusListener(ConnectionStatusListener l) {
        listeners.add(l);
    }

    public void removeConnectionStatusListener(ConnectionStatusListener l) {
        listeners.remove(l);
    }

    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        NEConnectionStatus newStatus = event.getNewStatus();
        setConnectionStatus(newStatus);
        // The log text comes from the key "NEConnectionStatus." plus the status value. A missing
        // entry logs the key itself.
        LogWindow.getInstance().addToLog(GlobalResources.getLocalString("NEConnectionStatus." + newStatus.getValue()),
                networkElement);
        if (NEConnectionStatus.LOGGED_IN.equals(newStatus)) {
            // The login logic hears of the login on the event's own thread. The screens are built
            // later on the event thread.
            networkElement.getLoginDialogLogic().loggedIn();
            SwingUtilities.invokeLater(this::showLoggedIn);
        } else if (NEConnectionStatus.LOGGED_IN.equals(event.getOldStatus())) {
            // Worked out now from the new status, because the queued task runs later.
            final boolean lost = isLost(newStatus);
            SwingUtilities.invokeLater(() -> showLoggedOut(lost));
        }
        // The tree and the listeners hear of every event, after any screen change has been queued.
        networkElement.treeChanged(TreeChangeEventType.CONNECTION_STATUS_CHANGED);
        for (ConnectionStatusListener l : listeners) {
            l.connectionStatusChanged(event);
        }
    }

    /**
     * Builds the version module's screens for the element (unless it has them already) and shows
     * them, unless the login was automatic and another element is shown (the user selects it in
     * the links tree then).
     */
    private void showLoggedIn() {
        IVersionNetworkElement ver = networkElement.getVerNetworkElement();
        // Checked again on the event thread, since the status may have changed after this task was
        // queued.
        if (ver == null || !networkElement.isLoggedIn()) {
            return;
        }
        LoginDialog.getInstance().loggedIn(networkElement);
        // The screens are built only once; a later login reuses them.
        if (ver.getConfigScreenPanel() == null) {
            ver.load();
        }
        TopFrame frame = networkElement.getTopFrame();
        // A manual login always shows its element. An automatic one is shown only when no element
        // is shown yet.
        if (!networkElement.isAutomatic() || frame.getShownElement() == null) {
            frame.showNetworkElement(networkElement);
            frame.getLinksTreePanel().navigateToElementInTree(networkElement.getKey());
        }
    }

    /**
     * True for a session that ended without a logout: the link was closed because the NE restarts
     * (NOT_CONNECTED), or it broke or the NE stopped answering.
     */
    static boolean isLost(NEConnectionStatus status) {
        return NEConnectionStatus.NOT_CONNECTED.equals(status) || NEConnectionStatus.NETWORK_ERROR.equals(status)
                || NEConnectionStatus.TIMEOUT_DISCONNECT.equals(status);
    }

    /**
     * The session ended: the element's screens leave the window and the version module's element
     * is released. A lost session the user did not end is logged in again; otherwise the element
     * leaves the links tree and the login dialog comes back unless the user asked for the logout.
     */
    private void showLoggedOut(boolean lost) {
        // Nothing to do if a new session came up in the meantime or the element is closed already.
        if (networkElement.isLoggedIn() || networkElement.getLoginDialogLogic().isClosed()) {
            return;
        }
        networkElement.getTopFrame().hideNetworkElement(networkElement);
        if (lost && !networkElement.isUserDisconnect()) {
            // The version element is released and a new login is started. The element itself is
            // not closed, so it stays in the links tree.
            networkElement.getLoginDialogLogic().releaseVersionElement();
            CommonTopFrameStarter.getInstance().loginAgain(networkElement);
            return;
        }
        networkElement.getLoginDialogLogic().close();
        if (!networkElement.isUserDisconnect()) {
            CommonTopFrameStarter.getInstance().showLoginDialog(networkElement.getConnectionParameters());
        }
    }

    /** The element got a new address: it keeps its session data under the new key. */
    public void changeIP(IPAddress newIP) {
        // The old key is read before the address changes, because the tree finds the node by it.
        String oldKey = networkElement.getKey();
        ConnectionParameters cp = networkElement.getConnectionParameters();
        cp.setIp_address(newIP.toString());
        networkElement.getTopFrame().getLinksTreePanel().changeIP(oldKey, newIP.toString());
    }

    public void changeURL(String newURL) {
        url = newURL;
    }

    /** The web address of the element, when it has one set by changeURL. */
    public String getURL() {
        return url;
    }
}
