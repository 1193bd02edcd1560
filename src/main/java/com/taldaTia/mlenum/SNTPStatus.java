/*
 * Clock synchronization status values for SNTP, looked up from text by valueOf.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class SNTPStatus extends StringEnumeration {

	
	public static final SNTPStatus SYNCED = new SNTPStatus("SYNCED");
	
	public static final SNTPStatus NOTSYNCED = new SNTPStatus("NOTSYNCED");
	
	public static final SNTPStatus ALERT = new SNTPStatus("ALERT");
	
	/**
	 * Stored as "N/A" with a slash, so the lookup string for this constant must be "N/A", not
	 * "NA".
	 */
	public static final SNTPStatus NA = new SNTPStatus("N/A");
	
	
	private SNTPStatus(String value) {
		super(value);
	}
	
	public static SNTPStatus valueOf(String s) {
		return getByValue(s, SNTPStatus.class);
	}
}
