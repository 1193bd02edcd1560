/*
 * Lists the TL1 command verbs as constants, one per wire text, and maps a text back to its
 * constant. Registration happens in declaration order when the class is initialised. Lookups stay
 * within this class, so the verb COPY is a different object from the CommandModifier COPY.
 */
package com.actelis.mlenum;

/**
 * The verb of a TL1 command (the first part of its command code), as sent on the wire.
 */
public class CommandVerb extends StringEnumeration
{
	public static final CommandVerb RTRV = new CommandVerb("RTRV");
	public static final CommandVerb ED = new CommandVerb("ED");
	public static final CommandVerb ENT = new CommandVerb("ENT");
	public static final CommandVerb DLT = new CommandVerb("DLT");
	public static final CommandVerb SET = new CommandVerb("SET");
	public static final CommandVerb INIT = new CommandVerb("INIT");
	public static final CommandVerb OPR = new CommandVerb("OPR");
	public static final CommandVerb RLS = new CommandVerb("RLS");
	public static final CommandVerb ACT = new CommandVerb("ACT");
	public static final CommandVerb CANC = new CommandVerb("CANC");
	public static final CommandVerb ALW = new CommandVerb("ALW");
	public static final CommandVerb INH = new CommandVerb("INH");
	public static final CommandVerb RMV = new CommandVerb("RMV");
	public static final CommandVerb RST = new CommandVerb("RST");
	public static final CommandVerb SW = new CommandVerb("SW");
	public static final CommandVerb COPY = new CommandVerb("COPY");
	public static final CommandVerb CMMT = new CommandVerb("CMMT");
	public static final CommandVerb SWAP = new CommandVerb("SWAP");
	public static final CommandVerb PING = new CommandVerb("PING");
	public static final CommandVerb LOAD = new CommandVerb("LOAD");
	public static final CommandVerb INVK = new CommandVerb("INVK");
	public static final CommandVerb FORCE = new CommandVerb("FORCE");
	public static final CommandVerb DISC = new CommandVerb("DISC");
	public static final CommandVerb CONN = new CommandVerb("CONN");

	private CommandVerb(String value)
	{
		super(value);
	}

	/**
	 * Returns the value whose text is s, or null.
	 */
	public static CommandVerb valueOf(String s)
	{
		// Returns null for null or for any text not declared above. Because the match is on the
		// whole text, a full command code such as RTRV-COND-ALL finds nothing here; only its first
		// part, RTRV, matches a verb.
		return getByValue(s, CommandVerb.class);
	}
}
