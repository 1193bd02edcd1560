/*
 * Wraps one TL1 connection to a single attached network element and keeps that element's alarm
 * list. The constructor builds a TL1NEInterface over the given transport and registers this pair
 * as its connection-status listener. createMetaLightNe or reconnect then logs in, reads password
 * expiry, version, revision, features and card type, and builds a COMetaLightNE from them. When
 * that interface leaves LOGGED_IN, connectionStatusChanged first notifies this pair's own
 * listeners and then tears down the element and its alarms. Disconnect and close calls made on the
 * Swing event thread are re-posted to the element's TL1 worker. destroy nulls the alarm list and
 * NE interface, so it must be the last call.
 */
package com.taldaTia.metalight;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.commontoversion.IMultiNeAlarmsTableModel;
import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.AlarmsContainer;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IMetaLightPair;
import com.actelis.metalight.RefreshHandler;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.CraftRate;
import com.taldaTia.mlenum.ErrorCode;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.NEModel;
import com.actelis.pcgui.AlarmsManager;
import com.taldaTia.tl1.Animator;
import com.taldaTia.tl1.CommunicationException;
import com.taldaTia.tl1.ConnectionLogger;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.tl1.TL1FileInterface;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.tl1.TL1NetworkInterface;
import com.actelis.tl1.TL1SSHInterface;
import com.actelis.tl1.TL1SerialInterface;
import com.actelis.tl1.TL1TCPInterface;
import com.actelis.util.IPAddress;
import com.actelis.util.MLVersionUtil;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.tl1.TL1ActivityListener;
import com.actelis.version.MLVersion;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.EditPassword;
import com.taldaTia.formatter.properties.EquipmentProperty;
import com.taldaTia.formatter.properties.SWUpgradeProperty;
import com.taldaTia.formatter.properties.SecurityProperty;
import com.taldaTia.formatter.properties.SystemProperty;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.RevType;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.TL1VersionSupport;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.VersionSupport;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.ListenerList;
import com.taldaTia.util.MetaAssistPrs;
import com.taldaTia.version.ProductSupport;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Serves both connection and alarm roles for a single attached element; the peer and RT accessors
 * return null or fixed values.
 */
