/*
 * Per-service counters as boxed Long for passed and dropped bytes and frames, plus initStatistics
 * and initAllStatistics, which take and return nothing.
 */
package com.actelis.metalight;

public interface IServiceStatistics extends IAgentEntity {

	public Long getRByteDropp();

	public Long getRFramesDropp();

	public Long getYGByteDropp();

	public Long getYGBytePass();

	public Long getYGFramePass();

	public Long getYGFramesDropp();

	public void initAllStatistics();

	public void initStatistics();
}
