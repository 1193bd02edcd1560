package com.taldaTia.tl1;

/**
 * An indication that a login to a MetaLIGHT has failed
 */

public class LoginFailedException extends RuntimeException {

    private String user;

    /**
     * The user name is kept apart from the message and appended only by toString.
     */
    public LoginFailedException(String msg, String user) {
        super(msg);
        this.user = user;
    }

    public String toString() {
        return super.toString() + " - user: " + user;
    }
}
