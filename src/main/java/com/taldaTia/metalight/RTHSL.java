/*
 * Models a single HSL entity whose values are filled by reflection from polled properties and from
 * autonomous HSL reports. Four maps hold the reflective targets: polled and report maps, one pair
 * per formatter property set, chosen by the NE's product support. The constructor builds the maps,
 * creates a CalibrationProgress for the same index and registers with the NE's autonomous
 * dispatcher; destroy undoes both. For each report that accept matches, notifyNewAutonomous
 * applies the values, feeds SST and calibration percentage to the progress monitor and triggers
 * MLP alarm and VLAN refreshes when operational status changes. Most remaining accessors return
 * fixed values.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.TL1Autonomous;
import com.actelis.mlenum.AIDType;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.HSLProperty;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.HSLSecondaryState;
import com.taldaTia.mlenum.Site;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class RTHSL extends HSL implements AutonomousClient {

 /**
  * Polled-property maps; the 210 map serves FORMATER_PROPERTY_2_1 and the 100e map serves the 100,
  * 50 and 3000 formats.
  */
 private Map prop210;
 private Map prop100e;

 /**
  * Report maps, used only through getEventProperties when an autonomous message is applied.
  */
 private Map rept_prop210;
 private Map rept_prop100e;

 /**
  * Private and mapped only in prop100e, so it is set only by reflection under the 100, 50 and 3000
  * formats.
  */
 private String peerRev;

 private Integer linesAct;

 /**
  * Raw calibration progress from reports, handed to calibProgress.setPercentDone on each message.
  */
 private String calibProg;

 /**
  * Relation between IAgentEntity properties and their internal representation.
  */
 void init() {

    prop210 = new HashMap();
    prop100e = new HashMap();
    rept_prop100e = new HashMap();
    rept_prop210 = new HashMap();

   // SST goes to the inherited sstField in all four maps, so both polls and reports update it.
   rept_prop100e.put((HSLProperty.REPT_SST), sstField);
   rept_prop210.put((com.taldaTia.formatter.properties210.HSLProperty.REPT_SST), sstField);
   prop210.put(Property.SST, sstField);
   prop100e.put(Property.SST, sstField);

  try {

   // PEERREV is left out of both report maps and of prop210; only polling under the 100e-style
   // formats fills peerRev.
   associateProperty(rept_prop100e, HSLProperty.LINESACT, "linesAct");
   associateProperty(rept_prop100e, HSLProperty.CALIBPROG, "calibProg");

   associateProperty(rept_prop210,
            com.taldaTia.formatter.properties210.HSLProperty.LINESACT,
            "linesAct");
   associateProperty(rept_prop210,
            com.taldaTia.formatter.properties210.HSLProperty.CALIBPROG,
            "calibProg");

   associateProperty(prop100e, HSLProperty.PEERREV, "peerRev");
   associateProperty(prop100e, HSLProperty.LINESACT, "linesAct");
   associateProperty(prop100e, HSLProperty.CALIBPROG, "calibProg");

   associateProperty(prop210,
            com.taldaTia.formatter.properties210.HSLProperty.LINESACT,
            "linesAct");
   associateProperty(prop210,
            com.taldaTia.formatter.properties210.HSLProperty.CALIBPROG,
            "calibProg");
  }
  catch(NoSuchFieldException exc) {
   // Turns the checked lookup failure into a runtime error so construction fails at once.
   throw new InternalSoftwareException("One of the RTHSL fields not found");
  }
 }

 /**
  * Maps a property to the field of this class with the given name.
  *
  * @param map
  * @param prop
  * @param fieldName
  * @throws NoSuchFieldException
  */
 private void associateProperty(Map map, Property prop, String fieldName)
      throws NoSuchFieldException{

   // Looks only at fields declared on RTHSL, with no fallback to HSL as RTClock has.
   AccessibleObject ao = RTHSL.class.getDeclaredField(fieldName);
   ao.setAccessible(true);
   map.put(prop, ao);
 }

  private CalibrationProgress calibProgress;
  
	 public RTHSL(int index,  MetaLightNE ne ) {
    super(HSLAid.HSL(index), ne);
    // The maps must exist before any report or poll is applied.
    init();
    calibProgress = new CalibrationProgress(index,ne);
    // Registration comes last, after calibProgress exists, because notifyNewAutonomous uses it.
    ne.getInterface().getAutonomousDispatcher().addClient(this);
  }

  public boolean accept(TL1Autonomous message) {
		// All three must hold: same TID, an HSL report, and the line's ENTITY equal to this AID.
		return message.getSid().equals( getMetaLightNE().getTID() )
		&& message.getReport() == AutonomousReport.HSL
		&&     message.getLine().getPropertyValue(Property.ENTITY) == getAid() ;

	}

    /**
	    * Also releases the calibration progress and unregisters from the autonomous dispatcher.
	    */
    public void destroy() {

      // Releases the progress monitor and unregisters before the base teardown, so no further
      // reports reach this object.
      calibProgress.destroy();         
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
      super.destroy();
    } 

	 public void refresh() {

   super.refresh();
   // Runs after super.refresh so the monitor sees the freshly polled SST.
   calibProgress.setSST(sst);
	 } 
	 
   /**
   	 * Must be invoked by the autonomous dispatcher to notify about the new autonomous message.
   	 */
   public void notifyNewAutonomous(TL1Autonomous msg) {

    // Status and SST are captured before applying the message so the changes can be detected.
    HSLOperationStatus old_opstatus = HSLOperationStatus.getOperationalStatus(getSST());

    String old_sst = getSST();

    entityChanged = msg.getLine().applyValues(this, getEventProperties(), false);

    String new_sst = getSST();

    calibProgress.setSST(sst);
    calibProgress.setPercentDone(calibProg);

    // A full refresh runs only when the SST text changes, ignoring case; getSST must not be null
    // here.
    if(!old_sst.equalsIgnoreCase(new_sst)) {
      refresh();
    }

    HSLOperationStatus new_opstatus = HSLOperationStatus.getOperationalStatus(getSST());

    // Handle configuration alarm for mlp.
    if((old_opstatus == HSLOperationStatus.UP &&
        new_opstatus != HSLOperationStatus.UP) ||
       (old_opstatus != HSLOperationStatus.UP &&
        new_opstatus == HSLOperationStatus.UP)){

     getMetaLightNE().refreshAlarmedEntity(AIDType.MLP, false);
    }

    // Any status change, including one between two non-UP statuses, refreshes VLANs when the
    // product supports them.
    if(old_opstatus != new_opstatus) {

     if(getMetaLightNE().getProductSupport().isSupported(SupportItem.VLANS)) {
      getMetaLightNE().getVLANSet().refresh();
     }
    }

    manageEvents();
  }

  public Integer getLinesActive(){
   return linesAct;
  }

  public CalibrationProgress getCalibrationProgress(){
   return calibProgress;
  }

  public String getPeerRev(){
   return peerRev;
  }

  public void setEnabled(boolean enabled)
  {
    // Always throws; the HSL cannot be disabled.
    throw new InternalSoftwareException("HSL enabled-state cannot be changed - always enabled");
  }

  public Class getSSTClass(){
    return HSLSecondaryState.class;
  }

  public Map getProperties() {

    // Checked in order, so FORMATER_PROPERTY_2_1 wins; returns null when none of the four formats
    // is supported.
    Map retValue = null;

    IProductSupport productSupport = getMetaLightNE().getProductSupport();

    if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
     retValue = prop210;
    }
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
     retValue = prop100e;
    }
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
     retValue = prop100e;
    }
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
     retValue = prop100e;
    }

    return retValue;
  }

  private Map getEventProperties() {

    Map retValue = null;

    IProductSupport productSupport = getMetaLightNE().getProductSupport();

    if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
     retValue = rept_prop210;
    }
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
     retValue = rept_prop100e;
    }
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
     retValue = rept_prop100e;
    }
    else if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
     retValue = rept_prop100e;
    }

    return retValue;
  }


  public String toString() {
    return getAid() + ":" +
           (isDisabled() ? " DISABLED" :
            "' SST='" +
            getSST() +
            "' Alarm Status='" +
            getAlarmStatus() +
            "'" +
            (getAlarmsCount() == 0 ? " No Alarms" : "\n" + super.toString()));
  }
  
  public String getPeerHslAid() {
	    try {
            // Any failure while looking up the detected CPE or its remote ID yields an empty
            // string.
            HSLAid hslAid = HSLAid.HSL(getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getRemoteHslID());
            return (hslAid==null?"":hslAid.toString());
		} catch (Exception exp) {
			return "";
		}  	
	}  
 
  
  public CAid getPeerHslAsAid() {
	    try {
	    
            // Any failure during the lookup yields null instead of an AID.
            return HSLAid.HSL(getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getRemoteHslID());
		} catch (Exception exp) {	
			return null;
		}  	
	}

public String getCpeKey() {
    try {
        // A missing identifier and any lookup failure both give an empty string.
        String key  = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(this).getDetectedCpeIdentifier();
        return (key==null?"":key);
 } catch (Exception exp) {
     return "";
 } 	
}

public Integer getBWAvailable() {
	return null;
}

public boolean isCo() {
	return false;
}

public boolean isCpe(){
	return false;
}

/**
 * Always true for every MLP AID.
 */
public boolean isCesCLKMLPAssignd(CAid mlpAid){
	return true;
}

public StringEnumeration getSite(){
	// Always reports the STU_R site.
	return Site.STU_R;
}

public  String getCpeVendor(){	
	return "";
}

public CAid[] getAssignMlpAids() {
	return null;
}

public int getNumOfAssignMlp() {
	return 0;
}

/**
 * @return null for RT
 */
public StringEnumeration getDrbLvl() {
	return null;
}

public Integer getBwAvailDS() {	
	return null;
}

public Integer getBwAvailUS() {	
	return null;
}

public boolean isSSTContains(StringEnumeration secondaryState) {	
	// True only when the current SST set holds the given state.
	return getSSTSet().contains(secondaryState);
}

}
