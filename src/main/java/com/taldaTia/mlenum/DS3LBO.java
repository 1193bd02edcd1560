/*
 * Two DS3 LBO constants: "100" covers 0 - 100 and "450" covers 101 - 450, by their descriptions.
 * valueOf maps a code back through getByValue, and the default is LBO_100.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class DS3LBO extends StringEnumeration {
    public static final DS3LBO LBO_100 = new DS3LBO("100", "T3 CLine build Out value 0 - 100");
    public static final DS3LBO LBO_450 = new DS3LBO("450", "T3 CLine build Out value 101 - 450");

    private DS3LBO(String value, String desc) {
        super(value, desc);
    }

    public static DS3LBO valueOf(String name) {
        return getByValue(name, DS3LBO.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return DS3LBO.LBO_100;
    }
}
