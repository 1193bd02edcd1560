/*
 * Declares L2CP property constants that tie positions to value types. Apart from ENTITY and
 * RSRVMAC, each constant uses a keyword at command index 6 and at response index 2, rather than
 * the response index 1 that most keyword properties in this package use.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.util.MACAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.L2CPHandlerType;
import com.taldaTia.mlenum.L2CPProtocol;

/**
 * A set of L2CP properties
 */
public class L2CPProperty extends Property
{
    private L2CPProperty (TL1Position commandPos, TL1Position responsePos, Class type)
    {
        super(commandPos, responsePos, type);
    }
    /**
     * Used only for ENTITY, which has response position (0, 0) and an Aid type but no command
     * position.
     */
    private L2CPProperty (TL1Position responsePos, Class type)
    {
        super(responsePos, type);
    }

    /**
     * RSRVMAC is the only constant here with numeric positions on both sides, command (5, 0) and
     * response (1, 0).
     */
    public static final L2CPProperty
        ENTITY = new L2CPProperty(new TL1Position(0, 0), Aid.class),
        RSRVMAC = new L2CPProperty(new TL1Position(5, 0), new TL1Position(1, 0), String.class),
        PROTOCOL = new L2CPProperty(new TL1Position(6, "PROTOCOL"), new TL1Position(2, "PROTOCOL"), L2CPProtocol.class),
        HANDLER = new L2CPProperty(new TL1Position(6, "HANDLER"), new TL1Position(2, "HANDLER"), L2CPHandlerType.class),
        EGRPORT = new L2CPProperty(new TL1Position(6, "EGRPORT"), new TL1Position(2, "EGRPORT"), Aid.class),
        MACOUT = new L2CPProperty(new TL1Position(6, "MACOUT"), new TL1Position(2, "MACOUT"), MACAddress.class),
        VIDOUT = new L2CPProperty(new TL1Position(6, "VIDOUT"), new TL1Position(2, "VIDOUT"), Integer.class),
        TAGOUT = new L2CPProperty(new TL1Position(6, "TAGOUT"), new TL1Position(2, "TAGOUT"), String.class);

}
