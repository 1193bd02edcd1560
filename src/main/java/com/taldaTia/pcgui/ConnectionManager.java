/*
 * Coordinates the connection lifecycle of one network element pair in the GUI. It forwards
 * connect, disconnect, reboot and IP-change requests to the version network element or the pair
 * model, and listens to that pair model for connection status changes, agent changes and
 * autonomous reports. Each status event is first handled locally (dialogs, idle-timeout
 * monitoring), then passed to registered listeners, then converted and sent on to the common
 * connection manager. The attachedCloseForced flag is shared state: it is set before any
 * disconnect this class starts itself and cleared on connect. An idle monitor thread, created only
 * for the first element, disconnects after the configured inactivity time, and every user message
 * is queued onto the Swing event thread.
 */
package com.taldaTia.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.IConnectionManager;
import com.actelis.pcgui.model.IPairModel;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.util.IPAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties100e.SecurityProperty;
import com.taldaTia.formatter.properties210.EQPTProperty;
import com.taldaTia.formatter.properties210.SWUpgradeProperty;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.Session;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.UserLogStatus;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.ListenerList;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

public class ConnectionManager implements IConnectionManager, ConnectionStatusListener, AgentChangeListener, AutonomousClient {

    
    /**
     * Idle monitor; null unless this element's key equals the first element key from
     * GlobalResources, which is why every use checks for null.
     */
    private TimeOuter               timeOuter;
    /**
     * Owns the reconnect and periodic refresh timers that the public timer methods delegate to;
     * set to null by destroy.
     */
    private EventTimer              eventTimer;
    
    /**
     * Holds ConnectionStatusListener registrations as class/listener pairs; destroy sets it to
     * null, after which add and remove calls are ignored.
     */
    private ListenerList listenerList;
    private IVersionNetworkElement          versionNetworkElement;
    private IPairModel                             pairModel;

    /**
     * True while a disconnect started by this class is in progress (disconnect, reboot, IP
     * change), so handleDisconnectEvent skips the unexpected-disconnect dialogs; cleared on
     * connect and on local login.
     */
    private boolean                         attachedCloseForced;


    /**
     * Setting the pair model here registers this object as a listener on it. An idle monitor, when
     * created, starts its thread at once.
     */
    public ConnectionManager(IVersionNetworkElement newNetworkElement) {
        versionNetworkElement = newNetworkElement;
        attachedCloseForced = false;
        listenerList = new ListenerList();
 
        // Only the element whose key matches the first element key gets an idle monitor; the null
        // check avoids calling equals on a missing key.
        if ((GlobalResources.getFirstElemntkey() != null)&&(GlobalResources.getFirstElemntkey().equals(versionNetworkElement.getKey()))){
            timeOuter = new TimeOuter();
            timeOuter.reset();
        }
        setPairModel(versionNetworkElement.getPairModel());
        eventTimer = new EventTimer(this);
    }
    
    IPairModel getPairModel() {
        return pairModel;
    }
    
    /**
     * Marks user activity so the idle clock restarts; does nothing when this element has no idle
     * monitor.
     */
    void resetTimeOuter() {
        if (timeOuter != null)
            timeOuter.reset();
    }


    /**
     * Registers this object for all three kinds of pair model notifications; the casts require the
     * model to be a PairModel.
     */
    private void addThisToPairModel() {
        pairModel.addAgentChangeListener(this);
        ((PairModel) pairModel).addConnectionStatusListener(this);
        ((PairModel) pairModel).addAutonomousClient(this);
    }


    private void removeThisFromPairModel() {
        if (pairModel != null) {
            pairModel.removeAgentChangeListener(this);
            ((PairModel) pairModel).removeConnectionStatusListener(this);
            ((PairModel) pairModel).removeAutonomousClient(this);
        }
    }


    /**
     * Passing null detaches this object from the current model before dropping it; a non-null
     * model gets this object added as its listener.
     */
    private void setPairModel(IPairModel newPairModel) {
        if (newPairModel == null)
            removeThisFromPairModel();
        pairModel = newPairModel;

        if (pairModel != null){
        	addThisToPairModel();
        }
    }

