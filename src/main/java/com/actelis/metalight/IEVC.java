package com.actelis.metalight;

public interface IEVC extends IAgentEntity {

	public void delete();

	public String getEvcAid();

	public void setTl1EvcAid(String evcAId);

	public void setTl1EvcIdDesc(String evcId);

	public void updateAgent();
}
