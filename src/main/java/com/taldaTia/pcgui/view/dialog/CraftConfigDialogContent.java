/*
 * Builds the craft-port panel, which has an enable checkbox and a rate combo, and keeps it in step
 * with a CraftConfigDialogModel. getFromModel loads the rate and enable state, and may lock the
 * checkbox. The checkbox listener calls changeEnabled so the rate controls follow the checkbox.
 * performEdit writes both values back and drops the current connection when craft is switched off
 * over that same session. hasInputErrors, getInputErrorMessage and setFocusOnErrorField test the
 * same PFU rate condition. setVersionSupport adds or removes the two highest rates.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.CraftRate;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.CraftConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class CraftConfigDialogContent extends DialogContent {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	DialogBoldLabel fieldLabel7 = new DialogBoldLabel();
	/**
	 * Offers CraftRate values; setVersionSupport may remove or re-add BitPS_57600 and
	 * BitPS_115200.
	 */
	DialogComboBox cb_rate = new DialogComboBox(
			com.taldaTia.mlenum.CraftRate.class);
	/**
	 * Can be disabled by getFromModel; the enabled state then decides whether performEdit may
	 * change the enable flag.
	 */
	MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
	DialogPlainLabel l_bps = new DialogPlainLabel();
	JLabel jLabel1 = new JLabel();

	public CraftConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean performEdit() {
		CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
		// The enable flag is written only when the user could change it; clearing it also clears
		// the rate.
		if (cb_enabled.isEnabled()) {
			model.setCraftEnabled(cb_enabled.isSelected());
			if (!cb_enabled.isSelected())
				model.setCraftRate(null);
		}
		// Writes the combo's rate when the checkbox is locked or ticked. For example, an unlocked,
		// unticked box keeps the null rate set just above.
		if (!cb_enabled.isEnabled() || cb_enabled.isSelected())
			model.setCraftRate((CraftRate) cb_rate.getSelectedItem());
		// Disabling craft over the current craft session drops the connection
		boolean willDisconnect = model.isAttached() && model.isCraftSession()
				&& !model.isCpeSession() && cb_enabled.isEnabled()
				&& !cb_enabled.isSelected();
		// The connection drops right after the edit, so the model is told not to refresh first.
		if (willDisconnect)
			model.setNeedRefresh(false);
		model.performEdit();
		// Disconnects only after model.performEdit has sent the change.
		if (willDisconnect)
			model.getMetaLightNE().getPair().getNetworkElement()
					.getConnectionManager().disconnect(false);
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {
		return CraftConfigDialogModel.class;
	}

	public void getFromModel() {
		CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
		// Uses the model's default rate when no rate is stored.
		cb_rate.setSelectedItem((model.getCraftRate() != null ? model
				.getCraftRate() : model.getDefaultCraftRate()));
		// Locks the checkbox for CO, or when CRAFT_ENABLE is unsupported, unless
		// CRAFT_ENABLE_ALWAYS is supported.
		if ((model.isCO() || !model.isSupported(SupportItem.CRAFT_ENABLE))
				&& !model.isSupported(SupportItem.CRAFT_ENABLE_ALWAYS))
			cb_enabled.setEnabled(false);
		// Any value other than BoolYN.NO counts as enabled.
		cb_enabled.setSelected(model.getCraftEnabled() != BoolYN.NO);
		changeEnabled();
	}

	public boolean needWarning() {
		CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
		return cb_enabled.isEnabled() && model.isCraftSession()
				&& !model.isCpeSession() && !cb_enabled.isSelected()
				&& model.isAttached();
	}

	public String getWarningMessage() {
		return GlobalResources
				.getLocalString("NetworkConfigDialogContent.WarnMsg.DisablingCraft");
	}

	public boolean hasInputErrors() {
		CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
		// With PFU enabled, only BitPS_9600 is accepted; for example, 57600 selected returns true.
		if (model.isPfuEnabled()
				&& !((CraftRate) cb_rate.getSelectedItem())
						.equals(CraftRate.BitPS_9600))
			return true;
		else
			return false;
	}

	public String getInputErrorMessage() {
		CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
		if (model.isPfuEnabled()
				&& !((CraftRate) cb_rate.getSelectedItem())
						.equals(CraftRate.BitPS_9600))
			return GlobalResources
					.getLocalString("CraftConfigDialogContent.PFUCraftRate");
		else
			return super.getInputErrorMessage();
	}

	public void setFocusOnErrorField() {
		CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
		// For the PFU rate error the focus is left where it is; other errors go to the superclass.
		if (model.isPfuEnabled()
				&& !((CraftRate) cb_rate.getSelectedItem())
						.equals(CraftRate.BitPS_9600))
			;
		else
			super.setFocusOnErrorField();
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		cb_enabled.setText(GlobalResources
				.getLocalString("NetworkConfigDialogContent.CraftEnabled"));
		cb_enabled.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				changeEnabled();
			}
		});
		fieldLabel7.setText(GlobalResources
				.getLocalString("NetworkConfigDialogContent.BaudRate"));
		l_bps.setText(GlobalResources
				.getLocalString("NetworkConfigDialogContent.BpsLabel"));
		// The checkbox spans three columns; the rate row below is indented 16 px under it.
		this.add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 0), 0, 0));
		this.add(fieldLabel7, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						16, 0, 0), 0, 0));
		this.add(cb_rate, new GridBagConstraints(2, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		this.add(l_bps, new GridBagConstraints(3, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						3, 0, 0), 0, 0));

		// The empty label with a 350 px right inset sets the panel's minimum width.
		this.add(jLabel1, new GridBagConstraints(0, 2, 4, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						3, 0, 0, 350), 0, 0));

	}

	/**
	 * Greys out the rate label, combo and bps label whenever the checkbox is unticked.
	 */
	void changeEnabled() {
		l_bps.setEnabled(cb_enabled.isSelected());
		fieldLabel7.setEnabled(cb_enabled.isSelected());
		cb_rate.setEnabled(cb_enabled.isSelected());
	}

	public void setVersionSupport(MLSupport ver) {
		// High craft rates are offered only when fully supported
		if (ver.getCraftHighRateSupport() != 3) {
			cb_rate.removeItem(CraftRate.BitPS_115200);
			cb_rate.removeItem(CraftRate.BitPS_57600);
		} else if (cb_rate.indexOf(CraftRate.BitPS_57600) == -1) {
			cb_rate.addItem(CraftRate.BitPS_57600);
			cb_rate.addItem(CraftRate.BitPS_115200);
		}
	}
}
