/*
 * Models one EVC entry on the NE, addressed by its TL1 AID string, with its AID and id fields
 * filled reflectively through a static property map from response lines or pending set calls. The
 * constructor registers the instance with the NE's autonomous dispatcher and destroy removes it,
 * so each accepted EVC report refreshes this entry. Updates send ED or ENT depending on a one-shot
 * edit flag, refresh sends RTRV-EVC for this AID, and delete sends DLT-EVC. The lookup helpers
 * scan the NE's VLAN and service sets for entries whose EVC AID matches this one, ignoring case.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IEVC;
import com.actelis.metalight.IService;
import com.actelis.metalight.IVLAN;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.ErrorCode;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.EVCProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class EVC extends ConfigurableAgentEntity implements IEVC, AutonomousClient {

	/**
	 * Shared by every EVC: maps each EVCProperty key to the reflective field it fills, so response
	 * lines and pending set calls write evcAid and evcId directly.
	 */
	private final static Map<Property, AccessibleObject> prop = new HashMap<Property, AccessibleObject>();

	private boolean isEditable =false;

	private String evcAid;
	private String evcId;

	static {
		try {
			associateProperty(prop,EVCProperty.EVC_AID, "evcAid" );
			associateProperty(prop,EVCProperty.EVCID, "evcId" );
		}
		catch( NoSuchFieldException exc ) {
			// A missing field name is a coding error, so class initialisation fails instead of
			// leaving a property unbound.
			throw new InternalSoftwareException("One of the EVC fields not found");
		}
	}

	private static void  associateProperty( Map<Property, AccessibleObject> map, Property prop, String fieldName )
	throws NoSuchFieldException
	{
		AccessibleObject f = EVC.class.getDeclaredField( fieldName );
		f.setAccessible(true);
		map.put( prop, f );
	}

	public EVC(MetaLightNE ne, String evcAid){
		// No CAid is passed; refresh and delete address the EVC through evcAid instead.
		super(null, ne);
		//Set the Tl1Evc Aid
		this.evcAid = evcAid;

		// From here until destroy is called, this instance stays registered with the dispatcher
		// and keeps receiving autonomous messages.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	public boolean accept(TL1Autonomous message) {
		// Only EVC reports whose SID equals this NE's TID are accepted; each accepted message
		// triggers a full refresh of this entry in notifyNewAutonomous.
		if (message.getSid().equals(this.getMetaLightNE().getTID()) &&
				message.getReport().equals(AutonomousReport.EVC)) {
			return true;
		}
		return false;
	}

	public void notifyNewAutonomous(TL1Autonomous message) {
		refresh();
	}

	public void destroy() {
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}


	public void setTl1EvcIdDesc(String evcId) {
		super.addSetCall(this.getField( "evcId" ), evcId);
	}

	public void setTl1EvcAid(String evcAId) {
		super.addSetCall(this.getField( "evcAid" ), evcAId);
	}

	public String getEvcAid(){
		return evcAid;
	}

	public String getEvcId(){
		return evcId;
	}

	public void setIsEdit( boolean isEdit){
		isEditable = isEdit;
	}

	public boolean isEdit(){
		return isEditable;
	}

	/**
	 * Sends ED when the edit flag is set and ENT otherwise, then clears the flag, so the next
	 * update defaults to ENT unless setIsEdit is called again.
	 */
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(isEditable ? CommandVerb.ED:CommandVerb.ENT, CommandModifier.EVC );
		isEditable = false;
		return cmd;
	}

	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd=null;
		cmd = new MetaLightCommand( CommandVerb.RTRV, CommandModifier.EVC );
		cmd.setProperty( EVCProperty.EVC_AID, evcAid );
		return cmd;
	}


	public void delete() {
		try{
			MetaLightCommand cmd = new MetaLightCommand( CommandVerb.DLT, CommandModifier.EVC );
			cmd.setProperty( EVCProperty.EVC_AID, evcAid );
			getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
		}
		catch( TL1ErrorException e ) {
			// An IENE error is absorbed and only events are fired; any other TL1 error propagates
			// to the caller.
			if  ( e.getTL1Error().getErrorCode() !=ErrorCode.IENE ) {
				throw e;
			}
			super.manageEvents();
		}
	}

	/**
	 * Splits on '-': for "EVC-5" the two tokens give 5. Any AID that does not split into exactly
	 * two tokens returns 1, and a non-numeric second token makes parseInt throw
	 * NumberFormatException.
	 */
	public int getNumberFromEVCAId(String evcAId){
		StringTokenizer stToken = new StringTokenizer(evcAId, "-");
		String evcStr = "";
		String evcNum = "";
		if (stToken.countTokens() == 2){
			evcStr = stToken.nextToken();
			evcNum = stToken.nextToken();
		}
		if (!evcNum.equals("")){
			return Integer.parseInt(evcNum);
		}
		return Integer.parseInt("1");
	}


	public Map<Property, AccessibleObject> getProperties() {
		return prop;
	}

	public CAgentEntity getAgentEntity() {
		return this;
	}

	/**
	 * Collects the VIDs of VLANs whose EVC AID matches this one, ignoring case, and sorts them
	 * ascending; returns null rather than an empty array when none match.
	 */
	public Integer[] getEVCVlanConnection(){
		IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
		ArrayList<Integer> stringArray = new ArrayList<Integer>();
		for (int i=0; i< vlans.length; i++){
			if (vlans[i]!=null && vlans[i].getEvcAid()!=null){
				if (vlans[i].getEvcAid().equalsIgnoreCase(getEvcAid())){
					stringArray.add(vlans[i].getVID());
				}
			}
		}
		if (stringArray.size() == 0){
			return null;
		}
		Integer[] ret = new Integer[stringArray.size()];
		stringArray.toArray(ret);
		Arrays.sort(ret);
		return ret;
	}

	/**
	 * Same matching as getEVCVlanConnection, applied to the NE's services and returning their ids
	 * unsorted, or null when none match.
	 */
	public String[] getEVCServiceConnection(){
		IService[] service = getMetaLightNE().getMEFSet().getServiceSet().getServices();
		ArrayList<String> stringArray = new ArrayList<String>();
		for (int i=0; i< service.length; i++){
			if (service[i].getEvcAid()!=null){
				if (service[i].getEvcAid().equalsIgnoreCase(getEvcAid())){
					stringArray.add(service[i].getServiceId());
				}
			}
		}
		if (stringArray.size() == 0){
			return null;
		}
		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}

	/**
	 * Like getEVCServiceConnection, but returns the matching service objects themselves; null when
	 * none match.
	 */
	public IService[] getEVCServices(){
		IService[] service = getMetaLightNE().getMEFSet().getServiceSet().getServices();
		ArrayList<IService> stringArray = new ArrayList<IService>();
		for (int i=0; i< service.length; i++){
			if (service[i].getEvcAid()!=null){
				if (service[i].getEvcAid().equalsIgnoreCase(getEvcAid())){
					stringArray.add(service[i]);
				}
			}
		}
		if (stringArray.size() == 0){
			return null;
		}
		IService[] ret = new IService[stringArray.size()];
		stringArray.toArray(ret);
		return ret;
	}

	/**
	 * Two EVCs are equal when their ids match. If either id is missing,
	 * the superclass comparison is used.
	 */
	public boolean equals( Object obj ){
		// Any argument that is not an EVC, including null, yields false.
		if ( obj instanceof EVC) {
			if(getEvcId()==null || ((EVC)obj).getEvcId()==null) {
				return super.equals(obj);
			}
			else if (  getEvcId().equals( ((EVC)obj).getEvcId() )) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return getEvcId();
	}

}
