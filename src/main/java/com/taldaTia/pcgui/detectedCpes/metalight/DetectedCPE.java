/*
 * Models one remote CPE seen across one HSL of a local MetaLight NE, and keeps its settings as
 * parsed from TL1 retrieve responses. refresh builds a retrieve manager whose replies arrive in
 * rtrvCommReceived or errorRetrive. setValuesFromResponse stores the fields, keeps the network
 * tree node for the CPE in step with IP changes through VersionNetworkElement, and may then open a
 * connection. updateRemote sends two command batches and then retrieves again so the stored values
 * reflect the device. The bridge and VLAN values are paired with the local NE's own settings so
 * the two ends can be compared.
 */
package com.taldaTia.pcgui.detectedCpes.metalight;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.formatter.CLine;
import com.taldaTia.formatter.TL1ParseException;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.IDetectedCPE;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CHSLMemberType;
import com.taldaTia.mlenum.ErrorCode;
import com.actelis.mlenum.NEModel;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.mlenum.VlanMode;
import com.actelis.pcgui.GlobalResources;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.util.GWAddress;
import com.actelis.util.IPAddress;
import com.actelis.util.Tokenizer;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.HSL;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.UpgState;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.detectedCpes.logic.AbstractRemoteConnectionManager;
import com.taldaTia.pcgui.detectedCpes.logic.DetectedCPEProperty;
import com.taldaTia.pcgui.detectedCpes.logic.RemoteConnectionUpdateComm;
import com.taldaTia.util.DebugUtil;

/**
 * Ordering by compareTo follows the HSL AID, while equals is object identity, so two instances for
 * the same HSL sort together but are never equal.
 */
public class DetectedCPE extends AgentEntity implements IDetectedCPE,Comparable {

    /**
     * Source of the AID, site, status and peer index; setValuesFromResponse casts it to COHSL, so
     * it must be one for parsing to work.
     */
    private final transient HSL hsl;
    
    private HSLOperationStatus hslStatus;
    
    private transient String detectedCpeTid;
    /**
     * Unlike the other CPE values this field is not transient, so it is the only detected value
     * kept by Java serialization.
     */
    private String detectedCpeIp;
    private transient String detectedCpeGateway;
    private transient String detectedCpeSubnetMask;
    private transient Integer detectedCpeManagementVlan;
    private transient VlanMode detectedCpeBridgeMode;
    private transient StringEnumeration detectedCpeSoftwareStatus;
    private transient Integer remoteHslID;
    private transient String ports;
    private transient String uports;
    private transient BoolYN presetStatus;
    private transient BoolYN accessFromPeer;
    private transient String peerName;
    private transient boolean retrieveSuccess;
    /**
     * Starts null and is set to the current IP after each parse, so the first retrieve never
     * touches the tree and later ones compare against the previous reply.
     */
    private transient String oldIPAddress;
    /**
     * Set only when setDetectedCpeBridgeMode receives a different mode and cleared by
     * updateReceived.
     */
    private transient boolean bridgeModeChanged;
    
    private transient boolean detectedCpeShouldBeTagged;
    private transient NEModel detectedCpeCardModel;
    private transient String detectedCpeTagType;
    private transient String detectedCpeTl1Version;
    /**
     * First index of the HSL AID; it builds both the "HSL-n" identifier and the "PEER-n" name.
     */
    private transient int peerIndex;
    /**
     * Written together with detectedCpeManagementVlan by the setter, but a retrieve updates only
     * detectedCpeManagementVlan, so the two differ once the device reports a new value.
     */
    private transient Integer detectedCpeManagementVlanForSet;

    /**
     * hsl must be assigned before setHslStatus and peerIndex before setPeerName, since both read
     * them; at this point the IP is still null, so setHslStatus only stores the status.
     */
    public DetectedCPE(final MetaLightNE newMetaLightNE, final HSL newHsl) {
        super(newMetaLightNE);

        hsl = newHsl;
        this.setHslStatus(HSLOperationStatus.getOperationalStatus(hsl.getSST()));
        retrieveSuccess = false;
        bridgeModeChanged = false;
        // For an HSL AID whose first index is 3, peerIndex is 3 and the peer name becomes
        // "PEER-3".
        peerIndex = hsl.getAid().getIndexes()[0];
        setPeerName();
    }

    public String getDetectedNeType() {
        return ne.getModel().toString();
    }

