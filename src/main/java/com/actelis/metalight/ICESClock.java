/*
 * Declares nothing and extends nothing; it exists only as a type.
 */
package com.actelis.metalight;

public interface ICESClock {
}
