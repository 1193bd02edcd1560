/*
 * Read access to a LAG entity: AID, mode, priority, QoS, balance and default balance, member ports
 * and an enable flag.
 */
package com.actelis.metalight;

import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;

public interface ILAG extends IAgentEntity {

	public CAid getAid();

	public StringEnumeration getMode();

	/**
	 * Ports come back as one String rather than CAid values, so callers must parse it themselves.
	 */
	public String getPorts();

	public StringEnumeration getPriority();

	public StringEnumeration getQos();

	public boolean isEnabled();

	public StringEnumeration getBalance();

	public StringEnumeration getDefaultBalance();
}
