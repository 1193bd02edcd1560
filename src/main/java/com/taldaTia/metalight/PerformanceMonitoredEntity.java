/*
 * Declares the contract for entities that expose their PerformanceMonitoring object.
 */
package com.taldaTia.metalight;


public interface PerformanceMonitoredEntity

{
  PerformanceMonitoring getPerformanceMonitoring();

}
