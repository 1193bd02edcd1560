/*
 * Turns SSH server authentication on or off on a network element. isAuthEnabled reads the live
 * state, setAuthEnabled only stages a flag, and performEdit writes that flag then calls edit();
 * initAndPerformEdit applies the same staged flag to another element.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.ISSHServer;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class SSHServerConfigDialogModel extends DialogModel implements IMultiDialogModel
{
	private transient ISSHServer sshserver;
	/**
	 * Defaults to false, so performEdit turns authentication off unless setAuthEnabled(true) ran
	 * first.
	 */
	private transient boolean enableAuthentication;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.sshserver = ne.getSSHServer();
	}

	public boolean isAuthEnabled()
	{
		return ne.getSSHServer().isAuthenEnabled();
	}

	public void setAuthEnabled(boolean enabled)
	{
		this.enableAuthentication = enabled;
	}

	public boolean performEdit()
	{
		sshserver.setAuthenEnabled(enableAuthentication);
		sshserver.edit();
		return true;
	}

	public Object[] getTitleParams()
	{
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	/*
	 * IMultiDialogModel Compatibility
	 */

	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		if (metaLightNE instanceof MetaLightNE) {
			// ne changes only for MetaLightNE instances, while sshserver always follows the
			// argument passed in.
			ne = (MetaLightNE)metaLightNE;
		}
		sshserver = metaLightNE.getISSHServer();
		performEdit();
	}

	public void delete(IMetaLightNE newMetaLightNE) {
		/* Dummy method. Nothing to do */
	}

	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
		/* Dummy method. Nothing to do */
	}

}
