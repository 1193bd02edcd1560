/*
 * Unchecked exception constructed from a message alone, which getMessage and toString report.
 */
package com.taldaTia.tl1;

import com.actelis.tl1.TL1NEInterface;

public class SSHException extends RuntimeException {

    private Exception chaindException;
    private TL1NEInterface sourceInterface;
    private String command;

    public SSHException(String msg) {
        super(msg);
    }
	
}
