/*
 * Screen model for the CO clock view. It reads the clock's primary and secondary sources, the
 * selected source, the switch date and the lock flags from the NE's clock. The constructor
 * registers a change listener only when the NE is non-null, and destroy removes it.
 * hasAvailableSources reports whether any external clock is enabled.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.mlenum.CAid;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COClock;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Model of data for the CO clock View & Config screen
 */

public class COClockModel extends ConfigScreenModel {

    /**
     * constructor
     */

    public COClockModel( COMetaLightNE newCoMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.COTIMING, newCoMetaLightNE, newNetworkElement);
        // The NE may be null. In that case no listener is added and recalculateSelfStatus reports
        // Inaccessible, but the getters below do not check for null.
        if(metaLightNE != null) {
            metaLightNE.getClock().addAgentChangeListener(this);
            
        }
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("COClockView.TreeLabelFormat")); //$NON-NLS-1$
    }

    // end of COClockModel(...)

    protected void destroy() {
        super.destroy();
        if(metaLightNE != null  && metaLightNE.getClock() != null) {
            metaLightNE.getClock().removeAgentChangeListener(this);
        }
    }

    // end of destroy(...)

    public void recalculateSelfStatus() {
        setSelfStatus((metaLightNE == null) ? AgentEntityStatus.Inaccessible : AgentEntityStatus.Unchanging);
    }

    // end of recalculateSelfStatus()

    
    public boolean hasAvailableSources() {
        boolean ret = false;
        if (metaLightNE.isSupported(SupportItem.EXT_CLK)) {
            // External clocks are numbered from 1, so index i reads clock i+1. For example, a
            // count of 2 checks clocks 1 and 2. The loop stops at the first enabled clock.
            for (int i=0;i<((COMetaLightNE)metaLightNE).getExternlaClockCount();i++) {
                if (((COMetaLightNE)metaLightNE).getExternlaClock(i+1).isEnabled()) {
                    ret = true;
                    break;
                }
            }
        }
        // Stays false when EXT_CLK is unsupported or no external clock is enabled.
        return ret;
    }

    public CAid getPrimarySource() {
        return metaLightNE.getClock().getPrimarySource();
    }

    public CAid getSecondarySource() {
        return metaLightNE.getClock().getSecondarySource();
    }

    public TimingReference getSelectedSource() {
        // The cast throws ClassCastException if the selected value is not a TimingReference.
        return (TimingReference) metaLightNE.getClock().getSelected();
    }

    public Date getSwitchDate() {
        // The switch date exists only on COClock, so the NE's clock must be of that type.
        return ((COClock)metaLightNE.getClock()).getSwitchDate();
    }

    public Boolean getPrimaryOK() {
        return metaLightNE.getClock().getPrimaryOK();
    }

    public Boolean getSecondaryOK() {
        return metaLightNE.getClock().getSecondaryOK();
    }

    public Boolean getClkLock() {
        return metaLightNE.getClock().getClkLock();
    }
    

    public void doRefreshFromNE() {
        //the NE may be null
        if (metaLightNE!=null) {
            metaLightNE.getClock().refresh();
        }
    }

    // end of doRefreshFromNE()
    
    
    public Object[] getTitleLabelArgs() {
        return new Object[] { 
                //node configuration for view title
                metaLightNE.getSystemParams().getNodeConfig(),
                //TID is added to label for view title
                metaLightNE.getTID()};    
    }
}
