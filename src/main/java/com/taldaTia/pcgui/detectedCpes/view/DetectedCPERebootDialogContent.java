/*
 * Adds a "cancel software" radio button to the shared system-reboot dialog for detected CPEs, and
 * routes the edit action and warning text to it when it is chosen. The content is bound to
 * DetectedCPERebootDialogModel. The extra option is enabled only for RWA users while the model's
 * isInvoked is true; otherwise the parent's reboot choices handle everything.
 */
package com.taldaTia.pcgui.detectedCpes.view;

import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.detectedCpes.model.DetectedCPERebootDialogModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.dialog.ParentSystemRebootDialogContent;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class DetectedCPERebootDialogContent extends ParentSystemRebootDialogContent {

	private EnumerationRadioButton enumRadioCancelSoftware = new EnumerationRadioButton();
	
	public DetectedCPERebootDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Setup errors are printed and swallowed, so construction completes even if the extra
		// button was not added.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		enumRadioCancelSoftware.setText(GlobalResources.getLocalString("DetectedCPERebootDialogContent.EnumRadioButtonCancelSoftware")); 

		// Placed in grid row 3, column 0, left-aligned, with 5 pixels of space above.
		addComponentToDialog(enumRadioCancelSoftware, 
			new GridBagConstraints(0, 3, 1, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
				
		// Joining the parent's button group makes it mutually exclusive with the reboot choices.
		addToButtonGroup(enumRadioCancelSoftware);
	}

	public Class<? extends DialogModel> getModelClass() {
		return DetectedCPERebootDialogModel.class;
	}

	public void getFromModel() {
		super.getFromModel();
		DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel)this.model;
		// With no CPE the model's isInvoked returns true, so the privilege check alone decides.
		if (model.getPrivilege().equals(UserPrivilege.RWA) 
			&& model.isInvoked())
			enumRadioCancelSoftware.setEnabled(true);
		else enumRadioCancelSoftware.setEnabled(false);
	}

	public boolean performEdit() {
		DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel)this.model;

		// Cancelling software bypasses the parent's reboot path entirely.
		if (enumRadioCancelSoftware.isSelected())
			return model.performCancelSoftware();
		else return super.performEdit();
	}

	public String getWarningMessage() {
		// The warning follows the same selection test as performEdit, so the message always
		// matches the action that will run.
		if (enumRadioCancelSoftware.isSelected())
			return GlobalResources.getLocalString("DetectedCPERebootDialogContent.WarnMsg.CancelSoftware"); 
		else 
			return super.getWarningMessage();
	}

}
