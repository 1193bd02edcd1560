/*
 * Maps detected-CPE fields to their places in TL1 messages as Property constants, each pairing a
 * TL1Position with the Java type of its value. Most fields are response fields at consecutive
 * positions (1,0) to (1,14), and REPORT_HSL_ID sits at (0,0). RETRIEVE_HSL_ID is the only constant
 * built with a command position, (2,0), and a null response position, so it is written into a
 * command, as RemoteConnectionRtrvComm does, rather than read from a response. The private
 * constructors keep the set of properties fixed to these constants.
 */
package com.taldaTia.pcgui.detectedCpes.logic;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.NEModel;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.UpgState;

public class DetectedCPEProperty extends Property
{
    /**
     * Response fields use first index 1 and second indexes 0 through 14, in declaration order;
     * adding a field means choosing an unused position.
     */
    public static final DetectedCPEProperty BRIDGE_MODE = new DetectedCPEProperty(new TL1Position(1,0),VlanMode.class);
    public static final DetectedCPEProperty MGMT_VID = new DetectedCPEProperty(new TL1Position(1,1),Integer.class);
    
    public static final DetectedCPEProperty IPADDR = new DetectedCPEProperty(new TL1Position(1,2),String.class);
    public static final DetectedCPEProperty GATEWAYADDR = new DetectedCPEProperty(new TL1Position(1,3),String.class);
    public static final DetectedCPEProperty SUBNETMASK = new DetectedCPEProperty(new TL1Position(1,4),String.class);
    
    public static final DetectedCPEProperty HSL_ID = new DetectedCPEProperty(new TL1Position(1,5),Integer.class);
    public static final DetectedCPEProperty PORTS = new DetectedCPEProperty(new TL1Position(1,6),String.class);
    public static final DetectedCPEProperty UPORTS = new DetectedCPEProperty(new TL1Position(1,7),String.class);
    public static final DetectedCPEProperty SW_STATUS = new DetectedCPEProperty(new TL1Position(1,8),UpgState.class);
    public static final DetectedCPEProperty PRESET = new DetectedCPEProperty(new TL1Position(1,9),BoolYN.class);
    
    public static final DetectedCPEProperty TID = new DetectedCPEProperty(new TL1Position(1,10),String.class);
    public static final DetectedCPEProperty ACCESS_FROM_PEER = new DetectedCPEProperty(new TL1Position(1,11),BoolYN.class);
    public static final DetectedCPEProperty CARD_MODEL = new DetectedCPEProperty(new TL1Position(1,12),NEModel.class);
    public static final DetectedCPEProperty CARD_TYPE = new DetectedCPEProperty(new TL1Position(1,13),String.class);
    
    public static final DetectedCPEProperty TL1_VERSION = new DetectedCPEProperty(new TL1Position(1,14),String.class);
    
    /**
     * Position (0,0), the first element of the response, is typed as an Aid.
     */
    public static final DetectedCPEProperty REPORT_HSL_ID = new DetectedCPEProperty(new TL1Position(0,0),Aid.class);
    
    /**
     * Command position (2,0) with a null response position, so this value is only ever placed into
     * an outgoing command.
     */
    public static final DetectedCPEProperty RETRIEVE_HSL_ID = new DetectedCPEProperty(new TL1Position(2,0),null,Aid.class);
    
    
    /**
     * Used for fields read from a response only.
     */
    private DetectedCPEProperty(TL1Position responsePos, Class type)
    {
        super(responsePos, type);
    }
    
    /**
     * Used for fields that also have a place in the command.
     */
    private DetectedCPEProperty(TL1Position commandPos,TL1Position responsePos, Class type)
    {
        super(commandPos,responsePos, type);
    }
}
