package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.pcgui.AgentEntityStatus;

/**
 * Alarm severity codes, ranked by level from 0 to 4. Lookup uses the two-letter value.
 */
public class NotificationCode extends StringEnumeration implements Comparable{

	public static final NotificationCode CL = new NotificationCode(0,"CL",  "Cleared");
	public static final NotificationCode CR = new NotificationCode(4,"CR",  "Critical");
	/**
	 * The field is named MG, but its value is "MJ", so valueOf("MJ") returns it and valueOf("MG")
	 * does not.
	 */
	public static final NotificationCode MG = new NotificationCode(3,"MJ",  "Major");
	public static final NotificationCode MN = new NotificationCode(2,"MN",  "Minor");
	public static final NotificationCode NA = new NotificationCode(1,"NA",  "Not alarm");
	public static final NotificationCode NR = new NotificationCode(0,"NR",  "Not reported");
	/**
	 * Shares level 1 and the description with NA, so the two compare as equal in rank while being
	 * different items.
	 */
	public static final NotificationCode SC = new NotificationCode(1,"SC",  "Not alarm");

	/**
	 * Level 0 is shared with CL and NR.
	 */
	public static final NotificationCode TC = new NotificationCode(0,"TC","Transient Condition");
	private int level;

	private NotificationCode(int level,String value, String desc) {
		super(value, desc);
		this.level = level;
	}

	public static NotificationCode valueOf(String s){
		return getByValue(s,NotificationCode.class);
	}

	/**
	* Compares this object to <i>otherCode</i>.
	*
	* @param otherCode a NotificationCode object
	* @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than <i>otherCode</i>.
	*/
	public int compare(NotificationCode otherCode) {
		// The level difference. Levels stay within 0 to 4, so the subtraction cannot overflow.
		return level-otherCode.level;
	}
	
	/**
	 * Comparable implementation, ordering by level. A null argument counts as smaller.
	 * @param o
	 * @return the difference of the levels
	 */
	public int compareTo(Object o){
		// Non-NotificationCode arguments are rejected rather than compared by string. Two distinct
		// codes with equal levels return 0.
		if (o==null) return 1;
		else if (!(o instanceof NotificationCode)) throw new IllegalArgumentException();
		return level-((NotificationCode)o).level;
	}


	/**
	 * Maps only the four alarmed or non-alarmed statuses. Every other status yields null, so
	 * callers must handle null. A null argument throws NullPointerException.
	 */
	public static NotificationCode fromAgentEntityStatus(AgentEntityStatus s){
		if (s.equals(AgentEntityStatus.Critical)){
			return CR;
		}
		if (s.equals(AgentEntityStatus.Major)){
			return MG;
		}
		if (s.equals(AgentEntityStatus.Minor)){	
			return MN;
		}
		if (s.equals(AgentEntityStatus.NonAlarmed)){	
			return NA;
		}
		return null;
	}

}
