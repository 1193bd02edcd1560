/*
 * Builds the view data for one RT HSL: its status, calibration progress and PM, a count of enabled
 * MLPs across every MLU, and low-rate and qualified line counts taken from HSL 1 of the paired CO.
 * The constructor registers this model as a listener on the HSL, its near-end PM mode, its
 * calibration progress and each MLP. It also registers on the CO's HSL when the CO is logged in,
 * and on the pair's connection status when the NE is attached. A later LOGGED_IN connection event
 * registers the CO HSL listener again. destroy removes each of these listeners before calling
 * super.destroy.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.AIDType;
import com.taldaTia.mlenum.Location;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.RTHSL;
import com.taldaTia.metalight.logic.HSLCalibMode;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.metalight.logic.HSLStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;

/**
 * Provides data for the RT HSL view<br>
 * <b>{@literal ->}</b> hsl and attached mlps
 */
// DOMAIN - Network Element - RT - HSL

public class RTHSLModel extends AlarmedScreenModel {
    private RTHSL hsl;
    /**
     * Flat table indexed by MLU*64+port, both counted from zero. Its 256 slots cover four MLUs of
     * 64 ports, and slots beyond the MLU count stay null.
     */
    private MLP[] mlps = new MLP[256];
    /**
     * All three counters are reset by calcMLPsStatus, but only mlpEnabled is counted.
     */
    private int mlpEnabled, mlpLowRate, mlpQual;

    public RTHSLModel(RTHSL newHsl, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.RTHSL, newHsl, newNetworkElement);
        hsl = newHsl;
        hsl.addAgentChangeListener(this);
        hsl.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
        hsl.getCalibrationProgress().addAgentChangeListener(this);

