/*
 * Queue scheduler modes, from plain STRICT and WFQ to mixed splits of strict priority and WFQ,
 * resolved from text by valueOf.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class SchedulerType extends StringEnumeration {

	public static final SchedulerType STRICT = new SchedulerType("STRICT");
	
	public static final SchedulerType WFQ =  new SchedulerType("WFQ");
	
	/**
	 * Java names cannot start with a digit, so SP0WFQ8 stores "0SP-8WFQ" and lookups use that
	 * stored form; in all five mixed modes the two counts add up to 8, for example 2 and 6.
	 */
	public static final SchedulerType SP0WFQ8 =  new SchedulerType("0SP-8WFQ");
	
	public static final SchedulerType SP2WFQ6 = new SchedulerType("2SP-6WFQ");
	
	public static final SchedulerType SP4WFQ4 = new SchedulerType("4SP-4WFQ");
	
	public static final SchedulerType SP6WFQ2 = new SchedulerType("6SP-2WFQ");
	
	public static final SchedulerType SP8WFQ0 = new SchedulerType("8SP-0WFQ");
	
	private SchedulerType(String value) {
		super(value);
	}
	
	public static SchedulerType valueOf(String s) {
		return getByValue(s, SchedulerType.class);
	}
	
}
