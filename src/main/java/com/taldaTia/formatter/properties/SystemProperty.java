package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.ConditionType;
import com.taldaTia.mlenum.CraftRate;
import com.actelis.mlenum.NEModel;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.GMTOffset;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.SNTPStatus;

/** SYSTEM Properties */
public class SystemProperty extends Property {
    /** The node IP address */
    public static final SystemProperty IPADDR = new SystemProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"), String.class);
    /** Default gateway address */
    public static final SystemProperty GATEWAYADDR = new SystemProperty(new TL1Position(6, "GATEWAYADDR"), new TL1Position(0, "GATEWAYADDR"), String.class);
    /** The IP Subnet mask */
    public static final SystemProperty SUBNETMASK = new SystemProperty(new TL1Position(6, "SUBNETMASK"), new TL1Position(0, "SUBNETMASK"), String.class);
    /** The craft port speed */
    public static final SystemProperty CRAFTRATE = new SystemProperty(new TL1Position(6, "CRAFTRATE"), new TL1Position(0, "CRAFTRATE"), CraftRate.class);
    /** Enables or disables craft port access */
    public static final SystemProperty CRAFT = new SystemProperty(new TL1Position(6, "CRAFT"), new TL1Position(0, "CRAFT"), BoolYN.class);
    /** Enables or disables MODEM Craft access */
    public static final SystemProperty MODEM = new SystemProperty(new TL1Position(6, "MODEM"), new TL1Position(0, "MODEM"), BoolYN.class);
    /** Enable or disable DCC link management messages */
    public static final SystemProperty ACCESSFROMPEER = new SystemProperty(new TL1Position(6, "ACCESSFROMPEER"), new TL1Position(0, "ACCESSFROMPEER"), BoolYN.class);
    /** The node configuration defines the node architecture as either a legacy pod1000 or a Maverick node. */
    public static final SystemProperty NODECONFIG = new SystemProperty(new TL1Position(6, "NODECONFIG"), new TL1Position(0, "NODECONFIG"), NodeConfig.class);
    /** DS3 mode */
    public static final SystemProperty DS3TYPE = new SystemProperty(new TL1Position(6, "DS3MODE"), new TL1Position(0, "DS3MODE"), DS3Type.class);
    /** Enable or disable Seal Current on all DS1s on the whole system */
    public static final SystemProperty SEALCURR = new SystemProperty(new TL1Position(6, "SEALCURR"), new TL1Position(0, "SEALCURR"), BoolYN.class);
    /** The date of the last successful boot */
    public static final SystemProperty LBDATE = new SystemProperty(new TL1Position(0, "LBDATE"), String.class);
    /** The time of the last successful boot */
    public static final SystemProperty LBTIME = new SystemProperty(new TL1Position(0, "LBTIME"), String.class);
    // TODO: Need to check what exactly is it refer
    public static final SystemProperty PHASE = new SystemProperty(new TL1Position(5, 0), null, BootPhase.class);
    /**
     * PHASE and BOOT are both BootPhase values at block 5, indexes 0 and 1, and neither has a
     * response position. DATE/TIME and the SNTP and DST constants below reuse the same keyword
     * names for different commands. AUTO_SYNC and DST_ENABLE are both "ENABLE". Block 5 index 0 is
     * also shared by PHASE, DATE, SID, NOTIFICATION_CODE and MAV_VER. Which property applies
     * therefore depends on the command being built or parsed, not on the position alone.
     */
    public static final SystemProperty BOOT = new SystemProperty(new TL1Position(5, 1), null, BootPhase.class);
    // Date/Time
    /** The real time in the real time clock */
    public static final SystemProperty DATE = new SystemProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);
    /** The real time in the real time clock */
    public static final SystemProperty TIME = new SystemProperty(new TL1Position(5, 1), new TL1Position(0, 1), String.class);
    /** Offset from GMT */
    public static final SystemProperty GMT_OFFSET = new SystemProperty(new TL1Position(5, "OFFSET"), new TL1Position(0, "OFFSET"), GMTOffset.class);
    /** Set the clock to sync automatically to SNTP server */
    public static final SystemProperty AUTO_SYNC = new SystemProperty(new TL1Position(5, "ENABLE"), new TL1Position(0, "ENABLE"), BoolYN.class);
    /** Defines if the client node can receive broadcast packets or not */
    public static final SystemProperty BROADCAST = new SystemProperty(new TL1Position(5, "BROADCAST"), new TL1Position(0, "BROADCAST"), BoolYN.class);
    /** defines the IP of the SNTP server from which the time will be picked during automatic synchronization. */
    public static final SystemProperty SERVER = new SystemProperty(new TL1Position(5, "SERVER"), new TL1Position(0, "SERVER"), String.class);
    /** defines the frequency of time to time synchronization and the server polling frequency */
    public static final SystemProperty POLLING = new SystemProperty(new TL1Position(5, "POLLING"), new TL1Position(0, "POLLING"), Integer.class);
    /** defines the time out period after which if no synchronization happens then it means that the last request was lost */
    public static final SystemProperty TIMEOUT = new SystemProperty(new TL1Position(5, "NOSYNCTMO"), new TL1Position(0, "NOSYNCTMO"), Integer.class);
    /** the time period between the consecutive requests */
    public static final SystemProperty WAITING = new SystemProperty(new TL1Position(5, "WAITING"), new TL1Position(0, "WAITING"), Integer.class);
    /** The time and date when the client successfully governed the last request. */
    public static final SystemProperty LASTSYNC = new SystemProperty(new TL1Position(0, "LASTSYNCED"), String.class);
    /** Current status of the node */
    public static final SystemProperty STATUS = new SystemProperty(new TL1Position(0, "STATUS"), SNTPStatus.class);
    /** Enable or disable daylight saving */
    public static final SystemProperty DST_ENABLE = new SystemProperty(new TL1Position(5, "ENABLE"), new TL1Position(0, "ENABLE"), BoolYN.class);
    /** The starting time when DST begins. The accepted values are on calendar basis or on week basics. */
    public static final SystemProperty DST_START = new SystemProperty(new TL1Position(5, "START"), new TL1Position(0, "START"), String.class);
    /** the state when DST gets ended. */
    public static final SystemProperty DST_STOP = new SystemProperty(new TL1Position(5, "END"), new TL1Position(0, "END"), String.class);
    /** The site identifier */
    public static final SystemProperty SID = new SystemProperty(new TL1Position(5, 0), null, String.class);
    /** The system features bitmask */
    public static final SystemProperty FEAT = new SystemProperty(new TL1Position(0, 0), String.class);
    /** The number of DS1 ports allocated to this node */
    public static final SystemProperty DS = new SystemProperty(new TL1Position(1, "DS"), Integer.class);
    /** The mode of sync clock/calibration */
    public static final SystemProperty HSLDENSITY = new SystemProperty(new TL1Position(1, "HSLDENSITY"), Integer.class);
    /** The actual ML capacity */
    public static final SystemProperty ACTMLUDENSITY = new SystemProperty(new TL1Position(1, "ACTMLUDENSITY"), Integer.class);
    /** The Max number of models */
    public static final SystemProperty MAXMLPDENSITY = new SystemProperty(new TL1Position(1, "MAXMLPDENSITY"), Integer.class);
    /** The hardware Vendor name */
    public static final SystemProperty VENDOR = new SystemProperty(new TL1Position(0, 0), String.class);
    /** The hardware product type */
    public static final SystemProperty MODEL = new SystemProperty(new TL1Position(0, 1), NEModel.class);
    /** The network element type (e.g. the product name) */
    public static final SystemProperty NETYPE = new SystemProperty(new TL1Position(0, 2), String.class);
    /** The hardware revision number */
    public static final SystemProperty REV = new SystemProperty(new TL1Position(0, 3), String.class);
    /** Notification code */
    public static final SystemProperty NOTIFICATION_CODE = new SystemProperty(new TL1Position(5, 0), null, NotificationCode.class);
    /** This value specified the verification state of the alarm*/
    public static final SystemProperty CONDITION_TYPE = new SystemProperty(new TL1Position(5, 1), null, ConditionType.class);
    /** Management data*/
    public static final SystemProperty MGMT = new SystemProperty(new TL1Position(6,  "MGMT"), new TL1Position(1,  "MGMT"), BoolYN.class);
    /** Maverick card slot Address*/
    public static final SystemProperty Aid = new SystemProperty(new TL1Position(2,  0), new TL1Position(0,  0), com.taldaTia.mlenum.Aid.class);
    /** MAV device version */
    public static final SystemProperty MAV_VER = new SystemProperty(new TL1Position(5,  0), null, String.class, true);

    /**
     * Constructor for command and response pairs. The response may use a different block from the
     * command. MGMT, for example, is sent in block 6 but read from block 1, and Aid is sent at
     * block 2, index 0 but read at block 0, index 0.
     */
    private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
        super(commandPos, responsePos, type);
    }

    /**
     * Constructor for response-only values such as the inventory fields VENDOR through REV. These
     * occupy block 0, indexes 0 to 3 in order, so changing one index shifts what each constant
     * reads.
     */
    private SystemProperty(TL1Position responsePos, Class type) {
        super(responsePos, type);
    }

    /**
     * Of the constants shown, only MAV_VER uses this constructor, passing true so that the version
     * string is written quoted.
     */
    private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
        super(commandPos, responsePos, type, quoted);
    }

}
