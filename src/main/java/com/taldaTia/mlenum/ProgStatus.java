/*
 * Progress status values without descriptions, looked up from strings by valueOf.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class ProgStatus extends StringEnumeration {

	
	public static final ProgStatus COMPLETED= new ProgStatus("COMPLETED");
	
	public static final ProgStatus FAILED= new ProgStatus("FAILED");
	
	public static final ProgStatus IN_PROGRESS= new ProgStatus("IN_PROGRESS");
	
	/**
	 * The short codes FAIL, IPRG and PASS are separate constants from the long forms, so "FAIL"
	 * and "FAILED" resolve to different objects.
	 */
	public static final ProgStatus FAIL= new ProgStatus("FAIL");
	
	public static final ProgStatus IPRG= new ProgStatus("IPRG");
	
	public static final ProgStatus PASS= new ProgStatus("PASS");
	
	private ProgStatus(String value) {
		super(value);
	}
	
	public static ProgStatus valueOf(String s) {
		return getByValue(s, ProgStatus.class);
	}

}
