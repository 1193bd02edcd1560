package com.actelis.mlenum;

/**
 * The VLAN mode of a bridge: 802.1Q (VLAN aware) or 802.1D (VLAN unaware).
 */
public class VlanMode extends StringEnumeration
{
	public static final VlanMode DOT1Q = new VlanMode("DOT1Q", "802.1Q");
	public static final VlanMode DOT1D = new VlanMode("DOT1D", "802.1D");

	private VlanMode(String value, String localString)
	{
		// The value is the TL1 text; localString is the text shown, e.g. "802.1Q" for DOT1Q. There
		// is no description.
		super(value, null, localString);
	}

	/**
	 * Returns the value whose text is s, or null.
	 */
	public static VlanMode valueOf(String s)
	{
		return getByValue(s, VlanMode.class);
	}
}
