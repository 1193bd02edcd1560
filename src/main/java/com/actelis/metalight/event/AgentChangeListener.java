package com.actelis.metalight.event;

import java.util.EventListener;

/**
 * Receives notice when the data of an agent entity has changed.
 */
public interface AgentChangeListener extends EventListener {
	/**
	 * Get the entity with event.getEntity() rather than by casting getSource().
	 */
	public void agentChanged(AgentChangeEvent event);
}
