/*
 * Lists the property descriptors for a bandwidth profile as fixed constants built through the
 * Property base class. PROFILE_ID is placed by index. CIR, CBS, EIR and EBS are Integer-typed, and
 * each one's command and response positions are keyed by the same name as the constant.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;

public class BWProfileProperty extends Property {
	
	/**
	 * This is a plain string kept next to the descriptors, not a BWProfileProperty itself.
	 */
	public static final String BWPROFILE = "BWPROFILE";
	public static final BWProfileProperty PROFILE_ID = new BWProfileProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	public static final BWProfileProperty CIR = new BWProfileProperty(new TL1Position(6,"CIR"), new TL1Position(1,"CIR"), Integer.class);
	public static final BWProfileProperty CBS = new BWProfileProperty(new TL1Position(6,"CBS"), new TL1Position(1,"CBS"), Integer.class);
	public static final BWProfileProperty EIR = new BWProfileProperty(new TL1Position(6,"EIR"), new TL1Position(1,"EIR"), Integer.class);
	public static final BWProfileProperty EBS = new BWProfileProperty(new TL1Position(6,"EBS"), new TL1Position(1,"EBS"), Integer.class);
	
	private BWProfileProperty(TL1Position cmdPos, TL1Position respPos, Class propType) {
		super(cmdPos, respPos, propType);
	}
	
	/**
	 * The response-only constructor is private, like the other one, so outside code cannot add
	 * descriptors.
	 */
	private BWProfileProperty(TL1Position respPos, Class propType) {
		super(respPos, propType);
	}
}
