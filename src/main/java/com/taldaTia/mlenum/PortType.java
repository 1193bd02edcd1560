package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Port side values; lookup by string goes through the shared registry of the enumeration base
 * class.
 */
public class PortType extends StringEnumeration {

	private PortType(String value) {
		super(value);
	}

	public static final PortType LAN = new PortType("LAN");
	
	public static final PortType WAN = new PortType("WAN");
	
	/**
	 * Looks up a constant by its exact string, for example "LAN".
	 */
	public static PortType valueOf(String s) {
		return getByValue(s, PortType.class);
	}
}
