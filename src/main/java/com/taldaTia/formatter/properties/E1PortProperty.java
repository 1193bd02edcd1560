/*
 * Declares E1 port property constants that bind command and response positions to enum value
 * types, created only through the private constructors below.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.E1FormatSignal;
import com.taldaTia.mlenum.E1LineCode;
import com.taldaTia.mlenum.LpbkType;

/**
 * A set of properties of E1 Port objects.
 * @see com.taldaTia.formatter.Property
 */
public class E1PortProperty extends Property
{
    private E1PortProperty (TL1Position commandPos, TL1Position responsePos, Class type)
    {
        super(commandPos, responsePos, type);
    }
    
    /**
     * Only LPBKTYPE is built this way, so it has a response position but no command position.
     */
    private E1PortProperty (TL1Position responsePos, Class type)
    {
        super(responsePos, type);
    }

    /**
     * The keyword need not match the constant name: LINECODE uses "LINECDE" in both of its
     * positions.
     */
    public static final E1PortProperty 
        FMT = new E1PortProperty(new TL1Position(6, "FMT"), new TL1Position(1, "FMT"), E1FormatSignal.class),
        LINECODE = new E1PortProperty(new TL1Position(6, "LINECDE"), new TL1Position(1, "LINECDE"), E1LineCode.class),
        LPBKTYPE = new E1PortProperty(new TL1Position(1, "LPBKTYPE"), LpbkType.class);
}
