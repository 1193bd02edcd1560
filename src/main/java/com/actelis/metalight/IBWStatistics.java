/*
 * Empty extension of IAgentEntity: refresh, destroy and change listeners are its whole contract.
 */
package com.actelis.metalight;

public interface IBWStatistics extends IAgentEntity {
}
