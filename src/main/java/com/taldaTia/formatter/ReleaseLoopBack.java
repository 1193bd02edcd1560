/*
 * Builds the RLS_LPBK command with the same verb-suffix scheme and property set as the
 * operate-loopback command. The AID type or ALL is appended to the verb, and the facility-AID
 * constructors set the AID after the verb.
 */
package com.taldaTia.formatter;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.AIDType;
import com.taldaTia.formatter.properties.LoopbackProperty;
import com.taldaTia.mlenum.Command;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.EFacilityAid;

public class ReleaseLoopBack extends MetaLightCommand {
	
    public ReleaseLoopBack(AIDType aidType){ 
    	// RLS_LPBK is joined to the string directly, so its toString supplies the verb text.
    	setCommand(Command.RLS_LPBK+"-"+aidType.toString());
    }
    
    public ReleaseLoopBack(DSFacilityAid aid) { 
    	this(aid.getAIDType());
    	setAID(aid);
    }
    
    public ReleaseLoopBack(EFacilityAid aid) { 
    	this(aid.getAIDType());
    	setAID(aid);
    }
    
    public ReleaseLoopBack(){ 
        setCommand(Command.RLS_LPBK+"-ALL");
    }

    /**
     * Accepts only the four loopback properties.
     */
    protected boolean isValidProperty(Property property){
        return (property == LoopbackProperty.LPBKTYPE) ||
        (property == LoopbackProperty.LOCATION) ||
        (property == LoopbackProperty.ORIGIN) ||
        (property == LoopbackProperty.INT_EXT);
    }
}
