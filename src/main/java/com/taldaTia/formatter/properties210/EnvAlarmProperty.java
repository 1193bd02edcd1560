/*
 * Declares the fixed Property constants for environmental alarms, each giving Property its
 * positions and value type. NOTIFICATION_CODE, ALM_TYPE and DESCRIPTION have command positions at
 * indexes 0 to 2 under 5, with matching response positions under 1. The REPT_ constants have only
 * a response position.
 */
package com.taldaTia.formatter.properties210;

import com.actelis.formatter.TL1Position;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.EnvAlmType;

/**
 * Create Environmental Alarm Properties
 *
 */
public class EnvAlarmProperty extends Property {
	private EnvAlarmProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	private EnvAlarmProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}

	public static final EnvAlarmProperty NOTIFICATION_CODE = new EnvAlarmProperty(new TL1Position(5,0), new TL1Position(1,0), NotificationCode.class);
	public static final EnvAlarmProperty ALM_TYPE = new EnvAlarmProperty(new TL1Position(5,1), new TL1Position(1,1), EnvAlmType.class);
	public static final EnvAlarmProperty DESCRIPTION = new EnvAlarmProperty(new TL1Position(5,2), new TL1Position(1,2), String.class);
	/**
	 * REPT_DATE uses response position (1,2), the same one DESCRIPTION uses for its response.
	 */
	public static final EnvAlarmProperty REPT_DATE = new EnvAlarmProperty(new TL1Position(1,2), String.class);
	public static final EnvAlarmProperty REPT_TIME = new EnvAlarmProperty(new TL1Position(1,3), String.class);
	public static final EnvAlarmProperty REPT_DESCRIPTION = new EnvAlarmProperty(new TL1Position(1,4), String.class);
}
