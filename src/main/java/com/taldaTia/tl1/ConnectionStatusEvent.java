/*
 * Event describing a TL1NEInterface moving from an old to a new NEConnectionStatus, delivered to
 * ConnectionStatusListener implementations.
 */
package com.taldaTia.tl1;

import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.tl1.TL1NEInterface;

import java.util.EventObject;

public class ConnectionStatusEvent extends EventObject {

    private NEConnectionStatus oldStatus;
    private NEConnectionStatus newStatus;

    public ConnectionStatusEvent(TL1NEInterface source, NEConnectionStatus oldStatus, NEConnectionStatus newStatus) {

        super(source);

        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }

    /**
     * This constructor leaves both statuses null, and a source that is not a TL1NEInterface makes
     * toString throw ClassCastException.
     */
    public ConnectionStatusEvent(Object source) {
        super(source);
    }

    public NEConnectionStatus getNewStatus() {
        return newStatus;
    }

    public NEConnectionStatus getOldStatus() {
        return oldStatus;
    }

    /**
     * Gives the source's TID, a colon, then the old status, an arrow and the new status.
     */
    public String toString() {
        return ((TL1NEInterface)source).getTID() + ": " + oldStatus + " --> " + newStatus;
    }

}
