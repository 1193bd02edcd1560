/*
 * Defines a fixed set of SNMP property constants, each binding where its value sits in a TL1
 * command and in a TL1 response to the Java type the value is converted to; the private
 * constructors mean no other instances can be made. A constant with only a response position can
 * be read but has no command place, and the quoted flag is passed as true only for free-text
 * string values. All three constructors hand their arguments to Property, which does the
 * formatting and parsing by these positions.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.actelis.util.IPAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.SNMPVer;
import com.taldaTia.mlenum.SnmpTrapSourceOid;

/**
 * SNMP agent properties (ED/RTRV-SNMP-SYS: keywords in command block 6 and response block 0),
 * trap destinations (ENT/ED/DLT/RTRV-TRAPDEST: the destination is the AID) and the supported
 * MIB list (RTRV-FEAT-MIB).
 */
public class SNMPProperty extends Property {

	/**
	 * The first argument is the command position and the second the response position; here the
	 * keyword is the same in both, so SYSNAME names the field both when it is set and when it is
	 * read.
	 */
	public static final SNMPProperty SYSNAME = new SNMPProperty(new TL1Position(6, "SYSNAME"), new TL1Position(0, "SYSNAME"), String.class, true);
	public static final SNMPProperty CONTACT = new SNMPProperty(new TL1Position(6, "CONTACT"), new TL1Position(0, "CONTACT"), String.class, true);
	public static final SNMPProperty LOCATION = new SNMPProperty(new TL1Position(6, "LOCATION"), new TL1Position(0, "LOCATION"), String.class, true);
	/**
	 * The two community strings, like the other free-text values here, pass quoted as true;
	 * enumeration, flag and number values use the three-argument constructor and so never pass it.
	 */
	public static final SNMPProperty RD_COMSTR = new SNMPProperty(new TL1Position(6, "RDCOMSTR"), new TL1Position(0, "RDCOMSTR"), String.class, true);
	public static final SNMPProperty WR_COMSTR = new SNMPProperty(new TL1Position(6, "WRCOMSTR"), new TL1Position(0, "WRCOMSTR"), String.class, true);
	/**
	 * Typed by SnmpTrapSourceOid rather than String, and built without the quoted flag.
	 */
	public static final SNMPProperty TRAP_SOURCE_OID = new SNMPProperty(new TL1Position(6, "TRAPSRCOID"), new TL1Position(0, "TRAPSRCOID"), SnmpTrapSourceOid.class);

	// trap groups
	public static final SNMPProperty AUTHTRAP = new SNMPProperty(new TL1Position(6, "AUTHTRAP"), new TL1Position(0, "AUTHTRAP"), BoolYN.class);
	/**
	 * Each trap group is a BoolYN switch with the same keyword in command block 6 and response
	 * block 0, such as IFLINKTRAP.
	 */
	public static final SNMPProperty IFLINKTRAP = new SNMPProperty(new TL1Position(6, "IFLINKTRAP"), new TL1Position(0, "IFLINKTRAP"), BoolYN.class);
	public static final SNMPProperty ENTCHGTRAP = new SNMPProperty(new TL1Position(6, "ENTCHGTRAP"), new TL1Position(0, "ENTCHGTRAP"), BoolYN.class);
	public static final SNMPProperty COLDSTARTTRAP = new SNMPProperty(new TL1Position(6, "COLDSTARTTRAP"), new TL1Position(0, "COLDSTARTTRAP"), BoolYN.class);
	public static final SNMPProperty WARMSTARTTRAP = new SNMPProperty(new TL1Position(6, "WARMSTARTTRAP"), new TL1Position(0, "WARMSTARTTRAP"), BoolYN.class);
	public static final SNMPProperty NEWROOT = new SNMPProperty(new TL1Position(6, "NEWROOT"), new TL1Position(0, "NEWROOT"), BoolYN.class);
	public static final SNMPProperty TOPOLOGYCHANGE = new SNMPProperty(new TL1Position(6, "TOPOLOGYCHANGE"), new TL1Position(0, "TOPOLOGYCHANGE"), BoolYN.class);

