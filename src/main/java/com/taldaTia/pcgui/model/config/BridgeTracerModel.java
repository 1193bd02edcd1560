/*
 * Screen model for the bridge tracer view. It passes through the trace trigger settings, status
 * and timestamp from the NE's BridgeTracer, and builds a new table of tracer entries on each
 * request. It listens for agent changes on the tracer from construction until destroy.
 */
package com.taldaTia.pcgui.model.config;

import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.BridgeTracer;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.TraceTriggerStatus;
import com.taldaTia.mlenum.TraceTriggerType;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

public class BridgeTracerModel extends ConfigScreenModel {

    public static final String PORT     = "Port";//$NON-NLS-1$
    public static final String TXFMTRIG = "TxfmTrig";//$NON-NLS-1$
    public static final String TXFMTOTAL= "TxfmTotal"; //$NON-NLS-1$
    public static final String RXFMTRIG = "RxfmTrig";//$NON-NLS-1$
    public static final String RXFMTOTAL= "RxfmTotal";//$NON-NLS-1$
    public static final String RX_PRS = "RxPrs"; //$NON-NLS-1$
    public static final String TX_PRS = "TxPrs"; //$NON-NLS-1$


    /**
     * Field initialisers run after the superclass constructor returns, so this reads metaLightNE
     * as that constructor left it.
     */
    private BridgeTracer bridgeTrace = metaLightNE.getBridgeTracer();
    private EntityTableData tableData;

    public BridgeTracerModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.BRIDGETRACER, newMetaLightNE, newNetworkElement);
        bridgeTrace.addAgentChangeListener(this);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BridgeTracerView.TreeLabelFormat")); //$NON-NLS-1$
    }

    protected void destroy() {
        if (bridgeTrace != null) {
            bridgeTrace.removeAgentChangeListener(this);
        }
        super.destroy();
    }

    // end of destroy(...)

    public EntityTableData getEntityTableData() {
        // Each call wraps the tracer's current entries in a new table object, so callers must ask
        // again after refreshTable to see reloaded entries.
        return new EntityTableData(metaLightNE.getBridgeTracer().getTracerEntry());
            
            

    }
 

    public void refreshTable() {
        // Reloads the entries on the tracer itself; a later getEntityTableData call picks them up.
        metaLightNE.getBridgeTracer().loadTracerEntries();
    }
    
    public void deleteAll(){
        // Resets the tracer's counters table through the NE tracer.
        metaLightNE.getBridgeTracer().resetTraceCountersTable();
    }

    public Integer getVid(){
        return metaLightNE.getBridgeTracer().getVid();
    }
    
    public String getPattern(){
        return metaLightNE.getBridgeTracer().getPattern();
    }
    public TraceTriggerType getTrigType(){
        return metaLightNE.getBridgeTracer().getTrigType();
    }
    
    public TraceTriggerStatus getStatus() {
        return metaLightNE.getBridgeTracer().getStatus();
    }

    public Date getTimeStamp(){
        return metaLightNE.getBridgeTracer().getTimeStamp();
    }
    public void doRefreshFromNE() {
        bridgeTrace.refresh();
       
    }
    // end of doRefreshFromNE()
    

    public void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
    // end of recalculateSelfStatus()


    public Object[] getTitleLabelArgs() {
        return new Object[] { 
                //node configuration for view title
                metaLightNE.getSystemParams().getNodeConfig(),
                //TID is added to label for view title
                metaLightNE.getTID()};    
    }
    
    
    public void setExtraRefresh(boolean isExtraRefreshNeeded) {
        // The flag is stored on the tracer, so every user of the same tracer sees it.
        bridgeTrace.setExtraRefreshNeeded(isExtraRefreshNeeded);
    }

    public boolean isExtraRefreshNeeded() {
        return bridgeTrace.isExtraRefreshNeeded();
    }
    
    
    
}
