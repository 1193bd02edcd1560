package com.taldaTia.formatter.properties210;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.ConditionType;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.AlarmLedMode;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.mlenum.CraftRate;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.NodeConfig;

/**
 * Each constant maps one system attribute to its TL1 command position (block 6 for settable
 * keywords), its response position and its value type.
 */
public class SystemProperty extends Property {

	// [REQ] cmd: SET-ATTR-SYS, property: IPADDR name: ipAddr, value: "10.10.1.2"
	public static final SystemProperty IPADDR = new SystemProperty(new TL1Position(
			6, "IPADDR"), new TL1Position(0, "IPADDR"), String.class);

	// [REQ] cmd: SET-ATTR-SYS, property: GATEWAYADDR name: gate, value: "10.10.1.1"
	public static final SystemProperty GATEWAYADDR = new SystemProperty(new TL1Position(
			6, "GATEWAYADDR"), new TL1Position(0, "GATEWAYADDR"), String.class);

	// [REQ] cmd: SET-ATTR-SYS, property: SUBNETMASK name: mask, value: "255.255.255.0"
	public static final SystemProperty SUBNETMASK = new SystemProperty(new TL1Position(
			6, "SUBNETMASK"), new TL1Position(0, "SUBNETMASK"), String.class);

	// [REQ] cmd: SET-ATTR-SYS, property: CRAFTRATE name: craftRate, value: 9600
	public static final SystemProperty CRAFTRATE = new SystemProperty(new TL1Position(
			6, "CRAFTRATE"), new TL1Position(0, "CRAFTRATE"), CraftRate.class);

	/**
	 * NODECONFIG_RESP reads the same NODECONFIG keyword as NODECONFIG but carries no command
	 * position, for callers that must not write it.
	 */
	public static final SystemProperty NODECONFIG = new SystemProperty(new TL1Position(
			6, "NODECONFIG"), new TL1Position(0, "NODECONFIG"), NodeConfig.class);
    public static final SystemProperty NODECONFIG_RESP = new SystemProperty(new TL1Position(
				0, "NODECONFIG"), NodeConfig.class);

	// [REQ] cmd: SET-ATTR-SYS, property: DS3TYPE name: ds3Mode, value: "SYNC-DS3"
	public static final SystemProperty DS3TYPE = new SystemProperty(new TL1Position(
			6, "DS3MODE"), new TL1Position(0, "DS3MODE"), DS3Type.class);

	// [REQ] cmd: SET-ATTR-SYS, property: SEALCURR name: sealCurr, value: ON
	public static final SystemProperty SEALCURR = new SystemProperty(new TL1Position(
			6, "SEALCURR"), new TL1Position(0, "SEALCURR"), BoolYN.class);

	// [REQ] cmd: SET-ATTR-SYS, property: CTC name: ctc, value: ON
	public static final SystemProperty CTC = new SystemProperty(new TL1Position(
			6, "CTC"), new TL1Position(0, "CTC"), BoolYN.class);

	// [REQ] cmd: SET-ATTR-SYS, property: AUTOPROV name: autoProv, value: ON
	public static final SystemProperty AUTOPROV = new SystemProperty(new TL1Position(
			6, "AUTOPROV"), new TL1Position(0, "AUTOPROV"), BoolYN.class);

	// [REQ] cmd: SET-ATTR-SYS, property: SDUPROT name: sduProt, value: ON
	public static final SystemProperty SDUPROT = new SystemProperty(new TL1Position(
			6, "SDUPROT"), new TL1Position(0, "SDUPROT"), BoolYN.class);

	// [REQ] cmd: SET-ATTR-SYS, property: MLUPROT name: mluProt, value: ON
	public static final SystemProperty MLUPROT = new SystemProperty(new TL1Position(
			6, "MLUPROT"), new TL1Position(0, "MLUPROT"), BoolYN.class);

	// [REQ] cmd: SET-ATTR-SYS, property: EXTCONT name: extCont, value: ON
	public static final SystemProperty EXTCONT = new SystemProperty(new TL1Position(
			6, "EXTCONT"), new TL1Position(0, "EXTCONT"), BoolYN.class);

