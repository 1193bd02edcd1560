package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Types of facilities
 */
public class Facility extends StringEnumeration{

	/**
	 * Values use hyphens ("ETH-1"). ALL is an ordinary value here and is matched by string like
	 * the others.
	 */
	public static final Facility COLAN =
		new Facility("COLAN");

	public static final Facility ETH_1 =
		new Facility("ETH-1");

	public static final Facility ETH_2 =
		new Facility("ETH-2");

	public static final Facility HSL =
		new Facility("HSL");

	public static final Facility ALL =
		new Facility("ALL");

	private Facility(String value){
		super(value);
	}


        /**
         * Get the enumeration for the passed string
         *
         * @param s string
         * @return facility
         */
	public static Facility valueOf( String s ){
		// Exact match on the registered string. "ETH_1" does not resolve.
		return getByValue( s, Facility.class );
	}
}
