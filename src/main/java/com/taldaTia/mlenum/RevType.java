/*
 * Two software revision kinds, PENDING and RUNNING, each with a description and looked up from its
 * code string by valueOf.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class RevType extends StringEnumeration {

	public static final RevType PENDING = new RevType("PENDING", "Running SW Revision");
	
	public static final RevType RUNNING = new RevType("RUNNING", "Pending for SW Upgrade Revision");

	
	private RevType(String value, String desc) {
		super(value, desc);
	}

	public static RevType valueOf(String s) {
		return getByValue(s, RevType.class);
	}
}
