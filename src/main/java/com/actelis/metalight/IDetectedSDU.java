/*
 * An empty interface, not extending IAgentEntity, serving only as a type.
 */
package com.actelis.metalight;

public interface IDetectedSDU {
}
