package com.taldaTia.formatter.properties100e;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.VlanMode;
import com.actelis.util.MACAddress;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.mlenum.BridgeStatus;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.PingStatus;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.mlenum.StaticEntry;
import com.taldaTia.mlenum.TraceTriggerStatus;
import com.taldaTia.mlenum.TraceTriggerType;
import com.taldaTia.mlenum.VLANType;

/**
 * Defines property keys for a TL1 Ethernet bridge.
 *
 */
public class EthBridgeProperty extends Property
    {
      /**
       * Initializes a new instance.
       *
       * @param commandPos  the property position in a TL1 command message.
       * @param responsePos the property position in a TL1 response message.
       * @param type        the property type.
       * @param quoted      whether the property may include quotes.
       */

      private EthBridgeProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted)
        {
          // This is the only constructor that takes the quoted flag. Only NAME, TRFC_NAME and
          // TAGTYPE use it, each with true and a String type. NAME and TRFC_NAME share command
          // position (6, "NAME"), so both treat that slot the same way on the command side. Every
          // other key, including free-text String keys such as PORTS, PATTERN, WFQWEIGHTS, EVC_AID
          // and BRIDGE_MGMT_VID, is built through the shorter forms, which offer no way to set the
          // flag. A key that has to allow quotes must therefore be declared with this form.
          // Positions come in two shapes: a number paired with a keyword, such as (6, "NAME"), or
          // two numbers, such as (5, 1). For example, SRCAID at (5, 0) and DSTAID at (5, 1) are
          // two separate slots in the same command block.
          super(commandPos, responsePos, type, quoted);
        }

      /**
       * Initializes a new instance.
       *
       * @param commandPos  the property position in a TL1 command message.
       * @param responsePos the property position in a TL1 response message.
       * @param type        the property type.
       */

      private EthBridgeProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
        {
          super(commandPos, responsePos, type);
        }

      /**
       * Initializes a new instance.
       *
       * @param responsePos the property position in a TL1 response message.
       * @param type        the property type.
       */

      private EthBridgeProperty(TL1Position responsePos, Class<?> type)
        {
          super(responsePos, type);
        }

      /** The AID of the bridge. */
      public static final EthBridgeProperty     VID = new EthBridgeProperty(
                                                        new TL1Position( 2, 0),
                                                        new TL1Position( 0, 0),
                                                        Integer.class);
      /** The VID range of the bridge. */
      public static final EthBridgeProperty     VID_RANGE = new EthBridgeProperty(
                                                        new TL1Position( 2, 0),
                                                        null,
                                                        String.class);
      /** The ETH port of the bridge. */
      public static final EthBridgeProperty     PORT = new EthBridgeProperty(
                                                        new TL1Position( 5, 0),
                                                        null,
                                                        CEthAid.class);
      /** The name of the bridge. */
      public static final EthBridgeProperty     NAME = new EthBridgeProperty(
                                                        new TL1Position( 6, "NAME"),
                                                        new TL1Position( 1, "NAME"),
                                                        String.class, true);
      /** support tag/untag. */
      public static final EthBridgeProperty     TAG = new EthBridgeProperty(
                                                        new TL1Position( 6, "TAG"),
                                                        new TL1Position( 1, "TAG"),
                                                        BoolYN.class);
      /** The type of the bridge. */
      public static final EthBridgeProperty     TYPE = new EthBridgeProperty(
                                                        new TL1Position( 1, "TYPE"),
                                                        VLANType.class);
      /** The type of the bridge, short key. */
      public static final EthBridgeProperty     TYPE_COMP = new EthBridgeProperty(
                                                        new TL1Position( 1, "T"),
                                                        VLANType.class);
      /** tagged ports in bridge. */
      public static final EthBridgeProperty     PORTS = new EthBridgeProperty(
                                                        new TL1Position( 1, "PORTS"),
                                                        String.class);
      /** untagged ports in bridge. */
      public static final EthBridgeProperty     UPORTS = new EthBridgeProperty(
                                                        new TL1Position( 1, "UPORTS"),
                                                        String.class);

      /** The ETH traffic bridge name. */
      public static final EthBridgeProperty     TRFC_NAME = new EthBridgeProperty(
                                                        new TL1Position( 6, "NAME"),
                                                        new TL1Position( 1, "N"),
                                                        String.class, true);

      /** tagged ports in a traffic bridge. */
      public static final EthBridgeProperty     TRFC_PORTS = new EthBridgeProperty(
                                                        new TL1Position( 6, "PORTS"),
                                                        new TL1Position( 1, "P"),
                                                        String.class);
      /** untagged ports in a traffic bridge. */
      public static final EthBridgeProperty     TRFC_UPORTS = new EthBridgeProperty(
                                                        new TL1Position( 6, "UPORTS"),
                                                        new TL1Position( 1, "U"),
                                                        String.class);
      /** static ports in a traffic bridge. */
      public static final EthBridgeProperty     TRFC_SPORTS = new EthBridgeProperty(
                                                        new TL1Position( 6, "SPORTS"),
                                                        new TL1Position( 1, "S"),
                                                        String.class);
      /** The count in a command. */
      public static final EthBridgeProperty     COUNT = new EthBridgeProperty(
                                                        new TL1Position( 5, "COUNT"),
                                                        null,
                                                        Integer.class);
      /** The port to filter by. */
      public static final EthBridgeProperty     FILTER_PORT = new EthBridgeProperty(
                                                        new TL1Position( 5, 0),
                                                        null,
                                                        CEthAid.class);
      /** The source port. */
      public static final EthBridgeProperty     SRCAID = new EthBridgeProperty(
                                                        new TL1Position( 5, 0),
                                                        null,
                                                        CEthAid.class);
      /** The destination port. */
      public static final EthBridgeProperty     DSTAID = new EthBridgeProperty(
                                                        new TL1Position( 5, 1),
                                                        null,
                                                        CEthAid.class);
      /** The PVC/EVC id. */
      public static final EthBridgeProperty     EVC_AID = new EthBridgeProperty(
                                                        new TL1Position( 6, "EVC"),
                                                        new TL1Position( 1, "E"),
                                                        String.class);
      /** The MGMT VID of the bridge. */
      public static final EthBridgeProperty     MGMT_VID = new EthBridgeProperty(
                                                        new TL1Position( 5, 0),
                                                        new TL1Position( 0, 0),
                                                        Integer.class);
      /** The port of the mgmt bridge. */
      public static final EthBridgeProperty     MGMT_PORT = new EthBridgeProperty(
                                                        new TL1Position( 6, "PORTS"),
                                                        new TL1Position( 1, "PORTS"),
                                                        CEthAid.class);
      /** The tagged ports of the mgmt bridge. */
      public static final EthBridgeProperty     MGMT_PORTS = new EthBridgeProperty(
                                                        new TL1Position( 6, "PORTS"),
                                                        new TL1Position( 1, "P"),
                                                        String.class);
      /** The untagged ports of the mgmt bridge. */
      public static final EthBridgeProperty     MGMT_UPORTS = new EthBridgeProperty(
                                                        new TL1Position( 6, "UPORTS"),
                                                        new TL1Position( 1, "U"),
                                                        String.class);
      /** Support inband tagged conditions. */
      public static final EthBridgeProperty     MGMT_TAG = new EthBridgeProperty(
                                                        new TL1Position( 6, "INBANDTAG"),
                                                        new TL1Position( 1, "INBANDTAG"),
                                                        BoolYN.class);
      /** The tagged mgmt for colan */
      public static final EthBridgeProperty     COLANTAG = new EthBridgeProperty(
                                                        new TL1Position( 6, "COLANTAG"),
                                                        new TL1Position( 1, "COLANTAG"),
                                                        BoolYN.class);
      /** Support tagged/untagged inband support. */
      public static final EthBridgeProperty     INBAND = new EthBridgeProperty(
                                                        new TL1Position( 6, "INBAND"),
                                                        new TL1Position( 1, "INBAND"),
                                                        BoolYN.class);
      /** The Number of seconds a port remains a member of a VLAN, after its last packet received. */
      public static final EthBridgeProperty     AGETIME = new EthBridgeProperty(
                                                        new TL1Position( 6, "AGETIME"),
                                                        new TL1Position( 0, "AGETIME"),
                                                        Integer.class);
      /** A scheduler for egress traffic from the bridge ports. */
      public static final EthBridgeProperty     SCHEDULE = new EthBridgeProperty(
                                                        new TL1Position( 6, "SCHEDULE"),
                                                        new TL1Position( 0, "SCHEDULE"),
                                                        SchedulerType.class);
      /** The operational mode of the port's VLANs. */
      public static final EthBridgeProperty     MODE = new EthBridgeProperty(
                                                        new TL1Position( 6, "MODE"),
                                                        new TL1Position( 0, "MODE"),
                                                        VlanMode.class);
      /** Support red - Random Early Detection. */
      public static final EthBridgeProperty     WRED = new EthBridgeProperty(
                                                        new TL1Position( 6, "WRED"),
                                                        new TL1Position( 0, "WRED"),
                                                        BoolYN.class);
      /** The traffic bridge status. */
      public static final EthBridgeProperty     STATUS = new EthBridgeProperty(
                                                        new TL1Position( 0, "STATUS"),
                                                        BridgeStatus.class);
      /** the frame tagging used in the bridge */
      public static final EthBridgeProperty     TAGTYPE = new EthBridgeProperty(
                                                        new TL1Position( 6, "TAGTYPE"),
                                                        new TL1Position( 0, "TAGTYPE"),
                                                        String.class, true);

      /** the MGMT VID used in the bridge */
      public static final EthBridgeProperty     BRIDGE_MGMT_VID = new EthBridgeProperty(
                                                        new TL1Position( 6, "MGMTVID"),
                                                        new TL1Position( 0, "MGMTVID"),
                                                        String.class);
      /** the Other Encapsulation used in the bridge */
      public static final EthBridgeProperty     BRIDGE_OTHER_ENCAPSULATION = new EthBridgeProperty(
                                                        new TL1Position( 6, "ENCAPSL"),
                                                        new TL1Position( 0, "ENCAPSL"),
                                                        BridgeEncapsulationMode.class);
      /** A flexible scheduler for egress traffic from the bridge ports. */
      public static final EthBridgeProperty     FLEXSCHEDULE = new EthBridgeProperty(
                                                        new TL1Position( 6, "FLEXSCHEDULE"),
                                                        new TL1Position( 0, "FLEXSCHEDULE"),
                                                        SchedulerType.class);

      /** Whether forwarding learning is enabled in the bridge. */
      public static final EthBridgeProperty     BRIDGE_FRWD_LEARNING = new EthBridgeProperty(
                                                        new TL1Position( 6, "LEARNING"),
                                                        new TL1Position( 0, "LEARNING"),
                                                        BoolYN.class);

      /** The WFQ weights of the priority queues. */
      public static final EthBridgeProperty     WFQWEIGHTS = new EthBridgeProperty(
                                                        new TL1Position( 6, "WFQWEIGHTS"),
                                                        new TL1Position( 0, "WFQWEIGHTS"),
                                                        String.class);
      /** A flexible scheduler for egress traffic, response only. */
      public static final EthBridgeProperty     FLEXSCHEDULE640 = new EthBridgeProperty(
                                                        new TL1Position( 0, "FLEXSCHEDULE"),
                                                        SchedulerType.class);
      /** on/off Ingress Burst for bridge ports. */
      public static final EthBridgeProperty     INGBURST = new EthBridgeProperty(
                                                        new TL1Position( 6, "INGBURST"),
                                                        new TL1Position( 0, "INGBURST"),
                                                        BoolYN.class);
      /** The status of the MAC address in the bridge. */
      public static final EthBridgeProperty     REPT_STATUS = new EthBridgeProperty(
                                                        new TL1Position( 1, 0),
                                                        BridgeStatus.class);
      /** The MAC address in the bridge. */
      public static final EthBridgeProperty     MACADDR = new EthBridgeProperty(
                                                        new TL1Position( 2, 0),
                                                        new TL1Position( 0, 0),
                                                        MACAddress.class);
      /** The ETH port of the bridge. */
      public static final EthBridgeProperty     ETHPORT = new EthBridgeProperty(
                                                        new TL1Position( 5, 0),
                                                        new TL1Position( 1, 0),
                                                        Aid.class);
      /** The entry type of the MAC address in the bridge. */
      public static final EthBridgeProperty     ENTRY_TYPE = new EthBridgeProperty(
                                                        new TL1Position( 1, 1),
                                                        StaticEntry.class);
      /** The entry type used in the DLT_FILTER_BRIDGE command. */
      public static final EthBridgeProperty     ENTRY_TYPE_FILTER = new EthBridgeProperty(
                                                        new TL1Position( 5, 1),
                                                        null,
                                                        StaticEntry.class);
      /** The forwarding database type to filter (in DLT-FILTER-BRIDGE command). */
      public static final EthBridgeProperty     DLT_TYPE_FILTER = new EthBridgeProperty(
                                                        new TL1Position( 5, 0),
                                                        null,
                                                        StaticEntry.class);
      /** The max count of MAC addresses to display. */
      public static final EthBridgeProperty     MAX_COUNT = new EthBridgeProperty(
                                                        new TL1Position( 5, 2),
                                                        null,
                                                        Integer.class);
      /** The type of VLAN. */
      public static final EthBridgeProperty     VLAN_TYPE = new EthBridgeProperty(
                                                        new TL1Position( 0, 1),
                                                        VLANType.class);
      /** The VLAN of the MAC address. */
      public static final EthBridgeProperty     MAC_VID = new EthBridgeProperty(
                                                        new TL1Position( 5, 2),
                                                        new TL1Position( 0, 2),
                                                        Integer.class);
      /** The ip to ping */
      public static final EthBridgeProperty     PING_IP = new EthBridgeProperty(
                                                        new TL1Position( 5, 0),
                                                        new TL1Position( 0, 0),
                                                        String.class);
      /** The ping count */
      public static final EthBridgeProperty     PING_COUNT = new EthBridgeProperty(
                                                           new TL1Position( 6, "COUNT"),
                                                           null,
                                                           Integer.class);
      /** The ping status */
      public static final EthBridgeProperty     PING_STATUS = new EthBridgeProperty(
                                                           new TL1Position( 1, "STATUS"),
                                                           PingStatus.class);
      /** The ping size */
      public static final EthBridgeProperty     PING_SIZE = new EthBridgeProperty(
                                                           new TL1Position( 1, "SIZE"),
                                                           Integer.class);
      /** The ping time */
      public static final EthBridgeProperty     PING_TIME = new EthBridgeProperty(
                                                           new TL1Position( 1, "TIME"),
                                                           Integer.class);
      /**  count of mac spoof alerts */
      public static final EthBridgeProperty     MACSPOOF_ALERT_COUNT = new EthBridgeProperty(
                                                           new TL1Position( 1, "COUNT"),
                                                           Integer.class);
      /**  first mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_FIRST_EVENT = new EthBridgeProperty(
                                                           new TL1Position( 1, "FIRST"),
                                                           String.class);
      /**  last mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_LATEST_EVENT = new EthBridgeProperty(
                                                           new TL1Position( 1, "LAST"),
                                                           String.class);
      /**  ports of the mac spoof alert  */
      public static final EthBridgeProperty     MACSPOOF_ALERT_PORTS = new EthBridgeProperty(
                                                           new TL1Position( 1, "PORTS"),
                                                           String.class);
      /** the time of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_STAMP1 = new EthBridgeProperty(
                                                           new TL1Position( 2, 0),
                                                           String.class);
      /** the previous port of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_PREVPORS1 = new EthBridgeProperty(
                                                           new TL1Position( 2, 1),
                                                           Aid.class);
      /** the current port of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_CURPORS1 = new EthBridgeProperty(
                                                           new TL1Position( 2, 2),
                                                           Aid.class);
      /** the time of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_STAMP2 = new EthBridgeProperty(
                                                           new TL1Position( 3, 0),
                                                           String.class);
      /** the previous port of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_PREVPORS2 = new EthBridgeProperty(
                                                           new TL1Position( 3, 1),
                                                           Aid.class);
      /** the current port of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_CURPORS2 = new EthBridgeProperty(
                                                           new TL1Position( 3, 2),
                                                           Aid.class);
      /** the time of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_STAMP3 = new EthBridgeProperty(
                                                           new TL1Position( 4, 0),
                                                           String.class);
      /** the previous port of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_PREVPORS3 = new EthBridgeProperty(
                                                           new TL1Position( 4, 1),
                                                           Aid.class);
      /** the current port of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_CURPORS3 = new EthBridgeProperty(
                                                           new TL1Position( 4, 2),
                                                           Aid.class);
      /** the time of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_STAMP4 = new EthBridgeProperty(
                                                           new TL1Position( 5, 0),
                                                           String.class);
      /** the previous port of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_PREVPORS4 = new EthBridgeProperty(
                                                           new TL1Position( 5, 1),
                                                           Aid.class);
      /** the current port of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_CURPORS4 = new EthBridgeProperty(
                                                           new TL1Position( 5, 2),
                                                           Aid.class);
      /** the time of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_STAMP5 = new EthBridgeProperty(
                                                           new TL1Position( 6, 0),
                                                           String.class);
      /** the previous port of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_PREVPORS5 = new EthBridgeProperty(
                                                           new TL1Position( 6, 1),
                                                           Aid.class);
      /** the current port of the mac spoof alert */
      public static final EthBridgeProperty     MACSPOOF_ALERT_TM_CURPORS5 = new EthBridgeProperty(
                                                           new TL1Position( 6, 2),
                                                           Aid.class);
      /** the MAC spoof alert state */
      public static final EthBridgeProperty     MACSPOOF_ALERT = new EthBridgeProperty(
                                                           null,
                                                           new TL1Position( 0, "MACSPOOFALERT"),
                                                           BoolYN.class);
      /** the trigger role TXFMTRIG */
      public static final EthBridgeProperty     TRIGGER_TXFMTRIG = new EthBridgeProperty(
                                                           new TL1Position( 1, "TXFMTRIG"),
                                                           Long.class);
      /** the trigger role TXFMTOTAL */
      public static final EthBridgeProperty     TRIGGER_TXFMTOTAL = new EthBridgeProperty(
                                                           new TL1Position( 1, "TXFMTOTAL"),
                                                           Long.class);
      /** the trigger role RXFMTRIG */
      public static final EthBridgeProperty     TRIGGER_RXFMTRIG = new EthBridgeProperty(
                                                           new TL1Position( 1, "RXFMTRIG"),
                                                           Long.class);
      /** the trigger role RXFMTOTAL */
      public static final EthBridgeProperty     TRIGGER_RXFMTOTAL = new EthBridgeProperty(
                                                           new TL1Position( 1, "RXFMTOTAL"),
                                                           Long.class);
      /** the trigger port */
      public static final EthBridgeProperty     TRIGGER_PORT = new EthBridgeProperty(
                                                           new TL1Position( 0, 0),
                                                           Aid.class);
      /** the trigger TYPE */
      public static final EthBridgeProperty     TRIGGER_TRIGGTYPE = new EthBridgeProperty(
                                                           new TL1Position( 6, "TRIGGTYPE"),
                                                           new TL1Position( 0, "TRIGGTYPE"),
                                                           TraceTriggerType.class);
      /** the trigger PATTERN */
      public static final EthBridgeProperty     TRIGGER_PATTERN = new EthBridgeProperty(
                                                           new TL1Position( 6, "PATTERN"),
                                                           new TL1Position( 0, "PATTERN"),
                                                           String.class);
      /** the trigger VID */
      public static final EthBridgeProperty     TRIGGER_VID = new EthBridgeProperty(
                                                           new TL1Position( 6, "VID"),
                                                           new TL1Position( 0, "VID"),
                                                           Integer.class);
      /** the trigger STATUS */
      public static final EthBridgeProperty     TRIGGER_STATUS = new EthBridgeProperty(
                                                           new TL1Position( 0, "STATUS"),
                                                           TraceTriggerStatus.class);
      /** The AID of the EQPT. */
      public static final EthBridgeProperty     EQPT_AID = new EthBridgeProperty(
                                                        new TL1Position( 2, 0),
                                                        new TL1Position( 0, 0),
                                                        EQPTAid.class);
      /** The AIDs of the EQPT. */
      public static final EthBridgeProperty     EQPT_AIDS = new EthBridgeProperty(
                                                        new TL1Position( 2, 0),
                                                        new TL1Position( 0, 0),
                                                        String.class);
      /** The queue weight of the EQPT. */
      public static final EthBridgeProperty     HIGHEST = new EthBridgeProperty(
                                                        new TL1Position( 0, "HIGHEST"),
                                                        String.class);
      /** The queue weight of the EQPT. */
      public static final EthBridgeProperty     HIGH = new EthBridgeProperty(
                                                        new TL1Position( 0, "HIGH"),
                                                        String.class);
      /** The queue weight of the EQPT. */
      public static final EthBridgeProperty     MEDIUM = new EthBridgeProperty(
                                                        new TL1Position( 0, "MEDIUM"),
                                                        String.class);
      /** The queue weight of the EQPT. */
      public static final EthBridgeProperty     LOW = new EthBridgeProperty(
                                                        new TL1Position( 0, "LOW"),
                                                        String.class);
      /** The traffic class. */
      public static final EthBridgeProperty     TRFCLASS = new EthBridgeProperty(
                                                        new TL1Position( 6, "TRFCLASS"),
                                                        null,
                                                        EthPriority.class);
      /** Whether the source is tagged. */
      public static final EthBridgeProperty     SRCTAG = new EthBridgeProperty(
                                                        new TL1Position( 6, "SRCTAG"),
                                                        new TL1Position( 1, "SRCTAG"),
                                                        BoolYN.class);
      /** The priority list. */
      public static final EthBridgeProperty     PRIOLIST = new EthBridgeProperty(
                                                        new TL1Position( 5, 0),
                                                        null,
                                                        String.class);
      /** A priority queue value. */
      public static final EthBridgeProperty     HHH = new EthBridgeProperty(
                                                        new TL1Position( 0, "HHH"),
                                                        String.class);
      /** A priority queue value. */
      public static final EthBridgeProperty     HH = new EthBridgeProperty(
                                                        new TL1Position( 0, "HH"),
                                                        String.class);
      /** A priority queue value. */
      public static final EthBridgeProperty     H = new EthBridgeProperty(
                                                        new TL1Position( 0, "H"),
                                                        String.class);
      /** A priority queue value. */
      public static final EthBridgeProperty     MH = new EthBridgeProperty(
                                                        new TL1Position( 0, "MH"),
                                                        String.class);
      /** A priority queue value. */
      public static final EthBridgeProperty     ML = new EthBridgeProperty(
                                                        new TL1Position( 0, "ML"),
                                                        String.class);
      /** A priority queue value. */
      public static final EthBridgeProperty     L = new EthBridgeProperty(
                                                        new TL1Position( 0, "L"),
                                                        String.class);
      /** A priority queue value. */
      public static final EthBridgeProperty     LL = new EthBridgeProperty(
                                                        new TL1Position( 0, "LL"),
                                                        String.class);
      /** A priority queue value. */
      public static final EthBridgeProperty     LLL = new EthBridgeProperty(
                                                        new TL1Position( 0, "LLL"),
                                                        String.class);
      /** the L2outprio to use in traffic bridge */
      public static final EthBridgeProperty     L2OUTPRIO = new EthBridgeProperty(
                                                        new TL1Position( 6, "L2OUTPRIO"),
                                                        new TL1Position( 1, "L2OUTPRIO"),
                                                        Integer.class);
      /** The queue of the EQPT. */
      public static final EthBridgeProperty     QUEUE = new EthBridgeProperty(
                                                        new TL1Position( 5, 0),
                                                        new TL1Position( 0, 0),
                                                        String.class);

    }
