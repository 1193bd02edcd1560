/*
 * A log set entity that returns all its ILog entries as an array.
 */
package com.actelis.metalight;

public interface ILogSet extends IAgentEntity {

	public ILog[] getAllILogs();
}
