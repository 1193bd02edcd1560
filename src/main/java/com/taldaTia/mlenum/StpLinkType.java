/*
 * Spanning tree link types AUTO, P2P and SHARED, held as strings; valueOf maps a string back to
 * its constant.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class StpLinkType extends StringEnumeration {

	public static final StpLinkType AUTO = new StpLinkType("AUTO");
	
	public static final StpLinkType P2P = new StpLinkType("P2P");
	
	public static final StpLinkType SHARED = new StpLinkType("SHARED");
	
	private StpLinkType(String val) {
		super(val);
	}
	
	public static StpLinkType valueOf(String s) {
		return getByValue(s, StpLinkType.class);
	}
}
