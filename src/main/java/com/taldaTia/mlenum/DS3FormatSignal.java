/*
 * DS3 framing choices: CBIT and M13 are channelized formats (28 T1 channels by their
 * descriptions), and UNFR is transparent. valueOf resolves a code through getByValue, and
 * getDefaultValue returns M13, whereas DS1FormatSignal defaults to UNFR.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class DS3FormatSignal extends StringEnumeration {
    public static final DS3FormatSignal CBIT = new DS3FormatSignal("CBIT", "T3 framed channelized (28 T1 channels) format with C-bit parity check support");
    public static final DS3FormatSignal M13 = new DS3FormatSignal("M13", "T3 framed channelized (28 T1 channels) format");
    /**
     * Has the same code "UNFR" as DS1FormatSignal.UNFR, but it is a separate object of another
     * class, so the two cannot stand in for each other.
     */
    public static final DS3FormatSignal UNFR = new DS3FormatSignal("UNFR", "Unframed - Transparent signal format (applicable for T1 and T3)");

    private DS3FormatSignal(String value, String desc) {
        super(value, desc);
    }

    public static DS3FormatSignal valueOf(String name) {
        return getByValue(name, DS3FormatSignal.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return DS3FormatSignal.M13;
    }
}
