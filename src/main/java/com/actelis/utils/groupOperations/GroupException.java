package com.actelis.utils.groupOperations;

/**
 * A group operation failed on one of the selected network elements.
 */
public class GroupException extends Exception {

	/**
	 * Thrown by performAction and performEdit of IGroupVersionNetworkElement.
	 */
	public GroupException() {
		super();
	}

	public GroupException(String message) {
		super(message);
	}
}
