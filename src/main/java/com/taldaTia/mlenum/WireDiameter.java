/*
 * Defines ten wire diameter constants whose string values run from "4" to "13", lets callers map
 * such a string back to a constant, and names Diameter_0_4 as the default. Each field name puts a
 * separator after the leading digit, so Diameter_1_2 holds "12".
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class WireDiameter extends StringEnumeration {

	public static final WireDiameter Diameter_0_4 = new WireDiameter(  4,  "4"  );
	public static final WireDiameter Diameter_0_5 = new WireDiameter(  5,  "5"  );
	public static final WireDiameter Diameter_0_6 = new WireDiameter(  6,  "6"  );
	public static final WireDiameter Diameter_0_7 = new WireDiameter(  7,  "7"  );
	public static final WireDiameter Diameter_0_8 = new WireDiameter(  8,  "8"  );
	public static final WireDiameter Diameter_0_9 = new WireDiameter(  9,  "9"  );
	public static final WireDiameter Diameter_1_0 = new WireDiameter( 10, "10"  );
	public static final WireDiameter Diameter_1_1 = new WireDiameter( 11, "11"  );
	public static final WireDiameter Diameter_1_2 = new WireDiameter( 12, "12"  );
	public static final WireDiameter Diameter_1_3 = new WireDiameter( 13, "13"  );
	
	private WireDiameter( int diameter, String desc ) {
		// only the description is kept as the enumeration value; diameter is not stored
		super( desc );
	}
	
	public static WireDiameter valueOf( String s )
	{
		return getByValue( s, WireDiameter.class );
	}
	
	/**
	 * Returns the smallest entry, Diameter_0_4 with value "4", typed as the general
	 * ObjectEnumerationType.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return Diameter_0_4;
	}
}
