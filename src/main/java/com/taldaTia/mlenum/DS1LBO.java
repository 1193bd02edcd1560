/*
 * Five DS1 LBO constants whose codes are the upper bound of the range in each description, so
 * "266" goes with 134 - 266. valueOf maps a code back to a constant through getByValue for this
 * class, and the default is LBO_133.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class DS1LBO extends StringEnumeration {
    public static final DS1LBO LBO_133 = new DS1LBO("133", "T1 CLine build Out value 0 - 133");
    public static final DS1LBO LBO_266 = new DS1LBO("266", "T1 CLine build Out value 134 - 266");
    public static final DS1LBO LBO_399 = new DS1LBO("399", "T1 CLine build Out value 267 - 399");
    public static final DS1LBO LBO_533 = new DS1LBO("533", "T1 CLine build Out value 400 - 533");
    public static final DS1LBO LBO_655 = new DS1LBO("655", "T1 CLine build Out value 534 - 655");

    /**
     * Private, so the five constants above are the only instances.
     */
    private DS1LBO(String value, String desc) {
        super(value, desc);
    }

    public static DS1LBO valueOf(String name) {
        return getByValue(name, DS1LBO.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return DS1LBO.LBO_133;
    }
}