    public boolean canBeConfigured() {
        boolean retCanBeConfigured = true;
        if ((this.getDetectedCpeIp() == null) || (this.getDetectedCpeIp().equals(""))) {
            retCanBeConfigured = false;
        }
        if ((this.detectedCpeBridgeMode == null)) {
            retCanBeConfigured = false;
        }
        if ((this.detectedCpeSoftwareStatus == null)) {
            retCanBeConfigured = false;
        }

        return retCanBeConfigured;
    }

    /**
     * Uses the same key as getDetectedCpeIdentifier: the IP when one is set and the pair is not
     * serial, otherwise "HSL-" plus the peer index.
     */
    @Override
    public boolean isIPLoggedIn() {
        if (!isIpEmpty() && (!getMetaLightNE().getPair().isSerialConnection())) {
            return getNetworkElement().commonIsIPLoggedIn(getDetectedCpeIp());
        }
        return getNetworkElement().commonIsIPLoggedIn("HSL-" + String.valueOf(peerIndex));
        

    }
    /**
     * Unlike isIPLoggedIn this always asks with the raw IP, with no "HSL-n" fallback.
     */
    public boolean isIPTryingToConnect() {
        
        return getNetworkElement().commonIsIPTryingToConnect(getDetectedCpeIp());
    }

    final void setHslStatus(final HSLOperationStatus newHslStatus) {
        hslStatus = newHslStatus;
        if (getDetectedCpeIp()==null) {
            return;
        }
        if (isIpEmpty() && hslStatus.equals(HSLOperationStatus.DOWN)) {
            ((VersionNetworkElement) getNetworkElement()).commonRemoveNodeHslDown(hsl.getAid().toString());
        }
    }

    public HSLOperationStatus getHslStatus() {
        return hslStatus;
    }

    @Override
    public String getDetectedCpeTid() {
        return detectedCpeTid;
    }

    @Override
    public String getDetectedCpeIp() {
        return detectedCpeIp;
    }

    /**
     * The previous IP is saved into oldIPAddress only when the new value differs from
     * oldIPAddress, not from the current IP; an equal value changes nothing.
     */
    public void setDetectedCpeIp(final String newIPAddress) {
        if (!oldIPAddress.equals(newIPAddress)) {
            oldIPAddress = getDetectedCpeIp();
            detectedCpeIp = newIPAddress;
        }
    }

    public String getDetectedCpeGateway() {
        return detectedCpeGateway;
    }

    public void setDetectedCpeGateway(final String newGW) {
        detectedCpeGateway = newGW;
    }

    public void setDetectedCpeSubnetMask(final String newMask) {
        detectedCpeSubnetMask = newMask;
    }

    public String getDetectedCpeSubnetMask() {
        return detectedCpeSubnetMask;
    }

    /**
     * Both the displayed value and the value to be sent are set to the same id.
     */
    public void setDetectedCpeManagementVlan(final Integer newMgmtVlanId) {
        detectedCpeManagementVlan = newMgmtVlanId;
        detectedCpeManagementVlanForSet = newMgmtVlanId;
    }
    
    public Integer getDetectedCpeManagementVlanForSet() {
        return detectedCpeManagementVlanForSet;
    }    
    public Integer getDetectedCpeManagementVlan() {
        return detectedCpeManagementVlan;
    }
    
    

    public VlanMode getDetectedCpeBridgeMode() {
        return this.detectedCpeBridgeMode;
    }

    /**
     * Setting the same mode again leaves the change flag as it was, so a later updateReceived is
     * the only way it is cleared.
     */
    public void setDetectedCpeBridgeMode(final VlanMode newBridgeMode) {
        if (!detectedCpeBridgeMode.equals(newBridgeMode)) {
            detectedCpeBridgeMode = newBridgeMode;
            bridgeModeChanged = true;
        }
    }
    public void setDetectedCpeShouldBeTagged(final boolean shouldBeTagged)
    {
        detectedCpeShouldBeTagged=shouldBeTagged;
    }
    public boolean getDetectedCpeShouldBeTagged()
    {
        return detectedCpeShouldBeTagged;
    }

    public String getDetectedCpeTagType() {
        return detectedCpeTagType;
    }

