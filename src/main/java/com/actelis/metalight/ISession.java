package com.actelis.metalight;

public interface ISession extends IAgentEntity {

	public String getUID();
}
