/*
 * Defines a fixed set of EQPT property constants, each pairing TL1Position values with the Java
 * type its value takes, such as CardType, MACAddress, Aid, SwitchType or plain String. The
 * constructors are private, so outside code can only use the constants declared here, and each
 * constant hands its positions and type to the Property superclass. Most constants carry only a
 * response position. CTYPE carries both a command and a response position, and PROT_SW_MODE
 * carries a command position with null for the response.
 */
package com.taldaTia.formatter.properties210;

import com.actelis.formatter.TL1Position;
import com.actelis.util.MACAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.ProtSwitchMode;
import com.taldaTia.mlenum.SwitchType;

/** A class representing all the properties of the EQPT entity
 * 
 *
 */
public class EQPTProperty extends Property {
	/**
	 * Passes just a response position, so the constant is built through the Property constructor
	 * that takes no command position.
	 */
	private EQPTProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}

	private EQPTProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	public static final EQPTProperty CTYPE = new EQPTProperty(new TL1Position(6,"CTYPE"), new TL1Position(1,"CTYPE"), CardType.class);
	public static final EQPTProperty DESCRIPTION = new EQPTProperty(new TL1Position(1,1), String.class);
	public static final EQPTProperty PN = new EQPTProperty(new TL1Position(1,"PN"), String.class);
	public static final EQPTProperty HWVER = new EQPTProperty(new TL1Position(1,"HWVER"), String.class);
	public static final EQPTProperty SN = new EQPTProperty(new TL1Position(1,"SN"), String.class);
	public static final EQPTProperty CLEI = new EQPTProperty(new TL1Position(1,"CLEI"), String.class);
	public static final EQPTProperty MAC = new EQPTProperty(new TL1Position(1,"MAC"), MACAddress.class);
	public static final EQPTProperty MDATE = new EQPTProperty(new TL1Position(1,"MDATE"), String.class);
	public static final EQPTProperty CDATE = new EQPTProperty(new TL1Position(1,"CDATE"), String.class);
	public static final EQPTProperty SWVER = new EQPTProperty(new TL1Position(1,"SWVER"), String.class);
	public static final EQPTProperty BOOTVER = new EQPTProperty(new TL1Position(1,"BOOTVER"), String.class);
	/**
	 * REPT_SST and REPT_SW_MODE use the same position (1,0) but read it as different types, String
	 * and SwitchType.
	 */
	public static final EQPTProperty REPT_SST = new EQPTProperty(new TL1Position(1,0), String.class);
	public static final EQPTProperty REPT_ACT_EQPT = new EQPTProperty(new TL1Position(0,0), Aid.class);
	public static final EQPTProperty REPT_STBY_EQPT = new EQPTProperty(new TL1Position(0,1), Aid.class);
	public static final EQPTProperty REPT_SW_DESC = new EQPTProperty(new TL1Position(2,0), String.class);
	public static final EQPTProperty REPT_SW_MODE = new EQPTProperty(new TL1Position(1,0), SwitchType.class);
	public static final EQPTProperty PROT_SW_MODE = new EQPTProperty(new TL1Position(5,0), null ,  ProtSwitchMode.class);
}
