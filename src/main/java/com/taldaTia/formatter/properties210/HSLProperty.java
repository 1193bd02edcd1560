/*
 * Lists the fixed set of HSL Property constants, each passing TL1Position values and a value type,
 * such as Integer, BoolYN or one of the HSL enums, to Property. The constants fall into three
 * groups. INIT_ constants have only a command position, INTERL and SEALCUR have a command and a
 * response position under the same keyword, and the rest have only a response position. Each INIT_
 * constant has a response-only twin declared below with the same keyword and type, so
 * INIT_BWTARGET and BWTARGET both use keyword BWTARGET with Integer.
 */
package com.taldaTia.formatter.properties210;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.IntrlvrAct;
import com.taldaTia.mlenum.LengthUnit;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.SpectralMode;

/** A class that implements all the custom properties of the HSL entity
 * 
 *
 */
public class HSLProperty extends Property {
	/**
	 * Used where a property has both positions, or with null for the response position as in the
	 * INIT_ constants.
	 */
	private HSLProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * Passes only a response position; used by the response-only keyword constants and by
	 * REPT_SST.
	 */
	private HSLProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}

	/**
	 * Each INIT_ constant passes null for the response position, so it carries only its keyword
	 * command position under 6.
	 */
	public static final HSLProperty INIT_BWTARGET = new HSLProperty(new TL1Position(6,"BWTARGET"), null, Integer.class);
	public static final HSLProperty INIT_LINESREQ = new HSLProperty(new TL1Position(6,"LINESREQ"), null, Integer.class);
	public static final HSLProperty INIT_LINESPROTREQ = new HSLProperty(new TL1Position(6,"LINESPROTREQ"), null, Integer.class);
	public static final HSLProperty INIT_BWPROTREQ = new HSLProperty(new TL1Position(6,"BWPROTREQ"), null, Integer.class);
	public static final HSLProperty INIT_SNRMREQ = new HSLProperty(new TL1Position(6,"SNRMREQ"), null, Integer.class);
	public static final HSLProperty INIT_FIXRATE = new HSLProperty(new TL1Position(6,"FIXRATE"), null, BoolYN.class);
	public static final HSLProperty INIT_MLPRATE = new HSLProperty(new TL1Position(6,"MLPRATE"), null, MaxRate.class);
	public static final HSLProperty INIT_SMODE = new HSLProperty(new TL1Position(6,"SMODE"), null, SpectralMode.class);
	public static final HSLProperty INIT_EWL = new HSLProperty(new TL1Position(6,"EWL"), null, Integer.class);
	public static final HSLProperty INIT_EWLU = new HSLProperty(new TL1Position(6,"EWLU"), null, LengthUnit.class);
	public static final HSLProperty INIT_FORCERATE = new HSLProperty(new TL1Position(6,"FORCERATE"), null, Integer.class);

	/**
	 * INTERL is built from keyword INTLVR, not from its own name, in both its command and response
	 * positions. INTERL and SEALCUR are the only constants in this class with both positions
	 * non-null.
	 */
	public static final HSLProperty INTERL = new HSLProperty(new TL1Position(6,"INTLVR"), new TL1Position(1,"INTLVR"), IntrlvrAct.class);
	public static final HSLProperty SEALCUR = new HSLProperty(new TL1Position(6,"SEALCUR"), new TL1Position(1,"SEALCUR"), BoolYN.class);
	public static final HSLProperty BWTARGET = new HSLProperty(new TL1Position(1,"BWTARGET"), Integer.class);
	public static final HSLProperty LINESREQ = new HSLProperty(new TL1Position(1,"LINESREQ"), Integer.class);
	public static final HSLProperty LINESPROTREQ = new HSLProperty(new TL1Position(1,"LINESPROTREQ"), Integer.class);
	public static final HSLProperty BWPROTREQ = new HSLProperty(new TL1Position(1,"BWPROTREQ"), Integer.class);
	public static final HSLProperty SNRMREQ = new HSLProperty(new TL1Position(1,"SNRMREQ"), Integer.class);
	public static final HSLProperty FIXRATE = new HSLProperty(new TL1Position(1,"FIXRATE"), BoolYN.class);
	public static final HSLProperty MLPRATE = new HSLProperty(new TL1Position(1,"MLPRATE"), MaxRate.class);
	public static final HSLProperty SMODE = new HSLProperty(new TL1Position(1,"SMODE"), SpectralMode.class);
	public static final HSLProperty EWL = new HSLProperty(new TL1Position(1,"EWL"), Integer.class);
	public static final HSLProperty EWLU = new HSLProperty(new TL1Position(1,"EWLU"), LengthUnit.class);
	public static final HSLProperty FORCERATE = new HSLProperty(new TL1Position(1,"FORCERATE"), Integer.class);
	/**
	 * BWCALIB through PEERREV have no command-side counterpart in this class and are given only a
	 * response position.
	 */
	public static final HSLProperty BWCALIB = new HSLProperty(new TL1Position(1,"BWCALIB"), Integer.class);
	public static final HSLProperty LINESQUAL = new HSLProperty(new TL1Position(1,"LINESQUAL"), Integer.class);
	public static final HSLProperty LINESLOWRATE = new HSLProperty(new TL1Position(1,"LINESLOWRATE"), Integer.class);
	public static final HSLProperty LINESPROTAV = new HSLProperty(new TL1Position(1,"LINESPROTAV"), Integer.class);
	public static final HSLProperty LINESACT = new HSLProperty(new TL1Position(1,"LINESACT"), Integer.class);
	/**
	 * CALIBPROG, CALIBDATE and CALIBTIME are held as String rather than as a number or date type.
	 */
	public static final HSLProperty CALIBPROG = new HSLProperty(new TL1Position(1,"CALIBPROG"), String.class);
	public static final HSLProperty CALIBDATE = new HSLProperty(new TL1Position(1,"CALIBDATE"), String.class);
	public static final HSLProperty CALIBTIME = new HSLProperty(new TL1Position(1,"CALIBTIME"), String.class);
	public static final HSLProperty BWAV = new HSLProperty(new TL1Position(1,"BWAV"), Integer.class);
	public static final HSLProperty BWCONNS = new HSLProperty(new TL1Position(1,"BWCONNS"), Integer.class);
	public static final HSLProperty BWPROTAV = new HSLProperty(new TL1Position(1,"BWPROTAV"), Integer.class);
	public static final HSLProperty PEERREV = new HSLProperty(new TL1Position(1,"PEERREV"), String.class);
	/**
	 * REPT_SST uses an index position, (2,0), unlike the keyword positions of every other constant
	 * here.
	 */
	public static final HSLProperty REPT_SST = new HSLProperty(new TL1Position(2,0), String.class);
}
