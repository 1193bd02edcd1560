package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.DS1FormatSignal;
import com.taldaTia.mlenum.DS1LBO;
import com.taldaTia.mlenum.DS1LineCode;
import com.taldaTia.mlenum.LpbkType;

/** DS1 PORT Properties */
public class T1PortProperty extends Property {
    /** Specifies the signal format for the port */
    public static final T1PortProperty FMT = new T1PortProperty(new TL1Position(6, "FMT"), new TL1Position(1, "FMT"), DS1FormatSignal.class);
    /** The line coding method of the equipment signal */
    public static final T1PortProperty LINECODE = new T1PortProperty(new TL1Position(6, "LINECDE"), new TL1Position(1, "LINECDE"), DS1LineCode.class);
    /** Allows setting the LBO value for the DS1 network interface. here is an automatic control of LBO (This can be either ‘DSUV’ or ‘CSUV’ for Maverick nodes) */
    public static final T1PortProperty LBOSET = new T1PortProperty(new TL1Position(6, "LBOSET"), new TL1Position(1, "LBOSET"), DS1LBO.class);
    /** Loopback type of the current port */
    public static final T1PortProperty LPBKTYPE = new T1PortProperty(new TL1Position(1, "LPBKTYPE"), LpbkType.class);

    /**
     * Constructor for DS1 port fields. These are written by keyword in block 6 and read back in
     * block 1. The device keyword "LINECDE" differs from the constant name LINECODE and must stay
     * spelled as the device expects.
     */
    private T1PortProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
        super(commandPos, responsePos, type);
    }

    /**
     * Constructor for read-only port state. LPBKTYPE is reported in block 1 and cannot be set
     * through these properties.
     */
    private T1PortProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }
}
