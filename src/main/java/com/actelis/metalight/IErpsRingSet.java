/*
 * Declares no members and, unlike most sibling entity types here, does not extend IAgentEntity.
 */
package com.actelis.metalight;

public interface IErpsRingSet {
}
