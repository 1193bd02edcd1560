package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.TL1NEInterface;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.Clock;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.T3Port;
import com.taldaTia.mlenum.ConnPriority;
import com.taldaTia.mlenum.ConnStatus;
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

import java.text.MessageFormat;

/**
 * Holds the T3ATM model
 */
public class T3ATMModel extends AlarmedScreenModel
{

	/** The port to hold the data from */
	private T3Port port;
	/** This holds the information on the clock configuration */
	private Clock clock;

	/**
	 * Init the model
	 * 
	 * @param newPort The port to get information from
	 * @param newNetworkElement The NE to take notification from
	 */
	public T3ATMModel(T3Port newPort, VersionNetworkElement newNetworkElement)
	{
		// The superclass sets metaLightNE and aid, so they can be read only after this call.
		super(ConfigViewTypeSpecifier.T3ATM,newPort,newNetworkElement);
		port=newPort;
		// A CO entity follows its own clock. Any other entity instead follows the pair's
		// connection status, so that it can react when the CO logs in or out.
		if (metaLightNE instanceof COMetaLightNE)
		{
			clock=metaLightNE.getClock();  	
			clock.addAgentChangeListener(this);
		}
		else
			port.getMetaLightNE().getPair().addConnectionStatusListener(this);

		port.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
		// The CO connection for this port can be reached only while the CO is logged in. Otherwise
		// the listener is attached later by doConnectionStatusChanged.
		if (isCOAccessible())
			addConnectionListener();
		port.addAgentChangeListener(this);
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("T3ATMView.TreeLabelFormat"));
	}

	@Override
	public void destroy()
	{
		// These removals mirror the constructor's registrations and are guarded against the pair,
		// PM or clock being gone by destroy time.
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
		// Removal happens only if the CO is still logged in. Once it has logged out, the listener
		// was already dropped in doConnectionStatusChanged.
		if (isCOAccessible())
			removeConnectionListener();
		port.removeAgentChangeListener(this);
		// The superclass is torn down last, so the fields it owns stay valid for the removals
		// above.
		super.destroy();
	}


	/**
	 * Add the connection status listener to the managing CO connection
	 */	
	private void addConnectionListener()
	{
		if (metaLightNE.getPair().getCO()!=null)
			metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).addAgentChangeListener(this);
	}

	/**
	 * Remove the connection status listener from the managing CO connection
	 */	
	private void removeConnectionListener()
	{
		if (metaLightNE.getPair().getCO()!=null)
			metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).removeAgentChangeListener(this);		
	}	
	
	@Override
	protected void doConnectionStatusChanged(ConnectionStatusEvent event)
	{
		//	If not COMetaLight and the peer entity status changed and not local till now
		if (!isEntityInCO() && !((TL1NEInterface)event.getSource()).isLocalNE() && metaLightNE.isAttached())
		{
			if (event.getNewStatus()==NEConnectionStatus.LOGGED_IN)
			{
				// Removing before adding keeps a repeated LOGGED_IN event from registering this
				// model twice on the same connection.
				removeConnectionListener();
				addConnectionListener();
			}
			else if (event.getOldStatus()==NEConnectionStatus.LOGGED_IN)
				removeConnectionListener();
		}
		// The superclass handling always runs, whether or not the branch above was taken.
		super.doConnectionStatusChanged(event);
	}

	@Override
	public void doRefreshFromNE()
	{
		// The clock exists only for a CO entity. The CO connection is refreshed only while it is
		// reachable.
		port.refresh();
		if (clock!=null)
			clock.refresh();
		if (isCOAccessible())
			metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).refresh();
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
	 * returns true if ATM scrambler is set
	 * @return true if ATM scrambler is set
	 */
	public Boolean getATMScrambler()
	{
		return port.getATMScrambler();
	}

	/**
	 * Returns true if HEC is set
	 * @return true if HEC is set
	 */
	public Boolean getATMHECCOSet()
	{
		return port.getATMHECCOSet();
	}


	/**
	 * Returns the DS3Type
	 * @return	the DS3Type
	 */
	public DS3Type getDS3Type()
	{
		// getDS3Type is cast from the general system parameters to the version-specific enum.
		return (DS3Type)metaLightNE.getSystemParams().getDS3Type();		
	}

	/**
	 * Returns the peer DS3Type
	 * @return	the DS3Type
	 */
	public DS3Type getPeerDS3Type()
	{
		// This returns null when the peer cannot be reached, so callers must handle a missing
		// value.
		if(isPeerAccessible())
			return (DS3Type)metaLightNE.getPair().getPeer(metaLightNE).getISystemParams().getDS3Type();
		else
			return null;
	}	

	public TimingReference getTimingReference()
	{
		if (clock !=null)
		{
			// The port AID is compared by reference, which relies on AID constants being shared
			// instances. A port that is neither source gives null.
			if (clock.getPrimarySource()==port.getAid())
				return TimingReference.PRI;
			if (clock.getSecondarySource()==port.getAid())
				return TimingReference.SEC;
		}
		return null;
	}

	public boolean isTimingReferenceInUse()
	{
		// When the port is not a timing source, null is passed to isSelected.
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



	/**
	 * The connection getters return null unless the CO is logged in. The connection is looked up
	 * by this port's AID cast to DSFacilityAid.
	 */
	public Integer getBWRequired()
	{
		return (isCOAccessible())?metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getBWRequired():null;
	}

	public Integer getBWAvailable()
	{
		return (isCOAccessible())?metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getBWAvailable():null;
	}

	public ConnPriority getConnPriority()
	{
		return (isCOAccessible())?(ConnPriority)metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getPriority():null;
	}

	public Boolean getIsSuspended()
	{
		return (isCOAccessible())?metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getIsSuspended():null;
	}

	public ConnStatus getConnectionStatus()
	{
		return (isCOAccessible())?(ConnStatus)metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getStatus():null;
	}

	
	@Override
	public Object []getTitleLabelArgs()
	{
		return  new Object []{port.getAid(),metaLightNE.getActiveSDU().getAid(),metaLightNE.getSystemParams().getNodeConfig(),metaLightNE.getTID()};
	}
	
	/**
	 * Returns whether co is accessible
	 * @return
	 */
	public boolean isCOAccessible()
	{
		// This is false when there is no managing CO, and otherwise true only while it is
		// LOGGED_IN.
		return (metaLightNE.getPair().getCO()!=null)?metaLightNE.getPair().getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN:false;
	}
	/**
	 * Returns true if the COMetaLight is used.
	 * @return
	 */
	public boolean isEntityInCO()
	{
		return metaLightNE instanceof COMetaLightNE;
	}
	
	/**
	 * Returns peer's TID
	 * @return TID
	 */
	public String getPeerTID()
	{
		// The TID is read from the peer of this entity, and only while the peer is accessible.
		if (isPeerAccessible())
			return metaLightNE.getPair().getPeer(metaLightNE).getTID();
		else
			return null;		
	}
	
	/**
	 * Returns the peer port aid
	 * @return The port aid
	 */
	public CAid getPeerAID()
	{
		// The inherited aid is returned, not one looked up on the peer.
		return aid;
	}
	
	/**
	 * Returns whether connection is defined
	 * @return
	 */
	public boolean isConnectionDefined()
	{
		// The && makes the connection lookup run only when the peer is accessible.
		return isPeerAccessible() && metaLightNE.getPair().getCO().getConnection((DSFacilityAid)aid).isEnabled();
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
