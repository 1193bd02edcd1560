/*
 * Unchecked exception that wraps another exception; setters can afterwards record the failed
 * command and the TL1NEInterface it went through, and both stay null until set.
 */
package com.taldaTia.tl1;

import com.actelis.tl1.TL1NEInterface;

/**
 * Indicates that a communication problem has occured between GB-Control and a
 * MetaLIGHT
 */
public class CommunicationException
    extends RuntimeException {

    private Exception chaindException;
    private TL1NEInterface sourceInterface;
    private String command;

    /**
     * The wrapped exception goes into its own field, not to super, so getCause and getMessage stay
     * null; read it through getChainedException.
     */
    public CommunicationException(Exception chaindException) {
        this.chaindException = chaindException;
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

    public Exception getChainedException() {
        return chaindException;
    }

    /**
     * A null chained exception makes this throw NullPointerException.
     */
    public String toString() {
        return "Communication error - " + chaindException.toString();
    }

}
