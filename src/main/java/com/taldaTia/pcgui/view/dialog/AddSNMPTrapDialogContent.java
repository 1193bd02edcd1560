package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.IMultiDialog;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.mlenum.SNMPVer;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.AddSNMPTrapDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 *
 * The AddSNMPTrapDialogContent implements the dialogContent for adding or editing a trap configuration element.
 *
 *
 */
public class AddSNMPTrapDialogContent extends DialogContent implements IMultiDialog {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_dest = new DialogBoldLabel();
	DialogTextField tf_dest = new DialogTextField();
	DialogBoldLabel l_community = new DialogBoldLabel();
	DialogTextField tf_community = new DialogTextField();
	DialogBoldLabel l_snmpver = new DialogBoldLabel();
	DialogComboBox cb_snmpver = new DialogComboBox(SNMPVer.class);
	MultiValueCheckBox ch_enable = new MultiValueCheckBox();
	MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
	DialogBoldLabel l_port = new DialogBoldLabel();
	DialogTextField tf_port = new DialogTextField();

	/**
	 * Constructs a dialog for editing and adding SNMP entries, the dialog should not be used alone.
	 *
	 * @param newControlDialog the control dialog of which this dialog is a part
	 */
	public AddSNMPTrapDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TL1StringDocument)tf_dest.getDocument()).setMaxLength(15);
		((TL1StringDocument)tf_community.getDocument()).setMaxLength(32);
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	public boolean performEdit() {
		AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel)this.model;
		IPAddress dest = new IPAddress(tf_dest.getText().trim());
		model.setParameters(dest, tf_community.getText(), (SNMPVer)cb_snmpver.getSelectedItem(),
				ch_enable.isSelected() ? BoolYN.YES : BoolYN.NO,
				tf_port.getText().equals("") ? null : new Integer(tf_port.getText()));

		// The model is filled with the parameters first in both branches; the multi edit path
		// hands the same model to editAllSelected.
		if(isSingleSelection()) {
			model.performEdit();
		}
		else {
			performMultiEdit();
		}
		return true;
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	public Class<? extends DialogModel> getModelClass() {
		return AddSNMPTrapDialogModel.class;
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	public void getFromModel() {
		AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel)this.model;
		ch_applypeer.setEnabled(model.isPeerEditable());
		// The port field is always reset to the model's default port each time values are loaded
		// from the model.
		tf_port.setText(model.getDeafultPort().toString());
	}

	/**
	 * checks if the dialog contains input errors, the dialog uses this method to figure out whether it can enable the ok
	 * button or not.
	 *
	 * @return true if the dialog contains input errors, false if the dialog has no input errors
	 */
	public boolean hasInputErrors() {
		// Checks run in a fixed order and stop at the first failure: destination IP, duplicate
		// destination, empty port, non-numeric port, port out of range. setFocusOnErrorField and
		// getInputErrorMessage repeat the same order, so a new check must be added to all three at
		// the same position.
		AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel)this.model;
		IPAddress dest;
		try {
			dest = new IPAddress(tf_dest.getText().trim());
		} catch (IllegalArgumentException e) {
			return true;
		}
		// The duplicate check applies only to single selection; in multi edit several elements are
		// changed at once, so an existing destination is not treated as an error.
		if(isSingleSelection() && model.exists(dest))
			return true;
		// An empty port is rejected here, so the null port that performEdit can pass to the model
		// is never produced while the OK button is enabled.
		if(tf_port.getText().length() == 0)
			return true;
		int port;
		try {
			port = Integer.parseInt(tf_port.getText());
		} catch(NumberFormatException e) {
			return true;
		}
		// Only reached after the parse above has succeeded, so this second parse cannot throw;
		// port is therefore always an int in 1..65535 past the range check below.
		port = Integer.parseInt(tf_port.getText());
		// Valid ports are 1 to 65535; for example "0" and "65536" both fail, and "161" passes.
		if(port<1 || port>65535)
			return true;
		return false;
	}

	/**
	 * requests focus on the field of which the input is invalid.
	 */
	public void setFocusOnErrorField() {
		AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel)this.model;
		IPAddress dest;
		try {
			dest = new IPAddress(tf_dest.getText().trim());
		} catch (IllegalArgumentException e) {
			tf_dest.requestFocus();
			return;
		}
		if(isSingleSelection() && model.exists(dest)) {
			tf_dest.requestFocus();
			return;
		}
		if(tf_port.getText().length() == 0){
			tf_port.requestFocus();
			return;
		}
		int port;
		try {
			port = Integer.parseInt(tf_port.getText());
		} catch(NumberFormatException e) {
			tf_port.requestFocus();
			return;
		}
		port = Integer.parseInt(tf_port.getText());
		if(port<1 || port>65535) {
			tf_port.requestFocus();
			return;
		}
	}

	/**
	 * Returns a string containing the error messages of the InputErrors in the dialog, this string should explain the
	 * error and the developer must make sure all the errors are represented in the string
	 *
	 * @return the error messages of the Input Errors in the dialog
	 */
	public String getInputErrorMessage() {
		AddSNMPTrapDialogModel model = (AddSNMPTrapDialogModel) this.model;
		IPAddress dest;
		try {
			dest = new IPAddress(tf_dest.getText().trim());
		} catch (IllegalArgumentException e) {
			return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidIP");
		}
		if (isSingleSelection() && model.exists(dest))
			return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.TrapDestinationExists");
		if (tf_port.getText().length() == 0)
			return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.PortEmpty");
		int port;
		try {
			port = Integer.parseInt(tf_port.getText());
		} catch (NumberFormatException e) {
			return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
		}
		port = Integer.parseInt(tf_port.getText());
		if (port < 1 || port > 65535)
			return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
		return null;
	}

	/**
	 * Returns a string containing the warning messages of the warnings the dialog reports. This string should be null
	 * if there are no actual warnings
	 *
	 * @return the warning messages the dialog reports
	 */
	public String getWarningMessage() {
		// This always returns the peer warning text and never returns null.
		return GlobalResources.getLocalString("AddSNMPTrapDialogContent.WarnMsg.ExistsOnPeer");
	}

	/**
	 * initializes the components.
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		l_dest.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Destination"));
		l_community.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.CommunityString"));
		l_snmpver.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.SNMPVersion"));
		l_port.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Port"));
		ch_enable.setSelected(Boolean.TRUE);
		ch_enable.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.Enabled"));
		ch_applypeer.setText(GlobalResources.getLocalString("AddSNMPTrapDialogContent.ApplyPeer"));
		this.setLayout(gridBagLayout1);
		tf_community.setMaximumSize(new Dimension(352, 21));
		tf_community.setMinimumSize(new Dimension(352, 21));
		tf_community.setPreferredSize(new Dimension(352, 21));
		tf_community.setColumns(32);
		tf_dest.setMaximumSize(new Dimension(220, 21));
		tf_dest.setMinimumSize(new Dimension(220, 21));
		tf_dest.setColumns(20);
		tf_port.setColumns(5);
		this.add(l_dest, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_dest, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_community, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(tf_community, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_snmpver, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_snmpver, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// The enable box is added at grid row 4, below the port at row 3, even though it is added
		// earlier in the code; the grid coordinates, not the call order, set the layout.
		this.add(ch_enable, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_port, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(tf_port, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_applypeer, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}


	public void setVersionSupport(final MLSupport ver) {
		// The apply-peer box is always given support level 1, whatever the version reports.
		ch_applypeer.setSupport(1);
		l_port.setSupport(ver.getSNMPPortSupport());
		tf_port.setSupport(ver.getSNMPPortSupport());
		// The port label and field are hidden when the version reports port support level 1, and
		// shown for any other value.
		l_port.setVisible(ver.getSNMPPortSupport()!=1);
		tf_port.setVisible(ver.getSNMPPortSupport()!=1);
	}

	/*
	 *	receives a dialog model created for multi edit and creates the actual multi edit.
	 */
	public void performMultiEdit() {
		// The cast relies on the dialog model also implementing IMultiDialogModel; a model that
		// does not will throw ClassCastException here.
		getNetworkElement().editAllSelected((IMultiDialogModel) model);
	}
}
