package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
* The required boot phase
*/
public class BootPhase extends StringEnumeration {
	public static final BootPhase
		COLD = new BootPhase("COLD");
	public static final BootPhase 
		FACTORY =  new BootPhase("FACTORY");
	public static final BootPhase
		UPGRADE = new BootPhase("UPGRADE");
	public static final BootPhase
		PARTIAL = new BootPhase("PARTIAL");
	public static final BootPhase
		DUPLICATE = new BootPhase("DUPLICATE");
	public static final BootPhase
		RESTORE = new BootPhase("RESTORE");
	/**
	 * Numbered phases use the digit strings "0" to "2" as values, not the constant names.
	 */
	public static final BootPhase
		PHASE_0 = new BootPhase("0");
	public static final BootPhase
		PHASE_1 = new BootPhase("1");
	public static final BootPhase
		PHASE_2 = new BootPhase("2");


	/**
	 * Private so only the listed phases exist.
	 */
	private BootPhase(String val) {
		super(val);
	}

	/**
	* Return the BootPhase instance with the specified value
	* @param s the string representation of the enum
	* @return an instance of the concrete subclass or <code>null</code>
	*         if the specified class is not found.
	*/
	public static BootPhase valueOf(String s) {
		// Returns null for an unknown phase string.
		return getByValue( s, BootPhase.class );
	}

	/**
	* Return the default enumeration value for this class
	* @return the ObjectEnumerationType for this class
	*/
	public static ObjectEnumerationType getDefaultValue() { return COLD; }
}
