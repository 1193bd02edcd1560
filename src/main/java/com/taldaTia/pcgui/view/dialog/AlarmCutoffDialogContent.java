/*
 * Dialog panel for alarm cutoff with no input fields of its own: performEdit runs the model's edit
 * and reports success, and getFromModel has nothing to load.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.AlarmCutoffDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class AlarmCutoffDialogContent extends DialogContent {

	/**
	 * 
	 * @param cntlrDialog
	 *            ControlDialog
	 */
	public AlarmCutoffDialogContent(ControlDialog cntlrDialog) {
		super(cntlrDialog);
	}

	/**
	 * performEdit
	 * 
	 * @return boolean
	 */
	public boolean performEdit() {
		// The model comes from getModelObject; any exception thrown by its performEdit propagates,
		// so true is returned only after the edit finishes.
		AlarmCutoffDialogModel m = (AlarmCutoffDialogModel) super.getModelObject();
		m.performEdit();
		return true;
	}

	/**
	 * 
	 * @return Class<? extends DialogModel>
	 */
	public Class<?extends DialogModel> getModelClass() {
		return AlarmCutoffDialogModel.class;
	}

	public void getFromModel() {
	}

}
