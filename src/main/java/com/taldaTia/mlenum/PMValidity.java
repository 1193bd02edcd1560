/*
 * Six PM validity constants, ADJ, COMPL, LONG, NA, OFF and PRTL, each keyed by its own name.
 * valueOf looks one up by that exact string through StringEnumeration.getByValue, so "PRTL" yields
 * PRTL.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class PMValidity extends StringEnumeration{

	public static final PMValidity ADJ = new PMValidity("ADJ");
	public static final PMValidity COMPL = new PMValidity("COMPL");
	public static final PMValidity LONG = new PMValidity("LONG");
	public static final PMValidity NA = new PMValidity("NA");
	public static final PMValidity OFF = new PMValidity("OFF");
	public static final PMValidity PRTL = new PMValidity("PRTL");
	
	private PMValidity(String value){
		super(value);
	}
	
	public static PMValidity valueOf(String s){
		return getByValue(s,PMValidity.class);
	}
}
