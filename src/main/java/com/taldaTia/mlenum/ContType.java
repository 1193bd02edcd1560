/*
 * Eight fixed type values, each just a text string passed to the StringEnumeration constructor,
 * with no level, description or default. valueOf passes text to the inherited getByValue, scoped
 * to this class, to find a value.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class ContType extends StringEnumeration
{

	public static final ContType AIRCOND = new ContType("AIRCOND");
	public static final ContType ENGINE = new ContType("ENGINE");
	public static final ContType FAN = new ContType("FAN");
	public static final ContType GEN = new ContType("GEN");
	public static final ContType HEAT = new ContType("HEAT");
	public static final ContType LIGHT = new ContType("LIGHT");
	public static final ContType MISC = new ContType("MISC");
	public static final ContType SPKLR = new ContType("SPKLR");

	private ContType(String value)
	{
		super(value);
	}

	public static ContType valueOf(final String s)
	{
		return getByValue(s, ContType.class);
	}
}
