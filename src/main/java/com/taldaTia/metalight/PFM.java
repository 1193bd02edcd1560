/*
 * Models the PFM card of a network element, with a fixed aid, no option to disable it and an MLP
 * count of zero.
 */
package com.taldaTia.metalight;

import com.taldaTia.mlenum.EQPTAid;

public class PFM extends Card

{

    public PFM(MetaLightNE ne)
    {
        super(EQPTAid.PFM(), ne);
    }

    public boolean canBeDisabled()
    {
        return false;
    }

    public String toString()
    {
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }

    public int getMLPCount()
    {
        return 0;
    }

}
