/*
 * Backs the Ethernet port dialog. Setters mostly hand each chosen value to a PortsGroup built over
 * every selected entity. Getters, defaults and availability checks read only the first selected
 * EthernetPort or the network element's wider state: LAGs, VLANs, HSL and COLAN ports, STP and
 * support items. initFromView must run before any setter or performEdit, because it creates the
 * handler from the ne and entities the superclass fills in. performEdit writes SFP state, calls
 * handler.update() and pushes OAM EFM settings. The LAG helpers let the view check or adopt a
 * LAG's mode, WRED, LLCF, QoS and priority for a member port.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IEthernetPort;
import com.actelis.metalight.ILAG;
import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.LAG;
import com.taldaTia.metalight.PortsGroup;
import com.taldaTia.metalight.STPPort;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.MDIType;
import com.taldaTia.mlenum.OamEfmMode;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class EthernetDialogModel extends MultipleEntitiesDialogModel {
	/**
	 * Null until initFromView runs, so every setter that delegates here throws
	 * NullPointerException if called earlier.
	 */
	private PortsGroup handler;

	/** initial the dialog */
	@Override
	public void initFromView(ConfigView view) {
		// Must come first: it sets the ne and entities fields that the next two lines hand to the
		// group.
		super.initFromView(view);
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}

	public void setMode(EthMode mode) {
		// Each group setter passes its value to the handler, which was given the whole entities
		// array, rather than to the first port alone.
		handler.setMode(mode);
	}

	public void setPriority(EthPriority priority) {
		handler.setPriority(priority);
	}

	public void setMDI(MDIType mdi) {
		handler.setMDI(mdi);
	}

	public void setLearning(BoolYN learn) {
		handler.setLearning(learn);
	}

	public void setGpi(BoolYN gpi) {
		handler.setGpi(gpi);
	}

	public void setFlowControl(BoolYN flowControl) {
		handler.setFlowControl(flowControl);
	}

	public void setLLCF(BoolYN llcf) {
		handler.setLLCF(llcf);
	}

	public void setSchedule(SchedulerType schedule) {
		handler.setSchedule(schedule);
	}

	public void setQos(QoSType qos) {
		handler.setQos(qos);
	}

	public void setOutLimitSize(Integer outLimitSize) {
		handler.setOutLimitSize(outLimitSize);
	}

	public void setInLimitSize(Integer inLimitSize) {
		handler.setInLimitSize(inLimitSize);
	}

	public void setInLimitType(EthInLimitType inLimitType) {
		handler.setInLimitType(inLimitType);
	}

	public void setLowBwSize(Integer lowBwSize) {
		handler.setLowBwSize(lowBwSize);
	}

	public void setLAG(CEthAid id) {
		handler.setLAG(id);
	}

	public CEthAid getLAG() {
		// Like the other getters, this reflects only entities[0], so with several ports selected
		// the dialog shows the first port's value.
		return (CEthAid) getEntity().getLAG();
	}

	private EthernetPort getEntity() {
		// Requires at least one selected entity that is an EthernetPort; an empty array throws
		// ArrayIndexOutOfBoundsException and another type throws ClassCastException.
		return (EthernetPort) entities[0];
	}

	public MDIType getDefaultMDI() {
		return (MDIType) getEntity().getDefaultMDI();
	}

	public EthMode getDefaultMode() {
		return (EthMode) getEntity().getDefaultMode();
	}

	public CEthAid getDefaultLAG() {
		return (CEthAid) getEntity().getDefaultLAG();
	}

	public StringEnumeration getDefaultPrority() {
		return getEntity().getDefaultPriority();
	}

	public BoolYN getDefaultFlowControl() {
		return getEntity().getDefaultFlowControl();
	}

	public BoolYN getDefaultLLCF() {
		return getEntity().getDefaultLLCF();
	}

	public SchedulerType getDeafultSchedule() {
		return (SchedulerType) getEntity().getDeafultSchedule();
	}

	public QoSType getDeafultQos() {
		return (QoSType) getEntity().getDeafultQos();
	}

	public BoolYN getDeafultLearning() {
		return getEntity().getDeafultLearning();
	}

	public Integer getInLimitSize() {
		return getEntity().getInLimitSize();
	}

	public EthInLimitType getInLimitType() {
		return (EthInLimitType) getEntity().getInLimitType();
	}

	public Integer getOutLimitSize() {
		return getEntity().getOutLimitSize();
	}

	public BoolYN getGpi() {
		return getEntity().getGpi();
	}

	public CAid getAid() {
		return getEntity().getAid();
	}

	public BoolYN getDefaultRed() {
		return getEntity().getDefaultRed();
	}

	public boolean isColan() {
		try {
			// Any exception, such as a null aid or prefix, is turned into false here, whereas
			// isHslAid and isEthAid let the same failure propagate.
			return getAid().getPrefix().equals(AIDPrefix.COLAN);
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isEnabled() {
		return getEntity().isEnabled();
	}

	public boolean isHslAid() {
		return getEntity().getAid().getPrefix().equals(AIDPrefix.HSL);
	}

	public boolean isEthAid() {
		return getEntity().getAid().getPrefix().equals(AIDPrefix.ETH);
	}

	public boolean isOamEnable() {
		return getEntity().getOamEfm().isOamEfmEnabled();
	}

	public boolean isOamEfmLoopbackActivated() {
		// Loopback is reported only while the first port is enabled, whatever the OAM EFM object
		// says.
		return isEnabled() && getEntity().getOamEfm().isOamEfmLoopbackActivated();
	}

	public boolean isOamEfmActive() {
		return getEntity().getOamEfm().getEfmMode().equals(OamEfmMode.ACTIVE);
	}

	@Override
	public void setEnabled(Boolean b) {
		handler.setEnabled(b);
		// The enabled field is what performEdit reads later to decide the SFP writes and the OAM
		// EFM push.
		enabled = b;
	}

	@Override
	public boolean performEdit() {
		// The SFP enable state is written before handler.update(), so the port update runs against
		// an SFP already matching the dialog's enabled flag; the agent is pushed here only when
		// enabling a port whose first entity's SFP was disabled before that write.
		boolean sfpWasEnabled = getEntity().needSFP() && getEntity().getSFP().isEnabled();
		if (getEntity().needSFP()) {
			getEntity().getSFP().setEnabled(enabled);
			if(enabled&&!sfpWasEnabled)
			getEntity().getSFP().updateAgent();

		}
		handler.update();
		// A disabled port skips the OAM EFM push even on elements that support it.
		if (isSupported(SupportItem.OAM_EFM_ETH_PORT)&& enabled)
			getEntity().updateOamEfm();

		// refresh if need SFP is disabled but SFP still enable.
		if (getEntity().needSFP() && !enabled && sfpWasEnabled)
			getEntity().getSFP().updateAgent();
		// Always reports success; failures inside the updates surface only as exceptions.
		return true;
	}
	
	public boolean hasActiveConnections() {
		// Both connection queries answer false for every port, so callers never see connections
		// through this model.
		return false;
	}

	public boolean hasConnections() {
		return false;
	}

	public Object[] getInnerTitleParams() {
		// With one port selected, the first entity's aid is added after the TID; with several,
		// only the TID is passed.
		return isMultiple() ? new Object[] { ne.getTID() }
				: new Object[] { ne.getTID(), entities[0].getAid() };
	}

	@Override
	public Object[] getTitleParams() {
		// Any prefix other than ETH, GBE, HSL or COLAN takes the CPE title. For an aid with
		// indexes [3, 2], the title uses EQPTAid.CPE(3).
		if (getAid().getPrefix() != AIDPrefix.ETH && getAid().getPrefix() != AIDPrefix.GBE
				&& getAid().getPrefix() != AIDPrefix.HSL && getAid().getPrefix() != AIDPrefix.COLAN)// it's a CPE port
		{
			String s1 = GlobalResources.getLocalString("CPEUnit");
			EQPTAid aid = EQPTAid.CPE(getAid().getIndexes()[0]);
			return new Object[] { "Ethernet", "Port", s1, aid };
		} else
			return super.getTitleParams();
	}

	/**
	 * @return - true = the Port is Giga optic.
	 */
	public boolean isPortGigaOptic(){
		// An ETH port counts as optic when its first index matches Eth(first giga) or Eth(first
		// giga + 1). If getFirstGigaEth() returns 5, those are Eth(5) and Eth(6). Any port with
		// GBE(1)'s prefix also counts.
		if (getAid().getPrefix() == AIDPrefix.ETH && (getAid().getIndexes()[0] == CEthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0]||
				getAid().getIndexes()[0] == CEthAid.Eth(getMetaLightNE().getFirstGigaEth()+1).getIndexes()[0])){
			return true; 
		}
		if (getAid().getPrefix() == (CEthAid.GBE(1)).getPrefix()){
			return true;
		}
		return false;
	}
	
	
	/**
	 * @return - true = the Port is Giga copper.
	 */
	public boolean isPortGigaCopper(){
		if (getAid().getPrefix() == AIDPrefix.GBE){
			return true; 
		}
		return false;
	}
	
	/**
	 * @return - true = the Port supports only 1000.
	 */
	public boolean isPortSupportOnly1000(){
		//Only on ML60 card of type ML638 or ML_68G
		if(isSupported(SupportItem.ML60_CARD) && (getMetaLightNE().getML60().getCTypeConfig().equals(CardType.ML638) || getMetaLightNE().getML60().getCTypeConfig().equals(CardType.ML_68G))){
			return true; 
		}
		return false;
	}
	
	/**
	 * @return - true = Port support also MDI.
	 */
	public boolean isPortSupportMDI(){
		//if Port is GigaOptic dont show MDI.
		if (getAid().getPrefix() == AIDPrefix.ETH && (getAid().getIndexes()[0] == CEthAid.Eth(getMetaLightNE().getFirstGigaEth()).getIndexes()[0]||
				getAid().getIndexes()[0] == CEthAid.Eth(getMetaLightNE().getFirstGigaEth()+1).getIndexes()[0])){
			return false; 
		}
		if (getAid().getPrefix() == (CEthAid.GBE(1)).getPrefix()){
			return false;
		}
		return true;
	}
	
	/**
	 * @return - true = Port support L3 Function.
	 */
	public boolean isPortSupportL3(){
		// When MLxx_CARD is supported, every port allows L3; otherwise only CPE-prefixed ports do.
		if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD)){
			return true;
		}
		if (getAid().getPrefix() == AIDPrefix.CPE){
			return true;
		}
		return false;
	}
	
	/**
	 * @return - true = Port2 of CPE.
	 */
	public boolean isPort2OfCPE(){
		// Needs an aid with at least two indexes; true only when the second index is 2.
		if (getAid().getPrefix() == AIDPrefix.ETHCPE && getAid().getIndexes()[1]==2){
			return true;
		}
		return false;
	}
	
	/**
	 * @return - false = another enabled port has Priority OFF and QoS L3, or the port's VLANs don't allow L3 priority.
	 */
	public boolean isL3PriorityAvailable(){
		// The cross-port rule is checked only when BRIDGE_OTHER_ENCAPSULATION is supported; the
		// VLAN rule below always applies.
		if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
			
			//run on all ETH. and check if another enabled port has Priority OFF and QoS L3.
			int numOfEthPorts = getMetaLightNE().getEthPortCount();
			for(int i=0; i<numOfEthPorts; i++){
				// ETH ports are numbered 1 to the count. Missing ports are skipped, and the port
				// being edited is excluded by comparing aids so its own current setting does not
				// block it.
				if(getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1))!=null&&getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).isEnabled() && getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getPriority().equals(EthPriority.OFF)
						&& getMetaLightNE().getEthernetPort(CEthAid.Eth(i+1)).getQos().equals(QoSType.L3) && !getAid().equals(CEthAid.Eth(i+1))){
					return false;
				}
			}
			//check COLAN
			if(getMetaLightNE().getCOLanPort() != null && getMetaLightNE().getCOLanPort().isEnabled() && getMetaLightNE().getCOLanPort().getPriority().equals(EthPriority.OFF)
					&& getMetaLightNE().getCOLanPort().getQos().equals(QoSType.L3) && !getAid().equals(CEthAid.COLAN())){
				return false;
			}
			
			//run on all HSL. and check if another enabled port has Priority OFF and QoS L3.
			int numOfHslPorts = getMetaLightNE().getHSLCount();
			for(int i=0; i<numOfHslPorts; i++){
				// HSL ports follow the same rule, also numbered from 1, with this port excluded by
				// comparing against Hsl(i+1).
				if(getMetaLightNE().getHSLPort(i+1)!=null && getMetaLightNE().getHSLPort(i+1).isEnabled() && getMetaLightNE().getHSLPort(i+1).getPriority().equals(EthPriority.OFF)
						&& getMetaLightNE().getHSLPort(i+1).getQos().equals(QoSType.L3) && !getAid().equals(CEthAid.Hsl(i+1))){
					return false;
				}
			}
		}
		// Regardless of the checks above, a VLAN that tags or stacks this port blocks L3 priority,
		// and so does an untagged membership unless HSL 1 is tagged in the same VLAN. A missing
		// HSL port 1 counts as not tagged.
		IVLAN[] vlansOfPort =  getMetaLightNE().getVLANSet().getVLANs((CEthAid)getAid());	
		// A port with no VLANs passes this loop, so the result is then true.
		for(int i=0;i<vlansOfPort.length;i++){			
			if(vlansOfPort[i].isTagged(getAid())||vlansOfPort[i].isStacked(getAid()))
				return false;
//			 check if the HSL is tagged in the vlan
			boolean hslTaggedInVlan=(getMetaLightNE().getHSLPort(1)!=null&&vlansOfPort[i].isContainsPort(getMetaLightNE().getHSLPort(1).getAid())&&vlansOfPort[i].isTagged(getMetaLightNE().getHSLPort(1).getAid()));
			if(vlansOfPort[i].isUntagged(getAid())&&!hslTaggedInVlan)
				return false;
		}
		
		return true;
	}
	
	/**
	 * @return - true = bridge other encapsulation is PPP.
	 */
	
	public boolean isBridgePppMode(){
		if(isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
			// Without BRIDGE_OTHER_ENCAPSULATION support, the bridge is never queried and PPP mode
			// reads as false.
			return getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP);
		}
		return false;
	}
	
	public boolean isEgressUnlimitedAvailable() {
		// Unlimited egress is denied only for HSL ports on elements reporting
		// ML130_ETH_PORT_LIMIT.
		if (isHslAid() && isSupported(SupportItem.ML130_ETH_PORT_LIMIT))
			return false;
		return true;
	}
	
	public int getMaxEgressMode(){
		// With ML130_ETH_PORT_LIMIT, HSL ports get 70000 and others 250000. Otherwise, ETH ports
		// get 250000 if giga optic, else 80000. HSL ports get 80000 only when ML130_CARD is
		// supported and ML60_CARD is not, else 40000. All other prefixes get 250000.
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT)){
			if(isHslAid())
				return 70000;
			else
				return 250000;
		}else{
			if(isEthAid()){
				if(isPortGigaOptic()){
					return 250000;
				}else{
					return 80000;
				}
			}else if(isHslAid()){
				if(isSupported(SupportItem.ML60_CARD))
					return 40000;
				else if(isSupported(SupportItem.ML130_CARD))
					return 80000;
				else
					return 40000;
			}else{
				return 250000;
			}
		}
	}
	
	public int getHslPortCoarseLimit(){
		// The first matching support item wins. An element reporting both limit items gets 70000.
		if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT))
			return 70000;
		else if(isSupported(SupportItem.ML130_ETH_PORT_LIMIT_5_1))
			return 100000;
		else
			return 40000;
	}
	
	public int getEthPortCoarseLimit(){
		return 100000;
	}
	
	/**
	 * check if this port support Egress Size Limit and he can configure Out Size Limit and Low BW Out Size.
	 */
	public boolean isEgressSizeLimitSupported(){
		
		// ML60_HSL_EGRESS_LIMIT support enables size limits for every port, bypassing the rules
		// below.
		if(isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT)){
			return true;
		}
		boolean isSupported = (isSupported(SupportItem.OUT_SIZE_LIMIT));
		boolean isHsl = isHslAid();
		boolean isMl50 = (isSupported(SupportItem.ML50_CARD));
		boolean isModel60 = (isSupported(SupportItem.ML60_CARD));
		
		// OUT_SIZE_LIMIT is required. On ML50 elements only HSL ports qualify, on ML60 elements
		// only non-HSL ports qualify, and with both cards no port does. Otherwise every port
		// qualifies.
		return isSupported && (isMl50 && isHsl || !isMl50 )&& (!isModel60 || !isHsl);
	}		

	/**
	 * check if selected port support Ingress rate limit
	 */
	public boolean isFineLimitIngressSupported(){
		return isSupported(SupportItem.ETH_FINE_RATE_LIMIT);
	}
	
	/**
	 * check if port supports fine egress rate limit.
	 */
	public boolean isFineLimitEgressRateSupported(){
		// HSL ports gain fine egress from ML60_HSL_EGRESS_LIMIT; all other cases follow the
		// ingress rule.
		if (isHslAid()&& isSupported(SupportItem.ML60_HSL_EGRESS_LIMIT)){
			return true;
		}else{
			return isFineLimitIngressSupported();
		}
	}
	
	public BoolYN getOamEfmEnabled() {
		return  getEntity().getOamEfmEnabled();
	}
	public void setOamEfmEnabled(BoolYN oamEfmEnabled) {
		// Writes straight to the first entity, not through the handler, so only that port gets it;
		// performEdit's updateOamEfm pushes it. The mode and timeout setters below work the same
		// way.
		getEntity().setOamEfmEnabled(oamEfmEnabled);
	}
	public Object getDefaultOamEfmEnabled() {
		// The default is the constant NO, not read from the port.
		return BoolYN.NO;
	}
	public boolean isLAGExist(CEthAid idLAG){
		// Any id other than NONE counts as existing; the LAG itself is not looked up.
		if(idLAG.equals(CEthAid.NONE())){
			return false;
		}
		return true;
	}
	
	
	public boolean isPortLAGmember(){
		// Reads the LAG from the port the element returns for the first entity's aid. A missing
		// port, a null LAG or a NONE prefix means the port is not a member.
		if (getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid())!=null){
			IEthernetPort port=getMetaLightNE().getEthernetPort((CEthAid)entities[0].getAid());
			if(port.getLAG()!=null&&!port.getLAG().getPrefix().equals(AIDPrefix.NONE))
				return true;
			else 
				return false;
		}
		else{
			return false;
		}
	}
	
	public boolean isLAGAssignPort(CEthAid idLAG){
		if(idLAG==null||idLAG.equals(CEthAid.NONE())){
			return false;
		}else{
			LAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			// A LAG counts as having ports when it exists and its port list is not the string
			// "NONE".
			if(lag!=null&&!lag.getPorts().equals("NONE"))
				return true;
			else 
				return false;
		}
	}
	
	public void refreshVLAN(){
		IVLAN[] vlansOfPort =  getMetaLightNE().getVLANSet().getVLANs((CEthAid)getAid());	
		for(int i=0;i<vlansOfPort.length;i++){			
			// Only VLANs where this port is tagged or stacked are refreshed; untagged memberships
			// are left as they are.
			if(vlansOfPort[i].isTagged(getAid())||vlansOfPort[i].isStacked(getAid()))
				vlansOfPort[i].refresh();
		}

	}
	
	public boolean isPortSTP(){
		// A port with no STP entry reads as STP disabled.
		STPPort port = getMetaLightNE().getSTP().getSTPPort(entities[0].getAid());
		if(port==null)
			return false;
		return port.getStpEnabled().booleanValue();
	}
	
	
	public boolean isModeCorrect(EthMode mode){
		// Rejects AUTO and every half-duplex mode; any other mode is accepted.
		if(mode.equals(EthMode.AUTO)||mode.equals(EthMode.HALF_10)||mode.equals(EthMode.HALF_100)||mode.equals(EthMode.HALF_1000))
			return false;
		return true;
		
	}
	
	public boolean isLagMode(CEthAid idLAG,EthMode mode){
		// The LAG helpers share one pattern. NONE, a missing LAG or an unset LAG field makes the
		// is-checks pass and the getters fall back to the caller's value or null.
		if(idLAG.equals(CEthAid.NONE()))
			return true;
		LAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if(lag==null||lag.getMode()==null)
			return true;
		return lag.getMode().equals(mode);
	}
	
	public boolean isLagRed(CEthAid idLAG,BoolYN red){
		if(idLAG.equals(CEthAid.NONE()))
			return true;
		LAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if(lag==null||lag.getWred()==null)
			return true;
		return lag.getWred().equals(red);
	}


	
	public BoolYN getLagRed(CEthAid idLAG,BoolYN red){
		if(!idLAG.equals(CEthAid.NONE())){
			LAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag==null||lag.getWred()==null)
				return red;
			else
				return lag.getWred();
		}
		else
			return red;
	}
	
	public BoolYN getLagLLCF(CEthAid idLAG,BoolYN llcf){
		if(!idLAG.equals(CEthAid.NONE())){
			LAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag==null||lag.getLLCF()==null)
				return llcf;
			else
				return lag.getLLCF();
		}
		else
			return llcf;
		
	}
	
	
	public EthMode getLAGMode(CEthAid idLAG,EthMode mode){
		if(!idLAG.equals(CEthAid.NONE())){
			ILAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag==null||lag.getMode()==null)
				return mode;
			else
				return (EthMode) lag.getMode();
		}
		else
			return mode;
		
	}
	
	public boolean isLagQoS(CEthAid idLAG,QoSType qos){
		if(idLAG.equals(CEthAid.NONE()))
			return true;
		LAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if(lag==null||lag.getQos()==null||lag.getPriority()==null)
			return true;
		// A LAG whose priority is not OFF rejects every QoS value, even an equal one; only
		// OFF-priority LAGs compare QoS.
		if(lag.getPriority().equals(EthPriority.OFF))
			return lag.getQos().equals(qos);
		else
			return false;
		
	}
	
	public QoSType getLagQoS(CEthAid idLAG){
		if(!idLAG.equals(CEthAid.NONE())){
			LAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag==null||lag.getQos()==null||lag.getPriority()==null)
				return null;
			else{
				// The QoS is returned only for OFF-priority LAGs, matching isLagQoS, so callers
				// get null whenever QoS is not compared.
				if(lag.getPriority().equals(EthPriority.OFF))
					return (QoSType) lag.getQos();
				else
					return null;
			}
		}
		return null;
	}
	
	public boolean isLAGPriorityOFF(CEthAid idLAG){
		if(!idLAG.equals(CEthAid.NONE())){
			LAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			// NONE, a missing LAG or an unset priority all read as priority not OFF.
			if(lag==null||lag.getPriority()==null)
				return false;
			else{
				return lag.getPriority().equals(EthPriority.OFF);
			}
		}
		return false;
	}
	
	public boolean isLagEthPriority(CEthAid idLAG,EthPriority priority){
		if(idLAG.equals(CEthAid.NONE()))
			return true;
		LAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
		if(lag==null||lag.getPriority()==null)
			return true;
		return lag.getPriority().equals(priority);
		
	}
	
	public EthPriority getLagEthPriority(CEthAid idLAG){
		if(!idLAG.equals(CEthAid.NONE())){
			LAG lag = (LAG) getMetaLightNE().getLAG(idLAG.getIndexes()[0]);
			if(lag==null||lag.getPriority()==null)
				return null;
			else
				return (EthPriority) lag.getPriority();
		}
		else
			return null;
	}

	public boolean checkLAG(CEthAid idLAG){
		// Passes when the port has no LAG, its LAG is NONE, or the requested id is NONE. Otherwise
		// the string forms must match, so a port in LAG 2 asked to join LAG 3 fails.
		if(getEntity().getLAG()==null)
			return true;
		else if(getEntity().getLAG().toString().equals(CEthAid.NONE().toString()))
			return true;
		else if(idLAG.equals(CEthAid.NONE()))
			return true;
		else
			return getEntity().getLAG().toString().equals(idLAG.toString());
	}

	
	public boolean isPortAssignVLANs(){
		IVLAN[] vlansOfPort =  getMetaLightNE().getVLANSet().getVLANs((CEthAid)getAid());	
		// Both a null array and an empty one count as no VLANs.
		if(vlansOfPort==null)
			return false;
		else if(vlansOfPort.length==0)
			return false;
		return true;
	}
	
	/**
	 * get default OAM EFM mode.
	 */
	public OamEfmMode getDefaultOamEfmMode(){
			return (OamEfmMode)getEntity().getOamEfm().getDefaultOamEfmMode();
	}

	/**
	 * get special active/passive mode.
	 * @return the OAM EFM mode.
	 */
	public OamEfmMode getOamEfmMode(){
		return (OamEfmMode)getEntity().getOamEfm().getEfmMode();
	}
	
	/**
	 * set special active/passive mode.
	 */
	public void setOamEfmMode(OamEfmMode oamEfmMode){
		getEntity().getOamEfm().setEfmMode(oamEfmMode);
	}
	
	/**
	 * get timeout period, 0 when not set.
	 */
	public Integer getOamEfmTimeout(){
		// A null timeout is shown as 0 rather than passed to the view as null.
		return (getEntity().getOamEfm().getTimeOut() == null) ? new Integer(0) : getEntity().getOamEfm().getTimeOut();
	}	
	
	/**
	 * set timeout period.
	 * @param oamEfmTimeout
	 */
	public void setOamEfmTimeout(Integer oamEfmTimeout){
		getEntity().getOamEfm().setTimeOut(oamEfmTimeout);
	}
	
	/**
	 * return the Maximum timeout that is possible to choose
	 */
	public int getMaxOamEfmTimeoutLimit(){
		return getEntity().getOamEfm().getMaxOamEfmTimeout();
	}
	
	/**
	 * return the Minimum timeout that is possible to choose
	 */
	public int getMinOamEfmTimeoutLimit(){
		return getEntity().getOamEfm().getMinOamEfmTimeout();
	}
	
	/**
	 * return Random early drop option , is on default no
	 */
	public BoolYN getRandomEarlyDrop() {
		// Reads the first entity and shows NO when unset, while the setter below goes through the
		// handler to every selected port.
		return getEntity().getRandomEarlyDrop() == null ? BoolYN.NO : getEntity().getRandomEarlyDrop();
	}

	/**
	 * set Random early drop option
	 */
	public void setRandomEarlyDrop(BoolYN red){
		handler.setRandomEarlyDrop(red);
	}

	public boolean isRemoveL3fromPort(){
		// Only with FORMATER_PROPERTY_640 support and an enabled HSL port 1; a missing or disabled
		// HSL 1 gives false.
		if(isSupported(SupportItem.FORMATER_PROPERTY_640)){
			if(getMetaLightNE().getHSLPort(1)==null||!getMetaLightNE().getHSLPort(1).isEnabled())
				return false;
			IVLAN[] vlansHSL =  getMetaLightNE().getVLANSet().getVLANs(CEthAid.Hsl(1));	
			IVLAN[] vlansETH =  getMetaLightNE().getVLANSet().getVLANs((CEthAid)getAid());
			for(int j=0;j<vlansHSL.length;j++){
				for(int i=0;i<vlansETH.length;i++){			
					// Returns true on the first VID shared by HSL 1's VLANs and this port's VLANs;
					// an empty list on either side gives false.
					if(vlansHSL[j].getVID()==vlansETH[i].getVID()){
						return true;
					}
				}
			}
			
		}
		return false;
	}
}
