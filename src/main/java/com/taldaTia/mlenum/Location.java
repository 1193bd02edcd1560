/*
 * Defines a fixed set of string-valued locations, each with a display description: all sides, near
 * end, far end, and sixteen numbered lines. valueOf looks values up in the inherited registry, and
 * getAllValues reads the same registry to list every registered location except ALL.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.util.InternalSoftwareException;

import java.util.ArrayList;

/**
 *
 * Class implements an enumeration for indicating a location of the [e]MTU with respect to the remote side.
 *
 */
public class Location extends StringEnumeration {

    /**
     * Indicates both remote and local side.
     */
    public static final Location ALL = new Location("ALL","ALL");
    /**
     * Indicates local side.
     */
    public static final Location NEND = new Location("NEND","Near End");
    /**
     * Indicates remote side.
     */
    public static final Location FEND = new Location("FEND","Far End");
    /**
     * The stored value is hyphenated, as in LINE-1, while the field name uses an underscore, as in
     * LINE_1, so the two texts differ.
     */
    public static final Location LINE_1 = new Location("LINE-1","LINE-1");
    public static final Location LINE_2 = new Location("LINE-2","LINE-2");
    public static final Location LINE_3 = new Location("LINE-3","LINE-3");
    public static final Location LINE_4 = new Location("LINE-4","LINE-4");
    public static final Location LINE_5 = new Location("LINE-5","LINE-5");
    public static final Location LINE_6 = new Location("LINE-6","LINE-6");
    public static final Location LINE_7 = new Location("LINE-7","LINE-7");
    public static final Location LINE_8 = new Location("LINE-8","LINE-8");
    public static final Location LINE_9 = new Location("LINE-9","LINE-9");
    public static final Location LINE_10 = new Location("LINE-10","LINE-10");
    public static final Location LINE_11 = new Location("LINE-11","LINE-11");
    public static final Location LINE_12 = new Location("LINE-12","LINE-12");
    public static final Location LINE_13 = new Location("LINE-13","LINE-13");
    public static final Location LINE_14 = new Location("LINE-14","LINE-14");
    public static final Location LINE_15 = new Location("LINE-15","LINE-15");
    public static final Location LINE_16 = new Location("LINE-16","LINE-16");

    /**
     * Private, so the constants above are the only instances; the first argument is the value and
     * the second the description.
     */
    private Location(String val, String desc){
        super(val,desc);
    }

    public static Location valueOf(String val){
        return getByValue(val, Location.class);
    }

    /**
     * Copies the list registered for Location before removing ALL, so the shared registry keeps
     * ALL. A missing registration raises InternalSoftwareException instead of returning an empty
     * array.
     */
    public static Location[] getAllValues()
    {
        ArrayList arr = (ArrayList) enumHash.get(Location.class);
        if(arr == null)
            throw new InternalSoftwareException("Enumeration Location not found");
        ArrayList list = new ArrayList(arr);
        list.remove(ALL);

        Location[] values = new Location[list.size()];
        list.toArray(values);
        return values;
    }
}