    public void setDetectedCpeTagType(final String newDetectedCpeTagType) {
        detectedCpeTagType = newDetectedCpeTagType;
    }
    /**
     * Splits the list on "&" and matches whole tokens ignoring case, so "hsl-1" is found in
     * "HSL-1&ETH-2" but "HSL-1" is not found in "HSL-12".
     */
    private boolean isHslTagInPortsList(final String hslTag, final String portsList){
        Tokenizer t = new Tokenizer(portsList, "&");
        String currentToken;
        int numOfTokens;
                
        numOfTokens = t.countTokens();
        for (int i = 0; i < numOfTokens; i++) {
            currentToken = t.getTokenAt(i);
            if (currentToken.equalsIgnoreCase(hslTag)){
                return true;
            }
        }
        
        return false;
    }
    
    
    /**
     * Three-state result: in DOT1Q mode null means the HSL is not a port member at all, FALSE
     * means it is listed as untagged, TRUE means tagged; other modes are tagged when the
     * management VLAN is set and non-zero.
     */
    public Boolean getDetectedCpeHslIsTagged() {
        final VlanMode bridgeMode = getDetectedCpeBridgeMode();
        if (bridgeMode.equals(VlanMode.DOT1Q)) {
            // With remoteHslID 2, ports "HSL-2&ETH-1" and uports "ETH-1", the tag is found in
            // ports but not in uports, so the result is TRUE.
            final String hslTag = "HSL-" + String.valueOf(getRemoteHslID());
            if (!isHslTagInPortsList(hslTag, ports)){
                return null;
            }
                
            if (isHslTagInPortsList(hslTag, uports)) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
        final int bridgeMgmtVid = getDetectedCpeManagementVlan() != null ? getDetectedCpeManagementVlan().intValue() : 0;
        if (bridgeMgmtVid == 0) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public StringEnumeration getDetectedCpeSoftwareStatus() {
        return detectedCpeSoftwareStatus;
    }
    public BoolYN getPresetStatus() {
        return presetStatus;
    }
    /**
     * A CPE whose reply has no access-from-peer value is treated as not reachable from its peer.
     */
    public boolean getAccessFromPeer() {
        if (accessFromPeer == null) {
            return false;
        }
        
        return accessFromPeer.booleanValue();
    }
    @Override
    public NEModel getDetectedCpeCardModel() {
        return detectedCpeCardModel;
    }    
    @Override
    public Integer getRemoteHslID() {
        return remoteHslID;
    }
    public String getPorts() {
        return ports;
    }
    public String getUports() {
        return uports;
    }
    private void setPeerName() {
        peerName = "PEER-"+String.valueOf(peerIndex);
    }
    public String getPeerName() {
        return peerName;
    }
    public CAid getHslAid() {
        return hsl.getAid();
    }
    public String getCoTagType() {
        return getMetaLightNE().getBridge().getTagType();
    }
    public VlanMode getCoBridgeMode() {
        return getMetaLightNE().getBridge().getVlanMode();
    }
    public GWAddress getCoGateway() {
        return getMetaLightNE().getCommunication().getGatewayAddr();
    }
    public IPAddress getCoSubnetMask() {
        return getMetaLightNE().getCommunication().getSubnetMask();
    }
    /**
     * Reads the local NE: in DOT1Q mode the VID of its management VLAN, otherwise the bridge's own
     * management VID.
     */
    public Integer getCoVlanMgmtId() {
        final VlanMode bridgeMode = getCoBridgeMode();
        if (bridgeMode.equals(VlanMode.DOT1Q)) {
            return getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
        }
        return getMetaLightNE().getBridge().getMgmtVid();
    }
    /**
     * The local counterpart of getDetectedCpeHslIsTagged, but two-state: DOT1Q asks the management
     * VLAN about this HSL's AID, other modes treat a VID of 0 as untagged.
     */
    public boolean getCoHslIsTagged() {
        final VlanMode bridgeMode = getCoBridgeMode();
        if (bridgeMode.equals(VlanMode.DOT1Q)) {
            return getMetaLightNE().getVLANSet().getMGMTVLAN().isTagged(hsl.getAid());
        }
        
        return (getCoVlanMgmtId().intValue() == 0 ? false : true);
        
    }

    @Override
    public boolean isHSLUP() {
        return hsl.isUp();
    }

    public boolean isBridgeModeChanged() {
        return bridgeModeChanged;
    }

    /**
     * Sends the retrieve commands; replies are handled by rtrvCommReceived and failures by
     * errorRetrive.
     */
    @Override
    public void refresh() {
        
        AbstractRemoteConnectionManager rtrv =AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
        rtrv.perfromCommands();
    }

    /**
     * The two batches are prepared and sent in this order, one after the other, and the final
     * refresh rereads the device so the stored values match what it now holds.
     */
    public void updateRemote() {
        RemoteConnectionUpdateComm updateComm =AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
        updateComm.setValuesToSend1();
        
        updateComm.perfromCommands();
        updateComm.setValuesToSend2();
        updateComm.perfromCommands();
        refresh();
    }
    public void update3RDPartyRemote() {
        
    }

    /**
     * Only a FACTORY boot phase triggers a new retrieve; other phases are ignored.
     */
    public void rebootReceived(Object bootPhase) {
        if (bootPhase.equals(BootPhase.FACTORY)) {
            refresh();
        }
    }

    /**
     * Only the first response is parsed, with connect set to true, so a successful retrieve here
     * may also open a connection to the CPE.
     */
    public void rtrvCommReceived(final TL1Response[] tl1Responses) {
        if (tl1Responses.length > 0) {
            retrieveSuccess = true;
            setValuesFromResponse(tl1Responses[0],true);

            getMetaLightNE().getDetectedCPEsList().refresh();
        }
    }
    /**
     * Same as the single-argument form except that connect is false, so no connection is
     * attempted; the boolean argument itself is not read.
     */
    public void rtrvCommReceived(final TL1Response[] tl1Responses,boolean isRtrvCoomPeer) {
        if (tl1Responses.length > 0) {
            retrieveSuccess = true;
            setValuesFromResponse(tl1Responses[0],false);

            getMetaLightNE().getDetectedCPEsList().refresh();
        }
    }

    /**
     * Only the first line of the response is used; a response with no lines leaves every field and
     * the tree unchanged.
     */
    private void setValuesFromResponse(final TL1Response tl1Response,boolean connect) {
        final CLine[] respLines = tl1Response.getLines();
        if (respLines.length < 1) {
            return;
        }

        try {
            // The IP is read before any other field so the tree node can be updated with both old
            // and new addresses before oldIPAddress is overwritten.
            detectedCpeIp = (String) respLines[0].getPropertyValue(DetectedCPEProperty.IPADDR);
            
            // keep the network tree node in step with the CPE's changed IP address
            DebugUtil.println(getMetaLightNE().getPair().getNetworkElement().getKey()+" "+hsl.getAid()+" 1-> setCommValuesFromResponse oldIPAddress="+ oldIPAddress + " getDetectedCpeIp()= "+getDetectedCpeIp());
             if (oldIPAddress!=null && !oldIPAddress.equals(getDetectedCpeIp()) && ((COHSL) hsl).getSite().equals(Site.STU_C)) {
                try {
                    if(oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection()){
                        getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(),getDetectedCpeIp());
                    }else if (isIpEmpty()){
                        getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
                    }else{
                        getNetworkElement().commonChangeIP(oldIPAddress, getDetectedCpeIp());
                    }
                } catch (Exception ex) {
                    // Tree errors are logged and swallowed so the remaining fields are still
                    // parsed.
                    DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
                }
            } else if (oldIPAddress!=null && !oldIPAddress.equals(getDetectedCpeIp()) && ((COHSL) hsl).getSite().equals(Site.STU_R)) {
                try {
                    if(oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection()){
                        getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(),getDetectedCpeIp());
                    }else if (isIpEmpty()){
                        getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
                    }else{
                        getNetworkElement().commonChangeIP(oldIPAddress, getDetectedCpeIp());
                    }
                } catch (Exception ex) {
                    DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
                }
            }else {
                System.out.println(getMetaLightNE().getPair().getNetworkElement().getKey()+" - DetectedCPE - "+ ((COHSL) hsl).getSite());
            }
            // Updated whether or not the tree changed, so the next retrieve compares against this
            // reply.
            oldIPAddress = getDetectedCpeIp();
            DebugUtil.println(getMetaLightNE().getPair().getNetworkElement().getKey()+" "+hsl.getAid()+" 2-> setCommValuesFromResponse oldIPAddress="+ oldIPAddress + " getDetectedCpeIp()= "+getDetectedCpeIp());
            // If a property fails to parse, the fields before it hold new values and those after
            // it keep their previous ones; the connect step below still runs.
            detectedCpeGateway = (String) respLines[0].getPropertyValue(DetectedCPEProperty.GATEWAYADDR);
            detectedCpeSubnetMask = (String) respLines[0].getPropertyValue(DetectedCPEProperty.SUBNETMASK);
            detectedCpeManagementVlan = (Integer) respLines[0].getPropertyValue(DetectedCPEProperty.MGMT_VID);
            detectedCpeBridgeMode = (VlanMode) respLines[0].getPropertyValue(DetectedCPEProperty.BRIDGE_MODE);
            detectedCpeSoftwareStatus = (StringEnumeration) respLines[0].getPropertyValue(DetectedCPEProperty.SW_STATUS);
            remoteHslID = (Integer) respLines[0].getPropertyValue(DetectedCPEProperty.HSL_ID);
            ports = (String) respLines[0].getPropertyValue(DetectedCPEProperty.PORTS);
            uports = (String) respLines[0].getPropertyValue(DetectedCPEProperty.UPORTS);
            presetStatus = (BoolYN) respLines[0].getPropertyValue(DetectedCPEProperty.PRESET);
            detectedCpeTid =  (String) respLines[0].getPropertyValue(DetectedCPEProperty.TID);
            accessFromPeer =  (BoolYN) respLines[0].getPropertyValue(DetectedCPEProperty.ACCESS_FROM_PEER);
               detectedCpeCardModel = (NEModel) respLines[0].getPropertyValue(DetectedCPEProperty.CARD_MODEL);
detectedCpeTagType = (String) respLines[0].getPropertyValue(DetectedCPEProperty.CARD_TYPE);
detectedCpeTl1Version = (String) respLines[0].getPropertyValue(DetectedCPEProperty.TL1_VERSION);
        } catch (TL1ParseException tL1ParseException) {
            DebugUtil.printStackTrace(tL1ParseException, 2);
        }

        
        // An STU_C site connects only when the links tree's first element is a CO; STU_R goes
        // through the P2P-checked path.
        if (connect) {
            if (((COHSL) hsl).getSite().equals(Site.STU_C) && GlobalResources.getLinksTreePanel().isFirstElementCO()) {
                connectToCommon();
            }else if (((COHSL) hsl).getSite().equals(Site.STU_R)){
                connectToCOCommon();
            }
        }
        
    }
    
