/*
 * Hands out the four child sets: bandwidth profile, EVC, rule and service.
 */
package com.actelis.metalight;

public interface IMEFSet extends IAgentEntity {

	public IBWProfileSet getBWProfileSet();

	public IEVCSet getEVCSet();

	public IRuleSet getRuleSet();

	public IServiceSet getServiceSet();
}
