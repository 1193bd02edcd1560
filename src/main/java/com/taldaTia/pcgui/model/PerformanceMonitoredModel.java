/*
 * Lets a model expose the PerformanceMonitoring object it works with.
 */
package com.taldaTia.pcgui.model;

import com.taldaTia.metalight.PerformanceMonitoring;

public interface PerformanceMonitoredModel
{
  PerformanceMonitoring getPerformanceMonitoring ();
}
