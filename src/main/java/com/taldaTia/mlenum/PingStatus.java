/*
 * Two ping results, OK and TIMEOUT, each keyed by its name; valueOf looks one up by that string
 * through getByValue.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class PingStatus extends StringEnumeration {
		

	public static final PingStatus OK = new PingStatus("OK");
	public static final PingStatus TIMEOUT = new PingStatus("TIMEOUT");
	
	
	private PingStatus(String value){
		super(value);
	}

	public static PingStatus valueOf(String s){
		return getByValue(s,PingStatus.class);
	}
}
