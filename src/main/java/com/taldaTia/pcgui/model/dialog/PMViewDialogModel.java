package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.metalight.MonTypeParams;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.mlenum.MonType;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;

import java.util.Date;

/**
 * This class is the model for the Monitor view dialog
 * 
 *
 */

public class PMViewDialogModel extends DialogModel {
    private com.taldaTia.mlenum.TimePer timeper;
    /**
     * False until setCurrentDate is called, so by default the stored date is used.
     */
    private boolean currentDate = false;
    private Date date;
    private com.taldaTia.mlenum.MonType type;
    private Location loc;
    private Direction dir;
    private Integer value;
    private String valueType;
    public final static String TYPE = "MonitoringType";
    public final static String VALUE = "MonitoringValue";
    public final static String VALIDITY = "PMValidity";
    public final static String LOCATION = "Location";
    public final static String DIRECTION = "Direction";
    public final static String TIMEPERIOD = "TimePeriod";
    public final static String DATE = "Date";
    
    private EntityTableData tableData;
    
    private PerformanceMonitoring pm;
    

    /**
     * no thing special here
     */
    @Override
    public boolean performEdit() {
        return true;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The view must be a PerformanceMonitoredView; pm is read by every getter, so the model is
        // unusable until this or initFromDialog has run.
        pm = ((PerformanceMonitoredView)view).getPerformanceMonitoring();
    }

    @Override
    public void initFromDialog(DialogContent dialog) {
        super.initFromDialog(dialog);
        // Same as initFromView but for models opened from another dialog; the dialog must itself
        // be a PerformanceMonitoredView.
        pm = ((PerformanceMonitoredView)dialog).getPerformanceMonitoring();
    }
    /**
     * Fills the table data with the PM data for the selected parameters
     */
    public EntityTableData getEntityTableData() {
        if(tableData == null) {
            tableData = new EntityTableData();
        }
        // A value that was never set is sent as 0 rather than null; the other selection fields are
        // passed as they stand, possibly null.
        tableData.setEntities (pm.getPMData(type, value==null?0:value, valueType, loc, dir, timeper, date, currentDate));
        return tableData;
    }

    /**
     * Setter for Direction
     * @param dir the direction to set
     */
    public void setDirection(com.taldaTia.mlenum.Direction dir) {
        this.dir = dir;
    }
    /**
     * Setter for Date
     * @param date to setDate
     */
    public void setDate(java.util.Date date) {
        this.date = date;
    }
    /**
     * Setter for CurrentDate
     * @param currentDate whther current data or not
     */
    public void setCurrentDate (boolean currentDate) {
        this.currentDate = currentDate;
    }
    /**
     * Setter for Location
     * @param loc the location to set
     */
    public void setLocation(com.taldaTia.mlenum.Location loc) {
        this.loc = loc;
    }
    /**
     * Setter for MonitorType
     * @param type to set
     */
    public void setMonitorType(com.taldaTia.mlenum.MonType type) {
        this.type = type;
    }
    /**
     * Setter for TimePeriod
     * @param timeper the timeperiod to set
     */
    public void setTimePeriod (com.taldaTia.mlenum.TimePer timeper) {
        this.timeper = timeper;
    }
    
    /**
     * For Setting Value
     * @param value the value to set
     */
    public void setValue (Integer value) {
        this.value = value;
    }
    /**
     * Setter for ValueType
     * @param valueType the ValueType to set
     */
    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    /**
     * returns the availabe Monitor Types
     */
    public com.taldaTia.mlenum.MonType[] getAvailableMonTypes() {
        return pm.getAvailableMonTypes();
    }
    /**
     * Getter for a Vlid Param given Monitor Type
     * 
     */
    public MonTypeParams getValidParams(com.taldaTia.mlenum.MonType type) {
        return pm.getMonTypeValidParams(type);
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[] {
            pm.getAid(),
            pm.getMetaLightNE().getSystemParams().getNodeConfig(),
            pm.getMetaLightNE().getTID()
        };
    }
    
}
