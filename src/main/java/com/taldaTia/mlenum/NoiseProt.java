package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
 * Enumeration of possible noise protection value. Extends the {@link StringEnumeration}
 */
public class NoiseProt extends StringEnumeration {

	/**
	 * Enhanced protection level.
	 */
	public static final NoiseProt ENHANCED = new NoiseProt("LOW","Enhanced Noise Protection level");
	/**
	 * Normal protection level.
	 */
	public static final NoiseProt NORMAL = new NoiseProt("MEDIUM","Normal Noise Protection level");
	/**
	 * Maximum Protection level.
	 */
	public static final NoiseProt MAX = new NoiseProt("HIGH","Maximum Noise Protection level");

	/**
	 * The lookup value differs from the constant name. ENHANCED is "LOW", NORMAL is "MEDIUM" and
	 * MAX is "HIGH".
	 */
	private NoiseProt(String value, String desc) {
		super(value, desc);
	}

 	/**
	* Returns the enum represented by <i>s</i>.
	* 
	* @param s a string
	* @return an enumeration item having <i>s</i> as value
	*/
	public static NoiseProt valueOf(String s){
		// Takes the stored value ("LOW", "MEDIUM" or "HIGH"), not the constant name, so
		// valueOf("NORMAL") does not find NORMAL.
		return getByValue(s,NoiseProt.class);
	}
	/**
	 * Returns default value of Noise protection.
	 */
	public static ObjectEnumerationType getDefaultValue(){
		// Typed as the base enumeration type, so callers must cast to use NoiseProt members.
		return NORMAL;
	}
}
