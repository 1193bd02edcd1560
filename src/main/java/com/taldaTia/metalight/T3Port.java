package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IPort;
import com.taldaTia.metalight.event.AccessibilityEvent;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.OperateLoopBack;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.ReleaseLoopBack;
import com.taldaTia.formatter.properties.LoopbackProperty;
import com.taldaTia.formatter.properties.T3PortProperty;
import com.taldaTia.mlenum.DS3FormatSignal;
import com.taldaTia.mlenum.DS3LBO;
import com.taldaTia.mlenum.DS3LineCode;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.LpbkType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * T3Port represents a T3 port of a <code>MetaLightNE</code>, identified by an aid
 * of type <code>DSFacilityAid.T3(portIndex)</code>. In channelized mode the port
 * carries 28 T1 channels.
 */
public class T3Port extends AlarmedAgentEntity implements IPort, DSFacility, PerformanceMonitoredEntity,
                                                          AutonomousClient {

    /**
     * Shared by all instances: maps each T3PortProperty to the reflective Field written by
     * addSetCall.
     */
    protected static HashMap properties = new HashMap();
    private PerformanceMonitoring pm;
    private int portIndex;
    private DS3FormatSignal ftm;
    private DS3LineCode lineCode;
    private DS3LBO lbo;
    private LpbkType lpbkType;
    private BoolYN ATMScrambler;
    private BoolYN ATMHECCOSet;
    private Boolean prevIsEnabled;

    static {
        try {
            // The names must match the declared fields exactly; a mismatch makes class loading
            // fail with InternalSoftwareException.
            associateProperty(T3PortProperty.LPBKTYPE, "lpbkType");
            associateProperty(T3PortProperty.FMT, "ftm");
            associateProperty(T3PortProperty.LINECODE, "lineCode");
            associateProperty(T3PortProperty.LBOSET, "lbo");
            associateProperty(T3PortProperty.ATMSCRAMBLER, "ATMScrambler");
            associateProperty(T3PortProperty.ATMHECCOSET, "ATMHECCOSet");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the T3Port fields not found");
        }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
        Field field = T3Port.class.getDeclaredField(fieldName);
        // The fields are private, so access is opened once here for reflective reads and writes.
        field.setAccessible(true);
        properties.put(prop, field);
    }

    /**
     * Constructs a new <code>T3Port</code> with index and an instance of <code>MetaLightNE</code>
     * as arguments representing the TL1 managed device.
     * @param portIndex the Port's aid enumeration.
     * @param ne the manage <code>MetaLightNE</code> instance.
     */
    public T3Port(int portIndex, MetaLightNE ne) {
        super(DSFacilityAid.T3(portIndex), ne);
        this.portIndex = portIndex;
        pm = new PerformanceMonitoring(this, ne);
        // Registering in the constructor requires destroy() to unregister, or the dispatcher keeps
        // the port alive.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * {@inheritDoc}
     */
    public void destroy() {
        // Unregister first, so no autonomous message reaches a port being destroyed.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    /**
     * {@inheritDoc}
     */
    public boolean accept(TL1Autonomous message) {
        // Accepts any T3 event report from this NE's TID, with no check against this port's aid.
        return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.EVT_T3;
    }

    /**
     * {@inheritDoc}
     */
    public void notifyNewAutonomous(TL1Autonomous message) {
        refreshAlarms();
    }

    /**
     * Returns the index of <code>T3Port</code> instance on the NE.
     * @return int instance of index
     */
    public int getPortIndex() {
        return portIndex;
    }

    /**
     * Returns <code>true</code> if the port is in loopback.
     * Available only if refresh() was called already.
     * @return boolean
     */
    public boolean isLoopback() {
        return lpbkType != null;
    }

    /**
     * Returns the type of loopback that the port is in, or <code>null</code> if port is not in loopback.
     * The information about the port's loopback is available only after refresh() called.
     * @return LpbkType
     */
    public LpbkType getLoopbackType() {
        return lpbkType;
    }

    /**
     * Returns the frame format of DS3.
     * The information about the port's frame format is available only after refresh() called.
     * @return DS3FormatSignal
     */
    public DS3FormatSignal getFTM() {
        return ftm;
    }

    /**
     * Returns line build out type.
     * The information about the port's line build out type is available only after refresh() called.
     * @return DS3LBO
     */
    public DS3LBO getLBOSet() {
        return lbo;
    }

    /**
     * Returns the line code of DS3 Port.
     * The information about the port's line code is available only after refresh() called.
     * @return DS3LineCode
     */
    public DS3LineCode getLineCode() {
        return lineCode;
    }

    /**
     * Channel indexes run from 1 to 28, as used by the callers below; the lookup result is cast
     * without a null check.
     */
    public T1Channel getT1Channel(int channel_idx) {
        return (T1Channel) getMetaLightNE().getEntity(DSFacilityAid.T1(portIndex, channel_idx));
    }

    /**
     * Returns <code>true</code> if ATM Scrambler is used, <code>false</code> otherwise,
     * or <code>null</code> if unknown.
     * The information about the port's ATM Scrambler is available only after refresh() called.
     * @return Boolean
     */
    public Boolean getATMScrambler() {
        // Tri-state: null means the value has not been read from the device yet.
        return ATMScrambler != null ? ATMScrambler.toBoolean() : null;
    }

    /**
     * Returns <code>true</code> if ATM HEC coset is used, <code>false</code> otherwise,
     * or <code>null</code> if unknown.
     * The information about the port's ATM HEC Coset is available only after refresh() called.
     * @return Boolean
     */
    public Boolean getATMHECCOSet() {
        return ATMHECCOSet != null ? ATMHECCOSet.toBoolean() : null;
    }

    /** {@inheritDoc} */
    public void setATMScrambler(boolean scrambler) {
        // Stored as BoolYN, matching the field type registered for ATMSCRAMBLER.
        addSetCall((Field) properties.get(T3PortProperty.ATMSCRAMBLER), BoolYN.valueOf(scrambler));
    }

    /** {@inheritDoc} */
    public void setATMHECCOSet(boolean atmheccoset) {
        addSetCall((Field) properties.get(T3PortProperty.ATMHECCOSET), BoolYN.valueOf(atmheccoset));
    }

    /** {@inheritDoc} */
    public void setFTM(DS3FormatSignal ftm) {
        addSetCall((Field) properties.get(T3PortProperty.FMT), ftm);
    }

    /** {@inheritDoc} */
    public void setLineCode(DS3LineCode lineCode) {
        addSetCall((Field) properties.get(T3PortProperty.LINECODE), lineCode);
    }

    /** {@inheritDoc} */
    public void setLBOSet(DS3LBO lbo) {
        addSetCall((Field) properties.get(T3PortProperty.LBOSET), lbo);
    }

    /** {@inheritDoc} */
    public void activateLoopback(LpbkType type) {
        MetaLightCommand cmd = new OperateLoopBack((DSFacilityAid) getAid());
        cmd.setProperty(LoopbackProperty.LPBKTYPE, type);
        try {
            // The finally block refreshes even on failure, so the cached loopback state follows
            // the device.
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            refresh();
        }
    }

    /** {@inheritDoc} */
    public void releaseLoopback() {
        MetaLightCommand cmd = new ReleaseLoopBack((DSFacilityAid) getAid());
        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            refresh();
        }
    }

    /**
     * {@inheritDoc}
     */
    public Map getProperties() {
        return properties;
    }

    /**
     * Returns string representation of <code>T3Port</code>. Port
     * string information contains it's status and alarms.
     * @return String representation of the Port.
     */
    public String toString() {
        return getAid() + ": " + (isDisabled() ? "DISABLED" : ("  FTM='" + ftm + "' LBO='" + lbo + "' CLine Code='" + lineCode + "' Loop Back='" + (lpbkType == null ? "NONE" : lpbkType.toString()) + "' Alarm Status='" + getAlarmStatus() + "'" + (getAlarmsCount() == 0 ? " No Alarms" : ("\n" + super.toString()))));
    }

    /**
     * {@inheritDoc}
     */
    protected void updateEnabledState(boolean isEnabled) {
        // In channelized mode a change of the port state is propagated
        // to its 28 T1 channels
        boolean oldState = isEnabled();
        super.updateEnabledState(isEnabled);
        // Channels are updated only in channelized mode and only on a real state change, so
        // repeated calls with the same state fire no events.
        if (getMetaLightNE().getSystemParams().getDS3Type() ==
            DS3Type.CHANN && oldState != isEnabled()) {
            // Sized for the 28 T1 channels; slot i-1 holds channel i.
            AgentEntity list[] = new AgentEntity[28];
            for (int i = 1; i <= 28; i++) {
                T1Channel channel = getT1Channel(i);
                channel.updateEnabledState(isEnabled);
                channel.manageEvents();
                channel.setAccessble(isEnabled());
                list[i - 1] = channel;
            }
            // One accessibility event carries all 28 channels instead of one event per channel.
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
        }
    }

    /**
     * Returns String as the class of entity's value
     */
    public Class getSSTClass() {
        return String.class;
    }

    /**
     * When the port is disabled, the enabled connections associated with it
     * (or with its T1 channels in channelized mode) are disabled as well.
     */
    protected void doUpdateAgent() {
        Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
        // enter and delete are both false when the transaction does not touch enabled, which is
        // the null case below.
        boolean enter = enable_obj != null && enable_obj.booleanValue();
        boolean delete = enable_obj != null && !enable_obj.booleanValue();
        if (enter) {
            // Records the state before the transaction: enabling means it was disabled, and
            // disabling means it was enabled.
            prevIsEnabled = Boolean.FALSE;
        } else if (delete) {
            prevIsEnabled = Boolean.TRUE;
            if ((getMetaLightNE()) instanceof COMetaLightNE) {
                // In channelized mode each connection is keyed by a T1 channel aid (1..28), so the
                // loop disables each active one.
                if (getMetaLightNE().getSystemParams().getDS3Type()==DS3Type.CHANN) {
                    for(int i = 0; i < 28; i++) {
                        if (((COMetaLightNE) getMetaLightNE()).getConnection(DSFacilityAid.T1(getPortIndex(), i +1)).isEnabled()) {
                            ((COMetaLightNE) getMetaLightNE()).getConnection(DSFacilityAid.T1(getPortIndex(), i +1)).setEnabled(false);
                            ((COMetaLightNE) getMetaLightNE()).getConnection(DSFacilityAid.T1(getPortIndex(), i +1)).updateAgent();
                        }
                    }
                }
                else {
                    // In unchannelized mode the single connection is keyed by the port's own aid.
                    if (((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid) getAid()).isEnabled()) {
                        ((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid) getAid()).setEnabled(false);
                        ((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid) getAid()).updateAgent();
                    }
                }
            }
        } else {
            prevIsEnabled = null; 
        }
        // Connections are disabled and pushed first, so the port is never disabled under an active
        // connection.
        super.doUpdateAgent();
    }

    /**
     * {@inheritDoc}
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return pm;
    }

    /**
     * {@inheritDoc}
     */
    public void refresh(boolean refreshAlarms) {
        super.refresh(refreshAlarms);
        // PM counters are refreshed only on products that report PM support.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM)) {
            this.getPerformanceMonitoring().refresh();
        }
    }
}
