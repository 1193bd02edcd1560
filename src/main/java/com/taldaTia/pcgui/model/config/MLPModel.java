/*
 * Presents one MLP line port, together with the MLU that holds it, as a configuration screen
 * model. The constructor registers this model as a change listener on the MLP, the MLU and the
 * near-end PM mode when one exists. It registers on the far-end PM mode only when the NE supports
 * PM_LOC_FEND. destroy removes the same listeners under the same checks and then drops both
 * references. Most getters read straight from the MLP, while status and rate values are computed
 * by the MLPStatus and MLPRate helpers. A loopback is set up in steps: setLocation and
 * setDirection store their values in fields, and activateLoopback then passes both values to the
 * MLP's loopback object.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.Location;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.PerformanceMonitoringThreshold;
import com.taldaTia.metalight.SRULineMonitoring;
import com.taldaTia.metalight.logic.MLPRate;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.LoopbackDirection;
import com.taldaTia.mlenum.LpbkStatus;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.Modulation;
import com.taldaTia.mlenum.Qual;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PerformanceMonitoredModel;
import com.taldaTia.pcgui.model.PerformanceMonitoredThresholdModel;

import java.text.MessageFormat;

public class MLPModel extends AlarmedScreenModel
        implements PerformanceMonitoredModel, PerformanceMonitoredThresholdModel {
    /**
     * The wrapped MLP, set in the constructor and nulled by destroy. After destroy, every
     * delegating getter throws NullPointerException.
     */
    private MLP mlp;
    /**
     * The MLU is looked up through the MLP's MLU aid in the NE entity table and cast, so that
     * entity must be an MLU. It is used for slot ordering in isBigger and for the title label.
     */
    private MLU mlu;

    // Loopback
    private Location location;
    /**
     * Loopback parameters held between setLocation/setDirection and activateLoopback. Both stay
     * null until set.
     */
    private LoopbackDirection direction;
    @SuppressWarnings("unused")
    private boolean operate;

    /**
     * Listeners are added on the MLP, the MLU and the PM mode objects, so a change to any of them
     * notifies this model.
     */
    public MLPModel(MLP newMlp, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.MLPVIEW, newMlp, newNetworkElement);
        mlp = newMlp;
        mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
        mlu.addAgentChangeListener(this);
        mlp.addAgentChangeListener(this);

        if (mlp.getPerformanceMonitoring() != null
                && mlp.getPerformanceMonitoring().getPMMode(Location.NEND) != null)
            mlp.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
        // destroy repeats this support check, so it removes exactly the far-end listener that was
        // added here.
        if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
            if (mlp.getPerformanceMonitoring() != null
                    && mlp.getPerformanceMonitoring().getPMMode(Location.FEND) != null)
                mlp.getPerformanceMonitoring().getPMMode(Location.FEND).addAgentChangeListener(this);
        // Formatted with getTreeLabelArgs, which supplies only the MLP aid.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MLPView.TreeLabelFormat")); //$NON-NLS-1$
    }

    @Override
    public void destroy() {
        // The null guards let destroy run even if the references were already cleared.
        if (mlu != null)
            mlu.removeAgentChangeListener(this);
        if (mlp != null)
            mlp.removeAgentChangeListener(this);
        if (mlp != null && mlp.getPerformanceMonitoring() != null
                && mlp.getPerformanceMonitoring().getPMMode(Location.NEND) != null)
            mlp.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
        // getMetaLightNE() is still used here, before super.destroy runs at the end.
        if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
            if (mlp != null && mlp.getPerformanceMonitoring() != null
                    && mlp.getPerformanceMonitoring().getPMMode(Location.FEND) != null)
                mlp.getPerformanceMonitoring().getPMMode(Location.FEND).removeAgentChangeListener(this);
        // Clearing both references releases the entities, so this model must not be used after
        // destroy.
        mlu = null;
        mlp = null;
        super.destroy();
    }

    @Override
    public void doRefreshFromNE() {
        mlp.refresh();
        // On NEs that support MLxx_CARD, only the MLP is refreshed and the MLU refresh is skipped.
        if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
            return;
        }
        mlu.refresh();
    }

    public boolean isFakeMLP() {
        // Returns true only for a port above 8 on an MLU that reports isFakeMLU8. For example,
        // port 9 on such an MLU gives true and port 8 gives false. The MLU is fetched again by aid
        // rather than read from the field.
        return mlp.getPortNumber() > 8 && ((MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid())).isFakeMLU8();
    }

    public boolean isSiteCo() {
        return mlp.isSiteCo();
    }

    public boolean isEnabled() {
        return mlp.isEnabled();
    }

    public String getCircuitID() {
        return mlp.getCircuitID();
    }

    public Integer getHighAttenuationThreshold() {
        return mlp.getHighAttenuationThreshold();
    }

    public Integer getLowSNRThreshold() {
        return mlp.getLowSNRThreshold();
    }

    public MaxRate getMaxRate() {
        return mlp.getMaxRate();
    }

    public Qual getQual() {
        return mlp.getQual();
    }

    public Integer getCalibRate() {
        return mlp.getCalibRate();
    }

    public Integer getInitRate() {
        return mlp.getInitCalibRate();
    }

    public Integer getCurrentRate() {
        return mlp.getCurrentRate();
    }

    public BoolYN isSynchronized() {
        return mlp.isSynchronized();
    }

    public boolean isAdjusting() {
        return mlp.isAdjusting();
    }

    public MLPStatus getMLPStatus() {
        // Returns the same value as getInfoStatus, since both call MLPStatus.getInformationStatus.
        return MLPStatus.getInformationStatus(mlp);
    }

    public Integer getQualifiedRate() {
        // Computed by MLPRate from the MLP rather than read from a single field, as is
        // getAdjustedRate below.
        return MLPRate.getQualifiedRate(mlp);
    }

    public Integer getAdjustedRate() {
        return MLPRate.getAdjustedRate(mlp);
    }

    public MLPStatus getOperationalStatus() {
        return MLPStatus.getOperationalStatus(mlp);
    }

    public Modulation getModulation() {
        return mlp.getMod();
    }

    public MLPStatus getQualificationStatus() {
        return MLPStatus.getQualificationStatus(mlp);
    }

    public MLPStatus getInfoStatus() {
        return MLPStatus.getInformationStatus(mlp);
    }

    public boolean isProtected() {
        return MLPStatus.isProtected(mlp);
    }

    public Integer getSNRMargin() {
        return mlp.getSNRMargin();
    }

    public Integer getRemoteSNRMargin() {
        return mlp.getRemoteSNRMargin();
    }

    public Integer getAttenuation() {
        return mlp.getAttenuation();
    }

    public String getExcessiveCTMLPs() {
        return mlp.getExctmlps();
    }

    public String getPeerExsCTMLPs() {
        return mlp.getPeerExsCTMLPs();
    }

    /**
     * Returns a Boolean. isToneAllowed unboxes it, so a null value would throw there.
     */
    public Boolean isMaintenance() {
        return mlp.getMaintenance();
    }

    public HSLAid getHSL() {
        return mlp.getHSL();
    }

    public Integer getSruNum() {
        return mlp.getSruNum();
    }

    public TerminationPoint getFaultLocation() {
        return mlp.getFaultLocation();
    }

    public Site getSite() {
        // With no HSL assigned there is no site.
        if (getHSL() == null)
            return null;
        // Uses only the first index of the HSL aid and casts the resulting HSL to COHSL to read
        // its site.
        COHSL hsl = (COHSL) getMetaLightNE().getHSL(getHSL().getIndexes()[0]);
        return hsl.getSite();
    }

    public boolean isRlmCardMlt() {
        // On NEs without MLP_SWITCH_TEST_ACCESS this returns false whatever the MLP's own flag
        // says.
        if (getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS))
            return mlp.isRlmCardMlt();
        else
            return false;
    }

    @Override
    public Object[] getTreeLabelArgs() {
        return new Object[] { mlp.getAid() };
    }

    @Override
    public Object[] getTitleLabelArgs() {
        // Title arguments in order: MLP aid, MLU aid, node configuration and TID.
        return new Object[] { mlp.getAid(), mlu.getAid(), metaLightNE.getSystemParams().getNodeConfig(),
                metaLightNE.getTID() };
    }

    public boolean isModelFor(AgentEntity entity) {
        // Compares by identity, so only the exact MLP instance wrapped here matches.
        return entity == mlp;
    }

    /**
     * Compares slot-port order of MLP models
     * 
     * @param o - an MLPModel
     * @return true - this MLP is numbered higher than o false - this MLP is numbered
     *         equal or lower than o
     * @throws IllegalArgumentException - if o is not an MLPModel
     */
    @Override
    public boolean isBigger(ConfigScreenModel o) {
        if (o instanceof MLPModel == false)
            throw new IllegalArgumentException();
        MLPModel ml = (MLPModel) o;
        // Orders by MLU slot first, then by MLP port. For example, slot 2 port 1 is bigger than
        // slot 1 port 64, and slot 1 port 5 compared with itself gives false.
        if (mlu.getSlotNumber() > ml.mlu.getSlotNumber())
            return true;
        if (mlu.getSlotNumber() < ml.mlu.getSlotNumber())
            return false;
        return mlp.getPortNumber() > ml.mlp.getPortNumber();
    }

    @Override
    public PerformanceMonitoring getPerformanceMonitoring() {
        return mlp.getPerformanceMonitoring();
    }

    public SRULineMonitoring getLineMonitoring() {
        return mlp.getLineMonitoring();
    }

    public String getPeerCPEMLP() {
        return mlp.getPeerCPEMLP();
    }

    /* Tone Simulation */

    /**
     * @return true if allowed to perform Tone Start / Stop - if MLP is in
     *         maintenance and not in test access
     */
    public boolean isToneAllowed() {
        // Tone needs the MLP in maintenance and out of test access. Both values are read live on
        // each call.
        return (isMaintenance() && !isMlpInTestAccess());
    }

    public boolean isToneOperated() {
        return mlp.isToneOperated();
    }

    /* Test Access */

    public boolean isSwitchTestAccessAllowed() {
        return mlp.isSwitchTestAccessAllowed();
    }

    /**
     * Returns whether MLP is in Test Access mode
     * 
     * @return true if MLP is in test access mode
     */
    public boolean isMlpInTestAccess() {
        return mlp.isInTestAccess();

    }

    /**
     * switch test access - start or stop
     */
    public void switchTestAccess() {
        mlp.switchTestAccess();
    }

    /* Loopback */

    public boolean isLoopbackOperated() {
        return mlp.isLoopbackOperated();
    }

    public boolean isLoopbackAllowed() {
        return mlp.isLoopbackAllowed();
    }

    @Override
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        return mlp.getPerformanceMonitoringThreshold();
    }

    public LpbkStatus getLoopbackState() {
        // Each loopback accessor gets the MLP's loopback object afresh and reads from it.
        return mlp.getMLPLoopback().getLoopbackState();
    }

    public LoopbackDirection getLoopbackDirection() {
        return mlp.getMLPLoopback().getLoopbackDirection();
    }

    public Location getLoopbackLocation() {
        return mlp.getMLPLoopback().getLoopbackLocation();
    }

    public void releaseLoopback() {
        mlp.getMLPLoopback().releaseLoopback();
    }

    public void setLocation(Location newLocation) {
        this.location = newLocation;
    }

    public void setDirection(LoopbackDirection newDirection) {
        this.direction = newDirection;
    }

    public void activateLoopback() {
        // Passes the last values given to setLocation and setDirection. If either was never set,
        // null is passed.
        mlp.getMLPLoopback().activateLoopback(location, direction);
    }

    public void getMLPLoopbackData() {
        // Returns nothing; the call's only effect is on the MLP's loopback object.
        mlp.getMLPLoopback().getLoopbackData();
    }

}
