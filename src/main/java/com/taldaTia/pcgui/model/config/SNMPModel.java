/*
 * Models the node's SNMP settings and the trap destination table. The constructor and every change
 * event reload the table from the SNMP entity's trap destinations, and destroy drops the change
 * listener. The getters read through metaLightNE.getSNMP() on each call rather than caching
 * values. The screen status depends on remote access and on the user's privilege.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.SNMP;
import com.taldaTia.mlenum.SnmpTrapSourceOid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Model for the configuration of an SNMP entity.
 */
public class SNMPModel extends ConfigScreenModel
{
    /**
     * Column property keys for the trap destination table.
     */
    public static final String IP = "Destination";
    public static final String READ_COMMUNITY = "CommunityStr";
    public static final String SNMPVER = "SNMPVersion";
    public static final String STATE = "State";
    public static final String PORT= "Port";

	/**
	 * Holds the trap destinations; the constructor fills it and doAgentChanged refreshes it.
	 */
	private EntityTableData tableData;

	/**
	 * Creates a new SNMP model.
	 *
	 * @param newMetaLightNE the <code>MetaLightNE</code> instance to use.
	 */
	public SNMPModel( MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super( ConfigViewTypeSpecifier.SNMP, newMetaLightNE, newNetworkElement);
		metaLightNE.getSNMP().addAgentChangeListener( this);
		tableData = new EntityTableData();
		tableData.setEntities( metaLightNE.getSNMP().getTrapDestinations());
		treeLabelFormat = new MessageFormat( GlobalResources.getLocalString( "SNMPView.TreeLabelFormat"));
	}
	
	public void destroy()
	{
		super.destroy();
		// The listener is removed only when both the NE and its SNMP entity are still reachable.
		if( (metaLightNE != null) && (metaLightNE.getSNMP() != null)) {
			metaLightNE.getSNMP().removeAgentChangeListener( this);
		}
	}
	
	public void doRefreshFromNE()
	{
		metaLightNE.getSNMP().refresh();
	}
	
	/**
	 * Worked cases: remote access gives Inaccessible whatever the privilege; local access with RWA
	 * gives Unchanging; local access with any other privilege gives Inaccessible.
	 */
	protected void recalculateSelfStatus()
	{
		// SNMP is inaccessible if we are in remote access mode
		if( getMetaLightNE().isRemoteAccess()) {
			setSelfStatus( AgentEntityStatus.Inaccessible);
		}
		else {
			// Otherwise, SNMP is inaccessible if user doesn't have rwa privileges.
			setSelfStatus( getPrivilege() == UserPrivilege.RWA ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
		}
	}
	
	public EntityTableData getEntityTableData()
	{
		return tableData;
	}

	public Object[] getTitleLabelArgs()
	{
		return new Object[] { metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	public String getReadCommunity() {
		return metaLightNE.getSNMP().getReadCommunityStr();
	}
	public String getWriteCommunity() {
		return metaLightNE.getSNMP().getWriteCommunityStr();
	}
	public String getPhyLocation() {
		return metaLightNE.getSNMP().getPhyLocation();
	}
	public String getContactName() {
		return metaLightNE.getSNMP().getContact();
	}
	public String getSysName() {
		return metaLightNE.getSNMP().getSysName();
	}
	public SnmpTrapSourceOid getTrapSourceOid(){
		return metaLightNE.getSNMP().getTrapSourceOid();
	}
	public BoolYN getAuthtrap() {
		return metaLightNE.getSNMP().getAuthenticationFailureTrap();
	}
	public BoolYN getIflinktrap() {
		return metaLightNE.getSNMP().getLinkUpDownTrap();
	}
	public BoolYN getEntchgtrap() {
		return metaLightNE.getSNMP().getEntConfigChangeTrap();
	}
	public BoolYN getColdstarttrap() {
		return metaLightNE.getSNMP().getColdStartTrap();
	}
	public BoolYN getWarmstarttrap() {
		return metaLightNE.getSNMP().getWarmStartTrap();
	}
	public BoolYN getNewroottrap() {
		return metaLightNE.getSNMP().getNewRootTrap();
	}
	public BoolYN getTopologychnagetrap() {
		return metaLightNE.getSNMP().getTopologyChangeTrap();
	}
	public boolean isMaxEntriesReached() {
		// Uses >=, so a count equal to the limit already reports the table as full and blocks
		// further additions.
		return metaLightNE.getSNMP().getTrapDestinationCount() >= SNMP.MAX_NUMBER_TRAPDEST;
	}
	public String getSupportedMibs() {
		return metaLightNE.getSNMP().getSupportedMibs();
	}


	protected void doAgentChanged( AgentChangeEvent evt)
	{
		// Here the superclass runs first and the table is reloaded afterwards.
		super.doAgentChanged( evt);
		tableData.setEntities( metaLightNE.getSNMP().getTrapDestinations());
	}
}
