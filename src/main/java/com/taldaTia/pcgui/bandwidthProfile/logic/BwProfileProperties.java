/*
 * Defines the closed set of parameters used to build bandwidth profile commands. Each constant
 * pairs a TL1 command position with the Java type of its value. The keyword matches the constant
 * name, and all of them share the same first position argument, 5. BwProfile sets each constant on
 * an ENT or DLT command with the value to send.
 */
package com.taldaTia.pcgui.bandwidthProfile.logic;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.formatter.Property;

/**
 * The class handles the commande and response properties.
 * 
 */
public class BwProfileProperties extends Property {

    /**
     * INPORT parameter
     */
    public static final BwProfileProperties INPORT = 
        new BwProfileProperties(
                new TL1Position(5, "INPORT"),
                CEthAid.class);
    /**
     * EVC parameter
     */
    public static final BwProfileProperties EVC = 
        new BwProfileProperties(
                new TL1Position(5, "EVC"),
                Integer.class);
    /**
     * VID1 parameter
     */
    public static final BwProfileProperties VID1 = 
        new BwProfileProperties(
                new TL1Position(5, "VID1"), 
                Integer.class);
    /**
     * VID2 parameter
     */
    public static final BwProfileProperties VID2 = 
        new BwProfileProperties(
                new TL1Position(5, "VID2"),
                Integer.class);
    /**
     * CoS parameter
     */
    public static final BwProfileProperties COS =
        new BwProfileProperties(
                new TL1Position(5, "COS"),
                Integer.class);
    /**
     * CIR parameter
     */
    public static final BwProfileProperties CIR =
        new BwProfileProperties(
                new TL1Position(5, "CIR"),
                Integer.class);
    /**
     * CBS parameter
     */
    public static final BwProfileProperties CBS =
        new BwProfileProperties(
                new TL1Position(5, "CBS"),
                Integer.class);
    /**
     * EIR parameter
     */
    public static final BwProfileProperties EIR =
        new BwProfileProperties(
                new TL1Position(5, "EIR"),
                Integer.class);
    /**
     * EBS parameter
     */
    public static final BwProfileProperties EBS =
        new BwProfileProperties(
                new TL1Position(5, "EBS"),
                Integer.class);;
    
    
    /**
     * The constructor is private, so the constants above are the only instances that code outside
     * this class can create.
     */
    private BwProfileProperties(final TL1Position commandPos,
                    final Class type) {
        // Null is passed as the response position, so these properties carry only a command
        // position and a value type.
        super(commandPos, null, type);
    }
}
