package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IPort;
import com.taldaTia.mlenum.AutonomousReport;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.OperateLoopBack;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.ReleaseLoopBack;
import com.taldaTia.formatter.properties.LoopbackProperty;
import com.taldaTia.formatter.properties.T1PortProperty;
import com.taldaTia.mlenum.DS1FormatSignal;
import com.taldaTia.mlenum.DS1LBO;
import com.taldaTia.mlenum.DS1LineCode;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.LpbkType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * T1Port represents a T1 port of a <code>MetaLightNE</code>, identified by an aid
 * of type <code>DSFacilityAid.T1(portIndex)</code>.
 */
public class T1Port extends AlarmedAgentEntity implements IPort, DSFacility, PerformanceMonitoredEntity, AutonomousClient {

    /**
     * Shared by all instances: maps each T1PortProperty to the reflective Field that addSetCall
     * writes, and getProperties returns this map as is.
     */
    static HashMap properties = new HashMap();
    protected int portIndex;
    protected DS1FormatSignal ftm;
    protected DS1LineCode lineCode;
    protected DS1LBO lbo;
    protected LpbkType lpbkType;
    private PerformanceMonitoring pm;

    static {
        try {
            // The names must match the declared fields exactly; a rename without updating these
            // strings makes class loading fail with InternalSoftwareException.
            associateProperty(T1PortProperty.LPBKTYPE, "lpbkType");
            associateProperty(T1PortProperty.FMT, "ftm");
            associateProperty(T1PortProperty.LINECODE, "lineCode");
            associateProperty(T1PortProperty.LBOSET, "lbo");
        } catch (NoSuchFieldException exc) {
            // Unchecked, so a bad field name surfaces when T1Port is first loaded rather than at a
            // later property access.
            throw new InternalSoftwareException("One of the T1Port fields not found");
        }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
        Field field = T1Port.class.getDeclaredField(fieldName);
        // The fields are protected, so access is opened here once for later reflective reads and
        // writes.
        field.setAccessible(true);
        properties.put(prop, field);
    }

    /**
     * Constructs a new <code>T1Port</code> with index and an instance of <code>MetaLightNE</code>
     * as arguments representing the TL1 managed device.
     * @param portIndex the Port's aid enumeration.
     * @param ne the manage <code>MetaLightNE</code> instance.
     */
    public T1Port(int portIndex, MetaLightNE ne) {
        super(DSFacilityAid.T1(portIndex), ne);
        this.portIndex = portIndex;
        // PerformanceMonitoring is created for every port; whether it is ever refreshed depends on
        // SupportItem.PM in refresh(boolean).
        pm = new PerformanceMonitoring(this, ne);
        // Registering in the constructor means every T1Port must be released through destroy(), or
        // the dispatcher keeps a reference to it.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * {@inheritDoc}
     */
    public void destroy() {
        // Unregister before the superclass tears down, so no autonomous message reaches a
        // half-destroyed port.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    /**
     * {@inheritDoc}
     */
    public boolean accept(TL1Autonomous message) {
        // Only T1 event reports from this NE's TID are taken; the message is not matched against
        // this port's aid, so any T1 event refreshes every T1 port of the NE.
        return message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.EVT_T1;
    }

    /**
     * {@inheritDoc}
     */
    public void notifyNewAutonomous(TL1Autonomous message) {
        refreshAlarms();
    }

    /**
     * Returns the index of <code>T1Port</code> instance on the NE.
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
        // A null loopback type is the sole "not in loopback" marker, so this also reads false
        // before the first refresh().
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
     * Returns the frame format of DS1.
     * The information about the port's frame format is available only after refresh() called.
     * @return DS1FormatSignal
     */
    public DS1FormatSignal getFTM() {
        return ftm;
    }

    /**
     * Returns the line code of DS1 Port.
     * The information about the port's line code is available only after refresh() called.
     * @return DS1LineCode
     */
    public DS1LineCode getLineCode() {
        return lineCode;
    }

    /**
     * Returns line build out type.
     * The information about the port's line build out type is available only after refresh() called.
     * @return DS1LBO
     */
    public DS1LBO getLBOSet() {
        return lbo;
    }

    /** {@inheritDoc} */
    public void setFTM(DS1FormatSignal ftm) {
        // Queued through addSetCall rather than assigned directly; the value takes effect as part
        // of the agent update.
        addSetCall((Field) properties.get(T1PortProperty.FMT), ftm);
    }

    /** {@inheritDoc} */
    public void setLineCode(DS1LineCode lineCode) {
        addSetCall((Field) properties.get(T1PortProperty.LINECODE), lineCode);
    }

    /** {@inheritDoc} */
    public void setLBOSet(DS1LBO lbo) {
        addSetCall((Field) properties.get(T1PortProperty.LBOSET), lbo);
    }

    /** {@inheritDoc} */
    public void activateLoopback(LpbkType type) {
        MetaLightCommand cmd = new OperateLoopBack((DSFacilityAid) getAid());
        cmd.setProperty(LoopbackProperty.LPBKTYPE, type);
        try {
            // The finally block re-reads the port even when the command throws, so the cached
            // loopback state follows the device either way.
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
        // PM counters are refreshed only on products that report PM support; elsewhere pm stays
        // unrefreshed.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM)) {
            getPerformanceMonitoring().refresh();
        }
    }

    /**
     * Returns string representation of <code>T1Port</code>. Port
     * string information contains it's status and alarms.
     * @return String representation of the Port.
     */
    public String toString() {
        // A disabled port prints only its aid and "DISABLED"; alarm details are appended from the
        // superclass only when at least one alarm exists.
        return getAid() + ": " + (isDisabled() ? "DISABLED" : ("  FTM='" + ftm + "' LBO='" + lbo + "' CLine Code='" + lineCode + "' Loop Back='" + (lpbkType == null ? "NONE" : lpbkType.toString()) + "' Alarm Status='" + getAlarmStatus() + "'" + (getAlarmsCount() == 0 ? " No Alarms" : ("\n" + super.toString()))));
    }

    /**
     * Returns String as the class of entity's value
     */
    public Class getSSTClass() {
        return String.class;
    }

    protected void doUpdateAgent() {
        //Force disabling of the T1Port to disable the connection as well
        Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
        // True only when the pending transaction explicitly sets enabled to false; a null value
        // means enabled is not being changed.
        boolean delete = enable_obj != null && !enable_obj.booleanValue();
        // Only a COMetaLightNE holds connections, so other NE types skip the cascade.
        if (delete && (getMetaLightNE()) instanceof COMetaLightNE) {
            // The connection is disabled and pushed to the agent before the port itself, so the
            // port is never disabled under an active connection.
            if (((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid) getAid()).isEnabled()) {
                ((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid) getAid()).setEnabled(false);
                ((COMetaLightNE) getMetaLightNE()).getConnection((DSFacilityAid) getAid()).updateAgent();
            }
        }
        super.doUpdateAgent();
    }
}
