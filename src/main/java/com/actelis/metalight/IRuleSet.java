/*
 * A rule set that lists rules in two array forms, deletes one by id, adds or edits one in a single
 * call, and gives its capacity through getMaxRules.
 */
package com.actelis.metalight;

public interface IRuleSet extends IAgentEntity {

	public void deleteRule(String ruleId);

	public int getMaxRules();

	public IRule[] getRules();

	public IAgentEntity[] getRulesAsAgentEntity();

	/**
	 * One call carries the port, description, CoS and VID values with their masks, the service id,
	 * and isEdit.
	 */
	public void updateRule(String ruleId, String port, String description, String cos, String cosBitsMask, String vidBitsMask, String vid, String serviceId, boolean isEdit);
}
