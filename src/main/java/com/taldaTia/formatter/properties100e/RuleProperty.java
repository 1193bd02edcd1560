/*
 * Declares the RuleProperty constants, each tying TL1Position values to the class of a value.
 * Because every constructor is private, the static fields are the only RuleProperty objects.
 * RULE_ID comes first and is located purely by numbers. It is followed by a long run of entries
 * that each pass a cop numbered 6 and a rop numbered 1 with an identical keyword. Most values are
 * typed String. The exceptions are ORDERNUM (Integer), the three template enums, PASSTOMETER
 * (BoolYN) and MARKING (Marking).
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.EncapTemplate;
import com.taldaTia.mlenum.L2Template;
import com.taldaTia.mlenum.L3Template;
import com.taldaTia.mlenum.Marking;

public class RuleProperty extends Property
{
	/**
	 * RULE is a String compile-time constant, not a RuleProperty. Java inlines it into classes
	 * that read it, so changing it requires recompiling those readers.
	 */
	public static final String RULE = "RULE";

	/**
	 * Only DESCRIPTION uses this form to pass isStr.
	 */
	private RuleProperty(TL1Position cop, TL1Position rop, Class type, boolean isStr)
	{
		super(cop, rop, type, isStr);
	}

	/**
	 * Every entry except DESCRIPTION is built through this form, including RULE_ID with its
	 * numeric positions.
	 */
	private RuleProperty(TL1Position cop, TL1Position rop, Class type)
	{
		super(cop, rop, type);
	}

	private RuleProperty(TL1Position rop, Class type)
	{
		super(rop, type);
	}

	/**
	 * RULE_ID is the only entry here whose cop and rop are both given as two numbers instead of a
	 * number and a keyword. Its rop is (0, 0).
	 */
	public static final RuleProperty RULE_ID = new RuleProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);	// indexed in the command as property 2, not 1
	/**
	 * From here on, each entry repeats its keyword in both the cop and rop positions, so adding or
	 * renaming a field means changing the keyword in two places.
	 */
	public static final RuleProperty PORT = new RuleProperty(new TL1Position(6, "PORT"), new TL1Position(1, "PORT"), String.class);
	/**
	 * The tag, MAC, IP and protocol fields come as value and mask pairs. Each mask is its own
	 * String property, and nothing here links a mask to its value.
	 */
	public static final RuleProperty EXTTAGCOS = new RuleProperty(new TL1Position(6, "EXTTAGCOS"), new TL1Position(1, "EXTTAGCOS"), String.class);
	public static final RuleProperty EXTTAGCOSMASK = new RuleProperty(new TL1Position(6, "EXTTAGCOSMASK"), new TL1Position(1, "EXTTAGCOSMASK"), String.class);
	public static final RuleProperty EXTTAGVID = new RuleProperty(new TL1Position(6, "EXTTAGVID"), new TL1Position(1, "EXTTAGVID"), String.class);
	public static final RuleProperty EXTTAGVIDMASK = new RuleProperty(new TL1Position(6, "EXTTAGVIDMASK"), new TL1Position(1, "EXTTAGVIDMASK"), String.class);
	/**
	 * SERVICE_ID and DESCRIPTION are keyed "SERVAID" and "DESCR", so searching for the constant
	 * names will not find their keywords.
	 */
	public static final RuleProperty SERVICE_ID = new RuleProperty(new TL1Position(6, "SERVAID"), new TL1Position(1, "SERVAID"), String.class);
	public static final RuleProperty DESCRIPTION = new RuleProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class, true);
	/**
	 * ORDERNUM is the only Integer entry. The three template entries that follow each carry their
	 * own enum class.
	 */
	public static final RuleProperty ORDERNUM = new RuleProperty(new TL1Position(6, "ORDERNUM"), new TL1Position(1, "ORDERNUM"), Integer.class);
	public static final RuleProperty L2TEMPLATE = new RuleProperty(new TL1Position(6, "L2TEMPLATE"), new TL1Position(1, "L2TEMPLATE"), L2Template.class);
	public static final RuleProperty ENCAPTEMPLATE = new RuleProperty(new TL1Position(6, "ENCAPTEMPLATE"), new TL1Position(1, "ENCAPTEMPLATE"), EncapTemplate.class);
	public static final RuleProperty L3TEMPLATE = new RuleProperty(new TL1Position(6, "L3TEMPLATE"), new TL1Position(1, "L3TEMPLATE"), L3Template.class);
	/**
	 * MAC fields are typed String, so their values are passed as text.
	 */
	public static final RuleProperty MACDST = new RuleProperty(new TL1Position(6, "MACDST"), new TL1Position(1, "MACDST"), String.class);
	public static final RuleProperty MACDSTMASK = new RuleProperty(new TL1Position(6, "MACDSTMASK"), new TL1Position(1, "MACDSTMASK"), String.class);
	public static final RuleProperty MACSRC = new RuleProperty(new TL1Position(6, "MACSRC"), new TL1Position(1, "MACSRC"), String.class);
	public static final RuleProperty MACSRCMASK = new RuleProperty(new TL1Position(6, "MACSRCMASK"), new TL1Position(1, "MACSRCMASK"), String.class);
	public static final RuleProperty EXTTAGTYPE = new RuleProperty(new TL1Position(6, "EXTTAGTYPE"), new TL1Position(1, "EXTTAGTYPE"), String.class);
	public static final RuleProperty INTTAGTYPE = new RuleProperty(new TL1Position(6, "INTTAGTYPE"), new TL1Position(1, "INTTAGTYPE"), String.class);
	public static final RuleProperty INTTAGCOS = new RuleProperty(new TL1Position(6, "INTTAGCOS"), new TL1Position(1, "INTTAGCOS"), String.class);
	public static final RuleProperty INTTAGCOSMASK = new RuleProperty(new TL1Position(6, "INTTAGCOSMASK"), new TL1Position(1, "INTTAGCOSMASK"), String.class);
	public static final RuleProperty INTTAGVID = new RuleProperty(new TL1Position(6, "INTTAGVID"), new TL1Position(1, "INTTAGVID"), String.class);
	public static final RuleProperty INTTAGVIDMASK = new RuleProperty(new TL1Position(6, "INTTAGVIDMASK"), new TL1Position(1, "INTTAGVIDMASK"), String.class);
	/**
	 * IP fields are typed String like the MAC fields.
	 */
	public static final RuleProperty IPTOS = new RuleProperty(new TL1Position(6, "IPTOS"), new TL1Position(1, "IPTOS"), String.class);
	public static final RuleProperty IPTOSMASK = new RuleProperty(new TL1Position(6, "IPTOSMASK"), new TL1Position(1, "IPTOSMASK"), String.class);
	public static final RuleProperty IPDST = new RuleProperty(new TL1Position(6, "IPDST"), new TL1Position(1, "IPDST"), String.class);
	public static final RuleProperty IPDSTMASK = new RuleProperty(new TL1Position(6, "IPDSTMASK"), new TL1Position(1, "IPDSTMASK"), String.class);
	public static final RuleProperty IPSRC = new RuleProperty(new TL1Position(6, "IPSRC"), new TL1Position(1, "IPSRC"), String.class);
	public static final RuleProperty IPSRCMASK = new RuleProperty(new TL1Position(6, "IPSRCMASK"), new TL1Position(1, "IPSRCMASK"), String.class);
	public static final RuleProperty TRANSPORT = new RuleProperty(new TL1Position(6, "TRANSPORT"), new TL1Position(1, "TRANSPORT"), String.class);
	public static final RuleProperty TRANSPMASK = new RuleProperty(new TL1Position(6, "TRANSPMASK"), new TL1Position(1, "TRANSPMASK"), String.class);
	public static final RuleProperty PROTDST = new RuleProperty(new TL1Position(6, "PROTDST"), new TL1Position(1, "PROTDST"), String.class);
	public static final RuleProperty PROTDSTMASK = new RuleProperty(new TL1Position(6, "PROTDSTMASK"), new TL1Position(1, "PROTDSTMASK"), String.class);
	public static final RuleProperty PROTSRC = new RuleProperty(new TL1Position(6, "PROTSRC"), new TL1Position(1, "PROTSRC"), String.class);
	public static final RuleProperty PROTSRCMASK = new RuleProperty(new TL1Position(6, "PROTSRCMASK"), new TL1Position(1, "PROTSRCMASK"), String.class);
	/**
	 * PASSTOMETER and MARKING are the only entries after the templates that are not typed String.
	 */
	public static final RuleProperty PASSTOMETER = new RuleProperty(new TL1Position(6, "PASSTOMETER"), new TL1Position(1, "PASSTOMETER"), BoolYN.class);
	public static final RuleProperty MARKING = new RuleProperty(new TL1Position(6, "MARKING"), new TL1Position(1, "MARKING"), Marking.class);
	/**
	 * ID1 and ID2 close the list as plain String entries keyed by their own names.
	 */
	public static final RuleProperty ID1 = new RuleProperty(new TL1Position(6, "ID1"), new TL1Position(1, "ID1"), String.class);
	public static final RuleProperty ID2 = new RuleProperty(new TL1Position(6, "ID2"), new TL1Position(1, "ID2"), String.class);
}
