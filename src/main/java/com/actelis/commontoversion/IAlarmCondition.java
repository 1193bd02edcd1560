/*
 * Read-only view of one alarm condition: its type as an enum and as text, date, description,
 * direction, location, notification code and service effect.
 */
package com.actelis.commontoversion;

import com.actelis.mlenum.ConditionType;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.mlenum.ServiceEffect;

import java.util.Date;

public interface IAlarmCondition {

	public ConditionType getConditionType();

	public String getConditionTypeString();

	public Date getDate();

	public String getDescription();

	public Direction getDirection();

	/**
	 * Typed as Object, so the concrete entity class is not fixed here.
	 */
	public Object getEntity();

	public Location getLocation();

	public NotificationCode getNotificationCode();

	public ServiceEffect getServiceEffect();
}
