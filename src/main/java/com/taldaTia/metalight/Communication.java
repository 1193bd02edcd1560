/*
 * Models the device's communication settings: IP, gateway and subnet addresses, craft rate and
 * flag, dial-up modem and access from peer. Static maps tie each SystemProperty to a private field
 * by reflection, and getProperties picks one map by product support. Setters only queue values in
 * the inherited transaction, keyed by Field. The base updateAgent then sends them in an ED COMM
 * command. refresh reloads the fields from RTRV COMM and, where supported, refreshes CPE proxy
 * settings as well.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.ICommunication;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.CraftRate;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.util.GWAddress;
import com.actelis.util.IPAddress;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.SystemProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * <p>Description: Represent the ML N.E. COMMUNICATION MO</p>
 */

public class Communication extends ConfigurableAgentEntity implements ICommunication {
    /**
     * Shared by every instance and filled once in the static block below; each map goes from a
     * Property to the Field that holds its value. The 2.1 map has no CRAFT or ACCESSFROMPEER
     * entries.
     */
    private static HashMap properties_21;
    private static HashMap properties_100E = new HashMap();

    /**
     * These fields are written by reflection when a response's properties are applied. Addresses
     * are kept as strings and parsed again by each getter.
     */
    private BoolYN modem;
    private String ipAddress;
    private String gwAddress;
    private String subnetMask;
    private CraftRate craftRate;
    private BoolYN craft;
    private BoolYN accessFromPeer;

    /**
     * Set-up the transaction maps.
     */

    static {
        //////////////////////////////////////////////////////
        // Metalight 2.1
        //////////////////////////////////////////////////////

        properties_21 = new HashMap();
        try {
            // Any misspelt field name makes associateProperty throw NoSuchFieldException, and that
            // fails class initialisation through the catch below.
            associateProperty(properties_21, SystemProperty.IPADDR, "ipAddress");
            associateProperty(properties_21, SystemProperty.GATEWAYADDR, "gwAddress");
            associateProperty(properties_21, SystemProperty.SUBNETMASK, "subnetMask");
            associateProperty(properties_21, SystemProperty.CRAFTRATE, "craftRate");
            associateProperty(properties_21, SystemProperty.MODEM, "modem");

            //////////////////////////////////////////////////////
            // Metalight 100_E
            //////////////////////////////////////////////////////

            associateProperty(properties_100E, SystemProperty.IPADDR, "ipAddress");
            associateProperty(properties_100E, SystemProperty.GATEWAYADDR, "gwAddress");
            associateProperty(properties_100E, SystemProperty.SUBNETMASK, "subnetMask");
            associateProperty(properties_100E, SystemProperty.CRAFTRATE, "craftRate");
            associateProperty(properties_100E, SystemProperty.CRAFT, "craft");
            associateProperty(properties_100E, SystemProperty.MODEM, "modem");
            associateProperty(properties_100E, SystemProperty.ACCESSFROMPEER, "accessFromPeer");


        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the UserDetails fields not found");
        }
    }

    /**
     * This method maps a fieldName represented as a String into an object
     * of type Field by using Java Reflection.<BR>
     * Returns the mapping in the designated HashMap.
     */
    private static void associateProperty(HashMap map, Property prop, String fieldName) throws
        NoSuchFieldException {
        // getDeclaredField looks only at this class, so every mapped name must be a field declared
        // here and not an inherited one.
        Field field = Communication.class.getDeclaredField(fieldName);
        // Needed because the fields are private, while the base class reads and writes them
        // through Field.get and Field.set.
        field.setAccessible(true);
        map.put(prop, field);
    }

    /**
     * Constructor. aid has no impact for this entity.
     */
    Communication(MetaLightNE ne) {
        // A null aid is passed, so getAid always returns null for this entity.
        super(null, ne);
    }

    public void setIPAddr(IPAddress ipAddress) {
        // The value is only queued. It reaches the device when updateAgent sends the command, and
        // the field itself is reloaded by the following refresh.
        addSetCall( (Field) getProperties().get(SystemProperty.IPADDR),
                   ipAddress.toString());
    }

    public void setGatewayAddr(GWAddress gwAddress) {
        // A null queued here is sent neither way. applyTransaction skips null values, and
        // completeTransaction skips any field already present in the transaction, so the command
        // carries no gateway property.
        addSetCall( (Field) getProperties().get(SystemProperty.GATEWAYADDR),
                    (gwAddress != null) ? gwAddress.toString() : null);
    }

    public void setSubnetMask(IPAddress subnetMask) {
        addSetCall( (Field) getProperties().get(SystemProperty.SUBNETMASK),
                    (subnetMask != null) ? subnetMask.toString() : null);
    }

    public void setCraftEnabled(boolean enabled) {
        addSetCall( (Field) getProperties().get(SystemProperty.CRAFT), BoolYN.valueOf(enabled));
    }

    public void setAccessFromPeer(BoolYN enabled) {
        addSetCall( (Field) getProperties().get(SystemProperty.ACCESSFROMPEER), enabled);
    }

