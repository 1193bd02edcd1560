/*
 * Lists IDetectedCPE entries, with a canBeNotConnected overload, lookup by IHSL and updateRefresh.
 */
package com.actelis.metalight;

public interface IDetectedCPEsList extends IAgentEntity {

	public IDetectedCPE[] getDetectedCPEs(boolean canBeNotConnected);

	public void updateRefresh();

	public IDetectedCPE getDetectedCPEByHSL(IHSL hsl);

	public IDetectedCPE[] getDetectedCPEs();
}
