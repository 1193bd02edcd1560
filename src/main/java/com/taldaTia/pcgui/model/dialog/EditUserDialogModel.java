package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.metalight.UserDB;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.UserListView;

/**
 * <p>
 * Title: Manage User
 * </p>
 * 
 * <p>
 * Description: This class implement the model part of the dialog used to edit an existing user.
 * </p>
 * 
 */
public class EditUserDialogModel extends DialogModel {

	UserDB users;
	UserDB.User selectedUser;	

	/*
	 * (non-Javadoc) Initialize <code>users</code> field with
	 * the <code>UserDB</code> found in <code>model</code> and
	 * <code>selectedUser</code> with the user selected in the view.
	 * 
	 * @see com.taldaTia.pcgui.model.DialogModel#initFromView(com.taldaTia.pcgui.view.ConfigView)
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);		
		// Users are looked up in the local NE's database only, so doEditUser never touches the
		// peer.
		users = view.getModel().getMetaLightNE().getUserDB();
		// The view must be a UserListView, or this cast throws ClassCastException; selectedUser
		// stays null if nothing is selected, and every getUser* method then throws.
		selectedUser = ((UserListView)view).getSelectedUser();
	}

	/**
	 * Get the peer NE configuration profile.
	 * 
	 * @return the peer NE config
	 */
	public NodeConfig getPeerConfig() {
		// Each call walks the pair to the peer again, so it follows the current pairing; it fails
		// if the NE has no pair.
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	/**
	 * Get the peer NE TID.
	 * 
	 * @return the peer NE TID
	 */
	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	/*
	 * (non-Javadoc) Nothing to perform here; always succeeds.
	 * 
	 * @see com.taldaTia.pcgui.model.DialogModel#performEdit()
	 */	
	@Override
	public boolean performEdit() {		
		// The actual change is made by doEditUser, so this hook has nothing left to fail on.
		return true;
	}

	/**
	 * Get the privilege of the user to be edited.
	 * 
	 * @return The privilege of the selected user
	 */
	public UserPrivilege getUserPrivilege() {
		return selectedUser.getPrivilege();
	}

	/**
	 * Get the timeout of the user to be edited.
	 * 
	 * @return The timeout of the selected user
	 */
	public Integer getUserTimeout() {
		return selectedUser.getTimeOut();
	}

	/**
	 * Get the name of the user to be edited.
	 * 
	 * @return The name of the selected user
	 */
	public String getUserName() {
		return selectedUser.getUID();
	}
	/**
	 * Get the default timeout 
	 * @return default timeout
	 */
	public Integer getDefaultTimeout() {
		return UserDB.User.DEFAULT_TIMEOUT;
	}
	/**
	 * Get the max allowed timeout 
	 * @return max allowed timeout
	 */
	public Integer getMaxTimeout() {
		return UserDB.User.MAX_TIMEOUT;
	}	
	/**
	 * Get the min allowed timeout 
	 * @return min allowed timeout
	 */
	public Integer getMinTimeout() {
		return UserDB.User.MIN_TIMEOUT;
	}
	/**
	 * Get the no timeout value  
	 * @return no timeout
	 */
	public Integer getNoTimeout() {
		return UserDB.User.NO_TIMEOUT;
	}

	/**
	 * Perform the edit of an existing user.
	 * 
	 * @param uid The original name of the selected user
	 * @param pid The (new) password of the selected user
	 * @param priv The (new) privilege of the selected user
	 * @param timeout The (new) timeout of the selected user
	 */
	public void doEditUser(String uid, String pid, UserPrivilege priv, Integer timeout) {
		// uid is the name the user had when selected and serves as the key; pid, priv and timeout
		// replace the stored values.
		users.updateUser(uid, pid, priv, timeout);
	}

	/**
	 * Editing a user on the peer NE is not supported; does nothing.
	 * 
	 * @param uid The name of the user
	 * @param pid The password of the user
	 * @param priv The privilege of the user
	 * @param to timeout value of the user
	 */
	public void doEditUserToPeer(String uid, String pid, UserPrivilege priv, Integer to) {
	}

	/**
	 * Check if applying the edit to the mated peer is currently available.
	 * 
	 * @return true only if the peer NE is administrable from this NE.
	 */
	public boolean isApplyToPeerAvailable() {
		// The peer lookup result is discarded; availability depends only on isPeerAdminable.
		ne.getPair().getPeer(ne);
		return isPeerAdminable();
	}

	/**
	 * Get the params of the title message.
	 * 
	 * @return The array with the NE name and TID.
	 */
	@Override
	public Object[] getTitleParams() {
		// The order matches the title message arguments: node configuration first, then TID.
		Object[] args = { ne.getSystemParams().getNodeConfig(), ne.getTID() };
		return args;
	}
}
