/*
 * Four copy-log operation values. valueOf resolves text through the inherited getByValue, and
 * getDefaultValue gives LOCALTOHOST as the default.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class CopyLogOperation extends StringEnumeration 
{
	public static final CopyLogOperation LOCALTOHOST	= new CopyLogOperation("LOCALTOHOST");
	public static final CopyLogOperation PEERTOHOST		= new CopyLogOperation("PEERTOHOST");
	public static final CopyLogOperation LOCALSTBYTOHOST= new CopyLogOperation("LOCALSTBYTOHOST");
	public static final CopyLogOperation PEERSTBYTOHOST	= new CopyLogOperation("PEERSTBYTOHOST");

	private CopyLogOperation(String value)
	{
		super(value);
	}
	
	public static CopyLogOperation valueOf(final String s)
	{
		return getByValue(s, CopyLogOperation.class);
	}
	
	/**
	 * The return type is declared as the base ObjectEnumerationType, so a caller that needs a
	 * CopyLogOperation has to cast.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return LOCALTOHOST;
	}
}
