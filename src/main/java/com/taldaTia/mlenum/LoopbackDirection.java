package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Class implementing an enumeration for indicating the direction in which to activate the loopback.
 */
public class LoopbackDirection extends StringEnumeration
{
    /**
     * the loopback is towards network side. 
     */
	public static final LoopbackDirection TOWARDS_NETWORK = new LoopbackDirection("TWD_STU_C");
    /**
     * the loopback is towards customer side. 
     */
    public static final LoopbackDirection TOWARDS_CUSTOMER = new LoopbackDirection("TWD_STU_R");

    /**
     * The constructor is private, so the two constants declared above are the only directions.
     */
    private LoopbackDirection(String val)  
    {
		super(val);
	}
    
	public static LoopbackDirection valueOf(String val)
	{
		// The input must be the wire value, for example "TWD_STU_C", not the field name
		// TOWARDS_NETWORK.
		return getByValue(val, LoopbackDirection.class);
	}
}
