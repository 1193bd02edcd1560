/*
 * Declares the fixed SWUPGRADE Property constants, each giving Property its positions, its value
 * type and, for some, a quoted flag. Most response positions here use 0 with a keyword, while
 * command positions use 6 with a keyword or, for INVK_MODE, (5,0). The constants set with quoted
 * true all hold String: FILENAME, UID_FTP, PID_FTP and LOADFLT.
 */
package com.taldaTia.formatter.properties210;

import com.actelis.formatter.TL1Position;
import com.actelis.util.IPAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.CopyRevOperation;
import com.taldaTia.mlenum.InvkMode;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.mlenum.UpgState;

/** A class that implements all custom properties for the SWUPGRADE entity
 * 
 *
 */
public class SWUpgradeProperty extends Property {
	private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	private SWUpgradeProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}

	/**
	 * STATE through UPG_TIME have only a response position. UPG_DATE and UPG_TIME read keywords
	 * DATE and TIME, not their constant names.
	 */
	public static final SWUpgradeProperty STATE = new SWUpgradeProperty(new TL1Position(0,"STATE"), UpgState.class);
	public static final SWUpgradeProperty PROGRESS = new SWUpgradeProperty(new TL1Position(0,"PROGRESS"), String.class);
	public static final SWUpgradeProperty UPG_DATE = new SWUpgradeProperty(new TL1Position(0,"DATE"), String.class);
	public static final SWUpgradeProperty UPG_TIME = new SWUpgradeProperty(new TL1Position(0,"TIME"), String.class);
	/**
	 * OPERATION, IPADDR and FILENAME use the same keyword for their command and response
	 * positions; FILENAME also sets the quoted flag.
	 */
	public static final SWUpgradeProperty OPERATION = new SWUpgradeProperty(new TL1Position(6,"OPERATION"), new TL1Position(0,"OPERATION"), CopyRevOperation.class);
	public static final SWUpgradeProperty IPADDR = new SWUpgradeProperty(new TL1Position(6,"IPADDR"), new TL1Position(0,"IPADDR"), IPAddress.class);
	public static final SWUpgradeProperty FILENAME = new SWUpgradeProperty(new TL1Position(6,"FILENAME"), new TL1Position(0,"FILENAME"), String.class, true);

	public static final SWUpgradeProperty CURRENTSW = new SWUpgradeProperty(new TL1Position(0,"CURRENTSW"), String.class);
	public static final SWUpgradeProperty CURRENTDATE = new SWUpgradeProperty(new TL1Position(0,"CURRENTDATE"), String.class);
	public static final SWUpgradeProperty NEWSW = new SWUpgradeProperty(new TL1Position(0,"NEWSW"), String.class);
	public static final SWUpgradeProperty NEWDATE = new SWUpgradeProperty(new TL1Position(0,"NEWDATE"), String.class);
	public static final SWUpgradeProperty BACKUPSW = new SWUpgradeProperty(new TL1Position(0,"BACKUPSW"), String.class);
	public static final SWUpgradeProperty BACKUPDATE = new SWUpgradeProperty(new TL1Position(0,"BACKUPDATE"), String.class);
	public static final SWUpgradeProperty PEERSW = new SWUpgradeProperty(new TL1Position(0,"PEERSW"), String.class);
	public static final SWUpgradeProperty TL1VER = new SWUpgradeProperty(new TL1Position(0,"TL1VER"), String.class);

	/**
	 * REPT_DESCRIPTION is the only constant here with an index response position, (1,0).
	 */
	public static final SWUpgradeProperty REPT_DESCRIPTION = new SWUpgradeProperty(new TL1Position(1,0), String.class);
	public static final SWUpgradeProperty PROTOCOL = new SWUpgradeProperty(new TL1Position(6,"PROTOCOL"), null, Protocol.class);
	/**
	 * UID_FTP and PID_FTP use keywords UID and PID, have no response position and set the quoted
	 * flag.
	 */
	public static final SWUpgradeProperty UID_FTP = new SWUpgradeProperty(new TL1Position(6,"UID"), null, String.class, true);
	public static final SWUpgradeProperty PID_FTP = new SWUpgradeProperty(new TL1Position(6,"PID"), null, String.class, true);
	
	/**
	 * LOADFLT passes null for the command position, so it has only a response position. It still
	 * goes through the four-argument constructor so that it can set quoted to true.
	 */
	public static final SWUpgradeProperty LOADFLT = new SWUpgradeProperty(null,new TL1Position(0,"LOADFLT"), String.class, true);

	public static final SWUpgradeProperty INVK_MODE = new SWUpgradeProperty(new TL1Position(5,0), null, InvkMode.class);
}
