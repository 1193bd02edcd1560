/*
 * Marks the first VLAN selected in the VLAN view as management, on this node and optionally on its
 * peer. initFromView records the VID and whether the peer has a VLAN with it. The dialog is
 * skipped when the peer cannot be edited, lacks that VLAN, or already has it as TRFC_MGMT;
 * otherwise setMgmtInPeer decides whether performEdit also sets it there.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.VLAN;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.VLANType;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.VLANView;

public class SetMgmtVLANDialogModel extends DialogModel
{
	private Integer 	vid;
	private boolean 	peerExists = false;
	private boolean 	setMgmtInPeer = false;	
	
	@Override
	public void initFromView(ConfigView view)
	{
		
		super.initFromView(view);
		this.vid = ((VLAN)((VLANView)view).getSelctedEntities()[0]).getVID();
		
		if (isPeerEditable())
			peerExists = ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid) != null;
	}
	

	@Override
	public boolean performEdit()
	{
		ne.getIVLANSet().setMgmt(vid);
		
		if (setMgmtInPeer)
			ne.getPair().getPeer(ne).getIVLANSet().setMgmt(vid);
		return true;
	}

	public Integer getVid()
	{
		return vid;
	}
	
	public boolean isPeerMarkedAsMgmt()
	{
		if (peerExists)
			return ne.getPair().getPeer().getIVLANSet().getVLAN(vid).getType() == VLANType.TRFC_MGMT;
		return false;	
	}
	
	@Override
	public boolean canBeSkipped()
	{
		return !isPeerEditable() || !peerExists || isPeerMarkedAsMgmt();
	}
	
	public void setMgmtInPeer(boolean setMgmtInPeer)
	{
		this.setMgmtInPeer = setMgmtInPeer;
	}

	public NodeConfig getPeerNodeConfig()
	{
		// The peer's node config is the opposite of this node's: when isCO() is true it is RT,
		// otherwise CO.
		return isCO() ? NodeConfig.RT : NodeConfig.CO;
	}

	public String getPeerTID()
	{
		return isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "";
	}
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{vid, ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
