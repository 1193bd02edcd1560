/*
 * Keeps a local cache of static forwarding entries keyed by MAC address, filled from the element
 * with TL1 RTRV-FRWDB commands, and separately holds the last dynamic snapshot fetched on demand.
 * Each cached entry has this database registered as its change listener. agentChanged drops
 * entries that become disabled and otherwise marks the entity changed and fires events. Autonomous
 * DBCHG messages reach handleDBCHG, which refreshes a known entry, adds an unknown one, or reloads
 * the whole list after a delete with no MAC. ForwardEntry writes TL1 properties into its private
 * fields through reflected-field maps chosen by the element's supported items.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.util.MACAddress;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.StaticEntry;
import com.taldaTia.mlenum.VLANType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Maintains forwarding entries list - a packet with destination address equal to
 * the entry's MAC is transferred via the entry's port.
 * <P>
 * Static entries are cached; method getDynamicForwardEntry sends a command to the element.
 */
public class ForwardDB extends AgentEntity implements AgentChangeListener {
    /**
     * Maximum number of static entries supported by forwarding database
     */
    public static final int MAX_STATIC_ENTRIES = 256;


    /**
     * Static forwarding entries keyed by MAC address.
     */
    private Map staticMacToForwardEntry = new HashMap();


    /**
     * Cached snapshut dynamic DB.
     */
    private ForwardEntry[] dynamicMacToForwardEntry = null;


    /**
     * The TCP timeout is 1000*60*3 = 180000 ms (3 minutes) and the craft timeout is 900000 ms (15
     * minutes), each passed as a one-element array.
     */
    public ForwardDB(MetaLightNE ne) {
        super(ne);

        setTcpTimeout(new int[] {1000 * 60 * 3});
        setCraftTimeout(new int[] {1000 * 60 * 15});
    }


    void handleDBCHG(TL1Autonomous msg) {
        // An empty AID string means the change names no MAC; it is then handled by the
        // delete-command branch below.
        String mac_str = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        String cmd = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);

        MACAddress mac = null;

        if (mac_str.length()>0) {
            mac = new MACAddress(mac_str);
        }

