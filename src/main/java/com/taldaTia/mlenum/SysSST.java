/*
 * Fixed set of string-valued constants: the private constructor means the seven instances below,
 * each built from its literal string, are the only SysSST values.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class SysSST extends StringEnumeration {

    private SysSST(String value) {
        super(value);
    }

    public static final SysSST FLT = new SysSST("FLT");
    public static final SysSST SYSMIS = new SysSST("SYSMIS");
    public static final SysSST SWMIS = new SysSST("SWMIS");
    public static final SysSST DS3MIS = new SysSST("DS3MIS");
    public static final SysSST CTCMIS = new SysSST("CTCMIS");
    public static final SysSST SDUNOPROT = new SysSST("SDUNOPROT");
    public static final SysSST MLUNOPROT = new SysSST("MLUNOPROT");
}
