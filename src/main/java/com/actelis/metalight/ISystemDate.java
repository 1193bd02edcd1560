/*
 * System date and time zone: date, GMT offset and auto sync are read as text or Date, while
 * setDate and setGMTOffset write values and the two do-calls take no arguments.
 */
package com.actelis.metalight;

import com.taldaTia.mlenum.GMTOffset;

import java.util.Date;

public interface ISystemDate extends IAgentEntity {

	public void doUpdateDate();

	public void doUpdateTimeZone();

	public String getAutoSyncStr();

	public Date getDate();

	public String getGMTOffsetStr();

	public void setDate(Date date);

	public void setGMTOffset(GMTOffset gmtOffset);

	/**
	 * Text form of the overload above, which takes a GMTOffset.
	 */
	public void setGMTOffset(String str);
}