	// [RSP] LBDATE, LBTIME, SDUREVERT, MLUREVERT, AUTOUPGRD are relevant on Response
	// Only
	public static final SystemProperty LBDATE = new SystemProperty(new TL1Position(
			0, "LBDATE"), String.class);
	/**
	 * LBDATE and LBTIME are response-only, so they cannot be written with SET-ATTR-SYS.
	 */
	public static final SystemProperty LBTIME = new SystemProperty(new TL1Position(
			0, "LBTIME"), String.class);
	public static final SystemProperty SDUREVERT = new SystemProperty(new TL1Position(
			0, "SDUREVERT"), BoolYN.class);
	public static final SystemProperty MLUREVERT = new SystemProperty(new TL1Position(
			0, "MLUREVERT"), BoolYN.class);
	public static final SystemProperty AUTOUPGRD = new SystemProperty(new TL1Position(
			0, "AUTOUPGRD"), BoolYN.class);

	/**
	 * ALARMLED, like the settable attributes above, uses keyword name NODECONFIG-style block 6 for
	 * requests and block 0 for responses.
	 */
	public static final SystemProperty ALARMLED = new SystemProperty(new TL1Position(
			6, "ALARMLED"), new TL1Position(0, "ALARMLED"), AlarmLedMode.class);

	/**
	 * PRESET has only a response position, so it is read back and never sent.
	 */
	public static final SystemProperty PRESET = new SystemProperty(
			new TL1Position(0, "PRESET"), BoolYN.class);

	public static final SystemProperty HRATES = new SystemProperty(new TL1Position(
			6, "HRATES"), new TL1Position(0, "HRATES"), BoolYN.class);

	// [RSP]
	public static final SystemProperty BOOT = new SystemProperty(new TL1Position(5, 0), null, BootPhase.class);

    // [RSP]
    public static final SystemProperty DATE = new SystemProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);
    /**
     * DATE and TIME share command block 5 and response block 0, at positions 0 and 1, so they must
     * stay in that order.
     */
    public static final SystemProperty TIME = new SystemProperty(new TL1Position(5, 1), new TL1Position(0, 1), String.class);
    /**
     * SID is the only system property built with quoted set to true, so its value is wrapped in
     * quotes when formatted.
     */
    public static final SystemProperty SID  = new SystemProperty(new TL1Position(5, 0), null, String.class, true);

    // Response
    public static final SystemProperty VENDOR     = new SystemProperty(new TL1Position(0, 0), String.class);
    /**
     * DNFIELD and DNFIELD1 fill positions 1 and 3 so VENDOR and NETYPE keep their places 0 and 2.
     */
    public static final SystemProperty DNFIELD    = new SystemProperty(new TL1Position(0, 1), String.class);//""
    public static final SystemProperty NETYPE     = new SystemProperty(new TL1Position(0, 2), String.class);//"ML708e", "ML350e", "ML360e"
    public static final SystemProperty DNFIELD1   = new SystemProperty(new TL1Position(0, 3), String.class);//""


    // [RCVRD]
    public static final SystemProperty NOTIFICATION_CODE = new SystemProperty(new TL1Position(5, 0), null, NotificationCode.class);
    /**
     * These read positions 0 to 2 of command block 5; TMPER is parsed with the ConditionType enum
     * as well.
     */
    public static final SystemProperty CONDITION_TYPE  = new SystemProperty(new TL1Position(5, 1), null, ConditionType.class);
    public static final SystemProperty TMPER = new SystemProperty(new TL1Position(5, 2), null, ConditionType.class);

    // [RSP]
    public static final SystemProperty REPT_SST     = new SystemProperty(new TL1Position(1, 0), String.class);

	/**
	 * The quoted flag goes to Property; the other constructors leave it to the Property default.
	 */
	private
	SystemProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted)
	{
		super(commandPos, responsePos, type, quoted);
	}

	private
	SystemProperty(TL1Position commandPos, TL1Position responsePos, Class type)
	{
		super(commandPos, responsePos, type);
	}

	private
	SystemProperty(TL1Position responsePos, Class type)
	{
		super(responsePos, type);
	}
}
