/*
 * Fixed set of environment-alarm AIDs of type ENV, all created once in the static initializer.
 * There are four unit contacts with prefix EC and index 1 to 4, and 100 CPE contacts with prefix
 * ECCPE, each built with the pair (n, 1). Every one is also stored in AllECs, which getAIDList
 * returns whole.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.taldaTia.util.InternalSoftwareException;

public class EnvAlmAid extends Aid {
    /**
     * Number of external contact at the unit
     */
    public static final int NUM_OF_EXT_ALM_CO  = 4;

    /**
     * Number of external contact at a ML60 unit
     */
    public static final int NUM_OF_EXT_ALM_60 = 2;

    /**
     * Number of external contact at a ML50 unit
     */
    public static final int NUM_OF_EXT_ALM_50 = 1;

    /**
     * Number of external contact at ME CPEs
     */
    public static final int NUM_OF_EXT_ALM_CPE = 100;

    /**
     * Number of AID's
     */
    public static final int NUM_OF_EXT_ALM = NUM_OF_EXT_ALM_CO + NUM_OF_EXT_ALM_CPE;

    private static EnvAlmAid[] ECs = new EnvAlmAid[NUM_OF_EXT_ALM_CO];
    private static EnvAlmAid[] ECCPEs = new EnvAlmAid[NUM_OF_EXT_ALM_CPE];
    /**
     * Unit contacts fill positions 0 to 3 and CPE contacts fill 4 to 103, following the order of
     * the static initializer, for a total size of 104.
     */
    private static EnvAlmAid[] AllECs = new EnvAlmAid[NUM_OF_EXT_ALM];
    private int slot;

    static {
        int index = 0;
        for (int j = 0; j < NUM_OF_EXT_ALM_CO; j++) {
            ECs[j] = new EnvAlmAid(j + 1);
            ECs[j].setPrefix(AIDPrefix.EC);
            AllECs[index++] = ECs[j];
        }

        for (int i = 0; i < NUM_OF_EXT_ALM_CPE; i++) {
            // The second index is always 1, so ECCPE 7 is built as (7, 1).
            ECCPEs[i] = new EnvAlmAid(i + 1, 1);
            ECCPEs[i].setPrefix(AIDPrefix.ECCPE);
            AllECs[index++] = ECCPEs[i];
        }
    }

    public static EnvAlmAid EC(int idx) {
        try {
            return ECs[idx - 1];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            throw new InternalSoftwareException("EC" + "-" + idx + " is not a valid Aid");
        }
    }

    public static EnvAlmAid ECCPE(int idx) {
        try {
            return ECCPEs[idx - 1];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            throw new InternalSoftwareException("ECCPE" + "-" + idx + " is not a valid Aid");
        }
    }

    /**
     * Returns the shared array itself, so writes into it change what every later caller sees.
     */
    public static CAid[] getAIDList() {
        return AllECs;
    }

    private EnvAlmAid(int idx) {
        super(AIDType.ENV, idx);
    }

    private EnvAlmAid(int idx1, int idx0) {
        super(AIDType.ENV, idx1, idx0);
    }
}
