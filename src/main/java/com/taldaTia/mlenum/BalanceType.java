package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
* Type of traffic balancing method
*/

public class BalanceType extends StringEnumeration {

	/**
	 * Balancing by MAC, IP, source, destination or both; the value string equals the constant
	 * name.
	 */
	public static final BalanceType
		BYMACSRC = new BalanceType("BYMACSRC");
	public static final BalanceType
		BYMACDST = new BalanceType("BYMACDST");
	public static final BalanceType
		BYMACSRCDST = new BalanceType("BYMACSRCDST");
	public static final BalanceType
		BYIPSRC = new BalanceType("BYIPSRC");
	public static final BalanceType
		BYIPDST = new BalanceType("BYIPDST");
	public static final BalanceType
		BYIPSRCDST = new BalanceType("BYIPSRCDST");


	/**
	 * Private so only these six methods exist.
	 */
	private BalanceType(String value){
		super(value);
	}

	/**
	* Return the BalanceType instance with the specified value
	* @param s the string representation of the enum
	* @return an instance of the concrete subclass or <code>null</code>
	*         if the specified class is not found.
	*/
	public static BalanceType valueOf(String s) {
		// Returns null for an unknown method string.
		return getByValue( s, BalanceType.class );
	}

	/**
	* Return the default enumeration value for this class
	* @return the ObjectEnumerationType for this class
	*/
	public static ObjectEnumerationType getDefaultValue() { return BYMACSRCDST; }
}
