/*
 * Shows the OAM EFM frame and byte counters of the first selected Ethernet port. initFromView
 * keeps the port's statistics object and refreshes it, and the getters return its counters as
 * strings. performEdit and intStatistics both push to the agent, with and without the boolean
 * flag, while performRefresh goes through the port.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IOamEfmStatistics;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class OamEfmStatisticsDialogModel extends MultipleEntitiesDialogModel {

    /**
     * Transient, so it is null after deserialization until initFromView runs again.
     */
    private transient IOamEfmStatistics oamEfmStatistics;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        oamEfmStatistics = getEntity().getOamEfmStatistics();
        oamEfmStatistics.refresh();
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{((EthernetPort)entities[0]).getAid()};
    }

    @Override
    public void performRefresh() {
        getEntity().refreshOamEfmStatistics();
    }

    @Override
    public boolean performEdit() {
        oamEfmStatistics.updateAgent(true);
        return true;
    }

    @Override
    public boolean needsInitialization() {
        return true;
    }

    public String getRxBytes() {
        return oamEfmStatistics.getRxBytes();
    }

    public String getRxFrames() {
        return oamEfmStatistics.getRxFrames();
    }

    public String getTxBytes() {
        return oamEfmStatistics.getTxBytes();
    }

    public String getTxFrames() {
        return oamEfmStatistics.getTxFrames();
    }

    public void intStatistics() {
        oamEfmStatistics.updateAgent();
    }

    public boolean isOamEfmEnabled() {
        // Returns true only when the port reports YES.
        return ((Object) getEntity().getOamEfmEnabled()).equals(BoolYN.YES);
    }

    private EthernetPort getEntity() {
        return (EthernetPort)entities[0];
    }

}
