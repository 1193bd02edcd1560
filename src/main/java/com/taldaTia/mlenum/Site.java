/*
 * Two site suffixes stored as "-O" and "-R"; valueOf needs the suffix string itself, not a
 * constant name such as "STU_C".
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class Site extends StringEnumeration {

	public static final Site STU_C = new Site("-O");
	
	public static final Site STU_R = new Site("-R");
	
	private Site(String value) {
		super(value);
	}
	
	
	public static Site valueOf(String s) {
		return getByValue(s, Site.class);
	}
}
