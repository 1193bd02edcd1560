/*
 * Checked exception with a single message constructor and no extra state.
 */
package com.taldaTia.metalight;

public class ElementVersionException extends Exception {

	public ElementVersionException(String msg){
		super(msg);
	}

}
