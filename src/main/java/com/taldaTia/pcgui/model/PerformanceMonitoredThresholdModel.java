/*
 * Lets a model expose the PerformanceMonitoringThreshold object it works with.
 */
package com.taldaTia.pcgui.model;

import com.taldaTia.metalight.PerformanceMonitoringThreshold;

public interface PerformanceMonitoredThresholdModel
{
  PerformanceMonitoringThreshold getPerformanceMonitoringThreshold ();
}
