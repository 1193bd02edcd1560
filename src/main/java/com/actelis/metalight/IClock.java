/*
 * Extends IAgentEntity and adds no members of its own.
 */
package com.actelis.metalight;

public interface IClock extends IAgentEntity {
}
