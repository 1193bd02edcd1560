package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IConnection;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.Clock;
import com.taldaTia.metalight.Connection;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.T3Port;
import com.taldaTia.mlenum.ConnPriority;
import com.taldaTia.mlenum.DS3FormatSignal;
import com.taldaTia.mlenum.DS3LBO;
import com.taldaTia.mlenum.DS3LineCode;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.LpbkType;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Holds the T3chann model
 */
public class T3ChannModel extends AlarmedScreenModel
{
	/** The port to hold the data from */
	private T3Port port;
	/** This holds the information on the clock configuration */
	private Clock clock;
	/** The managing CO */
	private ICOMetaLightNE co;
	
	/** The number of high priority connections defined */ 
	private  int connDefinedHigh=0;
	/** The number of high priority connections suspended */ 	
	private  int connSuspendedHigh=0;
	/** The number of medium priority connections defined */ 
	private  int connDefinedMedium=0;
	/** The number of medium priority connections suspended */ 		
	private  int connSuspendedMedium=0;
	/** The number of low priority connections defined */ 
	private  int connDefinedLow=0;
	/** The number of low priority connections suspended */ 		
	private  int connSuspendedLow=0;
	/** The number of total connections defined */ 
	private  int connDefinedTotal=0;
	/** The number of total connections suspended */ 		
	private  int connSuspendedTotal=0;	

