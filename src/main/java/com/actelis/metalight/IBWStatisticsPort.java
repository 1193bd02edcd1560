/*
 * An IAgentEntity exposing a CAid and a StringEnumeration port type, with no setters.
 */
package com.actelis.metalight;

import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;

public interface IBWStatisticsPort extends IAgentEntity {

	public CAid getAid();

	public StringEnumeration getPortType();
}
