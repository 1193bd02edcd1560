package com.actelis.metalight;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.metalight.event.AlarmListListener;

/**
 * Holds a list of alarms and tells its listeners when the list changes.
 */
public interface AlarmsContainer {

	public int getAlarmsCount();

	/**
	 * Use getAlarmsCount as the bound for the index.
	 */
	public IAlarmCondition getAlarmConditionAt(int index);

	/**
	 * Listeners hear of list changes, so a count read earlier may be stale after an event.
	 */
	public void addAlarmListListener(AlarmListListener listener);

	public void removeAlarmListListener(AlarmListListener listener);
}