    public void connectAndLoginDirect(ConnectionParameters cp) {
        connectAndLogin(cp);       
    }

    public void connectAndLogin() {
        connectAndLogin(null);
    }


    /**
     * Stops any pending reconnect so it cannot race the new login, and closes an open serial link
     * before the element connects again. connectAndLogin() passes null here, so the element
     * receives no parameters.
     */
    private void connectAndLogin(ConnectionParameters cp) {
        eventTimer.stopReconnectTimer();
        
        if((pairModel != null)&&(pairModel.getPair()!=null) &&(pairModel.getPair().isSerialConnection())){
        	pairModel.getPair().closeConnection();       	
        }

        
        versionNetworkElement.connectAndLogin(cp);

        // Cleared after the call so that later unexpected drops are reported again.
        attachedCloseForced = false;
    }


    public void disconnectPeer() {
    }


    /**
     * The flag is set before disconnecting so the resulting status change counts as intended and
     * no warning dialog appears; the reconnect timer is stopped so it does not reopen the link.
     */
    public void disconnect(boolean logout) {

        eventTimer.stopReconnectTimer();
        attachedCloseForced = true;

        pairModel.disconnect(logout);
    }


    public void disconnect() {
        disconnect(true);
    }


    /**
     * Tears down in order: detach from the pair model, drop the listeners, stop both timers,
     * release the element; the object is not meant to be used afterwards. stopTimer only makes the
     * monitor loop end after its current sleep.
     */
    void destroy() {
        setPairModel(null);

        listenerList = null;

        if (eventTimer != null) {
            eventTimer.destroy();
            eventTimer = null;
        }

        if (timeOuter != null) {
            timeOuter.stopTimer();
            timeOuter = null;
        }

        versionNetworkElement = null;
  
    }


    /**
     * Drops the attached link without logout, since the node is going down; the flag suppresses
     * the disconnect dialog.
     */
    public void rebootAttached() {

        attachedCloseForced = true;
        pairModel.disconnect(false);
    }


    public void rebootPeer() {
    }


    /**
     * Only acts on TCP links: the link is closed without logout before the address changes.
     */
    public void changeIP(IPAddress newIP) {
        if (pairModel.getPair().isTCPConnection()) {
            attachedCloseForced = true;
            disconnect(false);
            versionNetworkElement.changeIP(newIP);
        }
    }

    public void closeHSL() {

    }


    /**
     * Picks the message for an unexpected local drop. During a wizard the wizard is exited and the
     * message names the TID and wizard; otherwise SESSION_CANCELED gives the cancel message.
     * Separately, NETWORK_ERROR or TIMEOUT_DISCONNECT queues its own message, so a wizard case can
     * show two.
     */
    private void handleLocalDisconnect(ConnectionStatusEvent event) {
       if(((VersionNetworkElement)versionNetworkElement).getTopFrame() != null)
            if(((VersionNetworkElement)versionNetworkElement).getTopFrame().isWizardMode()){
                showDialogLater("CancelledDuringWizard", new Object[]{((TL1NEInterface)event.getSource()).getTID() , ((VersionNetworkElement)versionNetworkElement).getTopFrame().getWizardPanel().getCurrentWizardName()});
                ((VersionNetworkElement)versionNetworkElement).getTopFrame().exitWizardMode();
            } else
                if (event.getNewStatus().equals(NEConnectionStatus.SESSION_CANCELED))
                    showDialogLater("AttachedCancelled");
        if (event.getNewStatus().equals(NEConnectionStatus.NETWORK_ERROR))
            showDialogLater("AttachedNetworkError");
        else if (event.getNewStatus().equals(NEConnectionStatus.TIMEOUT_DISCONNECT))
            showDialogLater("AttachedNotResponding");
    }


