/*
 * Extends COHSLModel for this configuration, overriding where the sealing-current value is read
 * and when calibration is offered, and also listening to near-end performance-monitoring mode
 * changes.
 */
package com.taldaTia.pcgui.model.config210;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.Location;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.mlenum.SysSST;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.config.COHSLModel;

import java.util.Set;

public class COHSLModel210 extends COHSLModel {

    public COHSLModel210(COHSL hsl, VersionNetworkElement newNetworkElement) {
        super(hsl, newNetworkElement);
        // Registers this model as an agent change listener on the near-end PM mode, so changes to
        // that setting are reported to it.
        this.hsl.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
    }

    @Override
    public BoolYN getSealingCurrent() {
        return this.hsl.getSealCurr();
    }

    @Override
    public boolean isCalibrationEnabled() {
        Set sstset = this.metaLightNE.getSystemParams().getSSTSet();
        // Calibration is offered only when none of DS3MIS, SYSMIS or CTCMIS is in the node's SST
        // set; any one of them disables it.
        return (!sstset.contains(SysSST.DS3MIS) && !sstset.contains(SysSST.SYSMIS) && !sstset.contains(SysSST.CTCMIS));
    }
}
