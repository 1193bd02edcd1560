package com.actelis.metalight;

public interface IVLANSet extends IAgentEntity {

	public IVLAN getMGMTVLAN();

	public IVLAN[] getVLANs();

	public void setMgmt(Integer vid);
}
