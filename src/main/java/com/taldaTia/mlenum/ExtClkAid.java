package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.taldaTia.util.InternalSoftwareException;

/**
 * A composite AID for an external clock connector
 */

public class ExtClkAid extends Aid
{
    /**
     * Counts of external clock inputs for two models. The table is sized for the larger, so index
     * 2 resolves even where only 1 exists.
     */
    public static final int NOF_EXTCLK_150 = 1;
    public static final int NOF_EXTCLK_1500 = 2;

    private static ExtClkAid[] clks = new ExtClkAid[NOF_EXTCLK_1500];

    static
    {
        for(int i = 0;i < NOF_EXTCLK_1500; i++)
        {
            // Indexes are 1-based: clks[0] holds index 1, shown as letter A.
            clks[i] = new ExtClkAid(AIDType.EXTCLK, i+1);
            clks[i].setPrefix(AIDPrefix.EXTCLKIN);
        }
    }


    /**
     * Get the Aid for the specified external clock
     * @param index
     * @return External clock Aid
     */
    public static ExtClkAid EXTCLK(int index)
    {
        try
        {
            // Index is 1-based. 0, negative or above 2 fall outside the array and are turned into
            // InternalSoftwareException.
            return clks[index-1];
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            // The message prints the index as a letter. Out-of-range values give non-letter
            // characters: index 0 yields '@'.
            throw new InternalSoftwareException( AIDPrefix.EXTCLKIN + "-"
                                               + indexToLetter(index)
                                               + " is not a valid Aid");
        }
    }


    /**
     * Returns the prefix of the AID followed by a hyphen and the index
     * of the AID written as a letter (1 = A, 2 = B, ...).
     *
     * @return a printable String
     */
    @Override
    public String toString()
    {
        return getPrefix().toString() + '-' +
               indexToLetter(getIndexes()[0]);
    }

    /**
     * Maps 1 to 'A', 2 to 'B', and so on. It is meant for the 1-based indexes this class creates.
     */
    private static char indexToLetter(int index)
    {
        return (char)('A' + index - 1);
    }

    /**
     * Constructor is private to prevent other clients from constructing
     * this type of AID.
     *
     * @param type AID type
     * @param index Index must be a positive non-zero number
     */
    private ExtClkAid( AIDType type, int index )
    {
        super(type, index);
    }

}
