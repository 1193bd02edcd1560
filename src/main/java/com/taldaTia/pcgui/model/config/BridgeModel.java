/*
 * Screen model for the bridge view. It exposes bridge settings, STP parameters of the first STP
 * instance, and the forwarding database as a table that can be filtered by port. The constructor
 * subscribes to the bridge, forwarding DB, STP and, when present, the duplicate-MAC DB. On each
 * agent change the superclass runs first, then applyFilter rebuilds the table. On login the peer's
 * bridge listener is registered again so peer changes reach this model. destroy removes all these
 * listeners, nulls the references, and calls the superclass last.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IBridge;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.util.MACAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.DuplicateMacDB;
import com.taldaTia.metalight.ForwardDB;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.STP;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.mlenum.BridgeStatus;
import com.taldaTia.mlenum.STPTypes;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Model of data for the Bridge View & Config screen
 */

public class BridgeModel extends ConfigScreenModel {

    public static final String MAC = "MACAddress";//$NON-NLS-1$
    public static final String PORT = "Port";     //$NON-NLS-1$
    public static final String TYPE = "EntryType";//$NON-NLS-1$


    private IBridge bridge;
    private STP stp;
    private ForwardDB db;
    private EntityTableData tableData;
    /**
     * Port used to filter the table. Null means all forwarding entries are shown.
     */
    private CAid filterPort;
    private DuplicateMacDB duplicateMacDB;
    /**
     * Constructor
     * 
     * @param newMetaLightNE
     *            the parent MetaLight agent
     * @param newNetworkElement
     *            the network element of this model
     */

