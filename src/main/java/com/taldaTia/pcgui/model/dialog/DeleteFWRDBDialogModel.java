/*
 * Confirmation dialog that deletes either the selected entry of the forwarding database or every
 * static entry.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.ForwardDB;
import com.taldaTia.mlenum.StaticEntry;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.BridgeView;

public class DeleteFWRDBDialogModel extends DialogModel {
    private ForwardDB.ForwardEntry entry;
    /**
     * When this is true, the selected entry is ignored.
     */
    private boolean      deleteAll = false;

    @Override
    public void initFromView(ConfigView cv) {
        super.initFromView(cv);

        entry = ((BridgeView) cv).getSelectedEntry();
    }

    public void setDeleteAll(boolean del) {
        deleteAll = del;
    }

    public boolean performEdit() {
        if (deleteAll) {
            // Deletes by entry type STATIC, not by MAC address.
            ne.getForwardDB().deleteForwardEntry(StaticEntry.STATIC);
        } else {
            ne.getForwardDB().deleteForwardEntry(entry.getMACAddress());
        }

        return true;
    }

    public boolean canBeSkipped() {
        return true;
    }
}
