/*
 * Builds the password-change command: it sets the ED_PID verb and stores the user, old and new
 * values under security properties.
 */
package com.taldaTia.formatter;

import com.actelis.formatter.MetaLightCommand;
import com.taldaTia.formatter.properties.SecurityProperty;
import com.taldaTia.mlenum.Command;

public class EditPassword extends MetaLightCommand{
    public EditPassword(String user,String oldPid,String newPid) {
        setCommand(Command.ED_PID.toString());
        setProperty(SecurityProperty.UID,user);
        setProperty(SecurityProperty.OLD_PID,oldPid);
        setProperty(SecurityProperty.NEW_PID,newPid);
        
    }
    /**
     * Returns true for every property, so no property is rejected here.
     */
    protected boolean isValidProperty(Property property){return true;}
}
