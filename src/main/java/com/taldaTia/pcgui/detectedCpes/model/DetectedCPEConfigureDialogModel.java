package com.taldaTia.pcgui.detectedCpes.model;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.NEModel;
import com.actelis.mlenum.VlanMode;
import com.actelis.util.GWAddress;
import com.actelis.util.IPAddress;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;
import com.taldaTia.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.taldaTia.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class DetectedCPEConfigureDialogModel extends AbstractNetworkConfigDialogModel {
	/**
	 * Null when the list view had no selected row at init time.
	 */
	private transient DetectedCPE detectedCPE;

	public DetectedCPEConfigureDialogModel() {
		super();
	}

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The cast ties this model to a DetectedCPEsListView. getSelectedDetectedCPE returns null
		// when nothing is selected in its table.
		detectedCPE = ((DetectedCPEsListView)view).getSelectedDetectedCPE();
	}

	/**
	 * Returns false and sends nothing when no CPE was selected. Otherwise, everything already
	 * written through the setters goes out in the single updateRemote call.
	 */
	public boolean performEdit() {
		if (detectedCPE != null) {
			detectedCPE.updateRemote();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public IPAddress getIPAddr() {
		if (detectedCPE.getDetectedCpeIp() == null) {
			return IPAddress.valueOf("0.0.0.0");
		}
		return IPAddress.valueOf(detectedCPE.getDetectedCpeIp());
	}

	@Override
	public void setIPAddr(IPAddress addr) {
		detectedCPE.setDetectedCpeIp(addr.toString());
	}

	public IPAddress getSubnetMask() {
		if(getIPAddr().toString().equals("0.0.0.0"))
			return detectedCPE.getCoSubnetMask();
		return IPAddress.valueOf(detectedCPE.getDetectedCpeSubnetMask());
	}

	@Override
	public void setSubnetMask(IPAddress mask) {
		detectedCPE.setDetectedCpeSubnetMask(mask.toString());
	}

	@Override
	public GWAddress getGatewayAddr() {
		if(getIPAddr().toString().equals("0.0.0.0"))
			return detectedCPE.getCoGateway();
		return (GWAddress)GWAddress.valueOf(detectedCPE.getDetectedCpeGateway());
	}

	@Override
	public void setGatewayAddr(GWAddress addr) {
		detectedCPE.setDetectedCpeGateway(addr.toString());
	}


	public void setDetectedCpeBridgeMode(VlanMode bridgeMode) {
		detectedCPE.setDetectedCpeBridgeMode(bridgeMode);
	}


	public void setDetectedCpeManagementVlan(Integer newMgmtVlanId) {
		detectedCPE.setDetectedCpeManagementVlan(newMgmtVlanId);
	}

	public void setDetectedCpeShouldBeTagged(boolean shouldBeTagged) {
		detectedCPE.setDetectedCpeShouldBeTagged(shouldBeTagged);
	}

	public void setDetectedCpeTagType(String newDetectedCpeTagType) {
		detectedCPE.setDetectedCpeTagType(newDetectedCpeTagType);
	}

	public BoolYN getDetectedCpePresetStatus() {
		return detectedCPE.getPresetStatus();
	}

	public VlanMode getDetectedCpeBridgeMode() {
		return detectedCPE.getDetectedCpeBridgeMode();
	}

	public Boolean getDetectedCpeHslIsTagged() {
		return detectedCPE.getDetectedCpeHslIsTagged();
	}

	public Integer getDetectedCpeManagementVlan() {
		return detectedCPE.getDetectedCpeManagementVlan();
	}

	public String getDetectedCpeTagType() {
		return detectedCPE.getDetectedCpeTagType();
	}

	public NEModel getDetectedCpeCardModel() {
		return detectedCPE.getDetectedCpeCardModel();
	}

	public VlanMode getCoBridgeMode() {
		return detectedCPE.getCoBridgeMode();
	}

	public Integer getCoVlanMgmtId() {
		return detectedCPE.getCoVlanMgmtId();
	}

	public CAid getHslAid() {
		return detectedCPE.getHslAid();
	}

	public boolean getCoHslIsTagged() {
		return detectedCPE.getCoHslIsTagged();
	}

	public String getCoTagType() {
		return detectedCPE.getCoTagType();
	}


	/**
	 * The dialog title argument is the HSL access identifier as text, read from the held CPE.
	 */
	public Object[] getTitleParams() {
		return new Object[] { detectedCPE.getHslAid().toString() };
	}

}
