/*
 * The user database: capacity, a user existence check, password policy setters, two updateUser
 * forms, and updateAgent.
 */
package com.actelis.metalight;

import com.taldaTia.mlenum.UserPrivilege;

public interface IUserDB extends IAgentEntity {

	public int getMaxUsers();

	public boolean isUserExists(String user);

	/**
	 * The policy setters cover password aging, flip, complexity, maximum invalid attempts and
	 * duration; the boxed ones accept null.
	 */
	public void setDeafultPasswordAging(Integer default_pass_age);

	public void setDeafultPasswordFlip(Integer default_pass_flip);

	public void setDuration(String duration);

	public void setMaxInvalid(Integer maxinv);

	public void setPasswordComplex(boolean pass_complex);

	public void updateAgent();

	public void updateUser(String uid, String pid, UserPrivilege p, Integer timeout);

	/**
	 * Differs from the overload above only in taking the privilege as text rather than as
	 * UserPrivilege.
	 */
	public void updateUser(String uid, String pid, String p, Integer timeout);
}
