/*
 * Model for the reboot dialog of one detected CPE, taken from the list view's selection in
 * initFromView. performEdit sends a reboot with the inherited phase, and performCancelSoftware
 * asks the agent to cancel software. Both actions return true even when no CPE is held, and every
 * status query answers true in that case.
 */
package com.taldaTia.pcgui.detectedCpes.model;

import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;
import com.taldaTia.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.taldaTia.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class DetectedCPERebootDialogModel extends AbstractSystemRebootDialogModel {
	private DetectedCPE detectedCPE;

	public DetectedCPERebootDialogModel() {
		super();
	}

	public void initFromView(ConfigView view) {
		super.initFromView(view);
		detectedCPE = ((DetectedCPEsListView)view).getSelectedDetectedCPE();
	}

	/**
	 * phase comes from the parent reboot model. Success is returned whether or not a reboot was
	 * actually sent.
	 */
	public boolean performEdit() {
		if (detectedCPE != null) {
			detectedCPE.sendRebootToAgent(phase);
		} 
	
		return true;
	}


	public boolean performCancelSoftware() {
		if (detectedCPE != null) {
			detectedCPE.sendCancelSoftware();
		}
	
		return true;
	}

	/**
	 * With no CPE, this method and the other busy-state queries below all report true.
	 */
	public boolean isDownloading() {
		if (detectedCPE != null)
			return detectedCPE.isDownloading();
		return true;
	}

	public boolean isInvoked() {
		if (detectedCPE != null)
			return detectedCPE.isInvoked();
		return true;
	}

	public Object[] getTitleParams() {
		return new Object[] { detectedCPE.getHslAid().toString() };
	}



	public boolean isRestoring() {
		if (detectedCPE != null)
			return detectedCPE.isRestoring();
		return true;
	}

	public boolean isInvoking() {
		if (detectedCPE != null)
			return detectedCPE.isInvoking();
		return true;
	}
}
