/*
 * Declares one accessor that returns an entity's raw property map.
 */
package com.taldaTia.metalight;

import java.util.Map;

interface EntityWithProperties {
	public Map getProperties();
}
