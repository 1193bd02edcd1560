/*
 * OAM EFM byte and frame counters returned as Strings, a raw property Map, and two updateAgent
 * forms, one taking a refresh flag.
 */
package com.actelis.metalight;

import java.util.Map;

public interface IOamEfmStatistics extends IAgentEntity {

	public Map getProperties();

	public String getRxBytes();

	public String getRxFrames();

	public String getTxBytes();

	public String getTxFrames();

	public void updateAgent();

	public void updateAgent(boolean refresh);
}
