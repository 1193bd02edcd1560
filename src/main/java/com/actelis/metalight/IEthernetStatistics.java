/*
 * Read access to one port's traffic counters, keyed by the port's AID. The counters fall into
 * three groups, unprefixed, LAN and WAN, each with byte, frame, discard and error counts; the
 * unprefixed group also has collisions and B, M and U frame counts. initStatistics is the only
 * member that is not a getter.
 */
package com.actelis.metalight;

import com.actelis.mlenum.CAid;

public interface IEthernetStatistics extends IAgentEntity {

	public CAid getAid();

	/**
	 * Every counter is a boxed Long, so any of them may come back null, and unboxing a null one
	 * throws NullPointerException.
	 */
	public Long getCollisions();

	public Long getLANCollisions();

	public Long getLANRxAlignErrors();

	public Long getLANRxBytes();

	public Long getLANRxCrcErrors();

	public Long getLANRxDiscards();

	public Long getLANRxFrames();

	public Long getLANRxOversizeErrors();

	public Long getLANRxUndersizeErrors();

	public Long getLANTxBytes();

	public Long getLANTxDiscards();

	public Long getLANTxErrors();

	public Long getLANTxFrames();

	public Long getRxAlignErrors();

	public Long getRxBFrames();

	public Long getRxBytes();

	public Long getRxCrcErrors();

	public Long getRxDiscards();

	public Long getRxFrames();

	public Long getRxMFrames();

	public Long getRxOversizeErrors();

	public Long getRxUFrames();

	public Long getRxUndersizeErrors();

	public Long getTxBFrames();

	public Long getTxBytes();

	public Long getTxDiscards();

	public Long getTxErrors();

	public Long getTxFrames();

	public Long getTxMFrames();

	public Long getTxUFrames();

	public Long getWANRxAlignErrors();

	public Long getWANRxBytes();

	public Long getWANRxCrcErrors();

	public Long getWANRxDiscards();

	public Long getWANRxFrames();

	public Long getWANRxOversizeErrors();

	public Long getWANRxUndersizeErrors();

	public Long getWANTxBytes();

	public Long getWANTxDiscards();

	public Long getWANTxErrors();

	public Long getWANTxFrames();

	/**
	 * Takes and returns nothing, so any effect it has is on the implementing entity's own counter
	 * state.
	 */
	public void initStatistics();
}
