/*
 * Unchecked exception with no message or cause; the failing command and source TL1NEInterface are
 * attached through setters, and both getters return null until then.
 */
package com.taldaTia.tl1;

import com.actelis.tl1.TL1NEInterface;

/**
 * An indication that no response was received from the MetaLIGHT
 */

public class NoOutputFromTL1Exception extends RuntimeException {

    private TL1NEInterface sourceInterface;
    private String command;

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
}
