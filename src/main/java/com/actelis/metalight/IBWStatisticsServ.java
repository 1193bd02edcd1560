/*
 * Has no members and does not extend IAgentEntity; a bare type name.
 */
package com.actelis.metalight;

public interface IBWStatisticsServ {
}
