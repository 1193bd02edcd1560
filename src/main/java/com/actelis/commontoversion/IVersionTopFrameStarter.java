/*
 * Starts and destroys a version-specific top frame; each initSequence overload takes the element
 * and its connection parameters and returns an int.
 */
package com.actelis.commontoversion;

import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.NetworkElement;

public interface IVersionTopFrameStarter {

	public void destroy();

	public int initSequence(NetworkElement comNetworkElement, ConnectionParameters cp, boolean newAutomaticConnection);

	/**
	 * The pair model is passed as an untyped Object.
	 */
	public int initSequence(NetworkElement comNetworkElement, ConnectionParameters cp, int peerIndex, Object pairModel);
}
