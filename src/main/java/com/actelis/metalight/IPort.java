/*
 * Declares no members and does not extend IAgentEntity; it only names a type.
 */
package com.actelis.metalight;

public interface IPort {
}
