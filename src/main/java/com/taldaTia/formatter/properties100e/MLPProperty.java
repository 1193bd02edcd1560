/*
 * Defines the fixed set of MLPProperty constants, each pairing one or two TL1Position values,
 * built from a number and a keyword string, with the class that the property's value takes. Every
 * constructor is private, so the static fields below are the only MLPProperty instances that can
 * exist, and callers choose a property by naming one of them. Entries with two positions hand
 * Property a cop and a rop. Entries with one position hand it only a rop.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.mlenum.Location;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.LoopbackDirection;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.mlenum.Modulation;
import com.taldaTia.mlenum.Qual;
import com.taldaTia.mlenum.TerminationPoint;

public class MLPProperty extends Property
{
	/**
	 * This four-argument form also forwards the isStr flag to Property. CKTID is the only entry in
	 * this class built with it.
	 */
	private MLPProperty(TL1Position cop, TL1Position rop, Class type, boolean isStr)
	{
		super(cop, rop, type, isStr);
	}

	/**
	 * This form passes a cop and a rop without isStr, so Property decides how that flag is handled
	 * for these entries.
	 */
	private MLPProperty(TL1Position cop, TL1Position rop, Class type)
	{
		super(cop, rop, type);
	}

	/**
	 * Only a rop reaches Property here. No cop is supplied for the single-position entries below.
	 */
	private MLPProperty(TL1Position rop, Class type)
	{
		super(rop, type);
	}

	/**
	 * CKTID and HSL both use 6 for the cop number and 1 for the rop number, with the same keyword
	 * in each position.
	 */
	public static final MLPProperty CKTID = new MLPProperty(new TL1Position(6, "CKTID"), new TL1Position(1, "CKTID"), String.class, true);
	public static final MLPProperty HSL = new MLPProperty(new TL1Position(6, "HSL"), new TL1Position(1, "HSL"), HSLAid.class);
	public static final MLPProperty CALIBRATE = new MLPProperty(new TL1Position(1, "CALIBRATE"), Integer.class);
	public static final MLPProperty INITCALIBRATE = new MLPProperty(new TL1Position(1, "INITCALIBRATE"), Integer.class);
	public static final MLPProperty CURRATE = new MLPProperty(new TL1Position(1, "CURRATE"), Integer.class);
	public static final MLPProperty QUAL = new MLPProperty(new TL1Position(1, "QUAL"), Qual.class);
	public static final MLPProperty PEERMLP = new MLPProperty(new TL1Position(1, "PEERMLP"), MLPAid.class);
	public static final MLPProperty SNRM = new MLPProperty(new TL1Position(1, "SNRM"), Integer.class);
	public static final MLPProperty ATTN = new MLPProperty(new TL1Position(1, "ATTN"), Integer.class);
	public static final MLPProperty PEERSNRM = new MLPProperty(new TL1Position(1, "PEERSNRM"), Integer.class);
	/**
	 * The keyword need not match the constant name: MODULATION is keyed "MOD", so a search by the
	 * constant name will not find the keyword text.
	 */
	public static final MLPProperty MODULATION = new MLPProperty(new TL1Position(1, "MOD"), Modulation.class);
	public static final MLPProperty PEERID = new MLPProperty(new TL1Position(1, "PEERID"), String.class);
	public static final MLPProperty PBO = new MLPProperty(new TL1Position(1, "PBO"), Integer.class);
	public static final MLPProperty EXCTMLPS = new MLPProperty(new TL1Position(1, "EXCTMLPS"), String.class);
	public static final MLPProperty PEEREXCTMLPS = new MLPProperty(new TL1Position(1, "PEEREXCTMLPS"), String.class);
	public static final MLPProperty ASRUNUM = new MLPProperty(new TL1Position(1, "ASRUNUM"), Integer.class);
	public static final MLPProperty SRUNUM = new MLPProperty(new TL1Position(1, "SRUNUM"), Integer.class);
	public static final MLPProperty FLTLOCN = new MLPProperty(new TL1Position(1, "FLTLOCN"), TerminationPoint.class);
	public static final MLPProperty LASTLOCN = new MLPProperty(new TL1Position(1, "LASTLOCN"), TerminationPoint.class);
	/**
	 * LOCATION, LOOPBACK_DIRECTION and STATE differ from CKTID and HSL by passing 0 rather than 1
	 * as their rop number. LOOPBACK_DIRECTION is keyed "DIRECTION".
	 */
	public static final MLPProperty LOCATION = new MLPProperty(new TL1Position(6, "LOCATION"), new TL1Position(0, "LOCATION"), Location.class);
	public static final MLPProperty LOOPBACK_DIRECTION = new MLPProperty(new TL1Position(6, "DIRECTION"), new TL1Position(0, "DIRECTION"), LoopbackDirection.class);
	public static final MLPProperty STATE = new MLPProperty(new TL1Position(6, "STATE"), new TL1Position(0, "STATE"), LpbkStatus.class);
	/**
	 * This is the only Float-typed entry here, and it is keyed "STATS" rather than by a form of
	 * its constant name.
	 */
	public static final MLPProperty LOOPACK_STATS_BER = new MLPProperty(new TL1Position(1, "STATS"), Float.class);
}
