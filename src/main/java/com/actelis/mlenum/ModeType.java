package com.actelis.mlenum;

/**
 * A PM mode type: L (line), P (path), SEG (segment) or NONE.
 */
public class ModeType extends StringEnumeration
{
	public static final ModeType L = new ModeType("L");
	public static final ModeType P = new ModeType("P");
	public static final ModeType SEG = new ModeType("SEG");
	/**
	 * NONE is a real value found by the text "NONE"; an unlisted text gives null, not NONE.
	 */
	public static final ModeType NONE = new ModeType("NONE");

	private ModeType(String value)
	{
		super(value);
	}

	/**
	 * Returns the value whose text is s, or null.
	 */
	public static ModeType valueOf(String s)
	{
		return getByValue(s, ModeType.class);
	}
}
