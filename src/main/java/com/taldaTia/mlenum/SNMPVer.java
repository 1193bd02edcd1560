/*
 * SNMP protocol versions stored as the bare digits "1" and "2", so valueOf expects "2", not
 * "SNMPv2".
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class SNMPVer extends StringEnumeration {

	public static final SNMPVer SNMPv1 = new SNMPVer("1");
	
	public static final SNMPVer SNMPv2 = new SNMPVer("2");
	
	
	private SNMPVer(String value) {
		super(value);
	}
	
	public static SNMPVer valueOf(String s) {
		return getByValue(s, SNMPVer.class);
	}
}
