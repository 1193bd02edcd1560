package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 *
 * Class implements an enumeration for managing the types of LPBK.
 *
 */
public class LpbkType extends StringEnumeration
{
    /**
     * Terminal equipment loopback. This loopback filter tests the maintenance operations as well as all services activated. 
     * Maintenance capabilities of E-OAM services are also tested, including LB, LT, CCM, AIS, Test, and Packet Capture.
     */
    public static final LpbkType TERMINAL = new LpbkType("TERMINAL","Terminal equipment loopback");
    /**
     * Facility loopback. This loopback filter affects only the End-to-End service. Maintenance capabilities of E-OAM services (LB, LT, CCM, AIS, Test, Packet Capture) are not tested.
     */
    public static final LpbkType FACILITY = new LpbkType("FACILITY","Facility loopback");


    /**
     * The description is kept separate from the value, so lookup uses "TERMINAL" and not the
     * descriptive text.
     */
    private LpbkType(String val, String desc){
        super(val,desc);
    }

    public static LpbkType valueOf(String val){
        // Resolves "TERMINAL" or "FACILITY" to its constant through the base class registry.
        return getByValue(val, LpbkType.class);
    }
}