    private void closeDialogsForLocalDisconnect() {
       versionNetworkElement.disposeCurrentDialogs();
    }

    /**
     * Only a drop of the attached (local) element is handled: its dialogs are closed and idle
     * monitoring stops. Peer drops are only forwarded by the caller.
     */
    private void handleDisconnectEvent(ConnectionStatusEvent event) {

        DebugUtil.println("VersionConnectionManager: handleDisconnectEvent " + event, versionNetworkElement.getKey(), 3);

        if (((TL1NEInterface) event.getSource()).isLocalNE()) {
            if (!attachedCloseForced) handleLocalDisconnect(event);
            closeDialogsForLocalDisconnect();
            stopLocalTimeoutMonitoring();
        } 
    }


    /**
     * A change away from LOGGED_IN counts as a disconnect and a change to LOGGED_IN as a connect;
     * other transitions are only forwarded. Example: LOGGED_IN to NETWORK_ERROR runs
     * handleDisconnectEvent.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event) {

        DebugUtil.println(versionNetworkElement.getKey() + " VersionConnectionManager ::: connectionStatusChanged");

        if (event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) handleDisconnectEvent(event);
        else if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) handleConnectEvent(event);

        // Walks the class/listener pairs from the end in steps of two, calling only the entries
        // registered as ConnectionStatusListener.
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
           if (listeners[i] == ConnectionStatusListener.class)
               ((ConnectionStatusListener) listeners[i + 1]).connectionStatusChanged(event);
        }

        // A failure in conversion or in the common manager is logged and not thrown back to the
        // pair model that raised the event.
        try {
            propagateEvent(event);
        }
        catch (Throwable thr) {
            DebugUtil.printStackTrace(thr, 1);
        }

    }


    /**
     * Without a common connection manager, the element is told that the node disconnected instead.
     */
    private void propagateEvent(ConnectionStatusEvent event) {

        DebugUtil.println(versionNetworkElement.getKey() + " VersionConnectionManager ::: propagateEvent");

        ConnectionStatusEvent comEvent = convertComConnectionStatusEventToCom(event);
        if (versionNetworkElement.getCommonConnectionManager() != null)
            versionNetworkElement.getCommonConnectionManager().connectionStatusChanged(comEvent);
        else versionNetworkElement.nodeDisconnected();
    }


    /**
     * Builds a new event whose source is the TID string rather than the interface, with both
     * statuses mapped.
     */
    private ConnectionStatusEvent convertComConnectionStatusEventToCom(ConnectionStatusEvent event) {
       
        NEConnectionStatus newStatus = convertNEConnectionStatusToCom(event.getNewStatus());
        NEConnectionStatus oldStatus = convertNEConnectionStatusToCom(event.getOldStatus());
        String tid = ((TL1NEInterface) event.getSource()).getTID();

        return new ConnectionStatusEvent(tid, oldStatus, newStatus);
    }


    /**
     * Maps each of the seven listed statuses to itself. Any other value, null included, throws a
     * RuntimeException, which connectionStatusChanged catches and logs.
     */
    private NEConnectionStatus convertNEConnectionStatusToCom(NEConnectionStatus status) {

        if (status == NEConnectionStatus.LOGGED_IN) return NEConnectionStatus.LOGGED_IN;
        else if (status == NEConnectionStatus.LOGIN_FAILED) return NEConnectionStatus.LOGIN_FAILED;
        else if (status == NEConnectionStatus.NETWORK_ERROR) return NEConnectionStatus.NETWORK_ERROR;
        else if (status == NEConnectionStatus.NETWORK_OK) return NEConnectionStatus.NETWORK_OK;
        else if (status == NEConnectionStatus.NOT_CONNECTED) return NEConnectionStatus.NOT_CONNECTED;
        else if (status == NEConnectionStatus.SESSION_CANCELED) return NEConnectionStatus.SESSION_CANCELED;
        else if (status == NEConnectionStatus.TIMEOUT_DISCONNECT) return NEConnectionStatus.TIMEOUT_DISCONNECT;

        else throw new RuntimeException("Unexpected NEConnectionStatus");
    }


