/*
 * Source of an SNMP trap OID, MIB or ENTERPRISE, looked up from its string by valueOf.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class SnmpTrapSourceOid  extends StringEnumeration{

	
	public static final SnmpTrapSourceOid MIB = new SnmpTrapSourceOid("MIB");
	
	public static final SnmpTrapSourceOid ENTERPRISE = new SnmpTrapSourceOid("ENTERPRISE");
	
	private SnmpTrapSourceOid(String value) {
		super(value);
	}

	
	public static SnmpTrapSourceOid valueOf(String s) {
		return getByValue(s, SnmpTrapSourceOid.class);
	}
}
