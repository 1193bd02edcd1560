/*
 * A log entity that adds only its AID to the members of IAgentEntity.
 */
package com.actelis.metalight;

import com.actelis.mlenum.CAid;

public interface ILog extends IAgentEntity {

	public CAid getAid();
}
