/*
 * Single E1 line-coding constant, HDB3, which getDefaultValue returns. valueOf resolves a code
 * through the inherited getByValue lookup for this class.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class E1LineCode extends StringEnumeration {
    public static final E1LineCode HDB3 = new E1LineCode("HDB3", "High Density Bipolar - Three zeros. Applicable for E1");

    private E1LineCode(String value, String desc) {
        super(value, desc);
    }

    public static E1LineCode valueOf(String name) {
        return getByValue(name, E1LineCode.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return E1LineCode.HDB3;
    }
}
