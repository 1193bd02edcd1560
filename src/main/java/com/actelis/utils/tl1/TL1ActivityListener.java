package com.actelis.utils.tl1;

import java.util.EventListener;

/**
 * Told of the TL1 traffic on a connection, in bytes, as it is sent or received.
 */
public interface TL1ActivityListener extends EventListener {

    /**
     * Incoming is traffic received, outgoing is traffic sent; bytes is the count reported.
     */
    public void incomingTL1Activity(int bytes);

    public void outgoingTL1Activity(int bytes);
}
