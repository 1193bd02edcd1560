/*
 * Two copy-revision operations, each built with a value and a readable description. valueOf
 * resolves text through getByValue, and getDefaultValue returns HOSTTOLOCAL.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class CopyRevOperation extends StringEnumeration 
{
	public static final CopyRevOperation HOSTTOLOCAL	= new CopyRevOperation("HOSTTOLOCAL", "Download SW revision from external host to local SDU");
	public static final CopyRevOperation PEERTOLOCAL	= new CopyRevOperation("PEERTOLOCAL", "Download SW revision from peer SDU to local SDU");

	/**
	 * Passes the description to StringEnumeration together with the value, unlike the one-argument
	 * constructors in the sibling classes.
	 */
	private CopyRevOperation(String value, String desc)
	{
		super(value, desc);
	}
	
	public static CopyRevOperation valueOf(final String s)
	{
		return getByValue(s, CopyRevOperation.class);
	}
	
	public static ObjectEnumerationType getDefaultValue()
	{
		return HOSTTOLOCAL;
	}
}
