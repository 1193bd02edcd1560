/*
 * Bridge settings as an IAgentEntity: each value has a getter and a setter, except getStatus,
 * which is read-only, and updateAgent applies the set values to the element.
 */
package com.actelis.metalight;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.mlenum.VlanMode;

public interface IBridge extends IAgentEntity {

	/**
	 * Returns Integer, so it can be null, while setAgeingTime takes a primitive int and cannot
	 * clear it.
	 */
	public Integer getAgeingTime();

	public StringEnumeration getFlexSchedule();

	public BoolYN getFrwdLearning();

	public Integer getMgmtVid();

	/**
	 * Typed as Object, so callers must know the concrete type the implementation stores.
	 */
	public Object getOtherEncapsulation();

	public StringEnumeration getSchedule();

	public StringEnumeration getStatus();

	public String getTagType();

	public VlanMode getVlanMode();

	public String getWFQ();

	public BoolYN getWred();

	public void setAgeingTime(int agetime);

	public void setFlexSchedule(StringEnumeration flexSchedule);

	public void setMgmtVid(Integer vid);

	public void setOtherEncapsulation(Object otherEncapsulation);

	public void setSchedule(StringEnumeration schedule);

	public void setTagType(String tagType);

	/**
	 * Takes no arguments; the values it sets are fixed by the implementation.
	 */
	public void setValuesForPpp();

	public void setWFQ(String wfq);

	public void updateAgent();

	public void setFrwdLearning(BoolYN frwdLearning);

	public void setVlanMode(VlanMode vlanMode);

	public void setWred(BoolYN wred);
}
