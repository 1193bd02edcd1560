package com.actelis.metalight;

/**
 * Declares no methods and does not extend IAgentEntity.
 */
public interface ISwKeysSet {
}
