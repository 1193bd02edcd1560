/*
 * Three priority constants, each with a numeric level used only for ordering. valueOf looks a
 * priority up by text, and getDefaultValue returns MEDIUM.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class ConnPriority extends StringEnumeration implements Comparable
{
	public static final ConnPriority HIGH = new ConnPriority(3, "HIGH");
	public static final ConnPriority MEDIUM = new ConnPriority(2, "MEDIUM");
	public static final ConnPriority LOW = new ConnPriority(1, "LOW"); 
	
	private int level; // for compareTo operation
	
	private ConnPriority(int level, String value)
	{
		super(value);
		this.level = level;
	}
	
	public static ObjectEnumerationType getDefaultValue()
	{
		return MEDIUM;
	}
	
	public static ConnPriority valueOf(String s)
	{
		return getByValue(s, ConnPriority.class);
	}
	
	public int compareTo(Object o)
	{
		if (o == null)
		{
			return 1;
		}
		if (!(o instanceof ConnPriority))
		{
			throw new IllegalArgumentException();
		}
		
		// Returns the difference of the levels, so HIGH against LOW gives 3 - 1 = 2. A null
		// argument returns 1, and an argument that is not a ConnPriority throws
		// IllegalArgumentException.
		return level - ((ConnPriority)o).level;
	}
}
