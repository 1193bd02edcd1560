/*
 * Declares a closed set of typed property constants for a port, each pairing one or two
 * TL1Position values with the Java class of its value, such as EthMode, MDIType, BoolYN, CEthAid
 * or Long. Constants built with three arguments carry a command position and a response position,
 * while those built with two carry only a response position. Both constructors are private, so the
 * constants declared here are the only instances, and callers refer to them by identity.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.BalanceType;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.Facility;
import com.taldaTia.mlenum.MDIType;
import com.taldaTia.mlenum.PortType;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;

/**
 * Settable entries follow one pattern: a keyword at first argument 6 for the command and the same
 * keyword at first argument 1 for the response. Entries that are only read, such as AMODE, MAC and
 * the counters, have just the first-argument-1 response entry.
 */
public class EthPortProperty extends Property {
	public final static EthPortProperty MODE = new EthPortProperty(new TL1Position(6, "MODE"),
					new TL1Position(1, "MODE"),
					EthMode.class);

	/**
	 * AMODE has the same EthMode value type as MODE but no command position. AFLOWCTRL and AMDI
	 * pair with FLOWCTRL and MDI in the same way.
	 */
	public final static EthPortProperty AMODE = new EthPortProperty(new TL1Position(1, "AMODE"),
					EthMode.class);

	public final static EthPortProperty MDI = new EthPortProperty(new TL1Position(6, "MDI"),
					new TL1Position(1, "MDI"),
					MDIType.class);

	public final static EthPortProperty AMDI = new EthPortProperty(new TL1Position(1, "AMDI"),
					MDIType.class);

	public final static EthPortProperty FLOWCTRL = new EthPortProperty(new TL1Position(6, "FLOWCTRL"),
					new TL1Position(1, "FLOWCTRL"),
					BoolYN.class);

	public final static EthPortProperty AFLOWCTRL = new EthPortProperty(new TL1Position(1, "AFLOWCTRL"),
					BoolYN.class);

	public final static EthPortProperty PRIORITY = new EthPortProperty(new TL1Position(6, "PRIO"),
					new TL1Position(1, "PRIO"),
					EthPriority.class);

	public final static EthPortProperty LEARN = new EthPortProperty(new TL1Position(6, "LEARN"),
					new TL1Position(1, "LEARN"),
					BoolYN.class);

	public final static EthPortProperty SCHEDULE = new EthPortProperty(new TL1Position(6, "SCHEDULE"),
					new TL1Position(1, "SCHEDULE"),
					SchedulerType.class);

	public final static EthPortProperty QOS = new EthPortProperty(new TL1Position(6, "QOS"),
					new TL1Position(1, "QOS"),
					QoSType.class);

	/**
	 * MAC is response-only and is held as a plain String rather than a parsed type.
	 */
	public final static EthPortProperty MAC = new EthPortProperty(new TL1Position(1, "MAC"),
					String.class);

	/**
	 * OUTLMTSIZE, LOWBWTH and INLMTSIZE are the settable entries typed Integer. The rest of the
	 * settings use enum types or BoolYN.
	 */
	public final static EthPortProperty OUTLMTSIZE = new EthPortProperty(new TL1Position(6, "OUTLMTSIZE"),
					new TL1Position(1, "OUTLMTSIZE"),
					Integer.class);

	public final static EthPortProperty LOWBWTH = new EthPortProperty(new TL1Position(6, "LOWBWTH"),
					new TL1Position(1, "LOWBWTH"),
					Integer.class);

	public final static EthPortProperty INLMTSIZE = new EthPortProperty(new TL1Position(6, "INLMTSIZE"),
					new TL1Position(1, "INLMTSIZE"),
					Integer.class);

	public final static EthPortProperty INLMTTYPE = new EthPortProperty(new TL1Position(6, "INLMTTYPE"),
					new TL1Position(1, "INLMTTYPE"),
					EthInLimitType.class);

	public final static EthPortProperty GPI = new EthPortProperty(new TL1Position(6, "GPI"),
					new TL1Position(1, "GPI"),
					BoolYN.class);

	public final static EthPortProperty LLCF = new EthPortProperty(new TL1Position(6, "LLCF"),
					new TL1Position(1, "LLCF"),
					BoolYN.class);

	/**
	 * LAG has the value type CEthAid, the same type as Aid below. The two are still distinct
	 * constants with different positions.
	 */
	public final static EthPortProperty LAG = new EthPortProperty(new TL1Position(6, "LAG"),
					new TL1Position(1, "LAG"),
					CEthAid.class);

	public final static EthPortProperty BALANCE = new EthPortProperty(new TL1Position(6, "BALANCE"),
					new TL1Position(1, "BALANCE"),
					BalanceType.class);

	/**
	 * WRED and RED below hold equal positions and the same BoolYN type, yet they are separate
	 * objects. An == comparison therefore tells them apart, even though nothing in their data
	 * differs.
	 */
	public final static EthPortProperty WRED = new EthPortProperty(new TL1Position(6, "WRED"),
					new TL1Position(1, "WRED"),
					BoolYN.class);

