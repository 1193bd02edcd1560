package com.actelis.upgrade.interfaces;

/**
 * A connected network element that can be upgraded.
 */
public interface IVersionUpgrader {

	/**
	 * The agent that runs the upgrade steps on this element.
	 */
	public IUpgradeAgent getUpgradeAgent();
}
