/*
 * Gives a setup dialog the node's setup backup object, taken in initFromView, plus the node's
 * address, credentials and ACL state. Copying and applying a setup happen at once through
 * doCopySetup and doApplySetup, which forward their arguments to the backup object, so performEdit
 * has nothing left to do and returns true.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.util.IPAddress;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.SetupBackup;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.mlenum.SetupCopyOperation;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class SetupDialogModel extends DialogModel
{
	private SetupBackup			setupBackup;

	public SetupDialogModel()
	{
	}
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		this.setupBackup = ne.getSetupBackup();
	}
	
	public boolean isHSLActive()
	{
		// Checks HSL number 1 of the node that owns the backup object.
		return setupBackup.getMetaLightNE().getHSL(1).isUp();
	}

	public String getHostIpAddr()
	{
		return ne.getCommunication().getIPAddr().toString();
	}

	public String getUser()
	{
		return ne.getPair().getUser(ne);
	}
	
	public String getPasswd()
	{
		return ne.getPair().getPassword(ne);
	}
	
	/**
	 * Status reported by the backup object, which the dialog can read after a copy or apply.
	 */
	public ProgStatus getStatus()
	{
		return this.setupBackup.getStatus();
	}

	public void doCopySetup(SetupCopyOperation oper, IPAddress ipAddr, String file, 
							Protocol protocol, String user, String password)
	{
		this.setupBackup.copySetup(oper, ipAddr, file, protocol, user, password);
	}

	public void doApplySetup(BootPhase boot)
	{
		this.setupBackup.applySetup(boot);
	}

	public boolean isACLEnabled()
	{
		return ne.getACL().isEnabled();
	}	

	@Override
	public boolean performEdit()
	{
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{ne.getActiveSDU().getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};

	}
	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

}
