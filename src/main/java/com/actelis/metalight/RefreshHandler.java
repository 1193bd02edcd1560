package com.actelis.metalight;

/**
 * Called by the TL1 worker thread on each of its wake-ups to do the periodic refresh work.
 */
public interface RefreshHandler {
	/**
	 * Implementations run on the TL1 worker thread, so any shared state they touch needs
	 * synchronization.
	 */
	public void doRefreshHandle();
}
