package com.actelis.utils.groupOperations;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.metalight.ICard;
import com.actelis.metalight.IClock;
import com.actelis.metalight.IConnection;
import com.actelis.metalight.ICopyRevProgress;
import com.actelis.metalight.IDetectedCPEsList;
import com.actelis.metalight.ISession;
import com.actelis.metalight.ISystemParams;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.EFacilityAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.mlenum.PortFacilityAid;

public interface ICOMetaLightNE extends IMetaLightNE {

	public NotificationCode getCPEAlarmNotificationCode(int cpeIndex, int alarmNum);

	public int getCPEAlarmsCount(int cpeIndex);

	public int getCPECount();

	public int getCPEPortAlarmCount(int port);

	public IAlarmCondition getCPEPortConditionAt(int port, int con);

	public IConnection getConnection(DSFacilityAid aid);

	public IConnection getConnection(EFacilityAid aid);

	public IConnection getConnection(PortFacilityAid aid);

	public IConnection getConnection(StringEnumeration aid);

	public IConnection getConnection(com.actelis.mlenum.CAid aid);

	public NEConnectionStatus getConnectionStatus();

	public IConnection getEthernetConnection();

	public ICard getICPE(int slot);

	public com.actelis.metalight.IClock getIClock();

	public ICopyRevProgress getICopyRevProgress();

	public IDetectedCPEsList getIDetectedCPEsList();

	public com.actelis.metalight.IHSL getIHSL(int idx);

	public ISession getISession();

	public ISystemParams getISystemParams();

	public String getTID();

	public boolean isAttached();

	public void refreshEnabledEntities();
}
