/*
 * Holds IBWProfile entities addressed by a string profile id, with lookup, update, deletion, a
 * maximum count and an attached-elsewhere check before deleting.
 */
package com.actelis.metalight;

public interface IBWProfileSet extends IAgentEntity {

	public void deleteBWProfile(String pid);

	public int getMaxProfile();

	public IBWProfile[] getProfiles();

	public IAgentEntity[] getProfilesAgents();

	public boolean isBWProfileAttachedOtherModel(String bwProfile);

	public void updateBwProfile(String pid, Integer cir, Integer cbs, Integer eir, Integer ebs, boolean isEdit);

	public IBWProfile getBWProfile(String pid);
}