    public void setCraftRate(CraftRate craftRate) {
        addSetCall( (Field) getProperties().get(SystemProperty.CRAFTRATE), craftRate);
    }

    public void setCraft2Rate(CraftRate craft2Rate) {

    }

    public void setDialupModemStatus(BoolYN modem) {
        addSetCall((Field)getProperties().get(SystemProperty.MODEM), modem);
    }

    public void setModemRole(StringEnumeration modemRole) {
    }

    public StringEnumeration getModemRole(){
        return null;
    }

    public CraftRate getCraftRate() {
        return craftRate;
    }

    public CraftRate getCraft2Rate() {
        return null;
    }

    public BoolYN getCraftEnabled() {
        return craft;
    }

    public BoolYN getAccessFromPeer() {
        return accessFromPeer;
    }

    public IPAddress getSubnetMask() {
        return IPAddress.valueOf(subnetMask);
    }

    public GWAddress getGatewayAddr() {
        return (GWAddress) GWAddress.valueOf(gwAddress);
    }

    public IPAddress getIPAddr() {
        return IPAddress.valueOf(ipAddress);
    }

    public BoolYN getDialupModemStatus() {
        return modem;
    }

    /**
     * Used by the base doUpdateAgent, which fills it from the transaction and from the current
     * field values.
     */
    protected MetaLightCommand getUpdateCommand() {
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.COMM);
    }

    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM);
    }

    /**
     * Runs before the base updateAgent clears the transaction in its finally block, so the queued
     * craft rate can still be read here.
     */
    protected void doUpdateAgent() {
        super.doUpdateAgent();
        // Applies only to an attached element reached over a serial link and not through a CPE
        // session. The new rate is copied into the pair and into the shared connection parameters.
        if (getMetaLightNE().isAttached() && getMetaLightNE().getPair().isSerialConnection()) {
            if (!getMetaLightNE().getSession().isCPEConnection()) {
                CraftRate newRate = (CraftRate)getTransactionFieldValue((Field)getProperties().get(SystemProperty.
                    CRAFTRATE));
                if (newRate != null) {
                    getMetaLightNE().getPair().setCraftRate(newRate);
                    ConnectionParameters cp = getNetworkElement().getCommonConnectionParameters();
                    cp.setCom_rate(newRate.toString());
                    getNetworkElement().setCommonConnectionParameters(cp);
                    try {
                        // Pauses five seconds on the calling thread before updateAgent goes on to
                        // refresh. An interruption is swallowed.
                        Thread.sleep(5000);
                    }
                    catch (Exception exc) {}
                }
            }
        }

    }

    /**
     * The checks run in a fixed order, so a product that supports both 2.1 and 100 gets the 2.1
     * map. The 100, 50 and 3000 variants share the 100E map. An unsupported product gets null.
     */
    public Map getProperties() {
        IProductSupport productSupport=getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) {
            return this.properties_21;
        }

        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
            return this.properties_100E;

        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
            return this.properties_100E;

        if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
            return this.properties_100E;

        return null;
    }

    /**
     * Only the addresses and craft rate are shown; the modem, craft and access-from-peer flags are
     * left out.
     */
    public String toString() {
        return "Communication: address='" + ipAddress + "' GW='" + gwAddress + "' mask='" +
            subnetMask + "' CraftRate='" + craftRate + "'";
    }

    public void refresh() {
        // Calls made on the Swing event thread are reposted to the element's TL1 worker, so the
        // blocking device commands never run on the UI thread.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        } else {
            super.refresh();
            IProductSupport productSupport = getMetaLightNE().getProductSupport();
            // CPE proxy data comes from a separate command, so it is fetched only after the main
            // refresh and only when the product supports it.
            if (productSupport.isSupported(SupportItem.CPE_PROXY_MGMT)) {
                refreshCpeProxy();
            }
        }
    }

    /**
     * This method refreshes the CPE proxy properties
     */
    private void refreshCpeProxy() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshCpeProxy();
                }
            });
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.
                                                        CPE);
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // Walks the response lines from last to first; an empty response does nothing.
            for (int i = resp.getLines().length; i-- > 0; ) {
                CAid aid = (CAid)resp.getLines()[i].getPropertyValue(SystemProperty.Aid);
                // Lines without an Aid and Aids naming an unknown CPE are skipped. The CPE is
                // looked up by the first index of the Aid.
                if (aid == null) {
                    continue;
                }
                CPE cpe = getMetaLightNE().getCPE(aid.getIndexes()[0]);
                if (cpe == null) {
                    continue;
                }
                // Change events are raised only when applying the line actually changed one of the
                // CPE's management properties.
                if (resp.getLines()[i].applyProperties( cpe, cpe.getCpeMgmtProperties())) {
                    cpe.entityChanged = true;
                    cpe.manageEvents();
                }
            }
        }
    }

    public boolean isIPV6() {
        return false;
    }

    public BoolYN getCraft2() {
        return null;
    }

    public StringEnumeration getCraftRole() {
        return null;
    }
}
