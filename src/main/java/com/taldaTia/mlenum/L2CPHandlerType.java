package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 *
 * Class implements an enumeration that specifies the supported L2CP handling tables as defined in the MEF 37.
 *
 */
public class L2CPHandlerType extends StringEnumeration
{
    /**
     * {@link com.taldaTia.mlenum.L2CPHandlerType#DISCARD} - specifies that an L2CP Tunnel table has no entries, i.e, all incoming L2CP frames with their specific entry type and recognition code MUST be discarded.
     * {@link com.taldaTia.mlenum.L2CPHandlerType#PEER} - specifies that a ATI of type Peer MUST be created.
     * {@link com.taldaTia.mlenum.L2CPHandlerType#TRANSP} - This handling action indicates that the frame MUST be transparently passed.
     * {@link com.taldaTia.mlenum.L2CPHandlerType#TUNNELBYMAC} - This handling action indicates that the frame MUST be replaced with the tunnel MAC addresses indicated in the corresponding L2CP Tunnel table.
     * {@link com.taldaTia.mlenum.L2CPHandlerType#TUNNELBYTAG} - This handling action indicates that the L2CP frame MUST be encapsulated by adding a VLAN tag indicated in the corresponding L2CP Tunnel table.
     */
    public static final L2CPHandlerType DISCARD = new L2CPHandlerType("DISCARD");
    /**
     * Each constant registers its string value, so values must stay unique within this type.
     */
    public static final L2CPHandlerType PEER = new L2CPHandlerType("PEER");
    public static final L2CPHandlerType TRANSP = new L2CPHandlerType("TRANSP");
    public static final L2CPHandlerType TUNNELBYMAC = new L2CPHandlerType("TUNNELBYMAC");
    public static final L2CPHandlerType TUNNELBYTAG = new L2CPHandlerType("TUNNELBYTAG");

    /**
     * This constructor is public, unlike most enumerations here, so other code can create further
     * instances with new values.
     */
    public L2CPHandlerType(String val){
        super(val);
    }
}
