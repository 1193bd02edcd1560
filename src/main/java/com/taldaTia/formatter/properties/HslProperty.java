/*
 * Declares HSL property constants pairing positions with value types. Five settings, BWTARGET,
 * LINESREQ, LINESPROTREQ, BWPROTREQ and REP, take a command position at index 6 and a response
 * position at index 1 with the same keyword; the other thirteen get a response position only.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;

/**
 * A set of properties of HSL objects.
 * @see com.taldaTia.formatter.Property
 */
public class HslProperty extends Property
{
    private HslProperty (TL1Position commandPos, TL1Position responsePos, Class type)
    {
        super(commandPos, responsePos, type);
    }
    
    /**
     * Used for the thirteen response-only constants, all keywords at index 1 except REPT_SST,
     * which uses the numeric position (2, 0).
     */
    private HslProperty (TL1Position responsePos, Class type)
    {
        super(responsePos, type);
    }

    /**
     * Keywords mostly repeat the constant names, but LINESPROTAVAIL uses "LINESPROTAV". BWAV here
     * is a separate object from ConnectionProperty.BWAV, even though both use (1, "BWAV") with
     * Integer.
     */
    public static final HslProperty 
        BWTARGET = new HslProperty(new TL1Position(6, "BWTARGET"), new TL1Position(1, "BWTARGET"), Integer.class),
        LINESREQ = new HslProperty(new TL1Position(6, "LINESREQ"), new TL1Position(1, "LINESREQ"), Integer.class),
        LINESPROTREQ = new HslProperty(new TL1Position(6, "LINESPROTREQ"), new TL1Position(1, "LINESPROTREQ"), Integer.class),
        BWPROTREQ = new HslProperty(new TL1Position(6, "BWPROTREQ"), new TL1Position(1, "BWPROTREQ"), Integer.class),
        BWCALIB = new HslProperty(new TL1Position(1, "BWCALIB"), Integer.class),
        LINESQUAL = new HslProperty(new TL1Position(1, "LINESQUAL"), Integer.class),
        CALIBPROG = new HslProperty(new TL1Position(1, "CALIBPROG"), String.class),
        CALIBDATE = new HslProperty(new TL1Position(1, "CALIBDATE"), String.class),
        CALIBTIME = new HslProperty(new TL1Position(1, "CALIBTIME"), String.class),
        LINESSYNC = new HslProperty(new TL1Position(1, "LINESSYNC"), Integer.class),
        LINESLOWRATE = new HslProperty(new TL1Position(1, "LINESLOWRATE"), Integer.class),
        LINESPROTAVAIL = new HslProperty(new TL1Position(1, "LINESPROTAV"), Integer.class),
        BWAV = new HslProperty(new TL1Position(1, "BWAV"), Integer.class),
        BWCONNS = new HslProperty(new TL1Position(1, "BWCONNS"), Integer.class),
        BWPROTAV = new HslProperty(new TL1Position(1, "BWPROTAV"), Integer.class),
        PEERREV = new HslProperty(new TL1Position(1, "PEERREV"), String.class),
        REP = new HslProperty(new TL1Position(6, "REP"), new TL1Position(1, "REP"), BoolYN.class),
        REPT_SST = new HslProperty(new TL1Position(2, 0), String.class);
}
