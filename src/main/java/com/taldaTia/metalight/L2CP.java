/*
 * Holds the element-wide table of reserved layer-2 control-protocol MAC entries for one network
 * element, built once in the constructor as L2CPMAC objects with localized descriptions.
 * getAllMACAdresses hands out the live internal set, so callers see and change the same entries
 * this object holds. The valid port AIDs start null and are filled in by L2CPMAC.initAllPorts,
 * which overwrites them with the ports reported for whichever MAC entry it last refreshed. The
 * refresh command asks for the L2CP table with no MAC, protocol or AID filter.
 */
package com.taldaTia.metalight;

import com.actelis.metalight.IL2CP;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.L2CPProtocol;
import com.taldaTia.pcgui.GlobalResources;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class L2CP extends ConfigurableAgentEntity implements IL2CP
{
	/**
	 * Entries are L2CPMAC objects; the three entries for address 01-80-C2-00-00-02 differ only by
	 * protocol (LACP, OAM, UNKNOWN), so the set keeps them apart only if L2CPMAC equality tells
	 * the protocols apart.
	 */
	private final HashSet macAddreses = new HashSet();

	private final Map properties = new HashMap();

	/**
	 * Null until some L2CPMAC has completed initAllPorts, so callers of getValidPorts must handle
	 * null.
	 */
	private CAid[] validPorts = null;

	public L2CP(MetaLightNE ne)
	{
		// No AID is passed because the table covers the whole element rather than one port.
		super(null, ne);
		initMACAddreses();
	}

	/*
	 * Initializes the list of well-known MAC addresses together with their
	 * descriptions.
	 */
	private void initMACAddreses()
	{
		// Addresses run from ...-00 to ...-10, then ...-20 and ...-21; protocol is null for all
		// but the ...-02 entries, and a null protocol leaves the PROTOCOL property out of every
		// command built for that entry.
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-00",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.00")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-01",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.01")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-02",
				L2CPProtocol.LACP, GlobalResources
						.getLocalString("L2CPMAC.Description.02.LACP")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-02",
				L2CPProtocol.OAM, GlobalResources
						.getLocalString("L2CPMAC.Description.02.OAM")));
		macAddreses
				.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-02", L2CPProtocol.UNKNOWN,
						GlobalResources
								.getLocalString("L2CPMAC.Description.02.UNKNOWN")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-03",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.03")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-04",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.04")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-05",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.05")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-06",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.06")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-07",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.07")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-08",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.08")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-09",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.09")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0A",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.0A")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0B",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.0B")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0C",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.0C")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0D",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.0D")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0E",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.0E")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-0F",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.0F")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-10",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.10")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-20",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.20")));
		macAddreses.add(new L2CPMAC(getMetaLightNE(), "01-80-C2-00-00-21",
				null, GlobalResources
						.getLocalString("L2CPMAC.Description.21")));
	}

	protected MetaLightCommand getRefreshCommand()
	{
		return new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.L2CP);
	}

	protected MetaLightCommand getUpdateCommand()
	{
		// Returns no command; edits are built per port by L2CPPort.getUpdateCommand.
		return null;
	}

	/**
	 * Empty map held per instance; nothing in this class adds property bindings to it.
	 */
	public java.util.Map getProperties()
	{
		return properties;
	}

	public Set getAllMACAdresses()
	{
		return macAddreses;
	}
	
	public void setValidPorts(CAid[] ports)
	{
		validPorts = ports;
	}
	
	public CAid[] getValidPorts()
	{
		return validPorts;
	}
}
