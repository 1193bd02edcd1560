/*
 * Two modulation constants, PAM16 and PAM32, each keyed by its name; valueOf looks one up through
 * StringEnumeration.getByValue.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class Modulation extends StringEnumeration {

	public static final Modulation PAM16 = new Modulation("PAM16");
	public static final Modulation PAM32 = new Modulation("PAM32");
	
	private Modulation(String value) {
		super(value);
	}
	public static Modulation valueOf(String s){
		return getByValue(s,Modulation.class);
	}

}
