/*
 * String enumeration with two connection options, TELNET and SSH. valueOf resolves a string
 * through the superclass lookup, and getDefaultValue returns TELNET typed as
 * ObjectEnumerationType.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class TcpOption extends StringEnumeration{
	
	private TcpOption(String val) {
		super(val);
	}
	
	 public static ObjectEnumerationType getDefaultValue() {
	        return TELNET;
	    }

    public static TcpOption valueOf(String s) {
        return getByValue(s, TcpOption.class);
    }

    public static final TcpOption TELNET = new TcpOption("TELNET");
    	public static final TcpOption SSH = new TcpOption("SSH");

}
