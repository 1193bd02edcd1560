package com.actelis.utils.groupOperations;

import com.actelis.metalight.IMetaLightPair;
import com.actelis.metalight.IACL;
import com.actelis.metalight.ICard;
import com.actelis.metalight.ICommunication;
import com.actelis.metalight.ICopyRevProgress;
import com.actelis.metalight.IHSL;
import com.actelis.metalight.ISNMP;
import com.actelis.metalight.ISSHServer;
import com.actelis.metalight.ISession;
import com.actelis.metalight.ISystemDate;
import com.actelis.metalight.ISystemParams;
import com.actelis.metalight.IUserDB;
import com.actelis.mlenum.NEModel;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.version.IProductSupport;
import com.taldaTia.metalight.event.AccessibilityListener;
import com.taldaTia.mlenum.NEConnectionStatus;

/**
 * A network element as the common layer and the group operations see it.
 */
public interface IMetaLightNE {

	public IMetaLightPair getPair();

	public void addAccessibilityListener(AccessibilityListener l);

	public ICard getActiveISDU();

	public int getCPECount();

	public NEConnectionStatus getConnectionStatus();

	public int getEnvAlarmCount();

	public int getHSLCount();

	public IACL getIACL();

	public ICard getICPE(int slot);

	public ICommunication getICommunication();

	public ICopyRevProgress getICopyRevProgress();

	public IHSL getIHSL(int index);

	public ICard getIMLU(int mluNumber);

	public ICard getIMLxx();

	public IProductSupport getIProductSupport();

	public ISNMP getISNMP();

	public ISSHServer getISSHServer();

	public ISession getISession();

	public ISystemDate getISystemDate();

	public ISystemParams getISystemParams();

	public IUserDB getIUserDB();

	public TL1NEInterface getInterface();

	public int getMLUsCount();

	public IMetaLightPair getMetaLightPair();

	public NEModel getModel();

	public ICard getSystemCard(IMetaLightNE ne);

	public String getTID();

	public void removeAccessibilityListener(AccessibilityListener l);

	public void setKeepAliveInterval(int ka);
}
