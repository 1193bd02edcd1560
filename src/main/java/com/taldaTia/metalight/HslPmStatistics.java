package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.HSLProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * <p>
 * Class supports handling of HSL PM Statistics data.
 * </p>
 * 
 *<p>
 * Holds the errored seconds (ES), severely errored seconds (SES)
 * and unavailable seconds (UAS) counters of an HSL, retrieved from the agent,
 * and provides means of retrieving and initiating data from/by agent
 * by means of methods:
 * {@linkplain #initStatistics()},{@linkplain #clearAllStatistics(MetaLightNE)}
 * or by inherited from {@linkplain com.taldaTia.metalight.ConfigurableAgentEntity}
 * methods.
 *</p>
 */
public class HslPmStatistics extends ConfigurableAgentEntity {

    /**
     * Shared across all instances; maps each PM property to the counter field it fills.
     */
    protected static Map properties = new HashMap();

    static {
        try {
            HslPmStatistics.associateProperty(HSLProperty.ES, "esCounter");
            HslPmStatistics.associateProperty(HSLProperty.SES, "sesCounter");
            HslPmStatistics.associateProperty(HSLProperty.UAS, "uasCounter");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException(
                "One of the HslPmStatistics fields not found");
        }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException {
        Field field = HslPmStatistics.class.getDeclaredField(fieldName);

        field.setAccessible(true);

        HslPmStatistics.properties.put(prop, field);
    }

    /**
     * Counters stay null until the first refresh fills them.
     */
    protected Long esCounter;
    protected Long sesCounter;
    protected Long uasCounter;

    /**
     * <p>
     * Constructs an HslPmStatistics object of the metalight {@linkplain HSL}.
     * </p>
     * 
     * @param aid access identifier of the agent HSL the statistics is retrieved from
     * @param ne {@linkplain MetaLightNE} to configure the HslPmStatistics with
     */
    public HslPmStatistics(CAid aid, MetaLightNE ne) {

        super(aid, ne);
    }


    /**
     * <p>
     * Returns latest tracked errored seconds (ES) counter
     * of the HSL PM Statistics.
     * </p>
     * @return errored seconds
     */
    public Long getEsCounter() {
        return esCounter;
    }


    /**
     * <p>
     * Returns latest tracked severely errored seconds
     * (SES) counter of the HSL PM Statistics.
     * </p>
     * @return severely errored seconds
     */
    public Long getSesCounter() {
        return sesCounter;
    }


    /**
     * <p>
     * Returns latest tracked unavailable seconds
     * (UAS) counter of the HSL PM Statistics.
     * </p>
     * @return unavailable seconds
     */
    public Long getUasCounter() {
        return uasCounter;
    }


    /**
     * Returns null because these counters cannot be configured; they can only be read or
     * initialized.
     */
    @Override
    protected MetaLightCommand getUpdateCommand() {
        return null;
    }


    @Override
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                                         CommandModifier.PMSTATS, getAid().getAIDType());
        cmd.setAID(getAid());

        return cmd;
    }


    /**
     * <p>
     * Initializes HSL PM statistics corresponding to the {@link #getAid()}.
     * </p>
     */
    public void initStatistics() {
        // Sending a blocking TL1 command from the Swing event thread is avoided by reposting to
        // the TL1 worker; this call then returns before the counters are reset.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().
                invokeLater(new Runnable(){
                @Override
                public void run() {
                    initStatistics();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
                                         CommandModifier.PMSTATS, getAid().getAIDType());
        cmd.setAID(getAid());

        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            refresh();
        }
    }


    /**
     * <p>
     * Initializes PM statistics of all AIDs.
     * </p>
     */
    public static final void clearAllStatistics(MetaLightNE ne) {
        MetaLightCommand command =
            new MetaLightCommand(CommandVerb.INIT, CommandModifier.PMSTATS,
                                 AIDType.ALL);
        ne.getInterface().executeCommand(command.createTL1Command());
    }


    @Override
    public Map getProperties() {
        return HslPmStatistics.properties;
    }


    @Override
    public String toString() {
        return "HslPmStatistics for " + getAid()+ ": " + " esCounter ='" + esCounter +
            "' sesCounter ='" + sesCounter + "' uasCounter ='" + uasCounter + "'";
    }
}
