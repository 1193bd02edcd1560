/*
 * Deletes the user selected in a user list view from this network element and, when asked, from
 * its peer in the pair. initFromView captures the selected UID, and setDeleteFromPeer may turn on
 * the peer delete only while canDeleteFromPeer holds. performEdit deletes locally, then on the
 * peer, and gathers TL1 errors and timeouts from both into one OperationFailedException. The
 * remaining accessors give the dialog the peer's node config, TID and session UIDs.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.UserListView;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.InternalSoftwareException;

import java.util.LinkedList;

public class DeleteUserDialogModel extends DialogModel {

	/**
	 * Captured once in initFromView; performEdit deletes this same UID on both elements.
	 */
	private String userID;
	
	private boolean peerDelete=false;
	
	@Override
	public void initFromView(ConfigView view){
		super.initFromView(view);
		// Assumes the view is a UserListView with a selected user; any other view fails the cast.
		userID=((UserListView)view).getSelectedUser().getUID();
	}

	public String getUID() {
		return userID;
	}
	
	public NodeConfig getPeerConfig() {
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	
	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	public boolean canDeleteFromPeer() {
		return isPeerAdminable();
	}
	public void setDeleteFromPeer(boolean peerDelete){
		// Rejecting true here means peerDelete is true only if the peer could be administered when
		// it was set.
		if(peerDelete==true && !canDeleteFromPeer()){
			throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer or peer is not available");
		}
		this.peerDelete=peerDelete;
	}

	@Override
	public boolean performEdit() {
		boolean continueEdit=true;
		// Created lazily, so it is non-null exactly when some delete failed, which is the throw
		// test below.
		LinkedList<Exception> excList=null;
		try{
			ne.getUserDB().deleteUser(userID);
		}catch(TL1ErrorException exc){
			if(excList==null){
				excList=new LinkedList<Exception>();
			}
			excList.addLast(exc);
		}catch(TimeoutException exc){
			if(excList==null){
				excList=new LinkedList<Exception>();
			}
			excList.addLast(exc);
			// A timeout also stops the peer delete, unlike a TL1 error.
			continueEdit=false;
		}
		// Example: a local TL1 error with peerDelete true still tries the peer, and both errors go
		// into one exception; a local timeout skips the peer.
		if(continueEdit && peerDelete){
			try{
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().deleteUser(userID);
			}catch(TL1ErrorException | TimeoutException exc){
				if(excList==null){
					excList=new LinkedList<Exception>();
				}
				excList.addLast(exc);
			}
		}
		if(excList != null) {
			// Never returns false; every failure is reported through this exception.
			throw new OperationFailedException(excList,"Failed adding user");
		}
		return true;
	}
	@Override
	public boolean canBeSkipped() {
		return !canDeleteFromPeer();
	}
	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	/**
	 * Returns the session UID of this element if attached, else that of the pair's attached
	 * element when the peer is administrable, else null.
	 */
	public String getMyAttachedUID() {
		if(ne.isAttached()) {
			return ne.getISession().getUID();
		}
		if(canDeleteFromPeer()) {
			return ne.getPair().getAttached().getISession().getUID();
		}
		return null;
	}
	public String getMyPeerUID() {
		if(canDeleteFromPeer()) {
			return ne.getPair().getPeer(ne).getISession().getUID();
		}
		return null;
	}

	public NodeConfig getMyPeerConfig() {
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}
	public String getMyPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}
}
