/*
 * Sends one CMMT-SW command to the detected CPE through its peer; a successful response triggers
 * no further action, while failures show the base class's error dialog.
 */
package com.taldaTia.pcgui.detectedCpes.logic;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;

public class RemoteConnectionCommitSoftware extends AbstractRemoteConnectionManager
{
    public RemoteConnectionCommitSoftware(DetectedCPE newDetectedCpe)
    {
        super(newDetectedCpe);
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.CMMT,CommandModifier.SW);
    }
    
    void receivedResponses(TL1Response[] tl1Responses)
    {
    }
}
