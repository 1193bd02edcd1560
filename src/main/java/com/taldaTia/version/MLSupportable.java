package com.taldaTia.version;

/**
 * To be implemented by all classes that are "mlSupport aware".<br>
 * Implementations receive their support level and enable/disable their field.
 */
public interface MLSupportable {
	/**
	 * Receives a level as produced by MLSupportView: 3, 2 or 1.
	 */
	void setSupport(int support);

	/**
	 * Turns the field on or off.
	 */
	void doEnable(boolean enable);
}
