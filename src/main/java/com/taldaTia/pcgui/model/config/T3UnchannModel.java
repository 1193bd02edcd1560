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
 * Holds the T3Unchann model
 */
public class T3UnchannModel extends AlarmedScreenModel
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
	public T3UnchannModel(T3Port newPort, VersionNetworkElement newNetworkElement)
	{
		// The superclass sets metaLightNE and aid, so they can be read only after this call.
		super(ConfigViewTypeSpecifier.T3UNCHANNALIZED,newPort,newNetworkElement);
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
		// The single connection for this port's AID is watched only while the CO is logged in.
		// Otherwise doConnectionStatusChanged attaches it later.
		if (isCOAccessible())
			addConnectionListener();
		port.addAgentChangeListener(this);
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("T3UnchannView.TreeLabelFormat"));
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
		// Removal happens only if the CO is still logged in. After a logout the listener was
		// already removed on the status event.
		if (isCOAccessible())
			removeConnectionListener();
		port.removeAgentChangeListener(this);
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
			// Unlike the ATM model, no removal happens before adding here. A repeated LOGGED_IN
			// event therefore calls addAgentChangeListener again on the same connection.
			if (event.getNewStatus()==NEConnectionStatus.LOGGED_IN)
				addConnectionListener();
			else if (event.getOldStatus()==NEConnectionStatus.LOGGED_IN)
				removeConnectionListener();
		}
		// The superclass handling always runs, whether or not the branch above was taken.
		super.doConnectionStatusChanged(event);
	}

	@Override
	public void doRefreshFromNE()
	{
		port.refresh();
		if (clock!=null)
			clock.refresh();
		// The CO connection is refreshed only while it is reachable. The clock is refreshed only
		// for a CO entity.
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
			// The port AID is compared by reference against the clock sources. A port that is
			// neither source gives null.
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



	public ConnPriority getConnPriority()
	{
		// These getters return null unless the CO is logged in.
		return (isCOAccessible())?(ConnPriority)metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getPriority():null;
	}

	public Boolean getIsSuspended()
	{
		return (isCOAccessible())?metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getIsSuspended():null;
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
		if (isPeerAccessible())
		{}
		// This always returns null, whether or not the peer is accessible.
		return null;		
	}
	
    /**
     * Returns the peer DS3Type
     * @return	the DS3Type
     */
    public DS3Type getPeerDS3Type()
    {
    	// This returns null when the peer cannot be reached.
    	if(isPeerAccessible())
    		return (DS3Type)metaLightNE.getPair().getPeer(metaLightNE).getISystemParams().getDS3Type();
    	else
    		return null;
    }	
		
	/**
	 * Returns the peer port aid
	 * @return The port aid
	 */
	public CAid getPeerAID()
	{
		return aid;
	}
	
	/**
	 * Returns whether connection is defined
	 * @return
	 */
	public boolean isConnectionDefined()
	{
		// The && makes the connection lookup run only when the peer is accessible. The lookup uses
		// the inherited aid.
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
