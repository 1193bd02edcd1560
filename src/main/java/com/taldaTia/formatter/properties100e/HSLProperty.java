/*
 * Declares a closed set of typed property constants, each giving Property a response position,
 * usually a matching command position, and a value class such as Integer, LengthUnit, SpectralMode
 * or HSLCalibFlt. Settable entries put the same keyword at first argument 6 for the command and at
 * first argument 1 for the response. Read-only entries carry only the first-argument-1 keyword,
 * and a few use first argument 0 or integer second arguments. Three private constructors make
 * these constants the only instances; the four-argument one adds a quoted flag.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.HSLCalibFlt;
import com.taldaTia.mlenum.LengthUnit;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.SpectralMode;

public class HSLProperty extends Property {

	public final static HSLProperty BWTARGET =
					new HSLProperty(new TL1Position(6, "BWTARGET"), new TL1Position(1, "BWTARGET"), Integer.class);
	public final static HSLProperty LINESREQ =
					new HSLProperty(new TL1Position(6, "LINESREQ"), new TL1Position(1, "LINESREQ"), Integer.class);

	public final static HSLProperty LINESPROTREQ = new HSLProperty(new TL1Position(6, "LINESPROTREQ"),
					new TL1Position(1, "LINESPROTREQ"), Integer.class);

	public final static HSLProperty SNRMREQ =
					new HSLProperty(new TL1Position(6, "SNRMREQ"), new TL1Position(1, "SNRMREQ"), Integer.class);

	public final static HSLProperty EWL =
					new HSLProperty(new TL1Position(6, "EWL"), new TL1Position(1, "EWL"), Integer.class);

	/**
	 * EWLU pairs with EWL as its unit, typed LengthUnit, while EWL itself is an Integer.
	 */
	public final static HSLProperty EWLU =
					new HSLProperty(new TL1Position(6, "EWLU"), new TL1Position(1, "EWLU"), LengthUnit.class);

	public final static HSLProperty SMODE =
					new HSLProperty(new TL1Position(6, "SMODE"), new TL1Position(1, "SMODE"), SpectralMode.class);

	public final static HSLProperty FORCERATE =
					new HSLProperty(new TL1Position(6, "FORCERATE"), new TL1Position(1, "FORCERATE"), Integer.class);

	public final static HSLProperty CPECTC =
					new HSLProperty(new TL1Position(6, "CPECTC"), new TL1Position(1, "CPECTC"), BoolYN.class);

	/**
	 * LNKID is the only constant in this class built with the quoted flag, set to true.
	 */
	public final static HSLProperty LNKID =
					new HSLProperty(new TL1Position(6, "LNKID"), new TL1Position(1, "LNKID"), String.class, true);

	/**
	 * LASTCALIBFLT and CALIBCOUNT have no command position and appear only as response keywords.
	 */
	public final static HSLProperty LASTCALIBFLT =
					new HSLProperty(new TL1Position(1, "LASTCALIBFLT"), HSLCalibFlt.class);

	public final static HSLProperty CALIBCOUNT =
					new HSLProperty(new TL1Position(1, "CALIBCOUNT"), Integer.class);
	
	public final static HSLProperty AUTOCALIB =
					new HSLProperty(new TL1Position(6, "AUTOCALIB"), new TL1Position(1, "AUTOCALIB"), BoolYN.class);
	
	/**
	 * SITE is read and written under the keyword "MODE", not "SITE", and its value type is Site.
	 */
	public final static HSLProperty SITE = new HSLProperty(new TL1Position(6, "MODE"), new TL1Position(1, "MODE"), Site.class);
	
	public final static HSLProperty LOWBWTH =
					new HSLProperty(new TL1Position(6, "LOWBWTH"), new TL1Position(1, "LOWBWTH"), Integer.class);
	
	public final static HSLProperty SF = new HSLProperty(new TL1Position(6, "SF"), new TL1Position(1, "SF"), BoolYN.class);
	
	public final static HSLProperty ADAPTIVETB =
					new HSLProperty(new TL1Position(6, "ADAPTIVETB"), new TL1Position(1, "ADAPTIVETB"), BoolYN.class);
	
	public final static HSLProperty MINPBO = 
			new HSLProperty(new TL1Position(6, "MINPBO"), new TL1Position(1, "MINPBO"), Integer.class);
	
	/* Actual/current services parameters */
	public final static HSLProperty LINESQUAL = 
			new HSLProperty(new TL1Position(1, "LINESQUAL"), Integer.class);
	public final static HSLProperty LINESLOWRATE = 
			new HSLProperty(new TL1Position(1, "LINESLOWRATE"), Integer.class);
	public final static HSLProperty LINESPROTAV = 
			new HSLProperty(new TL1Position(1, "LINESPROTAV"), Integer.class);
	public final static HSLProperty LINESACT =
			new HSLProperty(new TL1Position(1, "LINESACT"), Integer.class);

	/**
	 * CALIBPROG, CALIBDATE and CALIBTIME are kept as Strings, so no date, time or progress parsing
	 * happens through these constants.
	 */
	public final static HSLProperty CALIBPROG =
								new HSLProperty(new TL1Position(1, "CALIBPROG"), String.class);
	
	public final static HSLProperty CALIBDATE =
					new HSLProperty(new TL1Position(1, "CALIBDATE"), String.class);
	public final static HSLProperty CALIBTIME =
					new HSLProperty(new TL1Position(1, "CALIBTIME"), String.class);
	public final static HSLProperty BWAV =
					new HSLProperty(new TL1Position(1, "BWAV"), Integer.class);
	public final static HSLProperty BWCONNS =
					new HSLProperty(new TL1Position(1, "BWCONNS"), Integer.class);
	public final static HSLProperty BWCALIB =
					new HSLProperty(new TL1Position(1, "BWCALIB"), Integer.class);
	public final static HSLProperty PEERREV =
					new HSLProperty(new TL1Position(1, "PEERREV"), String.class);

	// actual lines
	public final static HSLProperty LINES = new HSLProperty(new TL1Position(1, "LINES"), Integer.class);
	/**
	 * PEERSW, like PEERREV, is a response-only String.
	 */
	public final static HSLProperty PEERSW = new HSLProperty(new TL1Position(1, "PEERSW"), String.class);
	
	public final static HSLProperty ES = 
			new HSLProperty(new TL1Position(1, "ES"), Long.class);
	
	/**
	 * SES and UAS are response-only counters typed Long, unlike the Integer values above.
	 */
	public final static HSLProperty SES = 
			new HSLProperty(new TL1Position(1, "SES"), Long.class);
	
	public final static HSLProperty UAS = 
			new HSLProperty(new TL1Position(1, "UAS"), Long.class);
	
	/**
	 * MODES is the only constant here with an integer position at first argument 0.
	 * CUSTOM_SMODE_NAME below also uses first argument 0, but with the keyword "NAME".
	 */
	public final static HSLProperty MODES = new HSLProperty(new TL1Position(0, 0), String.class);
	
	// name of a custom spectral mode
	public final static HSLProperty CUSTOM_SMODE_NAME = new HSLProperty(new TL1Position(0, "NAME"), 
					String.class);
	
	/**
	 * Same positions and String type as EthPortProperty.REPT_SST, but it is a separate constant of
	 * a different class.
	 */
	public final static HSLProperty REPT_SST =	new HSLProperty(new TL1Position(2, 0),
			String.class);

	/**
	 * Forwards both positions and the type to Property without the quoted flag.
	 */
	private HSLProperty(final TL1Position commandPos, final TL1Position responsePos, final Class type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * Supplies only a response position, so constants built this way have no command position.
	 */
	private HSLProperty(final TL1Position responsePos, final Class type) {
		super(responsePos, type);
	}

	/**
	 * Only LNKID goes through this constructor, which passes the quoted flag on to Property.
	 */
	private HSLProperty(final TL1Position commandPos, final TL1Position responsePos, final Class type, final boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

}
