/*
 * Lists the TL1 command-code modifiers as constants, one per wire text, and maps a text back to
 * its constant. Each constant is built once in the static initialiser. Its text passes up through
 * StringEnumeration to the ObjectEnumerationType base, which adds every instance to its class's
 * list in declaration order; getValues returns them in that order. Lookups are kept per class, so
 * texts that are also verbs, such as COPY, INIT, SW, PING and CONN, stay separate from the
 * CommandVerb constants with the same text.
 */
package com.actelis.mlenum;

/**
 * A modifier of a TL1 command code (the parts after the verb, e.g. RTRV-COND-ALL), as sent on the wire.
 */
public class CommandModifier extends StringEnumeration
{
	/**
	 * Declaration order is registration order, so moving a line here changes the order in which
	 * getValues lists the modifiers. Each text must be unique within this class, because a lookup
	 * returns the first registered match, and a later constant with the same text could never be
	 * found by valueOf.
	 */
	public static final CommandModifier VLAN = new CommandModifier("VLAN");
	public static final CommandModifier STP = new CommandModifier("STP");
	public static final CommandModifier STATS = new CommandModifier("STATS");
	public static final CommandModifier ETH = new CommandModifier("ETH");
	public static final CommandModifier ATTR = new CommandModifier("ATTR");
	public static final CommandModifier SYS = new CommandModifier("SYS");
	public static final CommandModifier CONN = new CommandModifier("CONN");
	public static final CommandModifier ALL = new CommandModifier("ALL");
	public static final CommandModifier SERVICE = new CommandModifier("SERVICE");
	public static final CommandModifier USER = new CommandModifier("USER");
	public static final CommandModifier SECU = new CommandModifier("SECU");
	public static final CommandModifier LPBK = new CommandModifier("LPBK");
	public static final CommandModifier SW = new CommandModifier("SW");
	public static final CommandModifier SSH = new CommandModifier("SSH");
	public static final CommandModifier RULE = new CommandModifier("RULE");
	public static final CommandModifier PORT = new CommandModifier("PORT");
	public static final CommandModifier LOG = new CommandModifier("LOG");
	public static final CommandModifier EVC = new CommandModifier("EVC");
	public static final CommandModifier ACL = new CommandModifier("ACL");
	public static final CommandModifier L3PRIO = new CommandModifier("L3PRIO");
	public static final CommandModifier COMM = new CommandModifier("COMM");
	public static final CommandModifier BWPROFILE = new CommandModifier("BWPROFILE");
	public static final CommandModifier PMSTATS = new CommandModifier("PMSTATS");
	public static final CommandModifier LAG = new CommandModifier("LAG");
	public static final CommandModifier L2PRIO = new CommandModifier("L2PRIO");
	public static final CommandModifier L2CP = new CommandModifier("L2CP");
	public static final CommandModifier FRWDB = new CommandModifier("FRWDB");
	public static final CommandModifier TRIGGER = new CommandModifier("TRIGGER");
	public static final CommandModifier TRAPDEST = new CommandModifier("TRAPDEST");
	public static final CommandModifier MLP = new CommandModifier("MLP");
	public static final CommandModifier MACSPOOF = new CommandModifier("MACSPOOF");
	public static final CommandModifier LINE = new CommandModifier("LINE");
	public static final CommandModifier INVENTORY = new CommandModifier("INVENTORY");
	public static final CommandModifier INSTPORT = new CommandModifier("INSTPORT");
	public static final CommandModifier SETUP = new CommandModifier("SETUP");
	public static final CommandModifier COPY = new CommandModifier("COPY");
	public static final CommandModifier SF = new CommandModifier("SF");
	public static final CommandModifier REV = new CommandModifier("REV");
	public static final CommandModifier QUEUEL2OUTPRIO = new CommandModifier("QUEUEL2OUTPRIO");
	public static final CommandModifier PMMODE = new CommandModifier("PMMODE");
	public static final CommandModifier PFU = new CommandModifier("PFU");
	public static final CommandModifier PARAMS = new CommandModifier("PARAMS");
	public static final CommandModifier OAM = new CommandModifier("OAM");
	public static final CommandModifier MGMT = new CommandModifier("MGMT");
	public static final CommandModifier MA = new CommandModifier("MA");
	public static final CommandModifier L2INOUT = new CommandModifier("L2INOUT");
	public static final CommandModifier INST = new CommandModifier("INST");
	public static final CommandModifier HSL = new CommandModifier("HSL");
	public static final CommandModifier HOST = new CommandModifier("HOST");
	public static final CommandModifier FEAT = new CommandModifier("FEAT");
	public static final CommandModifier EXT = new CommandModifier("EXT");
	public static final CommandModifier CPE = new CommandModifier("CPE");
	public static final CommandModifier AUTHKEY = new CommandModifier("AUTHKEY");
	public static final CommandModifier TACC = new CommandModifier("TACC");
	public static final CommandModifier SNMP = new CommandModifier("SNMP");
	public static final CommandModifier SMODE = new CommandModifier("SMODE");
	public static final CommandModifier PMDAY = new CommandModifier("PMDAY");
	public static final CommandModifier NETYPE = new CommandModifier("NETYPE");
	/**
	 * DATA and DAT are separate values, as are STATUS and STAT, BWPROFILE and BWPROF, and SECU and
	 * SECUDFLT. A lookup compares the whole text, so "DAT" never yields DATA and "STAT" never
	 * yields STATUS.
	 */
	public static final CommandModifier DATA = new CommandModifier("DATA");
	public static final CommandModifier DAT = new CommandModifier("DAT");
	public static final CommandModifier TOPROTN = new CommandModifier("TOPROTN");
	public static final CommandModifier TONE = new CommandModifier("TONE");
	public static final CommandModifier TMZONE = new CommandModifier("TMZONE");
	public static final CommandModifier TH = new CommandModifier("TH");
	public static final CommandModifier TCA = new CommandModifier("TCA");
	public static final CommandModifier SWTOWKG = new CommandModifier("SWTOWKG");
	public static final CommandModifier SWTOPROTN = new CommandModifier("SWTOPROTN");
	public static final CommandModifier STATUS = new CommandModifier("STATUS");
	public static final CommandModifier STAT = new CommandModifier("STAT");
	public static final CommandModifier SNTP = new CommandModifier("SNTP");
	public static final CommandModifier SID = new CommandModifier("SID");
	public static final CommandModifier RLPBK = new CommandModifier("RLPBK");
	public static final CommandModifier REG = new CommandModifier("REG");
	public static final CommandModifier PM = new CommandModifier("PM");
	public static final CommandModifier INIT = new CommandModifier("INIT");
	public static final CommandModifier DST = new CommandModifier("DST");
	public static final CommandModifier CUSTOM = new CommandModifier("CUSTOM");
	public static final CommandModifier COND = new CommandModifier("COND");
	public static final CommandModifier CLK = new CommandModifier("CLK");
	public static final CommandModifier CLIENT = new CommandModifier("CLIENT");
	public static final CommandModifier BWPROF = new CommandModifier("BWPROF");
	public static final CommandModifier ALM = new CommandModifier("ALM");
	public static final CommandModifier ALERT = new CommandModifier("ALERT");
	public static final CommandModifier TOWKG = new CommandModifier("TOWKG");
	public static final CommandModifier SECUDFLT = new CommandModifier("SECUDFLT");
	public static final CommandModifier QOS = new CommandModifier("QOS");
	public static final CommandModifier PING = new CommandModifier("PING");
	public static final CommandModifier PEER = new CommandModifier("PEER");
	public static final CommandModifier NSREPT = new CommandModifier("NSREPT");
	public static final CommandModifier MIB = new CommandModifier("MIB");
	public static final CommandModifier MGMTVLAN = new CommandModifier("MGMTVLAN");
	public static final CommandModifier KEYGEN = new CommandModifier("KEYGEN");
	public static final CommandModifier INFO = new CommandModifier("INFO");
	public static final CommandModifier HDR = new CommandModifier("HDR");
	public static final CommandModifier FLT = new CommandModifier("FLT");
	public static final CommandModifier EQPT = new CommandModifier("EQPT");
	public static final CommandModifier DFLT = new CommandModifier("DFLT");
	public static final CommandModifier CID = new CommandModifier("CID");
	public static final CommandModifier BW = new CommandModifier("BW");
	public static final CommandModifier PID = new CommandModifier("PID");
	/**
	 * The field is named BRIGDE but its wire text is BRIDGE, so valueOf("BRIDGE") returns this
	 * constant and valueOf("BRIGDE") returns null. Java code reaches the constant only through the
	 * field name.
	 */
	public static final CommandModifier BRIGDE = new CommandModifier("BRIDGE");
	/**
	 * A single value holding the whole hyphenated text OAM-EFM-LPBK, so it matches only when all
	 * three parts are passed together. The field name uses underscores because a Java identifier
	 * cannot contain a hyphen.
	 */
	public static final CommandModifier OAM_EFM_LPBK = new CommandModifier("OAM-EFM-LPBK");

	/**
	 * The constructor is private, so the constants above are the whole set and none can be added
	 * at run time; a new modifier needs a new constant here.
	 */
	private CommandModifier(String value)
	{
		// Hands the text up the constructor chain, where ObjectEnumerationType rejects a null
		// value with IllegalArgumentException and registers the new instance.
		super(value);
	}

	/**
	 * Returns the value whose text is s, or null.
	 */
	public static CommandModifier valueOf(String s)
	{
		// Passing CommandModifier.class limits the search to this class's registered constants and
		// to subclasses of it, and the private constructor allows no subclass outside this file.
		// With the getByValue shown in ObjectEnumerationType, a null text gives null and the match
		// uses equals on the text, so "vlan" or "VLAN " returns null rather than VLAN.
		return getByValue(s, CommandModifier.class);
	}
}
