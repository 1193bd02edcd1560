/*
 * Holds command names as StringEnumeration constants, with valueOf for looking one up by text.
 * Static helpers classify raw command strings by comparing them case-insensitively, either against
 * fixed literals or against the toString text of constants here. They never call valueOf.
 * getAIDTypeFromCommand upper-cases the command and searches it for a dash followed by each of
 * several AIDType texts, in a fixed order, and returns the first match.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.StringEnumeration;

@SuppressWarnings("serial")
public class Command extends StringEnumeration
{
	public static final Command SET_SID  = new Command("SET-SID");
	public static final Command SET_DAT = new Command("SET-DAT");
	public static final Command RTRV_SYS = new Command("RTRV-SYS");
	public static final Command RTRV_REV = new Command("RTRV-REV");
	public static final Command RTRV_NETYPE = new Command("RTRV-NETYPE");
	public static final Command RTRV_HDR = new Command("RTRV-HDR");
	public static final Command RTRV_DAT = new Command("RTRV-DAT");
	public static final Command RTRV_COPY_REV = new Command("RTRV-COPY-REV");
	public static final Command RTRV_COMM = new Command("RTRV-COMM");
	public static final Command INIT_SYS = new Command("INIT-SYS");
	public static final Command INH_MSG_ALL = new Command("INH-MSG-ALL");
	public static final Command ED_SYS = new Command("ED-SYS");
	public static final Command ED_COMM = new Command("ED-COMM");
	public static final Command COPY_REV = new Command("COPY-REV");
	public static final Command ALW_MSG_ALL = new Command("ALW-MSG-ALL");
	public static final Command SET_TMZONE = new Command("SET-TMZONE");
	public static final Command ED_SNTP_CLIENT = new Command("ED-SNTP-CLIENT");
	public static final Command SET_DST = new Command("SET-DST");
	public static final Command SET_CLK  = new Command("SET-CLK");
	public static final Command RTRV_CLK  = new Command("RTRV-CLK");
	public static final Command OPR_SYNCSW  = new Command("OPR-SYNCSW");
	public static final Command RTRV_CONN  = new Command("RTRV-CONN");
	public static final Command ENT_CONN  = new Command("ENT-CONN");
	public static final Command ED_CONN  = new Command("ED-CONN");
	public static final Command DLT_CONN  = new Command("DLT-CONN");
	public static final Command RTRV_USER_SECU  = new Command("RTRV-USER-SECU");
	public static final Command RTRV_USER  = new Command("RTRV-USER");
	public static final Command ENT_USER_SECU  = new Command("ENT-USER-SECU");
	public static final Command ED_USER_SECU  = new Command("ED-USER-SECU");
	public static final Command ED_PID  = new Command("ED-PID");
	public static final Command DLT_USER_SECU  = new Command("DLT-USER-SECU");
	public static final Command CANC_USER_SECU  = new Command("CANC-USER-SECU");
	public static final Command SET_ATTR_SECUDFLT  = new Command("SET-ATTR-SECUDFLT");
	public static final Command CANC_USER = new Command("CANC-USER");
	public static final Command ACT_USER = new Command("ACT-USER");
	public static final Command INIT_EQPT = new Command("INIT-EQPT");
	public static final Command RTRV_INVENTORY = new Command("RTRV-INVENTORY");
	public static final Command RTRV_ALM = new Command("RTRV-ALM");
	public static final Command RTRV_ATTR = new Command("RTRV-ATTR");
	public static final Command RTRV_COND = new Command("RTRV-COND");
	public static final Command SET_ATTR = new Command("SET-ATTR");
	/**
	 * The constant's name leaves out the -ALL that its text carries, so a lookup by text must use
	 * "OPR-ACO-ALL".
	 */
	public static final Command OPR_ACO = new Command("OPR-ACO-ALL");
	public static final Command INIT_HSL = new Command("INIT-HSL");
	public static final Command CANC_INIT_HSL = new Command("CANC-INIT-HSL");
	public static final Command COPY_LOG = new Command("COPY-LOG");
	public static final Command INIT_LOG = new Command("INIT-LOG");
	public static final Command RTRV_AO = new Command("RTRV-AO");
	public static final Command RTRV_ATTR_LOG = new Command("RTRV-ATTR-LOG");
	public static final Command RTRV_COPY_LOG = new Command("RTRV-COPY-LOG");
	public static final Command RTRV_LOG = new Command("RTRV-LOG");
	public static final Command SET_ATTR_LOG = new Command("SET-ATTR-LOG");
	public static final Command RTRV_STATS_ATM = new Command("RTRV-STATS-ATM");
	public static final Command INIT_STATS_ATM = new Command("INIT-STATS-ATM");
	public static final Command OPR_LPBK = new Command("OPR-LPBK");
	public static final Command RLS_LPBK = new Command("RLS-LPBK");

	/**
	 * The constructor is private, so only the constants above are built here.
	 */
	private Command(String value)
	{
		super(value);
	}
	
	/**
	 * Hands the text to the inherited getByValue, scoped to Command.
	 */
	public static Command valueOf(final String s)
	{
		return getByValue(s, Command.class);
	}
	
	//check if it's Connection-Related Command with CONN-T1, CONN-E1, CONN-T3, CONN-ETH or CONN-ALL
	public static final boolean isConnectionRelatedCommand(String cmd)
	{
		// Matches thirteen exact names, ignoring case. These are ENT and DLT each with -T1, -E1,
		// -T3 and -ALL, plus ED with those four and -ETH. The plain texts of ENT_CONN, ED_CONN and
		// DLT_CONN do not match. A null cmd throws NullPointerException, because equalsIgnoreCase
		// is called on it.
		return (cmd.equalsIgnoreCase("ENT-CONN-T1") ||
				cmd.equalsIgnoreCase("ENT-CONN-E1") || 
				cmd.equalsIgnoreCase("ENT-CONN-T3") ||				
				cmd.equalsIgnoreCase("ED-CONN-T1") || 
				cmd.equalsIgnoreCase("ED-CONN-E1") ||
				cmd.equalsIgnoreCase("ED-CONN-T3") ||				
				cmd.equalsIgnoreCase("DLT-CONN-T1") ||
				cmd.equalsIgnoreCase("DLT-CONN-E1") ||
				cmd.equalsIgnoreCase("DLT-CONN-T3") ||
				cmd.equalsIgnoreCase("ED-CONN-ETH") ||
				cmd.equalsIgnoreCase("ENT-CONN-ALL") ||
				cmd.equalsIgnoreCase("ED-CONN-ALL") ||
				cmd.equalsIgnoreCase("DLT-CONN-ALL"));
	}
	
	/**
	 * Compares cmd, ignoring case, with the toString text of SET_CLK and OPR_SYNCSW, so the result
	 * depends on those constants' text. A null cmd throws NullPointerException.
	 */
	public static final boolean isClkRelatedCommand(String cmd)
	{
		return (cmd.equalsIgnoreCase(SET_CLK.toString()) ||
				cmd.equalsIgnoreCase(OPR_SYNCSW.toString()));
	}
	
	public static boolean isSystemRelatedCommand(String cmd) {
		return (cmd.equalsIgnoreCase(ED_SYS.toString()));
	}
	
	/**
	 * Compares against a literal that has no matching constant in this class.
	 */
	public static final boolean isBridgeRelatedCommand(String cmd)
	{
		return (cmd.equalsIgnoreCase("ED-BRIDGE"));
	}
	
	//check if it's User-Security-Related Command
	public static final boolean isUserSecuRelatedCommand(String cmd)
	{
		// Five commands count here. The retrieve forms RTRV_USER_SECU and RTRV_USER are not among
		// them, and neither is CANC_USER.
		return (cmd.equalsIgnoreCase(ENT_USER_SECU.toString()) ||
				cmd.equalsIgnoreCase(ED_USER_SECU.toString()) ||
				cmd.equalsIgnoreCase(DLT_USER_SECU.toString()) ||	
				cmd.equalsIgnoreCase(CANC_USER_SECU.toString()) ||	
				cmd.equalsIgnoreCase(SET_ATTR_SECUDFLT.toString()));
	}
	
	/**
	 * Returns null when none of the listed AIDType texts appears after a dash. A null cmd throws
	 * NullPointerException at the toUpperCase call.
	 */
	public static final AIDType getAIDTypeFromCommand(String cmd) {
		
		// Both the command and each type text are upper-cased, so the match ignores case.
		String cmd_uper = cmd.toUpperCase();
		// Each check looks for the dash-prefixed text anywhere in the command, not only at the
		// end. The order of the checks breaks ties: a command that contains both the EQPT and E1
		// texts after dashes returns EQPT, because EQPT is tested first.
		if(cmd_uper.indexOf("-"+AIDType.EQPT.toString().toUpperCase())>-1) {
			return AIDType.EQPT;
		}
		else if(cmd_uper.indexOf("-"+AIDType.E1.toString().toUpperCase())>-1) {
			return AIDType.E1;
		}
		else if(cmd_uper.indexOf("-"+AIDType.MLP.toString().toUpperCase())>-1) {
			return AIDType.MLP;
		}
		else if(cmd_uper.indexOf("-"+AIDType.T1.toString().toUpperCase())>-1) {
			return AIDType.T1;
		}
		else if(cmd_uper.indexOf("-"+AIDType.T3.toString().toUpperCase())>-1) {
			return AIDType.T3;
		}
		else if(cmd_uper.indexOf("-"+AIDType.HSL.toString().toUpperCase())>-1) {
			return AIDType.HSL;
		}
		else if(cmd_uper.indexOf("-"+AIDType.LOG.toString().toUpperCase())>-1) {
			return AIDType.LOG;
		}
		else if(cmd_uper.indexOf("-"+AIDType.ALL.toString().toUpperCase())>-1) {
			return AIDType.ALL;
		}
		
		return null;
	}
}
