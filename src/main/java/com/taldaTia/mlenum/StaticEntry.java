/*
 * Whether a table entry is STATIC or DYNAMIC, held as strings and resolved from text by valueOf.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class StaticEntry extends StringEnumeration {

	public static final StaticEntry STATIC = new StaticEntry("STATIC");
	
	public static final StaticEntry DYNAMIC = new StaticEntry("DYNAMIC");
	
	
	private StaticEntry(String value) {
		super(value);
	}
	
	public static StaticEntry valueOf(String s) {
		return getByValue(s, StaticEntry.class);
	}
}
