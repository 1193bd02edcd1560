/*
 * Checked exception that carries only a message, with no extra state.
 */
package com.taldaTia.metalight;

public class ElementConfigurationException extends Exception {
	
	public ElementConfigurationException(String msg){
		super(msg);
	}
}
