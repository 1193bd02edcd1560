package com.actelis.metalight;

public interface ILogSet extends IAgentEntity {
}
