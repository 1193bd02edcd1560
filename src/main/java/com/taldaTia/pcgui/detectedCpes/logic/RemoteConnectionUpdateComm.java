package com.taldaTia.pcgui.detectedCpes.logic;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.VlanMode;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.util.Tokenizer;
import com.taldaTia.formatter.properties.SystemProperty;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;
import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.DebugUtil;

/**
 * Builds the edit commands that push a detected CPE's IP settings, bridge mode and management
 * ports, in two batches: setValuesToSend1 and then setValuesToSend2.
 */
public class RemoteConnectionUpdateComm extends AbstractRemoteConnectionManager {
	
	/** String for empty list */
	private static final String EMPTY_LIST_VAL = "NONE";
	
	/** Default tag */
	private static final String DEFAULT_TAG = "COLAN";
	/** HSL tag  */ 
	private final transient String hslTag;
	
	/**
	 * Parameterized Ctor. 
	 * @param newDetectedCpe
	 */
	public RemoteConnectionUpdateComm(DetectedCPE newDetectedCpe) {
		super(newDetectedCpe);
		// The tag is fixed when the object is built, so a later change to the remote HSL ID is not
		// reflected in it.
		this.hslTag = "HSL-" + detectedCPE.getRemoteHslID();
	}
	/**
	 * Update Ports to command the removing the added by default and adding the tag for bridge change mode.
	 * @param newCommand MetaLight command, can be add/ed and/or vlan manager
	 */
	private void updatePortsToCommand(MetaLightCommand newCommand) {
		// Any HSL tag is stripped first so that it is never listed twice once it is appended again
		// below.
		final String portsWithNoHslTag = removeHSLTagIfExists(this.detectedCPE.getPorts());
		final String uportsWithNoHslTag = removeHSLTagIfExists(this.detectedCPE.getUports());
		final boolean hslIsTagged = this.detectedCPE.getDetectedCpeShouldBeTagged();
		
		String ports = this.concatHslTagToPortList(portsWithNoHslTag); 
		// An empty list is sent as "NONE" rather than as an empty value.
		ports = "".equals(ports) ? EMPTY_LIST_VAL : ports;
		newCommand.setProperty(EthBridgeProperty.MGMT_PORTS, ports);
		
		/* The HSL tag is added to the untagged ports list only when the HSL is not tagged */  
		String uPorts = uportsWithNoHslTag;
		// A tagged HSL stays out of the untagged list; only the tagged list always gets the HSL
		// tag.
		if(!hslIsTagged) {
			uPorts = concatHslTagToPortList(uportsWithNoHslTag);
		}
		uPorts = "".equals(uPorts) ? EMPTY_LIST_VAL : uPorts;
		newCommand.setProperty(EthBridgeProperty.MGMT_UPORTS, uPorts);
		
	}

	/**
	 * Returns the ports list with the HSL tag concatenated to it.
	 * @param portList ports list
	 * @return the ports list with the HSL tag concatenated to it
	 */
	private String concatHslTagToPortList(String portList) {
		// Example: "ETH-1" gives "ETH-1&HSL-3", and "" gives just "HSL-3", with no leading "&".
		String ret = portList;
		if (!ret.equals("")) {
			ret += "&";
		}
		ret += this.hslTag;
		return ret;
	}
	
	/**
	 * Returns the input ports list if the HSL tag does not exists OR the input
	 * ports list without the HSL tag
	 * 
	 * @param portsList
	 *            ports list
	 * @return ports list without HSL tag
	 */
	private String removeHSLTagIfExists(String portsList) {
		boolean bridgeModeChanged = this.detectedCPE.isBridgeModeChanged();
		String ret = "";

		// The list is split on "&", the same separator concatHslTagToPortList joins with.
		Tokenizer t = new Tokenizer(portsList, "&");

		int numOfTokens = t.countTokens();
		for (int i = 0; i < numOfTokens; i++) {
			String currentToken = t.getTokenAt(i);
			if (!currentToken.equals(this.hslTag)) {
				ret += currentToken;
				ret += "&";
			}
		}

		// Every kept token adds a trailing "&", so a non-empty result loses its last character
		// here.
		if (ret != "") {
			ret = ret.substring(0, ret.length() - 1);
		} else {
			/* ret is empty meaning the port list held no port other than the HSL tag */
			/*
			 * In case the user changed the mode of the CPE then the ports
			 * default to the default tag.
			 */

			if (bridgeModeChanged && "".equals(ret)) {
				// Only after a bridge mode change does a list that held nothing but the HSL tag
				// fall back to the default tag; otherwise it stays empty.
				ret = DEFAULT_TAG;
			}
		}

		return ret;
	}
	
	
	
	//////////////////////////////////////////////////////////////////////////////
	/////////////////////////// ABSTRACT METHODS /////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * @param timeoutException
	 */
	@Override
	protected void timeOutException(TimeoutException timeoutException) {
		DebugUtil.println("timeOutException... in RemoteConnectionUpdateComm: "+ this.detectedCPE.getDetectedCpeIp());
		// Each failure path stops the retrieve timer before handing the error to the superclass.
		this.remoteConnectionLogic.stopRtrvCommTimer();
		super.timeOutException(timeoutException);
	}
	
