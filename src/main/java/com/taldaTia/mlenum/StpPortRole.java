/*
 * Spanning tree port roles, five string constants from ALTERNATE to ROOT, with valueOf for lookup;
 * the private constructor keeps these five the only instances.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class StpPortRole extends StringEnumeration {

	
	public static final StpPortRole ALTERNATE = new StpPortRole("ALTERNATE");
	
	public static final StpPortRole BACKUP = new StpPortRole("BACKUP");
	
	public static final StpPortRole DESIGNATED = new StpPortRole("DESIGNATED");
	
	public static final StpPortRole DISABLED = new StpPortRole("DISABLED");
	
	public static final StpPortRole ROOT = new StpPortRole("ROOT");
	
	private StpPortRole(String val) {
		super(val);
	}
	
	public static StpPortRole valueOf(String s) {
		return getByValue(s, StpPortRole.class);
	}
}
