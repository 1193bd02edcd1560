/*
 * Builds the OPR_LPBK command, whose verb gets a suffix of the AID type or of ALL. The
 * facility-AID constructors first delegate to the type constructor and then set the AID, so the
 * verb is always set before the AID.
 */
package com.taldaTia.formatter;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.AIDType;
import com.taldaTia.formatter.properties.LoopbackProperty;
import com.taldaTia.mlenum.Command;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.EFacilityAid;

public class OperateLoopBack extends MetaLightCommand {
	
	/**
	 * Stays null when the no-argument constructor is used.
	 */
	AIDType aidType;
	
    public OperateLoopBack(AIDType aidType){ 
    	this.aidType = aidType;
    	
        // The suffix is the type's string form joined with a hyphen.
        setCommand(Command.OPR_LPBK.toString()+"-"+aidType.toString());
    }
    
    public OperateLoopBack(DSFacilityAid aid) { 
    	this(aid.getAIDType());
    	setAID(aid);
    }
    
    public OperateLoopBack(EFacilityAid aid) { 
    	this(aid.getAIDType());
    	setAID(aid);
    }
    
    public OperateLoopBack(){ 
        setCommand(Command.OPR_LPBK.toString()+"-ALL");
    }

    /**
     * Accepts only the four loopback properties, compared by identity.
     */
    protected boolean isValidProperty(Property property){
        return (property == LoopbackProperty.LPBKTYPE) ||
        (property == LoopbackProperty.LOCATION) ||
        (property == LoopbackProperty.ORIGIN) ||
        (property == LoopbackProperty.INT_EXT);
    }
}