	// uses the same TL1 keyword as WRED
	public final static EthPortProperty RED = new EthPortProperty(new TL1Position(6, "WRED"),
					new TL1Position(1, "WRED"),
					BoolYN.class);

	/**
	 * PORTS is response-only and kept as a String.
	 */
	public final static EthPortProperty PORTS = new EthPortProperty(new TL1Position(1, "PORTS"),
					String.class);

	/**
	 * FACILITY and Aid use an integer second argument instead of a keyword text. They have
	 * identical positions, (2, 0) for the command and (0, 0) for the response, and differ only in
	 * value type: Facility versus CEthAid.
	 */
	public final static EthPortProperty FACILITY = new EthPortProperty(new TL1Position(2, 0),
					new TL1Position(0, 0),
					Facility.class);
	
	public final static EthPortProperty Aid = new EthPortProperty(new TL1Position(2, 0),
					new TL1Position(0, 0),
					CEthAid.class);

	// statistics counters
	public final static EthPortProperty RX_FRAMES = new EthPortProperty(new TL1Position(1, "RXFRAMES"),
					Long.class);

	/**
	 * Like RX_FRAMES above, this and every constant through WANTX_DISCARDS is response-only,
	 * keyword-positioned at first argument 1 and typed Long. Each keyword is the constant name
	 * without underscores; for example, RX_BYTES maps to "RXBYTES".
	 */
	public final static EthPortProperty RX_BYTES = new EthPortProperty(new TL1Position(1, "RXBYTES"),
					Long.class);

	public final static EthPortProperty RX_UFRAMES = new EthPortProperty(new TL1Position(1, "RXUFRAMES"),
					Long.class);
	public final static EthPortProperty RX_BFRAMES = new EthPortProperty(new TL1Position(1, "RXBFRAMES"),
					Long.class);
	public final static EthPortProperty RX_MFRAMES = new EthPortProperty(new TL1Position(1, "RXMFRAMES"),
					Long.class);

	public final static EthPortProperty RX_ERRCRC = new EthPortProperty(new TL1Position(1, "RXERRCRC"),
					Long.class);

	public final static EthPortProperty RX_ERRALIGN = new EthPortProperty(new TL1Position(1, "RXERRALIGN"),
					Long.class);

	public final static EthPortProperty RX_ERRUNDER = new EthPortProperty(new TL1Position(1, "RXERRUNDER"),
					Long.class);

	public final static EthPortProperty RX_ERROVER = new EthPortProperty(new TL1Position(1, "RXERROVER"),
					Long.class);

	public final static EthPortProperty RX_DISCARDS = new EthPortProperty(new TL1Position(1, "RXDISCARDS"),
					Long.class);

	public final static EthPortProperty TX_FRAMES = new EthPortProperty(new TL1Position(1, "TXFRAMES"),
					Long.class);

	public final static EthPortProperty TX_BYTES = new EthPortProperty(new TL1Position(1, "TXBYTES"),
					Long.class);

	public final static EthPortProperty TX_UFRAMES = new EthPortProperty(new TL1Position(1, "TXUFRAMES"),
					Long.class);
	public final static EthPortProperty TX_BFRAMES = new EthPortProperty(new TL1Position(1, "TXBFRAMES"),
					Long.class);
	public final static EthPortProperty TX_MFRAMES = new EthPortProperty(new TL1Position(1, "TXMFRAMES"),
					Long.class);

	public final static EthPortProperty TX_ERRORS = new EthPortProperty(new TL1Position(1, "TXERRORS"),
					Long.class);

	public final static EthPortProperty TX_DISCARDS = new EthPortProperty(new TL1Position(1, "TXDISCARDS"),
					Long.class);

	public final static EthPortProperty COLLISIONS = new EthPortProperty(new TL1Position(1, "COLLISIONS"),
					Long.class);

	/**
	 * The LAN group repeats the plain RX and TX counters with a "LAN" keyword prefix. It drops the
	 * UFRAMES, BFRAMES and MFRAMES variants and adds LANCOLLISIONS.
	 */
	public final static EthPortProperty LANRX_FRAMES = new EthPortProperty(new TL1Position(1, "LANRXFRAMES"),
					Long.class);

	public final static EthPortProperty LANRX_BYTES = new EthPortProperty(new TL1Position(1, "LANRXBYTES"),
					Long.class);

	public final static EthPortProperty LANRX_DISCARDS = new EthPortProperty(new TL1Position(1, "LANRXDISCARDS"),
					Long.class);

	public final static EthPortProperty LANRX_ERRCRC = new EthPortProperty(new TL1Position(1, "LANRXERRCRC"),
					Long.class);

	public final static EthPortProperty LANRX_ERRALIGN = new EthPortProperty(new TL1Position(1, "LANRXERRALIGN"),
					Long.class);

	public final static EthPortProperty LANRX_ERRUNDER = new EthPortProperty(new TL1Position(1, "LANRXERRUNDER"),
					Long.class);

	public final static EthPortProperty LANRX_ERROVER = new EthPortProperty(new TL1Position(1, "LANRXERROVER"),
					Long.class);

