/*
 * SSH server entity with an edit call, an authentication flag and per-key updates.
 */
package com.actelis.metalight;

public interface ISSHServer extends IAgentEntity {

	public void edit();

	public void setAuthenEnabled(boolean flag);

	public void updateKey(String keyId,String authenKey);
}
