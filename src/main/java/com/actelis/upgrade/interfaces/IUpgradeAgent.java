package com.actelis.upgrade.interfaces;

import com.actelis.upgrade.data.ResponseData;

/**
 * Runs the software upgrade steps on one network element.
 */
public interface IUpgradeAgent {

	/**
	 * Runs one upgrade step by name, such as "download" (args: file name), "invoke" or "commit".
	 */
	public void doAction(String actionName, Object[] args);

	/**
	 * The element's upgrade state, as a ResponseData.
	 */
	public ResponseData getResponseData();

	public void setSingleOperation(boolean singleOperation);
}
