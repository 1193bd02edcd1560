/*
 * Declares a set of EVCs that callers list in three array forms, delete one by AID or all at once,
 * and add or edit by AID and description.
 */
package com.actelis.metalight;

public interface IEVCSet extends IAgentEntity {

	public void deleteAll();

	public void deleteEVC(String evcAid);

	public IEVC[] getEVCs();

	public IAgentEntity[] getEVCsAgents();

	public CAgentEntity[] getEVCsAsAgentEntity();

	public int getMaxEVC();

	public boolean isEVCAttachedOtherModel(String evcAid);

	/**
	 * isEdit is passed in with the AID and description, so one method covers both the edit and the
	 * add case.
	 */
	public void updateEVC(String evcAid, String evcidDesc, boolean isEdit);
}
