/*
 * Builds the SET_ATTR command, whose verb is suffixed with the AID type or ALL. The CAid
 * constructor sets the verb from the AID's type and then sets the AID.
 */
package com.taldaTia.formatter;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.mlenum.Command;

public class SetAttributes extends MetaLightCommand{
    public SetAttributes(AIDType aidType){
        setCommand(Command.SET_ATTR.toString()+"-"+aidType.toString());
    }

    public SetAttributes(CAid aid) {
    	this(aid.getAIDType());
    	setAID(aid);
    }
    
    public SetAttributes(){
        setCommand(Command.SET_ATTR.toString()+"-ALL");	
    }
    /**
     * Accepts only the six ATTR fault properties, matching RetrieveAttributes.
     */
    protected boolean isValidProperty(Property property){
        return (property == FaultProperty.ATTR_CONDITION) ||
        (property == FaultProperty.ATTR_DIRECTION) ||
        (property == FaultProperty.ATTR_LOCATION) ||
        (property == FaultProperty.ATTR_NOTIFICATION) ||
        (property == FaultProperty.ATTR_SERVICE_EFFECT) ||
        (property == FaultProperty.ATTR_TMPER);
    }
}
