/*
 * Serves as the view model for a point-to-point network node built around a MetaLightPair, whose
 * CO and RT sides are each either the attached NE or its peer. setPair stores the pair and
 * recomputes the node's accessibility. Connection status events register or unregister this model
 * as an agent-change listener on the entities of whichever side logged in or out, then pass the
 * event to the superclass. The query methods derive status, counts, bandwidth and identity from
 * the logged-in side, trying CO first and RT second, and reach the CPE through CO's detected-CPE
 * list and NeMng. Most queries check that pair is set, but several HSL and CPE getters use
 * pair.getCO() directly, so callers must set a pair first.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IConnection;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.CraftRate;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.NEModel;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.pcgui.NeMng;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.HSL;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.RTMetaLightNE;
import com.taldaTia.metalight.logic.HSLCalibMode;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.metalight.logic.HSLStatus;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.EFacilityAid;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.Qual;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class NetworkPTPModel extends ConfigScreenModel{

    /**
     * Stays null until setPair is called; most status queries check it and fall back to null,
     * zero, false or an empty string.
     */
    private MetaLightPair pair;

    private int ds3ConnDefined;
    private int ds3ConnSuspended;
    private int ds1ConnDefined;
    private int ds1ConnSuspended;
    private int e1ConnDefined;
    private int e1ConnSuspended;
    
    public NetworkPTPModel(VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.NETWORKPTP, null, newNetworkElement);
        
        // Runs before any pair is set, so the node starts out Inaccessible.
        recalculateSelfStatus();
        // getTreeLabelArgs fills this pattern with a connection-state string, a separator and a
        // TID.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));
    }
        
    public void setPair(MetaLightPair pair) {
        this.pair = pair;
        // Recomputed at once so the status reflects the login state of the new pair's sides.
        recalculateSelfStatus();
    }
    
    
    /*
     *  ConnectionStatusListener
     */
    
    
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        // Events that arrive before setPair only reach the superclass.
        if( pair!=null){
            if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {//connected
                // isLocalNE on the event source decides whether the attached NE or the peer
                // changed state.
                if(((TL1NEInterface)event.getSource()).isLocalNE()){
                    // Listeners are removed before they are added, so each login starts from a
                    // fresh registration on that side's entities.
                    removeListeners(pair.getAttached());
                    addListeners(pair.getAttached());                    
                }else{
                    removeListeners(pair.getPeer());
                    addListeners(pair.getPeer());
                }
            } else if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {//disconnected
                if(((TL1NEInterface)event.getSource()).isLocalNE()){
                    removeListeners(pair.getAttached());                    
                }else{
                    removeListeners(pair.getPeer());
                }
            }
           
        }
        
        // Called after the listener bookkeeping, whichever branch ran.
        super.connectionStatusChanged(event);
    }        
    
    /**
     * Registers on HSL 1, on every MLP of every MLU, and on each MLU. For example, an NE with 2
     * MLUs gives 128 MLP registrations and 2 MLU registrations.
     */
    public void addListeners(IMetaLightNE ne) {

        ne.getIHSL(1).addAgentChangeListener(this);
        for(int i=0;i<ne.getMLUsCount();i++) {
            // Each MLU has 64 MLP slots, and MLPAid numbers both the MLU and the port from 1,
            // which is why i+1 and j+1 are used.
            for(int j=0;j<64;j++) {
                ((MLP)ne.getEntity(MLPAid.MLP(i+1, j+1))).addAgentChangeListener(this);
            }
        }
        for(int i=0;i<ne.getMLUsCount();i++) {          
            ne.getIMLU(i+1).addAgentChangeListener(this);
        }
        // RT NEs get only the HSL, MLP and MLU registrations. CO NEs also get their Ethernet
        // connections and CPE 1 when those features are supported.
        if(ne instanceof COMetaLightNE) {
            COMetaLightNE co = (COMetaLightNE) ne;
            if(ne.isSupported(SupportItem.ETH_PORTS)) {
                co.getConnection(CEthAid.Hsl(1)).addAgentChangeListener(this);        
                co.getEthernetConnection().addAgentChangeListener(this);
            }
            
            if(ne.isSupported(SupportItem.ML50_CARD)) {
                ne.getICPE(1).addAgentChangeListener(this);    
            } 
        }              
    }

    /**
     * Mirrors addListeners entity for entity, so every registration made there is undone here.
     * Keep the two methods in step when either one changes.
     */
    public void removeListeners(IMetaLightNE ne) {
        ne.getIHSL(1).removeAgentChangeListener(this);
        for(int i=0;i<ne.getMLUsCount();i++) {
            for(int j=0;j<64;j++) {
                ((MLP)ne.getEntity(MLPAid.MLP(i+1, j+1))).removeAgentChangeListener(this);
            }
        }
        for(int i=0;i<ne.getMLUsCount();i++) {          
            ne.getIMLU(i+1).removeAgentChangeListener(this);
        }
        if(ne instanceof COMetaLightNE) {
            COMetaLightNE co = (COMetaLightNE) ne;
            if(ne.isSupported(SupportItem.ETH_PORTS)) {
                co.getConnection(CEthAid.Hsl(1)).removeAgentChangeListener(this);
                co.getEthernetConnection().removeAgentChangeListener(this);
            }
            
            if(ne.isSupported(SupportItem.ML50_CARD)) {
                ne.getICPE(1).removeAgentChangeListener(this);
            }
        }
    }

    
    @Override
    protected void recalculateSelfStatus() {
        // Accessible requires a side that is both attached and logged in. For example, if the
        // attached CO is down and the RT peer is logged in, the result is Inaccessible because the
        // RT is not attached.
        if( (pair != null) && ((pair.getCO() != null && pair.getCO().isAttached() 
            && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
                || (pair.getRT() != null && pair.getRT().isAttached() 
                && pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN )) ) {
            setSelfStatus(AgentEntityStatus.Accessible);
        } else {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        }
    }
    
    @Override
    public void doRefreshFromNE(){
        // Each logged-in side is refreshed on its own. Only CO also refreshes its enabled
        // entities.
        if(isCOAccessible()){
            COMetaLightNE co = (COMetaLightNE)pair.getCO();
            co.getIHSL(1).refresh();
            co.refreshAlarmedEntity(AIDType.MLP);
            
            if(co.isSupported(SupportItem.ETH_PORTS))
                co.refreshAlarmedEntity(AIDType.ETH);            
            
            co.refreshEnabledEntities();            
            co.getICommunication().refresh();
            co.getISystemParams().refresh();
        }
        
        if(isRTAccessible()){
            RTMetaLightNE rt = pair.getRT();
            rt.getIHSL(1).refresh();
            rt.refreshAlarmedEntity(AIDType.MLP);
            
            if(rt.isSupported(SupportItem.ETH_PORTS))
                rt.refreshAlarmedEntity(AIDType.ETH);
            
            rt.getICommunication().refresh();
            rt.getISystemParams().refresh();
        }
    }

    @Override
    public Object[] getTreeLabelArgs() {
        // With an attached NE and a known node config, the label shows Connected, a dash and the
        // attached TID.
        if(pair != null && pair.getAttached() != null) {    
            return getLocalNodeConfig() != null ? 
                new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"), "-",
                        pair.getAttached().getISystemParams().getTID()}
                    : new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"), "", ""};
        }
        else   //not yet attached
            return getLocalNodeConfig() != null ? 
                new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"), "", ""}
                : new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"), "", ""};
    }

    @Override
    public Object[] getTitleLabelArgs() {
        if (pair != null && pair.getAttached() != null) {
            // Two arguments, a separator and the attached NE's TID, or two empty strings when
            // nothing is attached.
            return new Object[]{"-", pair.getAttached().getISystemParams().getTID()};
        }
        return new Object[]{"", ""};
                    
    }

    public MetaLightPair getPair() {
        return pair;
    }

    //Configuration
    public NodeConfig getLocalNodeConfig() {
        // Reads the attached side's node config, or returns null when nothing is attached.
        return pair != null && pair.getAttached() != null ? (NodeConfig)pair.getAttached().getISystemParams().getNodeConfig() : null;   
    }

    public boolean isSerialConnection() {
        return pair != null ? pair.isSerialConnection() : false; 
    }

    public boolean isTCPConnection() {
        return (pair != null ? pair.isTCPConnection() : false );
    }      
    
    public boolean isSSHConnection() {
        return (pair != null ? pair.isSSHConnection() : false );
    }
    
    public CraftRate getBoudRate() {
        // The craft baud rate exists only for a serial link. Otherwise the result is null.
        return isSerialConnection() ? ((MetaLightNE)pair.getAttached()).getICommunication().getCraftRate() : null;
    }

    public String getAttachedIP() {
        // An IP is reported only for a TCP link with at least one reachable node.
        if(isTCPConnection() && isConnected())
            return pair.getAttached().getICommunication().getIPAddr().toString(); 
        return null;
    }
    
    //configuration - above
            
    //status
    public boolean isConnected() {
        // True when any one of the three nodes is logged in.
        return isCOAccessible() || isCPEAccessible() || isRTAccessible();
    }

    public boolean isCOAccessible() {
        return pair != null && pair.getCO()!= null && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
    }

    public boolean isRTAccessible() {
        return pair != null && pair.getRT() != null && pair.getRT().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
    }

    public boolean isCPEAccessible(){
        // The CPE is found in CO's detected-CPE list by HSL 1. Its IP is looked up in NeMng, and
        // the CPE counts as accessible only when that NE's connection level equals the LOGGED_IN
        // level.
        if( pair != null && pair.getCO() != null && ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(1)) != null ) {
            String ip = ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(1)).getDetectedCpeIp();
            if (NeMng.getInstance().getNe(ip) != null && NeMng.getInstance().getNe(ip).getConnectionManager().getConnectionStatus().getLevel() == NEConnectionStatus.LOGGED_IN.getLevel())
                return true;
        }
        return false;
    }
    
    public boolean isHSLUp() {
        // CO is preferred. RT is consulted only when CO is not logged in, and a missing HSL 1
        // reads as down.
        if(isCOAccessible()) {
            if(pair.getCO().getIHSL(1) == null)
                return false;
             return pair.getCO().getIHSL(1).isUp();
        } else if(isRTAccessible()){
            if(pair.getRT().getIHSL(1) == null)
                return false;                       
            return pair.getRT().getIHSL(1).isUp();
        }
        return false;
    } 
    
    public Integer getHSLAvailableBW() {
        // Null unless CO is logged in. The RT side is never used for bandwidth.
        return isCOAccessible() ? ((COHSL)pair.getCO().getIHSL(1)).getBWAvailable() : null; 
    }

    public Integer getHSLRequiredBW() {
        return isCOAccessible() ? ((COHSL)pair.getCO().getIHSL(1)).getBWRequired() : null; 
    }
    
    public HSLStatus getHSLStatus() {
        HSLStatus ret = null;
        if(isCOAccessible()) {
            // Passes the model's inherited networkElement along with the chosen side's HSL 1.
            ret = HSLStatus.getStatus(pair.getCO().getIHSL(1), networkElement);
        } 
        else if(isRTAccessible()) {
            ret = HSLStatus.getStatus(pair.getRT().getIHSL(1), networkElement);        
        }
        return ret;
    }
    
    public HSLOperationStatus getHSLOperationStatus() {
        HSLOperationStatus ret = null;
        if(isCOAccessible()) {
            ret = HSLOperationStatus.getOperationalStatus(((HSL)pair.getCO().getIHSL(1)).getSST());
        } 
        else if(isRTAccessible()) {
            ret = HSLOperationStatus.getOperationalStatus(((HSL)pair.getRT().getIHSL(1)).getSST());        
        }
        return ret;
    }

    public boolean isPlanningFault() {
        if(isCOAccessible()) {
            // Only the CO side's HSL is consulted. In every other case the result is false.
            return pair.getCO().getIHSL(1).isPlanningFault();
        } 
        if(isRTAccessible()) {
            
        }
        return false;
    }
    
    public HSLCalibMode getCalibMode() {
        HSLCalibMode ret = null;
        if(isCOAccessible()) {
            // Only CO supplies a calibration mode, so the result is null when only RT is
            // reachable.
            ret = HSLCalibMode.getCalibMode(pair.getCO().getIHSL(1));
        } 
        else if(isRTAccessible()) {
            
        }
        return ret;
    }

    public int getT3ConnCount() {
        int ret = 0;
        if(isCOAccessible()) {
            ICOMetaLightNE co = pair.getCO();
            {
                // In channelized mode each enabled, non-suspended T1 channel inside T3 1 counts.
                // For example, three enabled channels with one suspended give 2. Otherwise T3 1
                // itself gives 0 or 1.
                if(getDS3Type(NodeConfig.CO) == DS3Type.CHANN) {
                    for(int i = 0; i < DSFacilityAid.NOF_T1_CHANNS; i++) {
                        IConnection conn = co.getConnection(DSFacilityAid.T1(1, i + 1));
                        if(conn.isEnabled() && !conn.getIsSuspended()) {
                            ret++;
                        }
                    }
                } else {
                    IConnection conn = co.getConnection(DSFacilityAid.T3(1));
                    if(conn.isEnabled() && !conn.getIsSuspended())
                        ret = 1;
                }
            }
        }
        return ret;
    }

    public Integer getATMAvailableBW() {
        // Bandwidth is read from the T3 1 connection and is null when CO is not logged in.
        return isCOAccessible() ? pair.getCO().getConnection(DSFacilityAid.T3(1)).getBWAvailable() : null;
    }

    public int getT1ConnCount() {
        int ret = 0;
        if(isCOAccessible()) {
            ICOMetaLightNE co = pair.getCO();
            // Ports are numbered from 1. Null connections are skipped, as are disabled or
            // suspended ones.
            for(int i = 0; i < DSFacilityAid.NOF_T1_PORTS; i++) {
                IConnection conn = co.getConnection(DSFacilityAid.T1(i + 1));
                    if(conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
                        ret++;
                    }
            }
        }
        return ret;
    }
    
    public int getE1ConnCount() {
        int ret = 0;
        if(isCOAccessible()) {
            ICOMetaLightNE co = pair.getCO();
            // Counts E1 ports the same way the T1 count does.
            for(int i = 0; i < EFacilityAid.NOF_E1_PORTS; i++) {
                IConnection conn = co.getConnection(EFacilityAid.E1(i + 1));
                    if(conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
                        ret++;
            }
            }
        }
        return ret;
    }

    public int getEthConnCount() {
        // Always reports one Ethernet connection.
        return 1;
    }
    
    public int getEthPortCount(NodeConfig config) {
        int portCount = 0;
        
        if(pair != null){
            // CO is chosen for CO and RT for any other config, including CPE. The loop still
            // requires CO to be logged in and takes its bound from CO's Ethernet port count.
            MetaLightNE ne = config == NodeConfig.CO ? (MetaLightNE)pair.getCO() : pair.getRT() ;
            if(isCOAccessible() && ne.isSupported(SupportItem.ETH_PORTS)){
                ICOMetaLightNE co = pair.getCO();
                for(int i = 0; i < co.getEthPortCount(); i++) {
                    if(((EthernetPort)ne.getEntity(CEthAid.Eth(i + 1))).isEnabled()) {
                        portCount++;
                    }
                }
            }
        }
        
        return portCount;
    }

    public ConnStatus getEthConnStatus() {
        if(pair != null && pair.getAttached() != null){
            // The CPE 1 entity is read as an IConnection for its status. The result is null when
            // CO is not logged in or nothing is attached.
            return isCOAccessible() ? (ConnStatus)((IConnection)pair.getCO().getICPE(1)).getStatus() : null;
        } else {
            return null;
        }
    }

    public Integer getEthConnBW() {
        // Returns the bandwidth allocated on the HSL Ethernet connection, or 0 when the connection
        // or its value is missing. pair must be set.
        if (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(1)) != null  && pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated() != null)
            return  pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated();
        return new Integer(0);
    }


    public String getUser(NodeConfig config) {
        if( isNodeAccessible(config)){
            // Any config other than CO, CPE included, reads the RT side. A side that is attached
            // reports the attached user, and otherwise the peer user.
            return (config == NodeConfig.CO) ? 
                (pair.getCO().isAttached() ? pair.getAttachedUser() : pair.getPeerUser())
                :(pair.getRT().isAttached() ? pair.getAttachedUser() : pair.getPeerUser());
        }
        return null;
    }

    /**
     * CPE revision comes from the SW version of CO's CPE 1.
     */
    public String getRevision(NodeConfig config) {
        if(isNodeAccessible(config)){
            if(config == NodeConfig.CO)
                return pair.getCO().getICopyRevProgress().getRunningRelease();
            else if (config == NodeConfig.CPE) 
                return  pair.getCO().getICPE(1).getSWVersion();
            else if (config == NodeConfig.RT) 
                return pair.getRT().getCopyRevProgress().getRunningRelease();
        }
        return null;
    }


    public NEModel getModel(NodeConfig config) {
        if(isNodeAccessible(config)){
            if(config == NodeConfig.CO)
                return ((MetaLightNE)pair.getCO()).getISystemParams().getModel();
            else if (config == NodeConfig.CPE){
                // The CPE model comes from the NeMng entry for the detected CPE IP. The result is
                // null when there is no entry or the model string is empty.
                String cType = "";
                String ip = ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(1)).getDetectedCpeIp();
                if (NeMng.getInstance().getNe(ip) != null) {
                    cType = NeMng.getInstance().getNe(ip).getNeModel();
                    if( cType != null && cType.length() > 0)
                        return NEModel.valueOf(cType);
                }
                return null;
            }
            else if (config == NodeConfig.RT)
                return ((MetaLightNE)pair.getRT()).getISystemParams().getModel();
        }
        return null;
    }


    public String getCpeIp() {
        String ip =null;
        // Returns null when no CPE is detected on CO's HSL 1.
        if( pair != null && pair.getCO() != null && ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getHSL(1)) != null ) 
            ip = ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(1)).getDetectedCpeIp();
        return ip;
    }

    public CardType getCardType() {
        // Only answers while the CPE is logged in, and reads the card type from CO's CPE 1
        // configuration.
        return isNodeAccessible(NodeConfig.CPE) ? (CardType)getPair().getCO().getICPE(1).getCTypeConfig() : null;
    }

    public UserPrivilege getUserPrivilege(NodeConfig config) {
        if(isNodeAccessible(config)){
            // The CPE shares the CO session's privilege.
            if(config == NodeConfig.CO)
                return ((MetaLightNE)pair.getCO()).getSession().getPrivilege();
            else if (config == NodeConfig.CPE)
                return ((MetaLightNE)pair.getCO()).getSession().getPrivilege();
            else if (config == NodeConfig.RT)
                return ((MetaLightNE)pair.getRT()).getSession().getPrivilege();
        }
        return null;
    }

    public DS3Type getDS3Type(NodeConfig config) {
        if(isNodeAccessible(config)){            
            if(config == NodeConfig.CO)
                return (DS3Type) ((MetaLightNE)pair.getCO()).getISystemParams().getDS3Type();                
            else if (config == NodeConfig.CPE){
                // The CPE reports CO's DS3 type.
                return (DS3Type) ((MetaLightNE)pair.getCO()).getISystemParams().getDS3Type();
            }
            else if (config == NodeConfig.RT)
                return (DS3Type) ((MetaLightNE)pair.getRT()).getISystemParams().getDS3Type();
        }
        return null;
    }
    
    /**
     * CO answers from its HSL qualified-lines counter, with null read as 0. RT scans every MLP and
     * counts the enabled ones with Qual.OK.
     */
    public int getMLPQual() {
        int mlpQual = 0;
        if(isCOAccessible()) {
            Integer count = ((COHSL)pair.getCO().getIHSL(1)).getLinesQualified();
            mlpQual = count != null ? count.intValue() : 0;
        } else if(isRTAccessible()) {
            RTMetaLightNE rt = pair.getRT();
            for(int i=0;i<rt.getMLUCount();i++) {
                for(int j=0;j<64;j++) {
                    MLP mlp = (MLP)rt.getEntity(MLPAid.MLP(i+1, j+1));
                    if(mlp.isEnabled() && mlp.getQual() == Qual.OK)
                        mlpQual++;
                }
            }
        }
        return mlpQual;
    }

    /**
     * Same pattern as getMLPQual, counting active lines through the HSL counter on CO or enabled
     * active MLPs on RT.
     */
    public int getMLPAct() {
        int mlpActRT = 0;
        if(isCOAccessible()) {
            Integer count = ((COHSL)pair.getCO().getIHSL(1)).getLinesActive();
            mlpActRT = count != null ? count.intValue() : 0;
        } else if(isRTAccessible()) {
            RTMetaLightNE rt = pair.getRT();
            for(int i=0;i<rt.getMLUCount();i++) {
                for(int j=0;j<64;j++) {
                    MLP mlp = (MLP)rt.getEntity(MLPAid.MLP(i+1, j+1));
                    if(mlp.isEnabled() && mlp.isActive().booleanValue())
                        mlpActRT++;
                }
            }
        }
        return mlpActRT;
    }

    /**
     * Does not check accessibility. CO is used for CO, and RT for any other config.
     */
    public int getMLPEnabled(NodeConfig config) {     
        int mlpEnabled = 0;
        if(pair != null){
            final MetaLightNE ne = config == NodeConfig.CO ? (MetaLightNE)pair.getCO() : pair.getRT();
            for(int i=0;i<ne.getMLUCount();i++) {
                for(int j=0;j<64;j++) {
                    MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i+1, j+1));
                    if(mlp.isEnabled())
                        mlpEnabled++;
                }
            }
        }
        
        return mlpEnabled;
    }

    public int getMLPSupported() {
        // Needs pair and CO to be set, and returns the MLP count reported by CPE 1.
        return pair.getCO().getICPE(1).getMLPCount();
    }

    public int getMLUEnabled(NodeConfig config) {     
        int mluEnabled = 0;

        if(pair != null) {
            // A missing NE for the chosen side gives 0.
            MetaLightNE ne = (config == NodeConfig.CO ? (MetaLightNE)pair.getCO() : pair.getRT());
            if(ne != null){
                for(int i=0;i<ne.getMLUCount();i++) {
                    if(ne.getMLU(i+1).isEnabled())
                        mluEnabled++;
                }
            } else {
                return 0;
            }
        }
        
        return mluEnabled;
    }


    /**
     * Returns an empty string rather than null when the node is unreachable. The CPE TID comes
     * from the detected-CPE entry.
     */
    public String getTID(NodeConfig config) {
        if(isNodeAccessible(config)){
            if(config == NodeConfig.CO)
                return ((MetaLightNE)pair.getCO()).getTID();
            else if (config == NodeConfig.CPE)
                return ((MetaLightNE)pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)pair.getCO()).getIHSL(1)).getDetectedCpeTid();
            else if (config == NodeConfig.RT)
                return ((MetaLightNE)pair.getRT()).getTID();
        }
        return "";
    }

    public BoolYN getCTC() {
        // Uses CO's CTC value when CO is logged in, NO when only the CPE is reachable, and null
        // otherwise.
        return isCOAccessible() ? pair.getCO().getISystemParams().getCTC() : (isCPEAccessible() ? BoolYN.NO : null);
    }

    public boolean isMLUProtectionON(NodeConfig config) {        
        // Feature support is checked on the attached NE whatever config is passed, so an attached
        // NE must exist.
        if (!pair.getAttached().isSupported(SupportItem.MLU_CARD_PROT))
            return false;
        else {
            BoolYN prot = isNodeAccessible(config) ? (config == NodeConfig.CO ? (MetaLightNE)pair.getCO() : pair.getRT()).getISystemParams().getMLUProt() : null;
            return prot != null && prot.booleanValue();
        }
    }
    
    public boolean isSDUProtectionON(NodeConfig config) {
        // Follows the same rule as isMLUProtectionON, using SDU protection support and setting.
        if (!pair.getAttached().isSupported(SupportItem.SDU_CARD_PROT))
            return false;
        else {
            BoolYN prot = isNodeAccessible(config) ? (config == NodeConfig.CO ? (MetaLightNE)pair.getCO() : pair.getRT()).getISystemParams().getSDUProt() : null;
            return prot != null && prot.booleanValue();
        }
    }

    /**
     * Any config other than CO, CPE or RT counts as not accessible.
     */
    public boolean isNodeAccessible(NodeConfig config) {
        if(config == NodeConfig.CO)
            return isCOAccessible();
        else if (config == NodeConfig.CPE)
            return isCPEAccessible();
        else if (config == NodeConfig.RT)
            return isRTAccessible();
        return false;
    }

    //HSL features
    public boolean isCPEHslUp() {
        // These HSL getters do not check for null and require pair and CO to be set.
        return pair.getCO().getIHSL(1).isUp();
    }

    public boolean isCPEHslUpMgmt() {
        return pair.getCO().getIHSL(1).isUpMgmt();
    }
    
    public boolean isCPEHslActive() {
        return pair.getCO().getIHSL(1).isActive();
    }
    
    public boolean isCPEConnFullBw() {
         // True only when the HSL Ethernet connection status is ACTIVE. isCPEConnPartialBw checks
         // for PARTIAL instead.
         return (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(1)) != null) ? 
                 pair.getCO().getConnection(CEthAid.Hsl(1)).getStatus() == ConnStatus.ACTIVE : false;
    }

    public boolean isCPEConnPartialBw() {
        return (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(1)) != null) ? 
                pair.getCO().getConnection(CEthAid.Hsl(1)).getStatus() == ConnStatus.PARTIAL : false;
    }

    public Integer getCPEConnBw() {
        // Unlike getEthConnBW, this can return a null allocation when the connection exists
        // without one.
        if (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(1)) != null)
            return pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated();
        return new Integer(0);
    }

    public Integer getCPEBw() {        
        // Reads the available bandwidth of CO's HSL 1 without checking accessibility.
        return ((COHSL)pair.getCO().getIHSL(1)).getBWAvailable();
    }

    public boolean isCPEEnabled() {
        return pair.getCO().getICPE(1).isEnabled();
    }
}
