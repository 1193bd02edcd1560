/*
 * An IAgentEntity that holds per-IP host entries with four protocol flags and an enabled switch,
 * applied by updateAgent.
 */
package com.actelis.metalight;

public interface IACL extends IAgentEntity {

	public void setEnabled(boolean isEnabled);

	public void updateACLHost(String ip, boolean http, boolean ssh, boolean telnet, boolean snmp);

	public void updateAgent();

	public IACLHost getACLHost(String ip);

	public IACLHost[] getACLHosts();

	public boolean isEnabled();
}
