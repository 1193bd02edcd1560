package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.taldaTia.util.InternalSoftwareException;

/**
 * A composite AID for the CC external connector
 */

public class ExtContAid extends Aid {
    /**
     * The array is sized for the larger count (4). The smaller count is a constant only and does
     * not limit CC().
     */
    public static final int NUM_OF_EXT_CONT_60 = 1;
    public static final int NUM_OF_EXT_CONT = 4;

    private static ExtContAid[] CCs = new ExtContAid[NUM_OF_EXT_CONT];
    static
    {
        // Loop runs 1..4 so each AID gets its 1-based number, stored one slot lower.
        for(int i = 1; i <= NUM_OF_EXT_CONT; i++){
            CCs[i-1] = new ExtContAid(i);
            CCs[i-1].setPrefix(AIDPrefix.CC);
        }
    }

    private int slot;
    
    /**
     * Get the Aid for the specified external cont
     * @param idx
     * @return External cont Aid
     */
    public static ExtContAid CC(int idx)
    {
        try
        {
            // A 1-based idx outside 1..4 becomes InternalSoftwareException rather than an array
            // error.
            return CCs[idx-1];
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            throw new InternalSoftwareException( "CC" +  "-" + idx + 
                                                 " is not a valid Aid");
        }
    }
    /**
     * Returns the internal array itself, so a caller that writes into it changes what CC() returns
     * afterwards.
     */
    public static CAid[] getAIDList()
    {
            return CCs;
    }
    
      
    /**
     * Create a new external cont AID object
     * @param idx
     */
    private ExtContAid(int idx)
    {
        super(AIDType.CONT,idx);
    }
    
}
