/*
 * Cancels HSL initialization through the model and then closes the HSL connection if the model
 * still reports it active. The warning text is picked by priority: in progress, then active, then
 * non-diagnostic (erasing calibration data), else the default message.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.CancelInitHSLDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class CancelInitHSLDialogContent extends DialogContent {
    public CancelInitHSLDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public boolean performEdit() {
        CancelInitHSLDialogModel sid_model = (CancelInitHSLDialogModel)model;
        sid_model.performEdit();
        // Checked after the model's edit, so the close follows the state the edit left.
        if (sid_model.isActive())
        	sid_model.getMetaLightNE().getMetaLightPair().getNetworkElement().getConnectionManager().closeHSL();	// close HSL.
        return true;
    }

    public Class<? extends DialogModel > getModelClass() {
        return CancelInitHSLDialogModel.class;
    }

	public void getFromModel() {
    }

	public boolean needWarning() {
		// A warning is needed when HSL is active, or when it is not in diagnostic mode.
		return ((CancelInitHSLDialogModel)model).isActive() || ! ((CancelInitHSLDialogModel)model).isDiagnostic();
	}

	public String getWarningMessage() {
		// The in-progress case is tested first, so it wins over the active and calibration
		// messages.
		if (((CancelInitHSLDialogModel)model).isInProgress()) {
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.HSLIsInProgress");
		} else if (((CancelInitHSLDialogModel)model).isActive()) {
	        return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.HSLActive");
		} else if (!((CancelInitHSLDialogModel)model).isDiagnostic()) {
	        return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.EraseCalibInfo");
		} else {
			return super.getWarningMessage();
		}
	}

    private void jbInit() throws Exception {
    }
}
