package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.taldaTia.util.InternalSoftwareException;

/**
 * A simple HSL AID
 */

public class HSLAid extends Aid
{
    /**
     * Fixed pool of 100 HSL AIDs built at class load, so repeated calls for the same index return
     * the same object.
     */
    public static final int NOF_HSL = 100;

    private static HSLAid[] HSLs = new HSLAid[NOF_HSL];

    static
    {
        for(int i = 0; i < NOF_HSL; i++)
        {
            HSLs[i] = new HSLAid(AIDType.HSL, i+1);
            HSLs[i].setPrefix(AIDPrefix.HSL);
        }
    }


    /**
     * Get the Aid for the specified HSL
     * @param index
     * @return HSL Aid
     */
    public static HSLAid HSL(int index)
    {
        try
        {
            // The index is 1-based. Only 1..100 resolve; 0 or 101 become
            // InternalSoftwareException.
            return HSLs[index-1];
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            throw new InternalSoftwareException( "HSL" +  "-" + index +
                                                 " is not a valid Aid");
        }
    }

    /**
     * Constructor is private to prevent other clients from constructing
     * this type of AID.
     *
     * @param type AID type
     * @param index Index must be a positive non-zero number
     */
    private HSLAid( AIDType type, int index )
    {
        super(type, index);
    }

}
