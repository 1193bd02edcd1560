/*
 * Object enumeration pairing each state code with a text description; two states are predefined,
 * and the public constructor lets other code create more.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;

public class TXSecondaryState extends ObjectEnumerationType {
	

	
	public static final TXSecondaryState ACTIVE = new TXSecondaryState("ACTIVE","Active. Carrying traffic");
	public static final TXSecondaryState FLT = new TXSecondaryState("FLT","Fault condition detected");

	public TXSecondaryState(String value, String desc) {
		super(value,desc);
	}

}
