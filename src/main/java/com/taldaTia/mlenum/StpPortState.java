/*
 * Spanning tree port states held as strings and looked up by valueOf; ALWAYSFORWARDING is a
 * distinct value from FORWARDING.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class StpPortState extends StringEnumeration {

	public static final StpPortState DISCARDING = new StpPortState("DISCARDING");
	
	public static final StpPortState FORWARDING=new StpPortState("FORWARDING");
	
	public static final StpPortState LEARNING=new StpPortState("LEARNING");
	
	public static final StpPortState ALWAYSFORWARDING=new StpPortState("ALWAYSFORWARDING");
	
	private StpPortState(String val) {
		super(val);
	}
	
	public static StpPortState valueOf(String s) {
		return getByValue(s, StpPortState.class);
	}
}
