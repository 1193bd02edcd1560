/*
 * Read-only IAgentEntity for one detected CPE: card model, identifier, IP, TID, remote HSL id and
 * two status flags.
 */
package com.actelis.metalight;

import com.actelis.mlenum.NEModel;

public interface IDetectedCPE extends IAgentEntity {

	public NEModel getDetectedCpeCardModel();

	public String getDetectedCpeIdentifier();

	public String getDetectedCpeIp();

	public String getDetectedCpeTid();

	public Integer getRemoteHslID();

	public boolean isHSLUP();

	public boolean isIPLoggedIn();
}
