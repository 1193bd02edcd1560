package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.UserLogStatus;

/**
 * The user report (REPT USER): "UID:LOGSTATUS,IP", the IP of a peer session carrying a -PEER
 * suffix.
 */
public class SecurityProperty extends Property {

	/**
	 * Positional: UID is block 0; the status and IP are fields 0 and 1 of block 1.
	 */
	public static final SecurityProperty UID = new SecurityProperty(new TL1Position(0, 0), String.class);
	public static final SecurityProperty REPT_LOGSTATUS = new SecurityProperty(new TL1Position(1, 0), UserLogStatus.class);
	/**
	 * A String, not IPAddress, since a peer session's value carries a -PEER suffix.
	 */
	public static final SecurityProperty REPT_IP = new SecurityProperty(new TL1Position(1, 1), String.class);

	private SecurityProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}
}
