/*
 * Unchecked timeout exception that can carry the timeout values in milliseconds, plus a failing
 * command and source TL1NEInterface set later; toString appends the timeouts to the standard
 * message.
 */
package com.taldaTia.tl1;

import com.actelis.tl1.TL1NEInterface;

/**
 * An indication that no response was received from the MetaLIGHT
 */

public class TimeoutException
    extends RuntimeException {

    private int[] timeouts;
    private TL1NEInterface sourceInterface;
    private String command;

    /**
     * Package-private, so other packages must use the constructor that takes timeouts.
     */
    TimeoutException(String msg) {
        super(msg);
    }

    public TimeoutException(String msg, int[] timeouts) {
        this(msg);
        this.timeouts = timeouts;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setSourceInterface(TL1NEInterface sourceInterface) {
        this.sourceInterface = sourceInterface;
    }

    public TL1NEInterface getSourceInterface() {
        return sourceInterface;
    }

    public String getCommand() {
        return command;
    }

    public int[] getTimeouts() {
        return timeouts;
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(super.toString());

        // Example: timeouts {500, 1000} give "<message> - timeouts were 500, 1000 milli seconds";
        // a null array adds nothing, and an empty one adds only the two fixed phrases.
        if (timeouts != null) {
            buff.append(" - timeouts were ");
            for (int i = 0; i < timeouts.length; i++) {
                if (i < timeouts.length - 1) {
                    buff.append(timeouts[i]);
                    buff.append(", ");
                } else if (i == timeouts.length - 1) {
                    buff.append(timeouts[i]);
                }
            }
            buff.append(" milli seconds");
        }

        return buff.toString();
    }

}
