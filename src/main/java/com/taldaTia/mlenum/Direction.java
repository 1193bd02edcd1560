package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Enumerated type class for the Direction values
 */
public class Direction extends StringEnumeration {
    public static final Direction BTH = new Direction("BTH");
    public static final Direction NA = new Direction("NA");
    public static final Direction RCV = new Direction("RCV");
    public static final Direction TRMT = new Direction("TRMT");
    
    /**
     * Constructor
     * @param value - String describing this Direction value
     */
    private Direction(String value) {
        super(value);
    }

    /**
     * Returns a Direction object (from the constant objects in this class)
     * @param name - the Direction value
     * @return a Direction instance
     */
    public static Direction valueOf(String name){
        return getByValue(name, Direction.class);
    }
}
