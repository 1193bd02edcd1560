package com.taldaTia.tl1;

/**
 * An indication that a raw serial connection to a MetaLIGHT has no access to
 * the peer MetaLIGHT
 */

public class NoAccessToPeerException extends RuntimeException {

    /**
     * Has a fixed message and carries no cause.
     */
    public String toString() {
        return "There is no access to peer MetaLIGHT";
    }
}
