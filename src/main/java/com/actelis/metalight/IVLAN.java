/*
 * A VLAN entity: VID, name, type, EVC AID and enable flag, with its ports available as all,
 * untagged and stacked CAid arrays, a String, and a tagged count. Per-port checks take a CAid.
 * setPort, setTag and setCOLANTag each take one value, and updateAgent takes no arguments.
 */
package com.actelis.metalight;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;

public interface IVLAN extends IAgentEntity {

	public CAid[] getAllPorts();

	public String getEvcAid();

	public String getName();

	public CAid[] getPorts();

	public String getPortsString();

	public CAid[] getStackedPorts();

	/**
	 * Tagged ports come only as a count, while untagged and stacked ports come as CAid arrays.
	 */
	public int getTaggedPortsCount();

	public StringEnumeration getType();

	public CAid[] getUntaggedPorts();

	public Integer getVID();

	public boolean isEnabled();

	public void setEvcAid(String evcAid);

	public void setName(String name);

	public void setVID(Integer vid);

	public void updateAgent();

	/**
	 * Each check takes a single CAid and answers for that one port.
	 */
	public boolean isContainsPort(CAid port);

	public boolean isStacked(CAid port);

	public boolean isTagged(CAid port);

	public boolean isUntagged(CAid port);

	public void setCOLANTag(BoolYN b);

	public void setPort(CAid port);

	public void setTag(BoolYN tag);
}
