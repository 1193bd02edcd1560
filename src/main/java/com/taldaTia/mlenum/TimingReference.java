/*
 * String enumeration of timing references that also carries an integer level used for ordering.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
* It means that the entiry's timing reference.
*/
public class TimingReference extends StringEnumeration implements Comparable{
	
	
	private int level;

	private TimingReference(int level,String value) {
		super(value);
		this.level = level;
	}

	public static TimingReference valueOf(String s){
		return getByValue(s,TimingReference.class);
	}

	/**
	 * Orders by level, INT 0, SEC 1, PRI 2, so PRI.compareTo(INT) gives 2. A null argument yields
	 * 1, and any other type throws IllegalArgumentException.
	 */
	public int compareTo(Object o){
	     if(o == null)
	         return 1;
	     if(!(o instanceof TimingReference))
	         throw new IllegalArgumentException();
	     return this.level - ((TimingReference)o).level;
	}


	public static final TimingReference INT = new TimingReference(0, "INT");
	public static final TimingReference PRI = new TimingReference(2, "PRI");
	public static final TimingReference SEC = new TimingReference(1, "SEC");
}
