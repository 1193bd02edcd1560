/*
 * Connection status constants, each with a level that compareTo uses for ordering; valueOf looks a
 * status up by text.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class ConnStatus extends StringEnumeration implements Comparable
{
	public static final ConnStatus ACTIVE = new ConnStatus(4, "ACTIVE");
	public static final ConnStatus PARTIAL = new ConnStatus(3, "PARTIAL");
	public static final ConnStatus SUSPENDED = new ConnStatus(2, "SUSPENDED");
	public static final ConnStatus MGMTO = new ConnStatus(1, "MGMTO");
	public static final ConnStatus IDLE = new ConnStatus(0, "IDLE");
	
	/**
	 * NOHSL has level 5, so it ranks above ACTIVE even though it is declared after IDLE.
	 */
	public static final ConnStatus NOHSL = new ConnStatus(5, "NOHSL");
	
	private int level;
	
	private ConnStatus(int level, String value)
	{
		super(value);
		this.level = level;
	}
	
	public static ConnStatus valueOf(String s)
	{
		return getByValue(s, ConnStatus.class);
	}
	
	public int compareTo(Object o)
	{
		if (o == null)
		{
			return 1;
		}
		
		if (!(o instanceof ConnStatus))
		{
			throw new IllegalArgumentException();
		}
		
		// Returns the difference of the levels, so ACTIVE against IDLE gives 4 - 0 = 4. A null
		// argument returns 1, and any other type throws IllegalArgumentException.
		return level - ((ConnStatus)o).level;
	}
}
