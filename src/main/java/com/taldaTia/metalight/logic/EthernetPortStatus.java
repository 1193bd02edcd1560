package com.taldaTia.metalight.logic;

import com.actelis.metalight.IEthernetPort;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.metalight.MetaLightNE;

/**
 * This enumeration class maps an Ethernet port's secondary state
 * to a port status.
 */
public class EthernetPortStatus extends StringEnumeration {
	public static final EthernetPortStatus UP = new EthernetPortStatus("UP");
	public static final EthernetPortStatus DOWN = new EthernetPortStatus("DOWN");
	public static final EthernetPortStatus AINS = new EthernetPortStatus("AINS");
	
	private EthernetPortStatus(String value) {
		super(value);
		}


    
	/**
	 * Get the Network Elements Ethernet port status given a port aid;
	 * null if the port is disabled or has no secondary state.
	 **/
	public static EthernetPortStatus getEthernetPortStatus(CEthAid aid, MetaLightNE ne) {
		// The entity at aid must be an Ethernet port, else the cast throws.
		IEthernetPort port = (IEthernetPort) ne.getEntity(aid);
		if (port.isEnabled() && port.getSST()!=null) {
			// AINS is reported only for ports whose aid is not prefixed HSL; those ports go on to
			// the UP/DOWN test.
			if (port.getSST().indexOf("AINS") >=0 && !aid.isPrefixHSL()) {
				return AINS;
			} else if (port.getSST().indexOf("UP")==-1) {
				return DOWN;
				}
			else
				return UP;
			}
		else
			return null;
		}
	}
