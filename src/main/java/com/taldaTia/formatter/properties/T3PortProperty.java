package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.DS3FormatSignal;
import com.taldaTia.mlenum.DS3LBO;
import com.taldaTia.mlenum.DS3LineCode;
import com.taldaTia.mlenum.LpbkType;

/** DS3 Ports Property */
public class T3PortProperty extends Property {
    
	/** Specifies the signal format for the DS3 port */
    public static final T3PortProperty FMT = new T3PortProperty(new TL1Position(6, "FMT"), new TL1Position(1, "FMT"), DS3FormatSignal.class);
    /** The line coding method of the equipment signal */
    public static final T3PortProperty LINECODE = new T3PortProperty(new TL1Position(6, "LINECDE"), new TL1Position(1, "LINECDE"), DS3LineCode.class);
    /** Allows setting the LBO value for the DS3 network interface. here is an automatic control of LBO */
    public static final T3PortProperty LBOSET = new T3PortProperty(new TL1Position(6, "LBOSET"), new TL1Position(1, "LBOSET"), DS3LBO.class);
    /** Specifies if the ATM scrambler is Enabled or not */
    public static final T3PortProperty ATMSCRAMBLER = new T3PortProperty(new TL1Position(6, "ATMSCRAMBLER"), new TL1Position(1, "ATMSCRAMBLER"), BoolYN.class);
    /** Specifies if the ATM HEC correction is Enabled or not */
    public static final T3PortProperty ATMHECCOSET = new T3PortProperty(new TL1Position(6, "ATMHECCOSET"), new TL1Position(1, "ATMHECCOSET"), BoolYN.class);
    /** Loopback type of the current port */
    public static final T3PortProperty LPBKTYPE = new T3PortProperty(new TL1Position(1, "LPBKTYPE"), LpbkType.class);

    /**
     * Constructor for DS3 port fields. It follows the DS1 layout: block 6 on commands, block 1 on
     * responses, and the same "LINECDE" keyword. The ATM fields take BoolYN values.
     */
    private T3PortProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
        super(commandPos, responsePos, type);
    }

    /**
     * Constructor for read-only DS3 state. LPBKTYPE here uses the same LpbkType type and the same
     * block 1 position as the DS1 property.
     */
    private T3PortProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }
}
