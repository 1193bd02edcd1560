package com.actelis.mlenum;

/**
 * Where a user session was authenticated: LOCAL, RADIUS or TACACS.
 */
public class AuthenticationSource extends StringEnumeration
{
	public static final AuthenticationSource LOCAL = new AuthenticationSource("LOCAL");
	public static final AuthenticationSource RADIUS = new AuthenticationSource("RADIUS");
	public static final AuthenticationSource TACACS = new AuthenticationSource("TACACS");

	private AuthenticationSource(String value)
	{
		super(value);
	}

	/**
	 * Returns the value whose text is s, or null.
	 */
	public static AuthenticationSource valueOf(String s)
	{
		// Returns null for text matching none of the three values, so check before use.
		return getByValue(s, AuthenticationSource.class);
	}
}