    public BridgeModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.BRIDGE, newMetaLightNE, newNetworkElement);
        bridge = newMetaLightNE.getIBridge();
        db = newMetaLightNE.getForwardDB();
        bridge.addAgentChangeListener(this);
        db.addAgentChangeListener(this);
        // The initial table holds all entries without a filter, which matches filterPort being
        // null.
        tableData = new EntityTableData(db.getForwardEntries());
        newMetaLightNE.getPair().addConnectionStatusListener(this);
        duplicateMacDB=newMetaLightNE.getDuplicateMacDB();
        stp = newMetaLightNE.getSTP();
        stp.addAgentChangeListener(this);
        // Some NEs have no duplicate-MAC DB, so every use of it is null-checked.
        if(duplicateMacDB != null) {
            duplicateMacDB.addAgentChangeListener(this);
        }
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BridgeView.TreeLabelFormat")); //$NON-NLS-1$
    }

    // end of BridgeModel(...)

    protected void destroy() {
        // The peer bridge listener may have been added in doConnectionStatusChanged, so it is
        // removed here. Each step of the chain is checked before it is used.
        if ((metaLightNE != null) && (metaLightNE.getPair().getPeer(metaLightNE) != null)
                && (metaLightNE.getPair().getPeer(metaLightNE).getIBridge() != null)) {
            metaLightNE.getPair().getPeer(metaLightNE).getIBridge().removeAgentChangeListener(this);
        }
        if (bridge != null) {
            bridge.removeAgentChangeListener(this);
        }
        if (db != null) {
            db.removeAgentChangeListener(this);
        }
        if(stp != null) {
            stp.removeAgentChangeListener(this);
        }
        if(duplicateMacDB != null) {
            duplicateMacDB.removeAgentChangeListener(this);
        }
        bridge = null;
        db = null;
        duplicateMacDB = null;
        stp = null;
        // The superclass is destroyed only after this model's listeners are removed and its
        // references cleared.
        super.destroy();
    }

    // end of destroy(...)

    public EntityTableData getEntityTableData() {
        return tableData;
    }

    public int getForwardEntriesCount() {
        // Counts every forwarding entry, whatever the current port filter is.
        return db.getForwardEntries().length;
    }

    // *******//
    // filter //
    // *******//

    /**
     * Specify that we want to filter the table by port
     * 
     * @param aid
     *            the port AID
     */

    public void filterByPort(CAid aid) {
        // This compares references. Passing the same CAid object does nothing; passing null clears
        // the filter and shows all entries again.
        if (filterPort != aid) {
            filterPort = aid;
            applyFilter();
        }
    }
    // end of filterByPort(...)

    /**
     * Apply the currently set filter
     */

    private void applyFilter() {
        if (filterPort == null) {
            tableData.setEntities(db.getForwardEntries());
        } else {
            // This local array shadows the db field, so the field is reached through this.db.
            ForwardDB.ForwardEntry[] db = this.db.getForwardEntries();
            ArrayList<ForwardDB.ForwardEntry> list = new ArrayList<ForwardDB.ForwardEntry>();

            for (int i = 0; i < db.length; i++) {
                // An entry is kept only when getPort returns the very same CAid object as
                // filterPort.
                if (db[i].getPort() == filterPort) {
                    list.add(db[i]);
                }
            }
            // If no entry matches, a zero-length array empties the table.
            ConfigurableAgentEntity[] entities = new ConfigurableAgentEntity[list.size()];
            list.toArray(entities);
            tableData.setEntities(entities);
        }
    }
    // end of applyFilter()

    /**
     * Filter Port AID accessor
     * 
     * @return the filter Port AID
     */

    public CAid getFilterPort() {
        return filterPort;
    }
    // end of getFilterPort()


    public Integer getAgeingTime() {
        return bridge.getAgeingTime();
    }

    public SchedulerType getSchedule() {
        // The cast throws ClassCastException if the bridge returns an object that is not a
        // SchedulerType.
        return (SchedulerType) bridge.getSchedule();
    }

    public SchedulerType getFlexSchedule() {
        return (SchedulerType) bridge.getFlexSchedule();
    }
    public String getWFQ() {
        return bridge.getWFQ();
    }

    public VlanMode getVlanMode() {
        return bridge.getVlanMode();
    }

    public String getTagType() {
        return bridge.getTagType();
    }

    public BoolYN getWred() {
        return bridge.getWred();
    }

    public BridgeStatus getStatus() {
        return (BridgeStatus) bridge.getStatus();
    }

    public Integer getMgmtVid() {
        return bridge.getMgmtVid();
    }
    public BridgeEncapsulationMode getOtherEncapsulation() {
        return (BridgeEncapsulationMode) bridge.getOtherEncapsulation();
    }
    public BoolYN getFrwdLearning() {
        return bridge.getFrwdLearning();
    }

    public BoolYN getStpEnabled() {
        return stp.getEnabled();
    }

    public STPTypes getStpType() {
        return stp.getStpType();
    }

    public Integer getStpMaxAge() {
        return stp.getMaxAge();
    }
    public Integer getStpHelloTime() {
        return stp.getHelloTime();
    }

    public Integer getStpFrwdDelay() {
        return stp.getFrwdDelay();
    }

    public Integer getStpActualHoldCount() {
        return stp.getActualHoldCount();
    }
    
    public Integer getBridgePrio() {
        // This and the following actual-STP getters read instance 0 only. They throw if
        // getSTPInstances returns an empty array.
        return stp.getSTPInstances()[0].getBridgePrio();
    }

    
    public String getActualRootId() {
        return stp.getSTPInstances()[0].getActualRootId();
    }

    public String getActualRootPort() {
        return stp.getSTPInstances()[0].getActualRootPort();
    }

    public Integer getActualPathCost() {
        return stp.getSTPInstances()[0].getActualPathCost();
    }

    public Integer getActualMaxAge() {
        return stp.getSTPInstances()[0].getActualMaxAge();
    }

    public Integer getActualHelloTime() {
        return stp.getSTPInstances()[0].getActualHelloTime();
    }

    public Integer getActualFrwdDelay() {
        return stp.getSTPInstances()[0].getActualFrwdDelay();
    }
    
    
    public boolean isEthUsedForMgmt() {

        // Returns false when there is no management VLAN or its port list is null.
        if (getMetaLightNE().getVLANSet().getMGMTVLAN() == null) {
            return false;
        }
        String ports = getMetaLightNE().getVLANSet().getMGMTVLAN().getPortsString();
        if (ports == null) {
            return false;
        }
        // A plain substring search for the text of Eth(1) inside the management VLAN's port
        // string.
        return (ports.indexOf(CEthAid.Eth(1).toString()) != -1);
        
        
    }

    /**
     * 
     * Get duplicate Mac alarm flag. 
     * If the NE has a duplicate MAC DB then this flag is retrieved from it,
     * if not then false is returned
     * @return Duplicate MAC Address state status
     *
     */
    public boolean isDuplicateMacAlarmOn() {        
        if (getMetaLightNE().getDuplicateMacDB() != null) {
            return getMetaLightNE().getDuplicateMacDB().isDuplicateAlarmOn();
        }
        return false;
    }
    
    /**
     * 
     * Reset Duplicate MAC Address alert, if the NE has a duplicate MAC DB.
     */
    public void resetDuplicateMacAlarm() {
        if (getMetaLightNE().getDuplicateMacDB() != null) {
            getMetaLightNE().getDuplicateMacDB().resetDuplicateAlert();
        }
        
    }
    
    
    public void doRefreshFromNE() {
        bridge.refresh();
        db.refresh();
        stp.refreshSTP(false);
        stp.refreshStpInstances(true);
        // The duplicate MAC alert status is only refreshed when the NE supports that feature and
        // the database is present.
        if (getMetaLightNE().isSupported(SupportItem.DUPLICATE_MAC_ADDR)
                && getMetaLightNE().getDuplicateMacDB() != null) {
            getMetaLightNE().getDuplicateMacDB().updateAlertStatus();
        }
    }

    // end of doRefreshFromNE()
    
    
    public void recalculateSelfStatus() {
        //update the card icon depending on the duplicate MAC addr alarm status
        if (! getMetaLightNE().isSupported(SupportItem.DUPLICATE_MAC_ADDR)) {
            // Without duplicate-MAC support, the status is always Unchanging, whatever the DB
            // holds.
            setSelfStatus(AgentEntityStatus.Unchanging);
        } else {
            if (getMetaLightNE().getDuplicateMacDB() != null &&
                    getMetaLightNE().getDuplicateMacDB().isDuplicateAlarmOn()) {
                // The status is Critical only when the DB exists and its duplicate alarm is on.
                setSelfStatus(AgentEntityStatus.Critical);    
            } else {
                setSelfStatus(AgentEntityStatus.Unchanging);
            }
        }
    }
    // end of recalculateSelfStatus()
    
    
    public Object[] getTitleLabelArgs() {
        return new Object[] { 
                //node configuration for view title
                metaLightNE.getSystemParams().getNodeConfig(),
                //TID is added to label for view title
                metaLightNE.getTID()};    
    }
    
    protected void doAgentChanged(AgentChangeEvent evt) {
        super.doAgentChanged(evt);
        // The filter runs after the superclass, so the table reflects the latest forwarding
        // entries under the current port filter.
        applyFilter();
    }

    public VlanMode getPeerVlanMode() {
        // Returns null when the peer is not accessible, so callers must handle a null VLAN mode.
        if (isPeerAccessible()) {
            return metaLightNE.getPair().getPeer(metaLightNE).getIBridge().getVlanMode();
        }
        return null;

    }

    public boolean isCo() {
        return (metaLightNE != null && metaLightNE instanceof COMetaLightNE);
    }

    protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
        if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
            // The peer listener is refreshed on a login from the remote NE while this NE is
            // attached, or from the local NE while it is not, but only if a peer bridge exists.
            if (((metaLightNE.isAttached() && !((TL1NEInterface) event.getSource()).isLocalNE()) || (!metaLightNE
                    .isAttached() && ((TL1NEInterface) event.getSource()).isLocalNE()))
                    && (metaLightNE.getPair().getPeer(metaLightNE) != null)
                    && (metaLightNE.getPair().getPeer(metaLightNE).getIBridge() != null)) {
                // Removing before adding keeps the peer bridge from holding this listener twice
                // after repeated logins.
                metaLightNE.getPair().getPeer(metaLightNE).getIBridge().removeAgentChangeListener(this);
                metaLightNE.getPair().getPeer(metaLightNE).getIBridge().addAgentChangeListener(this);
            }
        }
        super.doConnectionStatusChanged(event);
    }

    
    /**
     * 
     * @return the MAC part of the actual root id, or an empty string
     */
    public String getActualRootMAC() {
        String s = getActualRootId(); 
        String ret = "";
        if (s!=null && s.length()!=0) {
            // Drops the first six characters. For an id such as 80:00:00:11:22:33:44:55, the
            // result is 00:11:22:33:44:55.
            ret = s.substring(6);
        }
        return ret;
    }
    
    /**
     * 
     * @return the priority of the actual root bridge
     */
    public Integer getActualRootPrio() {
        String s = getActualRootId(); 
        Integer ret = null;
        if (s!=null && s.length()!=0) {
            // Joins characters 0–1 and 3–4, skipping the separator. For 80:00:…, this gives
            // 0x8000, which Integer.decode turns into 32768; non-hex characters throw
            // NumberFormatException.
            String toHex = "0x"+s.substring(0, 2) + s.substring(3,5);
            ret = Integer.decode(toHex);
        }
        return ret;
    }
    
    /**
     * 
     * @return true if this NE is the root bridge
     */
    public boolean mlIsRootBridge() {
        // getActualRootMAC never returns null, so only the empty-string check can return false
        // here.
        if (getActualRootMAC()==null || getActualRootMAC().length() == 0) {
            return false;
        }
        MACAddress rootBridge = new MACAddress(getActualRootMAC());
        // The root MAC is compared with the MLxx card's MAC when that card is supported, otherwise
        // with SDU 1's MAC.
        if (metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
            return metaLightNE.getMLxx().getMACAddress().equals(rootBridge);
        } else {
            return metaLightNE.getSDU(1).getMACAddress().equals(rootBridge);
        }
    }


}
