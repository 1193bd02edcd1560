package com.actelis.mlenum;

/**
 * The state of performance monitoring: ON or OFF.
 */
public class PMState extends StringEnumeration
{
	public static final PMState ON = new PMState("ON");
	public static final PMState OFF = new PMState("OFF");

	private PMState(String value)
	{
		super(value);
	}

	/**
	 * Returns the value whose text is s, or null.
	 */
	public static PMState valueOf(String s)
	{
		// Any text other than "ON" or "OFF", and null, gives null.
		return getByValue(s, PMState.class);
	}
}
