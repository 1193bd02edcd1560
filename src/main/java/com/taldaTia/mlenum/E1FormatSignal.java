/*
 * Single E1 framing choice, UNFR, which is also the value getDefaultValue returns. valueOf
 * resolves a code through getByValue for this class.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class E1FormatSignal extends StringEnumeration {
    public static final E1FormatSignal UNFR = new E1FormatSignal("UNFR", "Unframed - Transparent signal format (applicable for T3 and E1)");

    private E1FormatSignal(String value, String desc) {
        super(value, desc);
    }

    public static E1FormatSignal valueOf(String name) {
        return getByValue(name, E1FormatSignal.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return E1FormatSignal.UNFR;
    }
}
