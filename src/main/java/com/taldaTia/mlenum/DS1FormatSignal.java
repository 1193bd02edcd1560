/*
 * Fixed set of DS1 framing-format choices, each a StringEnumeration constant with a short code and
 * a description. valueOf resolves a code through the inherited getByValue lookup for this class,
 * and getDefaultValue picks UNFR.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class DS1FormatSignal extends StringEnumeration {
    public static final DS1FormatSignal ESF = new DS1FormatSignal("ESF", "Extended superframe format (applicable for T1)");
    public static final DS1FormatSignal SF = new DS1FormatSignal("SF", "Superframe format - D4 (applicable for T1)");
    public static final DS1FormatSignal UNFR = new DS1FormatSignal("UNFR", "Unframed - Transparent signal format (applicable for T1 and T3)");

    private DS1FormatSignal(String value, String desc) {
        super(value, desc);
    }

    public static DS1FormatSignal valueOf(String name) {
        return getByValue(name, DS1FormatSignal.class);
    }

    /**
     * The declared return type is the wider ObjectEnumerationType, so a caller that needs a
     * DS1FormatSignal must cast the result.
     */
    public static ObjectEnumerationType getDefaultValue() {
        return DS1FormatSignal.UNFR;
    }
}
