/*
 * Defines three string-valued color marking choices, with NONE reported as the default.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
 * Class implementing an enumeration specifying the supported color marking types.
 */
public class Marking extends StringEnumeration
{
	public static final Marking NONE = new Marking("NONE");
	/**
	 * Values use hyphens, as in CLASS-TO-COS, where the field names use underscores, so the stored
	 * text differs from the field name.
	 */
	public static final Marking CLASS_TO_COS = new Marking("CLASS-TO-COS");
	public static final Marking COS_TO_COS = new Marking("COS-TO-COS");

    private Marking(String val)  {
		super(val);
	}
	public static Marking valueOf(String val)
	{
		return getByValue(val, Marking.class);
	}

    public static ObjectEnumerationType getDefaultValue()
    {
        return NONE;
    }
}
