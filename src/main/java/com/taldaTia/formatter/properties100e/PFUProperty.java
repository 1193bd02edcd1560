/*
 * Declares the PFUProperty constants, each pairing a rop TL1Position with the class of its value:
 * Integer, Float, String or PFUPortAid. Both constructors are private, so the fields below are the
 * only instances. Every field here uses the rop-only constructor. Apart from PFU_PORT, each
 * keyword position is numbered 1.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.PFUPortAid;

public class PFUProperty extends Property
{
	public static final PFUProperty RL = new PFUProperty(new TL1Position(1, "RL"), Integer.class);
	public static final PFUProperty CPWR = new PFUProperty(new TL1Position(1, "CPWR"), String.class);
	public static final PFUProperty DPWR = new PFUProperty(new TL1Position(1, "DPWR"), String.class);
	public static final PFUProperty OPWR = new PFUProperty(new TL1Position(1, "OPWR"), String.class);
	public static final PFUProperty CVS = new PFUProperty(new TL1Position(1, "CVS"), Integer.class);
	public static final PFUProperty DVS = new PFUProperty(new TL1Position(1, "DVS"), Integer.class);
	public static final PFUProperty OVS = new PFUProperty(new TL1Position(1, "OVS"), Integer.class);
	public static final PFUProperty PL = new PFUProperty(new TL1Position(1, "PL"), String.class);
	public static final PFUProperty SL = new PFUProperty(new TL1Position(1, "SL"), String.class);
	public static final PFUProperty LT = new PFUProperty(new TL1Position(1, "LT"), Integer.class);
	public static final PFUProperty UPT = new PFUProperty(new TL1Position(1, "UPT"), Integer.class);
	/**
	 * V48A, V48B and VREF are the only Float-typed entries in this class.
	 */
	public static final PFUProperty V48A = new PFUProperty(new TL1Position(1, "V48A"), Float.class);
	public static final PFUProperty V48B = new PFUProperty(new TL1Position(1, "V48B"), Float.class);
	public static final PFUProperty VREF = new PFUProperty(new TL1Position(1, "VREF"), Float.class);
	public static final PFUProperty T = new PFUProperty(new TL1Position(1, "T"), Integer.class);
	public static final PFUProperty FS = new PFUProperty(new TL1Position(1, "FS"), Integer.class);
	public static final PFUProperty FLT = new PFUProperty(new TL1Position(1, "FLT"), String.class);
	/**
	 * PFU_PORT locates its value by the all-numeric (0, 0) form of TL1Position instead of a
	 * keyword. It is the only entry typed as PFUPortAid.
	 */
	public static final PFUProperty PFU_PORT = new PFUProperty(new TL1Position(0, 0), PFUPortAid.class);
	/**
	 * FLT_PER_LINE is built from exactly the same arguments as FLT, yet it is a separate object,
	 * so code comparing properties by reference treats the two as different.
	 */
	public static final PFUProperty FLT_PER_LINE = new PFUProperty(new TL1Position(1, "FLT"), String.class);
	public static final PFUProperty LASTFLT_PER_LINE = new PFUProperty(new TL1Position(1, "LASTFLT"), String.class);
	/**
	 * LFTIME and LFDATE are typed String, so no time or date class is attached to them.
	 */
	public static final PFUProperty LFTIME_PER_LINE = new PFUProperty(new TL1Position(1, "LFTIME"), String.class);
	public static final PFUProperty LFDATE_PER_LINE = new PFUProperty(new TL1Position(1, "LFDATE"), String.class);
	
	/**
	 * Every constant in this class is created through this constructor.
	 */
	private PFUProperty(TL1Position rop, Class type)
	{
		super(rop, type);
	}

	private PFUProperty(TL1Position cop, TL1Position rop, Class type)
	{
		super(cop, rop, type);
	}
}
