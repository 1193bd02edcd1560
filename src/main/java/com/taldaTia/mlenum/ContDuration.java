/*
 * A one-value enumeration holding CONTS. valueOf passes text to the inherited getByValue, scoped
 * to this class.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class ContDuration extends StringEnumeration
{

	public static final ContDuration CONTS = new ContDuration("CONTS");

	private ContDuration(String value)
	{
		super(value);
	}

	public static ContDuration valueOf(final String s)
	{
		return getByValue(s, ContDuration.class);
	}
}
