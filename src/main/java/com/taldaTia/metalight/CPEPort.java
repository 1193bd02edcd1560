/*
 * Ethernet port of a CPE card; its enabled state is read from the CPE with the same index, and the
 * base enabled flag stays true.
 */
package com.taldaTia.metalight;

import com.actelis.mlenum.CEthAid;

public class CPEPort extends EthernetPort
{
    private int cpe;
    
    public CPEPort(int idx, MetaLightNE ne)
    {
        super(CEthAid.CPE(idx),ne);
        super.isEnabled = true; //skip the base check for enabling the eth(forwarded to CPE::isEnabled)
        cpe = idx;
    }
    
    public boolean isEnabled()
    { 
        return getMetaLightNE().getCPE(cpe).isEnabled();
    }
    
    protected void updateEnabledState(boolean isEnabled)
    {
        super.isEnabled = true;
    }
}
