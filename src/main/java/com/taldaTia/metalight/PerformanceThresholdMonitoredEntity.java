/*
 * Lets an entity hand out the object that queries its performance thresholds.
 */
package com.taldaTia.metalight;

public interface PerformanceThresholdMonitoredEntity {
	
	PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();

}
