/*
 * Edits the network element's SNTP settings: the primary and three backup server addresses, auto
 * sync, broadcast, polling and timeout. Unlike the models that stage values, each setter writes
 * straight into the object returned by ne.getSystemDate(), and performEdit then calls doUpdateSNTP
 * to apply what was written.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.util.IPAddress;
import com.taldaTia.pcgui.model.DialogModel;

public class SNTPConfigDialogModel extends DialogModel
{
	public IPAddress getPrimIPAddr()
	{
		return ne.getSystemDate().getPrimServer();
	}

	public void setPrimIPAddr(IPAddress addr)
	{
		ne.getSystemDate().setPrimServer(addr);
	}

	public IPAddress getBackup1()
	{
		return ne.getSystemDate().getBackupIP1();
	}

	public void setBackup1(IPAddress addr)
	{
		ne.getSystemDate().setBackupIP1(addr);
	}

	public IPAddress getBackup2()
	{
		return ne.getSystemDate().getBackupIP2();
	}

	public void setBackup2(IPAddress addr)
	{
		ne.getSystemDate().setBackupIP2(addr);
	}

	public IPAddress getBackup3()
	{
		return ne.getSystemDate().getBackupIP3();
	}

	public void setBackup3(IPAddress addr)
	{
		ne.getSystemDate().setBackupIP3(addr);
	}


	public void setAutoSync(boolean autoSync)
	{
		// Takes a primitive boolean and converts it with BoolYN.valueOf, while getAutoSync hands
		// back the BoolYN itself.
		ne.getSystemDate().setAutoSync(BoolYN.valueOf(autoSync));
	}

	public BoolYN getAutoSync()
	{
		return ne.getSystemDate().getAutoSync();
	}

	public void setBroadcast(BoolYN broadcast)
	{
		ne.getSystemDate().setBroadcast(broadcast);
	}

	public BoolYN getBroadcast()
	{
		return ne.getSystemDate().getBroadcast();
	}

	public void setPolling(Integer polling)
	{
		ne.getSystemDate().setPolling(polling);
	}

	public Integer getPolling()
	{
		return ne.getSystemDate().getPolling();
	}

	public Integer getDefaultPolling()
	{
		// Returns a new Integer of 600 on each call; getDefaultTimeout returns the same number
		// separately, so changing one does not change the other.
		return new Integer(600);
	}

	public void setTimeout(Integer timeout)
	{
		ne.getSystemDate().setTimeout(timeout);
	}

	public Integer getTimeout()
	{
		return ne.getSystemDate().getTimeout();
	}

	public Integer getDefaultTimeout()
	{
		return new Integer(600);
	}

	public boolean performEdit()
	{
		// Applies the values the setters placed on the system date object; there is no false
		// return path.
		ne.getSystemDate().doUpdateSNTP();
		return true;
	}


	public Object[] getTitleParams()
	{
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
