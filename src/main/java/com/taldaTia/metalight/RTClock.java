/*
 * Keeps one class-wide table that maps each sync property to a reflective handle on a clock field
 * (priOK, secOK, secondary, primary, selected, clkLock). The table is filled once when the class
 * loads. Each field is looked up first on RTClock and then on Clock. Every instance hands out that
 * same table from getProperties, and toString prints the current field values.
 */
package com.taldaTia.metalight;

import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties210.SyncProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class RTClock extends Clock {

  /**
   * Shared by all instances; keys are Property values and values are accessible Field handles.
   */
  private static HashMap properties = new HashMap();
 
  static {
 
   try {
 
    associateProperty(SyncProperty.PRIOK, "priOK");
    associateProperty(SyncProperty.SECOK, "secOK");
    associateProperty(SyncProperty.SEC, "secondary");
    associateProperty(SyncProperty.PRI, "primary");
    associateProperty(SyncProperty.SELECTED, "selected");
    associateProperty(SyncProperty.CLKLOCK, "clkLock");
    
  }
  catch(NoSuchFieldException exc) {
      // A missing field fails class initialization, so the class cannot be used at all.
      throw new InternalSoftwareException("One of the RTClock fields not found");
    }
  }

  /**
   * Maps a property to the field of this class, or of Clock, with the given name.
   *
   * @param prop
   * @param fieldName
   * @throws NoSuchFieldException
   */
  private static void associateProperty(Property prop, String fieldName)
      throws NoSuchFieldException {

    Field field;

    try {
      field = RTClock.class.getDeclaredField(fieldName);
    }
    catch(Exception exc) {
      // Fallback for fields inherited from Clock; if Clock lacks the field too,
      // NoSuchFieldException reaches the static block.
      field = Clock.class.getDeclaredField(fieldName);
    }
    // Lets the stored Field be read and written whatever access the field is declared with.
    field.setAccessible(true);
    properties.put(prop, field);
  }
  
	public RTClock(MetaLightNE ne) {
  	super(ne);
  }

  public Map getProperties() {
    // Returns the static map itself, so changes made through it affect every RTClock.
    return properties;
  }

  public String toString() {
    return "RTClock:  pri='" +
           (primary == null ? "---" : primary.toString()) +
           "' sec='" +
           (secondary == null ? "---" : secondary.toString()) +
           "' priok='" +
           priOK +
           "' secok='" +
           secOK +
           "' selected='" +
           selected +
           "'lock='" +
	   clkLock +
           "'";
  }

}
