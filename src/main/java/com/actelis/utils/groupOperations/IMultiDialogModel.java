package com.actelis.utils.groupOperations;

/**
 * A dialog model whose edit can be applied to each selected network element in turn.
 */
public interface IMultiDialogModel {

	/**
	 * Loads the model from the given element and applies the edit to it.
	 */
	public void initAndPerformEdit(IMetaLightNE metaLightNE);
}
