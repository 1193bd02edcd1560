/*
 * Declares eight priority marking ingress constants, IN0 to IN7, each binding one Integer value to
 * the same keyword in a command position and a response position.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.taldaTia.formatter.Property;

/**
 * A set of properties of Priority Marking Ingress objects.
 * @see com.taldaTia.formatter.Property
 */
public class L2PriorityMarkingIngressProperty extends Property
{
    /**
     * This is the only constructor, so every constant here must supply a command position as well
     * as a response position.
     */
    private L2PriorityMarkingIngressProperty (TL1Position commandPos, TL1Position responsePos, Class type)
    {
        super(commandPos, responsePos, type);
    }

    /**
     * Each constant uses its keyword at command index 6 and response index 0; for example PRIOIN3
     * is (6, "IN3") and (0, "IN3"). Response index 0 differs from the index 1 or 2 that the other
     * classes use for keyword responses.
     */
    public static final L2PriorityMarkingIngressProperty
        PRIOIN0 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN0"), new TL1Position(0, "IN0"), Integer.class),
        PRIOIN1 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN1"), new TL1Position(0, "IN1"), Integer.class),
        PRIOIN2 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN2"), new TL1Position(0, "IN2"), Integer.class),
        PRIOIN3 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN3"), new TL1Position(0, "IN3"), Integer.class),
        PRIOIN4 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN4"), new TL1Position(0, "IN4"), Integer.class),
        PRIOIN5 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN5"), new TL1Position(0, "IN5"), Integer.class),
        PRIOIN6 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN6"), new TL1Position(0, "IN6"), Integer.class),
        PRIOIN7 = new L2PriorityMarkingIngressProperty(new TL1Position(6, "IN7"), new TL1Position(0, "IN7"), Integer.class);

}
