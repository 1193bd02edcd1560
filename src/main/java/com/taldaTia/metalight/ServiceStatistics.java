/*
 * Holds six drop and pass counters for one service, read as boxed Longs that stay null until a
 * value is set. A static map binds each ServiceProperty key to the matching private field through
 * reflection, and getProperties hands that map out as the table of settable properties. Refresh
 * retrieves stats for this service id, and initStatistics clears them on the device and then
 * refreshes. initAllStatistics sends the same clear without an id and does not refresh. Both
 * commands leave the event dispatch thread by queueing themselves on the TL1 worker.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.metalight.IServiceStatistics;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.ServiceProperty;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ServiceStatistics extends ConfigurableAgentEntity implements IServiceStatistics {

    @Override
    public Long getRFramesDropp() {
        return r_framesDropp;
    }

    @Override
    public Long getRByteDropp() {
        return r_bytesDropp;
    }

    @Override
    public Long getYGFramesDropp() {
        return yg_framesDropp;
    }

    @Override
    public Long getYGByteDropp() {
        return yg_bytesDropp;
    }

    @Override
    public Long getYGFramePass() {
        return yg_framesPass;
    }

    @Override
    public Long getYGBytePass() {
        return yg_bytesPass;
    }
    /**
     * Static, so one property-to-Field map is shared by every instance; the Field objects name
     * fields, not values.
     */
    protected static Map properties = new HashMap();
    protected Long r_framesDropp;
    protected Long r_bytesDropp;
    protected Long yg_framesDropp;
    protected Long yg_bytesDropp;
    protected Long yg_framesPass;
    protected Long yg_bytesPass;
    private String serviceId;

    static {
        // Runs once at class load. A renamed field turns the NoSuchFieldException into an
        // InternalSoftwareException, which fails class initialization.
        try {
            associateProperty(ServiceProperty.RFRAMESDROP, "r_framesDropp");
            associateProperty(ServiceProperty.RBYTESDROP, "r_bytesDropp");
            associateProperty(ServiceProperty.YGFRAMESDROP, "yg_framesDropp");
            associateProperty(ServiceProperty.YGBYTESDROP, "yg_bytesDropp");
            associateProperty(ServiceProperty.YGFRAMESPASS, "yg_framesPass");
            associateProperty(ServiceProperty.YGBYTESPASS, "yg_bytesPass");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the ServiceStatistics fields not found");
        }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared in this class, not in its superclasses, and
        // setAccessible allows writing the fields through reflection.
        Field field = ServiceStatistics.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }

    public ServiceStatistics(String serviceId, MetaLightNE ne) {
        super(null, ne);
        this.serviceId = serviceId;
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        // Adds the service id, so the retrieve covers only this service's counters.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.SERVICE);
        cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);
        return cmd;
    }

    @Override
    public void initStatistics() {
        // Commands must not run on the event dispatch thread
        if (SwingUtilities.isEventDispatchThread()) {
            // On the event dispatch thread the call is queued on the element's TL1 worker and this
            // invocation returns without sending anything.
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    initStatistics();
                }
            });
            return;
        }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.SERVICE);
        try {
            command.setProperty(ServiceProperty.SERVICE_ID, serviceId);
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } finally {
            // The refresh in finally runs even when the clear command throws, so counters are
            // re-read before the exception reaches the caller.
            refresh();
        }
    }

    /**
     * Resets the statistics of all services.
     */
    @Override
    public void initAllStatistics() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    initAllStatistics();
                }
            });
            return;
        }
        MetaLightCommand command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.SERVICE);
        try {
            // Without a service id the clear is not limited to one service. Errors go to
            // ExcHandler, and no refresh follows, so this object's counters keep their old values.
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } catch (Exception e) {
            new ExcHandler().handle(e);
        }
    }

    @Override
    public Map getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "ServiceStatistics for " + getAid() + ": " + " RFRAMESDROP ='" + r_framesDropp + "'" + " RBYTESDROP ='" + r_bytesDropp + "'" + " YGFRAMESDROP ='" + yg_framesDropp + "'" + " YGBYTESDROP ='" + yg_bytesDropp + "'" + " YGFRAMESPASS=" + "'" + yg_framesPass + "'" + " YGBYTESPASS=" + "'" + yg_bytesPass + "'";
    }

    public Long getFromHslRxFrames() {

        return Long.getLong("0");
    }

    public Long getFromHslRxBytes() {

        return Long.getLong("0");
    }

    /**
     * This and the following receive and transmit getters return null for this statistics type.
     */
    public Long getGrxBytes() {

        return null;

    }

    public Long getYrxBytes() {

        return null;

    }

    public Long getRrxBytes() {

        return null;

    }

    public Long getTotalRxFrames() {

        return null;

    }

    public Long getTotalTxFrames() {

        return null;

    }

    public Long getTotalRxBytes() {

        return null;

    }

    public Long getTotalTxBytes() {

        return null;

    }

    public Long getYtxBytes() {

        return null;

    }

    public Long getGtxBytes() {

        return null;

    }
}
