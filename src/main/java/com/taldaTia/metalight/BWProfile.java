/*
 * Models one bandwidth profile on a network element, holding its id and its CIR, CBS, EIR and EBS
 * values. A static map ties each BWProfileProperty to the matching private field through
 * reflection, and getProperties hands that map to callers that apply TL1 response lines to the
 * object. On construction the object registers itself with the element's autonomous dispatcher.
 * accept selects BWPROFILE reports from this element, each of which triggers a refresh, and
 * destroy unregisters the object again. The setTl1 methods pass a field and a value to addSetCall,
 * and getUpdateCommand picks ED or ENT from the isEdit flag.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IBWProfile;
import com.actelis.metalight.IService;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.ErrorCode;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.BWProfileProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class BWProfile extends EnabledAgentEntity implements IBWProfile, AutonomousClient
{

	public static final int MAX_PROF=33;
	public static final int MIN_PROF=1;
	/**
	 * Chooses ED over ENT for the next update command; getUpdateCommand clears it, so each
	 * setIsEdit(true) affects only one command.
	 */
	private boolean isEdit=false;
	/**
	 * Shared by all instances and filled once by the static block; its keys are BWProfileProperty
	 * constants and its values are reflected Field objects of this class.
	 */
	private static Map prop=new HashMap();
	
	private String profileId;
	private Integer cir;
	private Integer cbs;
	private Integer eir;
	private Integer ebs;

	static
	{
		try
		{
			associateProperty(prop,BWProfileProperty.PROFILE_ID,"profileId");
			associateProperty(prop,BWProfileProperty.CIR,"cir");
			associateProperty(prop,BWProfileProperty.CBS,"cbs");
			associateProperty(prop,BWProfileProperty.EIR,"eir");
			associateProperty(prop,BWProfileProperty.EBS,"ebs");

		}
		catch(NoSuchFieldException exc)
		{

			// A field name that does not exist fails class initialization here, so the mismatch
			// appears on first use of BWProfile.
			throw new InternalSoftwareException("One of the BWPROFILE fields not found");
		}
	}

	private static void associateProperty(Map map, Property prop, String field) throws NoSuchFieldException
	{

		// getDeclaredField finds only fields declared in BWProfile itself; setAccessible is needed
		// because all five mapped fields are private.
		Field file=BWProfile.class.getDeclaredField(field);
		file.setAccessible(true);
		map.put(prop,file);
	}
	BWProfile(MetaLightNE ne, String profileId)
	{
		super(null,ne);
		this.profileId = profileId;
		// The registered object is this instance, which destroy removes again.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	@Override
	public boolean accept(TL1Autonomous message)
	{

		// Both the source id must equal this element's TID and the report type must be BWPROFILE;
		// every other message returns false and is left to other clients.
		if(message.getSid().equals(getMetaLightNE().getTID()))
		{


			if(message.getReport().equals(AutonomousReport.BWPROFILE))
			{


				return true;

			}
		}
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message)
	{

		// The report contents are not parsed; the profile is re-read from the element with an
		// RTRV.
		this.refresh();
	}

	@Override
	public void destroy()
	{

		
		// Unregistering comes first, so the dispatcher stops delivering reports to this object
		// before the superclass tears it down.
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	
	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand cmd;
		cmd=new MetaLightCommand(isEdit?CommandVerb.ED :
								 CommandVerb.ENT,
								 CommandModifier.BWPROFILE);
		// Reset here so that the edit choice applies only to the command just built.
		isEdit=false;	

		return cmd;
	}
	
	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.BWPROFILE);
		// Restricts the retrieve to this profile's id.
		cmd.setProperty(BWProfileProperty.PROFILE_ID, profileId);
		return cmd;
	}

	@Override
	public void delete()
	{
		try
		{
			MetaLightCommand cmd;
			
			cmd=new MetaLightCommand(CommandVerb.DLT, CommandModifier.BWPROFILE);
			cmd.setProperty(BWProfileProperty.PROFILE_ID,profileId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		catch(TL1ErrorException e)
		{
			// For the IENE error code the profile is marked disabled and listeners are notified
			// instead of the error propagating; any other TL1 error is rethrown.
			if(e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}
			else
			{
				throw e;
			}
		}
	}
	
	@Override
	public void refresh()
	{
		try
		{
			super.refresh();
		}
		catch(TL1ErrorException e)
		{
			// Same IENE handling as delete, applied to failures of the superclass retrieve.
			if(e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}
			else
			{
				throw e;
			}
		}
	}

	@Override
	public String getProfileId()
	{
		return profileId;
	}
	@Override
	public Integer getCir()
	{
		return cir;
	}

	public Integer getEir()
	{
		
		return eir;
	}

	public Integer getEbs()
	{
		
		return ebs;
	}

	public Integer getCbs()
	{

		return cbs;
	}

	
	
	public void setTl1Eir(Integer eir)
	{
		addSetCall(getField("eir"), eir);
	}

	
	public void setTl1Ebs(Integer ebs)
	{
		addSetCall(getField("ebs"), ebs);
	}

	/**
	 * set the tl1 command CIR property
	 * @param cir Integer
	 */
	
	public void setTl1Cir(Integer cir)
	{
		addSetCall(getField("cir"), cir);
	}


	/**
	 * set the tl1 command CBS property
	 * @param cbs Integer
	 */
	
	public void setTl1Cbs(Integer cbs)
	{
		addSetCall(getField("cbs"), cbs);
	}

	/**
	 * set the tl1 command PROFILE ID property
	 * @param profileId String
	 */
	
	public void setTl1BWProfileId(String profileId)
	{
		addSetCall(getField("profileId"), profileId);
	}
	
	/**
	 * Descriptions are accepted and discarded, and getDescr always returns an empty string.
	 */
	public void setTl1Descr(String description)
	{
	}
	
	public String getDescr()
	{
		return "";
	}
	
	public void setIsEdit(boolean edit){
		this.isEdit=edit;
	}

	
	/**
	 * Returns the number after the dash when the id splits into exactly two dash-separated tokens,
	 * so "BWP-7" gives 7. Any other token count, such as "7" or "A-B-3", leaves proNum empty and
	 * returns 1. A non-numeric second token makes parseInt throw NumberFormatException.
	 */
	public int getNumberFromBWprofileId(String ruleId)
	{
		StringTokenizer stToken;
		String proStr="";
		String proNum="";
		stToken=new StringTokenizer(ruleId,"-");
		if(stToken.countTokens()==2)
		{
			proStr=stToken.nextToken();
			proNum=stToken.nextToken();
		}
		if(!proNum.equals("")){
			return Integer.parseInt(proNum);
		}
		else{
			return Integer.parseInt("1");
		}		

	}

	@Override
	public Map getProperties() {
		return prop;
	}
	/**
	 * Collects the ids of enabled services whose bandwidth profile id matches this one, ignoring
	 * case. It returns null rather than an empty array when there are none, and it casts each
	 * service to EnabledAgentEntity.
	 */
	public String[] getBWProfileConnection(){
		IService [] services=getMetaLightNE().getMEFSet().getServiceSet().getServices();
		ArrayList<String>  stringArray=new ArrayList<String>();
		for(int i=0;i<services.length;i++){		
			if(((EnabledAgentEntity)services[i]).isEnabled()){
				 if(services[i].getBWProfileId()!=null && services[i].getBWProfileId().equalsIgnoreCase(getProfileId())){
					stringArray.add(services[i].getServiceId()) ;
				 }
			}
		}
		if(stringArray.size()==0){
			return null;
		}
		String [] ret=new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}
	
	
	public CAgentEntity getAgentEntity() {
		return this;
	}
	
}
