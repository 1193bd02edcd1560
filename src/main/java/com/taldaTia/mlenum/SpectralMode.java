/*
 * Spectral modes named by strings that are compared case-insensitively, plus twenty per-instance
 * slots that can each hold another SpectralMode. Unlike the other enumerations here, the
 * constructors are public and the constants are not final, so new values can be created and the
 * shared ones reassigned. equals accepts either another SpectralMode or a raw String, and both
 * paths end in equalsIgnoreCase on the stored values. getModeTBD and setModeTBD address the slots
 * by index 1 to 20, the count that getFutureSmodesCount reports.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.ObjectEnumerationType;
import com.actelis.mlenum.StringEnumeration;

public class SpectralMode extends StringEnumeration {

	public static SpectralMode NA1 = new SpectralMode("NA1");

	public static SpectralMode NA2 = new SpectralMode("NA2");

	public static SpectralMode EU1 = new SpectralMode("EU1");

	public static SpectralMode EU2 = new SpectralMode("EU2");

	public static SpectralMode EU3 = new SpectralMode("EU3");

	public static SpectralMode EU4 = new SpectralMode("EU4");

	/**
	 * The name ANFP holds the string "EU5", so lookups and equality tests use "EU5", not "ANFP".
	 */
	public static SpectralMode ANFP = new SpectralMode("EU5");

	public static SpectralMode EU6 = new SpectralMode("EU6");

	public static SpectralMode EU8 = new SpectralMode("EU8");
	
	public static SpectralMode AP1 = new SpectralMode("AP1");
	
	public static SpectralMode CUSTOM = new SpectralMode("CUSTOM");
	
	public static SpectralMode EU7 = new SpectralMode("EU7");


	// Slots for future spectral modes
	private SpectralMode TBD1;

	private SpectralMode TBD2;

	private SpectralMode TBD3;

	private SpectralMode TBD4;

	private SpectralMode TBD5;

	private SpectralMode TBD6;

	private SpectralMode TBD7;

	private SpectralMode TBD8;

	private SpectralMode TBD9;

	private SpectralMode TBD10;

	private SpectralMode TBD11;

	private SpectralMode TBD12;

	private SpectralMode TBD13;

	private SpectralMode TBD14;

	private SpectralMode TBD15;

	private SpectralMode TBD16;

	private SpectralMode TBD17;

	private SpectralMode TBD18;

	private SpectralMode TBD19;

	private SpectralMode TBD20;

	public SpectralMode(String value) {
		super(value);
	}

	/**
	 * Passes an empty description and forwards localString as a third argument to the superclass.
	 */
	public SpectralMode(String value, String localString) {
		super(value, "", localString);
	}

	public static SpectralMode valueOf(String s) {
		return getByValue(s, SpectralMode.class);
	}

	public static ObjectEnumerationType getDefaultValue() {
		// Looks the default up by its string "NA1" rather than returning the field NA1 directly.
		return valueOf("NA1");
	}

	/**
	 * Fixed at 20, the same as the number of slot indexes that getModeTBD and setModeTBD accept.
	 */
	public static int getFutureSmodesCount() {
		return 20;
	}

	@Override
	public boolean equals(Object object) {
		// A null argument is unequal before any cast is tried.
		if (object == null)
			return false;
		// A String is compared by value through equals(String), so a mode whose value is "EU1"
		// equals "eu1".
		if (object instanceof String) {

			return equals((String) object);
		}
		if (!(object instanceof SpectralMode))
			return false;
		SpectralMode toCompare = (SpectralMode) object;
		// if objects are the same, don't bother
		if (this == toCompare)
			return true;
		// Case is ignored, so modes built from "eu2" and "EU2" are equal even though they are
		// different objects.
		return ((String) getValue()).equalsIgnoreCase((String) toCompare.getValue());
	}

	public boolean equals(String value) {

		// A null argument yields false, because equalsIgnoreCase returns false for null.
		return ((String) getValue()).equalsIgnoreCase(value);
	}

	/**
	 * Returns the slot for an index from 1 to 20 on this instance; any other index, or a slot
	 * never set, gives null. For example, after setModeTBD(3, m), getModeTBD(3) returns m.
	 */
	public SpectralMode getModeTBD(int index) {
		SpectralMode retValue = null;
		switch (index) {
		case 1:
			retValue = TBD1;
			break;
		case 2:
			retValue = TBD2;
			break;
		case 3:
			retValue = TBD3;
			break;
		case 4:
			retValue = TBD4;
			break;
		case 5:
			retValue = TBD5;
			break;
		case 6:
			retValue = TBD6;
			break;
		case 7:
			retValue = TBD7;
			break;
		case 8:
			retValue = TBD8;
			break;
		case 9:
			retValue = TBD9;
			break;
		case 10:
			retValue = TBD10;
			break;
		case 11:
			retValue = TBD11;
			break;
		case 12:
			retValue = TBD12;
			break;
		case 13:
			retValue = TBD13;
			break;
		case 14:
			retValue = TBD14;
			break;
		case 15:
			retValue = TBD15;
			break;
		case 16:
			retValue = TBD16;
			break;
		case 17:
			retValue = TBD17;
			break;
		case 18:
			retValue = TBD18;
			break;
		case 19:
			retValue = TBD19;
			break;
		case 20:
			retValue = TBD20;
			break;
		}

		return retValue;
	}

	/**
	 * Stores modeTBD in slot index 1 to 20 of this instance only; an index outside that range does
	 * nothing, and passing null clears the slot.
	 */
	public void setModeTBD(int index, SpectralMode modeTBD) {
		switch (index) {
		case 1:
			TBD1 = modeTBD;
			break;
		case 2:
			TBD2 = modeTBD;
			break;
		case 3:
			TBD3 = modeTBD;
			break;
		case 4:
			TBD4 = modeTBD;
			break;
		case 5:
			TBD5 = modeTBD;
			break;
		case 6:
			TBD6 = modeTBD;
			break;
		case 7:
			TBD7 = modeTBD;
			break;
		case 8:
			TBD8 = modeTBD;
			break;
		case 9:
			TBD9 = modeTBD;
			break;
		case 10:
			TBD10 = modeTBD;
			break;
		case 11:
			TBD11 = modeTBD;
			break;
		case 12:
			TBD12 = modeTBD;
			break;
		case 13:
			TBD13 = modeTBD;
			break;
		case 14:
			TBD14 = modeTBD;
			break;
		case 15:
			TBD15 = modeTBD;
			break;
		case 16:
			TBD16 = modeTBD;
			break;
		case 17:
			TBD17 = modeTBD;
			break;
		case 18:
			TBD18 = modeTBD;
			break;
		case 19:
			TBD19 = modeTBD;
			break;
		case 20:
			TBD20 = modeTBD;
			break;
		}

	}

}
