/*
 * Defines four user log status constants, each held as one string equal to its field name, and
 * maps a string back to a constant through the inherited getByValue.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class UserLogStatus extends StringEnumeration
{
    public static final UserLogStatus LOGIN = new UserLogStatus( "LOGIN" );
    public static final UserLogStatus LOGOUT = new UserLogStatus( "LOGOUT" );
    public static final UserLogStatus FRCDLOGOUT = new UserLogStatus( "FRCDLOGOUT" );
    public static final UserLogStatus TIMEOUT = new UserLogStatus( "TIMEOUT" );
	private UserLogStatus( String value )
	{
		super(value);
	}

	public static UserLogStatus valueOf( String s )
	{
		return getByValue( s, UserLogStatus.class );
	}
}
