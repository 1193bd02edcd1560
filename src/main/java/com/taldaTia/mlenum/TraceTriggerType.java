/*
 * String enumeration of three trigger kinds, VLAN, MACSA and MACDA, each using its own name as
 * value; valueOf returns the constant matching the given string.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class TraceTriggerType extends StringEnumeration{
	
	private TraceTriggerType(String value) {
		super(value);
	}

	public static TraceTriggerType valueOf(String s){
		return getByValue(s,TraceTriggerType.class);
	}

	public static final TraceTriggerType VLAN = new TraceTriggerType("VLAN");
	public static final TraceTriggerType MACSA = new TraceTriggerType("MACSA");
	public static final TraceTriggerType MACDA = new TraceTriggerType("MACDA");

}
