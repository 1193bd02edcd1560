/*
 * Builds and runs the content of a dialog that sets how one port handles L2CP frames. The port can
 * discard them, peer, pass them transparently, or tunnel them by MAC or by tag. getFromModel
 * resets every control, enables the radio buttons for the model's enabled handler types, and fills
 * in the fields for the model's current type. Each radio-button click runs
 * radioButtonTrans_actionPerformed, which rebuilds the controls for the newly chosen type. Before
 * saving, hasInputErrors and needWarning check the input and store a message for their getters.
 * performEdit then copies only the fields that belong to the selected type into the model and
 * calls the model's own performEdit.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.L2CPHandlerType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.L2CPPortConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.TL1StringDocument;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;


public class L2CPPortConfigDialogContent extends DialogContent {
	/**
	 * Holds only the message of the last check that failed in hasInputErrors. It is not cleared
	 * when a later check passes, so read it only after hasInputErrors returns true.
	 */
	private String inputErrorMessage = null;
	/**
	 * Set by needWarning when it returns true; otherwise it keeps its earlier value.
	 */
	private String warningMessage;

	private final String EMPTY_STRING = "";
	/**
	 * VLAN IDs are accepted from MIN_VLAN_VALUE to this value inclusive. The VLAN field allows
	 * four decimal digits, so values such as 4095 to 9999 can be typed and must be rejected by
	 * hasInputErrors.
	 */
	private static final int MAX_VLAN_VALUE = 4094;
	/**
	 * The tag is typed in hex, so this decimal limit is hex 600. The error text shows it in that
	 * form through Integer.toHexString.
	 */
	private static final int MIN_TAG_VALUE = 1536;
	private static final int MIN_VLAN_VALUE = 1;

	private EnumerationRadioButton radioButtonMACTunnel = new EnumerationRadioButton();
	private EnumerationRadioButton radioButtonTrans = new EnumerationRadioButton();
	private EnumerationRadioButton radioButtonDiscard = new EnumerationRadioButton();
	private EnumerationRadioButton radioButtonTAGTunnel = new EnumerationRadioButton();
	private EnumerationRadioButton radioButtonPeer = new EnumerationRadioButton();

	private EnumerationButtonGroup buttonGroup = new EnumerationButtonGroup();
	private DialogTextField textFieldTag = new DialogTextField();
	private DialogTextField textFieldMac = new DialogTextField();

	private JLabel tagVlanIdLabel = new JLabel();

	private DialogTextField tagVlanIDTextField = new DialogTextField();
	private JLabel egPortLabel = new JLabel();

	private GridBagLayout gridBagLayout6 = new GridBagLayout();
	private DialogComboBox egPortComboBox = new DialogComboBox();
	private SubGroupPanel subgroupPanel = new SubGroupPanel();

	/**
	 * Replaces the dialog's plain OK so the multiple-selection case can go through a different
	 * path on the control dialog.
	 */
	private Action OK_ACTION = new AbstractAction("OK") {
		public void actionPerformed(ActionEvent e) {
			performOKAction(e);
		}
	};
	/**
	 * Instance field initializers run after the superclass constructor returns, so controlDialog
	 * is read here only after DialogContent's constructor has run.
	 */
	private Action[] actions = {
		OK_ACTION,
		controlDialog.CANCEL_ACTION

	};

	/**
	 * In multiple-selection mode it calls the control dialog's executeOKAction directly. Otherwise
	 * it forwards the event to the control dialog's standard OK action.
	 */
	public void performOKAction(ActionEvent e) {

		L2CPPortConfigDialogModel model =(L2CPPortConfigDialogModel) this.model;
		if (model.isMultipleSelectionMode()) {
			this.controlDialog.executeOKAction();
		}

		else {
			this.controlDialog.OK_ACTION.actionPerformed(e);
		}

	}

	public Action[] getActions() {
		return actions;
	}


	/**
	 * jbInit failures are only printed, so the dialog can still open with a partial layout. The
	 * length and character limits below are applied afterwards to the text fields'
	 * TL1StringDocument models.
	 */
	public L2CPPortConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

		((TL1StringDocument) textFieldMac.getDocument()).setMaxLength(12);
		((TL1StringDocument) textFieldMac.getDocument()).setAllowedChars(new char[]
			{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'});

		((TL1StringDocument) textFieldTag.getDocument()).setMaxLength(4);
		((TL1StringDocument) textFieldTag.getDocument()).setAllowedChars(new char[]
			{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'});

		((TL1StringDocument) tagVlanIDTextField.getDocument()).setMaxLength(4);
		((TL1StringDocument) tagVlanIDTextField.getDocument()).setAllowedChars(new char[]
		{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'});
	}

	public Class<? extends DialogModel> getModelClass() {
		return L2CPPortConfigDialogModel.class;
	}

	/**
	 * Every radio button starts disabled; resetRadioButtons enables only the ones the model
	 * allows. All five share one listener type, so any click leads to the same rebuild of the
	 * controls.
	 */
	private void jbInit() throws Exception {

		this.setBackground(Color.white);
		this.setNextFocusableComponent(null);
		this.setLayout(gridBagLayout6);

		radioButtonMACTunnel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.MACTunnel"));
		radioButtonMACTunnel.setEnabled(false);
		radioButtonMACTunnel.addActionListener(new BehaviourRadioButtonListener(this));

		radioButtonTrans.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Transparent"));
		radioButtonTrans.setEnabled(false);
		radioButtonTrans.addActionListener(new BehaviourRadioButtonListener(this));

		radioButtonDiscard.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Discard"));
		radioButtonDiscard.setEnabled(false);
		radioButtonDiscard.addActionListener(new BehaviourRadioButtonListener(this));

		radioButtonTAGTunnel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.TagTunnel"));
		radioButtonTAGTunnel.setEnabled(false);
		radioButtonTAGTunnel.addActionListener(new BehaviourRadioButtonListener(this));

		radioButtonPeer.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.RadioButton.Peer"));
		radioButtonPeer.setEnabled(false);
		radioButtonPeer.addActionListener(new BehaviourRadioButtonListener(this));

		textFieldTag.setColumns(10);

		textFieldMac.setColumns(10);

		tagVlanIdLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.VlanId"));
		tagVlanIdLabel.setEnabled(false);

		egPortLabel.setToolTipText("");
		egPortLabel.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.EgressPort"));

		tagVlanIDTextField.setColumns(10);


		// Putting the five buttons in one group makes their selections exclusive, so performEdit
		// and hasInputErrors can each test them as a single if/else chain.
		buttonGroup.add(radioButtonMACTunnel);
		buttonGroup.add(radioButtonTrans);
		buttonGroup.add(radioButtonDiscard);
		buttonGroup.add(radioButtonTAGTunnel);
		buttonGroup.add(radioButtonPeer);

		this.subgroupPanel.setTitle(GlobalResources.getLocalString("L2CPPortConfigDialogContent.GroupPanel.Title"));

		// Discard and Peer span five columns because they have no input fields. Row 4 (MAC tunnel)
		// holds the MAC field in column 1. Row 5 (tag tunnel) holds the tag field, then the VLAN
		// label and VLAN field in columns 1 to 3.
		subgroupPanel.add(radioButtonDiscard,      new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(radioButtonPeer,      new GridBagConstraints(0, 2, 5, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(radioButtonTrans,      new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(radioButtonMACTunnel,    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(radioButtonTAGTunnel,    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));


		subgroupPanel.add(tagVlanIDTextField,    new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		subgroupPanel.add(tagVlanIdLabel,      new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		subgroupPanel.add(textFieldTag,      new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 83, 0));
		subgroupPanel.add(textFieldMac,     new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 1, 6, 2), 83, 0));

		add(subgroupPanel,               new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 52, 0));
		add(egPortLabel,            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(egPortComboBox,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));

	}

	public String getTitleFormat() {
		return GlobalResources.getLocalString("L2CPPortConfigDialogContent.TitleFormat");

	}

	/**
	 * Only the values shown for the selected type are written; for example, Peer sets just the
	 * type and leaves any stored egress port untouched. If no button is selected, only the model's
	 * performEdit runs. It always returns true, so validation has to happen earlier in
	 * hasInputErrors.
	 */
	public boolean performEdit() {

		L2CPPortConfigDialogModel model =(L2CPPortConfigDialogModel) this.model;


		if (radioButtonDiscard.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.DISCARD);
		}

		else if (radioButtonPeer.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.PEER);
		}

		else if (radioButtonTrans.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.TRANSP);
			// getSelectedItem returns null when the combo has no selection; hasInputErrors rejects
			// that case for every type that reads the port.
			model.setEgressPort((CAid)egPortComboBox.getSelectedItem());
		}

		else if (radioButtonMACTunnel.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.TUNNELBYMAC);
			model.setMacOutAddress(textFieldMac.getText());
			model.setEgressPort((CAid)egPortComboBox.getSelectedItem());
		}

		else if (radioButtonTAGTunnel.isSelected()) {
			model.setBehaviorType(L2CPHandlerType.TUNNELBYTAG);
			model.setTag(textFieldTag.getText());
			model.setVlanId(tagVlanIDTextField.getText());
			model.setEgressPort((CAid)egPortComboBox.getSelectedItem());
		}

		model.performEdit();

		return true;
	}


	/**
	 * Clears and disables the fields and empties the port combo. It does not change which radio
	 * button is selected, so callers can still read the user's choice afterwards.
	 */
	private void resetControls() {
		this.resetRadioButtons();

		textFieldTag.setText(EMPTY_STRING);
		// Component.disable is the older form of setEnabled(false).
		textFieldTag.disable();
		textFieldMac.setText(EMPTY_STRING);
		textFieldMac.disable();
		tagVlanIDTextField.setText(EMPTY_STRING);
		tagVlanIDTextField.disable();
		egPortComboBox.removeAllItems();
		egPortComboBox.disable();
		egPortLabel.setEnabled(false);
	}



	/**
	 * It only ever enables buttons and never disables them, so a button enabled in one pass stays
	 * enabled through later resets.
	 */
	private void resetRadioButtons(){
		L2CPPortConfigDialogModel model =(L2CPPortConfigDialogModel) this.model;

		L2CPHandlerType[] enabledTypes = model.getEnabledHandlerTypes();

		for (int i=0; i< enabledTypes.length; i++) {

			if (enabledTypes[i].equals(L2CPHandlerType.DISCARD))  {
				radioButtonDiscard.setEnabled(true);
			}

			else if (enabledTypes[i].equals(L2CPHandlerType.PEER))  {
				radioButtonPeer.setEnabled(true);
			}


			else if (enabledTypes[i].equals(L2CPHandlerType.TRANSP))  {
				radioButtonTrans.setEnabled(true);
			}

			else if (enabledTypes[i].equals(L2CPHandlerType.TUNNELBYMAC))  {
				// tunnel by MAC is never enabled here
			}

			else if (enabledTypes[i].equals(L2CPHandlerType.TUNNELBYTAG))  {
				// Tunnel-by-tag is offered only when a single item is being edited, so a multiple
				// selection cannot be given a tag and VLAN.
				if (!model.isMultipleSelectionMode()) {
					radioButtonTAGTunnel.setEnabled(true);
					tagVlanIdLabel.setEnabled(true);
				}
			}

		}

	}


	/**
	 * Fills the combo with the model's egress ports and selects the one equal to selectedPort. If
	 * the same port appears twice, the later index wins. Example: ports [A, B, C] with
	 * selectedPort B gives index 1, while a null or unknown port gives index -1.
	 */
	private void initializeEgPortCombo(JComboBox combo, CAid selectedPort) {

		L2CPPortConfigDialogModel model =(L2CPPortConfigDialogModel) this.model;

		boolean selected;

		egPortLabel.setEnabled(true);
		combo.enable();
		// Clearing the combo first means repeated calls never stack duplicate ports.
		combo.removeAllItems();
		selected = false;
		CAid[] ports = model.getEgressPorts();

		for (int i=0; i<ports.length; i++) {
			combo.addItem(ports[i]);

			// set the selection of the current port
			if ((selectedPort != null) && (ports[i].equals(selectedPort ))) {
				combo.setSelectedIndex(i);
				selected = true;
			}
		}

		// if the port was not found in combobox, clear the selection
		if (!selected) {
			// Adding items can select the first one automatically, as Swing's default combo model
			// does. Forcing -1 keeps an unknown port from looking chosen, so hasInputErrors can
			// catch it.
			combo.setSelectedIndex(-1);
		}

	}

	public void getFromModel() {

		L2CPPortConfigDialogModel model =(L2CPPortConfigDialogModel) this.model;

		// Resetting first guarantees that fields from a type shown earlier are empty and disabled
		// before the current type's fields are filled in.
		this.resetControls();

		// set the current radio button state according to model value
		L2CPHandlerType currType = model.getBehaviorType();

		if (currType == L2CPHandlerType.DISCARD) {
			radioButtonDiscard.setSelected(true);
		}

		else if (currType == L2CPHandlerType.PEER) {
			radioButtonPeer.setSelected(true);
		}

		else if (currType == L2CPHandlerType.TRANSP) {
			radioButtonTrans.setSelected(true);
			CAid initEgPort = model.getEgressPort();
			this.initializeEgPortCombo(this.egPortComboBox, initEgPort);
		}

		else if (currType == L2CPHandlerType.TUNNELBYMAC) {
			this.radioButtonMACTunnel.setSelected(true);
			this.textFieldMac.enable();
			textFieldMac.setText(model.getMacOutAddress());
			CAid egPortIndex = model.getEgressPort();
			this.initializeEgPortCombo(this.egPortComboBox, egPortIndex);
		}

		else if (currType == L2CPHandlerType.TUNNELBYTAG) {
			this.radioButtonTAGTunnel.setSelected(true);
			this.tagVlanIdLabel.setEnabled(true);
			this.textFieldTag.enable();
			textFieldTag.setText(model.getTag());
			this.tagVlanIDTextField.enable();
			tagVlanIDTextField.setText(model.getVlanId());
			CAid egPortIndex = model.getEgressPort();
			this.initializeEgPortCombo(this.egPortComboBox, egPortIndex);
		}

	}

	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	/**
	 * Discard and Peer are never checked. For MAC tunnel both checks run, so if both fail the
	 * MAC-format message is the one stored. For tag tunnel the checks form a chain, and only the
	 * first failure is reported.
	 */
	public boolean hasInputErrors() {
		L2CPPortConfigDialogModel model =(L2CPPortConfigDialogModel) this.model;
		boolean result = false;
		if (radioButtonTrans.isSelected()) {
			if (this.egPortComboBox.getSelectedIndex() == -1) {
				this.inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
				result = true;
			}

		}

		else if (radioButtonMACTunnel.isSelected()) {
			if (this.egPortComboBox.getSelectedIndex() == -1) {
				this.inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
				result = true;
			}
			if (!model.checkMAC(this.textFieldMac.getText()) ) {
				this.inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.InvalidMACAddressFormat");
				result = true;
			}
		}

		else if (radioButtonTAGTunnel.isSelected()) {
			if (this.egPortComboBox.getSelectedIndex() == -1) {
				this.inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.EggressPortMissed");
				result = true;
			}
			else {
				if (textFieldTag.getText() == null || EMPTY_STRING.equals(textFieldTag.getText())) {
					this.inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TagMissed");
					result = true;
				}

				else if (Integer.parseInt(textFieldTag.getText(), 16) < MIN_TAG_VALUE) {
					this.inputErrorMessage = MessageFormat.format(
									GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TagTooSmall"),
									new Object[] {Integer.toHexString(MIN_TAG_VALUE)});
					result = true;
				}

				else if (tagVlanIDTextField.getText() == null || EMPTY_STRING.equals(tagVlanIDTextField.getText())) {
					this.inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.VlanMissed");
					result = true;
				}
				else if ((Integer.parseInt(tagVlanIDTextField.getText()) <= MAX_VLAN_VALUE)
					&& (Integer.parseInt(tagVlanIDTextField.getText()) >= MIN_VLAN_VALUE)) {

					// The VLAN range passes only here, so the model's check of the port, VLAN and
					// tag combination runs only on values already known to be in range.
					if (!model.isValidConfiguration((CAid)this.egPortComboBox.getSelectedItem(), Integer.valueOf(tagVlanIDTextField.getText()),textFieldTag.getText())) {
						this.inputErrorMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.TunnelByTagCombination");
						result = true;
					}
				}
				else {
					this.inputErrorMessage = MessageFormat.format(
					GlobalResources.getLocalString("L2CPPortConfigDialogContent.ErrorMessage.VlanMaxValue"),
					new Object[] {new Integer(MAX_VLAN_VALUE)});
					result = true;
				}
			}
		}
		return result;

	}

	public String getInputErrorMessage() {
		return this.inputErrorMessage;
	}

	public void setFocusOnErrorField() {
	}

	/**
	 * Warns when STP is enabled on the model and any choice other than Peer is selected, including
	 * no selection at all.
	 */
	public boolean needWarning() {
		L2CPPortConfigDialogModel model =(L2CPPortConfigDialogModel) this.model;
		if (!radioButtonPeer.isSelected() && model.isStpEnabled()) {
			warningMessage = GlobalResources.getLocalString("L2CPPortConfigDialogContent.WarningMessage.Stp");
			return true;
		}
		return false;
	}

	public String getWarningMessage() {
		return this.warningMessage;
	}

	/**
	 * Handles clicks from every radio button, not only the transparent one. The model's stored
	 * type is read before the reset so that saved values come back only when the user returns to
	 * that same type. Switching to another type shows empty fields and an egress combo with no
	 * selection.
	 */
	public void radioButtonTrans_actionPerformed(ActionEvent e) {
		L2CPPortConfigDialogModel model =(L2CPPortConfigDialogModel) this.model;
		L2CPHandlerType currType = model.getBehaviorType();

		this.resetControls();

		if (radioButtonDiscard.isSelected()) {
			radioButtonDiscard.setSelected(true);
		}

		else if (radioButtonPeer.isSelected()) {
			radioButtonPeer.setSelected(true);
		}

		else if (radioButtonTrans.isSelected()) {
			radioButtonTrans.setSelected(true);
			CAid initEgPort = null;

			if (currType == L2CPHandlerType.TRANSP) {
				initEgPort=model.getEgressPort();
			}
			this.initializeEgPortCombo(this.egPortComboBox, initEgPort);
		}

		else if (radioButtonMACTunnel.isSelected()) {
			radioButtonMACTunnel.setSelected(true);
			this.textFieldMac.enable();
			CAid initEgPort = null;

			if (currType == L2CPHandlerType.TUNNELBYMAC) {
				initEgPort=model.getEgressPort();
				textFieldMac.setText(model.getMacOutAddress());
			}
			this.initializeEgPortCombo(this.egPortComboBox, initEgPort);
		}

		else if (radioButtonTAGTunnel.isSelected()) {
			radioButtonTAGTunnel.setSelected(true);
			this.textFieldTag.enable();
			this.tagVlanIdLabel.setEnabled(true);
			CAid initEgPort = null;
			if (currType == L2CPHandlerType.TUNNELBYTAG) {
				initEgPort=model.getEgressPort();
				tagVlanIDTextField.setText(model.getVlanId());
				textFieldTag.setText(model.getTag());
			}
			this.initializeEgPortCombo(this.egPortComboBox, initEgPort);
			// The VLAN field is enabled after the combo is filled. It stays empty unless the
			// model's stored type is already tag tunnel.
			tagVlanIDTextField.enable();
		}

	}

}
