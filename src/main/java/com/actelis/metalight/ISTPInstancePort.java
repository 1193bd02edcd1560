/*
 * Declares no members beyond IAgentEntity; it only gives this entity a type.
 */
package com.actelis.metalight;

public interface ISTPInstancePort extends IAgentEntity {
}
