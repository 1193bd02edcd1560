/*
 * Backs the E1 port list screen, with one table row per E1 port of the element. Columns show
 * alarms, connection priority and status on the pair's CO, and the clock reference type. Ports are
 * numbered from 1 on the element but stored from index 0, and the model listens to each port until
 * destroy. Connection cells are null when the CO is not logged in or the port is disabled, and the
 * clock cell is null unless this element is a CO.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.E1Port;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.EFacilityAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class E1PortListModel extends ConfigScreenModel {
    /**
     * Column property keys for the table. ALARMS, CONNPRIO, CONNSTATUS and CLOCK get custom
     * retrieve logic in the constructor.
     */
    public static final String AID_PROPERTY = "Aid";
    public static final String ALARMS_PROPERTY = "Alarms";
    public static final String STATE_PROPERTY = "Enabled";
    public static final String CONNPRIO_PROPERTY = "ConnPrio";
    public static final String CONNSTATUS_PROPERTY = "ConStatus";
    public static final String LOOPBACK_PROPERTY = "LoopbackType";
    public static final String CLOCK_PROPERTY = "Clock";

    private ConfigurableAgentEntity[] entities;
    private EntityTableData tableData;

    public E1PortListModel(MetaLightNE newMetaLightNE,
                           VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.E1PORTLIST, newMetaLightNE, newNetworkElement);
        // The port count is read again on each loop test, so it must not change during
        // construction. Port numbers start at 1, so slot i holds port i+1; for example, slot 0
        // holds port 1.
        entities = new ConfigurableAgentEntity[metaLightNE.getE1PortsCount()];
        for (int i = 0; i < metaLightNE.getE1PortsCount(); i++) {
            entities[i] = metaLightNE.getE1Port(i + 1);
            entities[i].addAgentChangeListener(this);
        }
        tableData = new EntityTableData(entities);
        tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
        // Priority and status both require CO access and an enabled port before casting the port
        // AID to EFacilityAid and looking up its CO connection. If either check fails, the cell is
        // null.
        tableData.setRetrieveLogic(CONNPRIO_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                return (isCOAccessible() && ((E1Port) ent).isEnabled() ?
                        metaLightNE.getPair().getCO().getConnection(
                            (EFacilityAid) ((E1Port) ent).getAid()).getPriority() :
                        null);
            }
        });
        tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                return (isCOAccessible() && ((E1Port) ent).isEnabled() ?
                        metaLightNE.getPair().getCO().getConnection(
                            (EFacilityAid) ((E1Port) ent).getAid()).getStatus() :
                        null);
            }
        });
        // Only a CO has a clock to query, so on other elements this cell is null.
        tableData.setRetrieveLogic(CLOCK_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (!isEntityInCO()) {
                    return null;
                } else {
                    return metaLightNE.
                        getClock().getReferenceType(((E1Port) ent).getAid());
                }
            }
        });
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("E1PortListView.TreeLabelFormat"));
    }

    protected void destroy() {
        super.destroy();
        // The constructor filled every slot and registered on each one, so no null check is needed
        // here.
        for (int i = 0; i < entities.length; i++) {
            entities[i].removeAgentChangeListener(this);
        }
    }

    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging); // always accessible because entities aggregated
    }
    
    public boolean isCOAccessible() {
        return (metaLightNE.getPair().getCO() == null ? false :
            (metaLightNE.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN));
    }

    public boolean isEntityInCO() {
        return (metaLightNE instanceof COMetaLightNE);
    }

    public EntityTableData getTableData() {
        return tableData;
    }
    
    //Actions
    
    public void doRefreshFromNE() {
        // Refreshes alarms for all E1 entities on this element. CO connections are refreshed only
        // when the CO is logged in, since the connection columns read from it.
        metaLightNE.refreshAlarmedEntity(AIDType.E1);
        if (isCOAccessible()) {
            metaLightNE.getPair().getCO().refreshEnabledEntities();
        }
    }

    /**
     * Title arguments, in order: the active SDU's AID, the node configuration and the TID. No
     * per-port value is included.
     */
    public Object[] getTitleLabelArgs() {
        return new Object[] {
                metaLightNE.getActiveSDU().getAid(),
                metaLightNE.getSystemParams().getNodeConfig(),
                metaLightNE.getTID()
        };
    }
    
    /**
     * Returns the given AID unchanged when the peer is accessible, otherwise null.
     */
    public CAid getPeerAID(CAid localAid) {
        return isPeerAccessible() ? localAid : null;
    }

    /**
     * The given AID must be an EFacilityAid, since it addresses a connection on the pair's CO. The
     * lookup runs only after isPeerAccessible returns true.
     */
    public boolean isPeerChannelAccessible(CAid localAid) {
        return (isPeerAccessible() && metaLightNE.getPair().getCO().getConnection(
                (EFacilityAid) localAid).isEnabled());
    }
}
