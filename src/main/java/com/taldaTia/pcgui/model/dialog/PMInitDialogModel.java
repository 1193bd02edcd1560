package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.metalight.MonTypeParams;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.mlenum.MonType;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;

import java.util.Date;

/**
 * This class is the model of the Init Selection Dialog
 * 
 *
 */
public class PMInitDialogModel extends DialogModel {
    private PerformanceMonitoring pm;
    private com.taldaTia.mlenum.TimePer timeper;
    private Date date;
    private com.taldaTia.mlenum.MonType type;
    private Location loc;
    private Direction dir;
    private Integer value;
    private boolean isCurrentDate;
    /**
     * Defaults to false so performEdit initializes only the selected registers unless
     * setInitAll(true) is called.
     */
    private boolean isInitAll = false;


    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The view must be a PerformanceMonitoredView or the cast throws; every later call goes
        // through pm, so it stays null until this runs.
        pm = ((PerformanceMonitoredView)view).getPerformanceMonitoring();
    }
    /**
     * Initializes the selected register values, or all registers when init all is set.
     * Without a time period both the 1 day and the 15 minutes registers are initialized.
     */
    @Override
    public boolean performEdit() {
        // Init all ignores every selection field and resets all registers in one call.
        if(!isInitAll){
            if (timeper != null) {
                pm.initRegisterValue(type, value, loc, dir, timeper, date, isCurrentDate);
            } 
            else {
                pm.initRegisterValue(type, value, loc, dir, TimePer.DAY_1, date, isCurrentDate);
                pm.initRegisterValue(type, value, loc, dir, TimePer.MIN_15, date, isCurrentDate);
            }                   
        }
        else{
            pm.initAllRegisterValue();
        }
        return true;
    }
    /**
     * Gets current Metalight System Date
     */
    public java.util.Date getMLDate() {
        return pm.getMetaLightNE().getSystemDate().getDate();
    }
    /**
     * Sets Direction according to dir
     * @param dir the direction to set
     */
    public void setDirection(com.taldaTia.mlenum.Direction dir) {
        this.dir = dir;
    }
    /**
     * Sets selected Date to Date
     * @param date the date to set
     */
    public void setDate(java.util.Date date) {
        this.date = date;
    }
    /**
     * To set selected Location to set
     * @param loc the Location to set
     */
    public void setLocation(com.taldaTia.mlenum.Location loc) {
        this.loc = loc;
    }
    /**
     * Setter for Tye of monitor
     * @param type the monitor Type
     */
    public void setMonitorType(com.taldaTia.mlenum.MonType type) {
        this.type = type;
    }
    /**
     * Setter for setting Time Period value
     * @param timeper the Timeper to set
     */
    public void setTimePeriod(TimePer timeper) {
        this.timeper = timeper;
    }
    /**
     * Sets the Value parameter
     * @param value the value to set
     */
    public void setValue(Integer value) {
        this.value = value;
    }
    /**
     * Sets whether the current date is used
     * @param b is true or false
     */
    public void setIsCurrentDate(boolean b) {
        this.isCurrentDate = b;
    }
    /**
     * Gets the AID, node configuration and TID for the title
     */
    @Override
    public Object[] getTitleParams() {
        return new Object[] {
            pm.getAid(),
            pm.getMetaLightNE().getSystemParams().getNodeConfig(),
            pm.getMetaLightNE().getTID()
        };
    }
    /**
     * to get available monitor types
     * @return MonTypes list
     */
    public com.taldaTia.mlenum.MonType[] getAvailableMonTypes() {
        return pm.getAvailableMonTypes();
    }
    /**
     * TO get valid parameters for Monitoring
     * @param type
     * @return MonTypeParams
     */
    public MonTypeParams getValidParams(com.taldaTia.mlenum.MonType type) {
        return pm.getMonTypeValidParams(type);
    }
    @Override
    public boolean canBeSkipped() {
        // Only the init all case may be skipped, since it needs none of the selection fields.
        return isInitAll;
    }
    /**
     * @param isInitAll whether all registers are initialized
     */
    public void setInitAll(boolean isInitAll) {
        this.isInitAll = isInitAll;
    }

   
}
