/*
 * Declares a closed set of property constants with values such as CopyLogOperation, IPAddress,
 * Protocol, ProgStatus and LogLevel. Each one hands Property its positions and value class through
 * one of three private constructors.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.actelis.util.IPAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.CopyLogOperation;
import com.taldaTia.mlenum.LogLevel;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.mlenum.Protocol;

public class LogProperty extends Property {
	public final static LogProperty OPERATION = new LogProperty(new TL1Position(6, "OPERATION"),
					new TL1Position(1, "OPERATION"),
					CopyLogOperation.class);
	
	public final static LogProperty IPADDR = new LogProperty(new TL1Position(6, "IPADDR"),
					new TL1Position(1, "IPADDR"),
					IPAddress.class);

	/**
	 * HOSTDIR, UID and PID are the only constants built with the quoted flag, each set to true.
	 */
	public final static LogProperty HOSTDIR = new LogProperty(new TL1Position(6, "HOSTDIR"),
					new TL1Position(1, "HOSTDIR"),
					String.class,
					true);

	/**
	 * PROTOCOL, UID and PID pass null as the response position. They are the only constants here
	 * with a command position but no response position.
	 */
	public final static LogProperty PROTOCOL = new LogProperty(new TL1Position(6, "PROTOCOL"),
					null,
					Protocol.class);

	public final static LogProperty UID = new LogProperty(new TL1Position(6, "UID"),
					null,
					String.class,
					true);

	public final static LogProperty PID = new LogProperty(new TL1Position(6, "PID"),
					null,
					String.class,
					true);
	
	public final static LogProperty PROGRESS = new LogProperty(new TL1Position(1, "PROGRESS"),
					String.class);

	public final static LogProperty COPYSTAT = new LogProperty(new TL1Position(1, "COPYSTAT"),
					ProgStatus.class);

	public final static LogProperty COPYDATE = new LogProperty(new TL1Position(1, "COPYDATE"),
					String.class);

	public final static LogProperty COPYTIME = new LogProperty(new TL1Position(1, "COPYTIME"),
				String.class);

	/**
	 * REPT_PROGCOUNT and REPT_PROGSTATUS share first argument 1 with integer second arguments 0
	 * and 1. REPT_PROGSTATUS has the same ProgStatus type as the keyword-based COPYSTAT.
	 */
	public final static LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(1, 0),
			String.class);

	public final static LogProperty REPT_PROGSTATUS = new LogProperty(new TL1Position(1, 1),
			ProgStatus.class);
	
	/**
	 * LOGLEVEL and ENABLE follow the settable pattern, with the same keyword at command position 6
	 * and response position 1.
	 */
	public final static LogProperty LOGLEVEL = new LogProperty(new TL1Position(6, "LOGLEVEL"),
			new TL1Position(1, "LOGLEVEL"),
			LogLevel.class);
	
	public final static LogProperty ENABLE = new LogProperty(new TL1Position(6, "ENABLE"),
			new TL1Position(1, "ENABLE"),
			BoolYN.class);
	
	private LogProperty(final TL1Position commandPos, final TL1Position responsePos, final Class type, final boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}
	
	private LogProperty(final TL1Position commandPos, final TL1Position responsePos, final Class type) {
		super(commandPos, responsePos, type);
	}
	
	private LogProperty(final TL1Position responsePos, final Class type) {
		super(responsePos, type);
	}
}
