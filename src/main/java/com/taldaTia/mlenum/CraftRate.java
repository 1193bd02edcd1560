/*
 * Six serial rate constants. Each one's enumeration value is the decimal text of its rate, and its
 * description is a readable label. getRate returns the rate as an int.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class CraftRate extends StringEnumeration 
{
	
	public static final CraftRate BitPS_115200 = new CraftRate(115200, "115200 Bit/Sec");
	public static final CraftRate BitPS_57600 = new CraftRate(57600, "57600 Bit/Sec");
	public static final CraftRate BitPS_38400 = new CraftRate(38400, "38400 Bit/Sec");
	public static final CraftRate BitPS_19200 = new CraftRate(19200, "19200 Bit/Sec");
	public static final CraftRate BitPS_9600 = new CraftRate(9600, "9600 Bit/Sec");
	public static final CraftRate BitPS_4800 = new CraftRate(4800, "4800 Bit/Sec");
	
	private int rate;
	
	private CraftRate(int rate, String desc)
	{
		// The value is built from the int, so 9600 becomes "9600". This keeps the stored text and
		// getRate in agreement for every constant.
		super(String.valueOf(rate),desc);
		this.rate = rate;
	}
	
	public int getRate()
	{
		return rate;
	}
	
	public static CraftRate valueOf(final String s)
	{
		return getByValue(s, CraftRate.class);
	}
}
