package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
* the level of link calibration
*/
public class CalibLevel extends StringEnumeration {
	/**
	 * The second argument is only a description; matching uses the first.
	 */
	public static final CalibLevel 
		DIAG = new CalibLevel("DIAG","Bring up HSL as quick as possible with all modems on minRate");
	public static final CalibLevel 
		FULL = new CalibLevel("FULL","Execute pre-qualification and extensive modem lines calibration");
	public static final CalibLevel 
		FORCE = new CalibLevel("FORCE","Bring up HSL as quick as possible with all modems on requested Rate");


	private CalibLevel(String value, String desc){
		super(value,desc);
	}

	/**
	* Return the CalibLevel instance with the specified value
	* @param s the string representation of the enum
	* @return an instance of the concrete subclass or <code>null</code>
	*         if the specified class is not found.
	*/
	public static CalibLevel valueOf(String s) {
		// Returns null for an unknown level.
		return getByValue( s, CalibLevel.class );
	}

	/**
	* Return the default enumeration value for this class
	* @return the ObjectEnumerationType for this class
	*/
	public static ObjectEnumerationType getDefaultValue() { return DIAG;	}

}
