/*
 * Declares connection property descriptors. Only BWREQ has both a command and a response position.
 * The others carry a response position alone, typed as Integer or String.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;

public class ConnectionProperty extends Property {

	public static final ConnectionProperty BWREQ = new ConnectionProperty(new TL1Position(6,"BWREQ"), new TL1Position(1,"BWREQ"), Integer.class);
	public static final ConnectionProperty BWAV = new ConnectionProperty(new TL1Position(1,"BWAV"), Integer.class);
	public static final ConnectionProperty STATUS = new ConnectionProperty(new TL1Position(2, 0),String.class);
	
	/**
	 * This REPT_ pair reads response position 1 by index (1 and 0). BWAV above reads it by name.
	 */
	public static final ConnectionProperty REPT_BWAV = new ConnectionProperty(new TL1Position(1,1), Integer.class);
	public static final ConnectionProperty REPT_STATUS = new ConnectionProperty(new TL1Position(1,0), String.class);

	private ConnectionProperty(TL1Position cmdPos, TL1Position respPos, Class propType) {
		super(cmdPos, respPos, propType);
	}

	private ConnectionProperty(TL1Position respPos, Class propType) {
		super(respPos, propType);
	}


}
