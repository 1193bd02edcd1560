package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.KeyType;
import com.taldaTia.mlenum.ProgStatus;

/**
 * SSH server properties (RTRV/ED-SSH, ACT-SSH-KEYGEN), its authorised keys (ENT/ED/DLT/RTRV-SSH-AUTHKEY:
 * the key id is the AID) and the key generation report (REPT SSH KEYGEN).
 */
public class SSHProperty extends Property {

	/** read from RTRV-SSH; edited through EDIT_AUTHEN_ENABLED */
	public static final SSHProperty AUTHEN_ENABLED = new SSHProperty(new TL1Position(0, "AUTHEN"), BoolYN.class);
	/**
	 * Command only: its response position is null, so reading goes through AUTHEN_ENABLED under
	 * the same AUTHEN keyword.
	 */
	public static final SSHProperty EDIT_AUTHEN_ENABLED = new SSHProperty(new TL1Position(6, "AUTHEN"), null, BoolYN.class);
	/**
	 * Read only, like the key signature, status and progress below.
	 */
	public static final SSHProperty KEY_TYPE = new SSHProperty(new TL1Position(0, "KEYTYPE"), KeyType.class);
	/** sent with ACT-SSH-KEYGEN */
	public static final SSHProperty KEY_SIZE = new SSHProperty(new TL1Position(6, "KEYSIZE"), new TL1Position(0, "KEYSIZE"), Integer.class);
	public static final SSHProperty KEY_SIGN = new SSHProperty(new TL1Position(0, "SIGN"), String.class);
	public static final SSHProperty KEY_GEN_STATUS = new SSHProperty(new TL1Position(0, "GENSTATUS"), ProgStatus.class);
	/** the progress in percent, with its '%' sign */
	public static final SSHProperty KEY_GEN_PROG = new SSHProperty(new TL1Position(0, "GENPROG"), String.class);

	// REPT SSH KEYGEN
	public static final SSHProperty REPT_PROG = new SSHProperty(new TL1Position(1, 0), String.class);
	/**
	 * The report is positional: field 0 of block 1 holds the progress, field 1 the status.
	 */
	public static final SSHProperty REPT_STATUS = new SSHProperty(new TL1Position(1, 1), ProgStatus.class);

	// authorised keys
	public static final SSHProperty KEYID = new SSHProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	/**
	 * KEYID is sent as the AID in block 2 and returns as the first response field; the key text is
	 * quoted.
	 */
	public static final SSHProperty AUTHKEY = new SSHProperty(new TL1Position(6, "AUTHKEY"), new TL1Position(1, "AUTHKEY"), String.class, true);

	private SSHProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private SSHProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	private SSHProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}
}
