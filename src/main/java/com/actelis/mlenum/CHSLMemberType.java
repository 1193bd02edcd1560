package com.actelis.mlenum;

/**
 * The role of an HSL in a bonded group: MASTER or SLAVE.
 */
public class CHSLMemberType extends StringEnumeration
{
	public static final CHSLMemberType MASTER = new CHSLMemberType("MASTER");
	public static final CHSLMemberType SLAVE = new CHSLMemberType("SLAVE");

	private CHSLMemberType(String value)
	{
		super(value);
	}

	/**
	 * Returns the value whose text is s, or null.
	 */
	public static CHSLMemberType valueOf(String s)
	{
		// Only MASTER and SLAVE exist, since the constructor is private; any other text, or null,
		// gives null.
		return getByValue(s, CHSLMemberType.class);
	}
}
