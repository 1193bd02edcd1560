/*
 * Three OAM EFM mode constants, ACTIVE, PASSIVE and UNKNOWN, each keyed by its name; the class
 * declares no valueOf of its own.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class OamEfmMode extends StringEnumeration{
	
	public static final OamEfmMode ACTIVE = new OamEfmMode("ACTIVE"),	
			PASSIVE = new OamEfmMode("PASSIVE"),	
			UNKNOWN = new OamEfmMode("UNKNOWN");
	
	private OamEfmMode (String value){
		super(value);
	}
}
