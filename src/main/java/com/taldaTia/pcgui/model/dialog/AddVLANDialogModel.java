/*
 * Backs the dialog that adds or edits VLANs: it holds the values the dialog collects (one VID or a
 * VID range, member, untagged and stacked port lists, name, EVC aid and a force flag) and applies
 * them to the node's VLAN set in performEdit. The VLAN on display is loaded either from the
 * selection of a VLANView or from the connectivity object of a version element's top frame. The
 * getters for VID, name, type and port arrays read that loaded VLAN, not the values passed to the
 * setters. The query methods answer the dialog's checks against the local VLAN set, the peer node
 * reached through the pair, Ethernet port QoS settings and LAG membership. The edit flag changes
 * several checks so that the management VLAN, or the VLAN being edited, is not counted against
 * itself.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.metalight.IEthernetPort;
import com.actelis.metalight.ILAG;
import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.VlanMode;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.VLAN;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.VLANType;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.VLANView;

import java.util.StringTokenizer;

public class AddVLANDialogModel extends DialogModel {

    /**
     * First VID, or the only one; endVid is passed on only when isRange is set.
     */
    protected Integer vid;
    protected Integer endVid;
    protected CAid    port;
    protected String name;
    
    // true when an existing VLAN is being edited
    protected boolean isEdit;

    protected BoolYN  tag;
    protected CEthAid peerPort;
    protected String  peerName;
    protected BoolYN  peerTag;

    protected BoolYN  srcTag;
    protected CEthAid srcAid;
    protected CEthAid dstAid;

    /**
     * Port lists are kept as strings and handed unchanged to the VLAN set: ports holds all members
     * and uports the untagged ones.
     */
    protected String  ports;
    protected String  uports;
    protected String  sports;  //for double tagged ports
    /**
     * Passed to the single-VLAN update calls only; the range add does not take it.
     */
    protected boolean forceEnter;
    protected boolean isRange;
    protected CEthAid lag;
    /**
     * The loaded VLAN that the getters below read from; it stays null until one of the init
     * methods finds one.
     */
    private VLAN vlan;
    
    protected String evcAid;

    public AddVLANDialogModel() {
    }

    @Override
	public void initFromView(ConfigView view) {
        // Only the first selected entity is used; any other view type, or no selection, leaves
        // vlan as it was.
        if (view instanceof VLANView && (((VLANView) view).getSelctedEntities() != null)){
            this.vlan = (VLAN) ((VLANView) view).getSelctedEntities()[0];
        }
        super.initFromView(view);
    }

    @Override
	public void initFromDialog(IVersionNetworkElement ver) {
        if (ver != null) {
            // The node comes from the pair model's attached object, and the VLAN comes from the
            // top frame's connectivity object; a null element changes nothing.
            this.ne = (MetaLightNE) ver.getPairModel().getAttached();
            this.vlan = (VLAN) ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject();
        }
    }

    @Override
	public boolean performEdit() {
        // A range goes through addVlans from vid to endVid; a single VID is written as an update.
        if (isRange) {
        	getMetaLightNE()
                            .getVLANSet()
                            .addVlans (vid, endVid, ports, uports, sports, name, evcAid);
        } else {
        	// getType reads the loaded VLAN, so the management update is chosen by what was shown,
        	// not by anything set through the setters.
        	if (isEdit && getType ().equals (VLANType.MGMT)) {
            	getMetaLightNE ().getVLANSet ().updateMgmtVLAN (vid, ports, uports, sports, name, evcAid, forceEnter);
            } else {
            	getMetaLightNE ().getVLANSet ().updateVLAN (vid, ports, uports, sports, name, evcAid, forceEnter);
            }
        }
        // Returns true whichever call ran, so the result does not report whether the VLAN set
        // accepted the values.
        return true;
    }

    public void setForceEnter (boolean force) {
        this.forceEnter = force;
    }

    public void setIsRange (boolean isRange) {
        this.isRange = isRange;
        // Also sets the range flag on the node's VLAN set, so ne must already be set when this is
        // called.
        getMetaLightNE ().getVLANSet ().setAddingInRange (isRange);
    }

    public Object[] getTitleParams() {
        return new Object[] { getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID() };
    }

    public String getPeerTID() {
        String ret = "";
        // Returns an empty string, not null, when no peer is available.
        if (isPeerAvailable()) {
            ret = ne.getPair().getPeer(ne).getTID();
        }
        return ret;
    }

    public NodeConfig getPeerNodeConfig() {
        // The peer is the opposite end: a CO node gets RT, and any other node gets CO.
        return isCO() ? NodeConfig.RT : NodeConfig.CO;
    }

    public void setVID(Integer vid) {
        this.vid = vid;
    }

    public void setEndVID (Integer endVid) {
        this.endVid = endVid;
    }

    public void setPort(CEthAid port) {
        this.port = port;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public void isEdit (boolean isEdit) {
        name = name;
    }

    public void setIsEdit (boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setTag(BoolYN tag) {
        this.tag = tag;
    }

    public void setSrcTag(BoolYN srcTag) {
        this.srcTag = srcTag;
    }

    public void setSrcAid(CEthAid srcAid) {
        this.srcAid = srcAid;
    }

    public void setDstAid(CEthAid dstAid) {
        this.dstAid = dstAid;
    }

    public void setPorts(String ports) {
        this.ports = ports;
    }

    public void setUports(String uports) {
        this.uports = uports;
    }

    public void setSports (String sports) {
        this.sports = sports;
    }

    public void setPeerPort(CEthAid peerPort) {
        this.peerPort = peerPort;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public void setPeerTag(BoolYN peerTag) {
        this.peerTag = peerTag;
    }

    public void setLAG(CEthAid lag) {
        this.lag = lag;
    }

    public void setEvcAid (String newValue) {
        this.evcAid = newValue;
    }
    

    public boolean isUntaggedOnLocalNode (CAid port) {
        boolean isLocalUntagged = false;
        // A null port gives false without querying the VLAN set; the peer check below follows the
        // same rule.
        if (port != null) isLocalUntagged = ne.getVLANSet ().isUntagged (port);
        return isLocalUntagged;
    }

    public boolean isUntaggedOnPeerNode (CAid port) {
        boolean isPeerUntagged = false;
        if (port != null) isPeerUntagged = ne.getPair().getPeer(ne).getIVLANSet().isUntagged(port);
        return isPeerUntagged;
    }

    public boolean existsOnPeerNode (Integer vid) {
        boolean isPeerExist = false;
            // Looks the VID up in the VLAN set of the peer node reached through the node's pair.
            isPeerExist = ne.getPair ().getPeer (ne).getIVLANSet ().getVLAN (vid) != null;
        return isPeerExist;
    }

    public boolean existsOnLocalNode (Integer vid) {
        // While editing the management VLAN, its own VID does not count; for example, with
        // management VID 1, checking 1 gives false, while checking an existing VID 5 gives true.
        if (isEdit && getType ().equals (VLANType.MGMT)) {
            return (getMetaLightNE ().getVLANSet ().getVLAN (vid) != null) && !(ne.getIVLANSet().getMGMTVLAN().getVID().equals (vid));            
        }
        return (getMetaLightNE ().getVLANSet ().getVLAN (vid) != null);
    }

    public VLAN getVlan() {
        return vlan;
    }

    /**
     * These accessors read the loaded VLAN, so initFromView or initFromDialog must have set one
     * first.
     */
    public Integer getVID() {
        return vlan.getVID();
    }

    public String getName() {
        return vlan.getName();
    }

    public VLANType getType() {
        return (VLANType)vlan.getType();
    }

    public CAid[] getPorts() {
        return vlan.getPorts();
    }

    public CAid[] getUports() {
    	return vlan.getUntaggedPorts();
    }

    public CAid[] getSports() {
        return vlan.getStackedPorts();
    }

    public VlanMode getVlanMode() {
        return ne.getBridge()
                        .getVlanMode();
    }

    public boolean isUntagged(CAid port) {
        if (port == null || vlan == null)
            return false;
        boolean isMember = false;
        isMember = vlan.isUntagged(port);
        return isMember;
    }

    public boolean isStacked (CAid port) {
        if (port == null || vlan == null)
            return false;
        boolean isMember = false;
        isMember = vlan.isStacked(port);
        return isMember;
    }
    
    /**
     * A port is tagged when it is a member of the VLAN and is neither untagged nor stacked.
     */
    public boolean isTagged(CAid port) {
        if (port == null || vlan == null)
            return false;
        boolean isMember = false;
        // A port counts as tagged only if it is also found in the VLAN's port array.
        isMember = isVlanContainsPort (port) && vlan.isTagged (port);
        return isMember;        
    }

    public boolean isStacked () {
        if (vlan == null)
            return false;
        boolean isMember = false;
        isMember = vlan.isStacked ();
        return isMember;
    }

    public CAid getPort() {
        int i = 0;
        CAid ports[] = vlan.getPorts();
        // Scans from the last port to the first, so the last ETH port that is not the COLAN
        // instance wins; the comparison with COLAN is by reference.
        for (i = ports.length; --i > -1;) {
            if (ports[i].getAIDType() == AIDType.ETH && ports[i] != CEthAid.COLAN()) {
                return ports[i];
            }
        }
        return null;
    }

    public String getEvcAid() {
        return vlan.getEvcAid();
    }

    public boolean isHslHaveVlan (CEthAid aid) {
        if (aid.getPrefix () != AIDPrefix.HSL)
            return false;
        for (int i = 0; i < getMetaLightNE ().getVLANSet ().getVLANs ().length; i++) {
            // Looks at the second port of each non-management VLAN and matches on the first index
            // of an HSL aid.
            if (getMetaLightNE ().getVLANSet ().getVLANs ()[i].getType () != VLANType.MGMT &&
                            getMetaLightNE ().getVLANSet ().getVLANs ()[i].getPorts ()[1].getPrefix () == AIDPrefix.HSL &&
                            ne.getIVLANSet().getVLANs()[i].getPorts()[1].getIndexes()[0] ==  aid.getIndexes ()[0]) {
                return true;
            }
        }
        return false;
    }

    public boolean isContainsPort (CAid port) {
        return getMetaLightNE ().getVLANSet ().isContainsPortQuick (port);
    }

    public int getPortAppearence (CAid port) {
        return getMetaLightNE ().getVLANSet ().getPortApperance (port);
    }

    public boolean isContainsUport (CAid port) {
        return getMetaLightNE ().getVLANSet ().isUntagged (port);
    }

    public boolean isMgmtContainsUport (CAid port) {
        return getMetaLightNE ().getVLANSet ().isMgmtUntagged (port);
    }

    public boolean isContainsSport (CAid port) {
        return getMetaLightNE ().getVLANSet ().isStacked (port);
    }

    public boolean isVlanContainsPort (CAid port) {
        CAid ports[] = vlan.getPorts();
        for (int i = ports.length; --i > -1;) {
            if (ports[i] != null && ports[i].equals (port)) {
                return true;
            }
        }
        return false;
    }

    public MetaLightNE getMetaLightNE () {
    	return ne;
    }

    public IVLAN[] getVlans () {
    	return getMetaLightNE ().getIVLANSet ().getVLANs ();
    }

    public int getMaxVLAN () {
        return ne.getVLANSet().getMaxVLAN ();
    }

    public int getMaxRange () {
        return ne.getVLANSet().getMaxRange ();
    }

    public VLAN getMgmtVlan() {
        return (VLAN)getMetaLightNE().getVLANSet().getMGMTVLAN();
    }
    
    public boolean isRefreshInProgress () {
        return getMetaLightNE().getVLANSet().isRefreshInProgress ();
    }

    public boolean isColanTagged () {
        // Tagging of the COLAN port follows the same edit-aware rule as the Ethernet ports below.
        return isPortTagged (CEthAid.COLAN ());
    }

    public boolean isEthTagged () {
        // Ethernet aids are numbered from 1, so a count of 4 checks Eth(1) to Eth(4).
        for (int i = 0; i < getMetaLightNE ().getEthPortCount (); i++) {
            if (isPortTagged (CEthAid.Eth (i+1)))
                return true;
        }
        return false;
    }

    private boolean isPortTagged (CEthAid aid) {
        // While editing with a known VID, that VID is excluded, so the VLAN being edited does not
        // make its own ports count as already tagged.
        if (isEdit && vid != null)
            return getMetaLightNE ().getVLANSet ().isTaggedExceptVid (aid, vid);
        else
            return getMetaLightNE ().getVLANSet ().isTagged (aid);

    }

    public boolean isTagType (String tagType) {
        return getMetaLightNE ().getBridge ().getTagType ().equals (tagType);
    }
    
    public boolean isBridgePppMode () {
        if (isSupported (SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
            // Without the encapsulation support item, the bridge is never reported as being in PPP
            // mode.
            return getMetaLightNE ().getBridge ().getOtherEncapsulation ().equals (BridgeEncapsulationMode.PPP);
        }
        return false;
    }

    /**
     * Checks the ports of a VLAN for the PPP encapsulation; every port set is currently accepted.
     * @param aids All the ports in the VLAN
     * @return always true
     */
    public boolean isPortLegalForVlanWithPPP (CAid[] aids) {
            if (isSupported (SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
                for (int i = 0; i < aids.length; i++) {
                    if (isPortInL3 (aids[i])) {
                        
                    }
                }
            }
        return true;
    }
    
    /**
     * This port exists, is enabled, has priority OFF and L3 QoS
     */
    private boolean isPortInL3 (CAid aid) {
        if (getMetaLightNE ().getEthernetPort ((CEthAid)aid) != null && 
                       getMetaLightNE ().getEthernetPort ((CEthAid)aid).isEnabled () &&
                       getMetaLightNE ().getEthernetPort ((CEthAid)aid).getPriority ().equals (EthPriority.OFF) &&
                       getMetaLightNE ().getEthernetPort ((CEthAid)aid).getQos ().equals (QoSType.L3)) return true;
        return false;
    }
    
    
    /**
     * When editing a Management vlan with other bridge encapsulation supported,
     * returns true if one of the given ports is L3.
     */
    public boolean isPortL3ForPppManagementVlan (CAid[] aids) {
        if (isEdit && isSupported (SupportItem.BRIDGE_OTHER_ENCAPSULATION) && getType ().equals (VLANType.MGMT)) {
            for (int i = 0; i < aids.length; i++) {
                if (isPortInL3 (aids[i])) return true; 
            }
        }
        return false;
    }
    
    /** 
     * Whether the given port is enabled with L3 classification (priority OFF, L3 QoS)
     * @param aid the port
     * @return true if the port is L3 classified
     */
    public boolean isPortL3Classification(CEthAid aid) {
        // Either support item is enough to allow the port check.
        if (
            (isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) ||
            isSupported(SupportItem.FORMATER_PROPERTY_640))
            &&
            getMetaLightNE().getEthernetPort(aid) != null &&
            getMetaLightNE().getEthernetPort(aid).isEnabled() &&
            getMetaLightNE().getEthernetPort(aid).getPriority().equals(EthPriority.OFF) &&
            getMetaLightNE().getEthernetPort(aid).getQos().equals(QoSType.L3))
            return true;
        return false;
    }

    public boolean isPortLAGmember(CEthAid ethAid){
        if(getMetaLightNE().getEthernetPort(ethAid)!=null){
            IEthernetPort port =  getMetaLightNE().getEthernetPort(ethAid);
            // A LAG whose prefix is NONE counts as no membership.
            if(port.getLAG()!=null && !port.getLAG().getPrefix().equals(AIDPrefix.NONE)){
                return true;
            }else
                return false;
        }
        return false;
    }
    
    
    public int getEthPortsCount(int idLAG){
        if(getMetaLightNE().getLAG(idLAG)!=null){
            ILAG lag = getMetaLightNE().getLAG(idLAG);
            //Filling the LAG ports string
            String ports = lag.getPorts();
            // A null or "NONE" port string means the LAG has no ports.
            if(ports == null || ports.equals("NONE")){
                return 0;
            }else{
                // Ports are separated by '&', so a string with two ampersands and non-empty parts
                // counts as 3.
                StringTokenizer st = new StringTokenizer(ports,"&");
                return st.countTokens();
            }
        }
        return 0;
    }
    
    public boolean isPortAssign(int idLAG){
        if(getMetaLightNE().getLAG(idLAG)!=null){
            ILAG lag = getMetaLightNE().getLAG(idLAG);
            //Filling the LAG ports string
            String ports = lag.getPorts();
            // Same test as the count above, reduced to whether any port string other than "NONE"
            // is present.
            if(ports == null || ports.equals("NONE")){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }
}
