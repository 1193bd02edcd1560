/*
 * Retrieves peer communication data for the CPE's HSL with one RTRV-COMM-PEER command that carries
 * the HSL aid at RETRIEVE_HSL_ID's command position. Unlike the base class, perfromCommands does
 * not stamp a TID. No failure shows a dialog. Timeouts and most TL1 errors restart the retrieval
 * timer. STNA or SNVS errors stop the timer and pass the error to DetectedCPE.errorRetrive.
 * No-output and illegal-state errors only stop the timer. Successful responses go to
 * rtrvCommReceived.
 */
package com.taldaTia.pcgui.detectedCpes.logic;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.ErrorCode;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;
import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.DebugUtil;

public class RemoteConnectionRtrvComm extends AbstractRemoteConnectionManager
{

    public RemoteConnectionRtrvComm(DetectedCPE newDetectedCpe)
    {
        super(newDetectedCpe);
        commandsSet = new MetaLightCommand[1];
        commandsSet[0] = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.COMM,CommandModifier.PEER);
        commandsSet[0].setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, newDetectedCpe.getHslAid());
    }
    
    @Override
    protected void timeOutException(TimeoutException timeoutException)
    {
        DebugUtil.println("timeOutException... in RTRV-COMM-PEER:: " +detectedCPE.getDetectedCpeIp());
        // Restarts the timer instead of showing the base class's error dialog.
        remoteConnectionLogic.startRtrvCommTimer();
    }

    @Override
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException)
    {
        DebugUtil.println("TL1ErrorException RTRV-COMM-PEER: " + tl1ErrorException.getTL1Error().getErrorDescription()+" "+tl1ErrorException.getTL1Error().getErrorCode());
        // Example: an STNA error makes this false, so the timer stops and the CPE is told; any
        // other code restarts the timer.
        if(shouldContinueRetreive(tl1ErrorException))
        {
            remoteConnectionLogic.startRtrvCommTimer();
        }
        else
        {
            remoteConnectionLogic.stopRtrvCommTimer();
            detectedCPE.errorRetrive(tl1ErrorException);
        } 
    }
    
    @Override
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception)
    {
        DebugUtil.println("NoOutputFromTL1Exception RTRV-COMM-PEER: " + noOutputFromTL1Exception.getMessage());
        // Ends retrieval without informing the DetectedCPE.
        remoteConnectionLogic.stopRtrvCommTimer();
    }
    
    @Override
    protected void illegalStateException(IllegalStateException illegalStateException)
    {
        DebugUtil.println("IllegalStateException RTRV-COMM-PEER: " + illegalStateException.getMessage());
        remoteConnectionLogic.stopRtrvCommTimer();
    }
    
    void receivedResponses(TL1Response[] tl1Responses)
    {
        detectedCPE.rtrvCommReceived(tl1Responses);
    }

    /**
     * Returns true for any exception that is not a TL1ErrorException, and for any TL1 error code
     * other than STNA and SNVS.
     */
    private boolean shouldContinueRetreive(RuntimeException theRuntimeExeption)
    {
        boolean retContinueRtrv = true;
        if (theRuntimeExeption instanceof TL1ErrorException)
        {
            ErrorCode errorCode = ((TL1ErrorException) theRuntimeExeption).getTL1Error().getErrorCode();
            if (errorCode.equals(ErrorCode.STNA) || errorCode.equals(ErrorCode.SNVS))
                retContinueRtrv = false;
        }
        return retContinueRtrv;
    }
    
    /**
     * Skips addPeerNameToTid, so this command carries no TID taken from the peer name.
     */
    @Override
    public void perfromCommands()
    {
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }
}
