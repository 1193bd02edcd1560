/*
 * Runs a manager's command array against the CPE's MetaLightNE interface away from the Swing event
 * thread. Called on the event thread, executeCommands reposts itself through the network element's
 * TL1 worker; called elsewhere, it sends each command in order. Each send is wrapped in a start
 * and stop of TimerGetPeerData. The full response array goes back to the manager, but the first
 * exception ends the loop and goes to the manager's matching handler. retriesCounter is set only
 * in the constructor and grows on every attempt, so one instance sends commands on at most four
 * attempts.
 */
package com.taldaTia.pcgui.detectedCpes.logic;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.taldaTia.tl1.TimeoutException;

import javax.swing.SwingUtilities;

public class RemoteConnectionLogic
{
    /**
     * Passed unchanged as the timeout argument to every executeCommand call.
     */
    private static final int[] TIMEOUTS_FOR_PEER_COMM = {35000};
    private static final int NUM_OF_RETRIES = 5;
    private transient int  retriesCounter;
    private final transient TimerGetPeerData timerGetPeerData;
    private final transient AbstractRemoteConnectionManager remoteConnectionManager;
    private transient MetaLightCommand[] commandsSet;

    public RemoteConnectionLogic(AbstractRemoteConnectionManager newRemoteConnection)
    {
        remoteConnectionManager = newRemoteConnection;
        timerGetPeerData = new TimerGetPeerData(this);
        retriesCounter = 0;
    }
    
    public void setMetaLightCommands(MetaLightCommand[] newCommMetaLightCommandsSet)
    {
        commandsSet = newCommMetaLightCommandsSet;
    }

    private void performRemoteConnection()
    {
        TL1Response[] tl1ResponsesSet = new TL1Response[commandsSet.length];
        try
        {
            // Incremented before the check, so attempts 1 to 4 pass (counter 1 to 4, each below
            // 5), and the fifth attempt makes the counter 5 and only stops the timer.
            retriesCounter++;
            if(retriesCounter < NUM_OF_RETRIES)
            {
                for(int i = 0 ; i< commandsSet.length; i++)
                {
                    // If executeCommand throws, the stop call below is skipped and the timer stays
                    // started; the RtrvComm handlers then restart or stop it explicitly.
                    timerGetPeerData.startCommandTimer();
                    tl1ResponsesSet[i] = remoteConnectionManager.getMetaLightNE().getInterface().executeCommand(commandsSet[i].createTL1Command(),TIMEOUTS_FOR_PEER_COMM,false);
                    timerGetPeerData.stopCommandTimer();
                }
                // Reached only when every command returned, so the array holds no null entries
                // here.
                remoteConnectionManager.receivedResponses(tl1ResponsesSet);
            }
            else
            {
                timerGetPeerData.stopCommandTimer();
            }
        }
        catch (TimeoutException timeoutException)
        {
            remoteConnectionManager.timeOutException(timeoutException);
        }
        catch (TL1ErrorException tl1ErrorException)
        {
            remoteConnectionManager.tl1ErrorException(tl1ErrorException);
        }
        catch(NoOutputFromTL1Exception noOutputFromTL1Exception)
        {
            remoteConnectionManager.noOutputFromTL1Exception(noOutputFromTL1Exception);
        }
        catch(IllegalStateException illegalStateException)
        {
            remoteConnectionManager.illegalStateException(illegalStateException);
        }
    }
    
    /**
     * These let subclass exception handlers restart or stop the timer that performRemoteConnection
     * started.
     */
    void startRtrvCommTimer()
    {
        timerGetPeerData.startCommandTimer();
    }
    
    void stopRtrvCommTimer()
    {
        timerGetPeerData.stopCommandTimer();
    }
    
    void executeCommands()
    {
        // On the event thread nothing is sent directly; the work is queued on the TL1 worker,
        // whose run calls executeCommands again and reaches performRemoteConnection when it runs
        // off the event thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            // If any link from the manager to the TL1 worker is null, the call returns silently
            // and no handler is called.
            if((remoteConnectionManager != null) && 
                    (remoteConnectionManager.getMetaLightNE() != null) &&
                        (remoteConnectionManager.getMetaLightNE().getMetaLightPair() !=null) &&
                            (remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement() != null) &&
                                (remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker() != null))
            {
            	remoteConnectionManager.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
            	{
            		@Override
            		public void run()
            		{
            			executeCommands();
            		}
            	});
            }
        }
        else
        {
            performRemoteConnection();
        }
    }
}
