/*
 * String enumeration of two time periods, one day and fifteen minutes, resolved from their text by
 * valueOf.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class TimePer extends StringEnumeration{
	
	private TimePer(String value) {
		super(value);
	}

	public static TimePer valueOf(String s){
		return getByValue(s, TimePer.class);
	}

	public static final TimePer DAY_1 = new TimePer("1-DAY");
	public static final TimePer MIN_15 = new TimePer("15-MIN");
}
