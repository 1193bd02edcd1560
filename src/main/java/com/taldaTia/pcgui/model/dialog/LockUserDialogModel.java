/*
 * Locks or unlocks one NE user, optionally on the paired peer NE as well. initFromView records the
 * user ID selected in a user list view. applyToPeer turns the peer on only when the peer is
 * adminable. performEdit reads the user's current status and calls unlock or lock to match, and
 * both operations report TL1 errors and timeouts by throwing OperationFailedException.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.UserStatus;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.UserListView;
import com.taldaTia.util.InternalSoftwareException;

import java.util.LinkedList;

public class LockUserDialogModel extends DialogModel
{
	private String userID;
	/**
	 * Stays false unless applyToPeer(true) passes its adminability check.
	 */
	private boolean applyToPeer = false;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		userID = ((UserListView) view).getSelectedUser().getUID();
	}
	
	public String getUID()
	{
		return userID;
	}

	public UserStatus getUserStatus()
	{
		return ne.getUserDB().getUser(userID).getUserStatus();
	}
	
	public NodeConfig getPeerConfig()
	{
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID()
	{
		return ne.getPair().getPeer(ne).getTID();
	}

	public boolean canApplyPeer()
	{
		return isPeerAdminable();
	}

	public void applyToPeer(boolean applyToPeer)
	{
		// Asking for the peer while it cannot be administered throws here, instead of silently
		// ignoring the request.
		if (applyToPeer && !canApplyPeer())
			throw new InternalSoftwareException("LockPeer(true) called while not logged into peer or peer is not available");
		this.applyToPeer = applyToPeer;
	}
	
	public boolean lock()
	{
		boolean continueEdit = true;
		LinkedList excList = null;

		// The local NE is changed first, so if it throws, the peer call is skipped and the peer is
		// left unchanged. The first exception leaves the try block, so the list holds at most one
		// exception.
		try
		{
			ne.getUserDB().lockUser(userID);
			if (applyToPeer)
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().lockUser(userID);
		}
		catch(TL1ErrorException exc)
		{
			if(excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
		}
		catch(TimeoutException exc)
		{
			if(excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
			continueEdit = false;
		}

		if(excList != null)
			throw new OperationFailedException(excList, "Failed adding user");

		return true;
	}
	
	public boolean unlock()
	{
		boolean continueEdit = true;
		LinkedList excList = null;

		// Same ordering as lock: a failure on the local NE means the peer is not touched.
		try
		{
			ne.getUserDB().unlockUser(userID);
			if (applyToPeer)
				((MetaLightNE) ne.getPair().getPeer(ne)).getUserDB().unlockUser(userID);
		}
		catch(TL1ErrorException exc)
		{
			if(excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
		}
		catch(TimeoutException exc)
		{
			if(excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
			continueEdit = false;
		}

		if(excList != null)
			throw new OperationFailedException(excList, "Failed adding user");

		return true;
	}
	
	@Override
	public boolean performEdit()
	{
		UserStatus status = ne.getUserDB().getUser(userID).getUserStatus();
		// Toggle: a LOCKED or INHIBITED user is unlocked, and any other status leads to a lock.
		if ((status == UserStatus.LOCKED) || (status == UserStatus.INHIBITED))
			unlock();
		else
			lock();
		
		return true;
	}

	public boolean canBeSkipped()
	{
		return !canApplyPeer();
	}

	public Object[] getTitleParams()
	{
		// The action word is Unlock only when the status is INHIBITED; every other status, LOCKED
		// included, gives Lock.
		return new Object[]{
				getUserStatus() == UserStatus.INHIBITED ? "Unlock" : "Lock",
				ne.getISystemParams().getNodeConfig(),
				ne.getTID()
		};
	}

}
