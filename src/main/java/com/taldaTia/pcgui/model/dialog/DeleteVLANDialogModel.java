/*
 * Deletes VLANs on the network element: a single VID, a range from vid to endVid, or all of them.
 * The model is set up either from a VLANView, using only its first selected VLAN, or from a dialog
 * version object, which also replaces ne with the pair's attached element. Both paths record
 * whether the peer holds the same VID. performEdit picks the delete mode from flags set beforehand
 * by setDeleteAll and setIsRange.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.VLAN;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.VLANView;

public class DeleteVLANDialogModel extends DialogModel{
	private Integer vid;
	private Integer endVid;
	/**
	 * True only if the peer was editable at init and had a VLAN with the same VID.
	 */
	private boolean peer_exists=false;
	private boolean deleteFromPeer=false;
	private boolean deleteAll=false;
	private boolean isRange;
	private boolean isP2MP;
	
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// With no selection, init stops here, leaving vid null and isP2MP false.
		if(((VLANView)view).getSelctedEntities()==null)
			return;										
		

		vid=((VLAN)((VLANView)view).getSelctedEntities()[0]).getVID();
		
		
		
		if(isPeerEditable())
			peer_exists=(ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid)!=null);
		
		
		
		// Set on both init paths, so canBeSkipped then depends only on deleteAll.
		isP2MP=true;
		
		
	}
	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		if(ver!=null){
			ne=(MetaLightNE)ver.getPairModel().getAttached();
			// The VID comes from the connectivity object of the version's top frame.
			vid=((VLAN)(ver.getCommmonNetworkElement().getTopFrame().getConnectivityObject())).getVID();
			
			if(isPeerEditable())
				peer_exists=(ne.getPair().getPeer(ne).getIVLANSet().getVLAN(vid)!=null);
			
			isP2MP=true;
		}
	}
	
	@Override
	public boolean performEdit() {

		// Precedence is deleteAll, then isRange, then single; with both deleteAll and isRange
		// true, everything is deleted.
		if(deleteAll)
			ne.getVLANSet().deleteAll();
		else
			if(isRange)
				ne.getVLANSet().deleteVlans(vid, endVid);
			else
				ne.getVLANSet().deleteVLAN(vid);
				
		
		
		return true;
	}
	public Integer getVid() {
		return vid;
	}
	public void setVID(Integer vidIO) {
		vid=vidIO;
	}
	
	public void setEndVID(Integer vid){
		this.endVid=vid;
	}
	

	@Override
	public boolean canBeSkipped() {
		if(isP2MP)
			return deleteAll;
		// Reached only while isP2MP is false, such as after an init that found no selection.
		return !isPeerEditable()||!peer_exists;
	}
	public void setDeleteFromPeer(boolean deleteFromPeer) {
		this.deleteFromPeer=deleteFromPeer;
	}
	public void setDeleteAll(boolean checked) {
		deleteAll=checked;
	}
	
	
	public NodeConfig getPeerNodeConfig(){
		// The peer's role is the opposite of this element's: CO gives RT, anything else gives CO.
		return isCO()? NodeConfig.RT : NodeConfig.CO;
	}
	public String getPeerTID(){
		return isPeerEditable() ? ne.getPair().getPeer(ne).getTID() : "";
	}
	@Override
	public Object[] getTitleParams() {
		return new Object[]{vid,ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
	public int getMaxVLAN(){
		return ne.getVLANSet().getMaxVLAN();
	}
	
	public int getMaxRange(){
		return ne.getVLANSet().getMaxRange();
	}
	
	public void setIsRange(boolean bool){
		isRange=bool;
		// The range flag is also pushed to the element's VLAN set, so it outlives this model.
		ne.getVLANSet().setAddingInRange(bool);
	}
	
}
