/*
 * Exposes the RT's clock: the primary and secondary timing sources, their OK flags, the selected
 * source and the lock state. Each getter reads from the RT's clock object on every call. The model
 * listens to that clock for changes and re-reads it on refresh. Self status shows only whether an
 * RT is present.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.CAid;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.RTMetaLightNE;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Provides timing and synchronization data <br>
 * <b>{@literal ->}</b> rt, rt's clock
 */
// DOMAIN - Network Element - RT
public class RTClockModel extends ConfigScreenModel {
    /**
     * May be null. In that case the constructor registers no listener, refresh does nothing and
     * status is Inaccessible, but the getters still dereference it.
     */
    private RTMetaLightNE rt;

    public RTClockModel(RTMetaLightNE newRt, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.RTTIMING, newRt, newNetworkElement);
        rt = newRt;
        if (rt != null)
            rt.getClock().addAgentChangeListener(this);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RTClockView.TreeLabelFormat")); //$NON-NLS-1$
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rt != null && rt.getClock() != null)
            rt.getClock().removeAgentChangeListener(this);
    }

    public CAid getPrimarySource() {
        return rt.getClock().getPrimarySource();
    }

    public CAid getSecondarySource() {
        return rt.getClock().getSecondarySource();
    }

    public TimingReference getSelectedSource() {
        // The clock's selected value is cast to TimingReference.
        return (TimingReference) rt.getClock().getSelected();
    }

    public Boolean getPrimaryOK() {
        return rt.getClock().getPrimaryOK();
    }

    public Boolean getSecondaryOK() {
        return rt.getClock().getSecondaryOK();
    }

    public Boolean getClkLock() {
        return rt.getClock().getClkLock();
    }

    @Override
    protected void recalculateSelfStatus() {
        // Inaccessible when there is no RT, otherwise Unchanging, whatever the clock's state.
        setSelfStatus(rt == null ? AgentEntityStatus.Inaccessible : AgentEntityStatus.Unchanging);
    }

    @Override
    public void doRefreshFromNE() {
        if (rt != null)
            rt.getClock().refresh();
    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[] { metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID() };
    }
}
