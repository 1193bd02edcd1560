/*
 * Listener called with each AccessibilityEvent when entity accessibility changes.
 */
package com.taldaTia.metalight.event;

import java.util.EventListener;

public interface AccessibilityListener extends EventListener {
	public void accessibilityChanged (AccessibilityEvent event);
	}
