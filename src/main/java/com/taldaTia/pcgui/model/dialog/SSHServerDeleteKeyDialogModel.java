/*
 * Deletes one SSH server key, chosen in SSHServerView when the dialog opens, from the local
 * element and optionally from its peer. setDeleteFromPeer guards the peer option with
 * isPeerAdminable, and performEdit collects each TL1 error or timeout instead of stopping at the
 * first, then raises them together.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.SSHServerView;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.InternalSoftwareException;

import java.util.LinkedList;

public class SSHServerDeleteKeyDialogModel extends DialogModel
{
	private String keyId;
	private boolean peerDelete = false;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Any other view type fails here with ClassCastException; the key id is captured now, so
		// later selection changes in the view do not affect it.
		SSHServerView sshView = (SSHServerView)view;
		keyId = sshView.getSelectedKey().getKeyId();
	}

	public String getKeyId()
	{
		return keyId;
	}

	public NodeConfig getPeerConfig()
	{
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID()
	{
		return ne.getPair().getPeer(ne).getTID();
	}

	public boolean canDeleteFromPeer()
	{
		return isPeerAdminable();
	}

	public void setDeleteFromPeer(boolean peerDelete)
	{
		// Only enabling is checked; passing false is always accepted.
		if (peerDelete && !canDeleteFromPeer())
			throw new InternalSoftwareException("setDeleteFromPeer(true) called while not logged into peer " +
					"or peer is not available");
		this.peerDelete = peerDelete;
	}

	@Override
	public boolean performEdit()
	{
		// Set to false on timeout, which stops the peer delete.
		boolean continueEdit = true;	// true before problem with NE (local)
		LinkedList excList = null;

		try {
			ne.getSSHServer().deleteKey(keyId);

		} catch (TL1ErrorException exc) {
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(exc);

		} catch (TimeoutException exc) {
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(exc);
			continueEdit = false;		// local NE was not updated
		}

		// A local TL1 error still lets the peer delete run, but a local timeout skips it. Example:
		// a local error plus a peer success gives an exception holding one entry.
		if (continueEdit && peerDelete) {
			try {
				((MetaLightNE) ne.getPair().getPeer(ne)).getSSHServer().deleteKey(keyId);
			} catch (TL1ErrorException | TimeoutException exc) {
				if (excList == null)
					excList = new LinkedList();
				excList.addLast(exc);
			}
		}

		if (excList != null)
			throw new OperationFailedException(excList, "Failed deleting key");
		return (true);
	}

	@Override
	public boolean canBeSkipped()
	{
		// Skippable exactly when the peer cannot be administered, leaving only a local delete.
		return !canDeleteFromPeer();
	}

	public Object[] getTitleParams()
	{
		return new Object[] {ne.getISystemParams().getNodeConfig(), ne.getTID()};
	}
}
