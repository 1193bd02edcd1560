/*
 * Backs the table of T1 channels carried by one T3 port. The constructor collects the port's
 * NOF_T1_CHANNS channels and listens to each channel and its near-end PM mode; when the pair's CO
 * is logged in, it also listens to the CO connection of each channel. It then wires an
 * EntityTableData whose retrieve logic computes the alarm, connection priority, connection status
 * and clock columns. destroy reverses these registrations, refreshes go through the element's T1
 * alarmed entities and the CO, and label arguments come from the parent T3 model and the element.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IConnection;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.Connection;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.T1Channel;
import com.taldaTia.metalight.T3Port;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class T1ChannelListModel extends ConfigScreenModel
{
	/**
	 * Column property keys used with EntityTableData; the ones given retrieve logic here are
	 * ALARMS, CONNPRIO, CONNSTATUS and CLOCK.
	 */
	public static final String 			AID_PROPERTY					= "Aid";
	public static final String 			ALARMS_PROPERTY					= "Alarms";
	public static final String 			CONNPRIO_PROPERTY				= "ConnPrio";
	public static final String 			CONNSTATUS_PROPERTY				= "ConnStatus";
	public static final String 			LOOPBACK_PROPERTY				= "LoopbackType";
	public static final String 			CLOCK_PROPERTY					= "Clock";

	private T3Port						port;
	private ConfigurableAgentEntity[]	entities;
	private EntityTableData				tableData;

	public T1ChannelListModel(T3Port newPort, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.T1CHANNELLIST, newPort.getMetaLightNE(), newNetworkElement);
		port				= newPort;
		
		// Slot i holds channel number i+1 because channel numbers start at 1; for example slot 0
		// is channel 1 of port portIdx.
		entities			= new ConfigurableAgentEntity[DSFacilityAid.NOF_T1_CHANNS];
		int portIdx = newPort.getPortIndex();
		for (int i=0; i<entities.length; i++)
		{
			entities[i]		= metaLightNE.getT1Channel(portIdx, i+1);
			entities[i].addAgentChangeListener(this);
			((T1Channel)entities[i]).getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
		}
		// CO connection listeners are added only if the CO is logged in when the model is built,
		// and the connections array is not kept afterwards.
		if (isCOAccessible())
		{			
			IConnection[] conns = new Connection[DSFacilityAid.NOF_T1_CHANNS];
			for (int i=0; i<conns.length; i++)
			{
				conns[i] = ((MetaLightPair)metaLightNE.getPair()).getCO().getConnection(DSFacilityAid.T1(portIdx, i+1));
				conns[i].addAgentChangeListener(this);
			}
		}
		
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		// The priority and status columns are computed on every call. They give null while the CO
		// is not logged in or the channel is disabled, and otherwise read the CO connection for
		// the channel's aid.
		tableData.setRetrieveLogic(CONNPRIO_PROPERTY, new EntityTableData.RetrieveLogic()
		        {
		            @Override
		            public Object getEntityProperty(IAgentEntity ent)
		            {
		                return isCOAccessible() && ((T1Channel)ent).isEnabled() ? 
		                		((MetaLightPair)metaLightNE.getPair()).getCO().getConnection((DSFacilityAid)((T1Channel)ent).getAid()).getPriority() : null;
		            }
		        });
		tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new EntityTableData.RetrieveLogic()
		        {
		            @Override
		            public Object getEntityProperty(IAgentEntity ent)
		            {
		                return isCOAccessible() && ((T1Channel)ent).isEnabled() ? 
		                		((MetaLightPair)metaLightNE.getPair()).getCO().getConnection((DSFacilityAid)((T1Channel)ent).getAid()).getStatus() : null;
		            }
		        });
		// The clock reference type is shown only when this element is itself the CO; otherwise the
		// column is null.
		tableData.setRetrieveLogic(CLOCK_PROPERTY, new EntityTableData.RetrieveLogic()
		        {
		            @Override
		            public Object getEntityProperty(IAgentEntity ent)
		            {
		                return isEntityInCO() ? 
		                		metaLightNE.getClock().getReferenceType(((T1Channel)ent).getAid()) : null;
		            }
		        });

		treeLabelFormat		= new MessageFormat(GlobalResources.getLocalString("T1ChannelListView.TreeLabelFormat"));
	}
	
	@Override
	public void destroy()
	{
		super.destroy();
		
		for (int i=0; i<entities.length; i++)
		{
			entities[i].removeAgentChangeListener(this);
			((T1Channel)entities[i]).getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
		}
		
		// CO connection listeners are removed for every channel of the port whenever the pair has
		// a CO object.
		ICOMetaLightNE co = ((MetaLightPair)metaLightNE.getPair()).getCO();
		if (co != null)
		{
			for (int i=0; i<DSFacilityAid.NOF_T1_CHANNS; i++)
				co.getConnection(DSFacilityAid.T1(port.getPortIndex(), i+1)).removeAgentChangeListener(this);
		}
	}

	@Override
	protected void recalculateSelfStatus()
	{
		// A disabled port marks the list Disabled; otherwise the status is Unchanging, regardless
		// of the channels' own alarms.
		setSelfStatus(port != null && !port.isEnabled() ?  AgentEntityStatus.Disabled : AgentEntityStatus.Unchanging);
	}

	@Override
	public void doRefreshFromNE()
	{
		// The CO's enabled entities are refreshed only while it is logged in.
		metaLightNE.refreshAlarmedEntity(AIDType.T1);
		if (isCOAccessible())
			((MetaLightPair)metaLightNE.getPair()).getCO().refreshEnabledEntities();
	}

    @Override
    public Object[] getTreeLabelArgs()
    {
        return new Object[] {getT3ParentAid()};
    }

    @Override
    public Object[] getTitleLabelArgs()
    {
    	// The argument order is parent T3 aid, active SDU aid, node config, then TID; it fixes the
    	// positions used by the title format.
    	return new Object[] {getT3ParentAid(), metaLightNE.getActiveSDU().getAid(),  metaLightNE.getSystemParams().getNodeConfig(),
    			metaLightNE.getTID()	};
    }

	public boolean isPeerChannelsAccessible()
	{
		IMetaLightNE peer = metaLightNE.getPair().getPeer(metaLightNE);
		// Peer channels count as accessible only if the peer is accessible, its DS3 type is CHANN
		// and its T3 port of this port's index is enabled.
		return isPeerAccessible()  && peer.getISystemParams().getDS3Type() == DS3Type.CHANN && ((MetaLightNE)peer).getT3Port(port.getPortIndex()).isEnabled();
	}
	
	/**
	 * False when the pair has no CO; otherwise true only for LOGGED_IN status.
	 */
	public boolean isCOAccessible()
	{
		return ((MetaLightPair)metaLightNE.getPair()).getCO() == null ? false : 
			((MetaLightPair)metaLightNE.getPair()).getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}
	
	public boolean isEntityInCO()
	{
		return metaLightNE instanceof COMetaLightNE;
	}
	
    public EntityTableData getTableData()
    {
        return tableData;
    }
    
    public CAid getT3ParentAid()
    {
    	// Requires the parent model to be a T3ChannModel; any other parent fails the cast.
    	return ((T3ChannModel)getParent()).getAid();
    }
    
    public CAid getPeerAID(CAid localAid)
    {
		return null;
    }
    
    public boolean isConnectionDefined(CAid localAid)
    {
		// A connection counts as defined only when the peer is accessible and the CO connection
		// for this aid is enabled; the aid must be a DSFacilityAid.
		return isPeerAccessible() && 
				((MetaLightPair)metaLightNE.getPair()).getCO().getConnection((DSFacilityAid)localAid).isEnabled();
    }
    
	@Override
	public boolean isParentOf(ConfigScreenModel model)
	{
		// Claims only T1ChannelModel children bound to the very same element instance, compared by
		// reference.
		return model instanceof T1ChannelModel && model.getMetaLightNE() == getMetaLightNE();
	}
	
	@Override
	public boolean removeWhenLeaf()
	{
		return true;
	}

}
