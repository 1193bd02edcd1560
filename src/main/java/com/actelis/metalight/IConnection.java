/*
 * A connection entity with status, priority, a suspension flag, three bandwidth figures and a
 * source CAid; only the enabled flag is settable, applied through updateAgent.
 */
package com.actelis.metalight;

import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;

public interface IConnection extends IAgentEntity {

	/**
	 * Boxed Boolean, so null is possible.
	 */
	public Boolean getIsSuspended();

	public StringEnumeration getPriority();

	public StringEnumeration getStatus();

	public boolean isEnabled();

	public void setEnabled(boolean enabled);

	public void updateAgent();

	public Integer getBWAllocated();

	public Integer getBWAvailable();

	public Integer getBWRequired();

	public CAid getSource();
}
