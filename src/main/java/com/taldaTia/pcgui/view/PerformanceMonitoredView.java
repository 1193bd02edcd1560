package com.taldaTia.pcgui.view;

import com.taldaTia.metalight.PerformanceMonitoring;

/*
 * Performance monitored views
 */
public interface PerformanceMonitoredView {
  /**
   * Get the performance monitoring helper
   * @return The performance monitoring helper
   */
  public PerformanceMonitoring getPerformanceMonitoring();
}
