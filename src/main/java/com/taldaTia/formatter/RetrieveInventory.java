/*
 * Builds the RTRV_INVENTORY command without a verb suffix; the EQPTAid constructor runs the
 * no-argument one first, so the verb comes before the AID.
 */
package com.taldaTia.formatter;

import com.actelis.formatter.MetaLightCommand;
import com.taldaTia.mlenum.Command;
import com.taldaTia.mlenum.EQPTAid;

public class RetrieveInventory extends MetaLightCommand{
    
    public RetrieveInventory(EQPTAid aid) {
        this();
        setAID(aid);       
    }
    
    public RetrieveInventory() {
        setCommand(Command.RTRV_INVENTORY.toString());
    }
    
    /**
     * No property passes this check.
     */
    protected boolean isValidProperty(Property property){
        return false;
    }
}
