/*
 * Declares only two private constructors and no constants, so no instances of this class exist or
 * can be created outside it.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;

public class LAGProperty extends Property {

	private LAGProperty(final TL1Position commandPos, final TL1Position responsePos, final Class type) {
		super(commandPos, responsePos, type);
	}

	private LAGProperty(final TL1Position responsePos, final Class type) {
		super(responsePos, type);
	}
}
