package com.taldaTia.pcgui.view;

import com.taldaTia.metalight.PerformanceMonitoringThreshold;

/**
 * The view supports performance monitoring and thus metalight must show pm info.
 */
public interface PerformanceMonitoredThresholdView {
  /**
   * Get the performance monitoring threshold helper
   * @return The performance monitoring threshold helper
   */
  public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();

}
