/*
 * Declares the fixed MLP Property constants, passing each one's positions and value type to
 * Property. CKTID is the only constant with a command position and the only one with the quoted
 * flag set. Every other constant has only a response position under a keyword.
 */
package com.taldaTia.formatter.properties210;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.Modulation;
import com.taldaTia.mlenum.Qual;

/** A class that implements all the custom properties of the MLP entity
 * 
 *
 */
public class MLPProperty extends Property {
	/**
	 * Forwards the quoted flag to Property; CKTID passes true.
	 */
	private MLPProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private MLPProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	private MLPProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}

	public static final MLPProperty CKTID = new MLPProperty(new TL1Position(6,"CKTID"), new TL1Position(1,"CKTID"), String.class, true);
	/**
	 * CALIBRATE and INITCALIBRATE use separate keywords, each with only a response position and an
	 * Integer type.
	 */
	public static final MLPProperty CALIBRATE = new MLPProperty(new TL1Position(1,"CALIBRATE"), Integer.class);
	public static final MLPProperty INITCALIBRATE = new MLPProperty(new TL1Position(1,"INITCALIBRATE"), Integer.class);
	public static final MLPProperty CURRATE = new MLPProperty(new TL1Position(1,"CURRATE"), Integer.class);
	public static final MLPProperty QUAL = new MLPProperty(new TL1Position(1,"QUAL"), Qual.class);
	public static final MLPProperty PEERMLP = new MLPProperty(new TL1Position(1,"PEERMLP"), MLPAid.class);
	public static final MLPProperty SNRM = new MLPProperty(new TL1Position(1,"SNRM"), Integer.class);
	public static final MLPProperty PEERSNRM = new MLPProperty(new TL1Position(1,"PEERSNRM"), Integer.class);
	/**
	 * MODULATION is read from keyword MOD, which differs from the constant's name.
	 */
	public static final MLPProperty MODULATION = new MLPProperty(new TL1Position(1,"MOD"), Modulation.class);
	public static final MLPProperty EXCTMLPS = new MLPProperty(new TL1Position(1,"EXCTMLPS"), String.class);
	
}
