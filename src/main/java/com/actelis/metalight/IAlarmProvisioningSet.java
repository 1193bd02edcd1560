/*
 * Declares no members and extends nothing, so it only names a type.
 */
package com.actelis.metalight;

public interface IAlarmProvisioningSet {
}
