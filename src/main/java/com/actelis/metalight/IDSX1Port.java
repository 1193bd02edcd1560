/*
 * Has no members and is not an IAgentEntity; only a type name.
 */
package com.actelis.metalight;

public interface IDSX1Port {
}
