package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.VLANView;

/**
 * <p>
 * Title: Edit VLAN
 * </p>
 * 
 * <p>
 * Description: This class implement the model part of the dialog used to edit a VLAN.
 * </p>
 * 
 */
public class EditVLANDialogModel extends AddVLANDialogModel {
	protected IVLAN vlan;

	protected IVLAN peerVLAN;

	/*
	 * (non-Javadoc) Initialize <code>vlan</code> with the VLAN selected in the view
	 * and <code>peerVLAN</code> with the matching VLAN of the peer NE.
	 * 
	 * @see com.taldaTia.pcgui.model.DialogModel#initFromView(com.taldaTia.pcgui.view.ConfigView)
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Only the first selected entity is edited; an empty selection throws
		// ArrayIndexOutOfBoundsException.
		vlan = (IVLAN) ((VLANView) view).getSelctedEntities()[0];
		// The superclass check is called directly, because the override below also needs peerVLAN,
		// which is not set yet.
		if (super.isPeerEditable()) {
			// peerVLAN stays null when the peer has no VLAN with this VID, so the overridden
			// isPeerEditable returns false.
			peerVLAN = ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vlan.getVID());
		}
	}


	/*
	 * (non-Javadoc) The peer is editable only if it is editable and
	 * contains a matching VLAN.
	 * 
	 * @see com.taldaTia.pcgui.model.dialog.AddVLANDialogModel#isPeerEditable()
	 */
	@Override
	public boolean isPeerEditable() {
		// Callers should check this before using any getPeer* or isPeer* method, since those
		// dereference peerVLAN without a null check.
		return super.isPeerEditable() && peerVLAN != null;
	}

	/*
	 * (non-Javadoc) Override this method to include VID number in title message
	 * 
	 * @see com.taldaTia.pcgui.model.dialog.AddVLANDialogModel#getTitleParams()
	 */
	@Override
	public Object[] getTitleParams() {
		// VID comes first here, which shifts the node configuration and TID one place right
		// compared with the add dialog.
		return new Object[] { vlan.getVID(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	/*
	 * (non-Javadoc) Get the DB entry of the VLAN to be edited
	 * @see com.taldaTia.pcgui.model.dialog.AddVLANDialogModel#getVID()
	 */
	@Override
	public Integer getVID() {
		return vlan.getVID();
	}

	/*
	 * (non-Javadoc) Overriden to return the last local ethernet port (not HSL, not COLAN)
	 * in the VLAN, or null if there is none.
	 * @see com.taldaTia.pcgui.model.dialog.AddVLANDialogModel#getPort()
	 */
	@Override
	public CAid getPort() {
		CAid[] ports = vlan.getPorts();
		// The scan runs from the end, so the last matching port wins; for example, if ports 1 and
		// 3 both qualify, port 3 is returned.
		for (int i = ports.length; i-- > 0;) {
			// The COLAN port is compared by reference, so this relies on CEthAid.COLAN() returning
			// the same instance each time.
			if (ports[i].getAIDType() == AIDType.ETH && ports[i].getPrefix() != AIDPrefix.HSL && ports[i] != CEthAid.COLAN())
				return ports[i];
		}
		return null;
	}

	@Override
	public CAid[] getPorts() {
		return vlan.getPorts();
	}
	
	@Override
	public CAid[] getUports() {
		return vlan.getUntaggedPorts();
	}
	
	@Override
	public CAid[] getSports() {
		return vlan.getStackedPorts();
	}
	/*
	 * (non-Javadoc) Get the name of the VLAN entry in the DB
	 * 
	 * @see com.taldaTia.pcgui.model.dialog.AddVLANDialogModel#getName()
	 */
	@Override
	public String getName() {
		return vlan.getName();
	}

	/*
	 * (non-Javadoc) Override the super method. If the port is not null, delegate to the VLAN database.
	 * 
	 * @see com.taldaTia.pcgui.model.dialog.AddVLANDialogModel#isUntagged(com.actelis.mlenum.CAid)
	 */
	@Override
	public boolean isUntagged(CAid port) {
		// A null port, meaning no port was chosen, counts as not untagged.
		if (port != null)
			return vlan.isUntagged(port);
		return false;
	}
	/*
	 * (non-Javadoc) Override the super method. If the port is not null, delegate to the VLAN database.
	 * 
	 * @see com.taldaTia.pcgui.model.dialog.AddVLANDialogModel#isStacked(com.actelis.mlenum.CAid)
	 */
	@Override
	public boolean isStacked(CAid port) {
		if (port != null)
			return vlan.isStacked(port);
		return false;
	}

	/**
	 * Get the peer ethernet port of the selected VLAN (If exist).
	 * 
	 * @return the last local ethernet port of the peer VLAN, or null if there is none
	 */
	public CAid getPeerPort() {
		// This is the same selection rule as getPort, applied to the peer VLAN; it throws if
		// peerVLAN is null.
		CAid[] ports = peerVLAN.getPorts();
		for (int i = ports.length; i-- > 0;) {
			if (ports[i].getAIDType() == AIDType.ETH && ports[i].getPrefix() != AIDPrefix.HSL && ports[i] != CEthAid.COLAN())
				return ports[i];
		}
		return null;
	}

	/**
	 * Get the selected VLAN name in the peer NE.
	 * 
	 * @return the name of the selected VLAN
	 */
	public String getPeerName() {
		return peerVLAN.getName();
	}

	/**
	 * @param port the port to check
	 * @return true if the port is untagged in the peer VLAN
	 */
	public boolean isPeerUntagged(CAid port) {
		if (port != null)
			return peerVLAN.isUntagged(port);
		return false;
	}

	/**
	 * @param port the port to check
	 * @return true if the port is stacked in the peer VLAN
	 */
	public boolean isPeerStacked(CAid port) {
		if (port != null)
			return peerVLAN.isStacked(port);
		return false;
	}

	/**
	 * @param vid the VLAN ID to compare
	 * @return true if the given VID is the management VLAN's VID
	 */
	public boolean isSameAsMgmtVlan(Integer vid) {
		// This compares int values rather than Integer references, so equal VIDs outside the
		// cached range still match; a null vid throws.
		return ne.getVLANSet().getMGMTVLAN().getVID().intValue() == vid.intValue();
	}

	/**
	 * @return VLAN mode
	 */
	@Override
	public VlanMode getVlanMode(){
		// The mode comes from the bridge of the local NE, not from the VLAN itself.
		return ne.getBridge().getVlanMode();	
	}
}
