/*
 * Encapsulation template codes NONE, PPPOE and UNKNOWN, built with a code only and no description.
 * valueOf resolves a code through getByValue, and getDefaultValue picks NONE.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

/**
 * Enumerated type-class for the encapsulation template values.
 */

public class EncapTemplate extends StringEnumeration{
    public static final EncapTemplate NONE = new EncapTemplate("NONE");
    public static final EncapTemplate PPPOE = new EncapTemplate("PPPOE");
    public static final EncapTemplate UNKNOWN = new EncapTemplate("UNKNOWN");


    private EncapTemplate(String value) {
        super(value);
    }

    public static EncapTemplate valueOf(String name) {
        return getByValue(name, EncapTemplate.class);
    }

    /**
     * Declared as ObjectEnumerationType, so a caller that wants an EncapTemplate must cast the
     * result.
     */
    public static ObjectEnumerationType getDefaultValue() {
        return NONE;
    }
}
