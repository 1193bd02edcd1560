/*
 * Holds the OAM EFM state of one Ethernet port and exchanges it with the network element over TL1.
 * Refresh reads it with RTRV OAM PORT, updates are sent with ED OAM PORT, and the static
 * properties map binds each property to one private field by reflection. Setters queue values
 * through addSetCall rather than writing fields. An autonomous client registered in the
 * constructor and removed in destroy refreshes the entity when an OAM report for this port
 * arrives. Remote loopback is started or released by TL1 commands run off the Swing event thread,
 * and TL1 errors from them are shown in a dialog.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.IOamEfm;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.OamEfmProperty;
import com.taldaTia.mlenum.Lpbk;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.mlenum.OamEfmMode;
import com.taldaTia.mlenum.OamEfmOperateStatus;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class OamEfm extends ConfigurableAgentEntity implements IOamEfm
{
	private BoolYN enabled;
	private StringEnumeration operateStatus;
	private StringEnumeration loopbackStatus;
	private String peerVendor;
	private String peerUid;
	private Integer peerVersion;
	private Integer peerMaxPdu;
	private StringEnumeration peerMode;
	private String peerMac;
	private BoolYN peerCapabilityUni;
	private BoolYN peerCapabilityLoopback;
	private BoolYN peerCapabilityEvent;
	private BoolYN peerCapabilityVar;
	
	/**
	 * Accepts only OAM reports from this NE's TID whose entity is this port's aid.
	 */
	private AutonomousClient clientOamEfm = new AutonomousClient()
	{
		public void notifyNewAutonomous(TL1Autonomous msg)
		{
			// Any accepted report triggers a full refresh; the values in the report itself are not
			// read.
			entityChanged = true;
			refresh();
		}
		
		public boolean accept(TL1Autonomous msg)
		{
			if(msg.getSid().equals(getMetaLightNE().getTID()) && msg.getReport().equals(AutonomousReport.OAM))
			{
				Property prop = Property.ENTITY;
				// The report's ENTITY property must hold a CAid, or the cast fails.
				CAid reportAid = (CAid) msg.getLine().getPropertyValue(prop);					
	
				if(getAid().equals(reportAid))
				{
					return true;
				}							
			}
	
			return false;
		}
	};
	
	private OamEfmMode efmMode;
	private Integer timeOut;
	
	public OamEfm(CEthAid aid, MetaLightNE ne)
	{
		super(aid, ne);
	
		// Paired with destroy, which removes this same client from the dispatcher.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(clientOamEfm);
	}
	
	public void destroy()
	{
	    // Removes the client before the base teardown, so later OAM reports no longer reach this
	    // entity.
	    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(clientOamEfm);
	    
	    super.destroy();
	}	
	
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.OAM, CommandModifier.PORT);
		metalightCommand.setAidWithoutChangeModifier(getAid());
		return metalightCommand;
	}
	
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.OAM, CommandModifier.PORT);
		metalightCommand.setAidWithoutChangeModifier(getAid());
		return metalightCommand;
	}

	private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException
	{
		// Looks up the private field by its exact name and opens it to reflection; the map stores
		// Property to Field.
		AccessibleObject ao = OamEfm.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		map.put(prop, ao);
	}

	private static final Map properties = new HashMap();

	/**
	 * Each name must match a declared field exactly: a misspelled or renamed field makes class
	 * initialisation fail with InternalSoftwareException, and then no OamEfm can be created.
	 */
	static
	{
		try
		{
			associateProperty(properties, OamEfmProperty.ENABLE, "enabled");
			associateProperty(properties, OamEfmProperty.OPERATE_STATUS, "operateStatus");
			associateProperty(properties, OamEfmProperty.LPBKSTATUS, "loopbackStatus");
			associateProperty(properties, OamEfmProperty.PEERVENDOR, "peerVendor");
			associateProperty(properties, OamEfmProperty.PEERUID, "peerUid");
			associateProperty(properties, OamEfmProperty.PEERVER, "peerVersion");
			associateProperty(properties, OamEfmProperty.PEERMAXPDU, "peerMaxPdu");
			associateProperty(properties, OamEfmProperty.PEERMODE, "peerMode");
			associateProperty(properties, OamEfmProperty.PEERMAC, "peerMac");
			associateProperty(properties, OamEfmProperty.PCPBLUNI, "peerCapabilityUni");
			associateProperty(properties, OamEfmProperty.PCPBLLPBK, "peerCapabilityLoopback");
			associateProperty(properties, OamEfmProperty.PCPBLEVENT, "peerCapabilityEvent");
			associateProperty(properties, OamEfmProperty.PCPBLVAR, "peerCapabilityVar");
			associateProperty(properties, OamEfmProperty.MODE, "efmMode");
			associateProperty(properties, OamEfmProperty.TMO, "timeOut");
		}
		catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the " + "EthernetPort" + " fields not found");
		}
	}
	
	/**
	 * Returns the one static map, shared by every port.
	 */
	public Map getProperties()
	{
		return properties;
	}
	
	public void setEnabled(BoolYN enabled)
	{
		// Queues the value against the named field through addSetCall instead of assigning it;
		// every setter below follows this pattern.
		addSetCall(getField("enabled"), enabled);
	}
	
	public void setLoopbackStatus(LpbkStatus loopbackStatus)
	{
		addSetCall(getField("loopbackStatus"), loopbackStatus);
	}
	
	public void setOperateStatus(OamEfmOperateStatus operateStatus)
	{
		addSetCall(getField("operateStatus"), operateStatus);
	}
	
	public void setPeerCapabilityLoopback(BoolYN peerCapabilityLoopback)
	{
		addSetCall(getField("peerCapabilityLoopback"), peerCapabilityLoopback);
	}
	
	public void setPeerCapabilityUni(BoolYN peerCapabilityUni)
	{
		addSetCall(getField("peerCapabilityUni"), peerCapabilityUni);
	}
	
	public void setPeerCapabilityVar(BoolYN peerCapabilityVar)
	{
		addSetCall(getField("peerCapabilityVar"), peerCapabilityVar);
	}
	
	public void setPeerMac(String peerMac)
	{
		addSetCall(getField("peerMac"), peerMac);
	}	
	
	public void setPeerMaxPdu(Integer peerMaxPdu)
	{
		addSetCall(getField("peerMaxPdu"), peerMaxPdu);
	}
	
	public void setPeerMode(OamEfmMode peerMode)
	{
		addSetCall(getField("peerMode"), peerMode);
	}

	public void setPeerUid(String peerUid)
	{
		addSetCall(getField("peerUid"), peerUid);
	}	
	
	public void setPeerVendor(String peerVendor)
	{
		addSetCall(getField("peerVendor"), peerVendor);
	}

	public void setPeerVersion(Integer peerVersion)
	{
		addSetCall(getField("peerVersion"), peerVersion);
	}	
	
	public void setPeerCapabilityEvent(BoolYN peerCapabilityEvent)
	{
		addSetCall(getField("peerCapabilityEvent"), peerCapabilityEvent);
	}
	
	public void setEfmMode(StringEnumeration mode) 
	{
		addSetCall(getField("efmMode"), mode);
	}	
	
	public void setTimeOut(Integer timeOut)
    {
    	addSetCall(getField("timeOut"), timeOut);
    }
	
	public BoolYN getEnabled()
	{
		// An enable flag that was never read counts as NO, so callers can call booleanValue
		// without a null check.
		return enabled == null ? BoolYN.NO : enabled;
	}	
	
	public StringEnumeration getLoopbackStatus()
	{
		return loopbackStatus;
	}
	
	public StringEnumeration getOperateStatus()
	{
		return operateStatus;
	}
	
	public BoolYN getPeerCapabilityEvent()
	{
		return peerCapabilityEvent;
	}
	
	public BoolYN getPeerCapabilityLoopback()
	{
		return peerCapabilityLoopback;
	}
	
	public BoolYN getPeerCapabilityUni()
	{
		return peerCapabilityUni;
	}
	
	public BoolYN getPeerCapabilityVar()
	{
		return peerCapabilityVar;
	}
	
	public String getPeerMac()
	{
		return peerMac;
	}
	
	public Integer getPeerMaxPdu()
	{
		return peerMaxPdu;
	}
	
	public StringEnumeration getPeerMode()
	{
		return peerMode;
	}
	
	public String getPeerUid()
	{
		return peerUid;
	}
	
	public String getPeerVendor()
	{
		return peerVendor;
	}
	
	public Integer getPeerVersion()
	{
		return peerVersion;
	}	
	
	public StringEnumeration getEfmMode()
	{
		return efmMode;
	}
	
	public Integer getTimeOut()
    {
    	return timeOut;
    }
    
	public StringEnumeration getDefaultOamEfmMode()
	{
		return OamEfmMode.PASSIVE;
	}
	
	private void remoteLoopbackAction(final MetaLightCommand metalightCommand)
	{
		// Keep TL1 traffic off the event dispatch thread
		if(SwingUtilities.isEventDispatchThread())
		{
			// Requeues the same command on the TL1 worker and returns at once; the rerun is off
			// the event thread, so it goes on to execute.
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().
				invokeLater(new Runnable()
			{
				public void run() { remoteLoopbackAction(metalightCommand); }
			});
			
			return;
		}
	
		// Setting the aid here makes both the OPR and the RLS command address this port.
		metalightCommand.setAidWithoutChangeModifier(getAid());
		
		try
		{
			getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
		}
		catch(TL1ErrorException e)
		{
			// Only TL1 errors are caught and shown to the user; other exceptions propagate to the
			// caller or the worker.
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("OamEfm.ErrorMsg"));
		}		
	}
	
	public void performOamEfmLoopback()
	{
		// NOLPBK starts a remote loopback with OPR; any other status releases it with RLS, naming
		// which loopback to release.
		if(getLoopbackStatus().equals(LpbkStatus.NOLPBK))
		{			
			MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.OPR, CommandModifier.RLPBK);
			remoteLoopbackAction(metalightCommand);
		}
		else
		{
			MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RLS, CommandModifier.RLPBK);
			metalightCommand.setProperty(OamEfmProperty.LPBK, getReleaseLoopback());
			remoteLoopbackAction(metalightCommand);
		}
		
		// When the command was requeued to the worker, this refresh runs without waiting for it.
		refresh();
	}
	
	private Lpbk getReleaseLoopback()
	{
		// Example: status RLPBKFROMPEER releases RLPBKFROMPEER, while any other status, such as
		// RLPBKTOPEER, releases RLPBKONPEER.
		if(getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER))
		{			
			return Lpbk.RLPBKFROMPEER;
		}
		
		return Lpbk.RLPBKONPEER;	
	}
	
	public boolean isOamEfmEnabled()
	{
		return getEnabled().booleanValue();
	}
	
	public boolean isOamEfmLoopbackEnabled()
	{
		// A peer capability that was never read counts as no loopback capability.
		boolean peerCapability = getPeerCapabilityLoopback() == null ? false : getPeerCapabilityLoopback().booleanValue();
		
		// Loopback can be operated only when OAM is enabled, the peer is capable, the port is
		// OPERATIONAL and the status is idle or one of the two active loopbacks, so this covers
		// both starting and releasing.
		return getEnabled().booleanValue() && peerCapability && 
		       getOperateStatus().equals(OamEfmOperateStatus.OPERATIONAL) &&
		       (getLoopbackStatus().equals(LpbkStatus.NOLPBK) || 
		        getLoopbackStatus().equals(LpbkStatus.RLPBKTOPEER) || 
		        getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER));
	}
	
	public boolean isOamEfmLoopbackActivated()
	{
		// Unlike the check above, this ignores peer capability and counts only the two active
		// loopback states as activated.
		return getEnabled().booleanValue() && getOperateStatus().equals(OamEfmOperateStatus.OPERATIONAL) &&
               (getLoopbackStatus().equals(LpbkStatus.RLPBKTOPEER) || 
		        getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER));
	}	

	/**
	 * Upper bound of the timeout range; together with the minimum below, the range is 5 to 30.
	 */
	public int getMaxOamEfmTimeout()
	{
		return 30;
	}
    
	public int getMinOamEfmTimeout()
	{
		return 5;
	}	
}
