package com.taldaTia.metalight;

import com.actelis.mlenum.CEthAid;

/**
 * Interface to data and methods associated with Metalight HSL port of the 
 * {@linkplain MetaLightNE}
 * 
 */
public class HSLPort extends EthernetPort
{
    private int id;

    public HSLPort(int idx, MetaLightNE ne) {
        super(CEthAid.Hsl(idx), ne);

        id = idx;
    }
    /**
     * Enabled state is taken from the HSL with the same index, not from the port itself.
     */
    @Override
    public boolean isEnabled()
    {
    	return getMetaLightNE().getHSL(id).isEnabled();
    }
}
