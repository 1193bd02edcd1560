/*
 * Four DS3 modes given as bare codes with no descriptions, built with the one-argument
 * StringEnumeration constructor. valueOf resolves a code through getByValue, and this class
 * defines no getDefaultValue.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class DS3Type extends StringEnumeration {
    public static final DS3Type CHANN = new DS3Type("CHANN");     // CHANNELIZED
    public static final DS3Type UNCHANN = new DS3Type("UNCHANN"); // UNCHANNELIZED
    public static final DS3Type ATM = new DS3Type("ATM");
    public static final DS3Type NONE = new DS3Type("NONE");


    /**
     * Constructor
     *
     * @param value - DS3Type
     */
    private DS3Type(String value) {
        super(value);
    }

    public static DS3Type valueOf(String name) {
        return getByValue(name, DS3Type.class);
    }
}
