/*
 * Defines the fixed set of login and session-end statuses, each pairing a code text with a
 * user-facing message. valueOf matches the code text, which is identical to the constant name. The
 * message is passed as the description of the base class and is read back through getMessage.
 */
package com.actelis.mlenum;

/**
 * The outcome of a login attempt, or the reason a session ended, with the message shown to the
 * user.
 */
public class LoginStatus extends StringEnumeration
{
	/**
	 * The first argument is the lookup key and the second is only the message shown to the user,
	 * so valueOf given a message text returns null.
	 */
	public static final LoginStatus FAILED = new LoginStatus("FAILED", "Login failed: wrong user name or password");
	public static final LoginStatus CANCELLED_ERROR = new LoginStatus("CANCELLED_ERROR", "The session was cancelled by the administrator");
	public static final LoginStatus AUTHENTICATION_FAILED = new LoginStatus("AUTHENTICATION_FAILED",
			"SSH authentication failed");
	public static final LoginStatus CONNECT_FAILED_ERROR = new LoginStatus("CONNECT_FAILED_ERROR",
			"Cannot connect to the network element");
	public static final LoginStatus INITIALIZATION_FAILURE = new LoginStatus("INITIALIZATION_FAILURE",
			"Failed to read the network element configuration");
	public static final LoginStatus UNSUPPORTED_VERSION = new LoginStatus("UNSUPPORTED_VERSION",
			"The software version of the network element is not supported");
	public static final LoginStatus NO_OUTPUT_FROM_TL1_EXCEPTION = new LoginStatus("NO_OUTPUT_FROM_TL1_EXCEPTION",
			"No response from the network element");
	public static final LoginStatus TIMEOUT_EXCEPTION = new LoginStatus("TIMEOUT_EXCEPTION",
			"The network element did not answer in time");
	public static final LoginStatus TIMEOUT_DISCONNECT_EXCEPTION = new LoginStatus("TIMEOUT_DISCONNECT_EXCEPTION",
			"Disconnected: the network element stopped answering");
	public static final LoginStatus COMMUNICATION_EXCEPTION = new LoginStatus("COMMUNICATION_EXCEPTION",
			"Communication with the network element failed");
	public static final LoginStatus TOO_MANY_USERS = new LoginStatus("TOO_MANY_USERS",
			"Login failed: too many users are logged in");
	public static final LoginStatus FILE_NOT_FOUND = new LoginStatus("FILE_NOT_FOUND",
			"Login failed: the SSH key file was not found");
	public static final LoginStatus ATTACH_USER_EXPIRED = new LoginStatus("ATTACH_USER_EXPIRED",
			"The password of the user has expired on the attached network element");
	public static final LoginStatus PEER_USER_EXPIRED = new LoginStatus("PEER_USER_EXPIRED",
			"The password of the user has expired on the peer network element");

	private LoginStatus(String value, String message)
	{
		super(value, message);
	}

	/**
	 * The text shown to the user for this status.
	 */
	public String getMessage()
	{
		// Delegates to getDescription, so the message and the description are the same text.
		// Changing what the user sees means changing the second constructor argument of the
		// constant above.
		return getDescription();
	}

	/**
	 * Matches the code text, such as TIMEOUT_EXCEPTION, and not the message. A null or unknown
	 * code gives null.
	 */
	public static LoginStatus valueOf(String s)
	{
		return getByValue(s, LoginStatus.class);
	}
}