    private void handleConnectEvent(ConnectionStatusEvent event) {

        if (((TL1NEInterface) event.getSource()).isLocalNE())
            handleLocalConnect(event);
      }


    /**
     * A fresh local login clears the forced-close flag and restarts idle monitoring with the
     * element's configured timeout.
     */
    private void handleLocalConnect(ConnectionStatusEvent event) {

        attachedCloseForced = false;
       
        startLocalTimeoutMonitoring();
    }



    /**
     * Hands the element's timeout value to the monitor, which also resets the idle clock.
     */
    private void startLocalTimeoutMonitoring() {

        int timeout = versionNetworkElement.getTimeOutMinutes();
        if (timeOuter != null) timeOuter.setLocalTimeout(timeout);
    }


    /**
     * -1 disables expiry, because the monitor only expires when the timeout is positive.
     */
    private void stopLocalTimeoutMonitoring() {

        if (timeOuter != null) timeOuter.setLocalTimeout(-1);
    }

    /**
     * A session change on the attached element restarts idle monitoring, which also resets the
     * idle clock.
     */
    public void agentChanged(AgentChangeEvent evt) {
        if (evt.getSource() instanceof Session)
            if(((Session) evt.getSource()).getMetaLightNE().isAttached())
                startLocalTimeoutMonitoring();
    }

    /**
     * Admits all SW and SWUPG reports, but USER reports only for a forced logout or timeout.
     * notifyNewAutonomous relies on this and treats every report that is neither SW nor SWUPG as
     * such a USER report.
     */
    public boolean accept(TL1Autonomous a) {
        return a.getReport() == AutonomousReport.SW || 
                a.getReport() == AutonomousReport.SWUPG ||
                (a.getReport() == AutonomousReport.USER &&
                (a.getLine().getPropertyValue(SecurityProperty.REPT_LOGSTATUS) == UserLogStatus.FRCDLOGOUT ||
                a.getLine().getPropertyValue(SecurityProperty.REPT_LOGSTATUS) == UserLogStatus.TIMEOUT));
    }
    
