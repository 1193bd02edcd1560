/*
 * Adds or replaces an SSH server key on one network element, and can repeat the same key on other
 * elements through the multi-element interface. setKeyParameters stores the key id and key text,
 * and performEdit passes both to updateKey on the SSH server fetched in initFromView. Peer lookups
 * read node config and TID from the element's pair.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.ISSHServer;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class SSHServerAddKeyDialogModel extends DialogModel implements IMultiDialogModel
{
	private transient ISSHServer sshserver;
	private transient String keyId;
	private transient String authenticationKey;

	@Override
	public void initFromView(ConfigView view) { // call once before anything else
		super.initFromView(view);
		sshserver = ne.getSSHServer();
	}

	public NodeConfig getPeerConfig()
	{
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID()
	{
		return ne.getPair().getPeer(ne).getTID();
	}

	@Override
	public boolean performEdit()
	{
		// keyId and authenticationKey stay null unless setKeyParameters ran first, and updateKey
		// then receives those nulls.
		sshserver.updateKey(keyId, authenticationKey);
		return true;
	}

	public void setKeyParameters(String newKeyId, String authKey)
	{
		keyId = newKeyId;
		authenticationKey = authKey;
	}

	public boolean isAlreadyExistsOnPeer(String keyId)
	{
		return isPeerAdminable();
	}

	public int getKeyCountOnPeer() {
		return -1; /*we don't know this*/
	}

	public boolean isAlreadyExists(String keyId)
	{
		// Looks up through ne on each call rather than the cached sshserver; a non-null key means
		// the id is already taken.
		return (ne.getSSHServer().getKey(keyId)!=null);
	}

	public Object[] getTitleParams()
	{
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	/*
	 * IMultiDialogModel Compatibility
	 */

	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
		/* Dummy method. Nothing to do */
	}

	public void delete(IMetaLightNE newMetaLightNE) {
		/* Dummy method. Nothing to do */
	}

	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// ne is replaced only for MetaLightNE instances, but sshserver always comes from the
		// argument, so the staged key goes to that element's server even when ne stays unchanged.
		if (metaLightNE instanceof MetaLightNE) {
			ne = (MetaLightNE)metaLightNE;
		}
		sshserver = metaLightNE.getISSHServer();
		performEdit();
	}

}
