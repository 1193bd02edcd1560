/*
 * Calibration qualification states, each a code with a description, resolved from text by valueOf.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class Qual extends StringEnumeration {

	public static final Qual NONE = new Qual("NONE", "No calibration done");
	
	public static final Qual EXEC = new Qual("EXEC", "Executing calibration");

	public static final Qual FLTLOWRATE = new Qual("FLTLOWRATE", "Calibration failed - low SNR");

	public static final Qual FLTNOSYNC = new Qual("FLTNOSYNC", "No synchronization");

	public static final Qual FLTEXCT = new Qual("FLTEXCT", "Excessive Crass Talk");

	public static final Qual OK = new Qual("OK", "Calibration succeeded");
	
	public static final Qual ADD = new Qual("ADD", "Add modem on calibration");
	
	private Qual(String value, String desc) {
		super(value, desc);
	}

	/**
	 * Pass the code string, for example "FLTNOSYNC", not the description text.
	 */
	public static Qual valueOf(String s) {
		return getByValue(s, Qual.class);
	}

}
