package com.taldaTia.formatter.properties210;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.SwitchType;
import com.taldaTia.mlenum.TimingReference;

/**
 * Each constant binds one TL1 field to a command position, a response position and a value type;
 * constructors are private so these constants are the only instances.
 */
public class SyncProperty extends Property {

    // [REQ]_RTRV-SYNC::SETUP:<TID>:<aid>:<ctag>?SWTO=PRI
    public static final SyncProperty SWITCH_TO = new SyncProperty(
            new TL1Position(6, "SWTO"), null, TimingReference.class);

    // [REQ]_ED-SYNC::SETUP:<TID>:<aid>:<ctag>?PRI=0&SEC=1
    public static final SyncProperty PRI = new SyncProperty(new TL1Position(
            6, "PRI"), new TL1Position(
            0, "PRI"), Aid.class);
    /**
     * PRI and SEC share command block 6 and response block 0, told apart only by their keyword
     * names.
     */
    public static final SyncProperty SEC = new SyncProperty(new TL1Position(
            6, "SEC"), new TL1Position(
            0, "SEC"), Aid.class);

    // [RSP]RTRV-SYNC::SETUP:<TID>:<aid>:<ctag>::PRIOK=YES,SECOK=YES,SELECTED=PRI,CLKLOCK=OFF,SWDAT=yyyy-mm-ddThh:mm:ss;
    public static final SyncProperty PRIOK = new SyncProperty(new TL1Position(
            0, "PRIOK"), BoolYN.class);
    /**
     * PRIOK and SECOK are response-only: there is no command position, so they cannot be set
     * through ED-SYNC.
     */
    public static final SyncProperty SECOK = new SyncProperty(new TL1Position(
            0, "SECOK"), BoolYN.class);
    public static final SyncProperty SELECTED = new SyncProperty(new TL1Position(
            0, "SELECTED"), TimingReference.class);
    public static final SyncProperty CLKLOCK = new SyncProperty(new TL1Position(
            0, "CLKLOCK"), BoolYN.class);
    /**
     * The response keyword is SWDAT, not SWDATE; the constant name differs from the wire name.
     */
    public static final SyncProperty SWDATE = new SyncProperty(new TL1Position(
            0, "SWDAT"), String.class);
	/**
	 * SWTIME is read by keyword from the same response block as SWDAT.
	 */
	public static final SyncProperty SWTIME = new SyncProperty(new TL1Position(
			0, "SWTIME"), String.class);

    // [RCVRD] AutoRept
    // [("PRI", "PRI_FAIL", "PRI_ERROR"), SYNC_TYPE, DATE, TIME, CLKLOCK]
    public static final SyncProperty REPT_SRC    = new SyncProperty(new TL1Position(0, 0), TimingReference.class);
	/**
	 * Autonomous report fields are positional: block 1 holds switch type, date and time at indexes
	 * 0, 1 and 2, so reordering them shifts every value.
	 */
	public static final SyncProperty REPT_SWTYPE = new SyncProperty(new TL1Position(1, 0), SwitchType.class);
    public static final SyncProperty REPT_SWDATE = new SyncProperty(new TL1Position(1, 1), String.class);
    public static final SyncProperty REPT_SWTIME = new SyncProperty(new TL1Position(1, 2), String.class);

    /**
     * CLKLOCK in the report is matched by keyword in block 2, unlike the positional fields before
     * it.
     */
    public static final SyncProperty REPT_CLKLOCK = new SyncProperty(new TL1Position(2, "CLKLOCK"), BoolYN.class);

     // ("Priority source restored to operation","Priority source reaching excessive retry"
     // ,"Priority source operation is intermittent","Priority source in protection state"
     // ,"Secondary source restored to operation","Secondary source reaching excessive retry"
     // ,"Secondary source operation is intermittent","Secondary source in protection state"
     // ,"Timing source not recoverable","Timing source is recoverable", "Switching to secondary reference", "Switching to primary reference", "Switching to internal reference"
     // , "Timing reference revertive is failed due to no reference"
    public static final SyncProperty REPT_DESC = new SyncProperty(new TL1Position(3, 0), String.class);

	/**
	 * Used for properties that can be both sent and read back; a null command position means
	 * read-only.
	 */
	private
	SyncProperty(TL1Position commandPos, TL1Position responsePos, Class type)
    {
		super(commandPos, responsePos, type);
	}

	/**
	 * Response-only properties: nothing is placed in the command.
	 */
	private
	SyncProperty(TL1Position responsePos, Class type)
    {
		super(responsePos, type);
	}
}
