/*
 * Turns displayed, localized connection-status text back into a ConnStatus by checking whether the
 * text contains the localized string of each ConnStatusLogic constant, in priority order.
 */
package com.taldaTia.metalight.logic;

import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.pcgui.GlobalResources;

/**
 * This enumeration class maps a localized connection status text
 * to a connection status.
 */
public class ConnStatusLogic extends StringEnumeration {
    /**
     * Numeric rank from 0 for IDLE up to 4 for ACTIVE, set once in the constructor.
     */
    private int level;
	public static final ConnStatusLogic ACTIVE = new ConnStatusLogic(4,"ACTIVE");
	public static final ConnStatusLogic PARTIAL = new ConnStatusLogic(3,"PARTIAL");
	public static final ConnStatusLogic SUSPENDED = new ConnStatusLogic(2,"SUSPENDED");
	public static final ConnStatusLogic MGMTO = new ConnStatusLogic(1,"MGMTO");
	public static final ConnStatusLogic IDLE = new ConnStatusLogic(0,"IDLE");

	private ConnStatusLogic(int level, String value) {
		super(value);
		this.level = level;
		}
	public static ConnStatusLogic valueOf(String s) {
		return StringEnumeration.getByValue(s, ConnStatusLogic.class);
		}
	 
	public static com.taldaTia.mlenum.ConnStatus getConnStatus (String value) {
		// Text holding IDLE together with ACTIVE or PARTIAL is reported as IDLE, tested first so
		// the plain ACTIVE and PARTIAL checks never claim it; value must not be null, since
		// indexOf is called on it.
		if ((value.indexOf(GlobalResources.getLocalString(ACTIVE)) != -1 || value.indexOf(GlobalResources.getLocalString(PARTIAL)) != -1)
				&& value.indexOf(GlobalResources.getLocalString(IDLE)) != -1) {
		    return ConnStatus.IDLE;
		} else if (value.indexOf(GlobalResources.getLocalString(ACTIVE)) != -1)
			return ConnStatus.ACTIVE;
		else if  (value.indexOf(GlobalResources.getLocalString(PARTIAL)) != -1 )
			return ConnStatus.PARTIAL;
		else if (value.indexOf(GlobalResources.getLocalString(SUSPENDED)) != -1) {
		        return ConnStatus.SUSPENDED;
		} else if (value.indexOf(GlobalResources.getLocalString(ConnStatusLogic.MGMTO)) != -1) {
	        return ConnStatus.SUSPENDED;
        } else
		    return null;
	}

}
