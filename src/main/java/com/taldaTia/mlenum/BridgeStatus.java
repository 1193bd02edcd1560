package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
The Bridge status
*/

public class BridgeStatus extends StringEnumeration {

	/**
	 * OK or one of two mismatch states.
	 */
	public static final BridgeStatus OK = new BridgeStatus("OK");
	public static final BridgeStatus VLANMODMIS = new BridgeStatus("VLANMODMIS");
	public static final BridgeStatus MGMTVIDMIS = new BridgeStatus("MGMTVIDMIS");


	private BridgeStatus(String value){
		super(value);
	}

	/**
	* Return the BridgeStatus instance with the specified value
	* @param s the string representation of the enum
	* @return an instance of the concrete subclass or <code>null</code>
	*         if the specified class is not found.
	*/
	public static BridgeStatus valueOf(String s) {
		// Returns null for an unknown status.
		return( getByValue( s, BridgeStatus.class));
	}
}