    /**
     * Clears the flag set by setDetectedCpeBridgeMode.
     */
    public void updateReceived() {
        bridgeModeChanged = false;
    }

    /**
     * Order matters: peer access is required, an IP-less remote connection is tried first and ends
     * the method if taken, and only then is a usable IP needed for a direct connection.
     */
    private void connectToCommon() {
        if (!getAccessFromPeer()) {
            return;
        }
        
        
        if (connectRemotly()){
            return;
        }
        
        if ((getDetectedCpeIp() == null) || getDetectedCpeIp().equals("") || isIpEmpty() || (((COHSL) hsl).getSite().equals(Site.STU_R))) {
                DebugUtil.println("Not connecting to COMMON !!! >" + getDetectedCpeIp() + "<");
            return;
        }
        DebugUtil.println("Connecting to COMMON !!! with "+getDetectedCpeIp());
        getNetworkElement().commonConnectToDevice(getDetectedCpeIp(),"");
    }
    /**
     * Same sequence as connectToCommon but also requires a P2P card model, and refuses an STU_C
     * site instead of STU_R.
     */
    private void connectToCOCommon() {
        if (!getAccessFromPeer()) {
            return;
        }
        
        
        if (connectRemotly()){
            return;
        }

        if (!isModelP2P()) {
            return;
        }
        
        if ((getDetectedCpeIp() == null) || getDetectedCpeIp().equals("") || isIpEmpty() || (((COHSL) hsl).getSite().equals(Site.STU_C))) {
                DebugUtil.println("Not connecting to COMMON !!! >" + getDetectedCpeIp() + "<");
            return;
        }
        DebugUtil.println("Connecting to COMMON !!! with "+getDetectedCpeIp());
        getNetworkElement().commonConnectToDevice(getDetectedCpeIp(),"");
    }
    

    
    /**
     * The version string is read as a decimal number, so "6.0" is supported and "5.1" is not; a
     * missing or empty version counts as unsupported.
     */
    private boolean getTl1VerSupported() {
        boolean tl1VerSupported;
        if ((detectedCpeTl1Version == null) || detectedCpeTl1Version.equals("")) {
            tl1VerSupported = false;
        } else {
            final double dTl1Ver = new Double(detectedCpeTl1Version);
            tl1VerSupported = dTl1Ver >= 5.2;
        }
        return tl1VerSupported;
    }
    /**
     * Requires both a TL1 version of at least 5.2 and a model-60 card.
     */
    public boolean isSupportedBridgeEncapsulation() {
        return getTl1VerSupported() && NEModel.isModel60(detectedCpeCardModel);
    }

