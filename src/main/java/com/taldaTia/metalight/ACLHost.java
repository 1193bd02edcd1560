/*
 * Represents one access rule on the NE: a host IP, its allowed protocols as one "&"-joined string
 * and a count, filled by reflection from response lines through the static property map.
 * getUpdateCommand picks ENT for a host not yet enabled and ED for one that is, so one update path
 * both creates and edits. delete sends DLT and then refreshes; a refresh failing with IENE marks
 * the host disabled and fires events, which lets the owning ACL drop it. Setters queue values
 * through addSetCall instead of writing fields.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.metalight.IACLHost;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.ErrorCode;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.ACLProperty;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** The Class ACLHost: class representing one ACL rule. **/
public class ACLHost extends EnabledAgentEntity
        implements IACLHost {

    // Variables
    private static Map prop;
    private String hostIp;
    private String allowedProto;
    /**
     * Filled from ACLProperty.COUNT and exposed through getTryCount.
     */
    private Integer count;

    // Reflection
    static {
        // Property-to-field map shared by all hosts; a field name that does not exist fails class
        // initialisation with InternalSoftwareException.
        prop = new HashMap();
        try {
            associateProperty(prop, ACLProperty.HOST_IPADDR, "hostIp");
            associateProperty(prop, ACLProperty.HOST_PROTO, "allowedProto");
            associateProperty(prop, ACLProperty.COUNT, "count");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException(
                    "One of the ACLHost fields not found");
        }
    }

    // =======================================================================
    private static void associateProperty(Map map, Property prop, String fieldName)
            throws NoSuchFieldException
    {
        Field field = ACLHost.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        map.put(prop, field);
    }

    ACLHost(MetaLightNE ne, String ip) {
        super(null, ne);
        // Written directly, unlike setIp, so refresh and delete can name the host before any
        // response has been applied.
        this.hostIp = ip;
    }

    // MetaLightCommand interface
    // =======================================================================
    @Override
    protected MetaLightCommand getUpdateCommand() {
        // A host not yet enabled is created with ENT; one already known as enabled is edited with
        // ED.
        return new MetaLightCommand(isEnabled() ? CommandVerb.ED
                        : CommandVerb.ENT, CommandModifier.ACL, CommandModifier.HOST);
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                        CommandModifier.ACL, CommandModifier.HOST);
        // The refresh retrieves only this host's rule, selected by its IP.
        cmd.setProperty(ACLProperty.HOST_IPADDR, hostIp);
        return cmd;
    }

    /*
     * Method deletes a host agent.
     */
    public void delete() {
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
                            CommandModifier.ACL, CommandModifier.HOST);
            cmd.setProperty(ACLProperty.HOST_IPADDR, hostIp);
            this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            // Runs even when DLT throws, so the enabled state is re-read from the NE either way.
            this.refresh();
        }
    }

    // A host that no longer exists on the NE is marked as disabled.
    @Override
    public void refresh() {
        try {
            super.refresh();
        } catch (TL1ErrorException e) {
            // IENE means the NE no longer has this host: it is marked disabled and events fire
            // instead of an exception; every other error is rethrown.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
                super.updateEnabledState(false);
                super.manageEvents();
            } else {
                throw e;
            }
        }
    }

    /*
     * Interface for the ACLHost object.
     */
    public String getIP() {
        return hostIp;
    }

    public boolean isProtoEnabled(Protocol proto) {
        if (allowedProto == null) {
            return false;
        }
        // Plain substring test on the joined list; a null list, before any response, counts as no
        // protocol allowed.
        return allowedProto.indexOf(proto.toString()) != -1;
    }

    public Boolean isSupportSsh() {
        return new Boolean(isProtoEnabled(Protocol.SSH));
    }

    public Boolean isSupportHttp() {
        return new Boolean(isProtoEnabled(Protocol.HTTP));
    }

    public Boolean isSupportSnmp() {
        return new Boolean(isProtoEnabled(Protocol.SNMP));
    }

    public Boolean isSupportTelnet() {
        return new Boolean(isProtoEnabled(Protocol.TELNET));
    }

    public String getAllowedProtocols() {
        return allowedProto;
    }

    public Integer getTryCount() {
        return count;
    }

    /*
     * Set IP Address;
     */
    public void setIp(String ip) {
        // Goes through addSetCall rather than assigning hostIp directly.
        this.addSetCall(getField("hostIp"),
                ip);
    }

    /*
     * Set Allowed Protocol List
     */
    public void setAllowedProtocols(String protos) {
        this.addSetCall(getField("allowedProto"),
                protos);
    }

    // Configurable
    // ===================================================================
    @Override
    public Map getProperties() {
        return prop;
    }
}
