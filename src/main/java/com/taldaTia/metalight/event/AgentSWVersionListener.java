/*
 * Listener notified with an AgentSWVersionEvent when an element's agent software revision changes.
 */
package com.taldaTia.metalight.event;

import java.util.EventListener;

public interface AgentSWVersionListener extends EventListener {
	public void agentSWVersionChanged (AgentSWVersionEvent event);
	}
