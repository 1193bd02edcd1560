/*
 * Base class for single TL1 operations sent to a detected CPE through its peer. Each subclass
 * fills commandsSet in its constructor. perfromCommands then writes the peer name as TID on every
 * command and hands the array to a RemoteConnectionLogic. That logic calls receivedResponses once
 * all commands return, or one of the protected handlers when a command throws. The static
 * factories build each concrete operation for a given DetectedCPE. The default handlers log the
 * message and show a generic operation-failed dialog, and subclasses override them to change how
 * failures are reported.
 */
package com.taldaTia.pcgui.detectedCpes.logic;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.formatter.Property;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;
import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.DebugUtil;

public abstract class AbstractRemoteConnectionManager
{
    protected transient RemoteConnectionLogic remoteConnectionLogic;
    protected transient MetaLightCommand[] commandsSet;
    protected transient DetectedCPE detectedCPE;

    public AbstractRemoteConnectionManager(DetectedCPE newDetectedCpe)
    {
        detectedCPE = newDetectedCpe;
        // The logic object is created before any subclass constructor assigns commandsSet, so the
        // array is handed to it later, in perfromCommands, rather than here.
        remoteConnectionLogic = new RemoteConnectionLogic(this);
    }
    
    MetaLightNE getMetaLightNE()
    {
        return detectedCPE.getMetaLightNE();
    }
    
    public static RemoteConnectionUpdateComm getRemoteConnectionUpdateComm(DetectedCPE newDetectedCPE)
    {
        return new RemoteConnectionUpdateComm(newDetectedCPE);
    }
    
    public static RemoteConnectionRtrvComm getRemoteConnectionRtrvComm(DetectedCPE newDetectedCPE)
    {
        return new RemoteConnectionRtrvComm(newDetectedCPE);
    }
    
    public static RemoteConnectionInitSys getRemoteConnectionInitSys(DetectedCPE newDetectedCPE, BootPhase boot)
    {
        return new RemoteConnectionInitSys(newDetectedCPE, boot);
    }
    
    public static RemoteConnectionCancelSoftware getRemoteConnectionCancelSoftware(DetectedCPE newDetectedCPE)
    {
        return new RemoteConnectionCancelSoftware(newDetectedCPE);
    }
    
    public static RemoteConnectionCommitSoftware getRemoteConnectionCommitSoftware(DetectedCPE newDetectedCPE)
    {
        return new RemoteConnectionCommitSoftware(newDetectedCPE);
    }
    
    /**
     * Subclasses must have filled commandsSet before this runs, because addPeerNameToTid walks the
     * array and would throw on null.
     */
    public void perfromCommands()
    { 
        addPeerNameToTid();
        remoteConnectionLogic.setMetaLightCommands(commandsSet);
        remoteConnectionLogic.executeCommands();
    }
    
    private void addPeerNameToTid()
    {
        for(int i = 0 ; i< commandsSet.length; i++)
        {
            // Every command gets the same TID, the peer name read at send time, which replaces any
            // TID the subclass set.
            commandsSet[i].setProperty(Property.TID, detectedCPE.getPeerName());
        }
    }
    
    private void errorInAction(String message)
    {
        DebugUtil.println("errorInAction: " + message);
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedCPE.ErrorMsg.OperationFailed"));
    }
    
    protected void timeOutException(TimeoutException timeoutException)
    {
       errorInAction(timeoutException.getMessage());
    }
    
    protected void tl1ErrorException(TL1ErrorException tl1ErrorException)
    {
        // Only this one TL1 error text, compared after trimming and ignoring case, gets its own
        // localized dialog; it is not logged, while every other TL1 error takes the generic path.
        if(tl1ErrorException.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Tag type contradicts VLANs configuration"))
        {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedCPE.ErrorMsg.TagTypeContradict"));
        }
        else
        {
         errorInAction(tl1ErrorException.getMessage());
        }
    }
    
    protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception)
    {
        errorInAction(noOutputFromTL1Exception.getMessage());
    }
    
    protected void illegalStateException(IllegalStateException illegalStateException)
    {
        errorInAction(illegalStateException.getMessage());
    }
    
    /**
     * RemoteConnectionLogic passes one response per command, in command order, and only after
     * every command has returned without an exception.
     */
    abstract void receivedResponses(TL1Response[] tl1Responses);
}
