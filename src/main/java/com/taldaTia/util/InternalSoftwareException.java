/*
 * Unchecked exception that keeps an optional underlying exception in its own field instead of the
 * standard cause. getCause therefore stays null and callers read the cause through
 * getOriginalException, while toString appends that exception's text when one is set.
 */
package com.taldaTia.util;

/*
* used when there is an bug in the software
*
*/
public class InternalSoftwareException extends RuntimeException
{
	private Throwable origException;

	public InternalSoftwareException (String description) {
		super(description);
	}
	public InternalSoftwareException (String description, Throwable origException) {
		super(description);
		this.origException = origException;
	}

	public InternalSoftwareException() {
		super();
	}

	public Throwable getOriginalException() {
		return origException;
	}

	public String toString()
	{
		return origException == null ? super.toString() : super.toString() + " Original exception:" + origException.toString();
	}
}
