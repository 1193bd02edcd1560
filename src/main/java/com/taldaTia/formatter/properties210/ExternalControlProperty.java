/*
 * Declares the fixed Property constants for external controls. CONT_TYPE and CONT_DUR each pair a
 * command and a response position with their enum type. CONT_STATE has only a response position,
 * (1,2), which follows the other two at (1,0) and (1,1).
 */
package com.taldaTia.formatter.properties210;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.ContDuration;
import com.taldaTia.mlenum.ContState;
import com.taldaTia.mlenum.ContType;

public class ExternalControlProperty extends Property {
	private ExternalControlProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	private ExternalControlProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}

	public static final ExternalControlProperty CONT_TYPE = new ExternalControlProperty(new TL1Position(5,0), new TL1Position(1,0), ContType.class);
	public static final ExternalControlProperty CONT_DUR = new ExternalControlProperty(new TL1Position(5,1), new TL1Position(1,1), ContDuration.class);
	public static final ExternalControlProperty CONT_STATE = new ExternalControlProperty(new TL1Position(1,2), ContState.class);
}
