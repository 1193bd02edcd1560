/*
 * Tracks HSL calibration for one HSL index, holding the SST, primary state and progress text that
 * are filled by reflection. Two static maps tie properties to fields: one for responses to the
 * RTRV command from getRefreshCommand, one for DBCH reports. Whether calibration is running is
 * read from the HSL's calibration mode, not from these fields.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.HslProperty;
import com.taldaTia.metalight.logic.HSLCalibMode;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.PrimaryState;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

public class CalibrationProgress extends AgentProgressMonitor
{


	private static Map dbch_properties = new HashMap();
	private static Map rtrv_properties = new HashMap();
    private int hslIdx;
    private String sst;
    private PrimaryState pst;

	static{
	    try{
		associatePropertyToField(rtrv_properties, HslProperty.SST, "sst");
		associatePropertyToField(rtrv_properties, HslProperty.PST, "pst");
		// progress is declared in AgentProgressMonitor, so it is mapped with that class's helper;
		// the local helper's getDeclaredField sees only fields declared here.
		AgentProgressMonitor.associatePropertyToField(rtrv_properties, HslProperty.CALIBPROG, "progress");

		associatePropertyToField(dbch_properties, HslProperty.REPT_SST, "sst");
		AgentProgressMonitor.associatePropertyToField(dbch_properties, HslProperty.CALIBPROG, "progress");
	    }
	    catch (NoSuchFieldException exc){
		throw new InternalSoftwareException("One of the CalibrationProgress fields not found");
	    }
	}

	static void associatePropertyToField(Map map, Property prop, String fieldName)
	  throws NoSuchFieldException{
	    AccessibleObject ao = CalibrationProgress.class.getDeclaredField(fieldName);
	    ao.setAccessible(true);
	    map.put(prop, ao);
	}


    CalibrationProgress(int hslIdx, MetaLightNE ne){
	super(HSLAid.HSL(hslIdx), ne);
	this.hslIdx = hslIdx;
    }

    public String getSST(){return sst;}
	void setSST(String sst){
		// Null-safe change test: null to "A" or "A" to "B" marks the entity changed, "A" to "A"
		// does not; manageEvents runs either way.
		if ((this.sst == null && sst != null) ||
			(this.sst != null && sst == null) ||
			(this.sst != null && sst != null && !this.sst.equals(sst))){
			entityChanged = true;
		}
		this.sst = sst;
		manageEvents();
	}

	void setPercentDone(String percent)
	{
		// Same rule for the progress text: a change in either direction, including to or from
		// null, sets entityChanged.
		if ((percent != null && !percent.equals(this.progress)) ||
			(progress!=null && !progress.equals(percent)))
			entityChanged = true;
		this.progress = percent;
		manageEvents();
	}
    public boolean isHSLEnabled()
    {
       // Throws ClassCastException if the entity for this aid is not an EnabledAgentEntity.
       return ((EnabledAgentEntity)getMetaLightNE().getEntity(getAid())).isEnabled();
    }
    public boolean isFailed(){
	return false;
    }

    public boolean isInProgress(){
	return HSLCalibMode.getCalibMode(getMetaLightNE().getHSL(hslIdx)) == HSLCalibMode.CALIBRATING;
    }
    
    protected AutonomousReport getReportType(){
	return AutonomousReport.HSL;
    }

    protected MetaLightCommand getRefreshCommand(){
	return new MetaLightCommand(CommandVerb.RTRV, getAid());
    }
    
    public Map getProperties(){
		return rtrv_properties;
	}

	protected Map getDBCHProperties(){
		return dbch_properties;
	}

}
