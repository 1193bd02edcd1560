package com.actelis.utils.groupOperations;

/**
 * An action run on each network element selected for a group operation.
 */
public interface IMultiAction {

	/**
	 * Applies the action to the one element passed; called for each selected element.
	 */
	public void commit(IGroupVersionNetworkElement networkElement);
}
