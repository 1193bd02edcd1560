package com.taldaTia.pcgui.bandwidthProfile.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.Property;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.bandwidthProfile.logic.HSLProfileProperties;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents HS configuration profile on the MetaLight
 * 
 */
public class HSLProfile extends AgentEntity {

    /**
     * the properties associated with fields of this class
     */
    private static final Map properties;

    static {
        // Maps each property to the private field that receives its value when a RTRV response is
        // applied. A field name that is misspelled or renamed breaks class loading through the
        // exception below.
        properties = new HashMap();
        try {
            associateProperty(properties, HSLProfileProperties.SMOOTH, "smooth");
            associateProperty(properties, HSLProfileProperties.INIT_SMOOTH, "initSmooth");
            associateProperty(properties, HSLProfileProperties.SMOOTH_STEP, "smoothStep");
            associateProperty(properties, HSLProfileProperties.SMOOTH_STEP_DELAY, "smoothStepDelay");
            associateProperty(properties, HSLProfileProperties.SMOOTH_TX_ONLY, "smoothTxOnly");
            associateProperty(properties, HSLProfileProperties.STAGGERING, "stagger");
            associateProperty(properties, HSLProfileProperties.STAGGERING_DELAY, "staggerDelay");
            associateProperty(properties, HSLProfileProperties.MAXPBO, "maxPbo");
            associateProperty(properties, HSLProfileProperties.MAXITERPBO, "maxiterpbo");
            associateProperty(properties, HSLProfileProperties.NUMPBOITERS, "numpboiters");
        }
        catch (final NoSuchFieldException exc) {
            // A missing field is a coding error, so it fails class initialisation instead of
            // leaving a partial map.
            throw new InternalSoftwareException("One of the HSLProfile fields not found");
        }
    }

    /**
     * associates the given property with given field
     * 
     * @param properties
     *            map contains all associations field-property
     * @param prop
     *            a property
     * @param fieldName
     *            name of associated field
     * @throws NoSuchFieldException
     *             if the field does not exist in this class
     */
    private static void associateProperty(final Map properties, final Property prop,
        final String fieldName) throws NoSuchFieldException {
        // getDeclaredField only finds fields declared in this class, not inherited ones.
        // setAccessible is needed so the response can write these private fields.
        final AccessibleObject ao = HSLProfile.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        properties.put(prop, ao);
    }

    /**
     * smooth parameter
     */
    private BoolYN smooth;
    /**
     * initSmooth parameter
     */
    private Integer initSmooth;
    /**
     * smoothStep parameter
     */
    private Integer smoothStep;
    /**
     * smoothStepDelay parameter
     */
    private Integer smoothStepDelay;
    /**
     * smoothTxOnly parameter
     */
    private Integer smoothTxOnly;
    /**
     * stagger parameter
     */
    private BoolYN stagger;
    /**
     * staggerDelay parameter
     */
    private Integer staggerDelay;
    /**
     * maxPbo parameter
     */
    private Integer maxPbo;
    /**
     * maxiterpbo parameter
     */
    private Integer maxiterpbo;
    /**
     * numpboiters parameter
     */
    private Integer numpboiters;

    public HSLProfile(final MetaLightNE ne) {
        super(ne);
    }

