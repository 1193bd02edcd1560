/*
 * Seven weekday codes, SUN through SAT, for daylight saving time rules. valueOf resolves a code
 * through getByValue for DSTDay.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Enumerated type-class for the daylight savings time Day values.
 */

public class DSTDay extends StringEnumeration {
    public static final DSTDay SUN = new DSTDay("SUN");
    public static final DSTDay MON = new DSTDay("MON");
    public static final DSTDay TUE = new DSTDay("TUE");
    public static final DSTDay WED = new DSTDay("WED");
    public static final DSTDay THU = new DSTDay("THU");
    public static final DSTDay FRI = new DSTDay("FRI");
    public static final DSTDay SAT = new DSTDay("SAT");

    /**
     * String.valueOf returns a non-null String unchanged and returns "null" for a null argument;
     * every call here passes a literal.
     */
    private DSTDay(String desc) {
        super(String.valueOf(desc));
    }

    public static DSTDay valueOf(String name) {
        return getByValue(name, DSTDay.class);
    }
}
