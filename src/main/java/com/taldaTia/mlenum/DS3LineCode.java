/*
 * Single-member enumeration for DS3 line coding. B3ZS is the only constant and also the value
 * getDefaultValue returns, and valueOf resolves codes through the inherited getByValue lookup for
 * this class.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class DS3LineCode extends StringEnumeration {
    public static final DS3LineCode B3ZS = new DS3LineCode("B3ZS", "Bipolar with 3 zero substitution. Applicable for T3");

    private DS3LineCode(String value, String desc) {
        super(value, desc);
    }

    public static DS3LineCode valueOf(String name) {
        return getByValue(name, DS3LineCode.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return B3ZS;
    }

}
