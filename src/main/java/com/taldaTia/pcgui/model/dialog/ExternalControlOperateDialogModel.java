/*
 * Toggles one external control: performEdit releases it when its state is OPER and operates it in
 * any other state.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.ExternalControl;
import com.taldaTia.mlenum.ContState;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.ExternalControlsView;

public class ExternalControlOperateDialogModel extends DialogModel {

	ExternalControl cont;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Only element 0 of the selection is kept, so a multi-control selection acts on one
		// control.
		cont = ((ExternalControlsView)view).getSelectedControls()[0];
	}
	
	public boolean performEdit() {
		if (cont.getControlState() == ContState.OPER) {
			cont.release();
		}
		else {
			cont.operate();
		}
		return true;
	}
	
	public boolean canBeSkipped() {
		return true;
	}
}
