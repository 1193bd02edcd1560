package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
 * Class implements an enumeration that specifies the supported OLT templates regarding the multiplexing over OLT ATI
 * of customers TMs with IPv4 and IPv6/double/quad-play services.
 */
public class L3Template extends StringEnumeration
{
    /**
     * Enumeration value denoting IPv4 TM.
     */
    public static final L3Template IPV4 = new L3Template("IPV4");
    /**
     * Enumeration value denoting IPv6 TM.
     */
    public static final L3Template IPV6 = new L3Template("IPV6");
    /**
     * Enumeration value denoting unknown template.
     */
    public static final L3Template UNKNOWN = new L3Template("UNKNOWN");

    private L3Template(String val)  {
		super(val);
	}
	public static L3Template valueOf(String val)
	{
		return getByValue(val, L3Template.class);
	}

    public static ObjectEnumerationType getDefaultValue()
    {
        // The default is IPV4, not UNKNOWN, unlike L2Template where UNKNOWN is the default.
        return IPV4;
    }
}
