package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Enumerated type-class for the daylight savings time sequences.
 */

public class DSTSeq extends StringEnumeration {
    public static final DSTSeq FIRST = new DSTSeq("FIRST");
    public static final DSTSeq SECOND = new DSTSeq("SECOND");
    public static final DSTSeq THIRD = new DSTSeq("THIRD");
    public static final DSTSeq FOURTH = new DSTSeq("FOURTH");
    public static final DSTSeq LAST = new DSTSeq("LAST");
    
    private int rate;

	/**
	 * Constructor
	 * 
	 * @param desc - string describing this sequence value
	 */
    private DSTSeq(String desc) {
        super(String.valueOf(desc));
    }


    /**
     * Looks up the sequence constant whose value equals name.
     */
    public static DSTSeq valueOf(String name) {
        return getByValue(name, DSTSeq.class);
    }

}
