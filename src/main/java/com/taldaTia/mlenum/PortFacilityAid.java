/*
 * Access identifier for a port facility, built from a base AID type plus one or two numbers that
 * go straight to Aid; protected constructors limit creation to subclasses and this package.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDType;

public class PortFacilityAid extends Aid{

	
	protected PortFacilityAid(AIDType baseAid, int number1) {
		super(baseAid, number1);
	}

	
	protected PortFacilityAid(AIDType baseAid, int number1, int number2) {
		super(baseAid, number1, number2);
	}
}