        if (mac != null) {
            ForwardEntry db;

            // A MAC already in the cache only has its data re-read from the element.
            if ((db=(ForwardEntry)staticMacToForwardEntry.get(mac)) != null) {
                db.refresh();
            } else {
                // An unknown MAC is marked enabled and cached without firing an event, then
                // refreshed so its port and type come from the element.
                db = new ForwardEntry(getMetaLightNE(), mac);

                db.updateEnabledState(true);

                addForwardEntry(mac, db, false);

                db.refresh();
            }
        } else if (cmd.toUpperCase().indexOf(CommandVerb.DLT.toString().toUpperCase())>=0) {
            refresh();
        }
    }


    @Override
    public void refresh() {
        // When STATIC_FWD_DB is not supported the cache is left as it is rather than cleared.
        if (getMetaLightNE().isSupported(SupportItem.STATIC_FWD_DB)) {
            loadForwardEntries();
        }
    }


    /**
     * Returns an array of forwarding entries configured on the agent
     * @return an array of forwarding entries
     */
    public ForwardEntry[] getForwardEntries() {
        // The result is a new array of the cached values, so its order follows HashMap iteration
        // and is not stable between calls.
        ForwardEntry[] traps = new ForwardEntry[staticMacToForwardEntry.size()];

        staticMacToForwardEntry.values().toArray(traps);

        return traps;
    }


    /**
     * Gets last snapshut dynamic data of the metalight forwarding database
     * (entered by the traffic coming into the unit) or <B>null</B> if none was
     * retrieved or it was cleared.
     * @return dynamic database data or <B>null</B>
     */
    public ForwardEntry[] getDynamicForwardEntries() {
        // Returns the stored array itself; a later clear or new snapshot nulls the slots of this
        // same array.
        return dynamicMacToForwardEntry;
    }


    /**
     * Clear dynamic forwarding data.
     * Frees memory.
     */
    public void clearDynamicForwardEntries() {
        if (dynamicMacToForwardEntry==null) return;

        // Nulling each slot also drops the entries for any caller still holding the returned
        // array, then the field is reset and a collection is requested.
        for (int i=0; i<dynamicMacToForwardEntry.length; i++) {
            dynamicMacToForwardEntry[i] = null;
        }

        dynamicMacToForwardEntry = null;

        System.gc();
    }


    /**
     * Performs a setup of forwarding port for the given MAC address
     * @param mac MAC address of the entry
     * @param port destination port of packets with destination MAC address equal to the
     *                given one
     */
    public void updateForwardEntry(MACAddress mac, CAid port) {
        // Reuses the cached entry when present, otherwise builds a new, uncached one for this MAC.
        ForwardEntry db = (ForwardEntry)staticMacToForwardEntry.get(mac);

        if (db==null) {
            db = new ForwardEntry(getMetaLightNE(), mac);
        }

        // The port is recorded with addSetCall rather than assigned, and is sent to the element by
        // updateAgent.
        db.setPort(port);	

        try {
            db.updateAgent();
        } finally {
           // Runs even if updateAgent throws; the entry is cached and an event fired only when it
           // ends up enabled, and a MAC already cached is left unchanged.
           if (db.isEnabled()) {
               addForwardEntry(mac, db);
           }
        }
    }


    /**
     * Deletes the static forwarding entry of the given MAC address
     * @param mac of the forwardEntry to delete
     * */
    public void deleteForwardEntry(MACAddress mac) {
        // An uncached MAC is ignored and no command is sent.
        ForwardEntry db = (ForwardEntry)staticMacToForwardEntry.get(mac);
       
        if (db!=null) {
            try {
                db.delete();
            } finally {
                // delete refreshes the entry afterwards, so removal happens only if the element no
                // longer reports it as a static entry; if the listener already removed it,
                // removeForwardEntry finds nothing.
                if (!db.isEnabled()) {
                    removeForwardEntry(mac);
                }
            }
        }
    }


    public void deleteForwardEntry(StaticEntry type) {
        // Deletes every entry of the given type with one command instead of one MAC at a time.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.FRWDB);
        cmd.setProperty(EthBridgeProperty.DLT_TYPE_FILTER, type);

        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            // Only STATIC deletion reloads the cache, since dynamic entries are never cached here;
            // the dynamic snapshot is not touched.
            if (type == StaticEntry.STATIC) {
                refresh();
            }
        }
    }


    /**
     * <p>Gets dynamic data of the metalight forwarding database (entered by the traffic coming into the unit).</p>
     * <P>
     * <B><I>Warning</I></B>: this can take a long time.
     * </P>
     * @param mac address filter
     * @param port forwarding port filter
     * @param countEntries maximum number of entries to retrieve
     * @param vid VLAN id filter
     * @return filtered dynamic database data or empty array
     */
    public ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CAid port, Integer countEntries, Integer vid) {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);

        // Elements that support FWD_DB_SNAPSHUT are not sent a count limit, so countEntries is
        // ignored for them.
        if (!getMetaLightNE().isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
            cmd.setProperty(EthBridgeProperty.MAX_COUNT, countEntries);
        }

        cmd.setProperty(EthBridgeProperty.MACADDR, mac);
        cmd.setProperty(EthBridgeProperty.ETHPORT, port);
        cmd.setProperty(EthBridgeProperty.ENTRY_TYPE_FILTER, StaticEntry.DYNAMIC);

        if (getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN)) {
            // The VLAN id filter is sent only when FWD_DB_WITH_VLAN is supported; otherwise vid is
            // ignored.
            cmd.setProperty(EthBridgeProperty.MAC_VID, vid);
        }

        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),
                                                 getTimout());
        // An empty response gives a zero-length array, which still replaces the previous snapshot.
        ForwardEntry db[] = new ForwardEntry[resp.getLines().length];

        // The condition tests i before decrementing it, so for 3 lines the body sees i = 2, 1, 0.
        for (int i=resp.getLines().length; i-->0;) {
 
            MACAddress mac_addr = (MACAddress)resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);
           
            // VLAN type support takes precedence over VID support when choosing the entry key;
            // either value is appended to the MAC string only when non-null.
            if (getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN_TYPE))
            {
               VLANType type = (VLANType)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VLAN_TYPE);
               db[i] = new ForwardEntry(getMetaLightNE(), mac_addr, type);
            }
            else if (getMetaLightNE().isSupported(SupportItem.FWD_DB_WITH_VLAN))
            {
              Integer newVid = (Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.MAC_VID);
              db[i]= new ForwardEntry(getMetaLightNE(), mac_addr, newVid);
            }	
            else
            {
               db[i] = new ForwardEntry(getMetaLightNE(), mac_addr);
            }
            // Entries built from the response are marked enabled before their properties are
            // applied.
            db[i].updateEnabledState(true);

            resp.getLines()[i].applyProperties(db[i], db[i].getProperties());
        }
        // The old snapshot is cleared only after the new one is fully built, so a failing command
        // leaves the previous snapshot in place.
        clearDynamicForwardEntries();

        dynamicMacToForwardEntry = db;

        return db;
    }


    private void loadForwardEntries() {
        // On the Swing event thread the blocking command is not run; refresh is queued on the TL1
        // worker instead, and the support check is repeated there.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);
        // Requests at most MAX_STATIC_ENTRIES (256) static entries.
        cmd.setProperty(EthBridgeProperty.MAX_COUNT, new Integer(MAX_STATIC_ENTRIES));
        cmd.setProperty(EthBridgeProperty.ENTRY_TYPE_FILTER, StaticEntry.STATIC);

        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        // The cache is emptied only after the command returns, so if executeCommand throws the
        // previous entries remain.
        clearForwardEntry();

        for (int i=resp.getLines().length; i-->0;) {
            MACAddress mac =(MACAddress)resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);

            ForwardEntry db = new ForwardEntry(getMetaLightNE(), mac);

            resp.getLines()[i].applyProperties(db, db.getProperties());

            db.updateEnabledState(true);

            // Entries are added without per-entry events; because the loop runs from the last line
            // down, a MAC listed twice keeps the entry from the higher-index line and the other is
            // dropped.
            addForwardEntry(mac, db, false);
        }
        // A single change event covers the whole reload.
        entityChanged = true;
        super.manageEvents();
    }


    private void addForwardEntry(MACAddress mac, ForwardEntry db) {
    	addForwardEntry(mac, db, true);
    }


    private void addForwardEntry(MACAddress mac, ForwardEntry db, boolean dispatchEvent) {
        // The first entry stored for a MAC wins; a later one for the same MAC is neither stored
        // nor registered as a listener.
        if (staticMacToForwardEntry.get(mac)==null) {
            db.addAgentChangeListener(this);

            staticMacToForwardEntry.put(mac, db);

            if (dispatchEvent) {
                entityChanged = true;
                super.manageEvents();                
            }
        }
    }

    private void clearForwardEntry()
    {
        staticMacToForwardEntry.clear();
    }


    private void removeForwardEntry(MACAddress mac) {
        ForwardEntry db;

        if ((db=(ForwardEntry)staticMacToForwardEntry.get(mac)) != null) {
            // The listener is detached before removal so the removed entry no longer reports to
            // this database.
            db.removeAgentChangeListener(this);

            staticMacToForwardEntry.remove(mac);
            
            entityChanged = true;
            super.manageEvents();
        }
    }


    @Override
    public void agentChanged(AgentChangeEvent e) {
        // An entry reporting itself disabled is dropped from the cache, which fires its own event;
        // any other change only marks this entity changed.
        if (!((ForwardEntry)e.getEntity()).isEnabled()) {
            removeForwardEntry(((ForwardEntry)e.getEntity()).getMACAddress());
        } else {
            entityChanged = true;
            super.manageEvents();
        }
    }



    /**
     * One forwarding entry whose key combines the MAC with an optional VLAN type or VID; its
     * fields are filled by reflection from the property map selected in getProperties.
     */
    public static class ForwardEntry extends EnabledAgentEntity {
        /**
         * prop100e maps MAC, port and entry type; prop3000 maps MAC and port; prop3000_snapshut
         * adds the VID; prop50_snapshut adds the VLAN type.
         */
        private static Map prop100e = new HashMap();
        private static Map prop3000 = new HashMap();
        private static Map prop50_snapshut = new HashMap();
        private static Map prop3000_snapshut = new HashMap();

        static {
            try {
               ForwardEntry.associateProperty(ForwardEntry.prop100e,
                                               EthBridgeProperty.MACADDR,
                                               "mac");
               ForwardEntry.associateProperty(ForwardEntry.prop100e,
                                               EthBridgeProperty.ETHPORT,
                                               "port");
               ForwardEntry.associateProperty(ForwardEntry.prop100e,
                                               EthBridgeProperty.ENTRY_TYPE,
                                               "type");

               ForwardEntry.associateProperty(ForwardEntry.prop3000,
                                               EthBridgeProperty.MACADDR,
                                               "mac");
               ForwardEntry.associateProperty(ForwardEntry.prop3000,
                                               EthBridgeProperty.ETHPORT,
                                               "port");

               ForwardEntry.associateProperty(ForwardEntry.prop3000_snapshut,
                                               EthBridgeProperty.MACADDR,
                                               "mac");
               ForwardEntry.associateProperty(ForwardEntry.prop3000_snapshut,
                                               EthBridgeProperty.ETHPORT,
                                               "port");
               ForwardEntry.associateProperty(ForwardEntry.prop3000_snapshut,
                                               EthBridgeProperty.MAC_VID,
                                               "vid");

               ForwardEntry.associateProperty(ForwardEntry.prop50_snapshut,
                                               EthBridgeProperty.MACADDR,
                                               "mac");
               ForwardEntry.associateProperty(ForwardEntry.prop50_snapshut,
                                               EthBridgeProperty.ETHPORT,
                                               "port");
               ForwardEntry.associateProperty(ForwardEntry.prop50_snapshut,
                                              EthBridgeProperty.VLAN_TYPE,
                                              "vlanType");
           } catch (NoSuchFieldException exc) {
                // A field name that does not match a declared field fails class initialisation
                // with this exception.
                throw new InternalSoftwareException(
                    "One of the ForwardEntry fields not found");
            }
        }


        private static void associateProperty(Map map, Property prop,
                                              String fieldName) throws
            NoSuchFieldException {
            // The field is made accessible so the private fields can be written reflectively when
            // properties are applied.
            AccessibleObject ao = ForwardEntry.class.getDeclaredField(fieldName);

            ao.setAccessible(true);

            map.put(prop, ao);
        }

        /**
         * Key sent as the MACADDR value when the entry is refreshed, e.g. the MAC string with the
         * VID's text appended when a VID was given.
         */
        private String mac_key;
        private MACAddress mac;
        private CAid port;
        private StaticEntry type;	
        private VLANType vlanType;
        private Integer vid;

        private ForwardEntry(MetaLightNE ne, MACAddress mac) {
            super(null, ne);

            this.mac = mac;
            // Without a VLAN type or VID the key is the MAC's string form alone.
            mac_key  = mac.toString();
        }


        private ForwardEntry(MetaLightNE ne, MACAddress mac, VLANType type) {
            super(null, ne);

            this.mac = mac;

            if (type != null)
            {
            	mac_key = mac.toString()+type.toString();
            }
            else
            {
            	mac_key = mac.toString();
            }
        }


        private ForwardEntry(MetaLightNE ne, MACAddress mac, Integer vid) {
            super(null, ne);

            this.mac = mac;

            if (vid != null)
                mac_key = mac.toString()+vid.toString();
            else
                mac_key = mac.toString();
        }

        public void setPort(CAid port) {
            // Like the VID setter, this queues the value for the next update instead of assigning
            // the field.
            addSetCall(getField("port"), port);
        }


        public MACAddress getMACAddress() {
            return mac;
        }

        public CAid getPort() {
            return port;
        }


        public VLANType getVlanType()
        {
            return vlanType;
        }


        public Integer getVID() {
        	return vid;
        }


        public void setVid(Integer vid) {
        	addSetCall(getField("vid"), vid);
        }


        public StaticEntry getEntryType() {
            // Elements with FORMATER_PROPERTY_50 always report DYNAMIC here, whatever type was
            // stored.
            if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50)) {
                return StaticEntry.DYNAMIC;
            } else {
                return type;
            }
        }


        @Override
        public String toString() {
            return "ForwardEntry:  mac = " + mac + " port = " +
                port + " type = " + type;
        }


        private void delete() {
            // The refresh in finally re-reads the entry even if the delete fails, so its enabled
            // state follows the element.
            try  {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.FRWDB);
                cmd.setProperty(EthBridgeProperty.MACADDR, mac);

                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            } finally {
                refresh();
            }
        }


        @Override
        protected MetaLightCommand getUpdateCommand() {
            // An enabled entry is edited with ED, anything else is created with ENT.
            return new MetaLightCommand(isEnabled() ? CommandVerb.ED : CommandVerb.ENT , CommandModifier.FRWDB);
        }


        @Override
        protected MetaLightCommand getRefreshCommand() {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FRWDB);
            // The refresh uses the combined key string, not the MAC object, so VLAN-keyed entries
            // are fetched by MAC plus suffix.
            cmd.setProperty(EthBridgeProperty.MACADDR, mac_key);
            return cmd;
        }


        @Override
        protected void updateEnabledState(TL1Response response) {
            // Enabled only when a first line exists and reports a STATIC entry; an empty response
            // or a dynamic entry disables it, which is what lets deleteForwardEntry drop it from
            // the cache.
            updateEnabledState(response.getLines().length>0
                                       && response.getLines()[0].
                                       getPropertyValue(EthBridgeProperty.ENTRY_TYPE) ==
                                       StaticEntry.STATIC);
        }

        @Override
        public Map getProperties() {
            // Support items are checked in a fixed order and the first match wins, e.g.
            // FORMATER_PROPERTY_50 with FWD_DB_SNAPSHUT but without FWD_DB_WITH_VLAN or
            // FORMATER_PROPERTY_3000 gets prop50_snapshut; with no matching item the result is
            // null.
            IProductSupport productSupport = getMetaLightNE().getProductSupport();

            if (productSupport.isSupported(SupportItem.FWD_DB_WITH_VLAN)) {
        	    return ForwardEntry.prop3000_snapshut;
            }
            else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
                return ForwardEntry.prop3000;
            }   else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) &&
                       productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
                return ForwardEntry.prop50_snapshut;
            } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) &&
                       !productSupport.isSupported(SupportItem.FWD_DB_SNAPSHUT)) {
                return ForwardEntry.prop3000;
            } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
                return ForwardEntry.prop100e;
            } else {
                return null;
            }
        }
    }

}
