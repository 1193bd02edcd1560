/*
 * Models an environmental alarm input and its notification code, alarm type and description. A
 * static map built once at class load links each of three property keys to a private field, found
 * by reflection and made accessible. The setters here never assign those fields directly; they
 * queue a set call for the matching Field through the inherited addSetCall. Updates go out as SET
 * ATTR and reads as RTRV ATTR, both aimed at this entity's aid.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.EnvAlarmProperty;
import com.taldaTia.mlenum.EnvAlmType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * External interface of an environmental alarm input provided by MetaLight.
 **/

public class EnvironmentalAlarm extends ConfigurableAgentEntity {
	/**
	 * Shared by every instance, and getProperties returns this same map object.
	 */
	private static HashMap properties = new HashMap(); // static and only initialized once, at class
				   // loading	
	static {
		try {
			associateProperty(properties, EnvAlarmProperty.NOTIFICATION_CODE,   "code");
			associateProperty(properties, EnvAlarmProperty.ALM_TYPE,            "type");
			associateProperty(properties, EnvAlarmProperty.DESCRIPTION,         "desc");
		} catch (NoSuchFieldException exc) {
			// A missing field name becomes an unchecked InternalSoftwareException, so initializing
			// this class fails.
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}

	private static void associateProperty(Map properties, Property prop, String fieldName)
			throws NoSuchFieldException {
		// getDeclaredField sees only fields declared in EnvironmentalAlarm itself, and
		// setAccessible lets the private fields be reached through the map.
		Field ao = EnvironmentalAlarm.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		properties.put(prop, ao);
	}

	// status data update from NE
	private NotificationCode code;

	private String type;

	private String desc;
 
	public EnvironmentalAlarm(CAid aid, MetaLightNE ne) {
		super(aid,ne);
	}

	/**
	 * A null or empty type string yields null; otherwise the stored name is turned back into an
	 * EnvAlmType.
	 */
	public EnvAlmType getAlarmType() {
		if (type != null &&	type.length() > 0)  {
			return (EnvAlmType) EnvAlmType.valueOf(type);
		} else {
			return null;
		}
	}
	
	public NotificationCode getNotificationCode() {
		return code;
	}
	
	/**
	 * An input counts as assigned when it has a type or a code; a description alone does not
	 * count.
	 */
	public boolean isAssigned() {
		return getAlarmType() != null || getNotificationCode() != null;  
	}
	
	public String getDescription() {
		return desc;
	}
	
	public void setNotificationCode(NotificationCode code) {
		addSetCall(getField("code"),code);
	}

	public void setDescription(String desc) {
		addSetCall(getField("desc"),desc);
	}

	public void setAlarmType(EnvAlmType type) {
		// The enum is queued as its string form, matching what getAlarmType converts back with
		// valueOf; a null type queues null.
		addSetCall(getField("type"),(type!=null ? type.toString(): null));
	}
	
	/**
	 * Queues a null set for all three fields rather than changing them here.
	 */
	public void clear() {
		addSetCall(getField("code"),null);
		addSetCall(getField("desc"),null);
		addSetCall(getField("type"),null);
	}

	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(
				CommandVerb.SET, CommandModifier.ATTR, getAid());
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(
				CommandVerb.RTRV, CommandModifier.ATTR, getAid());
	}

	public Map getProperties() {
		return properties;
	}
	
}
