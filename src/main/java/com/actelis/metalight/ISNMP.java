/*
 * SNMP agent settings: contact, physical location, system name and read and write community
 * strings, each with a getter and a setter. It also exposes the trap source OID as text and two
 * ways to set a trap destination. updateAgent takes no arguments.
 */
package com.actelis.metalight;

import com.actelis.mlenum.BoolYN;
import com.actelis.util.IPAddress;
import com.taldaTia.mlenum.SNMPVer;

public interface ISNMP extends IAgentEntity {

	public String getContact();

	public String getPhyLocation();

	public String getReadCommunityStr();

	public String getSysName();

	public String getTrapSourceOidString();

	public String getWriteCommunityStr();

	public void setContact(String s);

	public void setPhyLocation(String s);

	public void setReadCommunityStr(String s);

	public void setSysName(String s);

	public void setWriteCommunityStr(String s);

	public void updateAgent();

	public void updateTrapDestination(IPAddress dest, String community, SNMPVer ver, BoolYN enable, Integer port);

	/**
	 * Text form of the overload above: destination, SNMP version and enable are given as Strings
	 * instead of IPAddress, SNMPVer and BoolYN, while port stays a boxed Integer.
	 */
	public void updateTrapDestination(String destination, String community, String snmpVersion, String enable, Integer port);
}
