package com.actelis.tl1;

import com.actelis.formatter.TL1Error;

/**
 * An indication that the NE denied a command (a DENY response); the error holds its code and text.
 */
public class TL1ErrorException extends RuntimeException {

    private TL1Error error;
    private String command;

    public TL1ErrorException(TL1Error error, String command) {
        // String.valueOf lets a null error through without throwing; the message is then "null".
        super(String.valueOf(error));
        this.error = error;
        this.command = command;
    }

    public TL1Error getTL1Error() {
        return error;
    }

    public String getCommand() {
        return command;
    }

    public String toString() {
        return "TL1 error - " + error + " - command: " + command;
    }
}
