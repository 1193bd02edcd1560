/*
 * Backs a dialog that edits the network element's bridge settings through its IBridge, and
 * performEdit pushes them with updateAgent. initFromView takes the local bridge, and initPeerModel
 * gives the peer model the paired element's bridge. Several predicates read the VLAN set and port
 * settings. They report whether a PPP setup or a tag-type change fits the current VLAN and port
 * layout.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IBridge;
import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.mlenum.BridgeStatus;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.pcgui.model.DualDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class BridgeConfigDialogModel extends DualDialogModel
{
	/**
	 * Value returned by getDefaultAgeing.
	 */
	private static final Integer DEFAULT_AGEING = new Integer(300);

	private IBridge bridge;
	
	public BridgeConfigDialogModel() {}

	/**
	 * Points the peer model at the peer element's bridge, found through this model's element pair.
	 */
	public void initPeerModel(DualDialogModel peermodel)
	{
		super.initPeerModel(peermodel);
		((BridgeConfigDialogModel)peermodel).bridge = getMetaLightNE().getPair().getPeer(getMetaLightNE()).getIBridge();
	}

	public void initFromView(ConfigView cv)
	{
		super.initFromView(cv);
		bridge = ne.getBridge();
	}

	public boolean performEdit()
	{
		// Only this model's bridge is pushed here; the result is always true.
		bridge.updateAgent();
		return true;
	}
    
    public boolean isPeerAccessible() {
        return isPeerAvailable();
	}

	public Integer getAgeingTime()
    {
        return bridge.getAgeingTime();
    }

    public Integer getDefaultAgeing() {
        return DEFAULT_AGEING;
    }

	public void setAgeingTime(int agetime)
    {
		bridge.setAgeingTime(agetime);
    }
	
	public SchedulerType getSchedule()
	{
		return (SchedulerType)bridge.getSchedule();
	}
	
	public void setSchedule(SchedulerType schedule)
	{
		bridge.setSchedule(schedule);
	}

	public SchedulerType getFlexSchedule()
	{
		return (SchedulerType)bridge.getFlexSchedule();
	}
	
	public void setFlexSchedule(SchedulerType flexSchedule)
	{
		bridge.setFlexSchedule(flexSchedule);
	}
	
	public void setWFQ(String wfq)
	{
		bridge.setWFQ(wfq);
	}
	
	public String getWFQ()
	{
		return bridge.getWFQ();
	}

	public void setVlanMode(VlanMode vlanMode)
	{
		bridge.setVlanMode(vlanMode);
	}

	public VlanMode getVlanMode()
	{
		return bridge.getVlanMode();
	}

	public void setTagType(String tagType)
	{
		bridge.setTagType(tagType);
	}
	
	public String getTagType()
	{
		return bridge.getTagType();
	}

	public BridgeStatus getStatus()
	{
		return (BridgeStatus)bridge.getStatus();
	}

	public void setWred(BoolYN wred)
	{
		bridge.setWred(wred);
	}

	public BoolYN getWred()
	{
		return bridge.getWred();
	}

	public void setMgmtVid(Integer vid)
	{
		bridge.setMgmtVid(vid);
	}

	public Integer getMgmtVid()
	{
		return bridge.getMgmtVid();
	}

	public BridgeEncapsulationMode getOtherEncapsulation()
	{
		return (BridgeEncapsulationMode)bridge.getOtherEncapsulation();
	}

	public void setOtherEncapsulation(BridgeEncapsulationMode otherEncapsulation)
	{
		bridge.setOtherEncapsulation(otherEncapsulation);
	}

	public void setValuesForPpp()
	{
		bridge.setValuesForPpp();
	}
	
	public BoolYN getFrwdLearning()
	{
		return bridge.getFrwdLearning();
	}

	public void setFrwdLearning(BoolYN learn)
	{
		bridge.setFrwdLearning(learn);
	}

	public Object[] getTitleParams()
	{
		return new Object [] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	public Object[] getInnerTitleParams()
	{
		return new Object [] { ne.getTID() };
	}
	
	public VlanMode getPeerVlanMode()
	{
		// Null when the peer is not accessible.
		if (isPeerAccessible())
			return ne.getPair().getPeer(ne).getIBridge().getVlanMode();
		return null;
	}

	public boolean isPresetEnabled()
	{
		// A null preset reads as disabled.
		if(	getMetaLightNE().getSystemParams().getPreset()!=null)
			return getMetaLightNE().getSystemParams().getPreset().booleanValue();
		return false;
		
	}

	/**
	 * True only when the port is untagged, appears in one VLAN at most, and that VLAN holds every
	 * HSL port tagged; with zero HSL ports, the loop is skipped and any untagged single-VLAN port
	 * passes.
	 */
	private boolean isL3PortUntaggedWithHslTagged(CEthAid aid){
			if(!isPortUntagged(aid))
				return false;
		
			//if the port that untagged is appeared more than once it means that it tagged in another vlans.  
			if(getMetaLightNE().getVLANSet().getPortApperance(aid)>1)
				return false;
				
			IVLAN vlan = getMetaLightNE().getVLANSet().getVLANs(aid)[0];//there is only one vlan for untagged port
			int numOfHslPorts = getMetaLightNE().getHSLCount();
			for (int i = 0; i < numOfHslPorts; i++) {
				// tagged with hsl is ok
				if(!vlan.isContainsPort(CEthAid.Hsl(i+1)))
					return false;
				if(!	vlan.isTagged(CEthAid.Hsl(i+1))){
					return false;
				}				
			}
		return true;
	}
	
	public boolean isVlanHasStackedPorts(){
		// Returns true at the first VLAN with one or more stacked ports.
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();

		for(int i=0;i<vlans.length;i++){
			if(vlans[i].getStackedPorts().length > 0)
				return true;
		}
		return false;
	}
	
	public boolean isManagementVlanOkForPpp(){
		if(getMetaLightNE().getVLANSet().getMGMTVLAN() ==null)
			return true;
		
		// A management VLAN with VID 4093 or 4094 fails; any other VID, or no management VLAN,
		// passes.
		if(getMetaLightNE().getVLANSet().getMGMTVLAN().getVID().intValue()==4093 ||
		   getMetaLightNE().getVLANSet().getMGMTVLAN().getVID().intValue()==4094)
			return false;
		return true;
	}
	
	/**
	 * Counts enabled ports with priority OFF and L3 QoS across Ethernet, CO LAN and HSL ports;
	 * each must pass isL3PortUntaggedWithHslTagged, and at most one may exist.
	 */
	public boolean isEthPortsL3IOkForPpp(){

		int l3Counter=0;

		int ethPortsNum = getMetaLightNE().getEthPortCount();
		// Port numbers start at 1, so loop index i maps to Eth(i+1); a null port is skipped.
		for(int i=0;i<ethPortsNum;i++)
			if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1))!=null &&
					getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled() &&
					getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getPriority().equals(EthPriority.OFF) &&
					getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getQos().equals(QoSType.L3)){
				if(!isL3PortUntaggedWithHslTagged(CEthAid.Eth(i+1)))
					return false;
				l3Counter++;
			}
		
		if(getMetaLightNE().getCOLanPort()!=null && 
				getMetaLightNE().getCOLanPort().isEnabled() &&
				getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF) &&
				getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3)){
			
			if(!isL3PortUntaggedWithHslTagged(CEthAid.COLAN()))
				return false;
			l3Counter++;
		}
		
		int numOfHslPorts = getMetaLightNE().getHSLCount();
		for (int i = 0; i < numOfHslPorts; i++) {
			if(getMetaLightNE().getHSLPort(i+1)!=null && 
				getMetaLightNE().getHSLPort(i+1).isEnabled() &&
				getMetaLightNE().getHSLPort(i+1).getPriority().equals(EthPriority.OFF) &&
				getMetaLightNE().getHSLPort(i+1).getQos().equals(QoSType.L3)){
				
				if(!isL3PortUntaggedWithHslTagged(CEthAid.Hsl(i+1)))
					return false;
				l3Counter++;
			}
		}
		// Example: two qualifying Ethernet ports that both pass the VLAN check give l3Counter 2
		// and a false result; zero qualifying ports give true.
		return (l3Counter<=1);
	}
	
	public boolean isColanTagged(){
		return isPortTagged(CEthAid.COLAN());
	}
	
	/**
	 * True if the VLAN set reports any Ethernet port, numbered 1 to the port count, as tagged.
	 */
	public boolean isEthTagged(){
		for(int i=0;i<getMetaLightNE().getEthPortCount();i++)
			if(isPortTagged(CEthAid.Eth(i+1)))
				return true;
		return false;
	}
	
	private boolean isPortTagged(CEthAid aid)
	{
		return getMetaLightNE().getVLANSet().isTagged(aid);
	}
	
	private boolean isPortUntagged(CEthAid aid)
	{
		return getMetaLightNE().getVLANSet().isUntagged(aid);
	}

	public boolean isManagementVlanOkForTagType()
	{
		IVLAN mgmtVlan = getMetaLightNE().getVLANSet().getMGMTVLAN();

		if(mgmtVlan ==null)
			return true;
		
		// A management VLAN with zero or one port passes; two or more ports fail.
		if(mgmtVlan.getPorts().length <=1)
			return true;

		return false;
	}

	/**
	 * Fails when any VLAN with more than one tagged port contains the management VLAN's first
	 * port, matched by string form; example: management ports [P] and a VLAN with two tagged ports
	 * that lists P give false.
	 */
	public boolean isVlansOkForTagType()
	{
		IVLAN mgmtVlan = getMetaLightNE().getVLANSet().getMGMTVLAN();
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();

		if(mgmtVlan ==null ||vlans==null)
			return true;
		
		CAid[] aidMgmtPorts = mgmtVlan.getPorts(); 
		
		for(int i=0;i<vlans.length;i++){
			if(vlans[i].getTaggedPortsCount()>1)
				{
				CAid[] aidVlanPorts =vlans[i].getPorts();
				for(int j=0;j<aidVlanPorts.length;j++){
					if(aidVlanPorts[j].toString().equals(aidMgmtPorts[0].toString()))
						return false;
				}
			
			}
					
		}
			
		return true;
	}

	/**
	 * Unlike the private overload, this checks every VLAN: true if any has an untagged port, and
	 * false when the VLAN array is null or none has one.
	 */
	public boolean isPortUntagged()
	{
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();

		if(vlans !=null){
			for(int i=0;i<vlans.length;i++)
				if(vlans[i].getUntaggedPorts().length>0)
					return true;

		}
		return false;
	}


}
