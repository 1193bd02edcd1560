package com.taldaTia.tl1;

/**
 * An indication that no response was received from the MetaLIGHT
 */

public class TimeoutDisconnectException extends RuntimeException {

    /**
     * Has a fixed message, so none can be supplied when it is created.
     */
    public String toString() {
        return "There is no response from MetaLIGHT";
    }
}
