package com.actelis.metalight;

import com.actelis.metalight.event.AgentChangeListener;

/**
 * An entity of a network element whose changes can be listened to.
 */
public interface IAgentEntity {

	/**
	 * CAgentEntity leaves refresh abstract, so each concrete entity supplies its own reload.
	 */
	public void refresh();

	public void destroy();

	public void addAgentChangeListener(AgentChangeListener listener);

	public void removeAgentChangeListener(AgentChangeListener listener);
}
