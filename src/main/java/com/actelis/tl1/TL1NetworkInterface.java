package com.actelis.tl1;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The byte stream to a network element: TCP, SSH, a serial craft port or a recorded session file.
 * A subclass opens its link when it is created; open() opens it again after a close or a loss.
 */
public abstract class TL1NetworkInterface {

    /**
     * The TL1 exchange over this link, made by the first TL1NEInterface using it.
     */
    TL1CommunicationInterface communicationInterface;

    /**
     * Opens the link. A failure is raised as a CommunicationException.
     */
    public abstract void open();

    /**
     * Closes the link; a closed link may be opened again.
     */
    public abstract void close();

    /**
     * Says only whether the link is open; TL1NEInterface.isConnected also needs its reader to be
     * reading.
     */
    public abstract boolean isConnected();

    /**
     * The stream of the NE's output; reads block until data arrive and return -1 once the link
     * is closed.
     */
    public abstract InputStream getInputStream();

    /**
     * The stream the TL1 commands are written to.
     */
    public abstract OutputStream getOutputStream();

    /**
     * The far end as shown to the user (address, port name or file).
     */
    public abstract String getHostAddress();
}
