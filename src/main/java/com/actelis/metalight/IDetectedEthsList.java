/*
 * No members and no supertype, so it only marks a type.
 */
package com.actelis.metalight;

public interface IDetectedEthsList {
}
