/*
 * Builds the table shown on the external clock list screen of a CO network element. The
 * constructor fetches each external clock from the element, registers this model as a change
 * listener on each one, and wraps them in an EntityTableData. That table gets custom retrieval
 * logic for the alarms column and the clock column. A refresh re-reads the alarmed entities of the
 * external clock type, and the screen's own status is held fixed as unchanging.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDType;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Logic for a list of external clocks.
 */
public class ExtClkListModel extends ConfigScreenModel {

    public static final String AID_PROPERTY = "Aid";
    public static final String ALARMS_PROPERTY = "Alarms";
    public static final String STATE_PROPERTY = "Enabled";
    public static final String LOOPBACK_PROPERTY = "IsLoopback";
    public static final String CLOCK_PROPERTY = "Clock";
  
    private AgentEntity[] entities;
    private EntityTableData tableData;

    public ExtClkListModel(final COMetaLightNE newMetaLightNE,
            final VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.EXTCLKLIST, newMetaLightNE, newNetworkElement);
        // The cast requires the element held by the base class to be a COMetaLightNE. The array
        // length is the clock count that element reports.
        entities = new AgentEntity[((COMetaLightNE) metaLightNE).getExternlaClockCount()]; 
        for(int i=0; i<((COMetaLightNE) metaLightNE).getExternlaClockCount();i++)
        {
            // Clocks are fetched by a 1-based index, so slot 0 holds clock 1 and slot 1 holds
            // clock 2. Each clock is subscribed as soon as it is stored.
            entities[i] = ((COMetaLightNE) metaLightNE).getExternlaClock(i+1);
            entities[i].addAgentChangeListener(this);
        }
        // The table is built over the array filled above, so its rows follow the same clock order.
        tableData = new EntityTableData(entities);
        tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
        // The Clock column is not read from the row entity itself. It comes from the element's
        // clock, which returns the reference type for the row's AID. Any row entity that is not a
        // ConfigurableAgentEntity would fail the cast.
        tableData.setRetrieveLogic(CLOCK_PROPERTY,new EntityTableData.RetrieveLogic()
            {
                @Override
                public Object getEntityProperty(IAgentEntity ent)
                {
                    return metaLightNE.getClock().
                        getReferenceType(((ConfigurableAgentEntity)ent).getAid());
                }
            });
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TreeLabelFormat"));
    }
  
    @Override
    protected void recalculateSelfStatus() {
        // The list always reports Unchanging, whatever the state of its clocks; per-clock alarms
        // appear through the Alarms column logic.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * Return table data
     *
     * @return table data
     */
    public EntityTableData getTableData() {
        return tableData;
    }
  
    @Override
    public void doRefreshFromNE()
    {
        metaLightNE.refreshAlarmedEntity(AIDType.EXTCLK);
    }
    
    @Override
    public Object[] getTitleLabelArgs() {
        // The title arguments are the active SDU AID, the node configuration and the TID, in that
        // order.
        return new Object[]{metaLightNE.getActiveSDU().getAid(),
            metaLightNE.getSystemParams().getNodeConfig(),
            metaLightNE.getTID()};
    }
}
