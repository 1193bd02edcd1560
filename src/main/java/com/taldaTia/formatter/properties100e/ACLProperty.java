/*
 * Defines the access-list property descriptors, each pairing a TL1 command position and a TL1
 * response position with the Java type of the value, and hands them to the Property base class.
 * The constructors are private, so the public constants below are the only instances.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;

public class ACLProperty extends Property {
    
	public static final ACLProperty HOST_IPADDR = new ACLProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	public static final ACLProperty HOST_PROTO = new ACLProperty(new TL1Position(6,"PROTOCOLS"), new TL1Position(1,"PROTOCOLS"), String.class);
	public static final ACLProperty ENABLED = new ACLProperty(new TL1Position(5, "ENABLE"), new TL1Position(0, "ENABLE"), BoolYN.class);
	/**
	 * COUNT gets only a response position and has no command position.
	 */
	public static final ACLProperty COUNT = new ACLProperty(new TL1Position(1,"COUNT"), Integer.class);
	
	private ACLProperty(TL1Position cmdPos, TL1Position respPos, Class propType, boolean surrquotes) {
		super(cmdPos, respPos, propType, surrquotes);
	}
	
	private ACLProperty(TL1Position cmdPos, TL1Position respPos, Class propType) {
		super(cmdPos, respPos, propType);
	}
	
	private ACLProperty(TL1Position respPos, Class propType) {
		super(respPos, propType);
	}
}
