/*
 * Declares what the common layer reads and sets on one network element: its cards, HSLs, MLUs,
 * CPEs and Ethernet ports, its management parts (SNMP, SSH, users, ACL, sessions, VLANs, logs,
 * MEF), its TL1 interface, model and version, and its connection state with accessibility
 * listeners. As an interface it holds no state, so each result and any needed order of calls come
 * from the implementing class.
 */
package com.actelis.utils.groupOperations;

import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IACL;
import com.actelis.metalight.IBridge;
import com.actelis.metalight.ICard;
import com.actelis.metalight.ICommunication;
import com.actelis.metalight.ICopyRevProgress;
import com.actelis.metalight.IDetectedCPEsList;
import com.actelis.metalight.IEthernetPort;
import com.actelis.metalight.IHSL;
import com.actelis.metalight.ILogSet;
import com.actelis.metalight.IMEFSet;
import com.actelis.metalight.IMetaLightPair;
import com.actelis.metalight.ISNMP;
import com.actelis.metalight.ISSHServer;
import com.actelis.metalight.ISession;
import com.actelis.metalight.ISystemDate;
import com.actelis.metalight.ISystemParams;
import com.actelis.metalight.IUserDB;
import com.actelis.metalight.IVLANSet;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.NEModel;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.upgrade.interfaces.IUpgradeAgent;
import com.actelis.version.IProductSupport;
import com.actelis.version.MLVersion;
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

	public int getFirstIndexOfHSL();

	public void editPassword(String oldPassword, String newPassword);

	/**
	 * The CAid values it returns are of the type that getEntity and getIEthernetPort(CAid) take.
	 */
	public CAid[] getAidList(AIDType aidType);

	public CAgentEntity getEntity(CAid aid);

	public StringEnumeration getHslOperationalStatus(String hslSst);

	public IBridge getIBridge();

	public IDetectedCPEsList getIDetectedCPEsList();

	/**
	 * Ethernet ports can be looked up by CAid or by an int port number; both overloads return
	 * IEthernetPort.
	 */
	public IEthernetPort getIEthernetPort(CAid aid);

	public IEthernetPort getIEthernetPort(int port);

	public ILogSet getILogSet();

	public IVLANSet getIVLANSet();

	/**
	 * MLVersion equality and hash code go by its model-build text, so two elements of the same
	 * model and major build, e.g. both ML1300-3.01, give equal values.
	 */
	public MLVersion getMLVersion();

	public IUpgradeAgent getUpgradeAgent();

	public boolean isConnected();

	/**
	 * Takes the same Object item as IProductSupport.isSupported, whose doc names a SupportItem;
	 * getIProductSupport returns that support object.
	 */
	public boolean isSupported(Object item);

	public void refresh();

	public void setDBCHFileterOnUserEnabled(boolean DBCHFileterOnUserEnabled);

	public int getFirstIndexOfMLU();

	public IMEFSet getIMEFSet();

	public StringEnumeration getChasiType();
}
