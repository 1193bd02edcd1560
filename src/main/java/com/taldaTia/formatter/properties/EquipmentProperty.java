/*
 * Declares equipment property constants that each give only a response position and a value type;
 * the single private constructor takes no command position, so none of the ten constants carries
 * one.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.util.MACAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.CardType;

/**
 * A set of properties of Equipment objects.
 * @see com.taldaTia.formatter.Property
 */
  
public class EquipmentProperty extends Property
{
    private EquipmentProperty (TL1Position responsePos, Class type)
    {
        super(responsePos, type);
    }

    /**
     * All positions use index 1; nine name a keyword such as "SWVER", while DESC_FIELD alone uses
     * the numeric position (1, 9). CTYPE and MAC are the only types other than String, CardType
     * and MACAddress.
     */
    public static final EquipmentProperty 
        CTYPE = new EquipmentProperty(new TL1Position(1, "CTYPE"), CardType.class),
        PN = new EquipmentProperty(new TL1Position(1, "PN"), String.class),
        HWVER = new EquipmentProperty(new TL1Position(1, "HWVER"), String.class),
        SN = new EquipmentProperty(new TL1Position(1, "SN"), String.class),
        CLEI = new EquipmentProperty(new TL1Position(1, "CLEI"), String.class),
        MAC = new EquipmentProperty(new TL1Position(1, "MAC"), MACAddress.class),
        MDATE = new EquipmentProperty(new TL1Position(1, "MDATE"), String.class),
        CDATE = new EquipmentProperty(new TL1Position(1, "CDATE"), String.class),
        SWVER = new EquipmentProperty(new TL1Position(1, "SWVER"), String.class),
        DESC_FIELD = new EquipmentProperty(new TL1Position(1, 9), String.class);
        
}