	/**
	 * Init the model
	 * 
	 * @param newPort The port to get information from
	 * @param newNetworkElement The NE to take notification from
	 */
	public T3ChannModel(T3Port newPort, VersionNetworkElement newNetworkElement)
	{
		// The superclass sets metaLightNE and aid, so they can be read only after this call.
		super(ConfigViewTypeSpecifier.T3CHANNALIZED,newPort,newNetworkElement);
		port=newPort;
		// A CO entity follows its own clock. Any other entity follows the pair's connection
		// status, so that it can track CO logins.
		if (metaLightNE instanceof COMetaLightNE)
		{
			clock=metaLightNE.getClock();  	
			clock.addAgentChangeListener(this);
		}
		else
			port.getMetaLightNE().getPair().addConnectionStatusListener(this);

		port.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
		// co is the entity itself when it is a CO, otherwise the pair's managing CO, which may be
		// null. It must be set before addConnectionsListener and calcConnsStatus use it.
		co=isEntityInCO()?(ICOMetaLightNE)metaLightNE:metaLightNE.getPair().getCO();
		if (isCOAccessible())
			addConnectionsListener();
		port.addAgentChangeListener(this);
		// The counters start at zero and are filled here. They stay zero while the CO is not
		// logged in.
		calcConnsStatus();
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("T3ChannView.TreeLabelFormat"));
	}

	@Override
	public void destroy()
	{
		// These removals mirror the constructor's registrations and are guarded against missing
		// pair, PM or clock.
		if (metaLightNE!=null && metaLightNE instanceof COMetaLightNE)
		{
			if (clock!=null)
				clock.removeAgentChangeListener(this);
		}
		else
			if (port.getMetaLightNE()!=null && port.getMetaLightNE().getPair()!=null)
				port.getMetaLightNE().getPair().removeConnectionStatusListener(this);
		if (port.getPerformanceMonitoring()!=null)
			port.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
		if (isCOAccessible())
			removeConnectionsListener();
		port.removeAgentChangeListener(this);
		// For a non-CO entity with a known co, the 28 listeners are removed again.
		// removeConnectionsListener skips null connections, so a repeat is harmless.
		if (!isEntityInCO() && co!=null)
			removeConnectionsListener();
		super.destroy();
	}
	
	public boolean isCOAccessible()
	{
		// Every link in the chain is null-checked, so this is also usable during destroy. It is
		// true only while the CO is LOGGED_IN.
		return metaLightNE!=null && metaLightNE.getPair()!=null && metaLightNE.getPair().getCO()!=null && metaLightNE.getPair().getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN;
	}
	

	@Override
	public void doRefreshFromNE()
	{
		port.refresh();
		if (clock!=null)
			clock.refresh();
		// The CO's enabled entities are refreshed before recounting, so the counters reflect fresh
		// data.
		if (isCOAccessible())
			co.refreshEnabledEntities();
		calcConnsStatus();
	}


	// Get methods

	/**
	 * Returns the loopback type of the T3 Port
	 * @return the loopback type, if entity is not in a C.O. - only local loopback type is discribed
	 * if entity is in a C.O. - both local and remote loopback type are discribed 
	 */
	public LpbkType getLoopbackType()
	{
		return port.getLoopbackType();
	}

	public DS3FormatSignal getFTM()
	{
		return port.getFTM();
	}

	/**
	 * returns the Line code parameter of the SNT
	 * @return the Linecode
	 */
	public DS3LineCode getLineCode()
	{
		return port.getLineCode();
	}

	/**
	 * returns the LBO switch point value
	 * @return the LBO switch point value
	 */
	public DS3LBO getLBOSet()
	{
		return  port.getLBOSet();
	}

	/**
	 * Returns the DS3Type
	 * @return	the DS3Type
	 */
	public DS3Type getDS3Type()
	{
		return (DS3Type)metaLightNE.getSystemParams().getDS3Type();		
	}


	public TimingReference getTimingReference()
	{
		if (clock !=null)
		{
			if (clock.getPrimarySource()==port.getAid())
				return TimingReference.PRI;
			if (clock.getSecondarySource()==port.getAid())
				return TimingReference.SEC;
		}
		return null;
	}

	public boolean isTimingReferenceInUse()
	{
		return clock!=null && clock.isSelected(getTimingReference());
	}


	public boolean isEnabled()
	{
		return port.isEnabled();		
	}

	@Override
	public Object []getTreeLabelArgs()
	{
		return new Object []{port.getAid()};
	}

	@Override
	public Object []getTitleLabelArgs()
	{
		return  new Object []{port.getAid(),metaLightNE.getActiveSDU().getAid(),metaLightNE.getSystemParams().getNodeConfig(),metaLightNE.getTID()};
	}

	/**
	 * Returns true if the COMetaLight is use.
	 * @return
	 */
	public boolean isEntityInCO()
	{
		return (metaLightNE instanceof COMetaLightNE);
	}

	/**
	 * Returns the total number of defined connections
	 * @return the total number of defined connections
	 */
	public int getTotalConnDefined()
	{
		return connDefinedTotal;
	}

	/**
	 * Returns the total number of suspended connections
	 * @return the total number of suspended connections
	 */
	public int getTotalConnSuspended()
	{
		return connSuspendedTotal;
	}

	/**
	 * Returns the number of high priority defined connections
	 * @return the number of high priority defined connections
	 */
	public int getHighPrioConnDefined()
	{
		return connDefinedHigh;
	}

	/**
	 * Returns the number of high priority suspended connections
	 * @return the number of high priority suspended connections
	 */
	public int getHighPrioConnSuspended()
	{
		return connSuspendedHigh;
	}
	
	/**
	 * Returns the number of medium priority defined connections
	 * @return the number of medium priority defined connections
	 */
	public int getMediumPrioConnDefined()
	{
		return connDefinedMedium;
	}
	
	/**
	 * Returns the number of medium priority suspended connections
	 * @return the number of medium priority suspended connections
	 */
	public int getMediumPrioConnSuspended()
	{
		return connSuspendedMedium;
	}	

	/**
	 * Returns the number of low priority defined connections
	 * @return the number of low priority defined connections
	 */
	public int getLowPrioConnDefined()
	{
		return connDefinedLow;
	}	
	
	/**
	 * Returns the number of low priority suspended connections
	 * @return the number of low priority suspended connections
	 */
	public int getLowPrioConnSuspended()
	{
		return connSuspendedLow;
	}	

	@Override
	protected void doAgentChanged(AgentChangeEvent event)
	{
		// Only events from Connection objects can change the counters. Events from the port, clock
		// or PM skip the recount.
		if (event.getSource() instanceof Connection)
		{
			calcConnsStatus();
		}
		super.doAgentChanged(event);
	}

	@Override
	protected void doConnectionStatusChanged(ConnectionStatusEvent event)
	{
		//	If not COMetaLight and the peer entity status changed and not local till now
		if (!isEntityInCO() && !((TL1NEInterface)event.getSource()).isLocalNE() && metaLightNE.isAttached())
		{
			if (event.getNewStatus()==NEConnectionStatus.LOGGED_IN)
			{
				// co is reassigned on every login, because the pair may now report a different CO
				// instance.
				co=isEntityInCO()?(COMetaLightNE)metaLightNE:metaLightNE.getPair().getCO();
				// Removing before adding keeps a repeated LOGGED_IN event from doubling the 28
				// registrations.
				removeConnectionsListener();
				addConnectionsListener();
			}
			else if (event.getOldStatus()==NEConnectionStatus.LOGGED_IN)
			{
				removeConnectionsListener();
				// co is cleared after removal, because removal needs the old CO to find the
				// connections.
				co=null;
			}
			// The recount runs after any status change. After a logout isCOAccessible is false, so
			// every counter drops to zero.
			calcConnsStatus();
		}
		super.doConnectionStatusChanged(event);
	}

	/**
	 * Add the connection listener to all connection that are tied to the port
	 */
	private void addConnectionsListener()
	{
		int portIdx=port.getPortIndex();
		// A channelized port carries 28 T1 channels, numbered 1 to 28, hence x+1. For example, x=0
		// gives T1(portIdx,1).
		for (int x=0;x<DSFacilityAid.NOF_T1_CHANNS;x++)
			co.getConnection(DSFacilityAid.T1(portIdx,x+1)).addAgentChangeListener(this);
	}

	/**
	 * Remove the connection listener to all connection that are tied to the port
	 */
	private void removeConnectionsListener()
	{
		int portIdx=port.getPortIndex();
		for (int x=0;x<DSFacilityAid.NOF_T1_CHANNS;x++)
		{
			// Unlike the add loop, this loop tolerates a missing connection.
			IConnection conn =co.getConnection(DSFacilityAid.T1(portIdx,x+1));
			if(conn != null)
			{
				conn.removeAgentChangeListener(this);
			}
		}
	}

	/**
	 * If the node is managed, get the active connections status
	 */
	private void calcConnsStatus()
	{
		IConnection conn;

		// All eight counters are reset first, so a run with no accessible CO reports zeros and not
		// stale values.
		connDefinedTotal=connSuspendedTotal=connDefinedLow=connSuspendedLow=connDefinedMedium=connSuspendedMedium=connDefinedHigh=connSuspendedHigh=0;
		if(isCOAccessible())
		{
			for (int x=0;x<DSFacilityAid.NOF_T1_CHANNS;x++)
			{
				conn=co.getConnection(DSFacilityAid.T1(port.getPortIndex(),x+1));
				// Only enabled connections count as defined. Suspended ones are counted both in
				// the total and in their priority bucket.
				if (conn.isEnabled())
				{
					connDefinedTotal++;
					if (conn.getIsSuspended())
						connSuspendedTotal++;
					// A priority outside HIGH, MEDIUM or LOW is counted in the total only. In that
					// case the three buckets add up to less than the total.
					if (conn.getPriority()==ConnPriority.HIGH)
					{
						connDefinedHigh++;
						if (conn.getIsSuspended())
							connSuspendedHigh++;
					}
					else if (conn.getPriority()==ConnPriority.MEDIUM)
					{
						connDefinedMedium++;
						if (conn.getIsSuspended())
							connSuspendedMedium++;
					}
					else if (conn.getPriority()==ConnPriority.LOW)
					{
						connDefinedLow++;
						if (conn.getIsSuspended())
							connSuspendedLow++;
					}
				}
			}
		}
	}
	
	/**
	 * Returns the port index
	 * @return
	 */
	public int getPortIndex()
	{
		return port.getPortIndex();
	}
	
    /**
     * Returns the peer DS3Type
     * @return	the DS3Type
     */
    public DS3Type getPeerDS3Type()
    {
    	if(isPeerAccessible())
    		return (DS3Type)metaLightNE.getPair().getPeer(metaLightNE).getISystemParams().getDS3Type();
    	else
    		return null;
    }	
    
	/**
	 * Returns the peer TID
	 * @return
	 */
	public String getPeerTID()
	{
		// This returns null when the peer is not accessible.
		if (isPeerAccessible())
			return metaLightNE.getPair().getPeer(metaLightNE).getTID();
		else 
			return null;		
	}
	
	/**
	 * Returns the peer port's aid
	 * @return
	 */
	public CAid getPeerAID()
	{
		// The inherited aid is returned, not one looked up on the peer.
		return aid;
	}
	

    @Override
    public boolean isParentOf(ConfigScreenModel model)
    {
    	// Only T1 channel lists of the same NE are treated as children, compared by identity.
    	return model instanceof  T1ChannelListModel && model.getMetaLightNE() == this.getMetaLightNE();
    }
    
    /**
     * Returns the PerformanceMonitoring
     * @return the PerformanceMonitoring
     */
	public PerformanceMonitoring getPM()
	{
		return port.getPerformanceMonitoring();
	}	
    
}
