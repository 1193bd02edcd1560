/*
 * Represents a raised condition reported for an environmental alarm input. A static map built once
 * at class load links five property keys, including report date and time, to fields declared in
 * the parent AlarmCondition, which are located by reflection and made accessible. The condition
 * type comes from parsing the inherited type string as an EnvAlmType. toString renders a one-line
 * summary naming the entity's aid and its NE.
 */
package com.taldaTia.metalight;

import com.actelis.mlenum.ConditionType;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.EnvAlarmProperty;
import com.taldaTia.mlenum.EnvAlmType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

public class EnvironmentalAlarmCondition extends AlarmCondition {

	// Create map with all relevant Properties fields:
	private static HashMap properties = new HashMap(); // static and only initialized once, at class
	   			   // loading
	static {
		try {
			associatePropertyToField(properties, EnvAlarmProperty.ALM_TYPE,
					"type");
			associatePropertyToField(properties, EnvAlarmProperty.NOTIFICATION_CODE,
					"code");
			associatePropertyToField(properties, EnvAlarmProperty.REPT_DESCRIPTION,
					"description");
			associatePropertyToField(properties, EnvAlarmProperty.REPT_DATE,
					"date");
			associatePropertyToField(properties, EnvAlarmProperty.REPT_TIME,
					"time");
		} catch (NoSuchFieldException err) {
			throw new InternalSoftwareException(
					"One or more EnvironmentalAlarmCondition fields not found !");
		}
	}

	private static void associatePropertyToField(Map map, Property prop,
			String fieldName) throws NoSuchFieldException {
		// The lookup targets AlarmCondition.class, so each named field must be declared there and
		// not in this subclass.
		AccessibleObject ao = AlarmCondition.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		map.put(prop, ao);
	}
	
	private static HashMap propertiesREPT = new HashMap();

	EnvironmentalAlarmCondition(ConfigurableAgentEntity entity) {
		super(entity);
	}

	@Override
	public ConditionType getConditionType() {
		// The inherited type string goes straight to EnvAlmType.valueOf, whose result serves as
		// the condition type.
		return EnvAlmType.valueOf(type);
	}

	@Override
	public Map getProperties() {
		return properties;
	}

	@Override
	public Map getPropertiesREPT() {
		// Returns the same five-entry map as getProperties.
		return properties;
	}
	
	public String toString() {
		String ent = entity == null ? " Unknown " : entity.getAid().toString();
		// The NE label is its TID when an interface exists; without one it is " CO " for a
		// COMetaLightNE and " RT " otherwise; a missing entity or NE gives " Unknown ".
		String ne = (entity != null && entity.getMetaLightNE() != null) ? 
				(entity.getMetaLightNE().getInterface() == null? 
				(entity.getMetaLightNE() instanceof COMetaLightNE? " CO ": " RT "): entity.getMetaLightNE().getTID()) : " Unknown ";	
		// Produces "Environmental Alarm for <aid> at <ne>: <code> <type> <date>,<time>
		// <description>", and any null field is printed as "null".
		return new StringBuilder("Environmental Alarm for ")
			.append(ent).append(" at ").append(ne)
			.append(":").append(" ").append(code).append(" ")
			.append(type).append(" ").append(date).append(",")
			.append(time).append(" ").append(description)
			.toString();
	}
}
