/*
 * Edits the password and login policy of a user database, and can apply the same staged policy to
 * several elements. updateParameters stores the new values in transient fields, and performEdit
 * writes all five into the user database and updates its agent. The getters read the element's
 * current values, not the staged ones. initFromView, or initAndPerformEdit for each further
 * element, sets which database receives the write.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IUserDB;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class UserListConfigDialogModel extends DialogModel implements IMultiDialogModel {
	private transient IUserDB userDB;
	private transient Integer defaultPasswordAging;
	private transient Integer defaultPasswordFlip;
	private transient String duration;
	private transient Integer maxInvalid;
	private transient boolean passwordComplex;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		userDB = ne.getUserDB();
	}
	
	public Integer getDeafultPasswordAging() {
		return ne.getUserDB().getDeafultPasswordAging();
	}
	
	public Integer getDeafultPasswordFlip() {
		return ne.getUserDB().getDeafultPasswordFlip();
	}
	
	public Integer getMaxInvalid() {
		return ne.getUserDB().getMaxInvalid();
	}
	
	public String getDuration() {
		return ne.getUserDB().getDuration();
	}
	
	public Boolean getPasswordComplex() {
		return ne.getUserDB().getPasswordComplex();
	}
	
	public void updateParameters(Integer newDefaultPasswordAging, Integer newDefaultPasswordFlip, String newDuration,
								 Integer newMaxInvalid, boolean newPasswordComplex) {
		// Call before performEdit: until then the fields hold null and false, and performEdit
		// writes them as they are.
		defaultPasswordAging = newDefaultPasswordAging;
		defaultPasswordFlip = newDefaultPasswordFlip;
		duration = newDuration;
		maxInvalid = newMaxInvalid;
		passwordComplex = newPasswordComplex;
	}
	
	@Override
	public boolean performEdit() {
		userDB.setDeafultPasswordAging(defaultPasswordAging);
		userDB.setDeafultPasswordFlip(defaultPasswordFlip);
		userDB.setDuration(duration);
		userDB.setMaxInvalid(maxInvalid);
		userDB.setPasswordComplex(passwordComplex);
		userDB.updateAgent();
		return true;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

	public NodeConfig getPeerConfig(){
		// Uses getPeer's result without a null check, so it assumes a peer exists, which
		// isPeerAvailable tests.
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig(); 
	}
	
	public String getPeerTID(){
		return ne.getPair().getPeer(ne).getTID();  
	}

	public boolean isPeerAvailable(){
		// Both this element and its peer must be logged in; a null element or a missing peer
		// yields false.
		return 
			ne !=  null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN && 
			ne.getPair().getPeer(ne) !=  null && ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN; 
	}
	
	public boolean isPeerEditable(){
		// Editable means any privilege other than read-only R, while admin rights need exactly
		// RWA.
		return isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getPrivilege() != UserPrivilege.R;
	}
	
	public boolean isPeerAdminable(){
		return isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getPrivilege() == UserPrivilege.RWA;
	}

	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
	}

	public void delete(IMetaLightNE newMetaLightNE) {
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// The element field changes only for a MetaLightNE, but the user database always comes
		// from the argument, so performEdit writes the staged policy to that element.
		if (metaLightNE instanceof MetaLightNE) {
			ne = (MetaLightNE)metaLightNE;
		}
		userDB = metaLightNE.getIUserDB();
		performEdit();
	}
}
