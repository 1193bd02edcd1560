/*
 * Base for reboot dialog models: holds the chosen boot phase and exposes the session privilege.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.pcgui.model.DialogModel;

public abstract class AbstractSystemRebootDialogModel extends DialogModel {

    protected BootPhase phase;

    public UserPrivilege getPrivilege() {
        // Null when no node is attached yet.
        return ne == null ? null : ne.getSession().getPrivilege();
    }

    public abstract boolean isDownloading();

    public void setBootPhase(BootPhase newBhase) {
        phase = newBhase;
    }
}
