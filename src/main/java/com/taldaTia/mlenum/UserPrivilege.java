/*
 * Defines three privilege constants, R, RW and RWA, and ranks them so that two levels can be
 * compared.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class UserPrivilege extends StringEnumeration
{
    public static final UserPrivilege R   = new UserPrivilege( "R" );
    public static final UserPrivilege RW = new UserPrivilege( "RW" );
    public static final UserPrivilege RWA = new UserPrivilege( "RWA" );
	private UserPrivilege( String value )
	{
		super(value);
	}
	
	public static UserPrivilege valueOf( String s )
	{
		return getByValue( s, UserPrivilege.class );
	}
	
	
	/**
	 * Compares by reference. R gives 1, RW gives 2, and anything else, whether RWA or null, gives
	 * 3.
	 */
	private static int getInt(UserPrivilege x)
	{
		if (x == R)
		{
			return 1;
		}
		else if (x == RW)
		{
			return 2;
		}
		else
		{
			return 3;
		}
	}
	
	/**
	 * Returns true when x ranks at or above y. For example, RW against RWA compares 2 >= 3, so the
	 * result is false.
	 */
	public static boolean highrOrEqual(UserPrivilege x,UserPrivilege y)
	{
		int first = getInt(x);
		int sec   = getInt(y);
		if (first >= sec )
		{
			return true;
		}
		else
		{
			return false;
		}
		
			
	}
		
}
