/*
 * Derives an HSL's calibration mode from its secondary-state text, which is split on '&' into
 * tokens that are searched for specific state names in priority order.
 */
package com.taldaTia.metalight.logic;

import com.actelis.metalight.IHSL;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.mlenum.HSLSecondaryState;
import com.taldaTia.util.ParseUtil;

import java.util.StringTokenizer;

/**
 * Calibration mode of an HSL, derived from its secondary state.
 */
public class HSLCalibMode extends StringEnumeration {
	public static final HSLCalibMode NOTCALIB = new HSLCalibMode("NOTCALIB");
	public static final HSLCalibMode FIXRATE = new HSLCalibMode("FIXRATE");
	public static final HSLCalibMode CALIBRATED = new HSLCalibMode("CALIBRATED");
	public static final HSLCalibMode CALIBPEND = new HSLCalibMode("CALIBPEND");
	public static final HSLCalibMode CALIBRATING = new HSLCalibMode("CALIBRATING");
	public static final HSLCalibMode FORCERATE = new HSLCalibMode("FORCERATE");
		
	private HSLCalibMode(String value) {
		super(value);
		}
	public static HSLCalibMode valueOf(String s) {
		return StringEnumeration.getByValue(s, HSLCalibMode.class);
		}
	
	/**
	 * Get a coherent calibmode attribute from the line
	 */
	public static HSLCalibMode getCalibMode(IHSL hsl) {
		String value = hsl.getSST();
		// Null or empty state gives null; a value made only of '&' characters yields no tokens and
		// so ends at CALIBRATED or FORCERATE.
		if (value != null && value.length() != 0) {
			// The array is sized by countTokens, so the loop fills it exactly; empty pieces
			// between adjacent '&' are not returned as tokens.
			StringTokenizer t = new StringTokenizer(value, "&", false);
			String [] subvalues = new String[t.countTokens()];
			for (int i = 0; i < subvalues.length; i++)
				subvalues[i] = t.nextToken();
			// Precedence is CALIBPEND, then DIAG, then CALIB, then FIXRATE; for example, tokens
			// CALIB and DIAG together give NOTCALIB.
			if (ParseUtil.findString(HSLSecondaryState.CALIBPEND.toString(),subvalues, true) != -1)
				return HSLCalibMode.CALIBPEND;
			if (ParseUtil.findString(HSLSecondaryState.DIAG.toString(),subvalues, true) != -1)
				return HSLCalibMode.NOTCALIB;
			if (ParseUtil.findString(HSLSecondaryState.CALIB.toString(),subvalues, true) != -1)
				return HSLCalibMode.CALIBRATING;
			if (ParseUtil.findString(HSLSecondaryState.FIXRATE.toString(),subvalues, true) != -1)
				return HSLCalibMode.FIXRATE;
			// With none of those tokens, a COHSL line with a force rate set reports FORCERATE, and
			// every other line is CALIBRATED.
			if (hsl instanceof COHSL && ((COHSL) hsl).getForceRate()!=null) {
				return FORCERATE;
			}
				
			return HSLCalibMode.CALIBRATED;
		}
		return null;
		
	}
}
