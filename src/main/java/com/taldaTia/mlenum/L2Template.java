package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
 * Class implements an enumeration that specifies the supported OLT templates regarding the multiplexing over OLT ATI
 * of customers TMs with different VLAN tagging types.
 */
public class L2Template extends StringEnumeration
{
    /**
     * Enumeration value denoting untagged TM.
     */
    public static final L2Template UNTAGGED = new L2Template("UNTAGGED");
    /**
     * Enumeration value denoting single-tagged TM.
     */
    public static final L2Template SINGLETAG = new L2Template("SINGLETAG");
    /**
     * Enumeration value denoting double-tagged TM.
     */
    public static final L2Template DOUBLETAG = new L2Template("DOUBLETAG");
    /**
     * Enumeration value denoting unknown template.
     */
    public static final L2Template UNKNOWN = new L2Template("UNKNOWN");

    /**
     * The constructor is private, so the four constants declared above are the only instances.
     */
    private L2Template(String val)  {
		super(val);
	}
	public static L2Template valueOf(String val)
	{
		// Resolves the string value, for example "SINGLETAG", to the matching constant registered
		// for this class.
		return getByValue(val, L2Template.class);
	}

    public static ObjectEnumerationType getDefaultValue()
    {
        // UNKNOWN is the default, so an unset template reads as unknown rather than as UNTAGGED.
        return UNKNOWN;
    }
}
