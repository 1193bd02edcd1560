package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Class implementing an enumeration type specifying the kinds of modes for invoking remote operation.
 *
 */
public class InvkMode extends StringEnumeration {
    public static final InvkMode FRCD = new InvkMode("FRCD");
    public static final InvkMode NORM = new InvkMode("NORM");

    private InvkMode(String val){
        super(val);
    }

    public static InvkMode valueOf(String val){
        // Lookup goes by the string value registered at construction, so only "FRCD" and "NORM"
        // resolve to a constant.
        return getByValue(val, InvkMode.class);
    }
}
