package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.taldaTia.util.InternalSoftwareException;

public class EFacilityAid extends PortFacilityAid {
    /**
     * Number of E1 ports in a unit
     */
    public static final int NOF_E1_PORTS = 4;

    /**
     * E1 Facilities
     */
    private static EFacilityAid[] E1s = new EFacilityAid[NOF_E1_PORTS];

    static {
        // One AID per E1 port, built in advance; slot i holds port i + 1.
        for (int i = 0; i < NOF_E1_PORTS; i++) {
            E1s[i] = new EFacilityAid(AIDType.E1, i + 1);
            E1s[i].setPrefix(AIDPrefix.E1);
        }
    }

    /**
     * Get a E1 port
     *
     * @param e1Port - E1 port number
     * @return a E1 AID
     */
    public static EFacilityAid E1(int e1Port) {
        // Ports are 1-based; a value outside 1 to NOF_E1_PORTS becomes an
        // InternalSoftwareException.
        try {
            return E1s[e1Port - 1];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            throw new InternalSoftwareException(AIDPrefix.E1 + "-" + e1Port + " is not a valid Aid");
        }
    }

    /**
     * Get all E1 ports
     *
     * @return an array with all E1 AID's
     */
    public static EFacilityAid[] getE1Ports() {
        // Returns the shared array itself, not a copy.
        return E1s;
    }


    /**
     * Constructor - construct an E1 facility AID.
     * 
     * @param type - AID type
     * @param index1 - E1 port number
     */
    private EFacilityAid(AIDType type, int index1) {
        super(type, index1);
    }
    
}
