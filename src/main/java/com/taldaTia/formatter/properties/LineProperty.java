/*
 * Declares line property constants that pair positions with value types. Only TER_POINT has a
 * command position, (5, 0), with response position (0, 1) and type TerminationPoint; the other
 * thirteen give only a keyword response position at index 1.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.BootReason;
import com.taldaTia.mlenum.TerminationPoint;

/**
 * A set of properties of Line objects.
 * @see com.taldaTia.formatter.Property
 */
public class LineProperty extends Property
{
    private LineProperty (TL1Position responsePos, Class type)
    {
        super(responsePos, type);
    }
    
    /**
     * Used only by TER_POINT.
     */
    private LineProperty (TL1Position commandPos, TL1Position responsePos, Class type)
    {
        super(commandPos, responsePos, type);
    }

    /**
     * Some keywords differ from the constant names: SN uses "SERIALID" and CLEI uses "CLEICODE",
     * whereas EquipmentProperty.SN and EquipmentProperty.CLEI use "SN" and "CLEI". CRC is the only
     * constant among these typed as Float.
     */
    public static final LineProperty
        TER_POINT = new LineProperty(new TL1Position(5, 0), new TL1Position(0, 1), TerminationPoint.class),
        PORTID = new LineProperty(new TL1Position(1, "PORTID"), String.class),
        SNRM = new LineProperty(new TL1Position(1, "SNRM"), Integer.class),
        ATTN = new LineProperty(new TL1Position(1, "ATTN"), Integer.class),
        CRC = new LineProperty(new TL1Position(1, "CRC"), Float.class),
        EWL = new LineProperty(new TL1Position(1, "EWL"), Integer.class),
        LBTIME = new LineProperty(new TL1Position(1, "LBTIME"), String.class),
        LBDATE = new LineProperty(new TL1Position(1, "LBDATE"), String.class),
        LBREASON = new LineProperty(new TL1Position(1, "LBREASON"), BootReason.class),
        SN = new LineProperty(new TL1Position(1, "SERIALID"), String.class),
        CLEI = new LineProperty(new TL1Position(1, "CLEICODE"), String.class),
        MODEL = new LineProperty(new TL1Position(1, "MODEL"), String.class),
        HWVER = new LineProperty(new TL1Position(1, "HWVER"), String.class),
        SWVER = new LineProperty(new TL1Position(1, "SWVER"), String.class);
       
}
