/*
 * Two DS1 line-coding constants, AMI and B8ZS, each with a code and a description. valueOf
 * resolves codes through getByValue for this class, and getDefaultValue yields B8ZS.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class DS1LineCode extends StringEnumeration {
    public static final DS1LineCode AMI = new DS1LineCode("AMI", "Alternate mark inversionn (bipolar). Applicable for T1");
    public static final DS1LineCode B8ZS = new DS1LineCode("B8ZS", "Bipolar with 8 zero substitution. Applicable for T1");

    private DS1LineCode(String value, String desc) {
        super(value, desc);
    }

    public static DS1LineCode valueOf(String name) {
        return getByValue(name, DS1LineCode.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return DS1LineCode.B8ZS;
    }
}