    /**
     * An SW report is acted on only for SDU 1 or 2. Its SID is compared with the attached TID to
     * choose between the attached and the peer message and action.
     */
    public void notifyNewAutonomous(TL1Autonomous a){
        if(a.getReport() == AutonomousReport.SW){
            CAid aid = (CAid)a.getLine().getPropertyValue(EQPTProperty.REPT_ACT_EQPT);
            if(aid == EQPTAid.SDU(1) || aid == EQPTAid.SDU(2)){
                boolean local=(pairModel.getAttached() != null &&
                    a.getSid().equals(pairModel.getAttached().getTID()));
                if (local){
                    showDialogLater("AttachedSO");
                    rebootAttached();
                }
                else{
                	showDialogLater("PeerSO");
                    rebootPeer();
                }
            }
        }
        else if(a.getReport() == AutonomousReport.SWUPG){
            String descr = (String)a.getLine().getPropertyValue(SWUpgradeProperty.REPT_DESCRIPTION);
            if(descr != null){
                // The description tells whether a switchover or a reboot is invoked.
                boolean so=descr.startsWith("/* INVOKE-SWITCHOVER"),
                    boot=descr.startsWith("/* INVOKE-REBOOT");
                // A description with neither prefix is ignored, and so is a report whose SID
                // matches neither the attached nor the peer TID. For the peer, the view first
                // moves to the attached element's system screen.
                if(boot || so){
                    boolean local=(pairModel.getAttached() != null &&
                        a.getSid().equals(pairModel.getAttached().getTID())),
                        peer = (pairModel.getPeer() != null &&
                        a.getSid().equals(pairModel.getPeer().getTID()));
                    if(so && local){
                        rebootAttached();
                        showDialogLater("AttachedInvokeSO");
                    } else if(so && peer){
                        ((VersionNetworkElement)versionNetworkElement).getTopFrame().navigate(((PairModel)pairModel).getTreeModel().getConfigScreenModel((MetaLightNE) pairModel.getPair().getAttached(), SystemModel.class));
                        rebootPeer();
                        showDialogLater("PeerInvokeSO");
                    } else if(boot && local){
                        rebootAttached();
                        showDialogLater("AttachedInvokeBoot");
                    } else if(boot && peer){
                        ((VersionNetworkElement)versionNetworkElement).getTopFrame().navigate(((PairModel)pairModel).getTreeModel().getConfigScreenModel((MetaLightNE) ((PairModel)pairModel).getPair().getAttached(), SystemModel.class));
                        rebootPeer();
                        showDialogLater("PeerInvokeBoot");
                    }
                }
            }
        }
        else{
            // The remaining case is a USER forced-logout or timeout report. An IP is read only for
            // an element that supports the user channel; for the peer a trailing "-PEER" part is
            // cut off, so "abc-PEER" becomes "abc".
            String user=(String)a.getLine().getPropertyValue(SecurityProperty.UID),
                attIp=null,
                peerIp=null;
            if (pairModel.getAttached() != null &&
                   pairModel.getAttached().isSupported(SupportItem.USER_CHANNEL))
               attIp=(String)a.getLine().getPropertyValue(SecurityProperty.REPT_IP);
            if (pairModel.getPeer() != null &&
                   pairModel.getPeer().isSupported(SupportItem.USER_CHANNEL)){
               peerIp=(String)a.getLine().getPropertyValue(SecurityProperty.REPT_IP);
               // index > 0 leaves unchanged a value that begins with "-PEER".
               int index=peerIp.indexOf("-PEER");
               if(index > 0)
                   peerIp=peerIp.substring(0, index);
            }

            try{
                // The logout is this GUI's attached session when the user, the SID and, if known,
                // the IP match; the IP may equal the session CID or this host's address. The
                // status is set to SESSION_CANCELED before disconnecting without logout, since the
                // session is already ended.
                if (user.equals(pairModel.getPair().getAttachedUser()) &&
                    pairModel.getPair().getAttached() != null &&
                    (attIp==null ||
                     pairModel.getPair().getAttached().getISession().getCID().equals(attIp) ||
                     InetAddress.getLocalHost().getHostAddress().equalsIgnoreCase(attIp)) &&
                    a.getSid().equals(pairModel.getPair().getAttached().getTID())){
                    pairModel.getPair().getAttached().getInterface().setConnStatus(NEConnectionStatus.SESSION_CANCELED);
                    disconnect(false);
                    if((((VersionNetworkElement)versionNetworkElement).getTopFrame() != null)&&(((VersionNetworkElement)versionNetworkElement).getTopFrame().isWizardMode()))
                        showDialogLater("CancelledByAdminDuringWizard", new Object[]{a.getSid(), ((VersionNetworkElement)versionNetworkElement).getTopFrame().getWizardPanel().getCurrentWizardName()});
                    else showDialogLater("AttachedCancelledByAdmin");
                }
                else
                    if (user.equals(pairModel.getPair().getPeerUser()) &&
                        pairModel.getPair().getPeer() != null &&
                        (peerIp==null ||
                         InetAddress.getLocalHost().getHostAddress().equalsIgnoreCase(peerIp)) &&
                        a.getSid().equals(pairModel.getPair().getPeer().getTID())){
                        // A peer logout only queues a message and keeps the link. When the
                        // attached element is a COMetaLightNE, the message uses the RT key;
                        // otherwise it uses the CO key.
                        if(((VersionNetworkElement)versionNetworkElement).getTopFrame().isWizardMode())
                            showDialogLater("CancelledByAdminDuringWizard", new Object[]{a.getSid(), ((VersionNetworkElement)versionNetworkElement).getTopFrame().getWizardPanel().getCurrentWizardName()});
                        else if (pairModel.getAttached() instanceof COMetaLightNE)
                            showDialogLater("RTCancelledByAdmin");
                        else showDialogLater("COCancelledByAdmin");
                    }
            } catch (UnknownHostException ex) {
            }
        }
    }

