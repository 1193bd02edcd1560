package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.T1Port;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * The class is responsible for holding the data of all T1 ports.
 */

public class T1PortListModel extends ConfigScreenModel {
    
    public static final String AID_PROPERTY = "Aid";
    public static final String ALARMS_PROPERTY = "Alarms";
    public static final String STATE_PROPERTY = "Enabled";
    public static final String CONNPRIO_PROPERTY = "ConnPrio";
    public static final String CONNSTATUS_PROPERTY = "ConStatus";
    public static final String LOOPBACK_PROPERTY = "LoopbackType";
    public static final String CLOCK_PROPERTY = "Clock";
    
    /**
     * Sized from the port count of metaLightNE; the loop below fills every slot, so the count must
     * match the one the constructor reads.
     */
    private ConfigurableAgentEntity[] entities = new ConfigurableAgentEntity[metaLightNE.getT1PortsCount()];
    private EntityTableData tableData;
        
    public T1PortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        
        super(ConfigViewTypeSpecifier.T1PORTLIST, newMetaLightNE, newNetworkElement);
        
        for (int i = 0; i < metaLightNE.getT1PortsCount(); i++) {
            // Ports are numbered from 1, so slot i holds port i + 1; for example, slot 0 holds
            // port 1.
            entities[i] = metaLightNE.getT1Port(i + 1);
            entities[i].addAgentChangeListener(this);
        }
        
        tableData = new EntityTableData(entities);
        tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);

        tableData.setRetrieveLogic(CONNPRIO_PROPERTY, new EntityTableData.RetrieveLogic() {
                                   
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                    
                // Disabled ports show no priority even when the CO is logged in.
                if (isCOAccessible() && ((T1Port)ent).isEnabled()) {
                    return ((MetaLightPair)metaLightNE.getPair()).getCO().getConnection
                                            ((DSFacilityAid)(((T1Port)ent).getAid())).getPriority();
                }
                else {
                    return null;
                }
            }
        });
                
        tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
                                   
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                    
                // As with the priority, a disabled port or a CO that is not logged in leaves the
                // status empty.
                if (isCOAccessible() && ((T1Port)ent).isEnabled()) {
                    return ((MetaLightPair)metaLightNE.getPair()).getCO().getConnection
                                          ((DSFacilityAid)(((T1Port)ent).getAid())).getStatus();
                }
                else {
                    return null;
                }
            }
        });
        
        tableData.setRetrieveLogic(CLOCK_PROPERTY, new EntityTableData.RetrieveLogic() {
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                // Only a CO element has a clock, so other elements leave this column empty.
                if (!isEntityInCO()) {
                    return null;
                }
                else {
                    return metaLightNE.getClock().getReferenceType
                                                     (((T1Port)ent).getAid());
                }
            }
        });
        
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("T1PortListView.TreeLabelFormat"));
    
    }
    
    /**
     * The list model always reports Disabled for itself.
     */
    @Override
    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Disabled);
    }
            
    /**
     * Returns true if there is an accessible CO to this T1 port, otherwise returns false.
     * @return true if there is an accessible CO to this T1 port, otherwise returns false.
     */
    public boolean isCOAccessible() {
        return (((MetaLightPair)metaLightNE.getPair()).getCO() == null ? false : 
                (((MetaLightPair)metaLightNE.getPair()).getCO().getConnectionStatus() 
                == NEConnectionStatus.LOGGED_IN));
    }
    
    /**
     * Indicates if the current T1 list is owned by the CO.
     * @return true if the T1 list owned by the CO, otherwise returns false.
     */
    public boolean isEntityInCO() {
        return (metaLightNE instanceof COMetaLightNE);
    }
    
    public EntityTableData getTableData() {
        return tableData;
    }
               
    /**
     * The implementation of this method must initiate a communication session with the
     * connected NE, having the goal to refresh the corresponding 
     * {@link com.taldaTia.metalight.AlarmedAgentEntity} object.
     */
    @Override
    public void doRefreshFromNE() {
        // Refreshes all T1 entities of the element, then refreshes the CO's enabled entities only
        // if it is logged in.
        metaLightNE.refreshAlarmedEntity(AIDType.T1);
        if (isCOAccessible()) {
            ((MetaLightPair)metaLightNE.getPair()).getCO().refreshEnabledEntities();
        }
    }
    
    /**
     * The implementation of this method should return an array of parameters that will be used
     * while rendering the label of this model.
     * @return An array of parameters to be used while rendering the label.
     */
    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { metaLightNE.getActiveSDU().getAid(),
                              metaLightNE.getSystemParams().getNodeConfig(),
                              metaLightNE.getTID() };
    }
    
    /**
     * Returns the AID of the peer if accessible, otherwise returns null.
     * @return The AID of the peer if accessible, otherwise returns null.
     */
    public CAid getPeerAID(CAid localAid) {
        // The peer uses the same AID as the given local one.
        return (isPeerAccessible() ? localAid : null);
    }
    
    /**
     * Returns true if the peer is accessible and the connection of the given AID is enabled.
     * @return True if the peer is accessible and the connection of the given AID is enabled.
     */
    public boolean isPeerChannelAccessible(CAid localAid) {
        return (isPeerAccessible() &&
                ((MetaLightPair)metaLightNE.getPair()).getCO().getConnection((DSFacilityAid)localAid).isEnabled());
    }
}
