package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Class implements an enumeration that defines Ethernet interface pin-out setting according to the standards IEEE 802.3.
 * This setting either MDI for straight, using a cross-over cable to connect the EMTU to a router/PC or MDIX for crossover, for using a direct cable to connect the EMTU directly to a router/PC
 */
public class MDIType extends StringEnumeration
{
    public static final MDIType MDI = new MDIType("MDI");
    public static final MDIType MDIX = new MDIType("MDIX");
    
    /**
     * The constructor is private, so MDI and MDIX are the only pin-out settings.
     */
    private MDIType(String val)  {
		super(val);
	}
    
	public static MDIType valueOf(String val)
	{
		// The input must be exactly "MDI" or "MDIX".
		return getByValue(val, MDIType.class);
	}
}
