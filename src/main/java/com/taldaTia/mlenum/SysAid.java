package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;

/**
 * AID of the system as a whole.
 *
 */
public class SysAid extends Aid {

	/**
	 * Used to identify operations possible on the system (i.e. not related to a
	 * port,
	 * slot or other defined entity)
	 */
	public static final SysAid COM = new SysAid();

	static {
		// The prefix is set here, after construction, because the private constructor sets only
		// the type.
		COM.setPrefix(AIDPrefix.COM);
	}

	/**
	 * Built with a type only and no numbers; the prefix is set separately.
	 */
	private SysAid() {
		super(AIDType.COM);
	}

}
