/*
 * Builds the OPR_ACO command, which carries only its verb; isValidProperty returns false for every
 * property.
 */
package com.taldaTia.formatter;

import com.actelis.formatter.MetaLightCommand;
import com.taldaTia.mlenum.Command;

public class OperateAlarmCutoff extends MetaLightCommand{
    public OperateAlarmCutoff(){ 
        setCommand(Command.OPR_ACO.toString());
    }

    protected boolean isValidProperty(Property property){return false;}
}
