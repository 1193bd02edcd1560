package com.actelis.data;

/**
 * The privileges granted to a login session.
 */
public class SessionPrivilegeInstance {
}