public class MetaLightPair implements IMetaLightPair, AlarmsContainer,
        ConnectionStatusListener, RefreshHandler {
    /**
     * Holds class-key/listener pairs for both alarm and connection-status listeners;
     * fireAlarmEvent and connectionStatusChanged tell them apart by the key stored before each
     * listener.
     */
    private ListenerList listenerList;

    /**
     * The concrete type of this transport (serial, TCP, SSH or file) decides what each connection
     * getter below returns.
     */
    private TL1NetworkInterface tL1NetworkInterface;
    /**
     * Built over the transport in the constructor and set to null by destroy.
     */
    private TL1NEInterface tL1NEInterface;

    /**
     * Set on every createMetaLightNE run; when true, that run returned without building an
     * element.
     */
    private boolean isNeUserExpired = false;

    /**
     * Reset to false on each createMetaLightNE run and set to true only when the product supports
     * the TL1 version check and the reported TL1 version fails it.
     */
    private boolean isTl1VerMismatch = false;

    /**
     * The single element this pair manages; null until createMetaLightNE succeeds, and cleared
     * again by destroyNE.
     */
    private MetaLightNE metaLightNe;
    private String attachedUser;
    private String attachedPassword;

    /**
     * Raw list of IAlarmCondition objects kept in step by maintainAlarmsList; null after destroy.
     */
    private List alarms;

    /**
     * Written by retrieveFeatures and passed into the COMetaLightNE constructor; when features are
     * not supported it keeps whatever value an earlier run left.
     */
    private Integer hslDensity;
    private IVersionNetworkElement versionNetworkElement;

    /**
     * Registering here is what lets status changes on the NE interface reach
     * connectionStatusChanged.
     */
    public MetaLightPair(TL1NetworkInterface iface, ConnectionLogger logger, IVersionNetworkElement newVersionNetworkElement) {
        this.tL1NetworkInterface = iface;
        this.versionNetworkElement = newVersionNetworkElement;
        this.alarms = new ArrayList();
        this.listenerList = new ListenerList();
        this.tL1NEInterface = new TL1NEInterface(this.tL1NetworkInterface, logger, this.versionNetworkElement);

        this.tL1NEInterface.addConnectionStatusListener(this);
    }

    public void addTL1ActivityListener(TL1ActivityListener l) {
        this.tL1NEInterface.addTL1ActivityListener(l);
    }

    public void removeTL1ActivityListener(TL1ActivityListener l) {
        this.tL1NEInterface.removeTL1ActivityListener(l);
    }

    public void setAnimator(Animator animator) {
        this.tL1NEInterface.setAnimator(animator);
    }

    /**
     * Gives the port name only for a serial transport; every other transport gives null.
     */
    public String getConnectionPort() {
        return this.tL1NetworkInterface instanceof TL1SerialInterface ? 
                ((TL1SerialInterface) this.tL1NetworkInterface).getPortName() : 
                    null;
    }

    public CraftRate getCraftRate() {
        return this.tL1NetworkInterface instanceof TL1SerialInterface ? 
                ((TL1SerialInterface) this.tL1NetworkInterface).getCraftRate() : 
                    null;
    }

    public IPAddress getConnectionIP() {
        return this.tL1NetworkInterface instanceof TL1TCPInterface ? 
                ((TL1TCPInterface) this.tL1NetworkInterface).getHostIP() : null;
    }

    /**
     * True only for a TCP transport that carries a non-null host name.
     */
    public boolean isDNSNameUsed() {
        return this.tL1NetworkInterface instanceof TL1TCPInterface
                && ((TL1TCPInterface) this.tL1NetworkInterface).getHostName() != null;
    }

    public String getConnectionName() {
        return this.tL1NetworkInterface instanceof TL1TCPInterface ? 
                ((TL1TCPInterface) this.tL1NetworkInterface).getHostName() : null;
    }

    /**
     * Serial gives the port name, and TCP or file gives the host address; any other transport
     * falls through to null.
     */
    public String getConnectionAddress() {
        String ret = null;
        if (this.tL1NetworkInterface instanceof TL1SerialInterface)
            ret = ((TL1SerialInterface) this.tL1NetworkInterface).getPortName();
        else if (this.tL1NetworkInterface instanceof TL1TCPInterface)
            ret = ((TL1TCPInterface) this.tL1NetworkInterface).getHostAddress();
        else if (this.tL1NetworkInterface instanceof TL1FileInterface)
            ret = ((TL1FileInterface) this.tL1NetworkInterface).getHostAddress();
        return ret;
    }

    /**
     * A null result means the command was not sent because the interface is not logged in.
     */
    public String executeRawTL1Command(String command) {
        if (this.tL1NEInterface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
            return this.tL1NEInterface.directExecuteCommand(command);
        else
            return null;
    }

    public String executeRawTL1Command(String command, int[] timeouts) {
        if (this.tL1NEInterface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
            return this.tL1NEInterface.directExecuteCommand(command, timeouts);
        else
            return null;
    }

    public String getPeerUser() {
        return "";
    }

    public String getPeerPassword() {
        return "";
    }

    public String getAttachedUser() {
        return this.attachedUser;
    }

    public String getAttachedPassword() {
        return this.attachedPassword;
    }

    /**
     * On the event thread the call is re-posted to the TL1 worker, so the blocking logout and
     * close run off it. Logout is tried when logged in, or when the element uses remote access
     * even if not logged in. A PLNA error is ignored; any other TL1 error is wrapped in
     * InternalSoftwareException, and the close below is then skipped.
     */
    public void disconnect(final boolean logout) {
        if (SwingUtilities.isEventDispatchThread()) {
            versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    disconnect(logout);
                }
            });
        } else {
            DebugUtil.println("MetaLightPair :: disconnect", this.versionNetworkElement.getKey(), 1);
            if (logout) {
                try {
                    if (this.tL1NEInterface.getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN))
                        this.tL1NEInterface.logout();
                    else if(this.versionNetworkElement.isRemoteAccess())
                        this.tL1NEInterface.logout();
                } catch (TL1ErrorException exc) {
                    if (exc.getTL1Error().getErrorCode() != ErrorCode.PLNA)
                        throw new InternalSoftwareException("Failed to logout from attached: " + exc);
                }
            }
            // Close failures are only printed, so this branch never throws from the close step.
            try{
                this.tL1NEInterface.close();
            }catch(Exception exc) {
                DebugUtil.println("MetaLightPair::disconnect - Exception :: ");
                exc.printStackTrace();
            }
        }
    }

    /**
     * With logout, only the logout is tried and any exception is dropped; without logout, only
     * close is called.
     */
    public void closeAttached(final boolean logout) {
        DebugUtil.println("MetaLightPair::closeAttached", this.versionNetworkElement.getKey(), 1);
        if (SwingUtilities.isEventDispatchThread()) {
            versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    closeAttached(logout);
                }
            });
        } else {

            if (logout) {
                try {
                    this.tL1NEInterface.logout();
                } catch (Exception exc) {
                    // Ignore it
                }
            } else
                this.tL1NEInterface.close();

        }
    }

    /**
     * Re-posts itself to the TL1 worker when called on the event thread; on any other thread the
     * call has no effect.
     */
    public void closePeer(final boolean logout) {
        if (SwingUtilities.isEventDispatchThread()) {
            versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    closePeer(logout);
                }
            });
        } else {
        }
    }

    /**
     * Only a TCP transport takes the new address, as its string form; newIPAddress must be
     * non-null in that case.
     */
    public void setIPAddress(IPAddress newIPAddress) {
        if (this.tL1NetworkInterface instanceof TL1TCPInterface)
            ((TL1TCPInterface) this.tL1NetworkInterface).setHostParams(newIPAddress.toString());
    }

    public void setCraftRate(CraftRate newRate) {
        if (this.tL1NetworkInterface instanceof TL1SerialInterface)
            ((TL1SerialInterface) this.tL1NetworkInterface).setCraftRate(newRate);
    }

    public TL1NEInterface getTL1NEInterface() {
        return this.tL1NEInterface;
    }

    /**
     * getCO derives from metaLightNe, so this gives the interface status only while the current
     * element is a COMetaLightNE, and null otherwise.
     */
    public NEConnectionStatus getCOStatus() {
        ICOMetaLightNE co = getCO();
        if (co != null)
            if (co == this.metaLightNe)
                return this.tL1NEInterface.getConnectionStatus();

        return null;
    }

    /**
     * getRT returns null, so this method returns null on every call.
     */
    public NEConnectionStatus getRTStatus() {
        MetaLightNE rt = getRT();
        if (rt != null)
            if (rt == this.metaLightNe)
                return this.tL1NEInterface.getConnectionStatus();

        return null;
    }

    public NEConnectionStatus getPeerStatus() {
        return NEConnectionStatus.NOT_CONNECTED;
    }

    /**
     * The argument is ignored; the attached interface status is returned.
     */
    public NEConnectionStatus getPeerStatus(IMetaLightNE other) {
        return this.tL1NEInterface.getConnectionStatus();
    }

    public NEConnectionStatus getAttachedStatus() {
        return this.tL1NEInterface.getConnectionStatus();
    }

    /**
     * Credentials are stored before connecting so that reconnect can reuse them. If
     * createMetaLightNE throws, the field keeps its old element; if the password has expired, the
     * field becomes null.
     */
    public MetaLightNE createMetaLightNe(String user, String pass) {
        this.attachedUser = user;
        this.attachedPassword = pass;
        this.metaLightNe = createMetaLightNE(this.tL1NEInterface, user, pass);
        return this.metaLightNe;
    }

    public boolean isAttached() {
        return true;
    }

    /**
     * Rebuilds the element with the stored credentials. Nothing propagates: a
     * CommunicationException is logged as "not yet" so a later attempt can retry, and any other
     * exception is printed.
     */
    public void reconnect() {
        DebugUtil.println("MetaLightPair: reconnect (Attached) ... (net_iface.isConnected() = "
                + this.tL1NetworkInterface.isConnected() + ")", this.versionNetworkElement.getKey(), 2);
        try {
            DebugUtil.println("MetaLightPair: Calling createNE (Attached) ... ", this.versionNetworkElement.getKey(), 2);
            //If this request call from EMS launch:
            if (((VersionNetworkElement) versionNetworkElement).getTopFrame().isEMSLaunch()) {
                // When launched from EMS and an account is found, its CO password replaces the
                // stored one before login.
                MetaAssistPrs prs = new MetaAssistPrs();
                if (prs.getMaAccount() != null) {
                    this.attachedPassword = prs.getMaAccount().getPasswordCo();
                    DebugUtil.println("MetaLightPair: file found", this.versionNetworkElement.getKey(), 2);
                }
            }
            this.metaLightNe = createMetaLightNE(this.tL1NEInterface, this.attachedUser, this.attachedPassword);
            DebugUtil.println("MetaLightPair: reconnect (Attached): OK", this.versionNetworkElement.getKey(), 2);
        } catch (CommunicationException exc) {
            // temporary failure - still in reconnection process - ignore it
            // now
            // later we shall try, again and again, to reconnect
            DebugUtil.println("MetaLightPair: reconnect (Attached): Not Yet", this.versionNetworkElement.getKey(), 2);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Order matters: the buffer is cleared and the listener is removed and re-added, so this pair
     * is not registered twice. Then the transport is reconnected if needed and the user logged in,
     * and the NE is queried before the element is built.
     */
    private MetaLightNE createMetaLightNE(TL1NEInterface iface, String user, String passwd) {
        iface.clearEventBuffer();

        iface.removeConnectionSttausListener(this);
        iface.addConnectionStatusListener(this);

        if (!iface.isConnected())
            iface.reconnect();

        // The reconnect timer is stopped only after a fresh login, so an already logged-in
        // interface leaves it untouched.
        if (iface.getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {
            iface.login(user, passwd);
            ((VersionNetworkElement) this.versionNetworkElement).getConnectionManager().stopReconnectTimer();
        }

        String rev = null, tl1Ver = null;
        NodeConfig cfg = null;
        MLVersion mlVer = null;
        String feat = null;
        CardType sduType = null;
        try {
            // Expiry is checked first: an expired user returns null before any version queries
            // run.
            isNeUserExpired = isPasswordExpired(iface);
            if (isNeUserExpired)
                return null;
            // mlVer feeds the ProductSupport checks in the later retrievals, so it must be read
            // first; if it comes back null, those helpers throw a NullPointerException, which the
            // next catch handles.
            mlVer = retrieveVersion(iface);
            String[] response = retrieveRevision(mlVer, iface);
            rev = response[0];
            tl1Ver = response[1];
            feat = retrieveFeatures(mlVer, iface);
            sduType = retrieveCType(mlVer, iface);
        } catch (RuntimeException exc) {
            DebugUtil.printStackTrace(exc, 2);
            iface.close();
            iface.clearEventBuffer();
            throw exc;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An unsupported revision closes the interface and throws before any element is built.
        if (!VersionSupport.isSupportedVersion(rev)) {
            iface.close();
            iface.clearEventBuffer();
            throw new VersionSupport.UnsupportedVersionException(rev, VersionSupport.getMetaASSISTRelease(), null, false);
        }

        MetaLightNE ne = null;

        ne = new COMetaLightNE(iface, this, mlVer, rev, feat, sduType, tl1Ver, hslDensity);

        // The first matching model check wins, and any model not matched falls back to "50".
        String chassis;
        if (((COMetaLightNE) ne).getProductSupport().isModel50())
            chassis = "50";
        else if (((COMetaLightNE) ne).getProductSupport().isModel1000())
            chassis = "1000";
        else if (((COMetaLightNE) ne).getProductSupport().isModel2300())
            chassis = "2000";
        else if (((COMetaLightNE) ne).getProductSupport().isModel100())
            chassis = "100";
        else
            chassis = "50";

        this.versionNetworkElement.setCommonNetworkElementProductNeModel(((COMetaLightNE) ne).getModel().toString(), chassis);

        // If refresh fails, the half-built element is destroyed (alarms cleared, listener removed)
        // before the interface is closed and the error rethrown.
        try {
            ne.allowNonStandardReports();
            ne.refresh();
        } catch (RuntimeException exc) {
            destroyNE(ne);
            iface.close();
            iface.clearEventBuffer();
            throw exc;
        }

        // The mismatch flag is set only when the product supports TL1_VER and the reported TL1
        // version is not accepted for this model; with REV-based revision retrieval, tl1Ver is
        // null here.
        this.isTl1VerMismatch = false;
        ProductSupport ps = new ProductSupport(this.getModel(mlVer), this.getMajorVersion(mlVer), 0, null, null);
        if (ps.isSupported(SupportItem.TL1_VER))
            if (!TL1VersionSupport.isSupportedVersion(this.getModel(mlVer), tl1Ver))
            this.isTl1VerMismatch = true;

        ne.updateVersionToMetaLIGHTLog();

        return ne;

    }

    /**
     * Removing the listener means status changes on that interface stop reaching this pair until
     * createMetaLightNE adds it again. The field is cleared only when it holds this same element.
     */
    private void destroyNE(MetaLightNE ne) {
        if (ne != null) {
            ne.destroyMetaLightNE();
            destroyAlarmsList(ne);
            ne.getInterface().removeConnectionSttausListener(this);
            if (ne == this.metaLightNe)
                this.metaLightNe = null;
        }
    }

    /**
     * Alarms are wiped globally when no CO key is set, when this element is the CO, or when it is
     * the only element on the tree. The event fires even when ne is null.
     */
    private void destroyAlarmsList(MetaLightNE ne) {
        if (ne != null && ne.getInterface() != null && this.alarms != null) {
            AlarmsManager.getInstance().clearAlarms(ne.getNEKey());

            if (GlobalResources.getCOkey() == null || ne.getNEKey().equals(GlobalResources.getCOkey())
                    || GlobalResources.getCommonLinksTreePanel().getElementsCountOnTree() == 1) {
                AlarmsManager.getInstance().removeAllAlarms();
                GlobalResources.getComTopFrame().getMultiNeAlarmStatusPanel().destroyAlarms();
                com.actelis.pcgui.GlobalResources.clearMultiNeAlarmModel();
            }

            // The whole local list is cleared unless a different, logged-in current element
            // remains; in that case only alarms whose entity belongs to the current element are
            // kept.
            if (ne.isAttached() || this.metaLightNe == null
                    || this.metaLightNe.getConnectionStatus() != NEConnectionStatus.LOGGED_IN)
                this.alarms.clear();
            else {
                // Leave only attached alarms
                for (int i = 0; i < this.alarms.size(); i++) {
                    IAlarmCondition cond = (IAlarmCondition) this.alarms.get(i);
                    if (((ConfigurableAgentEntity) cond.getEntity()).getMetaLightNE() != this.metaLightNe) {
                        // The index steps back after each removal so the shifted element is not
                        // skipped: removing slot 2 of 5 sets i to 1, and the loop's increment
                        // rechecks slot 2.
                        this.alarms.remove(i--);
                    }
                }
            }
        }
        // The multi-element alarms table model is reset only if one already exists.
        IMultiNeAlarmsTableModel multiNeAlarmsModel = GlobalResources.getComTopFrame().getMultiNeAlarmsTableModel();
        if (multiNeAlarmsModel != null) {
            GlobalResources.getComTopFrame().setMultiNeAlarmsTableModel();
        }
        fireAlarmEvent();
    }

    public IMetaLightNE getAttached() {
        return this.metaLightNe;
    }

    public IMetaLightNE getPeer() {
        return null;
    }

    public IMetaLightNE getPeer(IMetaLightNE other) {
        return (MetaLightNE)getPeer();
    }

    public ICOMetaLightNE getCO() {
        if (this.metaLightNe instanceof COMetaLightNE)
            return (COMetaLightNE) this.metaLightNe;
        else
            return null;
    }

    public RTMetaLightNE getRT() {
        return null;
    }

    /**
     * Internal state maintenance runs on every call, including for the file transport, but the
     * element is refreshed only when it exists and its interface is logged in.
     */
    public void doRefreshHandle() {
        this.tL1NEInterface.maintainInrernalStateIteration();
        if(this.tL1NetworkInterface instanceof TL1FileInterface)
            return;
        if (this.metaLightNe != null) {
            if (this.tL1NEInterface != null && this.tL1NEInterface.getConnectionStatus().equals(NEConnectionStatus.LOGGED_IN)) {
                this.metaLightNe.doRefreshHandle();
            }
        }
    }

    /**
     * Matches by identity, so any element other than the current one gets null.
     */
    public String getUser(IMetaLightNE ne) {
        if (ne == this.metaLightNe)
            return this.attachedUser;
        else
            return null;
    }

    public String getUser() {
        return this.attachedUser;
    }

    public String getPassword(IMetaLightNE ne) {
        if (ne == this.metaLightNe)
            return this.attachedPassword;
        else
            return null;
    }

    public String getPassword() {
        return this.attachedPassword;
    }

    /**
     * The stored and interface passwords are updated only after the EDIT command returns; if it
     * throws, both keep the old value.
     */
    public void editAttachedPasswordAfterExpired(String oldPassword, String newPassword) {
        MetaLightCommand cmd = new EditPassword(getAttachedUser(), oldPassword, newPassword);
        tL1NEInterface.executeCommand(cmd.createTL1Command());
        tL1NEInterface.setPassword(newPassword);
        this.setAttachedPassword(newPassword);
    }
/**
 * we don't used
 * @param oldPassword
 * @param newPassword
 */
    public void editPeerPasswordAfterExpired(String oldPassword, String newPassword) {
    }

    /**
     * The password is stored only for the current element, compared by identity.
     */
    public void setPassword(IMetaLightNE ne, String newPass) {
        if (ne == this.metaLightNe)
            this.attachedPassword = newPass;
    }

    void setAttachedPassword(String newPass) {
        this.attachedPassword = newPass;
    }

    /**
     * Computes a diff instead of replacing the list. Removed holds this entity's stored conditions
     * that are absent from the new list; added holds any new condition not yet stored, with
     * matching done by equals. Example: stored [A, B] for entity e and new [B, C] give removed [A]
     * and added [C], leaving [B, C]. The alarm manager is told about both sets under the element
     * key, and the event fires only when either set is non-empty.
     */
    public void maintainAlarmsList(java.util.List alarms, CAgentEntity entity) {
        java.util.ArrayList added = new ArrayList(), removed = new ArrayList();
        int i;

        // update internal list
        for (i = 0; i < this.alarms.size(); i++) {
            IAlarmCondition cond = (IAlarmCondition) this.alarms.get(i);
            if (cond.getEntity() == entity && !alarms.contains(cond))
                removed.add(cond);
        }

        for (i = 0; i < alarms.size(); i++) {
            IAlarmCondition cond = (IAlarmCondition) alarms.get(i);
            if (!this.alarms.contains(cond))
                added.add(cond);
        }

        this.alarms.addAll(added);
        this.alarms.removeAll(removed);

        AlarmsManager.getInstance().addAlarms(getNetworkElement().getKey(), added);
        AlarmsManager.getInstance().removeAlarms(getNetworkElement().getKey(), removed);

        if (added.size() != 0 || removed.size() != 0)
            fireAlarmEvent();

    }

    /**
     * Fires the Alarm event
     */
    private void fireAlarmEvent() {
        // Listeners sit at odd indexes after their class key, and the walk from the end notifies
        // the most recently added listener first.
        AlarmListEvent evt = new AlarmListEvent(this);
        if (this.listenerList != null) {
            Object[] listeners = this.listenerList.getListenerList();

            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == AlarmListListener.class) {
                    ((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
                }
            }
        }

    }

    public int getAlarmsCount() {
        return this.alarms.size();
    }

    /**
     * Each stored element must be an AlarmCondition, or this cast throws ClassCastException.
     */
    public IAlarmCondition getAlarmConditionAt(int index) {
        return (AlarmCondition) this.alarms.get(index);
    }

    public void addAlarmListListener(AlarmListListener listener) {
        this.listenerList.add(AlarmListListener.class, listener);
    }

    public void removeAlarmListListener(AlarmListListener listener) {
        this.listenerList.remove(AlarmListListener.class, listener);
    }

    /**
     * Reads EXP_SECU from the first response line. A NullPointerException while reading is treated
     * as not expired; an empty response instead throws an index error, which createMetaLightNE
     * handles through its runtime-failure path.
     */
    private boolean isPasswordExpired(TL1NEInterface iface) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER);
        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
        boolean passwordExpired = false;
        try {
            passwordExpired = ((BoolYN) resp.getLines()[0]
                    .getPropertyValue(SecurityProperty.EXP_SECU)).booleanValue();
        } catch (NullPointerException ex) {
            return false;
        }
        return passwordExpired;
    }

    public boolean isNeUserExpired() {
        return this.isNeUserExpired;
    }

    /**
     * Waits two seconds, then sends RTRV-NETYPE and keeps the first four characters of REV. If the
     * response has no lines, null is returned; a lookup that finds no version throws
     * UnsupportedVersionException.
     */
    private MLVersion retrieveVersion(TL1NEInterface iface) throws Exception{
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE);
        try {
            Thread.sleep(2000); // sleep for 2 seconds.
        } catch (Exception e) {

        }
        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
        MLVersion mlVer = null;
        if(resp.getLines().length > 0)
        {
            String ver = (String) resp.getLines()[0].getPropertyValue(SystemProperty.REV);
            ver = ver.substring(0, 4);
            String model = resp.getLines()[0].getPropertyValue(SystemProperty.MODEL).toString();
            mlVer = MLVersionUtil.getMLVersion(model, ver);
            // For ML58N a second NETYPE query with the MA modifier is sent and its answer replaces
            // the first one; if that query fails, an MLVersion is built directly from the last
            // model and revision read.
            if (model.equals(NEModel.ML58N.getValue())) {
                try {
                    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.NETYPE, CommandModifier.MA);
                    resp = iface.executeCommand(cmd.createTL1Command());
                    ver = (String) resp.getLines()[0].getPropertyValue(SystemProperty.REV);
                    ver = ver.substring(0, 4);
                    model = resp.getLines()[0].getPropertyValue(SystemProperty.MODEL).toString();
                    mlVer = MLVersionUtil.getMLVersion(model, ver);
                } catch (Exception e) {
                    return new MLVersion(model, ver);
                }
            }

            if(mlVer == null){
                throw new VersionSupport.UnsupportedVersionException(MLVersion.createMLVersionString(model, ver), VersionSupport.getMetaASSISTRelease(), null, false);
            }
        }

        return mlVer;
    }
    
    public String retrieveBannerWarning(TL1NEInterface iface) {
    	return ""; 
    }

    /**
     * Besides returning FEAT, this sets hslDensity, which is why it runs before the element is
     * built.
     */
    private String retrieveFeatures(MLVersion mlVer, TL1NEInterface iface) {
        ProductSupport ps = new ProductSupport(this.getModel(mlVer), this.getMajorVersion(mlVer), 0, null, null);
        if (ps.isSupported(SupportItem.SUPPORTED_FEATURES)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT);
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            this.hslDensity = (Integer) resp.getLines()[0].getPropertyValue(SystemProperty.HSLDENSITY);
            return (String) resp.getLines()[0].getPropertyValue(SystemProperty.FEAT);
        } else
            return null;
    }

    /**
     * Returns the revision at index 0 and the TL1 version at index 1; with REV support the first
     * RUNNING line is used, and both entries are null when none is found.
     */
    private String[] retrieveRevision(MLVersion mlVer, TL1NEInterface iface) {
        String[] response = new String[2];
        ProductSupport ps = new ProductSupport(this.getModel(mlVer), this.getMajorVersion(mlVer), 0, null, null);
        if (ps.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.REV);
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            for (int i = 0; i < resp.getLines().length; i++) {
                if (resp.getLines()[i].getPropertyValue(SWUpgradeProperty.REV_TYPE) == RevType.RUNNING) {
                    response[0] = (String) resp.getLines()[i].getPropertyValue(SWUpgradeProperty.SWVER);
                    response[1] = null;
                    return response;
                }
            }
            return response;
        } else {
            // Without REV support, both the current software and the TL1 version come from the
            // first line of RTRV-SW.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW);
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            response[0] = (String) resp.getLines()[0].getPropertyValue(com.taldaTia.formatter.properties210.SWUpgradeProperty.CURRENTSW);
            response[1] = (String) resp.getLines()[0].getPropertyValue(com.taldaTia.formatter.properties210.SWUpgradeProperty.TL1VER);
            return response;
        }
    }

    /**
     * The card type is queried only when MLxx_CARD is not supported, and only for the first SDU
     * instance; otherwise null is returned.
     */
    private CardType retrieveCType(MLVersion mlVer, TL1NEInterface iface) {
        ProductSupport ps = new ProductSupport(this.getModel(mlVer), this.getMajorVersion(mlVer), 0, null, null);
        if (!ps.isSupported(SupportItem.MLxx_CARD)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
            cmd.setAID(EQPTAid.SDU(1)); // Get info of first SDU instance
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            return (CardType) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
        } else
            return null;
    }

    /**
     * Splits mlVer's string at its last hyphen: for "ABC-4.1" the model is NEModel.valueOf("ABC"),
     * and getMajorVersion gives 4.1. The prefix must name an NEModel constant, or valueOf throws
     * IllegalArgumentException.
     */
    private NEModel getModel(MLVersion mlVer) {
        String modelAndMajorBuild = mlVer.toString();
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");
        return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
    }

    private double getMajorVersion(MLVersion mlVer) {
        String modelAndMajorBuild = mlVer.toString();
        int majorLoc = modelAndMajorBuild.lastIndexOf("-");

        return Double.valueOf(modelAndMajorBuild.substring(majorLoc + 1, modelAndMajorBuild.length()));
    }

    /**
     * Parses the text after the first slash, so "4.1/12" gives 12; with no slash, indexOf returns
     * -1 and the whole string is parsed.
     */
    private int getMinorVersion(String rev) {
        int minorLoc = rev.indexOf("/");
        return Integer.valueOf(rev.substring(minorLoc + 1, rev.length()));
    }

    /**
     * Reads NODECONFIG from the first line of RTRV-SYS.
     */
    private NodeConfig retrieveConfig(TL1NEInterface iface) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS);
        TL1Response resp = iface.executeCommand(cmd.createTL1Command());
        return (NodeConfig) resp.getLines()[0].getPropertyValue(SystemProperty.NODECONFIG);
    }

    // ****************** ConnectionStatusListener implementation
    // ********************
    /**
     * Called when connecion status of one of the connections changes
     * 
     * @param evt -
     *            holds event data such as componnet which changes its status,
     *            old status and new status
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt) {
        // A Throwable from any listener goes to ExcHandler and stops the remaining listeners. The
        // element is destroyed only when the old status was LOGGED_IN and the source is this
        // pair's own NE interface.
        DebugUtil.println("MetaLightPair: connectionStatusChanged " + evt, this.versionNetworkElement.getKey(), 2);
        Object[] listeners = this.listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        try {
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ConnectionStatusListener.class) {
                    ((ConnectionStatusListener) listeners[i + 1]).connectionStatusChanged(evt);
                }
            }
        } catch (Throwable exc) {
            new ExcHandler().handle(exc);
        }
        if (evt.getOldStatus() == NEConnectionStatus.LOGGED_IN && evt.getSource() == this.tL1NEInterface)
            destroyNE(this.metaLightNe);
    }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        this.listenerList.add(ConnectionStatusListener.class, listener);
    }

    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        if (this.listenerList != null)
            this.listenerList.remove(ConnectionStatusListener.class, listener);
    }

    /**
     * A file transport also counts as TCP here.
     */
    public boolean isTCPConnection() {
        return this.tL1NetworkInterface instanceof TL1TCPInterface || this.tL1NetworkInterface instanceof TL1FileInterface;
    }
    public boolean isSSHConnection() {
        return this.tL1NetworkInterface instanceof TL1SSHInterface;
    }
    public boolean isSerialConnection() {
        return this.tL1NetworkInterface instanceof TL1SerialInterface;
    }

    public boolean isConnected() {
        return this.tL1NetworkInterface.isConnected();
    }

    /**
     * Closes the raw transport directly, bypassing the NE interface and its logout.
     */
    public void closeConnection() {
        if (this.tL1NetworkInterface.isConnected())
            this.tL1NetworkInterface.close();

    }

    /**
     * Returns true, if alarms list functionality is disabled because of
     * mismatch between TL1 version of the NE and TL1 version of the MetaAssist
     * 
     * @return
     */
    public boolean isTl1VerMismatch() {
        return this.isTl1VerMismatch;
    }

    /**
     * The element's alarms are cleared first. When it is the only element on the tree, all alarms
     * are wiped, the physical tab is selected and tab 1 is disabled. After this the alarm list and
     * NE interface are null, so the pair cannot be reused.
     */
    public void destroy() {
        System.out.println("MetalightPair Destroy");
        if (this.metaLightNe != null) {
            AlarmsManager.getInstance().clearAlarms(this.metaLightNe.getNEKey());
            if (GlobalResources.getCommonLinksTreePanel().getElementsCountOnTree() == 1) {
                AlarmsManager.getInstance().removeAllAlarms();
                com.actelis.pcgui.GlobalResources.clearMultiNeAlarmModel();
                GlobalResources.getComTopFrame().selectPhysicalTab();
                GlobalResources.getComTopFrame().setTabEnabled(1, false);
           }
        }
        if (this.alarms != null) {
            // This clears alarms again, keyed by the element's TID rather than by the key used
            // above.
            AlarmsManager.getInstance().clearAlarms(getNetworkElement().getTid());
            this.alarms.clear();
            this.alarms = null;
        }
        this.tL1NEInterface.destroy();
        this.tL1NEInterface = null;
    }

    public IVersionNetworkElement getNetworkElement() {
        return this.versionNetworkElement;
    }

    public String getConnectionRemote() {
        return this.tL1NetworkInterface instanceof TL1TCPInterface ? 
                ((TL1TCPInterface) this.tL1NetworkInterface).getHostName() : null;
    }

}
