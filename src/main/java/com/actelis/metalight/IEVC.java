package com.actelis.metalight;

public interface IEVC extends IAgentEntity {

	public void delete();

	public String getEvcAid();

	public void setTl1EvcAid(String evcAId);

	public void setTl1EvcIdDesc(String evcId);

	/**
	 * Call setEdit first, since it decides whether this edits the existing EVC or enters a new
	 * one.
	 */
	public void updateAgent();

	public void setIsEdit(boolean edit);

	/**
	 * Whether the next updateAgent edits the existing entity (ED) or enters a new one (ENT).
	 */
	default void setEdit(boolean edit) {
		setIsEdit(edit);
	}
}
