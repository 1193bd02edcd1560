/*
 * Twelve three-letter month codes, JAN through DEC, for daylight saving time rules. The
 * constructor is private, so these are the only instances, and valueOf resolves a code through
 * getByValue for DSTMonth.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Enumerated type-class for the daylight savings time Month values.
 */

public class DSTMonth extends StringEnumeration {
    
    public static final DSTMonth JAN = new DSTMonth("JAN");
    public static final DSTMonth FEB = new DSTMonth("FEB");
    public static final DSTMonth MAR = new DSTMonth("MAR");
    public static final DSTMonth APR = new DSTMonth("APR");
    public static final DSTMonth MAY = new DSTMonth("MAY");
    public static final DSTMonth JUN = new DSTMonth("JUN");
    public static final DSTMonth JUL = new DSTMonth("JUL");
    public static final DSTMonth AUG = new DSTMonth("AUG");
    public static final DSTMonth SEP = new DSTMonth("SEP");
    public static final DSTMonth OCT = new DSTMonth("OCT");
    public static final DSTMonth NOV = new DSTMonth("NOV");
    public static final DSTMonth DEC = new DSTMonth("DEC");

    /**
     * As in DSTDay, String.valueOf leaves a non-null String as it is, and every argument here is a
     * literal.
     */
    private DSTMonth(String desc) {
        super(String.valueOf(desc));
    }

    public static DSTMonth valueOf(String name) {
        return getByValue(name, DSTMonth.class);
    }
}
