/*
 * Runs group actions and edits, either of which may throw GroupException, and takes view entry and
 * exit by type name.
 */
package com.actelis.utils.groupOperations;

public interface IGroupVersionNetworkElement {

	public void enterView(String viewTypeName);

	public void exitView(String viewTypeName);

	public void performAction(IMultiAction action) throws GroupException;

	public void performEdit(IMultiDialogModel multiDialogModel) throws GroupException;
}
