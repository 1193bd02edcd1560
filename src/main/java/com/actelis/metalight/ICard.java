/*
 * Card data as an IAgentEntity: inventory and configured card types, part number, software
 * version, alarm count, notification codes per condition index, and an SST set.
 */
package com.actelis.metalight;

import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.NotificationCode;

import java.util.Set;

public interface ICard extends IAgentEntity {

	public String getPartNumber();

	public int getAllAlarmsCount();

	public StringEnumeration getCTypeConfig();

	public NotificationCode getNotificationCodeFromConditionAt(int index);

	/**
	 * Returns a raw Set, so element types are unchecked at compile time.
	 */
	public Set getSSTSet();

	public String getSWVersion();

	public boolean isDisabled();

	public boolean isEnabled();

	public int getMLPCount();

	public StringEnumeration getCTypeInventory();
}
