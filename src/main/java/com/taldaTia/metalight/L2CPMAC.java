/*
 * Represents one reserved MAC address, with an optional protocol and a description, and the
 * per-port handling the element reports for it. initAllPorts retrieves the L2CP rows for this
 * address and protocol, builds one L2CPPort per row and publishes the array in one assignment;
 * performInitAllPorts first resets the address on all ports and then runs that retrieval. Called
 * on the Swing event thread, both hand themselves to the element's TL1 worker and return at once,
 * so the TL1 exchange does not block the interface.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.util.MACAddress;
import com.taldaTia.formatter.properties.L2CPProperty;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.L2CPProtocol;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class L2CPMAC extends ConfigurableAgentEntity
{
	MACAddress macAddress = null;

	L2CPProtocol protocol = null;

	String description = null;

	/**
	 * Volatile so an array published by the worker thread is seen whole by other threads; null
	 * until initAllPorts finishes.
	 */
	volatile L2CPPort[] ports = null;

	private static final Map properties = new HashMap();

	public L2CPMAC(CAid aid, MetaLightNE ne)
	{
		super(aid, ne);
	}
	
	public L2CPMAC(MetaLightNE ne, String macAddress, L2CPProtocol protocol,
			String description)
	{
		super(null, ne);
		this.setMACAddress(macAddress);
		this.setProtocol(protocol);
		this.setDescription(description);
	}

	public void initAllPorts()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			// Re-enters this method on the worker thread, where the check fails and the retrieval
			// runs.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { public void run() { initAllPorts(); } });
		}
		else
		{
			MetaLightCommand cmd = getRefreshCommand();
			// Built aside and published whole so readers never see the old ports mixed with a partial new list.
			L2CPPort[] newPorts;
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			newPorts = new L2CPPort[resp.getLines().length];
			CAid[] validPorts = new CAid[resp.getLines().length];
			// Each response line describes one port: its ENTITY value is the port AID, and
			// applyProperties copies the remaining values into the new port's fields through the
			// port's property map.
			for (int i = 0; i < resp.getLines().length; i++)
			{
				CAid aidPort = (CAid)resp.getLines()[i].getEthPropertyValue(L2CPProperty.ENTITY);
				newPorts[i] = new L2CPPort(aidPort,(MetaLightNE) ne, this);
				validPorts[i] = aidPort;
				resp.getLines()[i].applyProperties(newPorts[i], newPorts[i].getProperties());
			}
			ports = newPorts;
			// Replaces the element-wide valid port list, so the address refreshed last decides
			// what L2CP.getValidPorts returns.
			getMetaLightNE().getL2CP().setValidPorts(validPorts);
		}
	}

	/**
	 * @return Returns the macAddress.
	 */
	public String getMACAddressString()
	{
		return this.macAddress.toString();
	}

	/**
	 * @return Returns the macAddress.
	 */
	public MACAddress getMACAddress()
	{
		return this.macAddress;
	}

	/**
	 * @param macAddress
	 *            The macAddress to set.
	 */
	public void setMACAddress(String macAddress)
	{
		this.macAddress = new MACAddress(macAddress, true);
	}

	public void setMACAddress(MACAddress macAddress)
	{
		this.macAddress = macAddress;
	}

	/**
	 * @return Returns the protocol.
	 */
	public L2CPProtocol getProtocol()
	{
		return this.protocol;
	}

	/**
	 * @param protocol
	 *            The protocol to set.
	 */
	public void setProtocol(L2CPProtocol protocol)
	{
		this.protocol = protocol;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * @param newDescription
	 *            The description to set.
	 */
	public void setDescription(String newDescription)
	{
		this.description = newDescription;
	}

	/**
	 * @return Returns the ports.
	 */
	public L2CPPort[] getPorts()
	{
		return this.ports;
	}

	public CAid[] getPortAIDs()
	{
		// Reads the volatile field once so length and elements come from the same array.
		L2CPPort[] current = this.ports;
		CAid[] portAIDs = new CAid[current.length];
		for (int i = 0; i < portAIDs.length; i++)
		{
			portAIDs[i] = current[i].getAid();
		}
		return portAIDs;
	}
	
	public void performInitAllPorts()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { public void run() { performInitAllPorts(); } });
		}
		else
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2CP);
			// Same RSRVMAC and optional PROTOCOL pair as getRefreshCommand, so the init and the
			// retrieval that follows address the same entry.
			cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(this.macAddress));
			if(this.getProtocol() != null)
			{
				cmd.setProperty(L2CPProperty.PROTOCOL, this.getProtocol());
			}
			cmd.setAidWithoutChangeModifier(Aid.valueOf(AIDType.ALL.toString()));
			ne.getInterface().executeCommand(cmd.createTL1Command());
			// Runs after the init so the ports are rebuilt from the values the element holds once
			// reset.
			initAllPorts();			
		}
	}

	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.L2CP);
		cmd.setProperty(L2CPProperty.RSRVMAC, MACAddress.getStripMAC(this.getMACAddress()));
		if(this.getProtocol() != null)
		{
			cmd.setProperty(L2CPProperty.PROTOCOL, this.getProtocol());
		}
		return cmd;
	}

	protected MetaLightCommand getUpdateCommand()
	{
		return null;
	}

	public java.util.Map getProperties()
	{
		return properties;
	}
	
	/**
	 * Returns false when an existing port already uses this egress port, VID and tag together,
	 * true otherwise, including when egPort, vidOut or tagOut is null. The stored tag is compared
	 * after getTag drops its first two characters, so a stored "abCD" matches tagOut "CD". Needs
	 * initAllPorts to have run.
	 */
	public boolean isValidConfiguration(CAid egPort, Integer vidOut, String tagOut)
	{
		for (int i = 0; i < this.ports.length; i++)
		{
			if(ports[i].getEgPort() != null)
			{
				if(ports[i].getEgPort().equals(egPort))
				{
					if(ports[i].getVId() != null)
					{
						if(ports[i].getVId().equals(vidOut))
						{
							if(ports[i].tagOut != null)
							{							
								if(ports[i].getTag().equals(tagOut))
								{
									return false;
								}
							}
						}
					}
				}
			}
		}
		return true;
	}
}
