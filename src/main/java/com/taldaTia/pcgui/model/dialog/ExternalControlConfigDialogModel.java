/*
 * Applies one control type to every external control selected in the view: initFromView loads the
 * selection, setControlType stores the type, and performEdit writes it to each control and sends
 * it to the agent.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.ExternalControl;
import com.taldaTia.mlenum.ContType;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.ExternalControlsView;

public class ExternalControlConfigDialogModel extends DialogModel {

	ExternalControl[] controls;
	private ContType type;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		controls = ((ExternalControlsView)view).getSelectedControls();
	}
	
	public void setControlType(ContType type) {
		this.type = type;
	}
	
	/**
	 * Returns null as soon as two selected controls differ in type; index 0 is read first, so at
	 * least one control must be selected.
	 */
	public ContType getControlType() {
		// If all selected are of same type - return the type otherwise null
		ContType type = controls[0].getControlType();
		for (int i = controls.length; i-- > 0; ) {
			if (type != controls[i].getControlType()) {
				type = null;
				break;
			}
		}
		return type;
	}
	
	public boolean performEdit() {
		for (int i = controls.length; i-- > 0; ) {
			controls[i].setControlType(type);
			controls[i].updateAgent();
		}
		return true;
	}
	
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
