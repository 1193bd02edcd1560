/*
 * Mirrors the access control list of one network element: an enabled flag plus a map of host rules
 * keyed by IP, each rule an ACLHost. refresh hands itself to the TL1 worker when called on the
 * Swing event thread, then retrieves the host list and the attributes with TL1 commands. Hosts are
 * changed through updateACLHost and deleteACLHost, and each host in the map has this object as its
 * change listener, so a host that turns disabled is dropped. Changes are signalled by setting
 * entityChanged and calling manageEvents, and the object stays registered for autonomous messages
 * until destroy is called.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IACL;
import com.actelis.metalight.IACLHost;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.ACLProperty;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/** The Class ACL: Access Control List as a whole. **/
public class ACL extends ConfigurableAgentEntity
        implements AgentChangeListener, AutonomousClient, IACL {

    // Variables
    private Map             ipToACLHost = new HashMap();
    /**
     * Shared by every ACL instance: maps each Property to the reflective field it fills, built
     * once in the static block and returned by getProperties.
     */
    private static Map     prop;
    public static final int HOSTS_MAX_NUM = 20;
    private AutonomousClient client;
    /**
     * Null until a response line has been applied; isEnabled treats null as false.
     */
    private BoolYN          enabled;

    static {
        prop = new HashMap();
        try {
            // Links ACLProperty.ENABLED to the enabled field so applying a response line writes it
            // by reflection; a renamed field makes class initialisation fail with
            // InternalSoftwareException.
            associatePropertyToField(prop, ACLProperty.ENABLED, "enabled");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException(
                    "One of the ACL fields not found");
        }
    }

    // Methods for Reflection
    // =======================================================================
    static void associatePropertyToField(Map map, Property prop, String fieldName)
            throws NoSuchFieldException
    {
        // getDeclaredField searches ACL itself only, so fields inherited from superclasses cannot
        // be linked this way.
        AccessibleObject accessor = ACL.class.getDeclaredField(fieldName);
        accessor.setAccessible(true);
        map.put(prop, accessor);
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
    }

    @Override
    public boolean accept(TL1Autonomous msg) {
        return true;
    }

    // MetaLightCommand interface
    // =======================================================================
    @Override
    protected MetaLightCommand getUpdateCommand() {
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.ACL);
    }

    /*
     * Interface for the ACL object.
     */
    @Override
    public boolean isEnabled() {
        return this.enabled != null ? this.enabled.booleanValue() : false;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // The new value goes through addSetCall rather than straight into the field, converted to
        // BoolYN first.
        this.addSetCall(getField("enabled"), BoolYN.valueOf(isEnabled));
    }

    public ACL(MetaLightNE ne) {
        super(null, ne);
        // Registers with the NE's autonomous dispatcher; destroy removes the registration again.
        this.getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    void handleDBCHG(TL1Autonomous msg) {
        this.refresh();
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ACL);
    }

    /*
     * Refresh itself, and all its child entities.
     */
    @Override
    public void refresh() {
        // executeCommand waits for the NE's response, so on the Swing event thread the work is
        // queued on the NE's TL1 worker and this call returns at once; the queued rerun is off
        // that thread and takes the path below.
        if (SwingUtilities.isEventDispatchThread()) {
            this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable()
                    {
                        @Override
                        public void run() {
                            ACL.this.refresh();
                        }
                    });
            return;
        }

        // Hosts are fetched before attributes, and each step fires its own events through
        // manageEvents.
        refreshHosts();
        refreshAttributes();
    }

    public void refreshHosts() {

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ACL,
                CommandModifier.HOST);
        TL1Response resp     = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // The map is emptied before reading, so hosts missing from the response disappear and
        // every listed host becomes a new ACLHost object.
        ipToACLHost.clear();
        int          i       = resp.getLines().length;
        // Walks the lines from last to first, one host per line keyed by its HOST_IPADDR value; if
        // two lines share an IP, addACLHost keeps the one added first, which is the later line.
        while (i-- > 0) {
            String     hostIp = (String)resp.getLines()[i].getPropertyValue(ACLProperty.HOST_IPADDR);
            ACLHost    host   = new ACLHost(getMetaLightNE(), hostIp);
            resp.getLines()[i].applyProperties(host, host.getProperties());
            // Hosts read from the NE are marked enabled, so a later update on them builds an ED
            // command rather than ENT.
            host.updateEnabledState(true);
            // Added without per-host events; a single event for the whole list follows after the
            // loop.
            addACLHost(hostIp, host, false);
        }
        // ACL itself wasn't changed but it's child CAgent List changed!
        super.entityChanged = true;
        super.manageEvents();
    }

    public void refreshAttributes() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ACL);
        TL1Response  resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // Only the first response line is applied, and entityChanged is set only when
        // applyProperties reports a change.
        if (resp.getLines()[0].applyProperties(this, getProperties())) {
            this.entityChanged = true;
        }
        super.manageEvents();
    }

    // ACL Hosts & listener
    // =================================================================
    @Override
    public IACLHost getACLHost(String ip) {
        return (ACLHost)ipToACLHost.get(ip);
    }

    @Override
    public IACLHost[] getACLHosts() {
        // Sized to the map and filled from its values, in whatever order the HashMap yields them.
        IACLHost[] ret = new IACLHost[ipToACLHost.size()];
        ipToACLHost.values().toArray(ret);
        return ret;
    }

    public CAgentEntity[] getACLHostsAsAgent() {
        // An ACLHost array can be returned as CAgentEntity[] because ACLHost is a CAgentEntity
        // through its superclasses.
        ACLHost[]    ret = new ACLHost[ipToACLHost.size()];
        ipToACLHost.values().toArray(ret);
        return ret;
    }

    /*
     * Method adds a new host agent to the list or updates an existing one.
     */
    @Override
    public void updateACLHost(String ip, boolean http, boolean ssh, boolean telnet, boolean snmp) {
        // Joins the chosen protocols with "&" in the fixed order HTTP, SSH, TELNET, SNMP; e.g.
        // http and snmp true give Protocol.HTTP's string, "&", then Protocol.SNMP's string, and
        // all false give an empty string.
        String proto = "";
        if (http) {
            proto = Protocol.HTTP.toString();
        }
        if (ssh) {
            if (proto.equals("")) {
                proto += Protocol.SSH.toString();
            } else {
                proto += ("&" + Protocol.SSH.toString());
            }
        }
        if (telnet) {
            if (proto.equals("")) {
                proto += Protocol.TELNET.toString();
            } else {
                proto += ("&" + Protocol.TELNET.toString());
            }
        }
        if (snmp) {
            if (proto.equals("")) {
                proto += Protocol.SNMP.toString();
            } else {
                proto += ("&" + Protocol.SNMP.toString());
            }
        }
        this.updateACLHost(ip, proto);
    }

    /*
     * Method adds a new host agent to the list or updates an existing one.
     */
    private void updateACLHost(String ip, String protos) {
        // Reuses the host already known for this IP or builds a new one; a new host enters the map
        // only if the update leaves it enabled.
        ACLHost  host = (ACLHost)ipToACLHost.get(ip);
        if (host == null) {
            host = new ACLHost(getMetaLightNE(), ip);
        }
        host.setIp(ip);
        host.setAllowedProtocols(protos);
        // The finally block adds the host whenever it ends up enabled, even if updateAgent throws,
        // and the exception still propagates; an IP already in the map is not added twice.
        try {
            host.updateAgent();
        } finally {
            if (host.isEnabled()) {
                addACLHost(ip, host);
            }
        }
    }

    public void deleteACLHost(String ip) {
        ACLHost  host = (ACLHost)ipToACLHost.get(ip);
        if (host != null) {
            try {
                // delete sends DLT and refreshes; the host leaves the map only once it reports
                // itself disabled, and removeACLHost ignores an IP that agentChanged already
                // removed.
                host.delete();
            } finally {
                if (!host.isEnabled()) {
                    removeACLHost(ip);
                }
            }
        }
    }

    private void addACLHost(String ip, ACLHost host) {
        addACLHost(ip, host, true);
    }

    /*
     * Internal method: add ACL-Host reference into the list, also
     * adds AgentChangeListener when adding a new host.
     */
    private void addACLHost(String ip, ACLHost host, boolean dispatchEvent) {
        // A second host under an IP already present is ignored, so the listener and event are
        // added once per IP.
        if (ipToACLHost.get(ip) == null) {
            host.addAgentChangeListener(this);
            ipToACLHost.put(ip, host);
            if (dispatchEvent) {
                super.entityChanged = true;
                super.manageEvents();
            }
        }
    }

    private void removeACLHost(String ip) { removeACLHost(ip, true); }

    /*
     * Internal method: remove ACL-Host reference from the list,
     * also removes its AgentChangeListener.
     */
    private void removeACLHost(String ip, boolean dispatchEvent) {
        ACLHost  host;
        // The listener is detached before the host is dropped, so a removed host no longer calls
        // back into this list.
        if ((host = (ACLHost)ipToACLHost.get(ip)) != null) {
            host.removeAgentChangeListener(this);
            ipToACLHost.remove(ip);
            if (dispatchEvent) {
                super.entityChanged = true;
                super.manageEvents();
            }
        }
    }

    /*
     * Implements AgentChangeListener: a listener to the
     * onHostEnabled event: when a host 'dies', we remove its reference from the
     * list.
     */
    @Override
    public void agentChanged(AgentChangeEvent e) {
        // A host that turned disabled is removed, which fires its own event; any other change of
        // an enabled host is reported as a change of the ACL.
        if (e.getEntity() instanceof ACLHost) {
            if (!((ACLHost) e.getEntity()).isEnabled()) {
                removeACLHost(((ACLHost)e.getEntity()).getIP());
            } else {
                super.entityChanged = true;
                super.manageEvents();
            }
        }
    }

    // Cleanup
    // ============================================================
    @Override
    public void destroy() {
        // Unregisters from the dispatcher before the superclass cleanup runs.
        this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    // Configurable
    // ===================================================================
    @Override
    public Map getProperties() {
        // Returns the shared static map, the same object for every instance.
        return prop;
    }
}
