/*
 * Two protection switch modes, FRCD and NORM, held as strings; valueOf returns the constant for a
 * given string.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class ProtSwitchMode extends StringEnumeration {

	public static final ProtSwitchMode FRCD = new ProtSwitchMode("FRCD");
	
	public static final ProtSwitchMode NORM = new ProtSwitchMode("NORM");
	
	private ProtSwitchMode(String value) {
		super(value);
	}
	
	public static ProtSwitchMode valueOf(String s) {
		return getByValue(s, ProtSwitchMode.class);
	}
}
