/*
 * Holds the fixed service property constants, each pairing a TL1 command position, a response
 * position or both with the value's Java type; Property receives these through the private
 * constructors and does the formatting and parsing.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;

/**
 * Services (ENT/ED/DLT/RTRV-SERVICE: the service id is the AID) and their statistics
 * (RTRV/INIT-STATS-SERVICE).
 */
public class ServiceProperty extends Property {

	/**
	 * The service id is the AID, at command block 2 index 0 and response block 0 index 0, so the
	 * settable fields below are read from response block 1.
	 */
	public static final ServiceProperty SERVICE_ID = new ServiceProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	public static final ServiceProperty EVCID = new ServiceProperty(new TL1Position(6, "EVC"), new TL1Position(1, "EVC"), String.class);
	/**
	 * DESCR is the only constant in this class built with quoted set to true.
	 */
	public static final ServiceProperty DESCR = new ServiceProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class, true);
	public static final ServiceProperty BWPROFILEAID = new ServiceProperty(new TL1Position(6, "BWPROFILE"), new TL1Position(1, "BWPROFILE"), String.class);
	public static final ServiceProperty QUEUE = new ServiceProperty(new TL1Position(6, "QUEUE"), new TL1Position(1, "QUEUE"), String.class);

	// statistics: red (dropped) and yellow/green traffic
	public static final ServiceProperty RFRAMESDROP = new ServiceProperty(new TL1Position(1, "RFRAMESDROP"), Long.class);
	/**
	 * Statistics carry only a response position at block 1 and are typed Long, so they can be read
	 * but have no place in a command.
	 */
	public static final ServiceProperty RBYTESDROP = new ServiceProperty(new TL1Position(1, "RBYTESDROP"), Long.class);
	public static final ServiceProperty YGFRAMESDROP = new ServiceProperty(new TL1Position(1, "YGFRAMESDROP"), Long.class);
	public static final ServiceProperty YGBYTESDROP = new ServiceProperty(new TL1Position(1, "YGBYTESDROP"), Long.class);
	public static final ServiceProperty YGFRAMESPASS = new ServiceProperty(new TL1Position(1, "YGFRAMESPASS"), Long.class);
	public static final ServiceProperty YGBYTESPASS = new ServiceProperty(new TL1Position(1, "YGBYTESPASS"), Long.class);

	private ServiceProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private ServiceProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	private ServiceProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}
}
