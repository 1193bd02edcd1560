/*
 * Extends the element view of IMetaLightNE with CPE alarm lookups, connections found by any of
 * five AID kinds or as the Ethernet connection, a clock, an attached flag and an Ethernet port
 * count; it declares methods only, so all behaviour comes from the implementing class.
 */
package com.actelis.utils.groupOperations;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.metalight.IClock;
import com.actelis.metalight.IConnection;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.EFacilityAid;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.mlenum.PortFacilityAid;

public interface ICOMetaLightNE extends IMetaLightNE {

	/**
	 * Read together with getCPEAlarmsCount, which takes the same cpeIndex.
	 */
	public NotificationCode getCPEAlarmNotificationCode(int cpeIndex, int alarmNum);

	public int getCPEAlarmsCount(int cpeIndex);

	public int getCPEPortAlarmCount(int port);

	public IAlarmCondition getCPEPortConditionAt(int port, int con);

	public IConnection getConnection(DSFacilityAid aid);

	public IConnection getConnection(EFacilityAid aid);

	public IConnection getConnection(PortFacilityAid aid);

	public IConnection getConnection(StringEnumeration aid);

	public IConnection getConnection(CAid aid);

	public IConnection getEthernetConnection();

	public IClock getIClock();

	public boolean isAttached();

	public void refreshEnabledEntities();

	public int getEthPortCount();
}
