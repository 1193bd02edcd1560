/*
 * Lets a dialog read and set the SSH server's key type and size, passing each value straight
 * through to ne.getSSHServer() instead of holding a copy; performEdit then asks that same server
 * object to generate the key.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.KeyType;
import com.taldaTia.pcgui.model.DialogModel;

public class SSHServerKeyGenDialogModel extends DialogModel
{
	private boolean needRefresh = true; 
	
	public KeyType getKeyType()
	{
		return ne.getSSHServer().getkeyType();
	}

	public Integer getKeySize()
	{
		return ne.getSSHServer().getkeySize();
	}

	public void setKeySize(Integer keySize)
	{
		ne.getSSHServer().setKeySize(keySize);
	}

	public void setKeyType(KeyType keyType)
	{
		ne.getSSHServer().setKeyType(keyType);
	}
	
	public void setNeedRefresh(boolean needRefresh)
	{
		this.needRefresh = needRefresh;
	}
	
	@Override
	public boolean performEdit()
	{
		ne.getSSHServer().genKey();
		return true;		
	}

	@Override
	public Object[] getTitleParams()
	{
		// Fills the title with the node config and the TID.
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
