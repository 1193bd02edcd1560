package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SystemRebootDialogModel;

/**
 * Reboot of the node: cold restart, or (for an administrator) a restart to the partial or the
 * factory setup.
 */
public class SystemRebootDialogContent extends ParentSystemRebootDialogContent {

	public SystemRebootDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	/**
	 * The node restarts: the session of the attached element is dropped as expected, without a
	 * lost-connection message.
	 */
	@Override
	public boolean performEdit() {
		// The reboot request is sent before the connection manager is told about it.
		super.performEdit();
		// Only the connection of an attached element is affected; for others nothing more is done.
		if (model.isAttached())
			model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {
		return SystemRebootDialogModel.class;
	}
}
