package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.TimingReference;

/**
 * Timing reference properties. SWITCH_TO is command-only. PRIOK, SECOK and SELECTED are
 * response-only. SELECTED and SWITCH_TO share the TimingReference type, so a value read back can
 * be fed into a switch request.
 */
public class SyncProperty extends Property {
	/** Set timing reference */
    public static final SyncProperty SWITCH_TO = new SyncProperty(new TL1Position(6, "SWTO"), null, TimingReference.class);
    /** Primary reference */    
    public static final SyncProperty PRI = new SyncProperty(new TL1Position(6, "PRI"), new TL1Position(0, "PRI"), Aid.class);    
    /** Secondary reference */    
    public static final SyncProperty SEC = new SyncProperty(new TL1Position(6, "SEC"), new TL1Position(0, "SEC"), Aid.class);
    /** Indicates whether the primary reference can be used to recover timing loss on a switch request, or when the current reference in use is unavailable. */
    public static final SyncProperty PRIOK = new SyncProperty(new TL1Position(0, "PRIOK"), BoolYN.class);
    /** Indicates whether the secondary reference can be used to recover timing loss on a switch request, or when the current reference in use is unavailable. */
    public static final SyncProperty SECOK = new SyncProperty(new TL1Position(0, "SECOK"), BoolYN.class);
    /** Shows the current configuration in-use and its parameters. */
    public static final SyncProperty SELECTED = new SyncProperty(new TL1Position(0, "SELECTED"), TimingReference.class);

    /**
     * Takes both positions. A null response position, as used by SWITCH_TO, means the field is
     * never parsed from replies.
     */
    private SyncProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
        super(commandPos, responsePos, type);
    }

    /**
     * Takes only a response position, for read-only status fields.
     */
    private SyncProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }
}
