/*
 * Backs the configuration screen for one HSL's connection on a CO network element, showing it as
 * table rows along with HSL-level bandwidth and status. The constructor registers this model as a
 * change listener on the HSL, on the bridge and VLAN set when they exist, and on each row entity,
 * and destroy undoes those registrations, so the two must stay paired. Bandwidth, source and
 * destination cells come from retrieve-logic callbacks registered on the EntityTableData, and the
 * bandwidth ones delegate to the static getTableReqBWValue and getTableAvailBWValue helpers. Self
 * status depends on whether the CO and HSL exist and whether the HSL is enabled.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.Bridge;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.Connection;
import com.taldaTia.metalight.VLANSet;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class ConnectionsModel extends ConfigScreenModel {
    /**
     * Column property keys for the table. BWREQ_PROP and BWAVAIL_PROP always get custom retrieve
     * logic in the constructor, and SRC_PROP and DEST_PROP get it only with Ethernet port support.
     */
    public static final String SRC_PROP = "Source";
    public static final String DEST_PROP = "Destination";
    public static final String ENABLED_PROP = "Enabled";
    public static final String PRIO_PROP = "Priority";
    public static final String CONNSTATUS_PROP = "Connection";
    public static final String BWREQ_PROP = "BWRequired";
    public static final String BWAVAIL_PROP = "BWAvailable";
    
    private COMetaLightNE co;
    private COHSL hsl;
    private Bridge bridge;
    private VLANSet vlanSet;
    private ConfigurableAgentEntity[] entities;
    private EntityTableData tableData;
    /**
     * Index of the HSL this screen shows. It also builds the Ethernet connection AID used by
     * isEnable and getConnSource, and the CPE equipment AID used in the title.
     */
    private int hslId;
    
    public ConnectionsModel(COMetaLightNE newCOMetaLightNE, int newHslId, 
            VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.CONNECTIONS, newCOMetaLightNE, newNetworkElement);
        
        co = newCOMetaLightNE;
        hslId = newHslId;
        // getHSL must return a non-null COHSL for this id, because the next line calls it without
        // a check.
        hsl = (COHSL) co.getHSL(hslId);
        hsl.addAgentChangeListener(this);
        // The bridge and VLAN set are optional and are stored even when null, so destroy can skip
        // them with its own null checks.
        bridge = co.getBridge();
        if (co.getBridge() != null) {
            bridge.addAgentChangeListener(this);
        }
        vlanSet = co.getVLANSet();
        if (co.getVLANSet() != null) {
            vlanSet.addAgentChangeListener(this);
        }
        
        boolean isDS3Chann = co.getSystemParams().getDS3Type() == DS3Type.CHANN;
        int connectionCount = 0;
        entities = new ConfigurableAgentEntity[connectionCount];
        int index = 0;
        for (int i = 0; i < entities.length; i++) {
            entities[i].addAgentChangeListener(this);
        }
        // With Ethernet port support the rows become a single entry: the connection addressed by
        // this HSL's Ethernet AID. That connection must be non-null, since a listener is added to
        // it at once.
        if (metaLightNE.getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
            entities = new ConfigurableAgentEntity[1];
            entities[0] = (ConfigurableAgentEntity) co.getConnection(CEthAid.Hsl(hslId));
            entities[0].addAgentChangeListener(this);
        }
        tableData = new EntityTableData(entities);
        // Both bandwidth cells cast each row entity to Connection before calling the static
        // helpers, so every row must be a Connection.
        tableData.setRetrieveLogic(BWREQ_PROP, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                return getTableReqBWValue((Connection) ent);
            }
        });
        tableData.setRetrieveLogic(BWAVAIL_PROP, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                return getTableAvailBWValue((Connection) ent);
            }
        });
        // Source and Destination use identical logic, and both show only the AID type of the
        // connection's own AID.
        if (metaLightNE.getProductSupport().isSupported(SupportItem.ETH_PORTS)) {
            tableData.setRetrieveLogic(SRC_PROP, new EntityTableData.RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    return ((Connection) ent).getAid().getAIDType();
                }
            });
            tableData.setRetrieveLogic(DEST_PROP, new EntityTableData.RetrieveLogic() {
                public Object getEntityProperty(IAgentEntity ent) {
                    return ((Connection) ent).getAid().getAIDType();
                }
            });
        }
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
    }

    /**
     * Reverses every listener registration made in the constructor, with null checks for the
     * optional bridge and VLAN set and for empty row slots. The row array is kept, but hsl, bridge
     * and vlanSet are cleared afterwards.
     */
    protected void destroy() {
        super.destroy();
        if (hsl != null) {
            hsl.removeAgentChangeListener(this);
        }
        if (bridge != null){
            bridge.removeAgentChangeListener(this);
        }
        if (vlanSet != null) {
            vlanSet.removeAgentChangeListener(this);
        }
        for (int i = 0; i < entities.length; i++) {
            if (entities[i] != null) {
                entities[i].removeAgentChangeListener(this);
            }
        }
        bridge = null;
        hsl = null;
        vlanSet = null;
    }
    
    public EntityTableData getTableData() {
        return tableData;
    }

    public DS3Type getDS3Type() {
        return (DS3Type) metaLightNE.getSystemParams().getDS3Type();
    }
    
    public CAgentEntity getSource(Connection conn) {
        return metaLightNE.getEntity(conn.getSource());
    }
    
    /**
     * Status has three outcomes. No CO gives Inaccessible, a missing or disabled HSL gives
     * Disabled, and otherwise the status is Unchanging.
     */
    protected void recalculateSelfStatus() {
        if (co != null) {
            if ((hsl != null) && hsl.isEnabled()) {
                setSelfStatus(AgentEntityStatus.Unchanging);
            } else {
                setSelfStatus(AgentEntityStatus.Disabled);
            }
        } else {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        }
    }
    
    /**
     * Refreshes the CO's enabled entities first and then the HSL. hsl must be non-null, so this
     * cannot run after destroy.
     */
    public void doRefreshFromNE() {
        co.refreshEnabledEntities();
        hsl.refresh();
    }

    /**
     * The first argument is a fixed localized string and the second is the CPE equipment AID for
     * this HSL; for hslId 2 it is EQPTAid.CPE(2).
     */
    public Object[] getTitleLabelArgs() {
        return new Object[] {
                GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat.100E"),
                EQPTAid.CPE(hslId)
        };
    }

    public Integer getRequiredBW(){
        return hsl.getBWRequired();
    }
    
    public Integer getAvailableBW(){
        return hsl.getBWAvailable();
    }
    
    /**
     * Returns the required bandwidth for a T3 connection when the DS3 type is ATM, or for any
     * Ethernet connection. Any other connection gives its AID type when enabled and null when
     * disabled, so the column mixes bandwidth values with AIDType values. For example, an enabled
     * T1 connection yields AIDType.T1.
     */
    public static Object getTableReqBWValue(Connection conn) {
        boolean isDS3ATM = conn.getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM;
        if ((conn.getAid().getAIDType() == AIDType.T3 && isDS3ATM) 
                || conn.getAid().getAIDType() == AIDType.ETH) {
            return conn.getBWRequired();
        }
        return conn.isEnabled() ? conn.getAid().getAIDType() : null;
    }
    
    /**
     * ATM T3 shows available bandwidth and Ethernet shows allocated bandwidth. For other
     * connections, an ACTIVE one shows its AID type when enabled. An inactive T1, or an inactive
     * T3 when DS3 is not ATM, shows null. Any other inactive connection shows 0 when enabled. For
     * example, an inactive enabled E1 gives 0 and an inactive T1 gives null.
     */
    public static Object getTableAvailBWValue(Connection conn) {
        boolean isDS3ATM = conn.getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM;
        if (conn.getAid().getAIDType() == AIDType.T3 && isDS3ATM) {
            return conn.getBWAvailable();
        } else if (conn.getAid().getAIDType() == AIDType.ETH) {
            return conn.getBWAllocated();
        } else {
            if (conn.getStatus() == ConnStatus.ACTIVE) {
                return conn.isEnabled() ? conn.getAid().getAIDType() : null;
            } else if (conn.getAid().getAIDType() == AIDType.T1 || 
                    (!isDS3ATM && conn.getAid().getAIDType() == AIDType.T3)) {
                return null;
            } else {
                return conn.isEnabled() ? new Integer(0) : null;
            }
        }
    }
    
    /**
     * Looks up the HSL's Ethernet connection on every call. Status NOHSL gives false and any other
     * status gives true; the connection must exist or the call throws.
     */
    public boolean isEnable(){
        return co.getConnection(CEthAid.Hsl(hslId)).getStatus() == ConnStatus.NOHSL ? false : true;
    }
    
    /**
     * Source AID of the same Ethernet connection, fetched from the CO on each call instead of from
     * the row array.
     */
    public CAid getConnSource(){
        return co.getConnection(CEthAid.Hsl(hslId)).getSource();
    }
}
