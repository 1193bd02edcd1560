/*
 * Directions for copying a setup between an external host and the local or peer unit, each a code
 * plus a description.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class SetupCopyOperation extends StringEnumeration {

	public static final SetupCopyOperation HOSTTOLOCAL = new SetupCopyOperation("HOSTTOLOCAL", "Copy Setup from external host to local SDU");
	
	public static final SetupCopyOperation HOSTTOPEER = new SetupCopyOperation("HOSTTOPEER", "Copy Setup from external host to peer SDU");

	public static final SetupCopyOperation LOCALTOHOST = new SetupCopyOperation("LOCALTOHOST", "Save setup from local SDU to external host");

	public static final SetupCopyOperation PEERTOHOST = new SetupCopyOperation("PEERTOHOST", "Save setup from peer SDU to external host");

	
	
	private SetupCopyOperation(String value, String desc) {
		super(value, desc);
	}
	
	
	/**
	 * Takes the code, such as "PEERTOHOST", not the description.
	 */
	public static SetupCopyOperation valueOf(String s) {
		return getByValue(s, SetupCopyOperation.class);
	}
	
	/**
	 * LOCALTOHOST, a save from the local unit to the host, is the default and comes back as the
	 * general ObjectEnumerationType.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return LOCALTOHOST;
	}
	
	
}
