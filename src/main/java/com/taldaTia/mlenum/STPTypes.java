/*
 * Spanning tree protocol variants RSTP and STP, with valueOf for lookup and RSTP as the default.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class STPTypes extends StringEnumeration {

	public static final STPTypes RSTP = new STPTypes("RSTP");
	
	public static final STPTypes STP = new STPTypes("STP");
	
	private STPTypes(String val) {
		super(val);
	}
	
	public static STPTypes valueOf(String s) {
		return getByValue(s, STPTypes.class);
	}
	
	/**
	 * Returns the general ObjectEnumerationType, so a cast is needed to use the result as
	 * STPTypes.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return STPTypes.RSTP;
	}
	
}
