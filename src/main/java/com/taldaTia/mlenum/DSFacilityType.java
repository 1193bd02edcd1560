/*
 * Selects which DS facilities an operation covers: T1, T3, or ALL for both, each with a
 * description. valueOf looks a code up through getByValue, and no getDefaultValue is defined.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class DSFacilityType extends StringEnumeration {
    public static final DSFacilityType ALL = new DSFacilityType("ALL", "All MetaLIGHT DS Facilities (T1 & T3)");
    public static final DSFacilityType T1 = new DSFacilityType("T1", "T1 (DS1) Facility");
    public static final DSFacilityType T3 = new DSFacilityType("T3", "T3 (DS3) Facility");


    /**
     * Constructor
     *
     * @param value - DSFacilityType
     */
    private DSFacilityType(String value, String desc) {
        super(value, desc);
    }


    public static DSFacilityType valueOf(String name) {
        return getByValue(name, DSFacilityType.class);
    }
}
