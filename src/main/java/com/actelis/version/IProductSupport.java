package com.actelis.version;

import com.actelis.mlenum.NEModel;

/**
 * Answers which features a network element supports, from its model and software version.
 */
public interface IProductSupport
{
	/**
	 * @param item a SupportItem
	 * @return true if the network element supports it
	 */
	boolean isSupported(Object item);

	NEModel getModel();

	/**
	 * The major version may carry a fraction, hence double; the minor is whole.
	 */
	double getMajorVersion();

	int getMinorVersion();

	boolean isModel60();

	boolean isModel640();

	boolean isModelx300();
}
