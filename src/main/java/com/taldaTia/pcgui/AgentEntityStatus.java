/*
 * Defines a fixed set of agent status constants, each with a numeric alarm level and a name. Only
 * the four severities carry distinct levels (3 down to 0). The six state-like statuses all share
 * -1, so level-based comparison ranks them below NonAlarmed and treats them as equal to one
 * another. fromAlarmStatus maps alarm severities to these constants, and compareByLevel,
 * equalsByLevel and maxByLevel look only at the level.
 */
package com.taldaTia.pcgui;

import com.taldaTia.metalight.AlarmStatus;

public class AgentEntityStatus{
	
	public static final AgentEntityStatus Critical = new AgentEntityStatus(3, "Critical");
	public static final AgentEntityStatus Major = new AgentEntityStatus(2, "Major");
	public static final AgentEntityStatus Minor = new AgentEntityStatus(1, "Minor");
	public static final AgentEntityStatus NonAlarmed = new AgentEntityStatus(0, "NonAlarmed");
	/**
	 * Disabled through Maintenance all use -1, so for example Disabled.equalsByLevel(Maintenance)
	 * is true.
	 */
	public static final AgentEntityStatus Disabled = new AgentEntityStatus(-1, "Disabled");
	public static final AgentEntityStatus Enabled = new AgentEntityStatus(-1, "Enabled");
	public static final AgentEntityStatus Accessible = new AgentEntityStatus(-1, "Accessible");
	public static final AgentEntityStatus Inaccessible = new AgentEntityStatus(-1, "Inaccessible");
	public static final AgentEntityStatus Unchanging = new AgentEntityStatus(-1, "Unchanging");
	public static final AgentEntityStatus Maintenance = new AgentEntityStatus(-1, "Maintenance");
	
	private int alarmLevel;
	private String desc;
	
	/**
	 * The constructor is private, so the constants above are the only instances and identity
	 * comparison between statuses works.
	 */
	private AgentEntityStatus(int alarmLevel, String desc){
		this.desc = desc;
		this.alarmLevel = alarmLevel;
	}
	
	/**
	 * Compare this status with the given status by alarm levels.
	 *
	 * @param other the status to compare with.
	 * @return -1 if this is lower than other, 0 if they are equal and 1 if this is higher.
	 */
	public int compareByLevel(AgentEntityStatus other){
		// Example: Major (2) compared with Minor (1) gives 1, and Enabled (-1) compared with
		// NonAlarmed (0) gives -1.
		return (this.alarmLevel < other.alarmLevel ? -1 : (this.alarmLevel == other.alarmLevel ? 0 : 1));
	}
	
	public boolean equalsByLevel(AgentEntityStatus other){
		return (this.alarmLevel == other.alarmLevel);
	}
	
	/**
	 * A null argument returns this. On a tie this is kept, so Disabled.maxByLevel(Enabled) returns
	 * Disabled.
	 */
	public AgentEntityStatus maxByLevel(AgentEntityStatus other){
		if (other == null)
			return this;
		try{
			return other.alarmLevel > this.alarmLevel ? other : this;
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		return Unchanging;
	}
	
	public static AgentEntityStatus fromAlarmStatus(AlarmStatus status){
		// The statuses are matched by identity, and any status other than the three severities,
		// including null, maps to NonAlarmed.
		if (status == AlarmStatus.CRITICAL)
			return AgentEntityStatus.Critical;
		else if (status == AlarmStatus.MAJOR)
			return AgentEntityStatus.Major;
		else if (status == AlarmStatus.MINOR)
			return AgentEntityStatus.Minor;
		
		return AgentEntityStatus.NonAlarmed;
	}
}