    /**
     * Executes command which sets the HS configuration profile parameters except of PBO attributes.
     * 
     * @param smoothing
     *            smoothing mode
     * @param initialSmoothing
     *            initial smoothing PBO
     * @param smoothingStep
     *            smoothing step
     * @param smoothingStepDelay
     *            smoothing step delay
     * @param smoothingTxOnly
     *            smoothing Tx only
     * @param staggering
     *            staggering mode
     * @param staggeringStep
     *            staggering step delay
     * @param maxPbo
     *            maximum PBO allowed
     */
    public void execute(final BoolYN smoothing, final Integer initialSmoothing,
        final Integer smoothingStep, final Integer smoothingStepDelay,
        final Integer smoothingTxOnly, final BoolYN staggering, final Integer staggeringStep,
        final Integer maxPbo) {
        MetaLightCommand command;
        // Sends every non-PBO setting in one SET command, with the PBO attributes left to the
        // other overload. The refresh that follows reloads the values the element actually holds.
        command = new MetaLightCommand(CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
        command.setProperty(HSLProfileProperties.SMOOTH, smoothing);
        command.setProperty(HSLProfileProperties.INIT_SMOOTH, initialSmoothing);
        command.setProperty(HSLProfileProperties.SMOOTH_STEP, smoothingStep);
        command.setProperty(HSLProfileProperties.SMOOTH_STEP_DELAY, smoothingStepDelay);
        command.setProperty(HSLProfileProperties.SMOOTH_TX_ONLY, smoothingTxOnly);
        command.setProperty(HSLProfileProperties.STAGGERING, staggering);
        command.setProperty(HSLProfileProperties.STAGGERING_DELAY, staggeringStep);
        command.setProperty(HSLProfileProperties.MAXPBO, maxPbo);
        sendCommand(command);
        refresh();
    }
    
    
    
    /**
     * Executes command which sets the PBO attributes of the HS configuration profile.
     * 
     * @param maxPbo
     *            maximum PBO allowed
     * @param maxiterpbo
     *            maximum number of PBO search iterations
     * @param numpboiters
     *            number of signals to iterate in single PBO attempt
     */
    public void execute(final Integer maxPbo,
        final Integer maxiterpbo, final Integer numpboiters) {
        MetaLightCommand command;
        // MAXPBO is also sent by the first overload, so both paths can change it.
        command = new MetaLightCommand(CommandVerb.SET, CommandModifier.SF, CommandModifier.PARAMS);
        command.setProperty(HSLProfileProperties.MAXPBO, maxPbo);
        command.setProperty(HSLProfileProperties.MAXITERPBO, maxiterpbo);
        command.setProperty(HSLProfileProperties.NUMPBOITERS, numpboiters);
        sendCommand(command);
        refresh();
    }


    /**
     * Executes command which resets to default the HS configuration.
     */
    public void reset() {
        // Network calls must not block the Swing event thread. When called from it, the work is
        // handed to the TL1 worker, which calls this method again off that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
                new Runnable() {
                    public void run() {
                        reset();
                    }
                });
            return;
        }
        // A SET with no properties is the request that restores the element's defaults.
        final MetaLightCommand command = new MetaLightCommand(CommandVerb.SET, CommandModifier.SF,
            CommandModifier.PARAMS);
        sendCommand(command);
        refresh();
    }

    /**
     * sends the given command to the upper layer
     * 
     * @param command
     *            MetaLightCommand
     */
    private void sendCommand(final MetaLightCommand command) {
        // Failures are only printed, and the refresh that follows still runs, so the shown values
        // reflect the element whatever the outcome.
        try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        catch (final Exception exc) {
            DebugUtil.printStackTrace(exc, 2);
        }
    }

    /**
     * @return the status of smoothing mode
     */
    public BoolYN getSmoothing() {
        // A null field means no value has been retrieved yet, so each getter returns the same
        // value as its matching getDefault method. For example, an unset initSmooth reads as 12,
        // and an unset numpboiters reads as 2.
        return ( smooth == null ? BoolYN.NO : smooth );
    }

    /**
     * @return the default status of smoothing mode
     */
    public BoolYN getDefaultSmoothing() {
        return BoolYN.NO;
    }

    /**
     * @return initial smoothing PBO value
     */
    public Integer getInitialSmoothing() {
        return ( initSmooth == null ? 12 : initSmooth );
    }

    /**
     * @return default initial smoothing PBO value
     */
    public Integer getDefaultInitialSmoothing() {
        return 12;
    }

    /**
     * @return smoothing step value
     */
    public Integer getSmoothingStep() {
        return ( smoothStep == null ? 100 : smoothStep );
    }

    /**
     * @return default smoothing step value
     */
    public Integer getDefaultSmoothingStep() {
        return 100;
    }

    /**
     * @return smoothing step delay value
     */
    public Integer getSmoothingStepDelay() {
        return ( smoothStepDelay == null ? 300 : smoothStepDelay );
    }

    /**
     * @return default smoothing step delay value
     */
    public Integer getDefaultSmoothingStepDelay() {
        return 300;
    }

    /**
     * @return smoothing Tx Only parameter
     */
    public Integer getSmoothingTxOnly() {
        return ( smoothTxOnly == null ? 10000 : smoothTxOnly );
    }

    /**
     * @return default smoothing Tx Only parameter
     */
    public Integer getDefaultSmoothingTxOnly() {
        return 10000;
    }

    /**
     * @return the status of staggering mode
     */
    public BoolYN getStaggering() {
        return ( stagger == null ? BoolYN.NO : stagger );
    }

    /**
     * @return the default status of staggering mode
     */
    public BoolYN getDefaultStaggering() {
        return BoolYN.NO;
    }

    /**
     * @return the staggering delay value
     */
    public Integer getStaggeringDelay() {
        return ( staggerDelay == null ? 0 : staggerDelay );
    }

    /**
     * @return default staggering delay value
     */
    public Integer getDefaultStaggeringDelay() {
        return 0;
    }

    /**
     * @return current maximal PBO value
     */
    public Integer getMaxPbo() {
        return ( maxPbo == null ? 10 : maxPbo );
    }

    /**
     * @return current maximal number of PBO iterations
     */
    public Integer getMaxIterPbo() {
        return ( maxiterpbo == null ? 10 : maxiterpbo );
    }

    /**
     * @return current number of signals to iterate in single PBO attempt
     */
    public Integer getNumPboIters() {
        return ( numpboiters == null ? 2 : numpboiters );
    }
    
    
    
    /**
     * @return default maximal PBO value
     */
    public Integer getDefaultMaxPbo() {
        return 10;
    }

    /**
     * @return  default maximal number of PBO iterations
     */
    public Integer getDefaultMaxIterPbo() {
        return 10;
    }

    /**
     * @return default number of signals to iterate in single PBO attempt
     */
    public Integer getDefaultNumPboIters() {
        return 2;
    }

    
    
    
    
    /**
     * @return map of the properties associated with this class
     */
    public Map getProperties() {
        // Returns the shared static map, not a copy, so callers must not change it.
        return properties;
    }

    @Override
    public void refresh() {
        // Same thread handoff as in reset, so the blocking RTRV never runs on the event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
                new Runnable() {
                    public void run() {
                        refresh();
                    }
                });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SF,
            CommandModifier.PARAMS);
        // If this call throws, the exception is outside the try below and goes to the caller or
        // worker.
        final TL1Response resp = getMetaLightNE().getInterface().executeCommand(
            cmd.createTL1Command());
        try {
            // Fields are written and listeners notified on the event thread, and the worker waits
            // until that is done. Only the first response line is applied.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    resp.getLines()[0].applyProperties(HSLProfile.this, getProperties());
                    // Set before manageEvents so the change notification is seen as a real change.
                    HSLProfile.this.entityChanged = true;
                    manageEvents();
                }
            });
        }
        catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

}
