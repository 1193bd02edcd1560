/*
 * Two constants, ITUT and ETSI, each keyed by its name; valueOf looks one up by that string
 * through getByValue.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class PBO extends StringEnumeration {

	public static final PBO ITUT = new PBO("ITUT");
	public static final PBO ETSI = new PBO("ETSI");
	private int rate;

	private PBO(String desc) {
		super(desc);
	}
	public static PBO valueOf(String s){
		return getByValue(s,PBO.class);
	}

}
