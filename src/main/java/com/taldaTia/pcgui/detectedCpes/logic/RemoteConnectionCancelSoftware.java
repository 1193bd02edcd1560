/*
 * Sends one CANC-SW command to the detected CPE through its peer and, once the response returns,
 * tells the DetectedCPE to refresh; failures use the base class's error dialog.
 */
package com.taldaTia.pcgui.detectedCpes.logic;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;

public class RemoteConnectionCancelSoftware extends AbstractRemoteConnectionManager
{

    public RemoteConnectionCancelSoftware(DetectedCPE newDetectedCpe)
    {
        super(newDetectedCpe);
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.CANC,CommandModifier.SW);
    }
    
    void receivedResponses(TL1Response[] tl1Responses)
    {
        // The response contents are ignored; the refresh alone picks up the new state.
        detectedCPE.refresh();
    }
}