    /**
     * A peer reconnect is never reported as pending.
     */
    public boolean isPeerReconnect() {
    	return false;
    }


    public boolean isLocalReconnect() {
        return eventTimer.isLocalReconnectTimerRunning();
    }


    private void showDialogLater(String keySuffix) {
        showDialogLater(keySuffix, null);
    }


    /**
     * Argument 0 of the message is always the current time, so caller params start at index 1; two
     * params give a three-element array. The text lookup and the tooltip run later on the Swing
     * event thread, which lets TimeOuter call this from its own thread; nothing appears if destroy
     * has cleared the element by then.
     */
    private void showDialogLater(String keySuffix, Object [] params) {
        final Object[] p = new Object [params == null ? 1 : params.length + 1];
        p[0] = GlobalResources.fullYearFormatDate(new Date());
        if (params != null)
            System.arraycopy(params, 0, p, 1, params.length);

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String message = MessageFormat.format(GlobalResources.getLocalString("ConnectionManager.MSG." + keySuffix), p);
                if (versionNetworkElement != null)
                   MessageDialog.showToolTip(message + " ", (VersionNetworkElement)versionNetworkElement);
            }
        });
    }


    public EventTimer getEventTimer() {
        return eventTimer;
    }
    
    /**
     * Ignored after destroy.
     */
    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        if(listenerList!=null)
            listenerList.add(ConnectionStatusListener.class, listener);
    }
    

    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        if(listenerList!=null)
            listenerList.remove(ConnectionStatusListener.class, listener);
    }

    

    /**
     * Thread that wakes every 10 seconds and checks whether the time since lastActivity has
     * reached timeout. The timeout and lastActivity values are read and written under this
     * object's lock.
     */
    private class TimeOuter extends Thread {

        private static final int CHECK_INTERVAL = 10 * 1000;
        private int timeout;
        private boolean isRun;
        private long lastActivity;


        /**
         * Starts the thread at construction with expiry disabled (timeout -1).
         */
        private TimeOuter() {
            super("User idle time monitor");
            timeout = -1;
            isRun = true;
            start();
        }


        public void run() {

            while (isRun) {
                boolean localExpired = false;

                try {
                   // An interrupt only ends the sleep early; the loop keeps running while isRun is
                   // true.
                   sleep(CHECK_INTERVAL);
                } catch (InterruptedException exc) {
                   exc = null;
                }

                long sleepFinish = System.currentTimeMillis();

                // While the process window is visible, the user counts as active.
                if (ProcessWindow.isWindowVisible())
                    reset();

                synchronized (this) {
                    // Example: with a timeout of 60000 and the last activity 70 s before
                    // sleepFinish, 70000 >= 60000, so the session has expired.
                    localExpired = (timeout > 0 && (sleepFinish - lastActivity) >= timeout);
                }

                if (localExpired) {
                    showDialogLater("LocalTimeOutExpired");
                    versionNetworkElement.initiatedDisconnect();
                }
            }
        }


        /**
         * Resetting first makes the new timeout count from now.
         */
        private synchronized void setLocalTimeout(int newTimeout) {
            reset();
            timeout = newTimeout;
        }


        private synchronized void reset() {
            lastActivity = System.currentTimeMillis();
        }


        /**
         * The loop exits after its current sleep; the thread is not interrupted.
         */
        private synchronized void stopTimer() {
            isRun = false;
        }
    }
    
    @Override
    public void startReconnectTimer(boolean initialDelay) {
        getEventTimer().startReconnectTimer(initialDelay);
    }
    
    @Override
    public void stopReconnectTimer() {
    	getEventTimer().stopReconnectTimer();
    }

    
    public void stopPeriodicRefreshTimer(){
    	getEventTimer().stopPeriodicRefreshTimer();
    }


}
