/*
 * Holds the Ethernet port counters of one AID on a MetaLight network element: total, LAN-side and
 * WAN-side receive and transmit frames, bytes, errors, discards and collisions, each a Long that
 * stays null until a value is stored into it. A static table keyed by EthPortProperty points at
 * each counter field through reflection, and getProperties hands that table out so values parsed
 * from a TL1 reply can be stored into the fields by key. getRefreshCommand supplies the RTRV STATS
 * ETH request for this AID. initStatistics resets the counters on the element and then rereads
 * them, and two static helpers clear statistics for a whole element.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.metalight.IEthernetStatistics;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.EthPortProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class EthernetStatistics extends ConfigurableAgentEntity implements
        IEthernetStatistics {

    /**
     * One map for the whole class, shared by every instance: keys are EthPortProperty values and
     * values are the matching reflective Field objects, filled once by the static block below.
     */
    protected static Map properties = new HashMap();
    static {
          // A misspelled field name raises NoSuchFieldException, which is turned into the
          // unchecked InternalSoftwareException; thrown from a static initializer, it makes class
          // initialization fail with ExceptionInInitializerError, so a name mismatch shows up the
          // first time the class is used.
          try  {
                associateProperty(EthPortProperty.RX_FRAMES, "rx_frames");
                associateProperty(EthPortProperty.RX_BYTES, "rx_bytes");
                associateProperty(EthPortProperty.RX_UFRAMES, "rx_uframes");
                associateProperty(EthPortProperty.RX_BFRAMES, "rx_bframes");
                associateProperty(EthPortProperty.RX_MFRAMES, "rx_mframes");
                associateProperty(EthPortProperty.RX_ERRCRC, "rx_crcErrors");
                associateProperty(EthPortProperty.RX_ERRALIGN, "rx_alignErrors");
                associateProperty(EthPortProperty.RX_ERRUNDER, "rx_undersizeErrors");
                associateProperty(EthPortProperty.RX_ERROVER, "rx_oversizeErrors");
                associateProperty(EthPortProperty.RX_DISCARDS, "rx_discards");        
                associateProperty(EthPortProperty.TX_FRAMES, "tx_frames");
                associateProperty(EthPortProperty.TX_BYTES, "tx_bytes");
                associateProperty(EthPortProperty.TX_UFRAMES, "tx_uframes");
                associateProperty(EthPortProperty.TX_BFRAMES, "tx_bframes");
                associateProperty(EthPortProperty.TX_MFRAMES, "tx_mframes");
                associateProperty(EthPortProperty.TX_ERRORS, "tx_errors");
                associateProperty(EthPortProperty.TX_DISCARDS, "tx_discards");
                associateProperty(EthPortProperty.COLLISIONS,"collisions");
                
                // The strings must match the field names exactly, including the upper-case WAN and
                // LAN prefixes, because getDeclaredField is case-sensitive.
                associateProperty(EthPortProperty.WANRX_FRAMES, "WANrx_frames");
                associateProperty(EthPortProperty.WANRX_BYTES, "WANrx_bytes");
                associateProperty(EthPortProperty.WANRX_DISCARDS, "WANrx_discards");
                associateProperty(EthPortProperty.WANRX_ERRCRC, "WANrx_crcErrors");
                associateProperty(EthPortProperty.WANRX_ERRALIGN, "WANrx_alignErrors");
                associateProperty(EthPortProperty.WANRX_ERRUNDER, "WANrx_undersizeErrors");
                associateProperty(EthPortProperty.WANRX_ERROVER, "WANrx_oversizeErrors");
                associateProperty(EthPortProperty.WANTX_FRAMES, "WANtx_frames");
                associateProperty(EthPortProperty.WANTX_BYTES, "WANtx_bytes");
                associateProperty(EthPortProperty.WANTX_ERRORS, "WANtx_errors");
                associateProperty(EthPortProperty.WANTX_DISCARDS, "WANtx_discards");

                associateProperty(EthPortProperty.LANRX_FRAMES, "LANrx_frames");
                associateProperty(EthPortProperty.LANRX_BYTES, "LANrx_bytes");
                associateProperty(EthPortProperty.LANRX_DISCARDS, "LANrx_discards");
                associateProperty(EthPortProperty.LANRX_ERRCRC, "LANrx_crcErrors");
                associateProperty(EthPortProperty.LANRX_ERRALIGN, "LANrx_alignErrors");
                associateProperty(EthPortProperty.LANRX_ERRUNDER, "LANrx_undersizeErrors");
                associateProperty(EthPortProperty.LANRX_ERROVER, "LANrx_oversizeErrors");
                associateProperty(EthPortProperty.LANTX_FRAMES, "LANtx_frames");
                associateProperty(EthPortProperty.LANTX_BYTES, "LANtx_bytes");
                associateProperty(EthPortProperty.LANTX_ERRORS, "LANtx_errors");
                associateProperty(EthPortProperty.LANTX_DISCARDS, "LANtx_discards");
                associateProperty(EthPortProperty.LANCOLLISIONS, "LANcollisions");                
         } catch (NoSuchFieldException exc) {
             throw new InternalSoftwareException(
               "One of the EthernetStatistics fields not found");
         }
     }


     /**
      * Looks up a field declared directly on EthernetStatistics (getDeclaredField finds neither
      * inherited nor subclass fields) and stores it under prop, replacing any earlier entry for
      * the same key.
      */
     private static void associateProperty(Property prop, String fieldName)
                                    throws NoSuchFieldException {
          Field field = EthernetStatistics.class.getDeclaredField(fieldName);
          // The counters are protected, so reflective reads and writes from classes in other
          // packages need the access check switched off.
          field.setAccessible(true);
          properties.put(prop, field);
     }
    
    /**
     * Counters are boxed Long so that null can stand for a value never filled, as distinct from a
     * counted zero.
     */
    protected Long rx_frames;
    protected Long rx_uframes;
    protected Long rx_mframes;
    protected Long rx_bframes;
    protected Long rx_bytes;
    protected Long rx_crcErrors;
    protected Long rx_alignErrors;
    protected Long rx_undersizeErrors;
    protected Long rx_oversizeErrors;
    protected Long rx_discards;

    protected Long tx_frames;
    protected Long tx_uframes;
    protected Long tx_mframes;
    protected Long tx_bframes;
    protected Long tx_bytes;
    protected Long tx_errors;
    protected Long tx_discards;
    protected Long collisions;

    protected Long LANrx_frames;
    protected Long LANrx_bytes;
    protected Long LANrx_crcErrors;
    protected Long LANrx_alignErrors;
    protected Long LANrx_undersizeErrors;
    protected Long LANrx_oversizeErrors;
    protected Long LANrx_discards;
    
    protected Long LANtx_frames;
    protected Long LANtx_bytes;
    protected Long LANtx_errors;
    protected Long LANtx_discards;
    protected Long LANcollisions;

    
    protected Long WANrx_frames;
    protected Long WANrx_bytes;
    protected Long WANrx_crcErrors;
    protected Long WANrx_alignErrors;
    protected Long WANrx_undersizeErrors;
    protected Long WANrx_oversizeErrors;
    protected Long WANrx_discards;

    protected Long WANtx_frames;
    protected Long WANtx_bytes;
    protected Long WANtx_errors;
    protected Long WANtx_discards;



    public EthernetStatistics(CAid aid, MetaLightNE ne) {
        super(aid, ne);
    }
  
    /**
     * Getters return the last stored value with no device exchange; each stays null until a value
     * has been stored into its field.
     */
    public Long getRxFrames() {
        return rx_frames;
    }
    public Long getRxUFrames() {
        return rx_uframes;
    }
    public Long getRxBFrames() {
        return rx_bframes;
    }
    public Long getRxMFrames() {
        return rx_mframes;
    }
    public Long getRxBytes() {
        return rx_bytes;
    }
    public Long getRxCrcErrors() {
        return rx_crcErrors;
    }
    public Long getRxAlignErrors() {
        return rx_alignErrors;
    }
    public Long getRxUndersizeErrors() {
        return rx_undersizeErrors;
    }
    public Long getRxOversizeErrors() {
        return rx_oversizeErrors;
    }
    public Long getRxDiscards() {
        return rx_discards;
    }
  
    public Long getTxFrames() {
        return tx_frames;
    }
    public Long getTxUFrames() {
        return tx_uframes;
    }
    public Long getTxBFrames() {
        return tx_bframes;
    }
    public Long getTxMFrames() {
        return tx_mframes;
    }
    public Long getTxBytes() {
        return tx_bytes;
    }
    public Long getTxErrors() {
        return tx_errors;
    }
    public Long getTxDiscards() {
        return tx_discards;
    }
    
    public Long getCollisions() {
        return collisions;
    }
 
    public Long getLANRxFrames() {
        return LANrx_frames;
    }
    public Long getLANRxBytes() {
        return LANrx_bytes;
    }
    public Long getLANRxCrcErrors() {
        return LANrx_crcErrors;
    }
    public Long getLANRxAlignErrors() {
        return LANrx_alignErrors;
    }
    public Long getLANRxUndersizeErrors() {
        return LANrx_undersizeErrors;
    }
    public Long getLANRxOversizeErrors() {
        return LANrx_oversizeErrors;
    }
    public Long getLANRxDiscards() {
        return LANrx_discards;
    }    
    public Long getLANTxFrames() {
        return LANtx_frames;
    }
    public Long getLANTxBytes() {
        return LANtx_bytes;
    }
    public Long getLANTxErrors() {
        return LANtx_errors;
    }
    public Long getLANTxDiscards() {
        return LANtx_discards;
    }
    public Long getLANCollisions() {
        return LANcollisions;
    }

    public Long getWANRxFrames() {
        return WANrx_frames;
    }
    public Long getWANRxBytes() {
        return WANrx_bytes;
    }
    public Long getWANRxCrcErrors() {
        return WANrx_crcErrors;
    }
    public Long getWANRxAlignErrors() {
        return WANrx_alignErrors;
    }
    public Long getWANRxUndersizeErrors() {
        return WANrx_undersizeErrors;
    }
    public Long getWANRxOversizeErrors() {
        return WANrx_oversizeErrors;
    }
    public Long getWANRxDiscards() {
        return WANrx_discards;
    }    
    public Long getWANTxFrames() {
        return WANtx_frames;
    }
    public Long getWANTxBytes() {
        return WANtx_bytes;
    }
    public Long getWANTxErrors() {
        return WANtx_errors;
    }
    public Long getWANTxDiscards() {
        return WANtx_discards;
    }
    
    /**
     * No update command is built; the class defines no setters for its counters, and the only
     * write to the device is the reset in initStatistics.
     */
    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    /**
     * Builds the RTRV STATS ETH retrieval addressed to this entity's own AID.
     */
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(
                CommandVerb.RTRV,
                CommandModifier.STATS,
                CommandModifier.ETH);
        cmd.setAID(getAid());
        return cmd;
    }

    /**
     * Called on the Swing event thread, it reposts itself to the element's TL1 worker and returns
     * at once, so the TL1 exchange never runs on the UI thread and that caller sees neither a
     * result nor an error.
     */
    public void initStatistics() {
      if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
            new Runnable() { 
                public void run() { initStatistics(); }
            });
            return;
        }
        MetaLightCommand cmd;
        // CPE-side ports use the CPE modifier and carry their AID as the EthPortProperty.Aid
        // property. Every other port uses its AID type as the modifier and its AID as the command
        // target. For example, an ETHCPE AID yields INIT STATS CPE, while any other AID yields
        // INIT STATS followed by its own type.
        if (getAid().getPrefix() == AIDPrefix.CPE || 
            getAid().getPrefix() == AIDPrefix.ETHCPE){
            cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.CPE);
            cmd.setProperty(EthPortProperty.Aid, getAid());
        } else {
            cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, getAid().getAIDType());
            cmd.setAID(getAid());
        }
        // refresh runs in finally, so the stored counters are reread even when the reset fails;
        // the failure still propagates to the caller afterwards.
        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            refresh();
        }
    }

    /**
     * Returns the shared static table itself, so a change made through it affects every instance.
     */
    public Map getProperties() {
         return properties;
    }
    /**
     * Resets the ethernet statistics of the network element.
     */
    public static final void clearEthStatistics(MetaLightNE ne){
        // No AID is set on this command. A TL1 error reply is swallowed and no entity is
        // refreshed, so the caller learns of neither success nor failure.
        MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.ETH);
        try {
            ne.getInterface().executeCommand(command.createTL1Command());
        } catch (TL1ErrorException ex) {}
    }
    
    public static final void clearCPEStatistics(MetaLightNE ne){
        // Clears CPE and HSL statistics with two separate INIT STATS commands. Each is in its own
        // try, so an error reply to the first does not stop the second, and errors from both are
        // swallowed.
        MetaLightCommand 
            command1 = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.CPE),
            command2 = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.HSL);
        try {
            ne.getInterface().executeCommand(command1.createTL1Command());
        } catch (TL1ErrorException ex) {}
        try {
            ne.getInterface().executeCommand(command2.createTL1Command());
        } catch (TL1ErrorException ex) {}
    }

    public String toString() {
        // Lists only the aggregate rx and tx counters; the LAN and WAN groups and the unicast,
        // broadcast and multicast frame counts are left out, and null counters print as null.
        return "EthernetStatistics for " + getAid() + ": " + 
            " rx_frames ='" + rx_frames + 
            "' rx_bytes ='" + rx_bytes + 
            "' rx_crcErrors ='" + rx_crcErrors + 
            "' rx_alignErrors ='" + rx_alignErrors + 
            "' rx_undersizeErrors='" + rx_undersizeErrors + 
            "' rx_oversizeErrors='" + rx_oversizeErrors + 
            "' rx_discards ='" + rx_discards + 
            "' tx_frames ='" + tx_frames + 
            "' tx_bytes ='" + tx_bytes + 
            "' tx_errors ='" + tx_errors + 
            "' tx_discards ='" + tx_discards + 
            "' collisions ='" + collisions + "'";
    }

}
