package com.actelis.metalight.event;

import com.actelis.metalight.IAgentEntity;

import java.util.EventObject;

/**
 * Tells that the data of an agent entity has changed; the entity is the source.
 */
public class AgentChangeEvent extends EventObject {

	public AgentChangeEvent(IAgentEntity entity) {
		// EventObject rejects a null source with IllegalArgumentException, so entity must not be
		// null.
		super(entity);
	}

	public IAgentEntity getEntity() {
		return (IAgentEntity) getSource();
	}
}
