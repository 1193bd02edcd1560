/*
 * A user session: UID and CID, privilege, timeout in minutes, expiry as BoolYN, and two boxed
 * change counts.
 */
package com.actelis.metalight;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.UserPrivilege;

public interface ISession extends IAgentEntity {

	public String getUID();

	public Integer getAllowedChange();

	public String getCID();

	public UserPrivilege getPrivilege();

	public Integer getReqChange();

	public int getTimeOutMinutes();

	public BoolYN isExpires();
}
