package com.actelis.metalight;

public interface ICard extends IAgentEntity {

	public String getPartNumber();
}
