package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.metalight.MonTypeParams;
import com.taldaTia.metalight.PMThresholdData;
import com.taldaTia.metalight.PerformanceMonitoringThreshold;
import com.taldaTia.mlenum.MonTypeThreshold;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.PerformanceMonitoredThresholdView;

/**
 * This class is the model for the Monitor Threshold View dialog
 * 
 *
 */
public class PMViewThresholdDialogModel extends MultipleEntitiesDialogModel {
    public final static String T_TYPE = "MonitoringThresholdType";
    public final static String T_LOCATION = "Location";
    public final static String T_DIRECTION = "Direction";
    public final static String T_TIMEPERIOD = "TimePeriod";
    public final static String T_THRESHOLD_LEVL = "ThresholdLevel";
    public final static String T_DATE = "Date";
    private EntityTableData tableData;
    private PerformanceMonitoringThreshold performanceMonitoringThreshold;
    private com.taldaTia.mlenum.MonTypeThreshold type;
    private Location location;
    private TimePer timeper;
    private Direction direction;
    private CAid[] aids;

    

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Collects the AIDs of the selected entities once, so later queries use the selection made
        // when the dialog opened; an empty selection gives an empty array.
        aids = new CAid[entities.length];
        // Walks backwards from the last index; order does not matter since each slot is filled by
        // index.
        for (int i = aids.length; i-- > 0;) {
            aids[i] = entities[i].getAid();
        }
        performanceMonitoringThreshold = ((PerformanceMonitoredThresholdView)view).getPerformanceMonitoringThreshold();
    }

    @Override
    public void initFromDialog(DialogContent dialog) {
        super.initFromDialog(dialog);
        // The dialog must be a PerformanceMonitoredThresholdView; aids stays as set by
        // initFromView and is not rebuilt here.
        performanceMonitoringThreshold = ((PerformanceMonitoredThresholdView)dialog).getPerformanceMonitoringThreshold();
    }

    /**
     * to get valid params of given monitor threshold
     * @param type
     * @return Monitor thresholdparams from performanceMonitoringThreshold
     */
    public MonTypeParams getValidParams(com.taldaTia.mlenum.MonTypeThreshold type) {
        return performanceMonitoringThreshold.getMonTypeValidParams(type);
    }

    /**
     * gets data with given parameters in an EntityDataTable
     * @return the data
     */
    public EntityTableData getEntityTableData() {
        if(tableData == null) {
            tableData = new EntityTableData();
        }
        tableData.setEntities(performanceMonitoringThreshold.getPMThresholdData(type, location, timeper, aids));
        return tableData;
    }

    /**
     * Applies the edit of every threshold row in the table
     */
    @Override
    public boolean performEdit() {
        // Assumes getEntityTableData has already been called; otherwise tableData is null. Each
        // row must be a PMThresholdData and applies its own edit, in table order.
        int x=tableData.getEntityCount();
        for (int i=0; i < x; i++) {
            PMThresholdData pmThresholdData = (PMThresholdData)(tableData.getEntityAt(i));
            pmThresholdData.performEdit();
        }
        return true;
    }

   /**
    * Gets all available monitor threshold according to supported
    * @return MonTypeThreshold Array
    */
    public MonTypeThreshold[] getAvailableMonTypesThreshold(){
        return performanceMonitoringThreshold.getAvailableMonTypesThreshold();
    }

    /**
     * Setter for Location
     * @param loc the location to set
     */
    public void setLocation(Location loc) {
        this.location = loc;
    }
    /**
     * Setter for Monitor threshold Type
     * @param type the monitor Type Threshold to set
     */
    public void setMonitorThresholdType(com.taldaTia.mlenum.MonTypeThreshold type) {
        this.type = type;
    }
    /**
     * Setter for TimePeriod
     * @param timeper the timeperiod to set
     */
    public void setTimePeriod(TimePer timeper) {
        this.timeper = timeper;
    }
    
}
