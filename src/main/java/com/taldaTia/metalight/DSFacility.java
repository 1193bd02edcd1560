package com.taldaTia.metalight;

/**
 * This interface is implemented by all classes representing facilities in a circuit which can
 * be carrying a digital signal (DS1, DS3, STS1).
 */

public interface DSFacility
{
}
