/*
 * Declares the fixed PM Property constants, each giving Property its positions and value type.
 * Command positions use an index under 5 and response positions an index under 1, except
 * PM_START_TIME, whose response position is (0,0). The constants form three groups:
 * monitored-value fields from MONTYPE to PM_START_TIME, mode fields from MODE_LOCN to MODE_LIST,
 * and PM_STATE.
 */
package com.taldaTia.formatter.properties210;

import com.actelis.formatter.TL1Position;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.actelis.mlenum.ModeType;
import com.actelis.mlenum.PMState;
import com.taldaTia.mlenum.PMValidity;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.MonType;

public class PMProperty extends Property{
	private PMProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	private PMProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}

	/**
	 * From LOCATION to MONTIME, each response index is one more than the command index, because
	 * PMVALID fills response index 2 with no command position.
	 */
	public static final PMProperty MONTYPE = new PMProperty(new TL1Position(5,0), new TL1Position(1,0), MonType.class);
	/**
	 * MONLEVEL and MONVAL share command position (5,1). MONLEVEL has no response position and a
	 * String type, while MONVAL has both positions and an Integer type.
	 */
	public static final PMProperty MONLEVEL = new PMProperty(new TL1Position(5,1), null, String.class);
	public static final PMProperty MONVAL = new PMProperty(new TL1Position(5,1), new TL1Position(1,1), Integer.class);
	public static final PMProperty PMVALID = new PMProperty(null,new TL1Position(1,2), PMValidity.class);
	public static final PMProperty LOCATION = new PMProperty(new TL1Position(5,2), new TL1Position(1,3), Location.class);
	public static final PMProperty DIRECTION = new PMProperty(new TL1Position(5,3), new TL1Position(1,4), Direction.class);
	public static final PMProperty TMPER = new PMProperty(new TL1Position(5,4), new TL1Position(1,5), TimePer.class);
	public static final PMProperty MONDATE = new PMProperty(new TL1Position(5,5), new TL1Position(1,6), String.class);
	public static final PMProperty MONTIME = new PMProperty(new TL1Position(5,6), new TL1Position(1,7), String.class);
	public static final PMProperty PM_START_TIME = new PMProperty(new TL1Position(5,0), new TL1Position(0,0), Integer.class);
	
	public static final PMProperty MODE_LOCN = new PMProperty(new TL1Position(5,0), new TL1Position(1,0), Location.class);
	public static final PMProperty MODE_TYPE = new PMProperty(new TL1Position(5,1), null, ModeType.class);
	public static final PMProperty MODE_LIST = new PMProperty(null, new TL1Position(1,1), String.class);
	
	public static final PMProperty PM_STATE = new PMProperty(new TL1Position(5,2), null, PMState.class);
}