    /**
     * Connects through the HSL AID and peer index rather than an IP when the CPE's TL1 version and
     * the local NE both support it and the CPE has no IP or the pair is serial; true tells callers
     * to stop there.
     */
    boolean connectRemotly() {
        if (getTl1VerSupported() && getMetaLightNE().isSupported(SupportItem.FAST_REMOTE_ACCESS) && (isIpEmpty() || getMetaLightNE().getPair().isSerialConnection())) {
            DebugUtil.println("Connecting IP-Less with "+getDetectedCpeTid()+" "+hsl.getAid().toString());
            getNetworkElement().commonConnectToRemoteDevice(hsl.getAid().toString(), peerIndex, detectedCpeTl1Version, "");
            return true;
        }
        return false;
    }
    
    /**
     * A null argument makes this instance sort after it, a non-DetectedCPE throws
     * ClassCastException, and otherwise the HSL AIDs decide the order.
     */
    @Override
    public int compareTo(Object object) {
        if (object == null) {
            return 1;
        }

        if (!(object instanceof DetectedCPE)) {
            throw new ClassCastException();
        }

        final DetectedCPE otherDetected = (DetectedCPE) object;
        return getHslAid().compareTo(otherDetected.getHslAid());
    }

    /**
     * After the null and type checks, only the same instance is equal.
     */
    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof DetectedCPE)) {
            return false;
        }

        final DetectedCPE otherDetected = (DetectedCPE) object;

        return this == otherDetected;
    }

    /**
     * Depends only on the AID type, so all CPEs whose HSL AIDs share a type share a hash; this
     * stays consistent with identity equality.
     */
    @Override
    public int hashCode() {
        return 37 * getHslAid().getAIDType().hashCode();
    }
    

    public void sendCommitSoftware()
    {
        AbstractRemoteConnectionManager commitSoftware=AbstractRemoteConnectionManager.getRemoteConnectionCommitSoftware(this);
        commitSoftware.perfromCommands();
    }
    public void sendRebootToAgent(BootPhase boot){
        AbstractRemoteConnectionManager initSyss=AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot);
        initSyss.perfromCommands();
    }
    /**
     * The cancel command is sent only while the software status is INVOKED; in any other state
     * nothing is sent.
     */
    public void sendCancelSoftware() {
        
        if (isInvoked()){
            AbstractRemoteConnectionManager cancSoftware=AbstractRemoteConnectionManager.getRemoteConnectionCancelSoftware(this);
            cancSoftware.perfromCommands();
        }

    }

    /**
     * These status checks return false while no status has been retrieved.
     */
    public boolean isDownloading() {
        return detectedCpeSoftwareStatus == null ? false : detectedCpeSoftwareStatus.equals(UpgState.LOADING);
    }

    public boolean isInvoked() {
        return detectedCpeSoftwareStatus == null ? false : detectedCpeSoftwareStatus.equals(UpgState.INVOKED);
    }

    public boolean isRestoring() {
        return detectedCpeSoftwareStatus == null ? false : detectedCpeSoftwareStatus.equals(UpgState.CANC_INVOKE);
    }

    public boolean isInvoking() {
        return detectedCpeSoftwareStatus == null ? false : detectedCpeSoftwareStatus.equals(UpgState.INVOKING);
    }



    
    boolean isRetrieveSuccess() {
        return retrieveSuccess;
    }
    
    /**
     * Any retrieve error marks the retrieve as failed; only the SNVS code also refreshes the
     * detected CPE list.
     */
    public void errorRetrive(final TL1ErrorException tl1ErrorException) {
        
        final ErrorCode errorCode = tl1ErrorException.getTL1Error().getErrorCode();
        if (errorCode.equals(ErrorCode.SNVS)) {
            getMetaLightNE().getDetectedCPEsList().refresh();
        }

        retrieveSuccess = false;
    }

    public boolean isIpEmpty(){
        if (getDetectedCpeIp()==null){
             return true;
        }
        return getDetectedCpeIp().equals("0.0.0.0");
    }
    @Override
    public String getDetectedCpeIdentifier() {
        if (!isIpEmpty() && (!getMetaLightNE().getPair().isSerialConnection())) {
            return getDetectedCpeIp();
        }
        return "HSL-" + String.valueOf(peerIndex);
    }    
    
    @Override
    public String toString() {
        return getDetectedCpeIdentifier();
    }

    /**
     * A P2P model is the ML58R or any model-60 card; an unknown model is not P2P.
     */
    public boolean isModelP2P() {
        if (getDetectedCpeCardModel()==null || (!getDetectedCpeCardModel().equals(NEModel.ML58R) && !NEModel.isModel60(getDetectedCpeCardModel()))) {
            return false;
        }
        return true;
    }
    

    /**
     * True only for a P2P card on an STU_C site.
     */
    public boolean isCOCanLogin() {
        if (!isModelP2P()) {
            return false;
        }
        if (!hsl.getSite().equals(Site.STU_C)) {
            return false;
        }
        return true;
    }

    public boolean isDetectedCO() {
        return hsl.getSite().equals(Site.STU_C);
    }

    /**
     * This class has no third-party data: the third-party setters ignore their values and the
     * getters return fixed empty strings, nulls or false.
     */
    public void setDetectedCpe3RdPartyURL(String newUrl) {
        
    }

    public void setDetectedCpe3RdPartyDescription(String value) {
        
    }

    public void setDetectedCpe3RdPartyPort(Integer value) {
    }

    public Integer getDetectedCpe3RdPartyPort() {
       
        return null;
    }

    public String getDetectedCpe3RdPartyUrl() {
        return "";
    }

    public String getDetectedCpe3RdPartyDescription() {
        return"";
    }

    public boolean getCoHslIsMemeber() {
        return false;
    }

    public String getDetectedCpe3RdPartyIP() {
        return "";
    }

    public CAid getDetectedCpe3RdPartyAid() {
     return null;

    }

    public boolean is3RDPartyCpe() {
        return false;
    }

    public String getDetectedCpeOldIpAddress() {
        return "";
    }

    /**
     * Unlike the other overloads, this one parses nothing and refreshes nothing.
     */
    public void rtrvCommReceived(TL1Response[] tl1Responses, int isRtrv) {
        
    }

    /**
     * This class has no ML40 data: the ML40 refresh does nothing and the ML40 getters return fixed
     * empty strings, nulls or false.
     */
    public void refreshML40CPE() {
        
    }

    public boolean isML40OrOneAccessCpe() {
        return false;
    }

    public String getDetectedCpeML40CardType() {
        return "";
    }

    public String getDetectedCpeML40Tid() {
        return "";
    }

    public String getDetectedCpeML40IP() {
        return "";
    }

    public CAid getDetectedCpeML40HslAid() {
        return null;
}

    public String getDetectedCpeML40DefaultGW() {
        return "";
    }

    public String getDetectedCpeML40SubnetMask() {
        return "";
    }

    public Integer getDetectedCpeML40MgmtVlan() {
        return null;
    }

    public CHSLMemberType getDetectedCpeML40HslMemberType() {
        return null;
    }

    /**
     * Prefers the product support of the NE found by the CPE's TID when it has an attached
     * MetaLight NE; otherwise it falls back to the local NE behind this HSL.
     */
    public boolean isSupported(Object supportItem) {
        IVersionNetworkElement versionNetwork = GlobalResources.getNEByTID(getDetectedCpeTid());
        
        if (versionNetwork!=null && versionNetwork.getAttached()!=null){
            IMetaLightNE cpeMetalight = versionNetwork.getAttached();
            return cpeMetalight.getIProductSupport().isSupported(supportItem);
        }
        
        return hsl.getMetaLightNE().getProductSupport().isSupported(supportItem);
    }

    /**
     * Holds the TL1 version string from the last parsed retrieve, used by the support and IP-less
     * connection checks.
     */
    public String getDetectedCpeTl1Version() {
        return detectedCpeTl1Version;
    }

    public void refresh3RDPartyCPE() {
        
    }

    /**
     * These flags are fixed at false for this class, so it is never treated as a third-party or
     * ML40/OneAccess CPE.
     */
    public boolean isIs3rdPartyCPE() {
        return false;
    }

    public boolean isIsml40OneAccess() {
        return false;
    }

    /**
     * Always false; this class keeps no in-progress state.
     */
    public boolean isInProgress() {
        return false;
    }
}
