package com.actelis.mlenum;

/**
 * A yes/no TL1 value: Y or N.
 */
public class BoolYN extends StringEnumeration
{
	public static final BoolYN YES = new BoolYN("Y", "Yes");
	public static final BoolYN NO = new BoolYN("N", "No");

	private BoolYN(String value, String localString)
	{
		// Passes null as the middle argument; the Yes or No text goes in as the local string.
		super(value, null, localString);
	}

	/**
	 * Returns the value whose text is s, or null.
	 */
	public static BoolYN valueOf(String s)
	{
		// Returns null for unknown text; valueOf(boolean) below never returns null.
		return getByValue(s, BoolYN.class);
	}

	/**
	 * YES for true, NO for false.
	 */
	public static BoolYN valueOf(boolean b)
	{
		return b ? YES : NO;
	}

	/**
	 * The value shown for an entity whose setting does not apply (NO).
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return NO;
	}

	public boolean booleanValue()
	{
		// An identity test is enough: the constructor is private, so only YES and NO exist.
		return this == YES;
	}

	public Boolean toBoolean()
	{
		return Boolean.valueOf(booleanValue());
	}
}
