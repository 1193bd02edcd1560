package com.actelis.mlenum;

/**
 * The Ethernet OAM (CFM) standard: Y1731 or DOT1AG (IEEE 802.1ag).
 */
public class EthOAM extends StringEnumeration
{
	public static final EthOAM Y1731 = new EthOAM("Y1731");
	public static final EthOAM DOT1AG = new EthOAM("DOT1AG");

	private EthOAM(String value)
	{
		super(value);
	}

	/**
	 * Returns the value whose text is s, or null.
	 */
	public static EthOAM valueOf(String s)
	{
		// Only "Y1731" and "DOT1AG" match; any other text, or null, gives null.
		return getByValue(s, EthOAM.class);
	}
}
