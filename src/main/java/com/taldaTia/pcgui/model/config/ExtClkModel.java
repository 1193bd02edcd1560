package com.taldaTia.pcgui.model.config;

import com.taldaTia.metalight.Clock;
import com.taldaTia.metalight.Connection;
import com.taldaTia.metalight.ExternalClock;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;

/**
 * External clock model
 */
public class ExtClkModel extends AlarmedScreenModel {

    private ExternalClock ext_clock;
    private Clock clock;
    private Connection conn;

    public ExtClkModel(final ExternalClock ext_clock,
            final VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.EXTCLK, ext_clock, newNetworkElement);
        this.ext_clock = ext_clock;
        // Listening to the shared clock keeps the timing reference current when the primary or
        // secondary source changes.
        clock = metaLightNE.getClock();
        clock.addAgentChangeListener(this);
        ext_clock.addAgentChangeListener(this);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TreeLabelFormat"));
    }

    @Override
    public void doRefreshFromNE()
    {
        ext_clock.refresh();
        clock.refresh();
    }

    /**
     * Is link in loopback mode
     *
     * @return clock link in loopback mode
     */
    public Boolean getIsLoopback()
    {
        return ext_clock.getIsLoopback();
    }

    /**
     * The timing reference of the external clock
     *
     * @return The timing reference of the external clock
     */
    public TimingReference getTimingReference() {
        // Aids are compared by reference, so this matches only when the clock holds the same aid
        // object as the external clock.
        if (clock.getPrimarySource() == ext_clock.getAid()) {
            return TimingReference.PRI;
        } else if (clock.getSecondarySource() == ext_clock.getAid()) {
            return TimingReference.SEC;
        }
        // Returns null when this clock is neither the primary nor the secondary source.
        return null;
    }

    /**
     * Is the Timing reference used
     *
     * @return true if Timing reference used
     */
    public boolean isTimingReferenceInUse() {
        // May pass null to isSelected when this clock is not a timing reference.
        return clock.isSelected(getTimingReference());
    }

    /**
     * Is Ext clock entity is enabled
     *
     * @return true if Ext clock entity is enabled
     */
    public boolean isEnabled() {
        return ext_clock.isEnabled();
    }

    @Override
    public Object[] getTreeLabelArgs() {
        return new Object[]{getAid()};
    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[]{getAid(),
            metaLightNE.getActiveSDU().getAid(),
            metaLightNE.getSystemParams().getNodeConfig(),
            metaLightNE.getTID()};
    }
}
