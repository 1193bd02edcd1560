/*
 * Builds the RTRV_ATTR command, whose verb ends in a hyphen followed by the AID type or ALL. The
 * CAid constructor sets the verb from the AID's type and only then sets the AID itself.
 */
package com.taldaTia.formatter;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.mlenum.Command;

public class RetrieveAttributes extends MetaLightCommand{

    public RetrieveAttributes(AIDType aidType){
        setCommand(Command.RTRV_ATTR.toString()+"-"+aidType.toString());
    }
    
    public RetrieveAttributes(CAid aid) {
    	this(aid.getAIDType());
    	setAID(aid);
    }
    
    public RetrieveAttributes(){
        setCommand(Command.RTRV_ATTR.toString()+"-ALL");

    }
    /**
     * Accepts only the six ATTR fault properties, the same set that SetAttributes accepts.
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
