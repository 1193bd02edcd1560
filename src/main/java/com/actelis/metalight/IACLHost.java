/*
 * Adds nothing to IAgentEntity, so only refresh, destroy and change listening apply.
 */
package com.actelis.metalight;

public interface IACLHost extends IAgentEntity {
}
