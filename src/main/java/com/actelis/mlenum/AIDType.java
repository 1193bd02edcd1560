package com.actelis.mlenum;

/**
 * The type of an AID. Its text is also the TL1 command modifier that addresses entities of this
 * type (RTRV-EQPT, ED-HSL, RTRV-COND-ALL ...).
 */
public class AIDType extends StringEnumeration
{
	public static final AIDType EQPT = new AIDType("EQPT");
	public static final AIDType HSL = new AIDType("HSL");
	public static final AIDType MLP = new AIDType("MLP");
	public static final AIDType ETH = new AIDType("ETH");
	public static final AIDType LAG = new AIDType("LAG");
	public static final AIDType CPE = new AIDType("CPE");
	public static final AIDType T1 = new AIDType("T1");
	public static final AIDType T3 = new AIDType("T3");
	public static final AIDType E1 = new AIDType("E1");
	public static final AIDType LOG = new AIDType("LOG");
	public static final AIDType COM = new AIDType("COM");
	public static final AIDType ENV = new AIDType("ENV");
	public static final AIDType CONT = new AIDType("CONT");
	public static final AIDType EXTCLK = new AIDType("EXTCLK");
	public static final AIDType ALL = new AIDType("ALL");

	/**
	 * Private, so only these constants exist; CAid.equals compares types with ==.
	 */
	private AIDType(String value)
	{
		super(value);
	}

	/**
	 * Returns the type whose text is s.
	 * @throws IllegalArgumentException if s names no AID type
	 */
	public static AIDType valueOf(String s)
	{
		// Unlike the other valueOf methods in this package, this one throws instead of returning
		// null. Callers need no null check but must expect IllegalArgumentException for text from
		// a reply.
		AIDType type = getByValue(s, AIDType.class);
		if (type == null)
			throw new IllegalArgumentException("No AID type " + s);
		return type;
	}
}
