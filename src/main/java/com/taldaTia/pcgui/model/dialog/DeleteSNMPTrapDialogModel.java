/*
 * Confirmation dialog that deletes the SNMP trap destination selected in an SNMPView from the
 * element.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.util.IPAddress;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.SNMPView;

public class DeleteSNMPTrapDialogModel extends DialogModel {

    IPAddress dest;

    public void initFromView(ConfigView cv) {
        super.initFromView(cv);

        // Stores only the destination address; the delete is done by that address.
        dest = ((SNMPView) cv).getSelectedTrapDestination().getDestination();
    }

    public boolean performEdit() {
        ne.getSNMP().deleteTrapDestination(dest);
        return true;
    }

    public void deleteFromPeer() {
    }

    public IPAddress getDestination() {
        return dest;
    }

    public boolean canBeSkipped() {
        // The step can be skipped only when the peer cannot be edited.
        return !isPeerEditable();
    }

    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(),
                    ne.getTID()};
    }
}
