/*
 * Builds a panel of three radio buttons, one for each boot phase (cold, partial and factory),
 * stacked in one grid column and joined into a button group keyed by the BootPhase enum.
 * getFromModel selects the group's default and disables the partial and factory buttons unless the
 * model's privilege is RWA. performEdit copies the group's selected phase into the model and then
 * asks the model to perform the edit. The warning methods pick a localized message from whichever
 * button is selected. The availability methods refuse the operation while the model reports a
 * download, invoke or restore in progress.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Parent class for the system reboot dialog view.
 * 
 * @see AbstractSystemRebootDialogModel
 */
public class ParentSystemRebootDialogContent extends DialogContent {

	/**
	 * Holds every radio button. Subclasses can place more components on this same GridBag panel
	 * through addComponentToDialog.
	 */
	private JPanel mainPanel = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private EnumerationRadioButton enumRadioColdRestart = new EnumerationRadioButton(
			BootPhase.COLD);
	private EnumerationRadioButton enumRadioFactorySetup = new EnumerationRadioButton(
			BootPhase.FACTORY);
	private EnumerationRadioButton enumRadioPartialSetup = new EnumerationRadioButton(
			BootPhase.PARTIAL);
	/**
	 * The group is keyed by the BootPhase enum class; performEdit casts its selected value back to
	 * BootPhase.
	 */
	private EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup(
			BootPhase.class);

	/**
	 * Create system reboot dialog
	 * 
	 * @param newControlDialog
	 */
	public ParentSystemRebootDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Any exception from layout setup is printed and swallowed, so construction still
		// completes, possibly with a partly built panel.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		mainPanel.setLayout(gridBagLayout1);
		// Not opaque, so the enclosing dialog's background shows through.
		mainPanel.setOpaque(false);
		add(mainPanel, null);
		// Only row 0 has weightx 1.0, so it takes the column's spare width. All three buttons are
		// anchored west and not stretched, and rows 1 and 2 get a 5-pixel top inset for spacing.
		addComponentToDialog(
				enumRadioColdRestart,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		// On screen, partial (row 1) comes before factory (row 2), whatever order the buttons are
		// added to the group below.
		addComponentToDialog(
				enumRadioPartialSetup,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));
		addComponentToDialog(
				enumRadioFactorySetup,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));
		// Each button joins buttonGroup1, the group whose selected value performEdit reads.
		addToButtonGroup(enumRadioColdRestart);
		addToButtonGroup(enumRadioFactorySetup);
		addToButtonGroup(enumRadioPartialSetup);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// //
	// Type specific access methods
	// //
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * adds a radio button to the button group.
	 * 
	 * @param enumRadioButton
	 */
	protected void addToButtonGroup(EnumerationRadioButton enumRadioButton) {
		buttonGroup1.add(enumRadioButton);
	}

	/**
	 * Adds a component to the dialog
	 * 
	 * @param component
	 *            the component to be added
	 */
	protected void addComponentToDialog(Component component, Object constraints) {
		mainPanel.add(component, constraints);
	}

	/**
	 * Returns the main button group for the content.
	 * 
	 * @return
	 */
	protected EnumerationButtonGroup getButtonGroup() {
		return buttonGroup1;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// //
	// EntityDialogContent protocol methods
	// //
	// ////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean performEdit() {
		// The inherited model must be an AbstractSystemRebootDialogModel, or this cast throws
		// ClassCastException.
		AbstractSystemRebootDialogModel model = (AbstractSystemRebootDialogModel) this.model;
		// The phase is stored before model.performEdit is called, so the model acts on the user's
		// current choice.
		model.setBootPhase((BootPhase) getButtonGroup().getSelectedValue());
		model.performEdit();
		// Returns true whatever model.performEdit produced.
		return true;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public void getFromModel() {
		AbstractSystemRebootDialogModel model = (AbstractSystemRebootDialogModel) this.model;
		// The selection is reset to the group default on each load instead of being read from the
		// model.
		buttonGroup1.setDefaultValueSelected();
		// Any privilege other than RWA leaves only cold restart enabled. Nothing here re-enables
		// the buttons on a later load.
		if (model.getPrivilege() != UserPrivilege.RWA) {
			enumRadioFactorySetup.setEnabled(false);
			enumRadioPartialSetup.setEnabled(false);
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// //
	// SelectionChange support
	// //
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * This dialog needs a warning for all selections.
	 */
	@Override
	public boolean needWarning() {
		return true;
	}

	@Override
	public String getWarningMessage() {
		// Buttons are checked in the order cold, factory, partial. null is returned when none is
		// selected, even though needWarning always answers true.
		if (enumRadioColdRestart.isSelected()) {
			return GlobalResources
					.getLocalString("SystemRebootDialogContent.WarnMsg.ColdReboot");
		} else if (enumRadioFactorySetup.isSelected()) {
			return GlobalResources
					.getLocalString("SystemRebootDialogContent.WarnMsg.FactoryReboot");
		} else if (enumRadioPartialSetup.isSelected()) {
			return GlobalResources
					.getLocalString("SystemRebootDialogContent.WarnMsg.PartialReboot");
		} else {
			return null;
		}
	}

	@Override
	public boolean isOperationAvailable() {
		AbstractSystemRebootDialogModel model = (AbstractSystemRebootDialogModel) this.model;
		// Checks the same three flags, in the same order, as getDenyReason, so the reason shown
		// matches the first condition that made this false.
		if (model.isDownloading()) {
			return false;
		}
		if (model.isInvoking()) {
			return false;
		}
		if (model.isRestoring()) {
			return false;
		}
		return true;
	}

	@Override
	public String getDenyReason() {
		AbstractSystemRebootDialogModel model = (AbstractSystemRebootDialogModel) this.model;
		if (model.isDownloading()) {
			return GlobalResources
					.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
		}
		if (model.isInvoking()) {
			return GlobalResources
					.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
		}
		// The restoring state maps to the CancelInvokeInProgress message key.
		if (model.isRestoring()) {
			return GlobalResources
					.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
		}
		// null exactly when no flag is set, which is when isOperationAvailable returns true.
		return null;
	}

}
