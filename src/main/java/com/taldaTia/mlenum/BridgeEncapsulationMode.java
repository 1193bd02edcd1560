package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
* This enumeraton defines Encapsulation Mode for bridge (PS semantic) port
*/
public class BridgeEncapsulationMode extends StringEnumeration {

	/**
	 * Only NONE and PPP exist.
	 */
	public static final BridgeEncapsulationMode NONE = new BridgeEncapsulationMode("NONE");
	public static final BridgeEncapsulationMode PPP = new BridgeEncapsulationMode("PPP");

	private BridgeEncapsulationMode(String val) { 
		super(val);
	}
	
	/**
	 * Return the BridgeEncapsulationMode instance with the specified value
	 * @param s the string representation of the enum
	 * @return an instance of the concrete subclass or <code>null</code> if the specified class is not found.
	 */
	public static BridgeEncapsulationMode valueOf(String s) {
		// Returns null for any other string.
		return getByValue( s, BridgeEncapsulationMode.class );
	}
}
