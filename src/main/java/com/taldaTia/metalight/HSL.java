package com.taldaTia.metalight;

import com.actelis.metalight.IEthernetStatistics;
import com.actelis.metalight.IHSL;
import com.actelis.mlenum.CAid;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.HSLSecondaryState;

import java.util.Set;

/**
 * Parameters associated with a single HSL with specific AID.
 * Provides cached data retrieved from agent.
 */
public abstract class HSL extends AlarmedAgentEntity implements IHSL, PerformanceMonitoredEntity {

    private PerformanceMonitoring pm;
    private EthernetStatistics    statistics;
    private HslPmStatistics       pmStatistics;

    public HSL(CAid aid, MetaLightNE ne) {
        super(aid, ne);

        pm = new PerformanceMonitoring(this, ne);
        statistics = new EthernetStatistics(aid, ne);
        pmStatistics = new HslPmStatistics(aid, ne);
    }


    /**
     * Child objects are destroyed and cleared before the parent, so they must not be used after
     * destroy.
     */
    @Override
    public void destroy() {
        pm.destroy();
        pm = null;
        statistics.destroy();
        statistics = null;
        pmStatistics.destroy();
        pmStatistics = null;

        super.destroy();
    }


    /**
     * Returns PerformanceMonitoring object for handling performance monitoring data.
     *
     * @return PerformanceMonitoring object
     */
    @Override
    public PerformanceMonitoring getPerformanceMonitoring() {
        return pm;
    }


    /**
     * Returns EthernetStatistics object for Ethernet statistics handling.
     * @return EthernetStatistics object.
     */
    public IEthernetStatistics getEthernetStatistics() {
        return statistics;
    }


    /**
     * Returns HSL PMStatistics object for handling HSL PM Statistics data.
     *
     * @return HslPmStatistics object
     */
    public HslPmStatistics getHslPmStatistics() {
        return pmStatistics;
    }


    /**
     * Returns the "peer rev" string of the HSL.
     * @return peer rev
     */
    public abstract String getPeerRev();


    /**
     * Returns the number of lines active.
     * @return lines active
     */
    @Override
    public abstract Integer getLinesActive();


    /**
     * Checks whether the HSL is in diagnostic state.
     * @return boolean value
     */
    @Override
    public boolean isDiagnostic() {
        Set sstset = getSSTSet();

        return sstset.contains(HSLSecondaryState.DIAG);
    }


    /**
     * Checks whether the HSL is in planning fault state.
     *
     * @return boolean value
     */
    @Override
    public boolean isPlanningFault() {
        Set sstset = getSSTSet();

        return sstset.contains(HSLSecondaryState.PLANFLT);
    }


    /**
     * Checks whether calibration of the HSL is pending.
     *
     * @return boolean value
     */
    public boolean isCalibPend() {
        Set sstset = getSSTSet();

        return sstset.contains(HSLSecondaryState.CALIBPEND);
    }


    /**
     * Checks whether the HSL has the EWLSMODCONF secondary state.
     *
     * @return boolean value
     */
    public boolean isSmodeConf() {
        Set sstset = getSSTSet();

        return sstset.contains(HSLSecondaryState.EWLSMODCONF);
    }


    /**
     * Checks whether the HSL has the UP secondary state.
     *
     * @return boolean value
     */
    @Override
    public boolean isActive() {
        // Active means UP only; isUp also accepts UPMGMT.
        Set sstset = getSSTSet();

        return sstset.contains(HSLSecondaryState.UP);
    }

    /**
     * Checks whether the HSL has the UP or UPMGMT secondary state.
     *
     * @return boolean value
     */
    @Override
    public boolean isUp() {
        Set sstset = getSSTSet();

        return sstset.contains(HSLSecondaryState.UP)
            || sstset.contains(HSLSecondaryState.UPMGMT);
    }


    /**
     * Checks whether the HSL has the UPMGMT secondary state.
     *
     * @return boolean value
     */
    @Override
    public boolean isUpMgmt() {
        Set sstset = getSSTSet();

        return sstset.contains(HSLSecondaryState.UPMGMT);
    }


    /**
     * Checks whether the HSL has the FIXRATE secondary state.
     *
     * @return boolean value
     */
    public boolean isFixRate() {
        Set sstset = getSSTSet();

        return sstset.contains(HSLSecondaryState.FIXRATE);
    }


    /**
     * Updates the HSL data cached from the corresponding agent, and
     * performance monitoring data when supported.
     */
    @Override
    public void refresh(boolean refreshAlarms) {
        super.refresh(refreshAlarms);

        // PM data is refreshed only on products that support it, after the base refresh.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM)) {
            getPerformanceMonitoring().refresh();
        }
    }


    @Override
    public void manageEvents() {
        // The detected CPE list is updated before listeners are notified, so they see the current
        // list.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REMOTE_LOGIN_ACCESS)) {
    	    getMetaLightNE().getDetectedCPEsList().updateDetectedCPEByHSL(this);      
        }
        
        super.manageEvents();
    }
    
	@Override
	public Object getAlarmConditionMaxAlarm()
	{
		return super.getMaxAlarm();
	}
	
    /**
     * Returns null here; no total bandwidth value is given at this level.
     */
    public Integer getBwTotalAvailDS()
    {
    	return null;
    }

    public Integer getBwTotalAvailUS()
    {
    	return null;
    }
}
