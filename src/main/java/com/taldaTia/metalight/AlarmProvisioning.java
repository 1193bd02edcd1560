/*
 * Holds one alarm's provisioned notification code, condition, service effect, direction and
 * location, filled through reflection via the static property map, plus a pending new notification
 * code. setNotificationCode only records the pending code, and isChanged reports whether it
 * differs from the current one. AlarmProvisioningSet reads the pending code with
 * getNewNotificationCode, and clears it with cancelTransaction after sending it or before
 * reapplying retrieved values.
 */
package com.taldaTia.metalight;

import com.actelis.mlenum.ConditionType;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.mlenum.ServiceEffect;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AlarmProvisioning implements EntityWithProperties {
	
	/**
	 * Maps each ATTR_ fault property to the private field it fills; the map is shared by all
	 * instances.
	 */
	private static Map properties = new HashMap();
	
	private static void associateProperty(Property prop,String fieldName) throws NoSuchFieldException {
		Field field = AlarmProvisioning.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		properties.put(prop, field);
	}
	/**
	 * Pending code; null means no edit is in progress.
	 */
	private NotificationCode new_notification;
	
	private NotificationCode notification;
	private Direction direction;
	private Location location;
	private String condition;
	private ServiceEffect effect;
	
	static {
		try {
			associateProperty(FaultProperty.ATTR_NOTIFICATION,"notification");
			associateProperty(FaultProperty.ATTR_DIRECTION,"direction");
			associateProperty(FaultProperty.ATTR_LOCATION,"location");
			associateProperty(FaultProperty.ATTR_CONDITION,"condition");
			associateProperty(FaultProperty.ATTR_SERVICE_EFFECT,"effect");
		}
		catch (NoSuchFieldException exc) {
			// A field name that does not resolve stops class initialization.
			throw new InternalSoftwareException("One of the AlarmProvisioning fields not found");
		}
	}
	AlarmProvisioning() {}
	
	public NotificationCode getNotificationCode() {
		return notification;
	}
	
	public ConditionType getConditionType() {
		return ConditionType.valueOf(condition);
	}
	
	public String getConditionTypeString() {
		return condition;
	}
	
	public ServiceEffect getServiceEffect() {
		return effect;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public Direction getDirection() {
		return direction;
	}
	
	public void setNotificationCode(NotificationCode new_notification) {
		this.new_notification = new_notification;
	}
	
	public Map getProperties() {
		return properties;
	}
	
	public boolean isChanged() {
		// A pending code equal to the current one, for example MN over MN, does not count as a
		// change.
		return (new_notification != null && (new_notification != notification));
	}
	
	NotificationCode getNewNotificationCode() {
		return new_notification;
	}
	
	void cancelTransaction() {
		new_notification = null;
	}
	
	public String toString() {
		return "\tAlarmProvisioning: " + notification + " " + condition + " " + effect + " " + direction + " " + location;
	} 
}
