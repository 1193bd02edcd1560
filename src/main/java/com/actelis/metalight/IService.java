/*
 * A service entity that ties a service id to an EVC AID, a bandwidth profile id, a queue rule and
 * a description, each read by a getter and written by a setTl1 method. It also exposes a raw
 * property map and its own statistics entity.
 */
package com.actelis.metalight;

import java.util.Map;

public interface IService extends IAgentEntity {

	public void delete();

	public String getBWProfileId();

	public String getDescription();

	public String getEvcAid();

	/**
	 * Returns a raw Map, so keys and values need casts.
	 */
	public Map getProperties();

	public String getQueueRule();

	public String getServiceId();

	public void setTl1BwProfileId(String bwProfileId);

	public void setTl1Description(String description);

	public void setTl1EvcAid(String evcAid);

	public void setTl1QueueRule(String queueRule);

	public void setTl1ServiceId(String serviceId);

	public void updateAgent();

	/**
	 * Implementations supply this method; the default setEdit below only forwards to it, so
	 * calling either name has the same effect.
	 */
	public void setIsEdit(boolean edit);

	/**
	 * Whether the next updateAgent edits the existing entity (ED) or enters a new one (ENT).
	 */
	default void setEdit(boolean edit) {
		setIsEdit(edit);
	}

	public IServiceStatistics getServiceStatistics();
}
