/*
 * Builds the Swing content of a dialog that configures a detected CPE: IP settings handled by the
 * parent class, plus a LAN panel where the management-VLAN settings come either from the local
 * values or from remote values the user enters. getFromModel fills both panels from the model,
 * then setMgmtVlanAccess selects the local radio button, optionally locks the choice, and runs the
 * enabling logic. The radio buttons, the remote bridge-mode combo box and the remote tagged
 * checkbox all funnel into a few handlers that enable, disable or clear remote fields. performEdit
 * writes the IP fields and the chosen VLAN source into the model and returns model.performEdit().
 * Validation looks at the remote fields only while the remote radio is selected.
 */
package com.taldaTia.pcgui.detectedCpes.view;

import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.NEModel;
import com.actelis.mlenum.VlanMode;
import com.actelis.util.GWAddress;
import com.actelis.util.IPAddress;
import com.actelis.util.SubnetMask;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.detectedCpes.model.DetectedCPEConfigureDialogModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.dialog.ParentNetworkConfigDialogContent;
import com.taldaTia.util.text.IntegerDocumentDigitsLimit;
import com.taldaTia.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DetectedCPEConfigureDialogContent extends ParentNetworkConfigDialogContent {
	
	private EnumerationRadioButton radioButtonLocal = new EnumerationRadioButton();
	
	private EnumerationRadioButton radioButtonRemote = new EnumerationRadioButton();
	
	private ButtonGroup buttonGroupSourceParameters = new ButtonGroup();
	
	/**
	 * Preset-mode note spanning two rows; setRemoteParameters adds it to the dialog only when the
	 * model reports preset status.
	 */
	private DialogNoteLabel notePresetInfoNotification = new DialogNoteLabel(2, 1);
	
	private JLabel labelDummy =  new JLabel(" ");

	private DialogSubGroupPanel ipPanel;

	private DialogPlainLabel ipLabel;

	private DialogPlainLabel gwAddressLabel;

	private DialogPlainLabel subnetMaskLabel;
	
	private DialogSubGroupPanel lanConfigurationPanel  = new DialogSubGroupPanel();
	
	/**
	 * The override toggles only the four labels, so the local combo box, VLAN field, checkbox and
	 * tag-type field keep the disabled state set in initLocalConfigurationPanel; nothing in this
	 * class enables them again.
	 */
	private DialogSubGroupPanel localConfigurationPanel = new DialogSubGroupPanel(false) {
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			localBridgeModeLabel.setEnabled(enabled);
			localVlanIdLabel.setEnabled(enabled);
			localHslIsTaggedLabel.setEnabled(enabled);
		    localTagTypeLabel.setEnabled(enabled);
		}
	};
	private DialogPlainLabel localBridgeModeLabel = new DialogPlainLabel();
	
	private DialogComboBox localBridgeModeCombobox = new DialogComboBox(VlanMode.class); 
	
	private DialogPlainLabel localVlanIdLabel = new DialogPlainLabel();
	
	/**
	 * Blanks null, "0" and "null": String.valueOf on a VLAN id of 0 gives "0", and on a null
	 * Integer gives "null", and either one shows as an empty field.
	 */
	private DialogTextField localVlanIdfield = new DialogTextField() {
		public void setText(String text) {
			if ((text != null) && (!text.equals("0")) && (!text.equalsIgnoreCase("null"))) {
				super.setText(text);
			} else {
				super.setText("");
			}
		}
	};
	
	private DialogPlainLabel localHslIsTaggedLabel = new DialogPlainLabel();
	
	private MultiValueCheckBox localHslIsTaggedCheckbox = new MultiValueCheckBox();
	
	private DialogPlainLabel localTagTypeLabel = new DialogPlainLabel();
	
	/**
	 * Same blanking rule as the VLAN field, applied to the local tag type after its two-character
	 * prefix has been stripped.
	 */
	private DialogTextField localTagTypeField = new DialogTextField() {
		public void setText(String text) {
			if ((text != null) && (!text.equals("0")) && (!text.equalsIgnoreCase("null"))) {
				super.setText(text);
			} else {
				super.setText("");
			}
		}
	};;
	
	/**
	 * Enables every remote child, then turns the tag-type row back off for a model-60 card whose
	 * TL1 version is not above 550. Callers such as sourceParametersChanged narrow the fields
	 * further afterwards.
	 */
	private DialogSubGroupPanel remoteConfigurationPanel  = new DialogSubGroupPanel(false) {
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			remoteBridgeModeLabel.setEnabled(enabled);
			remoteBridgeModeCombobox.setEnabled(enabled);
			remoteVlanIdLabel.setEnabled(enabled);
			remoteVlanIdfield.setEnabled(enabled);
			remoteHslIsTaggedLabel.setEnabled(enabled);
			remoteHslIsTaggedCheckbox.setEnabled(enabled);
		    remoteTagTypeLabel.setEnabled(enabled);
		    remoteTagTypeField.setEnabled(enabled);
		    if(isCardModel60() && !isTl1VerGreaterThan550()) {
		    	remoteTagTypeLabel.setEnabled(false);
			    remoteTagTypeField.setEnabled(false);
		    }
		}
	};
	
	private DialogPlainLabel remoteBridgeModeLabel = new DialogPlainLabel();
	
	private DialogComboBox remoteBridgeModeCombobox = new DialogComboBox(VlanMode.class); 
	
	private DialogPlainLabel remoteVlanIdLabel = new DialogPlainLabel();
	
	private DialogTextField remoteVlanIdfield = new DialogTextField() {
		public void setText(String text) {
			if ((text != null) && (!text.equals("0")) && (!text.equalsIgnoreCase("null"))) {
				super.setText(text);
			} else {
				super.setText("");
			}
		}
	};
	
	private DialogPlainLabel remoteHslIsTaggedLabel = new DialogPlainLabel();
	
	private MultiValueCheckBox remoteHslIsTaggedCheckbox = new MultiValueCheckBox();
	
	private DialogPlainLabel remoteTagTypeLabel = new DialogPlainLabel();
		
	/**
	 * jbInit casts this field's document to TL1StringDocument and limits it to 4 characters from
	 * 0-9 and a-f. Model values are stored with a two-character prefix that setRemoteParameters
	 * strips and setManualParameters adds back as "0x".
	 */
	private DialogTextField remoteTagTypeField = new DialogTextField() {
		public void setText(String text) {
			if ((text != null) && (!text.equals("0")) && (!text.equalsIgnoreCase("null"))) {
				super.setText(text);
			} else {
				super.setText("");
			}
		}
	};
	
	/**
	 * Exceptions from jbInit are only printed, so a failure there leaves a partly built panel
	 * instead of failing construction.
	 */
	public DetectedCPEConfigureDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// The ButtonGroup keeps local and remote mutually exclusive, which lets performEdit and
		// the validation code branch on a single isSelected call.
		buttonGroupSourceParameters.add(radioButtonLocal);
		buttonGroupSourceParameters.add(radioButtonRemote);

		radioButtonLocal.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.RadioButtonLocal"));		
		radioButtonRemote.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.RadioButtonManually"));
		
		// Both radio buttons route to sourceParametersChanged, which reads the current selection
		// rather than the event source.
		radioButtonLocal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sourceParametersChanged();
			}
		});
		
		radioButtonRemote.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sourceParametersChanged();
			}
		});

		
	((TL1StringDocument)remoteTagTypeField.getDocument()).setMaxLength(4);
	((TL1StringDocument)remoteTagTypeField.getDocument()).setAllowedChars(new char[]{'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'});
	
	lanConfigurationPanel.setTitle(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.PanelLanConfiguration"));
	notePresetInfoNotification.setRows(2);
	notePresetInfoNotification.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelPresetInfoNotification"));
	
	// The LAN panel sits in row 0 of the dialog grid; setRemoteParameters later uses rows 2 and 3
	// for the preset note.
	addComponentToDialog(lanConfigurationPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0));
	
	// Rows inside the LAN panel: 0 local radio, 1 local fields, 2 blank spacer, 3 remote radio, 4
	// remote fields.
	int row = 0;
	
	lanConfigurationPanel.add(radioButtonLocal, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5, 0), 1, 0));	
	
	row++;
	
	// The 25-pixel left inset places each field block under its radio button.
	lanConfigurationPanel.add(localConfigurationPanel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));
	
	row++;
	
	lanConfigurationPanel.add(new JLabel(" "), new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 1, 0));
	
	row++;
	
	lanConfigurationPanel.add(radioButtonRemote, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 5, 0), 1, 0));
	
	row++;
	
	lanConfigurationPanel.add(remoteConfigurationPanel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 25, 0, 0), 1, 0));
	
	initLocalConfigurationPanel();
		
	initRemoteConfigurationPanel();

	// Only the remote checkbox gets a listener; the local checkbox is disabled and never fires a
	// user action.
	remoteHslIsTaggedCheckbox.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			hslIsTaggedCheckboxActionPerformed();
		}
	});
		
	}
	
	/**
	 * Lays out a two-column grid with labels in column 0 and inputs in column 1, on rows 0 to 3
	 * (bridge mode, VLAN id, HSL tagged, tag type). Every input except the combo box gets a
	 * 4-pixel top inset.
	 */
	private void initRemoteConfigurationPanel() {
		int topMargin = 4;
		remoteBridgeModeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelBridgeMode"));
		
		// Each change of remote bridge mode re-runs the enabling rules for the VLAN, checkbox and
		// tag-type widgets.
		remoteBridgeModeCombobox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bridgeModeComboboxActionPerformed();
			}
		});
		
		remoteConfigurationPanel.add(remoteBridgeModeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteBridgeModeCombobox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		// The document is replaced here, before getFromModel sets any text, so the loaded VLAN
		// value goes into this document.
		remoteVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
		remoteVlanIdLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelVlanID"));
		remoteConfigurationPanel.add(remoteVlanIdLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteVlanIdfield, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
		
		remoteHslIsTaggedLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelHslTagged"));		
		remoteHslIsTaggedCheckbox.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.CheckboxHslTagged"));

	    remoteConfigurationPanel.add(remoteHslIsTaggedLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteHslIsTaggedCheckbox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
		
		remoteTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));		
		remoteConfigurationPanel.add(remoteTagTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		remoteConfigurationPanel.add(remoteTagTypeField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Builds the same grid as the remote panel with the local widgets, then disables the inputs so
	 * the local values stay display-only.
	 */
	private void initLocalConfigurationPanel() {
		int topMargin = 4;
		localBridgeModeLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelBridgeMode"));
		localConfigurationPanel.add(localBridgeModeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localBridgeModeCombobox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		localVlanIdfield.setDocument(new IntegerDocumentDigitsLimit(4));
		localVlanIdLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelVlanID"));
		localConfigurationPanel.add(localVlanIdLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		localConfigurationPanel.add(localVlanIdfield, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
		
		localHslIsTaggedLabel.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.LabelHslTagged"));		
		localHslIsTaggedCheckbox.setText(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.CheckboxHslTagged"));
		
	    localConfigurationPanel.add(localHslIsTaggedLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
	    localConfigurationPanel.add(localHslIsTaggedCheckbox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
		
	    localTagTypeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));		
	    localConfigurationPanel.add(localTagTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
	    localConfigurationPanel.add(localTagTypeField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(topMargin, 0, 0, 0), 0, 0));
		
		localBridgeModeCombobox.setEnabled(false);
		localVlanIdfield.setEnabled(false);
		localHslIsTaggedCheckbox.setEnabled(false);
		localTagTypeField.setEnabled(false);	
	}
	
	/**
	 * this.model is cast to this class in every method that reads or writes VLAN data.
	 */
	public Class<? extends DialogModel> getModelClass() {
		return DetectedCPEConfigureDialogModel.class;
	}

	/**
	 * Local values are loaded before remote ones. setRemoteParameters ends with setMgmtVlanAccess,
	 * so the enabling logic runs against values that are already loaded.
	 */
	public void getFromModel() {
		super.getFromModel();
		
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		
		setLocalParameters(model);
		
		setRemoteParameters(model);
	}
	
	/**
	 * The tag type is shown without its first two characters, e.g. "0xabcd" becomes "abcd"; a null
	 * or empty tag type gives an empty field.
	 */
	private void setRemoteParameters(DetectedCPEConfigureDialogModel model) {
		remoteBridgeModeCombobox.setSelectedItem(model.getDetectedCpeBridgeMode());
		remoteVlanIdfield.setText(String.valueOf(model.getDetectedCpeManagementVlan()));
		remoteHslIsTaggedCheckbox.setSelected(model.getDetectedCpeHslIsTagged());
		String detectedCpeTagType = model.getDetectedCpeTagType();
		if ((detectedCpeTagType != null) && (!"".equals(detectedCpeTagType))){
			remoteTagTypeField.setText(detectedCpeTagType.substring(2));
		} else {
			remoteTagTypeField.setText("");
		}
		
		boolean presetStatus = model.getDetectedCpePresetStatus().booleanValue();
		
		// In preset mode a spacer label goes into dialog row 2 and the note into row 3, spanning
		// two columns below the LAN panel.
		if (presetStatus) {
			
			addComponentToDialog(labelDummy, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			
			addComponentToDialog(notePresetInfoNotification, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		}
		
		// Called last so that the enable and disable decisions, which read the combo box and
		// checkbox, see the model's values.
		setMgmtVlanAccess(presetStatus);
		
	}

	/**
	 * Fills the read-only local widgets. A VLAN id of 0 shows as blank through the field's setText
	 * override, and a null tag type gives an empty field.
	 */
	private void setLocalParameters(DetectedCPEConfigureDialogModel model) {
		localBridgeModeCombobox.setSelectedItem(model.getCoBridgeMode());
		localVlanIdfield.setText(String.valueOf(model.getCoVlanMgmtId()));
		localHslIsTaggedCheckbox.setSelected(new Boolean(model.getCoHslIsTagged()));
		if (model.getCoTagType() != null) {
			localTagTypeField.setText(model.getCoTagType().substring(2));
	    } else {
	    	localTagTypeField.setText("");
	    }
	}
	
	/**
	 * The IP, gateway and mask objects are built from trimmed text and written to the model first.
	 * Then exactly one VLAN source is copied, depending on the selected radio button, and the
	 * model's own performEdit supplies the result.
	 */
	public boolean performEdit() {
		
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		
		IPAddress newIP = new IPAddress(dialogTextFieldIpAddress.getText().trim());
		GWAddress gWAddress = new GWAddress(dialogTextFieldGwAddress.getText().trim());
		SubnetMask subnetMask = new SubnetMask(dialogTextFieldSubnetMask.getText().trim());
		
		model.setIPAddr(newIP);
		model.setSubnetMask(subnetMask);
		model.setGatewayAddr(gWAddress);
		
		if (radioButtonLocal.isSelected()) {
			setFromLocal(model);
		} else if (radioButtonRemote.isSelected()) {
			setManualParameters(model);
		}
		return model.performEdit();
	}

	/**
	 * For DOT1Q the tagged flag and the VLAN id are copied. The tag type becomes null when blank
	 * or when the card is model 60 with TL1 not above 550; otherwise the prefix is added back,
	 * e.g. "abcd" becomes "0xabcd". For other modes the tag type is cleared and the VLAN id comes
	 * from the field only when tagged, otherwise 0.
	 */
	private void setManualParameters(DetectedCPEConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
		model.setDetectedCpeBridgeMode(bridgeMode);
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			model.setDetectedCpeShouldBeTagged(remoteHslIsTaggedCheckbox.isSelected());
			// Integer.valueOf needs numeric text; for the remote path, hasErrorsInVlanId already
			// requires a value from 1 to 4094 when the mode is DOT1Q.
			model.setDetectedCpeManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim())); 
    		String tagTypeToSet = remoteTagTypeField.getText();
    		if(tagTypeToSet.equals("")) {
    			model.setDetectedCpeTagType(null);
    		} else {
    			if(isCardModel60() && !isTl1VerGreaterThan550()) {
    				model.setDetectedCpeTagType(null);
    			} else {
    				model.setDetectedCpeTagType("0x" + tagTypeToSet);
    			}
    		}
		} else {
			model.setDetectedCpeTagType(null);
			if(remoteHslIsTaggedCheckbox.isSelected()) {
				model.setDetectedCpeManagementVlan(Integer.valueOf(remoteVlanIdfield.getText().trim())); 
			} else {
				model.setDetectedCpeManagementVlan(Integer.valueOf("0")); 
			}
		}
	}

	/**
	 * Applies the same rules as setManualParameters to the local widgets. isInputErrorsInThis
	 * returns false for the local choice, so no VLAN check of this class runs before these values
	 * are parsed.
	 */
	private void setFromLocal(DetectedCPEConfigureDialogModel model) {
		VlanMode bridgeMode = (VlanMode) localBridgeModeCombobox.getSelectedItem();
		model.setDetectedCpeBridgeMode(bridgeMode);
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			model.setDetectedCpeShouldBeTagged(localHslIsTaggedCheckbox.isSelected());
			model.setDetectedCpeManagementVlan(Integer.valueOf(localVlanIdfield.getText().trim())); 
    		String tagTypeToSet = localTagTypeField.getText();
    		if(tagTypeToSet.equals("")) {
    			model.setDetectedCpeTagType(null);
    		} else {
    			if(isCardModel60() && !isTl1VerGreaterThan550()) {
    				model.setDetectedCpeTagType(null);
    			} else {
    				model.setDetectedCpeTagType("0x" + tagTypeToSet);
    			}
    		}
		} else {
			model.setDetectedCpeTagType(null);
			if(localHslIsTaggedCheckbox.isSelected()) {
				model.setDetectedCpeManagementVlan(Integer.valueOf(localVlanIdfield.getText().trim())); 
			} else {
				model.setDetectedCpeManagementVlan(Integer.valueOf("0")); 
			}
		}
	}

	
	/**
	 * Returns false unconditionally, so this content never reports that the edit may be skipped
	 * for lack of user input.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Returns the IP address held by the model, not the text currently typed into the IP field.
	 */
	protected String getSourceIPToCheck() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		
		return model.getIPAddr().toString();
	}

	/**
	 * Created on first call and cached, so every later call returns the same titled panel; the
	 * three label getters below follow the same pattern.
	 */
	protected JPanel getIpPanel() {
		if (ipPanel == null) {
			ipPanel = new DialogSubGroupPanel();
			ipPanel.setTitle(GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.PanelIpConfiguration"));
		}
		return ipPanel;
	}

	protected JLabel getIpLabel() {
		if (ipLabel == null) {
			ipLabel = new DialogPlainLabel(
					GlobalResources.getLocalString("GUINetworkConfigDialogContent.IPAddress"));
		}
		return ipLabel;
	}

	protected JLabel getGwAddressLabel() {
		if (gwAddressLabel == null) {
			gwAddressLabel = new DialogPlainLabel(
					GlobalResources.getLocalString("GUINetworkConfigDialogContent.GWAddress"));
		}
		return gwAddressLabel;
	}

	protected JLabel getSubnetMaskLabel() {
		if (subnetMaskLabel == null) {
			subnetMaskLabel = new DialogPlainLabel(
					GlobalResources.getLocalString("GUINetworkConfigDialogContent.SubnetMask"));
		}
		return subnetMaskLabel;
	}
	
	/**
	 * For the remote choice, checks run in this order: checkbox state, then VLAN id, then the
	 * parent's checks. componentToFocusForError is set before each check so focus lands on the
	 * widget that failed. A null getSelected means the multi-value checkbox has no definite state.
	 */
	public String getInputErrorMessage() {
		if (radioButtonLocal.isSelected()) {
			return super.getInputErrorMessage();
		} else {
			componentToFocusForError = remoteHslIsTaggedCheckbox;
			if(remoteHslIsTaggedCheckbox.getSelected() == null) {
				return GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.ErrorMsg.HslTagging");
			}
			componentToFocusForError = remoteVlanIdfield;
			if (hasErrorsInVlanId()) {
				// An empty field gives the missing-VID message. Any other failing text, e.g.
				// "5000" or "12a", gives the invalid-VID message with 4094 as the bound.
				if (remoteVlanIdfield.getText().length() == 0) {
					return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
				} else {
					try {
						int vid = Integer.parseInt(remoteVlanIdfield.getText());
						if (vid < 1 || vid > 4094) {
							return MessageFormat.format(GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(
									4094));
						}
					} catch (Exception exc) {
						return MessageFormat.format(GlobalResources
								.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(
								4094));
					}
				}
			}
			return super.getInputErrorMessage();
		}	
	}
	
	/**
	 * Both checks are evaluated before combining, so the parent's check always runs even when this
	 * class already found an error.
	 */
	public boolean hasInputErrors() {
		boolean superErrors = super.hasInputErrors();
		boolean thisErrors = isInputErrorsInThis();
		return superErrors || thisErrors;
	}
	
	/**
	 * Must agree with getInputErrorMessage: the local choice adds no errors, and the remote choice
	 * fails on an undetermined checkbox or on a bad VLAN id.
	 */
	private boolean isInputErrorsInThis() {
		if (radioButtonLocal.isSelected()) {
			return false;
		} else if(remoteHslIsTaggedCheckbox.getSelected() == null) {
			return true;
		} else if (hasErrorsInVlanId())	{
			return true;
        }
		return false;
	}

	/**
	 * The VLAN id is checked only for DOT1Q, or for DOT1D with the checkbox ticked. Empty text
	 * makes parseInt throw, so it counts as an error; "0" or "4095" fail the range check and "100"
	 * passes. Other VlanMode values are never checked.
	 */
	private boolean hasErrorsInVlanId() {
		VlanMode remoteBridgeMode = (VlanMode)remoteBridgeModeCombobox.getSelectedItem();
		boolean shouldCheck = (remoteBridgeMode.equals(VlanMode.DOT1Q) || (remoteBridgeMode.equals(VlanMode.DOT1D) && remoteHslIsTaggedCheckbox.isSelected()));
		if (shouldCheck) {
			try {
				int vid = Integer.parseInt(remoteVlanIdfield.getText());
				if (remoteVlanIdfield.getText().length() == 0 || vid < 1
						|| vid > 4094) {
					return true;
				}
			} catch (Exception exc) {
				return true;
			}
		}
		return false;
	}

    /**
     * Enabling the remote panel turns every remote widget on, so the bridge-mode handler and then
     * the checkbox handler run afterwards to switch off whatever the current mode and tagging do
     * not use.
     */
    private void sourceParametersChanged() {
    	if (radioButtonRemote.isSelected()) {
    		remoteConfigurationPanel.setEnabled(true);
    		localConfigurationPanel.setEnabled(false);
    		bridgeModeComboboxActionPerformed();
    		hslIsTaggedCheckboxActionPerformed();
    	} else {
    		remoteConfigurationPanel.setEnabled(false);
    		localConfigurationPanel.setEnabled(true);
    	}
    }
	
	/**
	 * For DOT1Q only the tag-type row changes, and the model-60 rule applies to it. For other
	 * modes the tag type is disabled and cleared, and the VLAN row follows the checkbox, with an
	 * undetermined (null) state treated as unticked.
	 */
	private void hslIsTaggedCheckboxActionPerformed() {
		if (((VlanMode)remoteBridgeModeCombobox.getSelectedItem()).equals(VlanMode.DOT1Q)) {
			remoteTagTypeLabel.setEnabled(true);
			remoteTagTypeField.setEnabled(true);
			if(isCardModel60() && !isTl1VerGreaterThan550()) {
		    	remoteTagTypeLabel.setEnabled(false);
			    remoteTagTypeField.setEnabled(false);
		    }
		} else {
			remoteTagTypeLabel.setEnabled(false);
			remoteTagTypeField.setEnabled(false);
			remoteTagTypeField.setText("");
			boolean tagSelected = (remoteHslIsTaggedCheckbox.getSelected() != null) ? remoteHslIsTaggedCheckbox.getSelected().booleanValue() : false ;
			if(tagSelected) {
				remoteVlanIdfield.setEnabled(true);
				remoteVlanIdLabel.setEnabled(true);
			} else {
				remoteVlanIdfield.setEnabled(false);
				remoteVlanIdLabel.setEnabled(false);
			}
		}
	}
	/**
	 * Leaving DOT1Q unticks the tagged checkbox and then calls the checkbox handler, so the VLAN
	 * row ends up disabled until the user ticks it again. The model-60 check comes last so that it
	 * overrides the DOT1Q enabling.
	 */
	private void bridgeModeComboboxActionPerformed() {
		VlanMode bridgeMode = (VlanMode) remoteBridgeModeCombobox.getSelectedItem();
		if (bridgeMode.equals(VlanMode.DOT1Q)) {
			remoteVlanIdfield.setEnabled(true);
			remoteVlanIdLabel.setEnabled(true);
			remoteTagTypeLabel.setEnabled(true);
			remoteTagTypeField.setEnabled(true);
		
		} else {
			remoteHslIsTaggedCheckbox.setSelected(Boolean.FALSE);
			remoteTagTypeLabel.setEnabled(false);
			remoteTagTypeField.setEnabled(false);
			hslIsTaggedCheckboxActionPerformed();
		}
		if(isCardModel60() && !isTl1VerGreaterThan550()) {
	    	remoteTagTypeLabel.setEnabled(false);
		    remoteTagTypeField.setEnabled(false);
	    }
	}
	
	/**
	 * Local is always selected first. setSelected does not fire the radio button's ActionListener,
	 * so sourceParametersChanged is called explicitly at the end. In preset mode both radios are
	 * disabled, which keeps the dialog on the local values.
	 */
	private void setMgmtVlanAccess(boolean isPresetMode) {
		radioButtonLocal.setSelected(true);
		if (isPresetMode) {
			radioButtonLocal.setEnabled(false);
			radioButtonRemote.setEnabled(false);
			remoteConfigurationPanel.setEnabled(false);
		} else {
			remoteConfigurationPanel.setEnabled(true);
			radioButtonLocal.setEnabled(true);
			radioButtonRemote.setEnabled(true);
		}
		sourceParametersChanged();
	}

	/**
	 * False when there is no model or no detected card model, so the tag-type restriction then
	 * does not apply.
	 */
	private boolean isCardModel60() {
		return model != null && ((DetectedCPEConfigureDialogModel)model).getDetectedCpeCardModel() != null && 
			NEModel.isModel60(((DetectedCPEConfigureDialogModel)model).getDetectedCpeCardModel());
	}
	
	/**
	 * False without a model; otherwise the answer comes from the model's product support.
	 */
	private boolean isTl1VerGreaterThan550(){
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		if (model != null){
			return model.getProductSupport().isTl1VerGreaterThan550();
		}
		return false;
	}
	
	/**
	 * Warns when the network element has no management VLAN, or when the VLAN's port string does
	 * not contain the HSL aid's text. The check is a plain substring search, not a parsed port
	 * list.
	 */
	@Override
	public boolean needWarning() {
		DetectedCPEConfigureDialogModel model = (DetectedCPEConfigureDialogModel) this.model;
		IVLAN vlan = model.getMetaLightNE().getIVLANSet().getMGMTVLAN();
		if (vlan == null){
			return true;
		} else {
			String vlanMembers = vlan.getPortsString();
			if (vlanMembers.indexOf(model.getHslAid().toString()) == -1){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a fixed localized message, used whatever made needWarning return true.
	 */
	@Override
	public String getWarningMessage() {
		return GlobalResources.getLocalString("DetectedCPEConfigureDialogContent.Warning.CannotAccomplishConn");
	}
	
}
