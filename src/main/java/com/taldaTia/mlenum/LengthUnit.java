package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
 * Class implementing an enumeration type specifying the units of measure for lengths (distances, cables etc.).
 */
public class LengthUnit extends StringEnumeration
{
	public static final LengthUnit METER = new LengthUnit("METER");
	public static final LengthUnit FOOT = new LengthUnit("FOOT");

    /**
     * The constructor is private, so METER and FOOT are the only units.
     */
    private LengthUnit(String val)  {
		super(val);
	}
	public static LengthUnit valueOf(String val)
	{
		return getByValue(val, LengthUnit.class);
	}

    public static ObjectEnumerationType getDefaultValue()
    {
        // The default unit is FOOT, so lengths without a stated unit are read as feet.
        return FOOT;
    }
}
