package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.metalight.IPort;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.OperateLoopBack;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.ReleaseLoopBack;
import com.taldaTia.formatter.properties.E1PortProperty;
import com.taldaTia.formatter.properties.LoopbackProperty;
import com.taldaTia.mlenum.E1FormatSignal;
import com.taldaTia.mlenum.E1LineCode;
import com.taldaTia.mlenum.EFacilityAid;
import com.taldaTia.mlenum.LpbkType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents an E1 facility of the NE.
 */
public class E1Port extends AlarmedAgentEntity implements IPort,  DSFacility,
	PerformanceMonitoredEntity
{
	/**
	 * A map for the properties field.
	 */
	@SuppressWarnings("unchecked")
	static HashMap properties = new HashMap();


	/**
	 * Associates a field in this class to a property inside the properties hash map.
	 *
	 * @param prop is the property that will be used to access a field in this entity.
	 * @param fieldName is the name of the field that will be bound with the property
	 */
	@SuppressWarnings("unchecked")
	private static void associateProperty( Property prop, String fieldName )
		throws NoSuchFieldException
	{
		// The field name must match a declared field of E1Port exactly, or NoSuchFieldException
		// aborts class loading.
		Field f = E1Port.class.getDeclaredField( fieldName );
		f.setAccessible(true);
		properties.put( prop, f );
	}
        //the index used to differentiate between the E1 ports
        protected int portIndex;
	protected E1FormatSignal ftm;
	protected E1LineCode lineCode;
	protected LpbkType lpbkType;

	/**
	 * Performance monitoring data
	 */
	private PerformanceMonitoring pm;
	
    private PerformanceMonitoringThreshold performanceMonitoringThreshold;

	/**
	 * Builds the property-to-field table once per class; setters and getProperties read from it.
	 */
	static
	{
		try{
			associateProperty( E1PortProperty.LPBKTYPE , "lpbkType" );
			associateProperty( E1PortProperty.FMT , "ftm" );
			associateProperty( E1PortProperty.LINECODE , "lineCode" );
		  }
		catch( NoSuchFieldException exc )
		  {
			// A missing field is a programming error, so class initialization fails rather than
			// leaving a partial map.
			throw new InternalSoftwareException("One of the E1Port fields not found");
		  }
	}

    public E1Port( int portIndex, MetaLightNE ne ) {
        super(EFacilityAid.E1(portIndex), ne);
        this.portIndex = portIndex;
        pm = new PerformanceMonitoring(this,ne);
        this.performanceMonitoringThreshold =
                new PerformanceMonitoringThreshold(this,ne);
    }

    public int getPortIndex() {
        return portIndex;
    }

	/**
	 * Returns true if this E1 port is in loop-back.
	 */
	public boolean isLoopback(){
		// A null loopback type means no loopback is active; refresh clears or fills it from the NE
		// response.
		return lpbkType != null;
	}
	
	/**
	 * Returns non null value if the loopback is enabled (we have a loopback).
	 */
	public LpbkType getLoopbackType(){
		return lpbkType;
	}


	/**
	 * Returns the value of the E1 ftm.
	 */
	public E1FormatSignal getFTM(){
		return ftm;
	}


	/**
	 * Returns the value of the E1 line code.
	 */
	public E1LineCode getLineCode(){
		return lineCode;
	}
		

	// Set functions
	/**
	 * Sets the ftm field into the object fields.
	 *
	 * @param s is the E1 format signal.
	 */
	public void setFTM(E1FormatSignal s) {
		// The value is only queued in the transaction; the field changes when the update is
		// applied, not here.
		addSetCall( (Field)properties.get( E1PortProperty.FMT ), s );
	}

	
	/**
	 * Sets the line code field into the object fields.
	 *
	 * @param mlc is the E1 line code.
	 */
	public void setLineCode( E1LineCode mlc ) {
		addSetCall( (Field)properties.get( E1PortProperty.LINECODE ), mlc);
	}


	/**
	 * Activates an E1 loopback.
	 */
	public void activateLoopback( LpbkType lbt )
	{
		// The AID is cast to EFacilityAid because the constructor built it with EFacilityAid.E1.
		MetaLightCommand cmd = new OperateLoopBack((EFacilityAid)getAid());
		cmd.setProperty( LoopbackProperty.LPBKTYPE , lbt );
		// Refresh runs even if the command fails, so the cached loopback state follows the NE
		// either way.
		try
		  { getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() ); }
		finally
		  { refresh(); }
	}

	/**
	* Releases an E1 loopback.
	*/
	public void releaseLoopback( )
	{
		MetaLightCommand cmd = new ReleaseLoopBack((EFacilityAid)getAid());
		try
		  { getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() ); }
		finally{ refresh(); }
	}

	/**
	 * Returns this E1 Port properties. This is part of the AgentEntity interface.
	 */
	@Override
	public Map getProperties(){
		return properties;
	}

	/**
	 *Get E1 port pm object.
	 */
	@Override
	public PerformanceMonitoring getPerformanceMonitoring(){
		return pm;
	}

    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return performanceMonitoringThreshold;
    }

	@Override
	public void refresh(boolean refreshAlarms) {
		super.refresh(refreshAlarms);
		// PM counters are refreshed only on products that report PM support; otherwise only the
		// base state is reloaded.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM)){
			getPerformanceMonitoring().refresh();
		}
	}

	@Override
	public String toString(){
		return getAid()+ ": " + (isDisabled() ? "DISABLED" :
			"  FTM='"+ftm+"' CLine Code='"+lineCode+"' Loop Back='"+(lpbkType==null ?
				"NONE" : lpbkType.toString())+"' Alarm Status='"+getAlarmStatus()+
				"'"
				+ (getAlarmsCount() == 0 ? " No Alarms" :
			"\n"+super.toString()));
	}

	@Override
	public Class getSSTClass(){
		return String.class;
	}

	@Override
	protected void doUpdateAgent(){
		Boolean enable_obj = (Boolean)getTransactionFieldValue( enabledField );
		/*
			When the port is being disabled, its enabled connection
			is disabled first.
		*/
		boolean delete = ( enable_obj != null && !enable_obj.booleanValue() );
		// Before a disable goes out, an enabled cross-connection on this port is disabled and sent
		// first, so the port is never disabled while its connection is still active.
		if(
				delete
				&&
				( getMetaLightNE() instanceof COMetaLightNE )
				&& ((COMetaLightNE)getMetaLightNE()).getConnection( (EFacilityAid)getAid() ).isEnabled() )
		{
			// DISABLE the source connection.
			( (COMetaLightNE)getMetaLightNE() ).getConnection( (EFacilityAid)getAid() ).setEnabled(false);
			( (COMetaLightNE)getMetaLightNE() ).getConnection( (EFacilityAid)getAid() ).updateAgent();
		}
		// The port update is sent only after the connection change above.
		super.doUpdateAgent();
	}

}
