/*
 * A VLAN set: all VLANs, lookup by VID, the management VLAN with a setter by VID, and a per-port
 * untagged check.
 */
package com.actelis.metalight;

import com.actelis.mlenum.CAid;

public interface IVLANSet extends IAgentEntity {

	public IVLAN getMGMTVLAN();

	public IVLAN[] getVLANs();

	public void setMgmt(Integer vid);

	public IVLAN getVLAN(Integer vid);

	public boolean isUntagged(CAid port);
}
