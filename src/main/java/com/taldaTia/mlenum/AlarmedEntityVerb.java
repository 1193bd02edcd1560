/*
 * Defines six verb codes as string enumeration constants, each pairing a short code such as "RTRV"
 * with a readable description, and valueOf maps a code string back to its constant.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
The verb of the node transient state
*/

public class AlarmedEntityVerb extends StringEnumeration {
	public static final AlarmedEntityVerb DLT = new AlarmedEntityVerb("DLT","Delete");
	public static final AlarmedEntityVerb ENT = new AlarmedEntityVerb("ENT","Enter");
	public static final AlarmedEntityVerb RMV = new AlarmedEntityVerb("RMV","Remove");
	public static final AlarmedEntityVerb RTRV = new AlarmedEntityVerb("RTRV","Retreive");
	public static final AlarmedEntityVerb RST = new AlarmedEntityVerb("RST","Restore");
	public static final AlarmedEntityVerb ED = new AlarmedEntityVerb("ED","Edit");
	
	/**
	 * Private, so the six constants above are the only instances this class creates.
	 */
	private AlarmedEntityVerb(String value, String desc){
		super(value,desc);
	}

	public static AlarmedEntityVerb valueOf(String s) {
		return( getByValue( s, AlarmedEntityVerb.class ) );
	}
}
