/*
 * Reads a CraftRate and an IPAddress; nothing here is writable.
 */
package com.actelis.metalight;

import com.actelis.util.IPAddress;
import com.taldaTia.mlenum.CraftRate;

public interface ICommunication extends IAgentEntity {

	public CraftRate getCraftRate();

	public IPAddress getIPAddr();
}
