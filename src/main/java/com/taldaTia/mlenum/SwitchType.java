/*
 * Switch modes AUTO, FRCD and MAN held as strings; FRCD here is a separate object from
 * ProtSwitchMode.FRCD even though the text is the same.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class SwitchType extends StringEnumeration {

	public static final SwitchType AUTO = new SwitchType("AUTO");
	
	public static final SwitchType FRCD = new SwitchType("FRCD");
	
	public static final SwitchType MAN = new SwitchType("MAN");
	
	private SwitchType(String value) {
		super(value);
	}
	
	public static SwitchType valueOf(String s) {
		return getByValue(s, SwitchType.class);
	}
}
