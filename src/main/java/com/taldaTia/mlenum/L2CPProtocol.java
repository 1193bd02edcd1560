package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Class implements an enumeration defining the different layer-2 protocols as defined under "L2CP Tunnel table" in the MEF 37.
 */
public class L2CPProtocol extends StringEnumeration
{
    /**
     * This class has no valueOf, so string lookup must go through the base class by value and
     * class.
     */
    public static final L2CPProtocol OAM = new L2CPProtocol("OAM");
    public static final L2CPProtocol LACP = new L2CPProtocol("LACP");
    public static final L2CPProtocol UNKNOWN = new L2CPProtocol("UNKNOWN");


    /**
     * This constructor is public, so callers can add protocol values beyond OAM, LACP and UNKNOWN.
     */
    public L2CPProtocol(String val){
        super(val);
    }
}
