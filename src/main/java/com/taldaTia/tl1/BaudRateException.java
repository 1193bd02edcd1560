package com.taldaTia.tl1;

/**
 * An indication that a serial port cannot support the baudRate required.
 */

public class BaudRateException extends RuntimeException {

    /**
     * Raised when a serial port cannot run at the requested baud rate.
     */
    public BaudRateException() {
        super();
    }

    public BaudRateException(String msg) {
        super(msg);
    }
}
