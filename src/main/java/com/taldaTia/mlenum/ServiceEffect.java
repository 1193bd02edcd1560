/*
 * Whether a condition affects service, SA or NSA, each paired with a description; valueOf takes
 * the short code.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class ServiceEffect extends StringEnumeration {

	public static final ServiceEffect SA = new ServiceEffect("SA", "Service affecting condition");
	
	public static final ServiceEffect NSA = new ServiceEffect("NSA", "Non-Service affecting condition");
	
	private ServiceEffect(String value, String desc) {
		super(value, desc);
	}

	public static ServiceEffect valueOf(String s) {
		return getByValue(s, ServiceEffect.class);
	}

}
