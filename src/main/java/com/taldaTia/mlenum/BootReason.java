package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
* The boot reason
*/
public class BootReason extends StringEnumeration {
	/**
	 * Only HARD and SOFT exist.
	 */
	public static final BootReason
		HARD = new BootReason("HARD");
	public static final BootReason
		SOFT = new BootReason("SOFT");

	private BootReason(String val) {
		super(val);
	}

	/**
	* Return the BootReason instance with the specified value
	* @param s the string representation of the enum
	* @return an instance of the concrete subclass or <code>null</code>
	*         if the specified class is not found.
	*/
	public static BootReason valueOf(String s) {
		// Returns null for any other string.
		return getByValue( s, BootReason.class );
	}
}
