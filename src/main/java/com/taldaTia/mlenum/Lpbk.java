package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Class implements an enumeration for managing the states of the LPBK filter.
 */
public final class Lpbk extends StringEnumeration
{
    /**
     * Activate local loopback from the peer EMTU.
     */
    public static final Lpbk RLPBKFROMPEER = new Lpbk("RLPBKFROMPEER");
    /**
     * Activate local loopback on the peer EMTU.
     */
    public static final Lpbk RLPBKONPEER = new Lpbk("RLPBKONPEER");
    
    /**
     * The class is final and has no valueOf, so these two constants are reachable only through
     * their fields or the base class lookup.
     */
    private Lpbk(String val){
		super(val);
	}
}
