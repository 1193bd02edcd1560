/*
 * Builds the RTRV_COND command with a suffix of the AID type or ALL, and accepts only the four
 * COND fault properties.
 */
package com.taldaTia.formatter;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.mlenum.Command;

public class RetrieveConditions extends MetaLightCommand{
    public RetrieveConditions(AIDType aidType){
        setCommand(Command.RTRV_COND.toString()+"-"+aidType.toString());
    }

    public RetrieveConditions(CAid aid) {
    	this(aid.getAIDType());
    	// For a COM-type AID the type suffix is still put in the verb, but the AID itself is never
    	// set.
    	if ( aid.getAIDType() != AIDType.COM )
    		setAID(aid);
    }
    
    public RetrieveConditions(){
        setCommand(Command.RTRV_COND.toString()+"-ALL");
    }
    protected boolean isValidProperty(Property property){
        return (property == FaultProperty.COND_CONDITION) ||
        (property == FaultProperty.COND_SERVICE_EFFECT) ||
        (property == FaultProperty.COND_LOCATION) ||
        (property == FaultProperty.COND_DIRECTION);
    }
}
