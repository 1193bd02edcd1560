/*
 * Fixed set of prequalification states, each pairing a short code with a readable description;
 * valueOf maps a code string back to its constant through the inherited getByValue.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class Prequal extends StringEnumeration {

	public static final Prequal NOPREQ = new Prequal("NOPREQ", "No prequalification done");
	
	public static final Prequal PREQEXEC = new Prequal("PREQEXEC", "Executing Prequalification");

	public static final Prequal PREQFLTATTHIGH = new Prequal("PREQFLTATTHIGH", "Prequalification failed - high attenuation");

	public static final Prequal PREQFLTSNRDIF = new Prequal("PREQFLTSNRDIF", "Prequalification failed - SNR differences");

	public static final Prequal PREQFLTSNRLOW = new Prequal("PREQFLTSNRLOW", "Prequalification failed - low SNR");

	public static final Prequal PREQFLTSYNC = new Prequal("PREQFLTSYNC", "Prequalification failed - no synchronization");

	public static final Prequal PREQOK = new Prequal("PREQOK", "Prequalification succeded");
	
	/**
	 * Private, so the seven constants above are the only instances of this type.
	 */
	private Prequal(String value, String desc) {
		super(value, desc);
	}

	/**
	 * Pass the code string, such as "PREQOK", not the description text.
	 */
	public static Prequal valueOf(String s) {
		return getByValue(s, Prequal.class);
	}


}
