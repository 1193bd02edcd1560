package com.actelis.metalight;

import com.actelis.mlenum.CAid;
import java.util.Set;

public interface IHSL extends IAgentEntity {

	public CAid getAid();

	public Object getAlarmConditionMaxAlarm();

	public Integer getLinesActive();

	public Boolean getMaintenance();

	public String getSST();

	public Set getSSTSet();

	public boolean isDiagnostic();

	public boolean isEnabled();

	public void setEnabled(boolean enabled);

	public void updateAgent();
}
