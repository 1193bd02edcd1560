/*
 * Adds to Clock the details of the last reference switch and commands to switch reference or
 * change sources. Two static maps bind response properties to fields by reflection. prop210 is
 * returned by getProperties for normal retrieval. rept_prop is applied to CLKSW autonomous
 * reports. Both maps bind selected, swdate, swtime and clkLock, so reports and retrievals update
 * the same fields.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CAid;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.OperateSyncSwitch;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties210.SyncProperty;
import com.taldaTia.mlenum.SwitchType;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Clock that also tracks clock switch autonomous reports.
 */
public class COClock extends Clock implements AutonomousClient {
public COClock(MetaLightNE metaLightNE) {
	super(metaLightNE);
    // Registers for autonomous reports; destroy removes the registration.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
}
/** date format for switch time. */
private static final DateFormat format = new SimpleDateFormatWithYear("MM-dd HH-mm-ss");
/** property to field maps. */
static private HashMap prop210 = new HashMap(), rept_prop = new HashMap(), current_prop;
static {
	try {
		associateProperty(rept_prop,          SyncProperty.REPT_SRC,     "selected");
		associateProperty(rept_prop,          SyncProperty.REPT_SWTYPE,  "swtype");
		associateProperty(rept_prop,          SyncProperty.REPT_SWDATE,  "swdate");
		associateProperty(rept_prop,          SyncProperty.REPT_SWTIME,  "swtime");
		associateProperty(rept_prop,          SyncProperty.REPT_CLKLOCK, "clkLock");

		associateProperty(prop210,         SyncProperty.PRI,     "primary");
		associateProperty(prop210,         SyncProperty.SEC,     "secondary");
		associateProperty(prop210,         SyncProperty.SELECTED,     "selected");
		associateProperty(prop210,         SyncProperty.PRIOK,     "priOK");
		associateProperty(prop210,         SyncProperty.SECOK,     "secOK");
		associateProperty(prop210,         SyncProperty.SWDATE,     "swdate");
		associateProperty(prop210,         com.taldaTia.formatter.properties210.SyncProperty.SWTIME,     "swtime");
		associateProperty(prop210,         SyncProperty.CLKLOCK,     "clkLock");

	}
	catch (NoSuchFieldException exc) { throw new InternalSoftwareException("One of the Clock fields not found"); }
}

/** property associator. */
private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException {
	// Looks up the field on COClock first. Any failure falls back to Clock, which covers inherited
	// fields such as primary. If both lookups fail, the static block turns the
	// NoSuchFieldException into InternalSoftwareException.
	Field field;
	try { field = COClock.class.getDeclaredField(fieldName); } catch (Exception exc)
	 { field = Clock.class.getDeclaredField(fieldName); }
	field.setAccessible(true);
	properties.put(prop, field);
}



/**
 * Accepts only clock switch reports from this element's TID.
 */
public boolean accept(TL1Autonomous msg) { return (msg.getReport() == AutonomousReport.CLKSW) && msg.getSid().equals(getMetaLightNE().getTID()); }


/**
 * entityChanged takes the result of applyValues, but manageEvents is called even when nothing
 * changed.
 */
public void notifyNewAutonomous(TL1Autonomous msg) { entityChanged = msg.getLine().applyValues(this,rept_prop); manageEvents(); }


/**
 * Any DBCHG passed here causes a full refresh, with no filtering on the command.
 */
void handleDBCHG(TL1Autonomous msg) { refresh(); }
/** SwitchType member. */
public SwitchType getSwitchType() { return swtype; }
/** switch date and time. */
public Date getSwitchDate() { if ((swdate == null)||(swtime == null)) return null; try { return format.parse(swdate+" "+swtime); } catch (ParseException exc) {
  // A missing date or time returns null, but text that does not fit MM-dd HH-mm-ss throws this
  // unchecked exception instead.
  throw new InternalSoftwareException("Failed to parse clock switch date: "+swdate+" "+swtime); } }


public void switchTo(TimingReference ref) {
	// The target reference goes in the SWITCH_TO property of the properties package's
	// SyncProperty, not the properties210 class used for the field maps.
	MetaLightCommand cmd = new OperateSyncSwitch(); cmd.setProperty(com.taldaTia.formatter.properties.SyncProperty.SWITCH_TO, ref);
	// The clock is refreshed in finally, so it is re-read even when the switch command fails.
	try { getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()); } finally {refresh(); }
}


/**
 * Hands the reflected field and the new value to addSetCall instead of sending a command here.
 */
public void setPrimarySource(CAid src) { addSetCall(getField("primary"), src); }


public void setSecondarySource(CAid src) { addSetCall(getField("secondary"), src); }



/**
 * Only the retrieval map is exposed; rept_prop is used solely for autonomous reports.
 */
public Map getProperties() { return prop210; }
/** destructor. */
public void destroy() { getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this); super.destroy(); }
/** toString override.
 */
public String toString() { return "COClock:  pri='"+((primary == null)?"---":primary.toString())+"' sec='"+
   ((secondary == null)?"---":secondary.toString())+"' priok='"+priOK+"' secok='"+secOK+"' selected='"+selected+"'lock='"+clkLock+"'";}
/** switch type. */
private SwitchType swtype;
/** switch date. */
private String swdate;
/** switch time. */
private String swtime;
}
