/*
 * Network protocols named by their plain strings, with valueOf for lookup and FTP as the default.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class Protocol extends StringEnumeration {

	public static final Protocol FTP = new Protocol("FTP");
	
	public static final Protocol TFTP = new Protocol("TFTP");
	
	public static final Protocol HTTP = new Protocol("HTTP");
	
	public static final Protocol TELNET = new Protocol("TELNET");
	
	public static final Protocol SNMP = new Protocol("SNMP");
	
	public static final Protocol SSH = new Protocol("SSH");
	
	private Protocol(String value) {
		super(value);
	}
	
	public static Protocol valueOf(String s) {
		return getByValue(s, Protocol.class);
	}
	
	/**
	 * Static and typed as the general ObjectEnumerationType, so callers that need a Protocol must
	 * cast; it always returns FTP.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return Protocol.FTP;
	}
	
	
	
}
