/*
 * Backs the network-level configuration screen for one pair of MetaLight elements, a CO and an RT,
 * by reading their live state and turning it into labels, counts, statuses and alarm severities.
 * setPair installs the pair and makes its attached element the model's element, and
 * connectionStatusChanged then adds or removes this model as agent listener on HSLs, MLPs, CPEs,
 * MLUs and Ethernet connections as either side logs in or out. Most getters first check whether
 * the CO or RT is logged in and return null, zero or false otherwise; many prefer the CO and fall
 * back to the RT. The CPE and slot getters read the CO with no such check. Tree and alarm status
 * roll up over this model's depth-first enumeration of child screen models.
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
import com.taldaTia.mlenum.NotificationCode;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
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
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Enumeration;

public class NetworkModel extends ConfigScreenModel {
    
    /**
     * Null until setPair is called, which makes most getters return null, zero or false.
     */
    private MetaLightPair pair;
    /**
     * Only stored and returned here; it stays null until setMaxStatus is called.
     */
    private AgentEntityStatus maxStatus;
    
    /**
     * Starts at 0 and is only stored and returned by this class.
     */
    private int filterValue = 0;

    public NetworkModel(VersionNetworkElement networkElement) {
        super(ConfigViewTypeSpecifier.NETWORK,null,networkElement);
        // The pair is still null here, so the self status always starts as Inaccessible.
        recalculateSelfStatus();
        
        // getTreeLabelArgs supplies the three arguments this localized pattern is formatted with.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));
    }
    
    /**
     * Listeners are not attached here; connectionStatusChanged attaches them when an element
     * reports a login.
     */
    public void setPair(MetaLightPair pair) {
        this.pair=pair;
        if (pair!=null) {
            // The attached element, not the peer, becomes the model's element, and the status is
            // recomputed for the new pair.
            setMetaLightNE((MetaLightNE)pair.getAttached());
        }
        else {
            setMetaLightNE(null);
        }
        recalculateSelfStatus();
    }
    
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        if (pair!=null) {
            if (event.getNewStatus()==NEConnectionStatus.LOGGED_IN) {
                // A login event from the local element registers on the attached element; one from
                // the remote element registers on the peer.
                if (((TL1NEInterface)event.getSource()).isLocalNE()) {
                    addListeners((MetaLightNE)pair.getAttached());
                }
                else {
                    addListeners((MetaLightNE)pair.getPeer());
                }                
            }
            else if (event.getOldStatus()==NEConnectionStatus.LOGGED_IN) {
                if (((TL1NEInterface)event.getSource()).isLocalNE()) {
                    removeListeners((MetaLightNE)pair.getAttached());
                }
                else {
                    removeListeners((MetaLightNE)pair.getPeer());
                }
            }
        }
        // Runs even when no pair is set, so the superclass always sees the event.
        super.connectionStatusChanged(event);
    }

    /**
     * Registers this model on every HSL, MLP, CPE and MLU of the element, and on the per-HSL
     * Ethernet connections of a CO that supports Ethernet ports.
     */
    public void addListeners(MetaLightNE ne) {
        // HSL and CPE indices are 1-based, so the loops run from 1 to the count inclusive.
        for (int i=1;i<=ne.getHSLCount();i++) {
            ne.getHSL(i).addAgentChangeListener(this);
        }
        for(int i=0;i<ne.getMLUCount();i++) {
            // Each MLU holds 64 MLPs, addressed by 1-based MLU and MLP numbers; with 2 MLUs this
            // registers on 128 MLPs.
            for(int j=0;j<64;j++) {
                ((MLP)ne.getEntity(MLPAid.MLP(i+1, j+1))).addAgentChangeListener(this);
            }
        }
        
        for (int i=1;i<=ne.getCPECount();i++) {
            ne.getCPE(i).addAgentChangeListener(this);
        }
        for(int i=0;i<ne.getMLUCount();i++) {
            ne.getMLU(i+1).addAgentChangeListener(this);
        }
        if (ne instanceof COMetaLightNE) {
            COMetaLightNE co=(COMetaLightNE)ne;
            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                // One Ethernet connection per CPE, addressed by CEthAid.Hsl with the 1-based
                // index.
                for (int i=0;i<co.getCPECount();i++) {
                    co.getConnection(CEthAid.Hsl(i+1)).addAgentChangeListener(this);
                }
            }
        }
    }

    /**
     * Unregisters from the same set of entities addListeners registers on, so the two must be
     * changed together.
     */
    public void removeListeners(MetaLightNE ne) {
        for (int i=1;i<=ne.getHSLCount();i++) {
            ne.getHSL(i).removeAgentChangeListener(this);
        }
        for(int i=0;i<ne.getMLUCount();i++) {
            for(int j=0;j<64;j++) {
                ((MLP)ne.getEntity(MLPAid.MLP(i+1, j+1))).removeAgentChangeListener(this);
            }
            
        }
        for(int i=0;i<ne.getMLUCount();i++) {
            ne.getMLU(i+1).removeAgentChangeListener(this);
        }
        for (int i=1;i<=ne.getCPECount();i++) {
            ne.getCPE(i).removeAgentChangeListener(this);
        }
        if (ne instanceof COMetaLightNE) {
            COMetaLightNE co=(COMetaLightNE)ne;
            if (ne.isSupported(SupportItem.ETH_PORTS)) {
                for (int i=0;i<co.getCPECount();i++) {
                    co.getConnection(CEthAid.Hsl(i+1)).removeAgentChangeListener(this);
                }
            }
        }
    }

    @Override
    protected void recalculateSelfStatus() {
        if (pair==null || 
                ((pair.getCO() == null || !pair.getCO().isAttached() || pair.getCO().getConnectionStatus()!=NEConnectionStatus.LOGGED_IN) && 
                        (pair.getRT() == null || !pair.getRT().isAttached() || pair.getRT().getConnectionStatus()!=NEConnectionStatus.LOGGED_IN))) {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        }
        else {
            setSelfStatus(AgentEntityStatus.Accessible);
        }
    }
    
    /**
     * Recomputes the tree status of every model in the depth-first enumeration, but only when
     * force is true; with false it does nothing.
     */
    public void calculateNewTreeStatus(boolean force) {
        if (force) {        
            for (Enumeration enumerator = this.depthFirstEnumeration(); enumerator.hasMoreElements();) {
                ((ConfigScreenModel)enumerator.nextElement()).calculateNewTreeStatus();
            }
        }
    }

    @Override
    public void doRefreshFromNE() {
        if (isCOAccessible()) {
            COMetaLightNE co = (COMetaLightNE)pair.getCO();
            co.refreshHslProgress();
            co.refreshAlarmedEntity(AIDType.MLP);
            // Ethernet alarms are refreshed only where the CO supports Ethernet ports, after MLP
            // alarms and HSL progress.
            if (co.isSupported(SupportItem.ETH_PORTS)) {
                co.refreshAlarmedEntity(AIDType.ETH);
            }
            co.refreshEnabledEntities();
            co.getCommunication().refresh();
            co.getSystemParams().refresh();
        }
    }
    
    @Override
    public Object[] getTreeLabelArgs() {
        if (pair!=null && pair.getAttached()!=null) {
            // Connected is decided by whether the attached element reports a node configuration,
            // not by login state.
            return (this.getLocalNodeConfig()!=null ?
                new Object[] { GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),
                    "-", pair.getAttached().getISystemParams().getTID()} :
                new Object[] { GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),
                    "", ""});
        }
        else {
            return (this.getLocalNodeConfig()!=null ? 
                    new Object[] { GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),
                        "", ""} : 
                     new Object[] { GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),
                        "", ""});
        }                     
    }
    
    @Override
    public Object[] getTitleLabelArgs() {
        if (pair!=null && pair.getAttached()!=null) {
            return new Object[] { "-", pair.getAttached().getISystemParams().getTID()};
        }
        else {
            return new Object[] { "", "" };
        }                     
    }
    
    public MetaLightPair getPair() {
        return pair;
    }

    /**
     * Null when there is no pair or no attached element, which getTreeLabelArgs reads as not
     * connected.
     */
    public NodeConfig getLocalNodeConfig() {
        return (pair!=null && pair.getAttached()!=null ? (NodeConfig)pair.getAttached().getISystemParams().getNodeConfig() : null);
    }

    /**
     * Connection type checks report false when no pair is set.
     */
    public boolean isSerialConnection() {
        return (pair!=null?pair.isSerialConnection():false);
    }

    public boolean isTCPConnection() {
        return (pair!=null?pair.isTCPConnection():false);
    }
    
    public boolean isSSHConnection() {
        return (pair!=null?pair.isSSHConnection():false);
    }

    /**
     * Craft rate of the attached element, read only for a serial connection; null otherwise.
     */
    public CraftRate getBoudRate() {
        return (isSerialConnection() ? ((MetaLightNE)pair.getAttached()).getCommunication().getCraftRate(): null);
    }

    /**
     * Returns null for a non-TCP connection or while neither side is logged in, and otherwise the
     * attached element's IP address as text.
     */
    public String getAttachedIP() {
        try {
            if(!isTCPConnection()) {
                return null;
            }
            if(!isConnected())
            {
                return null;
            }
            return ((MetaLightNE)pair.getAttached()).getCommunication().getIPAddr().toString();
        }
        catch(IllegalArgumentException iea)
        {
            System.err.println(">"+getNetworkElement().getKey()+"< Got IllegalArgumentException"+
                    " NetworkModel.getAttachedIP() "+iea.getMessage());
            return null;
        }
        catch(NullPointerException npe)
        {
            System.err.println(">"+getNetworkElement().getKey()+"< Got NullPointerException"+
                    " NetworkModel.getAttachedIP() "+npe.getMessage());
            return null;
        }
    }

    /**
     * True if either side is logged in; unlike recalculateSelfStatus, isAttached is not checked.
     */
    public boolean isConnected() {
        return (isCOAccessible() || isRTAccessible());
    }
    
    public boolean isCOAccessible() {
        return (pair!=null && pair.getCO()!=null && pair.getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN);
    }

    public boolean isRTAccessible() {
        return (pair!=null && pair.getRT()!=null && pair.getRT().getConnectionStatus()==NEConnectionStatus.LOGGED_IN);
    }

    /**
     * Reads HSL 1 of the CO, or of the RT when only the RT is logged in.
     */
    public boolean isHSLUp() {
        if (isCOAccessible()) {
            // Unlike the RT branch, the CO branch reads HSL 1 without a null check.
            return pair.getCO().getIHSL(1).isUp();
        }
        else if (isRTAccessible()) {
            return pair.getRT().getIHSL(1) != null && pair.getRT().getIHSL(1).isUp();
        }
        return false;
    }
    
    public Integer getHSLAvailableBW() {
        // HSL 1 of the CO is cast to COHSL; null unless the CO is logged in, with no RT fallback.
        return (isCOAccessible() ? ((COHSL)pair.getCO().getIHSL(1)).getBWAvailable() : null);
    }

    public Integer getHSLRequiredBW() {
        return (isCOAccessible() ? ((COHSL)pair.getCO().getIHSL(1)).getBWRequired() : null);
    }
    
    /**
     * HSL 1 status taken from the CO if logged in, else from the RT, else null.
     */
    public HSLStatus getHSLStatus() {
        HSLStatus ret = null; 
        if (isCOAccessible()) {
            ret = HSLStatus.getStatus(pair.getCO().getIHSL(1),networkElement);
        }
        else if (isRTAccessible()) {
            ret = HSLStatus.getStatus(pair.getRT().getIHSL(1),networkElement);
        }
        return ret;
    }

    public HSLOperationStatus getHSLOperationStatus() {
        HSLOperationStatus ret = null; 
        if (isCOAccessible()) {
            // The HSL secondary state is mapped to an operational status, CO first then RT.
            ret = HSLOperationStatus.getOperationalStatus(((HSL)pair.getCO().getIHSL(1)).getSST());
        }
        else if (isRTAccessible()) {
            ret = HSLOperationStatus.getOperationalStatus(((HSL)pair.getRT().getIHSL(1)).getSST());
        }
        return ret;
    }

    /**
     * Planning fault flag of HSL 1, CO first then RT; false when neither is logged in.
     */
    public boolean isPlanningFault() {
        if (isCOAccessible()) {
            return ((HSL)pair.getCO().getIHSL(1)).isPlanningFault();
        }
        else if (isRTAccessible()) {
            return ((HSL)pair.getRT().getIHSL(1)).isPlanningFault();
        }
        return false;
    }
    
    /**
     * Calibration mode of HSL 1, CO first then RT, else null.
     */
    public HSLCalibMode getCalibMode() {
        HSLCalibMode ret = null;
        if (isCOAccessible()) {
            ret = HSLCalibMode.getCalibMode(pair.getCO().getIHSL(1));
        }
        else if (isRTAccessible()) {
            ret = HSLCalibMode.getCalibMode(pair.getRT().getIHSL(1));
        }
        return ret;
    }
    
    /**
     * Counts enabled, unsuspended DS3 connections on a logged-in CO; 0 otherwise.
     */
    public int getT3ConnCount() {
        int ret = 0; 
        if (isCOAccessible()) {
            ICOMetaLightNE co = pair.getCO();
            // In channelized mode each T1 channel of T3 port 1 is counted, so 3 enabled channels
            // with one suspended gives 2; otherwise T3 port 1 counts as 0 or 1.
            if (this.getDS3Type(NodeConfig.CO)==DS3Type.CHANN) {
                for (int i=0;i<DSFacilityAid.NOF_T1_CHANNS;i++) {
                    IConnection conn = co.getConnection(DSFacilityAid.T1(1, i+1));
                    if (conn.isEnabled() && !conn.getIsSuspended()) {
                        ret++;
                    }
                }
            }
            else {
                IConnection conn = co.getConnection(DSFacilityAid.T3(1));
                if (conn.isEnabled() && !conn.getIsSuspended()) {
                    ret=1;
                }
            }
        }
        return ret;
    }
    
    /**
     * Available bandwidth of T3 port 1 on the CO, null unless the CO is logged in.
     */
    public Integer getATMAvailableBW() {
        if (isCOAccessible()) {
            return pair.getCO().getConnection(DSFacilityAid.T3(1)).getBWAvailable();
        }
        return null; 
    }

    /**
     * Counts enabled, unsuspended T1 ports on a logged-in CO, skipping ports with no connection
     * object.
     */
    public int getT1ConnCount() {
        int ret = 0; 
        if (isCOAccessible()) {
            ICOMetaLightNE co = pair.getCO();
            for (int i=0;i<DSFacilityAid.NOF_T1_PORTS;i++) {
                IConnection conn = co.getConnection(DSFacilityAid.T1(i+1));
                if (conn!=null && conn.isEnabled() && !conn.getIsSuspended()) {
                    ret++;
                }
            }
        }

        return ret;
    }
    
    /**
     * Same rule as getT1ConnCount, applied to the E1 ports.
     */
    public int getE1ConnCount() {
        int ret = 0; 
        if (isCOAccessible()) {
            ICOMetaLightNE co = pair.getCO();
            for (int i=0;i<EFacilityAid.NOF_E1_PORTS;i++) {
                IConnection conn = co.getConnection(EFacilityAid.E1(i+1));
                if (conn!=null && conn.isEnabled() && !conn.getIsSuspended()) {
                    ret++;
                }
            }
        }

        return ret;
    }

    /**
     * Always reports one Ethernet connection.
     */
    public int getEthConnCount() {
        return 1;
    }
    
    /**
     * Counts enabled Ethernet ports of the chosen side, but the gate is CO login and the chosen
     * side's Ethernet port support.
     */
    public int getEthPortCount(NodeConfig config) {
        int portCount = 0;
        if (pair != null)
        {
            // Any config other than CO selects the RT.
            MetaLightNE ne = config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : pair.getRT();
            if (isCOAccessible() && ne.isSupported(SupportItem.ETH_PORTS))
            {
                pair.getCO();
                EthernetPort port = null;
                // Ports are addressed 1-based; missing or disabled ports are not counted.
                for (int i=0;i<CEthAid.NOF_ETH;i++)
                {
                    port = (EthernetPort) ne.getEntity(CEthAid.Eth(i + 1));
                    if (port != null && port.isEnabled())
                    {
                        portCount++;
                    }
                }
            }
        }
        return portCount;
    }
    
    /**
     * Status of the CO's Ethernet connection, null unless the CO is logged in.
     */
    public ConnStatus getEthConnStatus() {
        return (isCOAccessible()) ? (ConnStatus)pair.getCO().getEthernetConnection().getStatus(): null;
    }
    
    public Integer getEthConnBW() {
        return (isCOAccessible()) ? pair.getCO().getEthernetConnection().getBWAvailable(): null;
    }
    
    /**
     * Returns the attached user when the requested side is the attached element and the peer user
     * otherwise; null if that side is not logged in.
     */
    public String getUser(NodeConfig config) {
        String ret = null;
        if (isNodeAccessible(config)) {
            ret = (config == NodeConfig.CO ? (pair.getCO().isAttached() ? pair.getAttachedUser() : pair.getPeerUser()) :
                (pair.getRT().isAttached() ? pair.getAttachedUser() : pair.getPeerUser()) ) ;
        }
        return ret;
    }
    
    /**
     * Running release of the requested side, read from its copy-revision progress; null if that
     * side is not logged in.
     */
    public String getRevision(NodeConfig config) {
        String ret = null; 
        if (isNodeAccessible(config)) {
            ret = ((config==NodeConfig.CO ? (MetaLightNE) pair.getCO() : pair.getRT()).getCopyRevProgress().getRunningRelease());
        }
        return ret;
    }
    
    /**
     * Product model of the requested side, null if that side is not logged in.
     */
    public NEModel getModel(NodeConfig config) {
        NEModel ret = null;
        if (isNodeAccessible(config)) {
            ret = (config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : pair.getRT()).getProductSupport().getModel();
        }
        return ret;
    }
    
    /**
     * Session privilege of the requested side, null if that side is not logged in.
     */
    public UserPrivilege getUserPrivilege(NodeConfig config) {
        UserPrivilege ret = null;
        if (isNodeAccessible(config)) {
            ret = (config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : pair.getRT()).getSession().getPrivilege();
        }
        return ret;
    }
    
    /**
     * DS3 type of the requested side as a StringEnumeration, which getT3ConnCount compares with
     * DS3Type.CHANN.
     */
    public StringEnumeration getDS3Type(NodeConfig config) {
        StringEnumeration ret = null;
        if (isNodeAccessible(config)) {
            ret = (StringEnumeration)((config == NodeConfig.CO)?(MetaLightNE)pair.getCO():pair.getRT()).getSystemParams().getDS3Type();
        }
        return ret;
    }
    
    /**
     * Counts enabled CPEs on the CO, 1-based, only while the CO is logged in.
     */
    public int getCPESCount() {
        int portCount = 0;
        if (pair != null)
        {
            MetaLightNE ne = (MetaLightNE) ((pair.getCO()));
            if (isCOAccessible())
            {
                for (int i=0;i<ne.getCPECount();i++) {
                    if (ne.getCPE(i + 1).isEnabled()) {
                        portCount++;
                    }
                }
            }
        }
        return portCount;
    }

    /**
     * With the CO logged in, the qualified line count comes from its HSL 1, null giving 0; with
     * only the RT logged in, RT MLPs that are enabled and have qualification OK are counted.
     */
    public int getMLPQual() {
        int mlpQual = 0;
        if (isCOAccessible()) {
            Integer count = ((COHSL)pair.getCO().getIHSL(1)).getLinesQualified();
            mlpQual = (count!=null ? count.intValue() : 0);
        }
        else if (isRTAccessible()) {
            RTMetaLightNE rt = pair.getRT();
            MLP mlp;
            // The MLU count bounding the RT scan comes from metaLightNE, not from rt, at 64 MLPs
            // per MLU.
            for (int i=0;i<metaLightNE.getMLUCount();i++) { 
                for (int j=0;j<64;j++) { 
                    mlp = (MLP)rt.getEntity(MLPAid.MLP(i+1,j+1));
                    if (mlp.isEnabled() && mlp.getQual()== Qual.OK) {
                        mlpQual++;
                    }
                }
            }
        }
        return mlpQual;
    }

    /**
     * Same pattern as getMLPQual, counting active lines on the CO or enabled, active MLPs on the
     * RT.
     */
    public int getMLPAct() {
        int mlpActRT = 0;
        if (isCOAccessible()) {
            Integer count = ((COHSL)pair.getCO().getIHSL(1)).getLinesActive();
            mlpActRT = (count!=null?count.intValue():0);
        }
        else if (isRTAccessible()) {
            RTMetaLightNE rt = pair.getRT();
            MLP mlp;
            for (int i=0;i<metaLightNE.getMLUCount();i++) { 
                for (int j=0;j<64;j++) { 
                    mlp = (MLP)rt.getEntity(MLPAid.MLP(i+1,j+1));
                    if (mlp.isEnabled() && mlp.isActive().booleanValue()) {
                        mlpActRT++;
                    }
                }
            }
        }
        return mlpActRT;
    }

    /**
     * Counts enabled MLPs of the requested side across all its MLUs, with no login check, only a
     * pair check.
     */
    public int getMLPEnabled(NodeConfig config) {
        int mlpEnabled = 0;
        if (pair != null)
        {
            MetaLightNE ne = config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : pair.getRT();
            MLP mlp;
            for (int i=0;i<ne.getMLUCount();i++) { 
                for (int j=0;j<64;j++) { 
                    mlp = (MLP)ne.getEntity(MLPAid.MLP(i+1,j+1));
                    if (mlp.isEnabled()) { 
                        mlpEnabled++; 
                    }
                }
            }
        }
        return mlpEnabled;
    }
    
    /**
     * True as soon as any HSL of the attached element has site STU_C and a repeater flag that is
     * set; null site or flag counts as no.
     */
    public boolean isRepeater() {
        if (pair != null)
        {
            MetaLightNE ne = (MetaLightNE) ((pair.getAttached()));
            for (int i=1;i<=ne.getHSLCount();i++) { 
                if (((COHSL)ne.getHSL(i)).getSite() != null 
                        && ((Object)((COHSL)ne.getHSL(i)).getSite()).equals(Site.STU_C)
                        && ((COHSL)ne.getHSL(i)).getRepeater() != null
                        && ((COHSL)ne.getHSL(i)).getRepeater().booleanValue())   { 
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any HSL of the attached element reports site STU_C, regardless of the repeater
     * flag.
     */
    public boolean isSiteCo() {
        if (pair != null)
        {
            MetaLightNE ne = (MetaLightNE) ((pair.getAttached()));
            for (int i=1;i<=ne.getHSLCount();i++) { 
                if (((COHSL)ne.getHSL(i)).getSite() != null && ((Object)((COHSL)ne.getHSL(i)).getSite()).equals(Site.STU_C)) { 
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts enabled MLUs of the requested side, 1-based, with only a pair check.
     */
    public int getMLUEnabled(NodeConfig config) {
        int mluEnabled = 0;
        if (pair != null)
        {
            MetaLightNE ne = config == NodeConfig.CO ? (MetaLightNE) pair.getCO() : pair.getRT();
            for (int i=0;i<ne.getMLUCount();i++) { 
                if (ne.getMLU(i + 1).isEnabled()) {
                    mluEnabled++;
                }
            }
        }
        return mluEnabled;
    }
    
    public String getTID(NodeConfig config) {
        // TID of the requested side, null if that side is not logged in.
        return (isNodeAccessible(config)) ? (config == NodeConfig.CO ? pair.getCO().getTID(): pair.getRT().getTID()) : null;
    }
    
    public BoolYN getCTC() {
        // CTC value from the CO if logged in, else from the RT, else null.
        return (isCOAccessible() ? pair.getCO().getISystemParams().getCTC() : (isRTAccessible() ? pair.getRT().getSystemParams().getCTC():null));
    }
    
    /**
     * False when the side is not logged in or the protection value is null, otherwise the value
     * itself.
     */
    public boolean isMLUProtectionON(NodeConfig config) {
        BoolYN prot = (isNodeAccessible(config) ? (config == NodeConfig.CO?(MetaLightNE)pair.getCO(): pair.getRT()).getSystemParams().getMLUProt():null);
        return (prot!=null && prot.booleanValue());
    }
    
    /**
     * Same rule as isMLUProtectionON, for SDU protection.
     */
    public boolean isSDUProtectionON(NodeConfig config) {
        BoolYN prot = (isNodeAccessible(config) ? (config == NodeConfig.CO?(MetaLightNE)pair.getCO(): pair.getRT()).getSystemParams().getSDUProt():null);
        return (prot!=null && prot.booleanValue());
    }
    
    /**
     * Any config other than CO is treated as the RT.
     */
    public boolean isNodeAccessible(NodeConfig config) {
        return (config == NodeConfig.CO ? isCOAccessible() : isRTAccessible());
    }
    
    /**
     * The slot getters below read the CO directly, with no pair or login check, and use the same
     * index for the CPE and its HSL.
     */
    public CardType getCPECType(int slot) { 
        return (CardType)pair.getCO().getICPE(slot).getCTypeConfig();
    }
    
    public Integer getCPELines(int slot) {
        // Line count of the HSL in that slot, read through COHSL.
        return ((COHSL)pair.getCO().getIHSL(slot)).getLines();
    }
    
    public boolean isCPEHslUp(int slot) {
        return (pair.getCO().getIHSL(slot)).isUp();
    }

    public boolean isCPEHslUpMgmt(int slot) {
        return (pair.getCO().getIHSL(slot)).isUpMgmt();
    }

    public boolean isCPEHslActive(int slot) {
        return (pair.getCO().getIHSL(slot)).isActive();
    }

    /**
     * True only when the slot's Ethernet connection exists and is ACTIVE.
     */
    public boolean isCPEConnFullBw(int slot) {
        if (pair.getCO()!=null && pair.getCO().getConnection(CEthAid.Hsl(slot))!=null) {
            return pair.getCO().getConnection(CEthAid.Hsl(slot)).getStatus()==ConnStatus.ACTIVE;
        }
        else {
        return false;
        }
    }

    /**
     * True only when the slot's Ethernet connection exists and is PARTIAL.
     */
    public boolean isCPEConnPartialBw(int slot) {
        if (pair.getCO()!=null && pair.getCO().getConnection(CEthAid.Hsl(slot))!=null) {
            return pair.getCO().getConnection(CEthAid.Hsl(slot)).getStatus()==ConnStatus.PARTIAL;
        }
        else {
            return false;
        }
    }

    /**
     * Allocated bandwidth of the slot's Ethernet connection, or 0 when the CO or connection is
     * missing.
     */
    public Integer getCPEConnBw(int slot) {
        if (pair.getCO()!=null && pair.getCO().getConnection(CEthAid.Hsl(slot))!=null) {
            return pair.getCO().getConnection(CEthAid.Hsl(slot)).getBWAllocated();
        }
        else {
        return new Integer(0);
        }
    }

    /**
     * Available bandwidth of the HSL in that slot.
     */
    public Integer getCPEBw(int slot) {
        return (((COHSL)pair.getCO().getIHSL(slot)).getBWAvailable());
    }

    public boolean isCPEEnabled(int slot) {
        return (pair.getCO().getIHSL(slot)).isEnabled();
    }

    /**
     * Starts at CL and keeps the highest code across four sources for the same index: CPE
     * conditions, HSL alarms, CPE port alarms and CPE alarms.
     */
    public NotificationCode getCpeAlarmSeverity(int cpeIndex)
    {
        NotificationCode ret = NotificationCode.CL;
        for (int alarmNum=0;alarmNum<getPair().getCO().getICPE(cpeIndex).getAllAlarmsCount();alarmNum++)
        {
            ret=getMaxNotificationCode(ret,getPair().getCO().getICPE(cpeIndex).getNotificationCodeFromConditionAt(alarmNum));
        }
        for (int alarmNum=0;alarmNum<getPair().getCO().getIHSL(cpeIndex).getAlarmsCount();alarmNum++)
        {
            ret=getMaxNotificationCode(ret,getPair().getCO().getIHSL(cpeIndex).getAlarmConditionAt(alarmNum).getNotificationCode());
        }
        for (int alarmNum=0;alarmNum<getPair().getCO().getCPEPortAlarmCount(cpeIndex);alarmNum++)
        {
            ret=getMaxNotificationCode(ret,getPair().getCO().getCPEPortConditionAt(cpeIndex, alarmNum).getNotificationCode());
        }
        for (int alarmNum=0;alarmNum<getPair().getCO().getCPEAlarmsCount(cpeIndex);alarmNum++)
        {
            ret=getMaxNotificationCode(ret,getPair().getCO().getCPEAlarmNotificationCode(cpeIndex,alarmNum));
        }
        return ret;
    }
    private NotificationCode getMaxNotificationCode(NotificationCode n1, NotificationCode n2)
    {
        // Returns n1 only when compare gives exactly 1; on a tie or any other result n2 wins, so
        // max(CL, CL) returns the second argument.
        return (n1.compare(n2)==1?n1:n2);
    }
    
    /**
     * Starts from this model's tree status and raises it by level over every model in the
     * depth-first enumeration.
     */
    public AgentEntityStatus getCoAlarmSeverity()
    {
        AgentEntityStatus treeStatus = getTreeStatus();
        
        for (Enumeration e=this.depthFirstEnumeration();e.hasMoreElements();) {
            treeStatus=treeStatus.maxByLevel(((ConfigScreenModel)e.nextElement()).getTreeStatus());
        }
        return treeStatus;
    }

    /**
     * @return the filterValue
     */
    public int getFilterValue() {
        return filterValue;
    }

    /**
     * @param filterValue the filterValue to set
     */
    public void setFilterValue(int filterValue) {
        this.filterValue = filterValue;
    }
    
    /**
     * Looks up the detected CPE matched to the CO HSL at that index and returns its IP.
     */
    public String getCpeIp(int hslIndex) {
        return this.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(this.getPair().getCO().getIHSL(hslIndex)).getDetectedCpeIp();
    }
    /**
     * Same lookup as getCpeIp, returning the detected TID.
     */
    public String getCpeTid(int hslIndex) {
        return this.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(this.getPair().getCO().getIHSL(hslIndex)).getDetectedCpeTid();
    }
    
    /**
     * Same lookup as getCpeIp, returning the detected card model.
     */
    public NEModel getCpeCardType(int hslIndex) {
        return this.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(this.getPair().getCO().getIHSL(hslIndex)).getDetectedCpeCardModel();
    }
    /**
     * Stored only; nothing in this class reads it except getMaxStatus.
     */
    public void setMaxStatus(AgentEntityStatus newStatus)
    {
    	maxStatus = newStatus;
    }
    public AgentEntityStatus getMaxStatus()
    {
    	return maxStatus;
    }
}
