/*
 * Declares environmental-alarm property descriptors. Three of them carry matching command and
 * response indices 0 to 2, and three REPT_ ones have response positions only.
 */
package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.formatter.Property;

public class EnvAlarmProperty extends Property {
	
	public static final EnvAlarmProperty NOTIFICATION_CODE = new EnvAlarmProperty(new TL1Position(5, 0), new TL1Position(1, 0), NotificationCode.class);
	public static final EnvAlarmProperty ALM_TYPE = new EnvAlarmProperty(new TL1Position(5, 1), new TL1Position(1, 1), String.class);
	/**
	 * DESCRIPTION is the only constant here built with the quotes flag set to true.
	 */
	public static final EnvAlarmProperty DESCRIPTION = new EnvAlarmProperty(new TL1Position(5, 2), new TL1Position(1, 2),String.class, true);
	
	/**
	 * REPT_DATE uses the same response position (1, 2) as DESCRIPTION. The REPT_ group reads
	 * indices 2, 3 and 4.
	 */
	public static final EnvAlarmProperty REPT_DATE = new EnvAlarmProperty(new TL1Position(1, 2), String.class);
	public static final EnvAlarmProperty REPT_TIME = new EnvAlarmProperty(new TL1Position(1, 3), String.class);
	
	public static final EnvAlarmProperty REPT_DESCRIPTION = new EnvAlarmProperty(new TL1Position(1, 4), String.class);

	private EnvAlarmProperty(TL1Position cmdPos, TL1Position respPos, Class propType, boolean hasQuotes) {
		super(cmdPos, respPos, propType, hasQuotes);
	}

	private EnvAlarmProperty(TL1Position cmdPos, TL1Position respPos, Class propType) {
		super(cmdPos, respPos, propType);
	}

	private EnvAlarmProperty(TL1Position respPos, Class propType) {
		super(respPos, propType);
	}

}
