package com.actelis.pcgui;

import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.util.IPAddress;

/**
 * The connection manager of one element in a version module: logs in, logs out and reports the
 * connection status.
 */
public interface IConnectionManager {

    /**
     * Logs in with the cp given here, unlike connectAndLogin, which reuses the last login's
     * parameters.
     */
    void connectAndLoginDirect(ConnectionParameters cp);

    /** Logs in again with the parameters of the last login. */
    void connectAndLogin();

    void disconnect();

    /** Drops the session; with logout set the NE is told first. */
    void disconnect(boolean logout);

    /** Drops the session without logout because the NE restarts. */
    void rebootAttached();

    void closeHSL();

    void changeIP(IPAddress newIP);

    boolean isLocalReconnect();

    void startReconnectTimer(boolean initialDelay);

    void stopReconnectTimer();

    void addConnectionStatusListener(ConnectionStatusListener listener);

    void removeConnectionStatusListener(ConnectionStatusListener listener);
}
