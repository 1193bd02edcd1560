/*
 * Backs the PFU port view dialog by turning a card's line monitoring data into table rows and
 * building the title from that card's AID, node configuration and TID. initFromView must run
 * first, because it fetches the line monitoring object that every other method reads. The table
 * object is created once and refilled with fresh line data on each request.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.PFULineMonitoring;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.CardView;

/**
 * This class is the model for PfuPortView
 */
public class PfuPortViewDialogModel extends DialogModel {
    public static final String PORT = "Port";
    public static final String LAST_FLT = "LastFlt";
    public static final String LAST_TIME = "LastTime";
    public static final String PFU = "PfuStatus";
    

    private EntityTableData tableData;
    private PFULineMonitoring lineMonitoring;
    
    @Override
    public boolean performEdit() {
        return true;
    }
    /**
     * Init Port View  
     */
    public boolean init() {
        lineMonitoring.init();
        return true;
    }
    
    @Override
    public void initFromView(ConfigView view){
        super.initFromView(view);
        // The view must be a CardView; any other view makes this cast throw ClassCastException.
        lineMonitoring = ((CardView)view).getLineMonitoring();
    }
    

    /**
     * Fills the table data with the monitored line data
     */
    public EntityTableData getEntityTableData() {
        if(tableData == null) {
            tableData = new EntityTableData();
        }
        // Line data is read again on every call, so repeated calls return the same table object
        // holding the latest rows.
        tableData.setEntities (lineMonitoring.getLineData());
        return tableData;
    }
    /**
     * Impl of getTitleParams returns the AID, node configuration and TID
     */
    @Override
    public Object[] getTitleParams() {
        return new Object[] {
            lineMonitoring.getAid(),
            lineMonitoring.getMetaLightNE().getSystemParams().getNodeConfig(),
            lineMonitoring.getMetaLightNE().getTID()
        };
    }

    public CAid getAid() {
        return lineMonitoring.getAid();
    }
    
}
