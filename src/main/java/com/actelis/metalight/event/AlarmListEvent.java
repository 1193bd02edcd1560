package com.actelis.metalight.event;

import com.actelis.metalight.AlarmsContainer;

import java.util.EventObject;

/**
 * Tells that the alarm list of a container has changed; the container is the source.
 */
public class AlarmListEvent extends EventObject {

	public AlarmListEvent(AlarmsContainer container) {
		super(container);
	}

	public AlarmsContainer getContainer() {
		// The cast holds because the only constructor takes an AlarmsContainer.
		return (AlarmsContainer) getSource();
	}
}
