/*
 * Holds one active alarm on an entity as plain fields. The fields are filled either by
 * createRandomCondition or through reflection, using two static maps that pair fault properties
 * with the private fields. The getters hand the fields out: getConditionType turns the stored type
 * string into an enum, and getDate lazily joins and parses the separate date and time strings into
 * one Date. equals, toString and maxByNotification compare, print and rank alarms by these same
 * fields. The static initializer must resolve every field name before the class can be used.
 */
package com.taldaTia.metalight;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.mlenum.ConditionType;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.mlenum.ServiceEffect;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.FaultProperty;

import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents one of the active alarms on a given entity.
 */
public class AlarmCondition implements IAlarmCondition {

	/**
	 * Both maps key a fault property to the reflected field it fills; the RTRV map uses the COND_
	 * properties and the REPT map the REPT_ properties, over the same eight fields.
	 */
	private static HashMap propertiesRTRV;
	private static HashMap propertiesREPT;
	
	/**
	 * The pattern matches the string getDate builds by joining date and time with a comma, for
	 * example "03-15,12-30-05".
	 */
	private static final DateFormat formatter = new SimpleDateFormatWithYear(
        "MM-dd,HH-mm-ss");

	protected NotificationCode code;
	protected String type;
	protected ServiceEffect effect;
	protected String date;
	protected String time;
	protected Location location;
	protected Direction direction;
	protected String description;

	protected ConfigurableAgentEntity entity;
	
	/**
	 * Cache for getDate; it stays null until a parse succeeds.
	 */
	private Date parsed_date;
	/**
	 * Looks the field up by its declared name, opens it for reflective access and stores it under
	 * the property, so a renamed field surfaces here as NoSuchFieldException.
	 */
	private static void associatePropertyToField(Map map,Property prop,String s) throws NoSuchFieldException {
		AccessibleObject ao = AlarmCondition.class.getDeclaredField(s);
		ao.setAccessible(true);
		map.put(prop,ao);
	}

	static {
		propertiesRTRV = new HashMap();
		propertiesREPT = new HashMap();
		// Any name that does not match a declared field aborts class initialization with
		// InternalSoftwareException, so the class cannot be loaded with partly filled maps.
		try {
		associatePropertyToField(propertiesRTRV,FaultProperty.COND_CONDITION,"type");
		associatePropertyToField(propertiesRTRV,FaultProperty.COND_SERVICE_EFFECT,"effect");
		associatePropertyToField(propertiesRTRV,FaultProperty.COND_NOTIFICATION,"code");
		associatePropertyToField(propertiesRTRV,FaultProperty.COND_LOCATION,"location");
		associatePropertyToField(propertiesRTRV,FaultProperty.COND_DIRECTION,"direction");
		associatePropertyToField(propertiesRTRV,FaultProperty.COND_DESC_FIELD,"description");
		associatePropertyToField(propertiesRTRV,FaultProperty.COND_DATE,"date");
		associatePropertyToField(propertiesRTRV,FaultProperty.COND_TIME,"time");

		associatePropertyToField(propertiesREPT,FaultProperty.REPT_CONDITION,"type");
		associatePropertyToField(propertiesREPT,FaultProperty.REPT_SERVICE_EFFECT,"effect");
		associatePropertyToField(propertiesREPT,FaultProperty.REPT_NOTIFICATION,"code");
		associatePropertyToField(propertiesREPT,FaultProperty.REPT_LOCATION,"location");
		associatePropertyToField(propertiesREPT,FaultProperty.REPT_DIRECTION,"direction");
		associatePropertyToField(propertiesREPT,FaultProperty.REPT_DESC_FIELD,"description");
		associatePropertyToField(propertiesREPT,FaultProperty.REPT_DATE,"date");
		associatePropertyToField(propertiesREPT,FaultProperty.REPT_TIME,"time");
		}
		catch (NoSuchFieldException err) {
			throw new InternalSoftwareException("One or more AlarmCondition fields not found !");
		}
	}


	AlarmCondition(ConfigurableAgentEntity entity) {
		this.entity=entity;
	}
	
	public void setYearDate(int year) {
	}
	private static final com.taldaTia.mlenum.NotificationCode rndCodes[] = {
		com.taldaTia.mlenum.NotificationCode.CL,
		com.taldaTia.mlenum.NotificationCode.CR,
		com.taldaTia.mlenum.NotificationCode.MG,
		com.taldaTia.mlenum.NotificationCode.MN,
		com.taldaTia.mlenum.NotificationCode.NA
	};
	
	private static final com.actelis.mlenum.ConditionType rndTypes[] = {
			com.actelis.mlenum.ConditionType.AIS,
			com.actelis.mlenum.ConditionType.CLKFLT,
			com.actelis.mlenum.ConditionType.DS3MISMATCH,
			com.actelis.mlenum.ConditionType.HSLDIAG,
			com.actelis.mlenum.ConditionType.HSLDWN,
			com.actelis.mlenum.ConditionType.LOS
	};
	