        // 64 ports per MLU
        for (int i = metaLightNE.getMLUsCount(); i-- > 0;)
            for (int j = 64; j-- > 0;) {
                // Loops count down from the last MLU and port. For example, i=1 and j=0 store
                // MLP(2,1) at index 64.
                mlps[i * 64 + j] = (MLP) metaLightNE.getEntity(MLPAid.MLP(i + 1, j + 1));
                mlps[i * 64 + j].addAgentChangeListener(this);
            }
        // The CO HSL listener is added now only if the CO is logged in. Otherwise a later login
        // event adds it.
        if (isCOAccessible())
            addCOHSLAgentChangeListener();
        if (metaLightNE.isAttached())
            newNetworkElement.getPairModel().addConnectionStatusListener(this);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RTHSLView.TreeLabelFormat")); //$NON-NLS-1$
    }

    @Override
    public void destroy() {
        if (hsl != null) {
            hsl.removeAgentChangeListener(this);
            hsl.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
            hsl.getCalibrationProgress().removeAgentChangeListener(this);
        }
        // Null slots, which were never filled, are skipped.
        for (int i = 0; i < mlps.length; i++) {
            if (mlps[i] != null) {
                mlps[i].removeAgentChangeListener(this);
            }
        }
        if (metaLightNE != null && metaLightNE.isAttached())
            networkElement.getPairModel().removeConnectionStatusListener(this);
        // The listener is removed whether or not the CO is still logged in, so a listener
        // registered at login does not stay on the CO HSL.
        if (metaLightNE != null && metaLightNE.getPair() != null && metaLightNE.getPair().getCO() != null
                && metaLightNE.getPair().getCO().getIHSL(1) != null)
            metaLightNE.getPair().getCO().getIHSL(1).removeAgentChangeListener(this);
        super.destroy();
    }

    @Override
    public void doRefreshFromNE() {
        hsl.refresh();
        hsl.getCalibrationProgress().refresh();
        // CO HSL 1 is refreshed only while the CO is logged in.
        if (isCOAccessible())
            metaLightNE.getPair().getCO().getIHSL(1).refresh(false);

        // Refreshes the NE's alarmed MLP entities, then recounts the enabled MLPs from the table.
        metaLightNE.refreshAlarmedEntity(AIDType.MLP);

        calcMLPsStatus();
    }

    @Override
    public Object[] getTreeLabelArgs() {
        return new Object[] { hsl.getAid() };
    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { aid, metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    public boolean isEnabled() {
        return hsl.isEnabled();
    }

    public boolean isFixRate() {
        return hsl.isFixRate();
    }

    public boolean isMGMTOnly() {
        // True when the HSL is up but not active.
        return hsl.isUp() && !hsl.isActive();
    }

    public HSLStatus getStatus() {
        return HSLStatus.getStatus(hsl, networkElement);
    }

    public HSLOperationStatus getOperationalStatus() {
        return HSLOperationStatus.getOperationalStatus(hsl.getSST());
    }

    public HSLCalibMode getCalibMode() {
        return HSLCalibMode.getCalibMode(hsl);
    }

    public String getPeerRev() {
        return hsl.getPeerRev();
    }

    public int getModemsEnabled() {
        // Recounts on every call, so the value is current even without a refresh.
        calcMLPsStatus();
        return mlpEnabled;
    }

    public Integer getModemsSync() {
        // Read from the RT HSL. The low-rate and qualified counts below come from the CO HSL and
        // are null when the CO is not logged in.
        return hsl.getLinesActive();
    }

    public Integer getModemsLowRate() {
        if (isCOAccessible())
            return ((COHSL) metaLightNE.getPair().getCO().getIHSL(1)).getLinesLowRate();
        return null;
    }

    public Integer getModemsQualified() {

        if (isCOAccessible())
            return ((COHSL) metaLightNE.getPair().getCO().getIHSL(1)).getLinesQualified();
        return null;
    }

    public String getTID() {
        return metaLightNE.getTID();
    }

    public boolean isCOAccessible() {
        // False when the pair has no CO or the CO's status is anything other than LOGGED_IN.
        return metaLightNE.getPair().getCO() != null
                ? metaLightNE.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN
                : false;
    }

    public String getCOTID() {
        return isCOAccessible() ? metaLightNE.getPair().getCO().getTID() : null;
    }

    /* Calibration Progress */

    /**
     * Percentage of calibration done
     * 
     * @see CalibrationProgress#percentDone()
     */
    public Integer percentDone() {
        return hsl.getCalibrationProgress().percentDone();
    }

    /** Whether HSL is in calibration process which has not ended */
    public boolean isInProgress() {
        return hsl.getCalibrationProgress().isInProgress();
    }

    /** Refresh RT calibration progress. */
    public void refreshCalibProgress() {
        hsl.getCalibrationProgress().refresh();
    }

    public PerformanceMonitoring getPM() {
        return hsl.getPerformanceMonitoring();
    }

    /**
     * count enabled mlps; qual and low rate counts are only reset
     */
    private void calcMLPsStatus() {
        // Recount from zero over the whole table, counting only non-null MLPs that are enabled.
        mlpQual = mlpLowRate = mlpEnabled = 0;
        for (int i = 0; i < mlps.length; i++)
            if (mlps[i] != null && mlps[i].isEnabled())
                mlpEnabled++;
    }

    private void addCOHSLAgentChangeListener() {
        // Removing before adding keeps a single registration when this runs at construction and
        // again on each login event.
        metaLightNE.getPair().getCO().getIHSL(1).removeAgentChangeListener(this);
        metaLightNE.getPair().getCO().getIHSL(1).addAgentChangeListener(this);
    }

    @Override
    protected void doConnectionStatusChanged(ConnectionStatusEvent cse) {
        super.doConnectionStatusChanged(cse);
        // Re-registers only when the new status is LOGGED_IN, the NE is attached and the CO is
        // reachable.
        if (cse.getNewStatus() == NEConnectionStatus.LOGGED_IN && metaLightNE.isAttached() && isCOAccessible()) {
            addCOHSLAgentChangeListener();
        }
    }
}
