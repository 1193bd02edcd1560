package com.actelis.mlenum;

/**
 * The text before the first '-' of an AID (EQPT AIDs such as MLU-1 or SDU-2 carry the card name,
 * port AIDs the port kind). NONE and ANY are also used as the "no entity" and "any entity" tokens.
 */
public class AIDPrefix extends StringEnumeration
{
	public static final AIDPrefix NONE = new AIDPrefix("NONE");
	public static final AIDPrefix ANY = new AIDPrefix("ANY");
	public static final AIDPrefix ALL = new AIDPrefix("ALL");
	/**
	 * Several of these texts (HSL, ETH, LAG, MLP, CPE, T1, T3, E1, COM, ALL) also exist as AIDType
	 * values. They are different objects of different classes and never compare equal.
	 */
	public static final AIDPrefix HSL = new AIDPrefix("HSL");
	public static final AIDPrefix ETH = new AIDPrefix("ETH");
	public static final AIDPrefix CPE = new AIDPrefix("CPE");
	public static final AIDPrefix COLAN = new AIDPrefix("COLAN");
	public static final AIDPrefix GBE = new AIDPrefix("GBE");
	public static final AIDPrefix ETHCPE = new AIDPrefix("ETHCPE");
	public static final AIDPrefix LAG = new AIDPrefix("LAG");
	public static final AIDPrefix MLP = new AIDPrefix("MLP");
	public static final AIDPrefix MLU = new AIDPrefix("MLU");
	public static final AIDPrefix SDU = new AIDPrefix("SDU");
	public static final AIDPrefix SFP = new AIDPrefix("SFP");
	public static final AIDPrefix PFU = new AIDPrefix("PFU");
	public static final AIDPrefix BPL = new AIDPrefix("BPL");
	public static final AIDPrefix FCM = new AIDPrefix("FCM");
	public static final AIDPrefix PFM = new AIDPrefix("PFM");
	public static final AIDPrefix RLM = new AIDPrefix("RLM");
	public static final AIDPrefix SCM = new AIDPrefix("SCM");
	public static final AIDPrefix ML50 = new AIDPrefix("ML50");
	public static final AIDPrefix ML60 = new AIDPrefix("ML60");
	public static final AIDPrefix T1 = new AIDPrefix("T1");
	public static final AIDPrefix T3 = new AIDPrefix("T3");
	public static final AIDPrefix E1 = new AIDPrefix("E1");
	public static final AIDPrefix INSTALL = new AIDPrefix("INSTALL");
	public static final AIDPrefix INFO = new AIDPrefix("INFO");
	public static final AIDPrefix BLACKBOX = new AIDPrefix("BLACKBOX");
	public static final AIDPrefix AUDIT = new AIDPrefix("AUDIT");
	public static final AIDPrefix COMMAND = new AIDPrefix("COMMAND");
	public static final AIDPrefix EXTCLKIN = new AIDPrefix("EXTCLKIN");
	public static final AIDPrefix COM = new AIDPrefix("COM");
	public static final AIDPrefix CC = new AIDPrefix("CC");
	public static final AIDPrefix EC = new AIDPrefix("EC");
	public static final AIDPrefix ECCPE = new AIDPrefix("ECCPE");

	/**
	 * Private, so these constants are the only prefixes. CAid.equals compares prefixes with ==,
	 * which relies on that.
	 */
	private AIDPrefix(String value)
	{
		super(value);
	}

	/**
	 * Returns the prefix whose text is s, or null.
	 */
	public static AIDPrefix valueOf(String s)
	{
		// Returns null for unknown text, unlike AIDType.valueOf, which throws.
		return getByValue(s, AIDPrefix.class);
	}
}