	private static final DateFormat dateFormat = new SimpleDateFormatWithYear("MM-dd");
	private static final DateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");
	/**
	 * Creates a random condition for the given entity.
	 * @param ent the entity whose alarms are to be created
	 * @return a randomly generated alarm condition for the entity provided.
	 */
	public static AlarmCondition createRandomCondition(AlarmedAgentEntity ent) {
		
		AlarmCondition ret = new AlarmCondition(ent);
		// The index is round(r * (length - 1)); with five codes and r = 0.3 that is round(1.2) =
		// 1, which gives CR.
		ret.code = rndCodes[(int) Math.round (Math.random() * (rndCodes.length -1))];
		ret.type = rndTypes[(int) Math.round (Math.random() * (rndTypes.length -1))].toString();
		ret.effect =  Math.random() <  0.5 ? ServiceEffect.NSA: ServiceEffect.SA;

		// Back-dates the alarm by up to 1,000,000 ms, roughly 16.7 minutes, then splits the
		// instant into the MM-dd and HH-mm-ss strings that getDate later rejoins.
		java.util.Date date = new java.util.Date (System.currentTimeMillis() - (long) (Math.random() * 1000000.0));
		ret.date = dateFormat.format(date);
		ret.time = timeFormat.format(date);
		
		ret.location = Math.random() > 0.5? Location.FEND: Location.NEND;
		ret.direction = Math.random() > 0.5? Direction.BTH: Direction.RCV;
		// The numeric prefix is an integer from 0 to 999.
		ret.description = ((int)(Math.random() * 1000)) + " Random Generated Alarm";
		
		return ret;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getEntity() {
		return entity;
	}

	/**
	 * {@inheritDoc}
	 */
	public NotificationCode getNotificationCode() {
		return code;
	}

	/**
	 * {@inheritDoc}
	 */
	public ConditionType getConditionType() {
		// Converted on each call from the stored string, which createRandomCondition sets from a
		// ConditionType's toString.
		return ConditionType.valueOf(type);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getConditionTypeString() {
		return type;
	}

	/**
	 * {@inheritDoc}
	 */
	public ServiceEffect getServiceEffect() {
		return effect;
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getDate() {
		// Parses once and caches the result. If parsing fails, the ParseException is swallowed,
		// the cache stays null, null is returned, and the next call tries again.
		if (parsed_date == null) {
			try {
				parsed_date = formatter.parse(date + "," + time);

				// the year part of the date field does not matter, so it is set to a default
				Calendar cal = Calendar.getInstance();
				cal.setTime(parsed_date);
				// Forcing the year to 1970 makes dates differ only in month, day and time, so
				// equals matches the same alarm whatever year the format filled in.
				cal.set(Calendar.YEAR, 1970);
				parsed_date = cal.getTime();
			}
			catch (ParseException exc) {
			}
		}
		return parsed_date;
	}

	/**
	 * {@inheritDoc}
	 */
	public Location getLocation() {
		return location;
	}

	/**
	 * {@inheritDoc}
	 */
	public Direction getDirection() {
		return direction;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean equals (Object otherObj) {
		if ((otherObj == null) || (! (otherObj instanceof AlarmCondition))) {
			return false;
		}
		AlarmCondition otherAlarm = (AlarmCondition) otherObj;
		// The entity is compared by identity, the type ignoring case, and the date through
		// getDate; the description is not part of equality.
		return (this.entity == otherAlarm.entity) && (this.code == otherAlarm.code) &&
			this.type.equalsIgnoreCase(otherAlarm.type) && (this.effect == otherAlarm.effect) &&
			(this.location == otherAlarm.location) && (this.direction == otherAlarm.direction) &&
			this.getDate().equals(otherAlarm.getDate());
	}
	
	/**
	 * Returns a Map between the RTRV condition properties and the fields they fill.
	 */
	public Map getProperties() {
		return propertiesRTRV;
	}

	/**
	 * Returns a Map between the REPT condition properties and the fields they fill.
	 */
	public Map getPropertiesREPT() {
		return propertiesREPT;
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		String ent = (entity == null? " Unknown ": entity.getAid().toString()); 
		// For a known NE without an interface, the label is " CO " or " RT " depending on whether
		// the NE is a COMetaLightNE; with an interface, the label is its TID.
		String ne = (entity != null && entity.getMetaLightNE() != null ? 
			(entity.getMetaLightNE().getInterface() == null ?
				(entity.getMetaLightNE() instanceof COMetaLightNE ? " CO " : " RT ") 
				: entity.getMetaLightNE().getTID()) 
			: " Unknown ");
		return "Alarm for " + ent + " at " + ne + ":" 
			+ " " + code + " " + type + " " + effect + " " + date + "," + time +
			" " + location + " " + direction + " " + description;
	}

	/**
	 * Returns the alarm condition which represents the highest severity according
	 * to the notification code.
	 * Returns a null Alarm if both parameters are null
	 */
	public static AlarmCondition maxByNotification(AlarmCondition first,AlarmCondition second) {
		if ((first == null) && (second == null)) return null;
		if (first == null) return second;
		if (second == null) return first;
		
		// Ranks by NotificationCode.compare; on a tie the first argument wins.
		return (first.code.compare(second.code) >= 0 ? first: second);
	}
}
