/*
 * A member-free interface outside IAgentEntity, usable only as a type name.
 */
package com.actelis.metalight;

public interface ICFMDomainsSet {
}
