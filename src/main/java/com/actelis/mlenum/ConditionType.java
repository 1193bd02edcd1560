package com.actelis.mlenum;

/**
 * The type of an alarm or condition (the condition type field of RTRV-COND/REPT ALM). EnvAlmType adds the environmental ones.
 */
public class ConditionType extends StringEnumeration
{
	public static final ConditionType AIS = new ConditionType("AIS");
	public static final ConditionType CLKFLT = new ConditionType("CLKFLT");
	public static final ConditionType CONFMIS = new ConditionType("CONFMIS");
	public static final ConditionType CVL = new ConditionType("CVL");
	public static final ConditionType DS3MISMATCH = new ConditionType("DS3MISMATCH");
	public static final ConditionType HSLDIAG = new ConditionType("HSLDIAG");
	public static final ConditionType HSLDWN = new ConditionType("HSLDWN");
	public static final ConditionType HWFLT = new ConditionType("HWFLT");
	public static final ConditionType LOS = new ConditionType("LOS");
	public static final ConditionType LOSW = new ConditionType("LOSW");
	public static final ConditionType LOSYNC = new ConditionType("LOSYNC");
	public static final ConditionType PROGFLT = new ConditionType("PROGFLT");
	public static final ConditionType SWMIS = new ConditionType("SWMIS");
	public static final ConditionType UPGRDIP = new ConditionType("UPGRDIP");
	/**
	 * UNKNOWN is an ordinary value. valueOf returns it only for the text "UNKNOWN" and returns
	 * null for any other unlisted type.
	 */
	public static final ConditionType UNKNOWN = new ConditionType("UNKNOWN");

	/**
	 * Protected so subclasses can add types; valueOf here finds their constants once the subclass
	 * has been initialised.
	 */
	protected ConditionType(String value)
	{
		super(value);
	}

	/**
	 * Returns the value whose text is s, or null.
	 */
	public static ConditionType valueOf(String s)
	{
		return getByValue(s, ConditionType.class);
	}
}
