/*
 * Primary service states of an entity, each a code plus a description, resolved from text by
 * valueOf.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

public class PrimaryState extends StringEnumeration {

	public static final PrimaryState IS = new PrimaryState("IS", "In-service: the entity is operational and no failure conditions are detected");

	/**
	 * Constant names use underscores while the stored codes use hyphens, so OOS_AU is looked up
	 * with "OOS-AU", not "OOS_AU".
	 */
	public static final PrimaryState OOS_AU = new PrimaryState("OOS-AU", "Out-of-service-autonomous: a failure condition is detected");

	public static final PrimaryState OOS_MA =new PrimaryState("OOS-MA", "Out-of-service-Memory-Administration: the entity is not provosioned (deleted)");

	public static final PrimaryState OOS_MT=new PrimaryState("OOS-MT", "Out-of-service-Maintenance");

	private PrimaryState(String value, String desc) {
		super(value, desc);
	}

	public static PrimaryState valueOf(String s) {
		return getByValue(s, PrimaryState.class);
	}


}
