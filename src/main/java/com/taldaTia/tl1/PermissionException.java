/*
 * Package-only constructor; toString appends the user name to the standard message.
 */
package com.taldaTia.tl1;

public class PermissionException extends RuntimeException {

    private String user;

    PermissionException(String msg, String user) {
        super(msg);
        this.user = user;
    }

    public String toString() {
        return super.toString() + " - user: " + user;
    }
}
