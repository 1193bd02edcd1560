/*
 * Holds NONE plus all eight three-character strings of 0s and 1s from 000 to 111, one constant for
 * each. valueOf resolves text through the inherited getByValue.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class CosMask extends StringEnumeration 
{
	public static final CosMask NONE		= new CosMask("NONE");
	/**
	 * These texts start with digits, so the constant names need the CosMask_ prefix. valueOf is
	 * still given the bare text, such as "101".
	 */
	public static final CosMask CosMask_000	= new CosMask("000");
	public static final CosMask CosMask_001	= new CosMask("001");
	public static final CosMask CosMask_010	= new CosMask("010");
	public static final CosMask CosMask_011	= new CosMask("011");
	public static final CosMask CosMask_100	= new CosMask("100");
	public static final CosMask CosMask_101	= new CosMask("101");
	public static final CosMask CosMask_110	= new CosMask("110");
	public static final CosMask CosMask_111	= new CosMask("111");
	
	private CosMask(String value)
	{
		super(value);
	}
	
	public static CosMask valueOf(final String s)
	{
		return getByValue(s, CosMask.class);
	}
}