	// extended trap groups
	public static final SNMPProperty LOWRATE = new SNMPProperty(new TL1Position(6, "LOWRATE"), new TL1Position(0, "LOWRATE"), BoolYN.class);
	/**
	 * The extended trap groups follow the same pattern as the trap groups above: BoolYN values at
	 * keyword positions in command block 6 and response block 0.
	 */
	public static final SNMPProperty LINEATNCROSSING = new SNMPProperty(new TL1Position(6, "LINEATNCROSSING"), new TL1Position(0, "LINEATNCROSSING"), BoolYN.class);
	public static final SNMPProperty PMESNRMGN = new SNMPProperty(new TL1Position(6, "PMESNRMGN"), new TL1Position(0, "PMESNRMGN"), BoolYN.class);
	public static final SNMPProperty PMEDEVICEFAULT = new SNMPProperty(new TL1Position(6, "PMEDEVICEFAULT"), new TL1Position(0, "PMEDEVICEFAULT"), BoolYN.class);
	public static final SNMPProperty STATEOPEREN = new SNMPProperty(new TL1Position(6, "STATEOPEREN"), new TL1Position(0, "STATEOPEREN"), BoolYN.class);
	public static final SNMPProperty STATEOPERDIS = new SNMPProperty(new TL1Position(6, "STATEOPERDIS"), new TL1Position(0, "STATEOPERDIS"), BoolYN.class);
	public static final SNMPProperty NONTHRESHEVENT = new SNMPProperty(new TL1Position(6, "NONTHRESHEVENT"), new TL1Position(0, "NONTHRESHEVENT"), BoolYN.class);
	public static final SNMPProperty LOOPATTN = new SNMPProperty(new TL1Position(6, "LOOPATTN"), new TL1Position(0, "LOOPATTN"), BoolYN.class);
	public static final SNMPProperty SHDSLSNRMGN = new SNMPProperty(new TL1Position(6, "SHDSLSNRMGN"), new TL1Position(0, "SHDSLSNRMGN"), BoolYN.class);
	public static final SNMPProperty PERFES = new SNMPProperty(new TL1Position(6, "PERFES"), new TL1Position(0, "PERFES"), BoolYN.class);
	public static final SNMPProperty PERFSES = new SNMPProperty(new TL1Position(6, "PERFSES"), new TL1Position(0, "PERFSES"), BoolYN.class);
	public static final SNMPProperty PERFCRC = new SNMPProperty(new TL1Position(6, "PERFCRC"), new TL1Position(0, "PERFCRC"), BoolYN.class);
	public static final SNMPProperty PERFLOSWS = new SNMPProperty(new TL1Position(6, "PERFLOSWS"), new TL1Position(0, "PERFLOSWS"), BoolYN.class);
	public static final SNMPProperty PERFUAS = new SNMPProperty(new TL1Position(6, "PERFUAS"), new TL1Position(0, "PERFUAS"), BoolYN.class);
	public static final SNMPProperty DEVICEFAULT = new SNMPProperty(new TL1Position(6, "DEVICEFAULT"), new TL1Position(0, "DEVICEFAULT"), BoolYN.class);
	public static final SNMPProperty NONEIGHBOR = new SNMPProperty(new TL1Position(6, "NONEIGHBOR"), new TL1Position(0, "NONEIGHBOR"), BoolYN.class);

	/**
	 * The supported MIBs, an '&'-separated list.
	 */
	public static final SNMPProperty MIBS = new SNMPProperty(new TL1Position(0, "MIBS"), String.class);

	// trap destinations
	public static final SNMPProperty DESTINATION = new SNMPProperty(new TL1Position(2, 0), new TL1Position(0, 0), IPAddress.class);
	/**
	 * The trap destination fields are read from response block 1, because block 0 carries the
	 * destination address itself (DESTINATION at position 0,0); in the command the address is the
	 * AID at block 2 and these keywords stay in block 6.
	 */
	public static final SNMPProperty TRAPCOMSTR = new SNMPProperty(new TL1Position(6, "COMSTR"), new TL1Position(1, "COMSTR"), String.class, true);
	public static final SNMPProperty SNMPVER = new SNMPProperty(new TL1Position(6, "SNMPVER"), new TL1Position(1, "SNMPVER"), SNMPVer.class);
	public static final SNMPProperty ENABLE = new SNMPProperty(new TL1Position(6, "ENABLE"), new TL1Position(1, "ENABLE"), BoolYN.class);
	/**
	 * The keyword is PORT, not the constant's name, and the value is converted as an Integer.
	 */
	public static final SNMPProperty TRAPOUTPORT = new SNMPProperty(new TL1Position(6, "PORT"), new TL1Position(1, "PORT"), Integer.class);

	/**
	 * Used by the string values that pass quoted as true: SYSNAME, CONTACT, LOCATION, RD_COMSTR,
	 * WR_COMSTR and TRAPCOMSTR.
	 */
	private SNMPProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private SNMPProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * Takes no command position; in this class only MIBS uses it, so MIBS has no place in any
	 * command.
	 */
	private SNMPProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}
}
