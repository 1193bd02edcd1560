package com.actelis.upgrade.data;

import com.actelis.mlenum.UpgState;

/**
 * The state of a software upgrade on a network element, as an upgrade agent reports it.
 */
public class ResponseData {

	/**
	 * All fields are final and set once in the constructor, so an instance never changes after it
	 * is built.
	 */
	private final String runningRevision;
	private final UpgState state;
	private final boolean cpesStillLoading;
	private final boolean cpesInvoked;
	private final String pendingRevision;
	private final Integer percentDone;

	/**
	 * Values are stored as given without checks; the revisions and percentDone may be null.
	 */
	public ResponseData(String runningRevision, UpgState state, boolean cpesStillLoading,
			boolean cpesInvoked, String pendingRevision, Integer percentDone) {
		this.runningRevision = runningRevision;
		this.state = state;
		this.cpesStillLoading = cpesStillLoading;
		this.cpesInvoked = cpesInvoked;
		this.pendingRevision = pendingRevision;
		this.percentDone = percentDone;
	}

	public String getRunningRevision() {
		return runningRevision;
	}

	public UpgState getState() {
		return state;
	}

	public boolean isCpesStillLoading() {
		return cpesStillLoading;
	}

	public boolean isCpesInvoked() {
		return cpesInvoked;
	}

	public String getPendingRevision() {
		return pendingRevision;
	}

	/** Percent of the download done, or null when no download runs. */
	public Integer getPercentDone() {
		return percentDone;
	}
}
