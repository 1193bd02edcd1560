/*
 * String enumeration of termination points: two end-point constants and sixteen numbered lines.
 * The line values use a hyphen ("LINE-1") where the field names use an underscore, and valueOf
 * must be given the hyphenated text. getAllValues collects every instance the superclass holds for
 * this class.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.util.InternalSoftwareException;

import java.util.ArrayList;

/**
* The perspective of the end point in the operation is the same as the data receive
* function in ML termination function, except two cases. 
* • NEND refers to two ML termination endpoints in TPW 
* • FEND refers to two ML termination endpoints in the far-end device
*/
public class TerminationPoint extends StringEnumeration {
	

	
	private TerminationPoint(String value) {
		super(value);
	}
	
	public static TerminationPoint valueOf(String s){
		return getByValue(s,TerminationPoint.class);
    }
    
    /**
     * Reads the per-class list from the superclass's enumHash map, keyed by
     * TerminationPoint.class, and copies it into a new array. The result follows the list's order,
     * and changing the array does not touch that list.
     */
    public static TerminationPoint[] getAllValues() {
        ArrayList arr = ((ArrayList)enumHash.get(TerminationPoint.class));
        // A missing list means no instance of this class reached the map, which is treated as an
        // internal error rather than being returned as an empty array.
        if(arr == null) throw new InternalSoftwareException("Enumeration TerminationPoint not found");
        TerminationPoint[] objs = new TerminationPoint[arr.size()];
        arr.toArray(objs);
        return objs;
    }


	/**
	 * Unlike the LINE constants, these two values match their field names exactly.
	 */
	public static final TerminationPoint NEND = new TerminationPoint("NEND");
	public static final TerminationPoint FEND = new TerminationPoint("FEND");
	public static final TerminationPoint LINE_1 = new TerminationPoint("LINE-1");
	public static final TerminationPoint LINE_2 = new TerminationPoint("LINE-2");
	public static final TerminationPoint LINE_3 = new TerminationPoint("LINE-3");
	public static final TerminationPoint LINE_4 = new TerminationPoint("LINE-4");
	public static final TerminationPoint LINE_5 = new TerminationPoint("LINE-5");
	public static final TerminationPoint LINE_6 = new TerminationPoint("LINE-6");
	public static final TerminationPoint LINE_7 = new TerminationPoint("LINE-7");
	public static final TerminationPoint LINE_8 = new TerminationPoint("LINE-8");
	public static final TerminationPoint LINE_9 = new TerminationPoint("LINE-9");
	public static final TerminationPoint LINE_10 = new TerminationPoint("LINE-10");
	public static final TerminationPoint LINE_11 = new TerminationPoint("LINE-11");
	public static final TerminationPoint LINE_12 = new TerminationPoint("LINE-12");
	public static final TerminationPoint LINE_13 = new TerminationPoint("LINE-13");
	public static final TerminationPoint LINE_14 = new TerminationPoint("LINE-14");
	public static final TerminationPoint LINE_15 = new TerminationPoint("LINE-15");
	public static final TerminationPoint LINE_16 = new TerminationPoint("LINE-16");
}
