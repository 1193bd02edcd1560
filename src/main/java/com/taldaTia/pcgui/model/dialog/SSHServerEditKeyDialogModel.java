/*
 * Shows the key selected in SSHServerView and lets the dialog rewrite it. doEditKey sends the
 * change to the local SSH server at once, so performEdit changes nothing and just returns true.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.SSHServer;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.SSHServerView;

public class SSHServerEditKeyDialogModel extends DialogModel
{
	SSHServer.Key selectedKey;
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		SSHServerView sshView = (SSHServerView) view;
		// Captured once at init; getKeyId and getAuthKey both read from this object.
		selectedKey = sshView.getSelectedKey();
	}
	public NodeConfig getPeerConfig()
	{
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID()
	{
		return ne.getPair().getPeer(ne).getTID();
	}

	@Override
	public boolean performEdit()
	{
		return true;
	}

	public String getKeyId()
	{
		return selectedKey.getKeyId();
	}

	public String getAuthKey()
	{
		return selectedKey.getAuthKey();
	}

	public void doEditKey( String keyId, String authKey)
	{
		ne.getSSHServer().updateKey( keyId, authKey );
	}

	public void doEditKeyToPeer( String keyId, String authKey)
	{
	}

	public boolean isApplyToPeerAvailable()
	{
		ne.getPair().getPeer(ne);
		// Applying to the peer is offered only while isPeerAdminable() holds.
		return isPeerAdminable();
	}

	public Object[] getTitleParams()
	{
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
