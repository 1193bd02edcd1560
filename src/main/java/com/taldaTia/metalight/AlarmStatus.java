package com.taldaTia.metalight;

import com.taldaTia.mlenum.NotificationCode;
import com.actelis.mlenum.ObjectEnumerationType;

public class AlarmStatus extends ObjectEnumerationType {

		public static final AlarmStatus CRITICAL = new AlarmStatus("CRITICAL","There at least one CRITICAL alarm");
		public static final AlarmStatus MAJOR = new AlarmStatus("MAJOR","There at least one MAJOR alarm");
		public static final AlarmStatus MINOR = new AlarmStatus("MINOR","There at least one MINOR alarm");
		public static final AlarmStatus NONE = new AlarmStatus("NONE","There are no alarms");
		
		public AlarmStatus(String val, String desc) {
			super(val,desc);
		}
		
		public static AlarmStatus valueOf(String s) {
			return getByValue(s,AlarmStatus.class);
		}
		
		/**
		 * Returns the proper alarm status for the given alarm condition.
		 * @param cond the alarm condition, may be null
		 * @return the status (or NONE if it is null)
		 */
		public static AlarmStatus getByAlarm(AlarmCondition cond) {
			// Any notification code other than CR, MG or MN, such as CL or NA, maps to NONE, the
			// same result as having no alarm at all.
			if (cond == null) return NONE;
			if (cond.getNotificationCode() == NotificationCode.CR) return CRITICAL;
			if (cond.getNotificationCode() == NotificationCode.MG) return MAJOR;
			if (cond.getNotificationCode() == NotificationCode.MN) return MINOR;

			return NONE;
		}

}
