package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
The values define the severity level to be reported in the MODE field of one of the autonomous commands
*/

public class AutonomousSeverity  extends StringEnumeration{
	/**
	 * Values are the short severity codes; lookup matches these codes, not the constant names.
	 */
	public static final AutonomousSeverity CRITICAL = new AutonomousSeverity("*C");
	public static final AutonomousSeverity MAJOR = new AutonomousSeverity("**");
	public static final AutonomousSeverity MINOR = new AutonomousSeverity("*");
	public static final AutonomousSeverity NONALARM = new AutonomousSeverity("A");
	public static final AutonomousSeverity RESPONSE = new AutonomousSeverity("M");

	private AutonomousSeverity(String value){
		super(value);
	}

	/**
	 * Returns null for an unknown code.
	 */
	public static AutonomousSeverity valueOf(String s) {
		return( getByValue( s, AutonomousSeverity.class ) );
	}

}
