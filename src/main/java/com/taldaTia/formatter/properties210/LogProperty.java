/*
 * Declares the fixed LOG Property constants, each giving Property its positions, its value type
 * and, for some, a quoted flag. Three private constructors choose how much is passed: both
 * positions with the flag, both positions alone, or a response position alone. The constants with
 * the flag set to true all hold String values: HOSTDIR, UID and PID.
 */
package com.taldaTia.formatter.properties210;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.actelis.util.IPAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.CopyLogOperation;
import com.taldaTia.mlenum.LogLevel;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.mlenum.Protocol;

/** A class that implements all the custom properties for the LOG entity
 * 
 *
 */
public class LogProperty extends Property {
	/**
	 * The boolean is forwarded to Property as its quoted argument. Only this constructor passes a
	 * flag; the other two pass none.
	 */
	private LogProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private LogProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	private LogProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}

	public static final LogProperty OPERATION = new LogProperty(new TL1Position(6,"OPERATION"), new TL1Position(1,"OPERATION"), CopyLogOperation.class);
	public static final LogProperty IPADDR = new LogProperty(new TL1Position(6,"IPADDR"), new TL1Position(1,"IPADDR"), IPAddress.class);
	public static final LogProperty HOSTDIR = new LogProperty(new TL1Position(6,"HOSTDIR"), new TL1Position(1,"HOSTDIR"), String.class, true);
	/**
	 * PROTOCOL, UID and PID pass null for the response position, so only their command position is
	 * set.
	 */
	public static final LogProperty PROTOCOL = new LogProperty(new TL1Position(6,"PROTOCOL"), null, Protocol.class);
	public static final LogProperty UID = new LogProperty(new TL1Position(6,"UID"), null, String.class, true);
	public static final LogProperty PID = new LogProperty(new TL1Position(6,"PID"), null, String.class, true);
	public static final LogProperty PROGRESS = new LogProperty(new TL1Position(1,"PROGRESS"), String.class);
	public static final LogProperty COPYSTAT = new LogProperty(new TL1Position(1,"COPYSTAT"), ProgStatus.class);
	public static final LogProperty COPYDATE = new LogProperty(new TL1Position(1,"COPYDATE"), String.class);
	public static final LogProperty COPYTIME = new LogProperty(new TL1Position(1,"COPYTIME"), String.class);
	/**
	 * REPT_PROGCOUNT and REPT_PROGSTATUS use index positions (1,0) and (1,1) instead of keywords.
	 */
	public static final LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(1,0), String.class);
	public static final LogProperty REPT_PROGSTATUS = new LogProperty(new TL1Position(1,1), ProgStatus.class);
	
	/**
	 * LOGLEVEL and ENABLE use the same keyword for both their command and response positions.
	 */
	public static final LogProperty LOGLEVEL = new LogProperty(new TL1Position(6,"LOGLEVEL"), new TL1Position(1,"LOGLEVEL"), LogLevel.class);
	public static final LogProperty ENABLE = new LogProperty(new TL1Position(6,"ENABLE"), new TL1Position(1,"ENABLE"), BoolYN.class);
	
}
