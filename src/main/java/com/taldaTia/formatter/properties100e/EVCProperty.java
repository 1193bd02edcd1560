/*
 * Declares the EVC property descriptors. It also holds a standalone name string.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;

public class EVCProperty extends Property {

	public static final String EVC_NAME = "EVC";

	public static final EVCProperty EVC_AID = new EVCProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	/**
	 * EVCID is the only constant here that passes true for the extra constructor flag given to
	 * Property.
	 */
	public static final EVCProperty EVCID = new EVCProperty(new TL1Position(6, "EVCID"), new TL1Position(1, "EVCID"), String.class, true);

	private EVCProperty(TL1Position cmdPos, TL1Position respPos, Class propType, boolean surrquotes) {
		super(cmdPos, respPos, propType, surrquotes);
	}

	private EVCProperty(TL1Position cmdPos, TL1Position respPos, Class propType) {
		super(cmdPos, respPos, propType);
	}

	private EVCProperty(TL1Position respPos, Class propType) {
		super(respPos, propType);
	}
}
