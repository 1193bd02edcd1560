/*
 * Builds the OPR_SYNCSW command, which accepts only the SWITCH_TO sync property.
 */
package com.taldaTia.formatter;

import com.actelis.formatter.MetaLightCommand;
import com.taldaTia.formatter.properties.SyncProperty;
import com.taldaTia.mlenum.Command;

public class OperateSyncSwitch extends MetaLightCommand{
    public OperateSyncSwitch(){
        setCommand(Command.OPR_SYNCSW.toString());
    }
    protected boolean isValidProperty(Property property){
        // The check uses == rather than equals, so only that exact constant passes.
        if(property == SyncProperty.SWITCH_TO)
            return true;
        else
            return false;
    }
}
