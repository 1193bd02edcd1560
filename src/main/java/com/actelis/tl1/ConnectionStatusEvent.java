package com.actelis.tl1;

import com.taldaTia.mlenum.NEConnectionStatus;

import java.util.EventObject;

/**
 * Reports that an NE connection changed from one status to another. The source is the
 * TL1NEInterface whose status changed, or the TID of the element when the event is passed on to
 * the common layer.
 */
public class ConnectionStatusEvent extends EventObject {

    private NEConnectionStatus oldStatus;
    private NEConnectionStatus newStatus;

    public ConnectionStatusEvent(TL1NEInterface source, NEConnectionStatus oldStatus, NEConnectionStatus newStatus) {
        super(source);
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }

    /**
     * Used when only the TID is known; getNetworkElement then returns null.
     */
    public ConnectionStatusEvent(String tid, NEConnectionStatus oldStatus, NEConnectionStatus newStatus) {
        super(tid);
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }

    public NEConnectionStatus getNewStatus() {
        return newStatus;
    }

    public NEConnectionStatus getOldStatus() {
        return oldStatus;
    }

    /**
     * The interface the event came from, or null when the source is only a TID.
     */
    public TL1NEInterface getNetworkElement() {
        return source instanceof TL1NEInterface ? (TL1NEInterface) source : null;
    }

    /**
     * The TID of the element whose status changed.
     */
    public String getTID() {
        // Both constructors set the source to one of these two types, so the String cast holds.
        // EventObject rejects a null source, so a null tid fails at construction.
        return source instanceof TL1NEInterface ? ((TL1NEInterface) source).getTID() : (String) source;
    }

    public String toString() {
        return getTID() + ": " + oldStatus + " --> " + newStatus;
    }
}
