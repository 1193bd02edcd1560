/*
 * Sends one INIT-SYS command to the detected CPE through its peer. The command always carries
 * PHASE set to PHASE_0, and also carries BOOT equal to the requested phase unless that phase is
 * COLD. Once the response arrives, the requested phase is reported to DetectedCPE.rebootReceived.
 */
package com.taldaTia.pcgui.detectedCpes.logic;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.properties.SystemProperty;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;

public class RemoteConnectionInitSys extends AbstractRemoteConnectionManager
{
    private final transient BootPhase bootPhase;
    
    public RemoteConnectionInitSys(DetectedCPE newDetectedCpe, BootPhase newBootPhase) 
    {
        super(newDetectedCpe);
        bootPhase = newBootPhase;
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.INIT,CommandModifier.SYS);
        commandsSet[0].setProperty(SystemProperty.PHASE, BootPhase.PHASE_0);
    }
    
    void receivedResponses(TL1Response[] tl1Responses)
    {
        detectedCPE.rebootReceived(bootPhase);
    }
    
    @Override
    public void perfromCommands()
    {
        // For COLD the command is sent with only PHASE set, so no BOOT property goes out.
        if(bootPhase != BootPhase.COLD)
        {
            commandsSet[0].setProperty(SystemProperty.BOOT, bootPhase);
        }
        
        // The base method then stamps the TID and executes, so BOOT has to be in place before this
        // call.
        super.perfromCommands();
    }

}
