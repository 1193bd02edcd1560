/*
 * An HSL entity: its AID and site, state as SST text and as a set, flags for enabled, up,
 * management up, active, diagnostic, planning fault and maintenance, and indexed alarm access.
 * setEnabled, updateAgent and refresh are the calls that change or reload it.
 */
package com.actelis.metalight;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;

import java.util.Map;
import java.util.Set;

public interface IHSL extends IAgentEntity {

	public CAid getAid();

	public Object getAlarmConditionMaxAlarm();

	public Integer getLinesActive();

	public Boolean getMaintenance();

	public String getSST();

	/**
	 * Returns a raw Set, so each element needs a cast.
	 */
	public Set getSSTSet();

	public boolean isDiagnostic();

	public boolean isEnabled();

	public void setEnabled(boolean enabled);

	public void updateAgent();

	/**
	 * Returns a raw Map, so keys and values need casts.
	 */
	public Map getProperties();

	/**
	 * Read alarms by index together with getAlarmsCount, which gives how many there are.
	 */
	public IAlarmCondition getAlarmConditionAt(int i);

	public int getAlarmsCount();

	public boolean isActive();

	public boolean isDisabled();

	public boolean isPlanningFault();

	public boolean isUp();

	public boolean isUpMgmt();

	public StringEnumeration getSite();

	/**
	 * The flag lets a caller reload with or without the alarms.
	 */
	public void refresh(boolean refreshAlarms);
}
