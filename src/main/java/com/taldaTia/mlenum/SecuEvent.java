/*
 * Security event kinds, LOCKED and INTRUSION, held as strings and resolved by valueOf.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class SecuEvent extends StringEnumeration {

	public static final SecuEvent LOCKED = new SecuEvent("LOCKED");
	
	public static final SecuEvent INTRUSION = new SecuEvent("INTRUSION");
	
	
	private SecuEvent(String value) {
		super(value);
	}

	
	public static SecuEvent valueOf(String s) {
		return getByValue(s, SecuEvent.class);
	}
}
