/*
 * A two-value enumeration, OPER and RLS, built on StringEnumeration. valueOf resolves text through
 * the inherited getByValue for this class.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class ContState extends StringEnumeration
{

	public static final ContState OPER = new ContState("OPER");
	public static final ContState RLS = new ContState("RLS");

	private ContState(String value)
	{
		super(value);
	}

	public static ContState valueOf(final String s)
	{
		return getByValue(s, ContState.class);
	}
}
