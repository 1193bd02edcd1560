package com.actelis.metalight;

import java.util.Map;

public interface IBWProfile extends IAgentEntity {

	public void delete();

	public String getProfileId();

	/**
	 * Returns a raw Map, so callers must cast its keys and values themselves.
	 */
	public Map getProperties();

	public void setTl1BWProfileId(String profileId);

	public void setTl1Cbs(Integer cbs);

	public void setTl1Cir(Integer cir);

	public void setTl1Ebs(Integer ebs);

	public void setTl1Eir(Integer eir);

	public void updateAgent();

	public void setIsEdit(boolean edit);

	/**
	 * Whether the next updateAgent edits the existing entity (ED) or enters a new one (ENT).
	 */
	default void setEdit(boolean edit) {
		setIsEdit(edit);
	}

	/**
	 * Returns Integer, so check for null before unboxing.
	 */
	public Integer getCir();
}