	/**
	 * @param tl1ErrorException
	 */
	@Override
	protected void tl1ErrorException(TL1ErrorException tl1ErrorException) {
		DebugUtil.println("TL1ErrorException SET-COMM: " +  tl1ErrorException.getTL1Error().getErrorDescription());
		this.remoteConnectionLogic.stopRtrvCommTimer();
		super.tl1ErrorException(tl1ErrorException);
	}
	
	/**
	 * @param noOutputFromTL1Exception
	 */
	@Override
	protected void noOutputFromTL1Exception(NoOutputFromTL1Exception noOutputFromTL1Exception) {
		DebugUtil.println("NoOutputFromTL1Exception SET-COMM: " +  noOutputFromTL1Exception.getMessage());
		this.remoteConnectionLogic.stopRtrvCommTimer();
		super.noOutputFromTL1Exception(noOutputFromTL1Exception);
	}
	
	/**
	 * @param illegalStateException
	 */
	@Override
	protected void illegalStateException(IllegalStateException illegalStateException) {
		DebugUtil.println("IllegalStateException SET-COMM: " + illegalStateException.getMessage());
		this.remoteConnectionLogic.stopRtrvCommTimer();
		super.illegalStateException(illegalStateException);
	}

	/**
	 * Sets values to commands to send
	 */
	public void setValuesToSend1() {
		final VlanMode vlanMode = this.detectedCPE.getDetectedCpeBridgeMode();
		// A null preset status counts as not preset.
		final boolean preset = this.detectedCPE.getPresetStatus()!=null && this.detectedCPE.getPresetStatus().booleanValue();
		
		if (preset == true) {
			// A preset CPE gets only the COMM edit, so the array is sized to hold just the
			// commands that are filled in.
			this.commandsSet = new MetaLightCommand[1];			
		} else {
			this.commandsSet = new MetaLightCommand[2];			
		}
		
		String ipAddress = this.detectedCPE.getDetectedCpeIp();
		String gateway = this.detectedCPE.getDetectedCpeGateway();
		String subnetMask = this.detectedCPE.getDetectedCpeSubnetMask();
		
		
		this.commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);
		this.commandsSet[0].setProperty(SystemProperty.IPADDR, ipAddress);
		this.commandsSet[0].setProperty(SystemProperty.GATEWAYADDR, gateway);
		this.commandsSet[0].setProperty(SystemProperty.SUBNETMASK, subnetMask);
		
		if (preset == true) {
			return ;
		} 
		
		this.commandsSet[1] = new MetaLightCommand(CommandVerb.ED, CommandModifier.BRIGDE);
		this.commandsSet[1].setProperty(EthBridgeProperty.MODE, vlanMode);
		
		// DOT1Q sends only the tag type, and only when one is set; other modes send the bridge
		// management VLAN instead.
		if (vlanMode.equals(VlanMode.DOT1Q)) {
			String tagType = this.detectedCPE.getDetectedCpeTagType();
			if (tagType != null && !"".equals(tagType)) {
				this.commandsSet[1].setProperty(EthBridgeProperty.TAGTYPE, tagType);
			}
		} else {
			/* A bridge management VLAN of 0 is sent as "NONE" */
			int bridgeMgmtVlanId = this.detectedCPE.getDetectedCpeManagementVlan();
			// Example: VLAN 0 is sent as "NONE" and VLAN 100 as "100".
			String bridgeMgmtVlanIdStr = bridgeMgmtVlanId == 0 ? "NONE" : String.valueOf(this.detectedCPE.getDetectedCpeManagementVlan()) ;
			this.commandsSet[1].setProperty(EthBridgeProperty.BRIDGE_MGMT_VID, bridgeMgmtVlanIdStr);
			
			/* BRIDGE-OTHER-ENCAP is set only for CPEs supporting bridge encapsulation */
			if(detectedCPE.isSupportedBridgeEncapsulation()) {
				this.commandsSet[1].setProperty(EthBridgeProperty.BRIDGE_OTHER_ENCAPSULATION, BridgeEncapsulationMode.NONE);
			}
		}
	}

	/**
	 * Sets values to commands to send
	 */
	public void setValuesToSend2() {
		final VlanMode vlanMode = this.detectedCPE.getDetectedCpeBridgeMode();
		final boolean preset = this.detectedCPE.getPresetStatus()!=null && this.detectedCPE.getPresetStatus().booleanValue();
		
		// A preset CPE leaves commandsSet as setValuesToSend1 built it.
		if (preset == true) {
			return ;
		}
		
		if (vlanMode.equals(VlanMode.DOT1Q)) {
			this.commandsSet = new MetaLightCommand[1];
			this.commandsSet[0] = new MetaLightCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT);
			this.commandsSet[0].setProperty(EthBridgeProperty.MGMT_VID, this.detectedCPE.getDetectedCpeManagementVlanForSet());	
			this.updatePortsToCommand(this.commandsSet[0]);
		} else {
			// In modes other than DOT1Q, an empty command array means no VLAN management command
			// is sent.
			this.commandsSet = new MetaLightCommand[0];
		}
		
	}
	
	

	@Override
	void receivedResponses(TL1Response[] tl1Responses) {
		this.detectedCPE.updateReceived();
		try {
			// Waits 3 s after the update before refreshing, on the calling thread; an interrupt
			// only cuts the wait short.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			/* Ignore */
		}
		this.detectedCPE.refresh();
		
	}
	
	
}
