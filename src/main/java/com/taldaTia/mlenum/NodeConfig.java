/*
 * Three node roles, CO, RT and CPE, each keyed by its short code and carrying a longer
 * description; valueOf looks one up by the short code, such as "RT".
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class NodeConfig extends StringEnumeration {
	public static final NodeConfig CO = new NodeConfig("CO","CO for Central Office");
	public static final NodeConfig RT = new NodeConfig("RT","RT for Remote Terminal");
	public static final NodeConfig CPE = new NodeConfig("CPE","CPE for Customer Premise Equipment");
	

	private NodeConfig(String value, String desc) {
		super(value, desc);
	}

	public static NodeConfig valueOf(String s){
		return getByValue(s,NodeConfig.class);
	}
}
