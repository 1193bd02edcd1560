package com.actelis.metalight.event;

import java.util.EventListener;

/**
 * Receives notice when the alarm list of a container has changed.
 */
public interface AlarmListListener extends EventListener {
	/**
	 * Use event.getContainer() to reach the container whose alarm list changed.
	 */
	public void alarmListChanged(AlarmListEvent event);
}
