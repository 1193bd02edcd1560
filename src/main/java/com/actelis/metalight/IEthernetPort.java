/*
 * Read access to an Ethernet port entity: its AID, the AID of its LAG, mode, auto mode and
 * in-limit type as StringEnumeration, state text and enable flags.
 */
package com.actelis.metalight;

import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;

public interface IEthernetPort extends IAgentEntity {

	public CAid getAid();

	public StringEnumeration getAutoMode();

	public CAid getLAG();

	public StringEnumeration getMode();

	public String getSST();

	public boolean isDisabled();

	public boolean isEnabled();

	/**
	 * Boxed, unlike isEnabled and isDisabled; unboxing a null result throws NullPointerException.
	 */
	public Boolean getMaintenance();

	public StringEnumeration getInLimitType();
}
