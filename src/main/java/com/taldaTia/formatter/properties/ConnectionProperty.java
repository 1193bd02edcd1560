/*
 * Declares the fixed set of connection property constants, each giving Property a TL1Position for
 * commands and one for responses, or a response position alone, plus the class its value is typed
 * as. Both constructors are private and only forward to Property, so the eight constants below are
 * the only instances this class creates.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.ConnPriority;
import com.taldaTia.mlenum.PortFacilityAid;

/**
 * A set of properties of Connection objects
 * @see com.taldaTia.formatter.Property
 */
public class ConnectionProperty extends Property
{
    private ConnectionProperty (TL1Position commandPos, TL1Position responsePos, Class type)
    {
        super(commandPos, responsePos, type);
    }
    
    /**
     * Used for BWAV and STATUS, which get a response position but no command position.
     */
    private ConnectionProperty (TL1Position responsePos, Class type)
    {
        super(responsePos, type);
    }

    /**
     * SOURCE and ETH_SOURCE, like DESTINATION and ETH_DESTINATION, use identical positions and
     * differ only in value type, PortFacilityAid versus CEthAid, so the constant chosen decides
     * how the same field is typed.
     */
    public static final ConnectionProperty
        SOURCE = new ConnectionProperty(new TL1Position(2, 0), new TL1Position(0, 0), PortFacilityAid.class),
        DESTINATION = new ConnectionProperty(new TL1Position(2, 1), new TL1Position(0, 1), PortFacilityAid.class),
        PRIORITY = new ConnectionProperty(new TL1Position(6, "PRIO"), new TL1Position(1, "PRIO"), ConnPriority.class),
        BWREQ = new ConnectionProperty(new TL1Position(6, "BWREQ"), new TL1Position(1, "BWREQ"), Integer.class),
        BWAV = new ConnectionProperty(new TL1Position(1, "BWAV"), Integer.class),
        STATUS = new ConnectionProperty(new TL1Position(2, "STATUS"), String.class),
        ETH_SOURCE = new ConnectionProperty(new TL1Position(2, 0), new TL1Position(0, 0), CEthAid.class),
        ETH_DESTINATION = new ConnectionProperty(new TL1Position(2, 1), new TL1Position(0, 1), CEthAid.class);

}
