/*
 * Declares the card and equipment property descriptors as constants. CTYPE has both a command and
 * a response position and is typed with CardType. Every other constant has a response position
 * only, mostly String-typed and keyed by name under response position 1.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.actelis.util.MACAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.CardType;

public class EQPTProperty extends Property {

	public static final EQPTProperty CTYPE = new EQPTProperty(new TL1Position(6, "CTYPE"), new TL1Position(1, "CTYPE"),CardType.class);
	/**
	 * DESCRIPTION is found by index 1, not by a name key like the fields after it.
	 */
	public static final EQPTProperty DESCRIPTION = new EQPTProperty(new TL1Position(1,1), String.class);
	public static final EQPTProperty PN = new EQPTProperty(new TL1Position(1,"PN"), String.class);
	public static final EQPTProperty HWVER = new EQPTProperty(new TL1Position(1,"HWVER"), String.class);
	public static final EQPTProperty SN = new EQPTProperty(new TL1Position(1,"SN"), String.class);
	public static final EQPTProperty CLEI = new EQPTProperty(new TL1Position(1,"CLEI"), String.class);
	/**
	 * MAC is the one field here parsed as a MACAddress rather than a String.
	 */
	public static final EQPTProperty MAC = new EQPTProperty(new TL1Position(1,"MAC"), MACAddress.class);
	public static final EQPTProperty MDATE = new EQPTProperty(new TL1Position(1,"MDATE"), String.class);
	public static final EQPTProperty CDATE = new EQPTProperty(new TL1Position(1,"CDATE"), String.class);
	public static final EQPTProperty SWVER = new EQPTProperty(new TL1Position(1,"SWVER"), String.class);
	public static final EQPTProperty BOOTVER = new EQPTProperty(new TL1Position(1,"BOOTVER"), String.class);
	public static final EQPTProperty VENDOR = new EQPTProperty(new TL1Position(1,"VENDOR"), String.class);
	public static final EQPTProperty MPN = new EQPTProperty(new TL1Position(1,"MPN"), String.class);
	
	/**
	 * REPT_SST reads index 0 of response position 1 and has no command position.
	 */
	public static final EQPTProperty REPT_SST = new EQPTProperty(new TL1Position(1,0), String.class);

	private EQPTProperty(TL1Position respPos, Class propType) {
		super(respPos, propType);
	}

	private EQPTProperty(TL1Position cmdPos, TL1Position respPos, Class propType) {
		super(cmdPos, respPos, propType);
	}
}
