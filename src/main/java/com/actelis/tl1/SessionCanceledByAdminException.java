package com.actelis.tl1;

/**
 * An indication that the TL1 session was cancelled by an administrator on the NE.
 */
public class SessionCanceledByAdminException extends RuntimeException {

    /**
     * Unchecked, so it passes through callers without a throws clause.
     */
    public SessionCanceledByAdminException(String msg) {
        super(msg);
    }
}
