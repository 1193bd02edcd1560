/*
 * String enumeration holding the VALID and INVALID status strings; valueOf turns such a string
 * back into the matching constant through the superclass lookup.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class TraceTriggerStatus extends StringEnumeration {
	
	private TraceTriggerStatus(String value) {
		super(value);
	}

	public static TraceTriggerStatus valueOf(String s){
		return getByValue(s,TraceTriggerStatus.class);
	}

	public static final TraceTriggerStatus VALID = new TraceTriggerStatus("VALID");
	public static final TraceTriggerStatus INVALID = new TraceTriggerStatus("INVALID");

}
