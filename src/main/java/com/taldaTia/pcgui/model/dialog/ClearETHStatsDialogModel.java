/*
 * Confirmation dialog that clears the Ethernet statistics of the element, or on request its CPE
 * statistics, through EthernetStatistics.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.EthernetStatistics;
import com.taldaTia.pcgui.model.DialogModel;

public class ClearETHStatsDialogModel extends DialogModel {

    public boolean performEdit() {
        EthernetStatistics.clearEthStatistics(ne);
        return true;
    }

    /**
     * Does the same as performEdit; it is offered next to doClearCpeStatistics so a caller can
     * choose which set to clear.
     */
    public boolean doClearEthStatistics() {
        EthernetStatistics.clearEthStatistics(ne);
        return true;
    }

    public boolean doClearCpeStatistics() {
        EthernetStatistics.clearCPEStatistics(ne);
        return true;
    }

    public boolean canBeSkipped() {
        return true;
    }

}
