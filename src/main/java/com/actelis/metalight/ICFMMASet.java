/*
 * No members and no supertype, so it works only as a type.
 */
package com.actelis.metalight;

public interface ICFMMASet {
}