	public final static EthPortProperty LANTX_FRAMES = new EthPortProperty(new TL1Position(1, "LANTXFRAMES"),
					Long.class);

	public final static EthPortProperty LANTX_BYTES = new EthPortProperty(new TL1Position(1, "LANTXBYTES"),
					Long.class);

	public final static EthPortProperty LANTX_ERRORS = new EthPortProperty(new TL1Position(1, "LANTXERRORS"),
					Long.class);

	public final static EthPortProperty LANTX_DISCARDS = new EthPortProperty(new TL1Position(1, "LANTXDISCARDS"),
					Long.class);

	public final static EthPortProperty LANCOLLISIONS = new EthPortProperty(new TL1Position(1, "LANCOLLISIONS"),
					Long.class);

	/**
	 * The WAN group matches the LAN group counter for counter with a "WAN" prefix, except that it
	 * has no collisions entry.
	 */
	public final static EthPortProperty WANRX_FRAMES = new EthPortProperty(new TL1Position(1, "WANRXFRAMES"),
					Long.class);

	public final static EthPortProperty WANRX_BYTES = new EthPortProperty(new TL1Position(1, "WANRXBYTES"),
					Long.class);

	public final static EthPortProperty WANRX_DISCARDS = new EthPortProperty(new TL1Position(1, "WANRXDISCARDS"),
					Long.class);

	public final static EthPortProperty WANRX_ERRCRC = new EthPortProperty(new TL1Position(1, "WANRXERRCRC"),
					Long.class);

	public final static EthPortProperty WANRX_ERRALIGN = new EthPortProperty(new TL1Position(1, "WANRXERRALIGN"),
					Long.class);

	public final static EthPortProperty WANRX_ERRUNDER = new EthPortProperty(new TL1Position(1, "WANRXERRUNDER"),
					Long.class);

	public final static EthPortProperty WANRX_ERROVER = new EthPortProperty(new TL1Position(1, "WANRXERROVER"),
					Long.class);

	public final static EthPortProperty WANTX_FRAMES = new EthPortProperty(new TL1Position(1, "WANTXFRAMES"),
					Long.class);

	public final static EthPortProperty WANTX_BYTES = new EthPortProperty(new TL1Position(1, "WANTXBYTES"),
					Long.class);

	public final static EthPortProperty WANTX_ERRORS = new EthPortProperty(new TL1Position(1, "WANTXERRORS"),
					Long.class);

	public final static EthPortProperty WANTX_DISCARDS = new EthPortProperty(new TL1Position(1, "WANTXDISCARDS"),
					Long.class);
	public final static EthPortProperty SN = new EthPortProperty(new TL1Position(1, 0),
					Long.class);

	/**
	 * PORT_TYPE is the only constant here with first argument 5. It uses integer second arguments
	 * for both its command (5, 0) and its response (2, 0) positions.
	 */
	public final static EthPortProperty PORT_TYPE = new EthPortProperty(new TL1Position(5, 0),
					new TL1Position(2, 0),
					PortType.class);
	
	/**
	 * RXAVRBW and TXAVRBW are the only constants here that place a keyword at first argument 3.
	 * Both are response-only Long values.
	 */
	public final static EthPortProperty RXAVRBW = new EthPortProperty(new TL1Position(3, "RXAVRBW"),
			Long.class);
	public final static EthPortProperty TXAVRBW = new EthPortProperty(new TL1Position(3, "TXAVRBW"),
			Long.class);
	
	/**
	 * TIMESTAMP is the only constant with first argument 4. Its value stays a String.
	 */
	public final static EthPortProperty TIMESTAMP = new EthPortProperty(new TL1Position(4, 0),
			String.class);
	
	/**
	 * REPT_SST reuses the integer pair (2, 0) that FACILITY and Aid use as a command position, but
	 * here it is the response position, with a String value.
	 */
	public final static EthPortProperty REPT_SST =	new EthPortProperty(new TL1Position(2, 0),
					String.class);
	
	
	/**
	 * The three REPT_ entries share first argument 1 and take consecutive integer second arguments
	 * 0, 1 and 2. They carry the same value types as their keyword-based counterparts AMODE,
	 * AFLOWCTRL and AMDI.
	 */
	public final static EthPortProperty REPT_AMODE	= new EthPortProperty(new TL1Position(1, 0),
					EthMode.class);

	public final static EthPortProperty REPT_AFLOWCTRL = new EthPortProperty(new TL1Position(1, 1),
					BoolYN.class);
	
	public final static EthPortProperty REPT_AMDI = new EthPortProperty(new TL1Position(1, 2),
					MDIType.class);

	
	/**
	 * Forwards both the command and the response position to Property unchanged.
	 */
	private EthPortProperty(final TL1Position commandPos,final TL1Position responsePos,final Class type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * Passes only the response position and the type to Property's two-argument constructor. No
	 * command position is supplied for these constants.
	 */
	private EthPortProperty(final TL1Position responsePos,final Class type) {
		super(responsePos, type);
	}

}
