/*
 * Derives an HSL operational status from its '&'-separated secondary-state text: UP if an UP token
 * is found, else UPMGMT if that token is found, else DOWN.
 */
package com.taldaTia.metalight.logic;

import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.HSLSecondaryState;
import com.taldaTia.util.ParseUtil;

import java.util.StringTokenizer;

public class HSLOperationStatus extends StringEnumeration {
		public static final HSLOperationStatus UP = new HSLOperationStatus("UP");
		public static final HSLOperationStatus UPMGMT = new HSLOperationStatus("UPMGMT");
		public static final HSLOperationStatus DOWN = new HSLOperationStatus("DOWN");
		
				
		private HSLOperationStatus(String value) {
			super(value);
			}
		public static HSLOperationStatus valueOf(String s) {
			return StringEnumeration.getByValue(s, HSLOperationStatus.class);
			}
		
		/**
		 * Get a operational status attribute from the line
		 */
		public  static HSLOperationStatus getOperationalStatus(String value) {
			// Null or empty text gives null, while any non-empty text, even one yielding no
			// tokens, gives at least DOWN.
			if (value != null && value.length() != 0) {
				StringTokenizer t = new StringTokenizer(value, "&", false);
				String [] subvalues = new String[t.countTokens()];
				for (int i = 0; i < subvalues.length; i++)
					subvalues[i] = t.nextToken();
				// UP is searched first, so text with both UP and UPMGMT tokens reports UP.
				if (ParseUtil.findString(HSLSecondaryState.UP.toString(),subvalues, true) != -1)
					return UP;
				if (ParseUtil.findString(HSLSecondaryState.UPMGMT.toString(),subvalues, true) != -1)
						return UPMGMT;
				return DOWN;
			}
			else 
				return null;
	}
}
