/*
 * Receives ConnectionStatusEvent notices of changes in NE connection status.
 */
package com.actelis.tl1;

import java.util.EventListener;

public interface ConnectionStatusListener extends EventListener {

    void connectionStatusChanged(ConnectionStatusEvent evt);
}
