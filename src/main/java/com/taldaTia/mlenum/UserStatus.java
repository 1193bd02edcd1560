/*
 * Defines three user status constants, LOCKED, INHIBITED and OK, each held as one string equal to
 * its field name, with lookup by string through the inherited getByValue.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class UserStatus extends StringEnumeration
{
    public static final UserStatus LOCKED     = new UserStatus( "LOCKED"     );
    public static final UserStatus INHIBITED  = new UserStatus( "INHIBITED"  );
    public static final UserStatus OK         = new UserStatus( "OK"         );
	private UserStatus( String value )
	{
		super( value );
	}

	public static UserStatus valueOf( String s )
	{
		return getByValue( s, UserStatus.class );
	}
}
