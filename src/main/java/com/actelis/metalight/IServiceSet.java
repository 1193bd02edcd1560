/*
 * A service set that lists services, looks one up or deletes it by id, adds or edits one in a
 * single call, checks attachment and reports capacity.
 */
package com.actelis.metalight;

public interface IServiceSet extends IAgentEntity {

	public void deleteService(String servId);

	public int getMaxServices();

	public IService[] getServices();

	/**
	 * Services come in three array forms: typed IService, IAgentEntity and CAgentEntity.
	 */
	public IAgentEntity[] getServicesAgents();

	public CAgentEntity[] getServicesAsAgentEntity();

	public boolean isServiceAttached(String servId);

	public void updateService(String servId, String evcAid, String description, String profileId, String queueRule, boolean isEdit);

	public IService getService(String servId);
}
