/*
 * Models how one port handles frames sent to one reserved MAC address: DISCARD by default, or
 * TRANSP, TUNNELBYMAC or TUNNELBYTAG with egress settings. A static map binds each L2CP response
 * property to a field by reflection, and response lines write retrieved values straight into those
 * fields through it. Commands carry the owning entry's address and, when set, its protocol, and
 * the edit, init and refresh commands add this port's AID. refresh and performInit move themselves
 * off the Swing event thread, run the TL1 command on the worker and apply the reply back on the
 * event thread.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.util.MACAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.L2CPProperty;
import com.taldaTia.metalight.logic.L2CPLimitationManager;
import com.taldaTia.mlenum.L2CPHandlerType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class L2CPPort extends ConfigurableAgentEntity implements AutonomousClient
{

	private static final Map properties = new HashMap();
	private final L2CPMAC ownerMac;

	L2CPHandlerType behaviorType = L2CPHandlerType.DISCARD;
	MACAddress macAddress;
	MACAddress macOut;
	Integer vidOut;
	String tagOut;
	CAid egPort;
	
	/**
	 * Runs once at class load; a misspelled field name makes setup throw
	 * InternalSoftwareException, so the class fails to initialize.
	 */
	static
	{
		try
		{
			associateProperty(properties, L2CPProperty.HANDLER,  "behaviorType");
			associateProperty(properties, L2CPProperty.EGRPORT,  "egPort");
			associateProperty(properties, L2CPProperty.MACOUT,   "macOut");
			associateProperty(properties, L2CPProperty.VIDOUT,   "vidOut");
			associateProperty(properties, L2CPProperty.TAGOUT,   "tagOut");
		}
		catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the L2CPPorts fields not found");
		}
	}

	/**
	 * Leaves ownerMac null, while getInitCommand, getRefreshCommand and the update commands read
	 * the owner's protocol, so those need the three-argument constructor.
	 */
	public L2CPPort(CAid aid, MetaLightNE ne)
	{
		super(aid, ne);
		ownerMac = (L2CPMAC) null;
	}

	public L2CPPort(CAid aid, MetaLightNE ne, L2CPMAC ownerAddress)
	{
		super(aid, ne);
		this.ownerMac = ownerAddress;
		// Copies the owner's address reference at construction; a later setMACAddress on the owner
		// does not reach this port.
		this.macAddress = ownerAddress.getMACAddress();
	}

	public L2CPMAC getOwnerMac()
	{
		return ownerMac;
	}

	public String getMacAddressString()
	{
		return macAddress.toString();
	}
	
	public void setEgPort(CAid newEgPort)
	{
		this.egPort = newEgPort;
	}
	
	public CAid getEgPort()
	{
		return this.egPort;
	}
	
	public void setTag(String newTag)
	{
		this.tagOut = newTag;
	}
	
	// Returns the tag without its two-character prefix
	public String getTag()
	{
		// Needs tagOut non-null with at least two characters, otherwise it throws.
		return tagOut.substring(2);
	}
	
	public void setVId(Integer newVId)
	{
		this.vidOut = newVId;
	}
	
	public Integer getVId()
	{
		return this.vidOut;
	}
	
	public void setMacOut(MACAddress newMacOut)
	{
		this.macOut = newMacOut;
	}
	
	public MACAddress getMacOut()
	{
		return this.macOut;
	}

	
	private static void associateProperty(Map properties, Property prop, 
		String fieldName) throws NoSuchFieldException
	{
		// setAccessible lets the reflective writer in another package set these package-private
		// fields.
		AccessibleObject ao = (AccessibleObject) L2CPPort.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		properties.put(prop, ao);
	}
	
	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		refresh();
	}
	
	public boolean accept(TL1Autonomous msg)
	{
		return false;
	}
	
	public L2CPHandlerType getBehaviorType()
	{
		return behaviorType;
	}
	
	public void setBehaviorType(L2CPHandlerType newType)
	{
		this.behaviorType = newType;
	}
	
	
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand cmd = getUpdateCommandWithoutAid();
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	protected MetaLightCommand getInitCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(this.getMacAddress()));
		if(this.ownerMac.getProtocol() != null)
		{
			cmd.setProperty(L2CPProperty.PROTOCOL, this.ownerMac.getProtocol());
		}
		cmd.setAidWithoutChangeModifier(this.getAid());
		
		return cmd;
	}
	
	public MetaLightCommand getUpdateCommandWithoutAid()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(this.getMacAddress()));
		cmd.setProperty(L2CPProperty.HANDLER, behaviorType);
		if(this.ownerMac.getProtocol() != null)
		{
			cmd.setProperty(L2CPProperty.PROTOCOL, this.ownerMac.getProtocol());
		}
		// Only the fields the chosen handler uses are sent: TRANSP adds the egress port,
		// TUNNELBYMAC adds MAC out and egress port, TUNNELBYTAG adds egress port, VID and the full
		// tag including its prefix; DISCARD and any other type send none.
		if(behaviorType == L2CPHandlerType.TRANSP)
		{
			cmd.setProperty(L2CPProperty.EGRPORT, egPort);
		}
		else if(behaviorType == L2CPHandlerType.TUNNELBYMAC)
		{
			cmd.setProperty(L2CPProperty.MACOUT, macOut);
			cmd.setProperty(L2CPProperty.EGRPORT, egPort);
		}
		else if (behaviorType == L2CPHandlerType.TUNNELBYTAG)
		{
			cmd.setProperty(L2CPProperty.EGRPORT, egPort);
			cmd.setProperty(L2CPProperty.VIDOUT, vidOut);
			cmd.setProperty(L2CPProperty.TAGOUT, tagOut);
		}
		return cmd;
	}
	
	public void refreshPort()
	{	
		MetaLightCommand cmd = getRefreshCommand();
		TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
		// Runs on the caller's thread and applies only the first response line.
		resp.getLines()[0].applyProperties(this, getProperties());

	}

	public void refresh()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { public void run() { refresh(); } });
		}
		else
		{
			MetaLightCommand cmd = getRefreshCommand();
			final TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
			final Map prop = getProperties();
			final L2CPPort thisPort = this;
			try
			{
				// The reply is applied on the event thread, and invokeAndWait holds the worker
				// until the fields are written; any failure there is swallowed.
				SwingUtilities.invokeAndWait(new Runnable(){public void run(){resp.getLines()[0].applyProperties(thisPort, prop);}});
			}
			catch(Exception exc){}
		}
	}

	public void performInit()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { public void run() { performInit(); } });
		}
		else
		{
			MetaLightCommand cmd = getInitCommand();
			ne.getInterface().executeCommand(cmd.createTL1Command());
			// Re-reads the port after the init so its fields match what the element now holds.
			refresh();
		}
	}

	
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(this.getMacAddress()));
		if(this.ownerMac.getProtocol() != null)
		{
			cmd.setProperty(L2CPProperty.PROTOCOL, this.ownerMac.getProtocol());
		}
		cmd.setAidWithoutChangeModifier(this.getAid());
		return cmd;
	}


	public MACAddress getMacAddress()
	{
		return this.macAddress;
	}

	public java.util.Map getProperties()
	{
		return properties;
	}
	
	public L2CPHandlerType[] getEnabledHandlers()
	{
		// Allowed handlers and the default depend on the owner entry and are decided by the
		// limitation manager singleton.
		return L2CPLimitationManager.getInstance().getEnabledHandlerTypes(ownerMac);
	}
	
	public L2CPHandlerType getDefaultHandlerType()
	{
		return L2CPLimitationManager.getInstance().getDefaultHandler(ownerMac);
	}
}
