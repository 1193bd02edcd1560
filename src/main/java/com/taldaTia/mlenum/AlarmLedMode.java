package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
* The alarm LED behavior mode
*/
public class AlarmLedMode extends StringEnumeration {
	/**
	* Normal alarm LED behavior - alarm LED works according to raised alarms
	*/
	public static final AlarmLedMode
		FULL = new AlarmLedMode("FULL","Normal alarm LED behavior - alarm LED works according to raised alarms");

	/**
	* Limited alarm LED behavior - alarm LED is on only when limited of alarms is raised
	*/
	public static final AlarmLedMode
		PARTIAL = new AlarmLedMode("PARTIAL","Limited alarm LED behavior - alarm LED is on only when limited of alarms is raised");

	/**
	 * Private so FULL and PARTIAL are the only instances.
	 */
	private AlarmLedMode(String value, String desc){
		super(value,desc);
	}

	/**
	* Return the AlarmLedMode instance with the specified value
	* @param s the string representation of the enum
	* @return an instance of the concrete subclass or <code>null</code>
	*         if the specified class is not found.
	*/
	public static AlarmLedMode valueOf(String s) {
		// Returns null for a string matching neither value.
		return getByValue( s, AlarmLedMode.class );
	}
	
	/**
	* Return the default enumeration value for this class
	* @return the ObjectEnumerationType for this class
	*/
	public static ObjectEnumerationType getDefaultValue() { return FULL; }


}
