/*
 * Switches performance-monitoring modes on or off per location for the entity behind a
 * PerformanceMonitoredView. initFromView fetches the PerformanceMonitoring object and refreshes
 * it. setPMMode writes the type and state for a location and sends them to the agent at once, so
 * performEdit has nothing left to apply.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.Location;
import com.actelis.mlenum.ModeType;
import com.actelis.mlenum.PMState;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;

public class PMConfigDialogModel extends DialogModel {

    PerformanceMonitoring pm;
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        pm = ((PerformanceMonitoredView)view).getPerformanceMonitoring();
        pm.refresh();
    }

    @Override
    public boolean performEdit() {
        return true;
    }

    /**
     * Sets the type, then the state, then calls updateAgent on the same location's mode, so each
     * call takes effect right away instead of on dialog commit.
     */
    public void setPMMode(ModeType pmtype, Location loc, PMState state) {
        pm.getPMMode(loc).setModeType(pmtype);
        pm.getPMMode(loc).setPMState(state);
        pm.getPMMode(loc).updateAgent();
    }
    
    /**
     * Returns ON when pmtype is among the mode types listed for loc, and OFF otherwise; with types
     * [A, B], asking for B gives ON. The match compares references.
     */
    public PMState getPMState(ModeType pmtype, Location loc) {
        ModeType[] types = pm.getPMMode(loc).getModeTypes();
        for(int i = types.length;i-->0;) {
            if(types[i] == pmtype) {
                return PMState.ON;
            }
        }
        return PMState.OFF;
    }

    public ModeType[] getAvailablePMModes() {
        return pm.getAvailablePMModeType();
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{pm.getAid() , pm.getMetaLightNE().getSystemParams().getNodeConfig(), pm.getMetaLightNE().getTID()};
    }

    @Override
    public boolean needsInitialization() {
        return true;
    }
}
