/*
 * Empty interface, not an IAgentEntity; it serves only as a type name.
 */
package com.actelis.metalight;

public interface ICFMMepSet {
}
