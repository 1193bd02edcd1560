/*
 * Declares the parameters of the HS configuration profile. Each constant pairs a command position
 * (5, keyword) with a response position (0, same keyword) and a value type: BoolYN for on/off
 * modes and Integer for numbers. The same constant is used to write a value into an outgoing SET
 * command and to find that value in a reply. A constant's name need not match its keyword:
 * SMOOTH_TX_ONLY uses STABILIZEDPERIOD. When matching device text, search by the keyword, not by
 * the constant name.
 */
package com.taldaTia.pcgui.bandwidthProfile.logic;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.formatter.Property;

/**
 * The class handles the commande and response properties.
 * 
 */
public class HSLProfileProperties extends Property {

    /**
     * SMOOTH parameter
     */
    public static final HSLProfileProperties SMOOTH = new HSLProfileProperties(new TL1Position(
        5, "SMOOTH"), new TL1Position(0, "SMOOTH"), BoolYN.class);
    /**
     * INIT_SMOOTH parameter
     */
    public static final HSLProfileProperties INIT_SMOOTH = new HSLProfileProperties(
        new TL1Position(5, "INITSMOOTHPBO"), new TL1Position(0, "INITSMOOTHPBO"), Integer.class);
    /**
     * SMOOTH_STEP parameter
     */
    public static final HSLProfileProperties SMOOTH_STEP = new HSLProfileProperties(
        new TL1Position(5, "SMOOTHPBOSTEP"), new TL1Position(0, "SMOOTHPBOSTEP"), Integer.class);
    /**
     * SMOOTH_STEP_DELAY parameter
     */
    public static final HSLProfileProperties SMOOTH_STEP_DELAY = new HSLProfileProperties(
        new TL1Position(5, "SMOOTHPBODELAY"), new TL1Position(0, "SMOOTHPBODELAY"), Integer.class);
    /**
     * SMOOTH_TX_ONLY parameter
     */
    public static final HSLProfileProperties SMOOTH_TX_ONLY = new HSLProfileProperties(
        new TL1Position(5, "STABILIZEDPERIOD"), new TL1Position(0, "STABILIZEDPERIOD"),
        Integer.class);
    /**
     * STAGGERING parameter
     */
    public static final HSLProfileProperties STAGGERING = new HSLProfileProperties(new TL1Position(
        5, "STAGGER"), new TL1Position(0, "STAGGER"), BoolYN.class);
    /**
     * STAGGERING_DELAY parameter
     */
    public static final HSLProfileProperties STAGGERING_DELAY = new HSLProfileProperties(
        new TL1Position(5, "STAGGERDELAY"), new TL1Position(0, "STAGGERDELAY"), Integer.class);
    /**
     * MAXPBO parameter
     */
    public static final HSLProfileProperties MAXPBO = new HSLProfileProperties(new TL1Position(5,
        "MAXPBO"), new TL1Position(0, "MAXPBO"), Integer.class);
    /**
     * MAXITERPBO parameter
     */
    public static final HSLProfileProperties MAXITERPBO = new HSLProfileProperties(new TL1Position(
        5, "MAXITERPBO"), new TL1Position(0, "MAXITERPBO"), Integer.class);
    /**
     * NUMPBOITERS parameter
     */
    public static final HSLProfileProperties NUMPBOITERS = new HSLProfileProperties(new TL1Position(
        5, "NUMPBOITERS"), new TL1Position(0, "NUMPBOITERS"), Integer.class);;

    /**
     * The constructor is private, so the constant set is closed; a new device parameter needs a
     * new constant here.
     */
    private HSLProfileProperties(final TL1Position commandPos, final TL1Position respPos,
        final Class type) {
        // Unlike BwProfileProperties, a real response position is given, so HSLProfile can apply
        // reply values back onto its fields through these properties.
        super(commandPos, respPos, type);
    }
}
