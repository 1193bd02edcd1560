package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.taldaTia.util.InternalSoftwareException;

/**
 * This class is used to represent metalight DS facility AID's.
 */
public class DSFacilityAid extends PortFacilityAid {
    /**
     * Number of T3 ports in a unit
     */
    public static final int NOF_T3_PORTS = 1;

    /**
     * Number of T1 channels in T3 line
     */
    public static final int NOF_T1_CHANNS = 28;

    /**
     * Number of T1 ports in a unit
     */
    public static final int NOF_T1_PORTS = 4;

    /**
     * T1 Facilities
     */
    private static DSFacilityAid[] T1s = new DSFacilityAid[NOF_T1_PORTS];

    /**
     * T3 Facilities
     */
    private static DSFacilityAid[] T3s = new DSFacilityAid[NOF_T3_PORTS];

    /**
     * T1 channel Facilities
     */
    private static DSFacilityAid[][] T1_CHANNELS = new DSFacilityAid[NOF_T3_PORTS][NOF_T1_CHANNS];

    static {
        // Ports are 1-based, so array slot i holds port i + 1.
        for (int i = 0; i < NOF_T3_PORTS; i++) {
            T3s[i] = new DSFacilityAid(AIDType.T3, i + 1);
            T3s[i].setPrefix(AIDPrefix.T3);
        }

        for (int i = 0; i < NOF_T1_PORTS; i++) {
            T1s[i] = new DSFacilityAid(AIDType.T1, i + 1);
            T1s[i].setPrefix(AIDPrefix.T1);
        }

        // The T1 channels of a T3 port carry the T3 prefix but the T1 type, with the T3 port as
        // first index and the channel as second.
        for (int i = 0; i < NOF_T3_PORTS; i++) {
            for (int j = 0; j < NOF_T1_CHANNS; j++) {
                T1_CHANNELS[i][j] = new DSFacilityAid(AIDType.T1, i + 1, j + 1);
                T1_CHANNELS[i][j].setPrefix(AIDPrefix.T3);
            }
        }
    }

    /**
     * Get a T1 port
     *
     * @param t1Port - T1 port number
     * @return a T1 AID
     */
    public static DSFacilityAid T1(int t1Port) {
        // An out-of-range port, including 0 or a negative number, is reported as an
        // InternalSoftwareException instead of an array error. Valid range is 1 to NOF_T1_PORTS.
        try {
            return T1s[t1Port - 1];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            throw new InternalSoftwareException(AIDPrefix.T1 + "-" + t1Port + " is not a valid Aid");
        }
    }

    /**
     * Get a T1 channel of a T3 port
     *
     * @param t3Port - T3 port number
     * @param channel - T3 channel
     * @return a T1 AID
     */
    public static DSFacilityAid T1(int t3Port, int channel) {
        // Both numbers are 1-based; for example (1, 28) returns the last channel of T3 port 1.
        try {
            return T1_CHANNELS[t3Port - 1][channel - 1];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            throw new InternalSoftwareException(AIDPrefix.T3 + "-" + t3Port + "-" + channel + " is not a valid Aid");
        }
    }

    /**
     * Get a T3 port
     *
     * @param t3Port - T3 port number
     * @return a T3 AID
     */
    public static DSFacilityAid T3(int t3Port) {
        try {
            return T3s[t3Port - 1];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            throw new InternalSoftwareException(AIDPrefix.T3 + "-" + t3Port + " is not a valid Aid");
        }
    }

    /**
     * Get all T1 ports
     *
     * @return an array with all T1 AID's
     */
    public static DSFacilityAid[] getT1Ports() {
        // The shared static array is returned, so changing its contents changes what every caller
        // sees.
        return T1s;
    }

    /**
     * Get all T3 ports
     *
     * @return an array with all T3 AID's
     */
    public static DSFacilityAid[] getT3Ports() {
        return T3s;
    }

    /**
     * Get all T1 channels
     *
     * @return an array with all T1 channel AID's
     */
    public static DSFacilityAid[] getT1Channels() {
        // Flattens the channels port by port, so T3 port p channel c ends up at (p - 1) * 28 + (c
        // - 1). The result is a new array each call.
        DSFacilityAid[] aids = new DSFacilityAid[NOF_T1_CHANNS * NOF_T3_PORTS];

        for (int i = 0; i < NOF_T3_PORTS; i++) {
            System.arraycopy(T1_CHANNELS[i], 0, aids, i * NOF_T1_CHANNS, NOF_T1_CHANNS);
        }

        return aids;
    }

    /**
     * Constructor - construct a DS facility AID.
     * 
     * @param type - AID type
     * @param index1 - port number
     */
    private DSFacilityAid(AIDType type, int index1) {
        super(type, index1);
    }
    
    private DSFacilityAid(AIDType type, int index1, int index2) {
        super(type, index1, index2);
    }
    
}
