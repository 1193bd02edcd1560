/*
 * Builds and runs a Swing form for adding, editing or viewing a VLAN, or in add mode a range of
 * VIDs. The form has VID fields, a name, an optional EVC, and a grid where each COLAN, Eth, GBE,
 * LAG and HSL row has a checkbox plus tagged, untagged and stacked radio buttons. The constructor
 * creates and lays out every row. setModelObject attaches an AddVLANDialogModel and wires
 * listeners, and setVersionSupport and getFromModel hide unused rows and preset states from the
 * model. The update*UsedPort methods lock choices that clash with other VLANs, three methods walk
 * a similar chain of validation rules, and performEdit packs ticked, enabled rows into '&'-joined
 * strings for the model.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IEVC;
import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.VLAN;
import com.taldaTia.mlenum.VLANType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.CustomScrollPane;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.AddVLANDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;

/**
 * Add/Edit VLAN dialog content.
 */
public final class AddVLANDialogContent extends DialogContent {
	/**
	 * document for VLAN name field.
	 */
	private Document nameDoc = new TL1StringDocument(16);
	/**
	 * document for peer VLAN name field.
	 */
	private Document peernameDoc = new TL1StringDocument(16);
	/**
	 * indicates edit VLAN dialog.
	 */
	private boolean isEdit = false;
	/**
	 * layout manager.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * panel for Ports.
	 */
	DialogSubGroupPanel panelPort = new DialogSubGroupPanel();
	/**
	 * panel for CPEs.
	 */
	JPanel panelHsls = new JPanel();
	/**
	 * scroll for CPE panel.
	 */
	CustomScrollPane scrollPanelHsls = new CustomScrollPane();
	/**
	 * panel for general VLAN details.
	 */
	JPanel panelGeneral = new JPanel();
	/**
	 * panel for Ports and CPEs.
	 */
	JPanel panelPorts = new JPanel();
	/**
	 * checkbox for "Apply vlan to Peer node" flag.
	 */
	MultiValueCheckBox checkboxApplyPeer = new MultiValueCheckBox();
	/**
	 * panel for peer node details.
	 */
	DialogSubGroupPanel panelPeer = new DialogSubGroupPanel();
	/**
	 * label for single vlan id.
	 */
	DialogBoldLabel labelVid = new DialogBoldLabel();
	/**
	 * field for single vlan id.
	 */
	DialogTextField textFieldVid = new DialogTextField();
	/**
	 * label for VLAN name.
	 */
	DialogBoldLabel labelName = new DialogBoldLabel();
	/**
	 * field for VLAN name.
	 */
	DialogTextField textFieldName = new DialogTextField();
	/**
	 * label for VLAN range start.
	 */
	DialogBoldLabel labelStartVid = new DialogBoldLabel();
	/**
	 * field for VLAN range start.
	 */
	DialogTextField textFieldStartVid = new DialogTextField();
	/**
	 * label for VLAN range end.
	 */
	DialogBoldLabel labelEndVid = new DialogBoldLabel();
	/**
	 * field for VLAN range end.
	 */
	DialogTextField textFieldEndVid = new DialogTextField();
	/**
	 * RadioButton for selecting single VLAN id.
	 */
	EnumerationRadioButton radioButtonSingleVid = new EnumerationRadioButton();
	/**
	 * RadioButton for selecting VLAN range.
	 */
	EnumerationRadioButton radioButtonRangeVid = new EnumerationRadioButton();
	/**
	 * button group for selecting single vlan id or vlan range
	 */
	EnumerationButtonGroup buttonGroupVidGroup = new EnumerationButtonGroup();
	/**
	 * label for column: VLAN is tagged on the port
	 */
	DialogBoldLabel labelPortTagged = new DialogBoldLabel();
	/**
	 * label for column: VLAN is untagged on the port.
	 */
	DialogBoldLabel labelPortUntagged = new DialogBoldLabel();
	/**
	 * label for column: VLAN is stacked on the port.
	 */
	DialogBoldLabel labelPortStacked = new DialogBoldLabel();
	/**
	 * label for column: VLAN is tagged on the port.
	 */
	DialogBoldLabel labelLAGTagged = new DialogBoldLabel();
	/**
	 * label for column: VLAN is untagged on the port.
	 */
	DialogBoldLabel labelLAGUntagged = new DialogBoldLabel();
	/**
	 * label for column: VLAN is stacked on the port.
	 */
	DialogBoldLabel labelLAGStacked = new DialogBoldLabel();
	/**
	 * label for column: VLAN is tagged on the port.
	 */
	DialogBoldLabel labelGbeTagged = new DialogBoldLabel();
	/**
	 * label for column: VLAN is untagged on the port.
	 */
	DialogBoldLabel labelGbeUntagged = new DialogBoldLabel();
	/**
	 * label for column: VLAN is stacked on the port.
	 */
	DialogBoldLabel labelGbeStacked = new DialogBoldLabel();
	/**
	 * label for column: VLAN is tagged on the port.
	 */
	DialogBoldLabel labelHslTagged = new DialogBoldLabel();
	/**
	 * label for column: VLAN is untagged on the port.
	 */
	DialogBoldLabel labelHslUntagged = new DialogBoldLabel();
	/**
	 * label for column: VLAN is stacked on the port.
	 */
	DialogBoldLabel labelCpeStacked = new DialogBoldLabel();
	/**
	 * checkbox for selecting/deselecting CoLAN port.
	 */
	MultiValueCheckBox checkboxColan = new MultiValueCheckBox();

	/**
	 * RadioButton for selecting untagged colan port.
	 */
	EnumerationRadioButton radioButtonColanUntagged = new EnumerationRadioButton();
	/**
	 * RadioButton for selecting tagged colan port.
	 */
	EnumerationRadioButton radioButtonColanTagged = new EnumerationRadioButton();
	/**
	 * RadioButton for selecting stacked colan port.
	 */
	EnumerationRadioButton radioButtonColanStacked = new EnumerationRadioButton();
	/**
	 * button group for selecting colan port.
	 */
	EnumerationButtonGroup colanGroup = new EnumerationButtonGroup();

	/**
	 * checkboxes for all Port ports.
	 */
	MultiValueCheckBox[] checkboxPort = new MultiValueCheckBox[10];
	/**
	 * checkboxes for all LAG ports.
	 */
	MultiValueCheckBox[] checkboxLAG = new MultiValueCheckBox[5];
	/**
	 * RadioButtons for selecting untagged Port ports.
	 */
	EnumerationRadioButton[] radioButtonPortUntagged = new EnumerationRadioButton[10];
	/**
	 * RadioButtons for selecting tagged Port ports.
	 */
	EnumerationRadioButton[] radioButtonPortTagged = new EnumerationRadioButton[10];
	/**
	 * RadioButtons for selecting stacked Port ports.
	 */
	EnumerationRadioButton[] radioButtonPortStacked = new EnumerationRadioButton[10];
	/**
	 * RadioButtons for selecting untagged LAG ports.
	 */
	EnumerationRadioButton[] radioButtonLAGUntagged = new EnumerationRadioButton[5];
	/**
	 * RadioButtons for selecting tagged LAG ports.
	 */
	EnumerationRadioButton[] radioButtonLAGTagged = new EnumerationRadioButton[5];
	/**
	 * RadioButtons for selecting stacked LAG ports.
	 */
	EnumerationRadioButton[] radioButtonLAGStacked = new EnumerationRadioButton[5];
	/**
	 * button group for selecting Port ports.
	 */
	EnumerationButtonGroup[] portGroup = new EnumerationButtonGroup[10];
	/**
	 * button group for selecting LAG ports.
	 */
	EnumerationButtonGroup[] lagGroup = new EnumerationButtonGroup[5];
	/**
	 * checkboxes for all GBE ports.
	 */
	MultiValueCheckBox[] checkboxGbe = new MultiValueCheckBox[1];
	/**
	 * RadioButtons for selecting untagged  ports.
	 */
	EnumerationRadioButton[] radioButtonGbeUntagged = new EnumerationRadioButton[1];
	/**
	 * RadioButtons for selecting tagged ports.
	 */
	EnumerationRadioButton[] radioButtonGbeTagged = new EnumerationRadioButton[1];
	/**
	 * RadioButtons for selecting stacked ports.
	 */
	EnumerationRadioButton[] radioButtonGbeStacked = new EnumerationRadioButton[10];
	/**
	 * button group for selecting GBE ports.
	 */
	EnumerationButtonGroup[] GBEGroup = new EnumerationButtonGroup[1];
	/**
	 * checkboxes for all CPE ports.
	 */
	MultiValueCheckBox[] checkboxHsl = new MultiValueCheckBox[128];
	/**
	 * RadioButtons for selecting tagged CPE ports.
	 */
	EnumerationRadioButton[] radioButtonHslTagged = new EnumerationRadioButton[128];
	/**
	 * RadioButtons for selecting untagged CPE ports.
	 */
	EnumerationRadioButton[] radioButtonHslUntagged = new EnumerationRadioButton[128];
	/**
	 * RadioButtons for selecting stacked CPE ports.
	 */
	EnumerationRadioButton[] radioButtonHslStacked = new EnumerationRadioButton[128];
	/**
	 * button group for selecting CPE ports.
	 */
	EnumerationButtonGroup[] CPEGroup = new EnumerationButtonGroup[128];
	/**
	 * combo box for source port.
	 */
	DialogComboBox comboboxPort = new DialogComboBox(CEthAid.getEthPorts());
	/**
	 * combo box for source LAG.
	 */
	DialogComboBox comboboxLAG = new DialogComboBox(CEthAid.getLagPorts());
	/**
	 * checkbox for untagged source port.
	 */
	MultiValueCheckBox checkboxUntagged = new MultiValueCheckBox();
	/**
	 * checkbox for "Use same values for peer node" flag.
	 */
	MultiValueCheckBox checkboxSameValues = new MultiValueCheckBox();
	/**
	 * label for peer node name.
	 */
	DialogPlainLabel labelPeerName = new DialogPlainLabel();
	/**
	 * label for service port on the peer node.
	 */
	DialogPlainLabel labelPeerPort = new DialogPlainLabel();
	/**
	 * field for peer node name.
	 */
	DialogTextField textFieldPeerName = new DialogTextField();
	/**
	 * combo box for service port on the peer node.
	 */
	DialogComboBox checkboxPeerPort = new DialogComboBox(CEthAid.getEthPorts());
	/**
	 * checkbox for untagged on the peer node.
	 */
	MultiValueCheckBox checkboxPeerUntagged = new MultiValueCheckBox();
	/**
	 * label for peer node notes.
	 */
	DialogNoteLabel labelNote = new DialogNoteLabel();
	/**
	 * panel for peers details.
	 */
	JPanel panelPeerContent = new JPanel();
	/**
	 * filler label.
	 */
	JLabel dummyPort = new JLabel();
	/**
	 * filler label.
	 */
	JLabel dummyPort1 = new JLabel();
	/**
	 * label for notes.
	 */
	DialogPlainLabel note = new DialogPlainLabel();
	/**
	 * layout manager for CPEs.
	 */
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * combo box for destination port.
	 */
	DialogComboBox comboboxDstPort = new DialogComboBox(CEthAid.getAllEthPorts());
	/**
	 * label for destination port.
	 */
	DialogPlainLabel labelDstPort = new DialogPlainLabel();
	/**
	 * label for EVC.
	 */
	DialogBoldLabel labelEvcAid = new DialogBoldLabel();
	/**
	 * combo box for EVC AID.
	 */
	DialogComboBox comboEvcAid = new DialogComboBox();
	/**
	 * Listener for source port combo box selection - changes the selected peer port.
	 */
	ItemListener portComboBoxListener = new ItemListener() {
		// Mirrors every item event from the source port combo onto the peer port combo. A
		// JComboBox reports the deselect of the old item before the select of the new one, so the
		// last call wins and the peer combo ends on the newly chosen port.
		public void itemStateChanged(ItemEvent e) {
			checkboxPeerPort.setSelectedItem(e.getItem());
		}
	};
	/**
	 * Listener that selects the peer untagged checkbox on selection, unless the peer port is already untagged.
	 */
	ItemListener untaggedCheckBoxListener = new ItemListener() {
		// Drives the peer untagged checkbox from this one. The peer box is ticked only on a select
		// event, and only when the model says the chosen peer port is not already untagged on the
		// peer node; a deselect event always clears it.
		public void itemStateChanged(ItemEvent e) {
			boolean isAlreadyUntagged = false;

			// With no model yet the peer check is skipped and isAlreadyUntagged stays false, so a
			// select simply ticks the peer box.
			if (model != null) {
				isAlreadyUntagged = ((AddVLANDialogModel)model).isUntaggedOnPeerNode((CAid)checkboxPeerPort
						.getSelectedItem());
			}
			checkboxPeerUntagged.setSelected(e.getStateChange() == ItemEvent.SELECTED
					&& !isAlreadyUntagged);
		}
	};
	/**
	 * Listener for single VLAN radio button.
	 */
	ItemListener singleListener = new ItemListener() {
		// Clears the single VID field whenever the single radio loses its selection, and on every
		// event in edit mode. Example: clicking Start VID deselects the single radio through the
		// shared button group, so a VID typed there is wiped and cannot be mistaken for a range
		// value.
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() != ItemEvent.SELECTED || isEdit) {
				textFieldVid.setText("");
			}
		}
	};
	/**
	 * Listener for range VLAN action.
	 */
	ItemListener rangeListener = new ItemListener() {
		// The end VID field is usable only while the range radio is selected in add mode. Any
		// other event, including the deselect that follows choosing the single radio, disables the
		// end field and empties both range fields. The start field itself stays enabled, so
		// focusing it can switch back to range mode.
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED && !isEdit) {
				textFieldEndVid.setEnabled(true);
			} else {
				textFieldEndVid.setEnabled(false);
				textFieldStartVid.setText("");
				textFieldEndVid.setText("");
			}
		}
	};
	/**
	 * Listener for single VLAN focus.
	 */
	FocusListener singleTextListener = new FocusListener() {
		// Clicking into the VID field selects the single radio. Through the button group this
		// deselects the range radio, and rangeListener then clears the range fields.
		public void focusGained(FocusEvent focusEvent) {
			radioButtonSingleVid.setSelected(true);
		}

		public void focusLost(FocusEvent focusEvent) {
		}
	};
	/**
	 * Listener for range VLAN focus.
	 */
	FocusListener rangeTextListener = new FocusListener() {
		// Focusing the start field selects the range radio. The end field is enabled here
		// directly, without the isEdit test that rangeListener applies.
		public void focusGained(FocusEvent focusEvent) {
			radioButtonRangeVid.setSelected(true);
			textFieldEndVid.setEnabled(true);
		}

		public void focusLost(FocusEvent focusEvent) {
		}
	};
	/**
	 * Layout manager for panelPeerContent, installed in jbInit.
	 */
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	/**
	 * Creates the content in add mode: with no arguments, isEdit stays false.
	 */
	public AddVLANDialogContent(ControlDialog newControlDialog) {
		this(newControlDialog, null);
	}

	/**
	 * Constructor
	 * @param newControlDialog - dialog controller
	 * @param arg              - parameters passed to dialog
	 */
	public AddVLANDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);

		// Edit mode is chosen only when the first argument is EDIT in any letter case. A null or
		// empty array, or any other first word, leaves add mode. The flag is read later by the
		// listeners, getFromModel, the validation methods and the title methods.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")) {
			isEdit = true;
		}

		// Every array slot must exist before jbInit runs, because jbInit sets each checkbox text
		// and adds every widget to a panel; a missing slot would end jbInit early with an
		// exception. The loop bounds match the array sizes: 10 Eth rows, 5 LAG rows, 1 GBE row and
		// 128 HSL rows.
		for (int i = 0; i < 10; i++) {
			checkboxPort[i] = new MultiValueCheckBox();
			radioButtonPortUntagged[i] = new EnumerationRadioButton();
			radioButtonPortTagged[i] = new EnumerationRadioButton();
			radioButtonPortStacked[i] = new EnumerationRadioButton();
			portGroup[i] = new EnumerationButtonGroup();
		}
		for (int i = 0; i < 5; i++) {
			checkboxLAG[i] = new MultiValueCheckBox();
			radioButtonLAGUntagged[i] = new EnumerationRadioButton();
			radioButtonLAGTagged[i] = new EnumerationRadioButton();
			radioButtonLAGStacked[i] = new EnumerationRadioButton();
			lagGroup[i] = new EnumerationButtonGroup();
		}
		for (int i = 0; i < 1; i++) {
			checkboxGbe[i] = new MultiValueCheckBox();
			radioButtonGbeUntagged[i] = new EnumerationRadioButton();
			radioButtonGbeTagged[i] = new EnumerationRadioButton();
			radioButtonGbeStacked[i] = new EnumerationRadioButton();
			GBEGroup[i] = new EnumerationButtonGroup();
		}
		for (int i = 0; i < 128; i++) {
			checkboxHsl[i] = new MultiValueCheckBox();
			radioButtonHslTagged[i] = new EnumerationRadioButton();
			radioButtonHslUntagged[i] = new EnumerationRadioButton();
			radioButtonHslStacked[i] = new EnumerationRadioButton();
			CPEGroup[i] = new EnumerationButtonGroup();
		}

		// A failure while building the layout is only printed. Construction still completes, and
		// the documents below are installed even if part of the grid was never added.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Custom documents go in after layout, and setDocument discards whatever text the field
		// showed. The two name fields get TL1StringDocument instances built with 16, matching the
		// 16 columns jbInit gives them. Each of the three VID fields gets its own IntegerDocument
		// built with 4.
		textFieldName.setDocument(nameDoc);
		textFieldPeerName.setDocument(peernameDoc);
		textFieldVid.setDocument(new IntegerDocument(4));
		textFieldStartVid.setDocument(new IntegerDocument(4));
		textFieldEndVid.setDocument(new IntegerDocument(4));
	}

	/**
	 * set support features for dialog.
	 * @param sup - support.
	 */
	public void setVersionSupport(MLSupport sup) {
		// Hides or shows grid rows and columns from the device's support values and counts. The
		// counts come from the model's network element, so a model must already be set. Support
		// values are compared only with 1 and 3; any other value passes through the tests without
		// hiding or showing anything extra.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		/* remove Eth2 when it is not supported */
		if (sup.getEth2Support() == 1) {
			if (model.isAttached()) {
				comboboxPort.removeItem(CEthAid.Eth(2));
			} else {
				checkboxPeerPort.removeItem(CEthAid.Eth(2));
			}
		}

		/* set visible HSLs */
		for (int i = 0; i < 128; i++) {
			// All 128 HSL rows are hidden first, so a later call with a smaller count cannot leave
			// stale rows showing.
			checkboxHsl[i].setVisible(false);
			radioButtonHslTagged[i].setVisible(false);
			radioButtonHslUntagged[i].setVisible(false);
			radioButtonHslStacked[i].setVisible(false);
		}

		// Rows 0 to maxCpes-1 are shown, that is, HSL 1 to HSL maxCpes. Example: a count of 8
		// shows HSL 1..8 and hides rows 8..127. A count above 128 just shows all rows, because the
		// loop never passes 128.
		int maxCpes = model.getMetaLightNE().getCPECount();

		for (int i = 0; i < 128; i++) {
			if (i < maxCpes) {
				checkboxHsl[i].setVisible(true);
				radioButtonHslTagged[i].setVisible(true);
				// For each visible row the checkbox and Tagged button are always shown. The
				// Stacked and Untagged buttons appear only when their own support value is 3.
				radioButtonHslStacked[i].setVisible(sup.getVlanCpeStackingPortSupport() == 3);
				radioButtonHslUntagged[i].setVisible(sup.getVlanCpeUntaggedPortSupport() == 3);
			}
		}
		// A support value of 1 also hides the column header and sweeps the button off every row,
		// including rows an earlier call may have shown.
		if (sup.getVlanCpeStackingPortSupport() == 1) {
			labelCpeStacked.setVisible(false);
			for (int i = 0; i < 128; i++) {
				radioButtonHslStacked[i].setVisible(false);
			}
		}
		if (sup.getVlanCpeUntaggedPortSupport() == 1) {
			labelHslUntagged.setVisible(false);
			for (int i = 0; i < 128; i++) {
				radioButtonHslUntagged[i].setVisible(false);
			}
		}
		/* set visible ports according version support */
		for (int i = 0; i < 10; i++) {
			// Eth and LAG rows are reset to hidden before the counts decide which to show, as with
			// the HSL rows above.
			checkboxPort[i].setVisible(false);
			radioButtonPortUntagged[i].setVisible(false);
			radioButtonPortTagged[i].setVisible(false);
			radioButtonPortStacked[i].setVisible(false);
		}
		for (int i = 0; i < 5; i++) {
			checkboxLAG[i].setVisible(false);
			radioButtonLAGUntagged[i].setVisible(false);
			radioButtonLAGTagged[i].setVisible(false);
			radioButtonLAGStacked[i].setVisible(false);
		}
		// Eth rows follow getEthPortCount in the same way, with all three buttons visible for each
		// shown row. Example: a count of 4 shows Eth 1 to Eth 4.
		int maxPorts = model.getMetaLightNE().getEthPortCount();

		for (int i = 0; i < 10; i++) {
			if (i < maxPorts) {
				checkboxPort[i].setVisible(true);
				radioButtonPortUntagged[i].setVisible(true);
				radioButtonPortTagged[i].setVisible(true);
				radioButtonPortStacked[i].setVisible(true);
			}
		}
		// LAG rows are shown only when LAG support equals 3, up to getLAGCount and at most 5. With
		// any other value every LAG row stays hidden, though the LAG column headers keep their
		// current visibility.
		if (sup.getLAGSupport() == 3) {
			int maxLAGs = model.getMetaLightNE().getLAGCount();
			for (int i = 0; i < 5; i++) {
				if (i < maxLAGs) {
					checkboxLAG[i].setVisible(true);
					radioButtonLAGUntagged[i].setVisible(true);
					radioButtonLAGTagged[i].setVisible(true);
					radioButtonLAGStacked[i].setVisible(true);
				}
			}
		}
		// The GBE row and its headers are hidden only when GBE support is 1; otherwise they keep
		// whatever visibility they already had.
		if (sup.getGbeSupport() == 1) {
			for (int i = 0; i < 1; i++) {
				checkboxGbe[i].setVisible(false);
				radioButtonGbeUntagged[i].setVisible(false);
				radioButtonGbeTagged[i].setVisible(false);
				radioButtonGbeStacked[i].setVisible(false);
				labelGbeTagged.setVisible(false);
				labelGbeUntagged.setVisible(false);
				labelGbeStacked.setVisible(false);
			}
		}
		/* show or hide according support */
		labelEvcAid.setVisible(sup.getEVCSupport() == 3);
		// The EVC label and combo are visible only when EVC support is 3. Both also receive the
		// raw support value through setSupport.
		labelEvcAid.setSupport(sup.getEVCSupport());
		comboEvcAid.setVisible(sup.getEVCSupport() == 3);
		comboEvcAid.setSupport(sup.getEVCSupport());
	}

	/**
	 * resource initialization.
	 * @throws Exception - exception.
	 */
	private void jbInit() throws Exception {
		/* Global */
		this.setLayout(gridBagLayout1);
		/* Common panel */
		panelGeneral.setLayout(gridBagLayout1);
		// The content panel and panelGeneral share one GridBagLayout instance. GridBagLayout keeps
		// constraints per component, and the two containers hold different components.
		panelGeneral.setOpaque(false);
		// A no-argument GridLayout places its children in one row with one column each. As a
		// result, the Eth-side panel and the HSL scroll pane added below sit side by side at equal
		// width.
		panelPorts.setLayout(new GridLayout());
		panelPorts.setOpaque(false);
		/* panel for HSLs */
		panelHsls.setLayout(gridBagLayout2);

		// The HSL border is created with a placeholder title. setModelObject casts this border
		// back to TitledBorder and replaces the title with a localized one chosen by card type.
		scrollPanelHsls.setBorder(new TitledBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Title",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
				UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
		scrollPanelHsls.setOpaque(false);
		// The viewport and the HSL panel get the same window background, so the scrolled grid has
		// no visible seam.
		scrollPanelHsls.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		panelHsls.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		scrollPanelHsls.setScrollArrowButtonsColor(UIResources
				.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		scrollPanelHsls.getCorner(JScrollPane.UPPER_RIGHT_CORNER).setBackground(
				UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
		/* subpanel for Peer */
		panelPeer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));
		/* fields */
		radioButtonSingleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
		// The range radio doubles as the Start VID label. labelVid carries the same text as the
		// single radio because getFromModel shows one or the other in the same grid cell.
		radioButtonRangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
		labelVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));

		labelEndVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));
		radioButtonSingleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		radioButtonRangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
		radioButtonSingleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		radioButtonRangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		labelName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
		// The end VID field starts disabled; only rangeListener or rangeTextListener enable it.
		textFieldEndVid.setEnabled(false);
		labelDstPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.DestPort"));
		checkboxUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelPortTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		labelPortUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelPortStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));
		labelGbeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		labelGbeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelGbeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));
		labelHslTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		labelHslUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelCpeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));
		labelLAGTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
		labelLAGUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelLAGStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));
		labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));
		// Minimum and preferred size are both fixed at 640 by 480.
		this.setMinimumSize(new Dimension(640, 480));
		this.setPreferredSize(new Dimension(640, 480));
		// The single and range radios share a button group, so exactly one is selected. Single is
		// selected here, before setModelObject attaches singleListener, so no listener fires at
		// startup.
		buttonGroupVidGroup.add(radioButtonSingleVid);
		buttonGroupVidGroup.add(radioButtonRangeVid);
		radioButtonSingleVid.setSelected(true);
		/* set ports names */
		checkboxColan.setText((CEthAid.COLAN()).toString());
		// Each checkbox text is the AID string of its port. addVlan later joins these texts into
		// the port lists it sends to the model, so they are data and not only display. Row i holds
		// port i+1; for example, checkboxPort[0] is Eth 1.
		for (int i = 0; i < 10; i++) {
			checkboxPort[i].setText((CEthAid.Eth(i + 1)).toString());
		}
		for (int i = 0; i < 5; i++) {
			checkboxLAG[i].setText((CEthAid.Lag(i + 1)).toString());
		}
		for (int i = 0; i < 1; i++) {
			checkboxGbe[i].setText((CEthAid.GBE(i + 1)).toString());
		}
		for (int i = 0; i < 128; i++) {
			checkboxHsl[i].setText((CEthAid.Hsl(i + 1)).toString());
		}
		checkboxSameValues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));
		labelPeerName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
		labelPeerPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
		checkboxPeerUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
		labelNote.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note"));
		// Column counts size the text fields: seven columns for each VID field and sixteen for the
		// two name fields.
		textFieldVid.setColumns(7);
		textFieldStartVid.setColumns(7);
		textFieldEndVid.setColumns(7);
		textFieldName.setColumns(16);
		textFieldPeerName.setColumns(16);
		panelPeerContent.setLayout(gridBagLayout3);
		panelPeerContent.setOpaque(false);

		// Row 0 holds the general fields and only stretches sideways. Row 1 holds the port grids
		// with vertical weight 1.0, so extra dialog height goes to the grids.
		this.add(panelGeneral, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		this.add(panelPorts, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// The Eth-side panel is added first and the HSL scroll pane second, which fixes their
		// left-to-right order in the GridLayout.
		panelPorts.add(panelPort, null);
		panelPorts.add(scrollPanelHsls, null);

		scrollPanelHsls.setViewportView(panelHsls);

		/* Common panel */
		panelGeneral.add(radioButtonSingleVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// labelVid sits in the same cell (0,0) as the single VID radio. getFromModel makes exactly
		// one of them visible: the label in edit mode, the radio in add mode.
		panelGeneral.add(labelVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(textFieldVid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(radioButtonRangeVid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(textFieldStartVid, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// On the range row the start field is in column 1 and the End VID label and field are in
		// columns 3 and 4. The end field's horizontal weight takes the spare width on this row.
		panelGeneral.add(labelEndVid, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(textFieldEndVid, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The note spans four columns to the right of the end field. getFromModel later fills it
		// with the formatted maximum range count.
		panelGeneral.add(note, new GridBagConstraints(5, 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 20, 5, 0), 0, 0));
		panelGeneral.add(labelName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The name field spans seven columns of row 2; the EVC label and combo below fill row 3.
		panelGeneral.add(textFieldName, new GridBagConstraints(1, 2, 7, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(labelEvcAid, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelGeneral.add(comboEvcAid, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		/* panel Port */
		panelPort.add(labelPortTagged, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		// Header row 0 of the Eth-side grid puts Tagged in column 1, Untagged in 2 and Stacked in
		// 3, matching the button order in every row beneath it. Column 0 holds the row checkboxes.
		panelPort.add(labelPortUntagged, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		panelPort.add(labelPortStacked, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));

		// Grid row 1 holds COLAN. Eth rows follow at rows 2 to 11, GBE at 12, LAG at 13 to 17, and
		// a filler at 18.
		panelPort.add(checkboxColan, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

		panelPort.add(radioButtonColanTagged, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		panelPort.add(radioButtonColanUntagged, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		panelPort.add(radioButtonColanStacked, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
		// The three COLAN radios form one group, so the port is exactly one of tagged, untagged or
		// stacked. The checkbox stays outside the group and only switches membership.
		colanGroup.add(radioButtonColanTagged);
		colanGroup.add(radioButtonColanUntagged);
		colanGroup.add(radioButtonColanStacked);

		// Eth row i lands on grid row i+2 (Eth 1 at row 2, Eth 10 at row 11), and each row gets
		// its own three-button group.
		for (int i = 0; i < 10; i++) {
			panelPort.add(checkboxPort[i], new GridBagConstraints(0, i + 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			/* tagged, untagged and stacked */
			panelPort.add(radioButtonPortTagged[i], new GridBagConstraints(1, i + 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonPortUntagged[i], new GridBagConstraints(2, i + 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonPortStacked[i], new GridBagConstraints(3, i + 2, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			/* add into group */
			portGroup[i].add(radioButtonPortTagged[i]);
			portGroup[i].add(radioButtonPortUntagged[i]);
			portGroup[i].add(radioButtonPortStacked[i]);
		}

		for (int i = 0; i < 1; i++) {
			// The GBE row sits at grid row 10+i+2, which is row 12 for the single GBE port, right
			// below Eth 10.
			panelPort.add(checkboxGbe[i], new GridBagConstraints(0, 10 + i + 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			panelPort.add(radioButtonGbeTagged[i], new GridBagConstraints(1, 10 + i + 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonGbeUntagged[i], new GridBagConstraints(2, 10 + i + 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonGbeStacked[i], new GridBagConstraints(3, 10 + i + 2, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			GBEGroup[i].add(radioButtonGbeTagged[i]);
			GBEGroup[i].add(radioButtonGbeUntagged[i]);
			GBEGroup[i].add(radioButtonGbeStacked[i]);
		}

		for (int i = 0; i < 5; i++) {
			// LAG rows start at 11+i+2, so LAG 1 is at row 13 and LAG 5 at row 17. The filler
			// label added after them at row 18 takes all the vertical weight and keeps the rows
			// packed at the top.
			panelPort.add(checkboxLAG[i], new GridBagConstraints(0, 11 + i + 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			panelPort.add(radioButtonLAGTagged[i], new GridBagConstraints(1, 11 + i + 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonLAGUntagged[i], new GridBagConstraints(2, 11 + i + 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			panelPort.add(radioButtonLAGStacked[i], new GridBagConstraints(3, 11 + i + 2, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			lagGroup[i].add(radioButtonLAGTagged[i]);
			lagGroup[i].add(radioButtonLAGUntagged[i]);
			lagGroup[i].add(radioButtonLAGStacked[i]);
		}

		/* place empty */
		panelPort.add(dummyPort, new GridBagConstraints(0, 18, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

		/* HSL ports */
		panelHsls.add(labelHslTagged, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		// The HSL grid uses the same column order as the Eth side: Tagged in column 1, Untagged in
		// 2, Stacked in 3.
		panelHsls.add(labelHslUntagged, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
		panelHsls.add(labelCpeStacked, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
		for (int i = 0; i < 128; i++) {
			// HSL row i goes on grid row i+1, so HSL 1 is at row 1 and HSL 128 at row 128. Its
			// three buttons are grouped like the Eth rows.
			panelHsls.add(checkboxHsl[i], new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

			panelHsls.add(radioButtonHslTagged[i], new GridBagConstraints(1, i + 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 35, 3, 0), 0, 0));
			panelHsls.add(radioButtonHslUntagged[i], new GridBagConstraints(2, i + 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 0), 0, 0));
			panelHsls.add(radioButtonHslStacked[i], new GridBagConstraints(3, i + 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 25, 3, 10), 0, 0));
			/* add into group */
			CPEGroup[i].add(radioButtonHslTagged[i]);
			CPEGroup[i].add(radioButtonHslUntagged[i]);
			CPEGroup[i].add(radioButtonHslStacked[i]);
		}
		/* place empty */
		panelHsls.add(dummyPort1, new GridBagConstraints(0, 128, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
	}

	/**
	 * update dialog fields from vlan model.
	 */
	public void getFromModel() {
		// Fills every field from the model and sets enable and visible states; it casts the model,
		// so one must be set. Rows are first reset to a neutral state, and edit mode then restores
		// the VLAN's own ports. The update*UsedPort calls and privilege checks run last, so their
		// locks win.
		controlDialog.setResizable(true);
		AddVLANDialogModel myModel = (AddVLANDialogModel)model;

		// Edit mode shows only the VID label and the single field. Add mode shows both radios, the
		// range fields and the range note instead.
		labelVid.setVisible(isEdit);
		labelEndVid.setVisible(!isEdit);
		textFieldStartVid.setVisible(!isEdit);
		textFieldEndVid.setVisible(!isEdit);
		radioButtonRangeVid.setVisible(!isEdit);
		radioButtonSingleVid.setVisible(!isEdit);
		note.setVisible(!isEdit);
		/* Load EVC list */
		if (model.getProductSupport().isSupported(SupportItem.EVC)) {
			// The EVC list is rebuilt on each call: it is cleared, NONE is added first, then one
			// entry per EVC in the model's set, so repeated calls never duplicate entries.
			IEVC[] allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEVCs();

			comboEvcAid.removeAllItems();
			comboEvcAid.addItem(AIDPrefix.NONE);
			for (int i = 0; i < allEvcs.length; i++) {
				comboEvcAid.addItem(allEvcs[i].getEvcAid());
			}
		}
		// In edit mode the stored name is shown, with null shown as empty. The stored EVC is
		// preselected unless its text equals NONE's text.
		if (isEdit) {
			textFieldName.setText(myModel.getName() != null ? myModel.getName() : "");
			if (model.getProductSupport().isSupported(SupportItem.EVC)
					&& !myModel.getEvcAid().equals(AIDPrefix.NONE.toString())) {
				comboEvcAid.setSelectedItem(myModel.getEvcAid());
			}
		} else {
			textFieldName.setText("");
		}
		// Every row is reset: its buttons are disabled and Tagged is selected, so a row the user
		// later ticks starts as tagged. Checkbox enable states are not touched here.
		radioButtonColanTagged.setEnabled(false);
		radioButtonColanUntagged.setEnabled(false);
		radioButtonColanStacked.setEnabled(false);
		radioButtonColanTagged.setSelected(true);

		for (int i = 0; i < 10; i++) {
			radioButtonPortTagged[i].setEnabled(false);
			radioButtonPortUntagged[i].setEnabled(false);
			radioButtonPortStacked[i].setEnabled(false);
			radioButtonPortTagged[i].setSelected(true);
		}
		for (int i = 0; i < 1; i++) {
			radioButtonGbeTagged[i].setSelected(true);
			radioButtonGbeUntagged[i].setEnabled(false);
			radioButtonGbeTagged[i].setEnabled(false);
			radioButtonGbeTagged[i].setSelected(true);
		}
		for (int i = 0; i < 128; i++) {
			radioButtonHslTagged[i].setEnabled(false);
			radioButtonHslUntagged[i].setEnabled(false);
			radioButtonHslStacked[i].setEnabled(false);
			radioButtonHslTagged[i].setSelected(true);
		}
		for (int i = 0; i < 5; i++) {
			radioButtonLAGTagged[i].setEnabled(false);
			radioButtonLAGUntagged[i].setEnabled(false);
			radioButtonLAGStacked[i].setEnabled(false);
			radioButtonLAGTagged[i].setSelected(true);
		}
		// In edit mode the VID is shown and stays editable only for an editable MGMT VLAN. The
		// range fields are locked, and the name field follows the model's editable flag.
		if (isEdit) {
			textFieldVid.setText(myModel.getVID().toString());
			textFieldVid.setEnabled(myModel.getType().equals(VLANType.MGMT) && myModel.isEditable());
			textFieldStartVid.setEnabled(false);
			textFieldEndVid.setEnabled(false);
			textFieldName.setEnabled(myModel.isEditable());

			// Each model port is mapped to its row by prefix and by first index minus one.
			// Example: an ETH AID with index 3 ticks and enables checkboxPort[2] and its three
			// buttons. Null entries are skipped, and an index beyond the array size would throw.
			// If setModelObject has already run, ticking also fires the row listener.
			int size = myModel.getPorts().length;
			CAid[] ports = myModel.getPorts();

			for (int i = 0; i < size; i++) {
				if (ports[i] != null) {
					if (ports[i].getPrefix() == AIDPrefix.COLAN) {
						checkboxColan.setSelected(true);
						checkboxColan.setEnabled(true);
						radioButtonColanUntagged.setEnabled(true);
						radioButtonColanTagged.setEnabled(true);
						radioButtonColanStacked.setEnabled(true);
					} else if (ports[i].getPrefix() == AIDPrefix.ETH) {
						checkboxPort[ports[i].getIndexes()[0] - 1].setSelected(true);
						checkboxPort[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonPortUntagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonPortTagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonPortStacked[ports[i].getIndexes()[0] - 1].setEnabled(true);
					} else if (ports[i].getPrefix() == AIDPrefix.GBE) {
						checkboxGbe[ports[i].getIndexes()[0] - 1].setSelected(true);
						checkboxGbe[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonGbeUntagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonGbeTagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonGbeStacked[ports[i].getIndexes()[0] - 1].setEnabled(true);
					} else if (ports[i].getPrefix() == AIDPrefix.LAG) {
						checkboxLAG[ports[i].getIndexes()[0] - 1].setSelected(true);
						checkboxLAG[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonLAGUntagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonLAGTagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonLAGStacked[ports[i].getIndexes()[0] - 1].setEnabled(true);
					} else if (ports[i].getPrefix() == AIDPrefix.HSL) {
						checkboxHsl[ports[i].getIndexes()[0] - 1].setSelected(true);
						checkboxHsl[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonHslUntagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonHslTagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
						radioButtonHslStacked[ports[i].getIndexes()[0] - 1].setEnabled(true);
					}
				}
			}

			// Untagged ports then select their Untagged button and stacked ports their Stacked
			// button, overriding the Tagged default. Because stacked is applied last, a port
			// listed in both arrays ends up stacked.
			size = myModel.getUports().length;
			CAid[] uports = myModel.getUports();

			for (int i = 0; i < size; i++) {
				if (uports[i] != null) {
					if (uports[i].getPrefix() == AIDPrefix.COLAN) {
						radioButtonColanUntagged.setSelected(true);
					} else if (uports[i].getPrefix() == AIDPrefix.ETH) {
						radioButtonPortUntagged[uports[i].getIndexes()[0] - 1].setSelected(true);
					} else if (uports[i].getPrefix() == AIDPrefix.GBE) {
						radioButtonGbeUntagged[uports[i].getIndexes()[0] - 1].setSelected(true);
					} else if (uports[i].getPrefix() == AIDPrefix.HSL) {
						radioButtonHslUntagged[uports[i].getIndexes()[0] - 1].setSelected(true);
					} else if (uports[i].getPrefix() == AIDPrefix.LAG) {
						radioButtonLAGUntagged[uports[i].getIndexes()[0] - 1].setSelected(true);
					}
				}
			}
			size = myModel.getSports().length;
			CAid[] sports = myModel.getSports();

			for (int i = 0; i < size; i++) {
				if (sports[i] != null) {
					if (sports[i].getPrefix() == AIDPrefix.COLAN) {
						radioButtonColanStacked.setSelected(true);
					} else if (sports[i].getPrefix() == AIDPrefix.ETH) {
						radioButtonPortStacked[sports[i].getIndexes()[0] - 1].setSelected(true);
					} else if (sports[i].getPrefix() == AIDPrefix.GBE) {
						radioButtonGbeStacked[sports[i].getIndexes()[0] - 1].setSelected(true);
					} else if (sports[i].getPrefix() == AIDPrefix.HSL) {
						radioButtonHslStacked[sports[i].getIndexes()[0] - 1].setSelected(true);
					} else if (sports[i].getPrefix() == AIDPrefix.LAG) {
						radioButtonLAGStacked[sports[i].getIndexes()[0] - 1].setSelected(true);
					}
				}
			}
			// The HSL Untagged and Stacked columns are redrawn for the VLAN type, replacing what
			// setVersionSupport chose for them.
			setVisibleHslPortsAccordingType(myModel.getType().equals(VLANType.MGMT));
		}

		// In bridge PPP mode the stacked column is hidden on every row type, in add and edit mode
		// alike.
		if (myModel.isBridgePppMode()) {
			disableStackedPorts(myModel);
		}
		// When the device supports LAG_ETH_PORTS, each Eth checkbox that is still enabled is
		// locked if the model reports its port as a LAG member.
		if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
			for (int i = 0; i < 10; i++) {
				if (checkboxPort[i].isEnabled() && myModel.isPortLAGmember(CEthAid.Eth(i + 1))) {
					checkboxPort[i].setEnabled(false);
				}
			}
		}
		// The per-row model locks run for every row, visible or not, after all the presets above.
		// This way their disabling and forced Tagged choices are the final state.
		updateColanUsedPort();
		for (int i = 0; i < 10; i++) {
			updateEthUsedPort(i);
		}
		for (int i = 0; i < 1; i++) {
			updateGBEUsedPort(i);
		}
		for (int i = 0; i < 128; i++) {
			updateCPEUsedPort(i);
		}
		for (int i = 0; i < 5; i++) {
			updateLAGUsedPort(i);
		}
		// The range note shows the model's maximum range count through a MessageFormat pattern.
		note.setText(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"),
				new Integer(myModel.getMaxRange())));
		// A user whose session privilege is R gets every row checkbox and button disabled. The VID
		// and name fields are not changed by this.
		if (myModel.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R) {
			setEnabledAll(false);
		}
		// Editing a MGMT VLAN also disables every Stacked button, visible or not.
		if (isEdit && myModel.getType() == VLANType.MGMT) {
			setEnabledAllOnStacked(false);

		}
		// When adding with the ML50_CARD support item, HSL 1 is ticked by default if its checkbox
		// is still enabled after the locks above.
		if (myModel.isSupported(SupportItem.ML50_CARD) && !isEdit && checkboxHsl[0].isEnabled()) {
			checkboxHsl[0].setSelected(true);
		}
	}

	/**
	 * Sets the HSL Untagged and Stacked columns for the VLAN type. Both columns are hidden first.
	 * A non-MGMT VLAN with VLAN_CPE_STACKING_PORT gets Stacked back; a MGMT VLAN loses every
	 * stacked column and gets Untagged back when VLAN_CPE_MGMT_UNTAGGED_PORT is supported.
	 * Example: a traffic VLAN on a device with 4 CPEs and stacking support shows Stacked on HSL
	 * 1..4 and no Untagged column.
	 */
	private void setVisibleHslPortsAccordingType(boolean isMgmt) {
		AddVLANDialogModel myModel = (AddVLANDialogModel)model;
		// Nothing is changed until a model is set.
		if (myModel == null) {
			return;
		}
		labelHslUntagged.setVisible(false);
		labelCpeStacked.setVisible(false);
		for (int i = 0; i < 128; i++) {
			radioButtonHslUntagged[i].setVisible(false);
			radioButtonHslStacked[i].setVisible(false);
		}

		if (!isMgmt && myModel.isSupported(SupportItem.VLAN_CPE_STACKING_PORT)) {
			labelCpeStacked.setVisible(true);
			// The loops over getCPECount assume the count is at most 128, the array length.
			for (int i = 0; i < myModel.getMetaLightNE().getCPECount(); i++) {
				radioButtonHslStacked[i].setVisible(true);
			}
		}
		if (isMgmt) {
			disableStackedPorts(myModel);
		}

		if (isMgmt && myModel.isSupported(SupportItem.VLAN_CPE_MGMT_UNTAGGED_PORT)) {
			labelHslUntagged.setVisible(true);
			for (int i = 0; i < myModel.getMetaLightNE().getCPECount(); i++) {
				radioButtonHslUntagged[i].setVisible(true);
			}
		}
	}

	/**
	 * Hides the Stacked headers, the COLAN Stacked button, and the Stacked button of each Eth,
	 * GBE, HSL and LAG row up to the device counts from the model. It changes visibility only, not
	 * enabled state, and rows past those counts are left as they were.
	 */
	private void disableStackedPorts(AddVLANDialogModel myModel) {
		labelPortStacked.setVisible(false);
		labelGbeStacked.setVisible(false);
		labelCpeStacked.setVisible(false);
		labelLAGStacked.setVisible(false);
		radioButtonColanStacked.setVisible(false);
		for (int i = 0; i < myModel.getMetaLightNE().getEthPortCount(); i++) {
			radioButtonPortStacked[i].setVisible(false);
		}
		for (int i = 0; i < myModel.getMetaLightNE().getGBEPortCount(); i++) {
			radioButtonGbeStacked[i].setVisible(false);
		}
		for (int i = 0; i < myModel.getMetaLightNE().getCPECount(); i++) {
			radioButtonHslStacked[i].setVisible(false);
		}
		for (int i = 0; i < myModel.getMetaLightNE().getLAGCount(); i++) {
			radioButtonLAGStacked[i].setVisible(false);
		}

	}

	/**
	 * Sets the enabled state of every row checkbox and radio button, hidden rows included.
	 * getFromModel calls it with false for read-only sessions.
	 */
	private void setEnabledAll(boolean isEnabled) {
		checkboxColan.setEnabled(isEnabled);
		radioButtonColanUntagged.setEnabled(isEnabled);
		radioButtonColanTagged.setEnabled(isEnabled);
		radioButtonColanStacked.setEnabled(isEnabled);

		for (int i = 0; i < 10; i++) {
			checkboxPort[i].setEnabled(isEnabled);
			radioButtonPortUntagged[i].setEnabled(isEnabled);
			radioButtonPortTagged[i].setEnabled(isEnabled);
			radioButtonPortStacked[i].setEnabled(isEnabled);
		}
		for (int i = 0; i < 1; i++) {
			checkboxGbe[i].setEnabled(isEnabled);
			radioButtonGbeUntagged[i].setEnabled(isEnabled);
			radioButtonGbeTagged[i].setEnabled(isEnabled);
			radioButtonGbeStacked[i].setEnabled(isEnabled);
		}
		for (int i = 0; i < 128; i++) {
			checkboxHsl[i].setEnabled(isEnabled);
			radioButtonHslUntagged[i].setEnabled(isEnabled);
			radioButtonHslTagged[i].setEnabled(isEnabled);
			radioButtonHslStacked[i].setEnabled(isEnabled);
		}
		for (int i = 0; i < 5; i++) {
			checkboxLAG[i].setEnabled(isEnabled);
			radioButtonLAGUntagged[i].setEnabled(isEnabled);
			radioButtonLAGTagged[i].setEnabled(isEnabled);
			radioButtonLAGStacked[i].setEnabled(isEnabled);
		}
	}
	
	/**
	 * Sets the enabled state of the Stacked buttons only, across all rows, leaving checkboxes and
	 * other buttons untouched.
	 */
	private void setEnabledAllOnStacked(boolean isEnabled) {
		
		radioButtonColanStacked.setEnabled(isEnabled);
		for (int i = 0; i < 10; i++) {
			radioButtonPortStacked[i].setEnabled(isEnabled);
		}
		for (int i = 0; i < 1; i++) {
			radioButtonGbeStacked[i].setEnabled(isEnabled);
		}
		for (int i = 0; i < 128; i++) {
			radioButtonHslStacked[i].setEnabled(isEnabled);
		}
		for (int i = 0; i < 5; i++) {
			radioButtonLAGStacked[i].setEnabled(isEnabled);
		}
	}

	/**
	 * Retrieves the class of the model used by this content.
	 * @return the class of the model used by this content.
	 */
	public Class<? extends DialogModel> getModelClass() {
		// Each cast of model to AddVLANDialogModel in this class depends on the model being of
		// this class.
		return AddVLANDialogModel.class;
	}

	/**
	 * Perform edit - VLAN creation.
	 * @return true
	 */
	public boolean performEdit() {
		// Submits the VLAN from the form. The VID text is parsed with Integer.valueOf, which
		// throws on empty or non-numeric text, so the fields must already hold valid numbers. Both
		// branches end by returning true.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		Integer endVid = new Integer(0);

		// The single radio decides which fields are read: the VID field in single mode, the start
		// and end fields in range mode.
		if (radioButtonSingleVid.isSelected()) {
			Integer startVid = Integer.valueOf(textFieldVid.getText());
			model.setIsRange(false);
			addVlan(startVid, false);
		} else {
			Integer startVid = Integer.valueOf(textFieldStartVid.getText());
			endVid = Integer.valueOf(textFieldEndVid.getText());
			model.setIsRange(true);
			// Range mode sets isRange on the model only for the duration of the submit. The
			// finally block clears it even if addVlan throws, so a later single add does not
			// inherit range mode.
			try {
				addVlan(startVid, endVid);
			} finally {
				model.setIsRange(false);
			}
		}
		return true;
	}

	/**
	 * VLAN creation according start and end Vids.
	 * @param startVid - start vlan id.
	 * @param endVid   - end vlan id.
	 * @return true if succeed, else false
	 */
	private boolean addVlan(Integer startVid, Integer endVid) {
		// Stores the end VID on the model, then submits through the single-VID path with the start
		// VID and forceEnter false. Example: a range of 100 to 110 sends VID 100 with end VID 110.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		model.setEndVID(endVid);
		return addVlan(startVid, false);
	}

	/**
	 * VLAN creation according to the selected ports.
	 * @param vid        - vlan id.
	 * @param forceEnter - force enter flag passed to the model
	 * @return true if succeed, else false
	 */
	private boolean addVlan(Integer vid, boolean forceEnter) {
		// Collects the ticked, enabled rows into three '&'-joined strings built from checkbox
		// texts. ports holds every member, uports the untagged ones and sports the stacked ones;
		// tagged members appear only in ports. The order is COLAN, Eth 1-10, GBE, HSL 1-128, LAG
		// 1-5. Example: Eth 1 tagged, Eth 3 untagged and HSL 2 stacked give ports = e1&e3&h2,
		// uports = e3 and sports = h2.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;

		String ports = "";
		String uports = "";
		String sports = "";

		// A ticked checkbox that is disabled is left out of all three strings. This covers a box
		// locked by an update*UsedPort call or by a read-only session.
		if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
			// The empty test decides whether a separator is needed, so no string starts or ends
			// with '&'.
			if (ports.equals("")) {
				ports += (checkboxColan.getText());
			} else {
				ports = ports + "&" + (checkboxColan.getText());
			}
			if (radioButtonColanUntagged.isSelected() && checkboxColan.isEnabled()) {
				if (uports.equals("")) {
					uports += (checkboxColan.getText());
				} else {
					uports = uports + "&" + (checkboxColan.getText());
				}
			} else if (radioButtonColanStacked.isSelected() && checkboxColan.isEnabled()) {
				if (sports.equals("")) {
					sports += (checkboxColan.getText());
				} else {
					sports = sports + "&" + (checkboxColan.getText());
				}
			}
		}
		// add eth ports
		for (int i = 0; i < 10; i++) {
			if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
				if (ports.equals("")) {
					ports += (checkboxPort[i].getText());
				} else {
					ports = ports + "&" + (checkboxPort[i].getText());
				}
				if (radioButtonPortUntagged[i].isSelected() && checkboxPort[i].isEnabled()) {
					if (uports.equals("")) {
						uports += (checkboxPort[i].getText());
					} else {
						uports = uports + "&" + (checkboxPort[i].getText());

					}
				} else if (radioButtonPortStacked[i].isSelected() && checkboxPort[i].isEnabled()) {
					if (sports.equals("")) {
						sports += (checkboxPort[i].getText());
					} else {
						sports = sports + "&" + (checkboxPort[i].getText());
					}
				}
			}

		}
		// add gbe ports
		for (int i = 0; i < 1; i++) {
			if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
				if (ports.equals("")) {
					ports += (checkboxGbe[i].getText());
				} else {
					ports = ports + "&" + (checkboxGbe[i].getText());
				}
				if (radioButtonGbeUntagged[i].isSelected() && checkboxGbe[i].isEnabled()) {
					if (uports.equals("")) {
						uports += (checkboxGbe[i].getText());
					} else {
						uports = uports + "&" + (checkboxGbe[i].getText());
					}
				} else if (radioButtonGbeStacked[i].isSelected() && checkboxGbe[i].isEnabled()) {
					if (sports.equals("")) {
						sports += (checkboxGbe[i].getText());
					} else {
						sports = sports + "&" + (checkboxGbe[i].getText());
					}
				}
			}
		}
		// add CPE ports
		for (int i = 0; i < 128; i++) {
			// HSL rows follow the same rule. Visibility is not tested, only ticked and enabled.
			if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
				if (ports.equals("")) {
					ports += (checkboxHsl[i].getText());
				} else {
					ports = ports + "&" + (checkboxHsl[i].getText());
				}
				if (radioButtonHslUntagged[i].isSelected() && checkboxHsl[i].isEnabled()) {
					if (uports.equals("")) {
						uports += (checkboxHsl[i].getText());
					} else {
						uports = uports + "&" + (checkboxHsl[i].getText());
					}

				} else if (radioButtonHslStacked[i].isSelected() && checkboxHsl[i].isEnabled()) {
					if (sports.equals("")) {
						sports += (checkboxHsl[i].getText());
					} else {
						sports = sports + "&" + (checkboxHsl[i].getText());
					}
				}
			}

		}
		// add lag ports
		for (int i = 0; i < 5; i++) {
			if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
				if (ports.equals("")) {
					ports += (checkboxLAG[i].getText());
				} else {
					ports = ports + "&" + (checkboxLAG[i].getText());
				}
				if (radioButtonLAGUntagged[i].isSelected() && checkboxLAG[i].isEnabled()) {
					if (uports.equals("")) {
						uports += (checkboxLAG[i].getText());
					} else {
						uports = uports + "&" + (checkboxLAG[i].getText());
					}
				} else if (radioButtonLAGStacked[i].isSelected() && checkboxLAG[i].isEnabled()) {
					if (sports.equals("")) {
						sports += (checkboxLAG[i].getText());
					} else {
						sports = sports + "&" + (checkboxLAG[i].getText());
					}
				}
			}
		}
		// All form values are written to the model before its performEdit runs. The source port,
		// destination port and LAG come from their combos, cast to CEthAid.
		model.setVID(vid);
		model.setName(textFieldName.getText());
		model.setIsEdit(isEdit);
		model.setSrcAid((CEthAid)(comboboxPort.getSelectedItem()));
		model.setDstAid((CEthAid)(comboboxDstPort.getSelectedItem()));
		/* source is tagged unless untagged is selected */
		model.setSrcTag(BoolYN.valueOf(!checkboxUntagged.isSelected()));
		model.setPorts(ports);
		model.setUports(uports);
		model.setSports(sports);
		model.setForceEnter(forceEnter);
		model.setLAG((CEthAid)(comboboxLAG.getSelectedItem()));
		// The EVC AID is sent as text only when the product supports EVC; choosing NONE sends
		// NONE's text.
		if (model.getProductSupport().isSupported(SupportItem.EVC)) {
			model.setEvcAid(comboEvcAid.getSelectedItem().toString());
		}
		/* add by model */
		return model.performEdit();
	}

	/** 
	 * calculate input errors in  VLAN according to the product support.
	 * @return true if there are input errors, else false
	 */
	public boolean hasInputErrors() {
		// Returns true at the first broken rule; getInputErrorMessage applies a similar sequence
		// and returns a message instead. The edit flag is pushed to the model before any model
		// query below.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;

		int startVid = 0, endVid = 0;
		boolean isRangeSelected = radioButtonRangeVid.isSelected();
		model.setIsEdit(isEdit);
		// VID checks run when adding and when editing a MGMT VLAN; other edits keep the stored VID
		// and skip them. A non-null type is required before equals is called.
		if (!isEdit || isEdit && model.getType() != null && model.getType().equals(VLANType.MGMT)) {
			String vidStart_str, vidEnd_str;

			if (isRangeSelected) {
				vidStart_str = textFieldStartVid.getText();
			} else {
				vidStart_str = textFieldVid.getText();
			}
			vidEnd_str = textFieldEndVid.getText();

			// An empty start is an error. Otherwise the text is parsed with parseInt, so the field
			// must hold digits only, and the start must lie in 1..VLAN.MAX_VID.
			if (vidStart_str.length() == 0) {
				return true;
			}
			startVid = Integer.parseInt(vidStart_str);
			if (startVid < 1 || startVid > VLAN.MAX_VID) {
				return true;
			}
			// Only a single VID is checked for an existing VLAN on the local node; a range is not
			// checked here.
			if (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid))) {
				return true;
			}

			// A range needs a non-empty end that lies in 1..MAX_VID, is not below the start, and
			// covers at most getMaxRange VLANs. Example: 100 to 131 is 131-100+1 = 32 VLANs, which
			// passes if the maximum is 32; 100 to 133 gives 34 and fails.
			if (isRangeSelected) {
				if (vidEnd_str.length() == 0) {
					return true;
				}
				endVid = Integer.parseInt(vidEnd_str);
				if (endVid < 1 || endVid > VLAN.MAX_VID || (endVid < startVid) ||
						(endVid - startVid + 1 > model.getMaxRange())) {
					return true;
				}
			}
		}
		/* verify that there are some active(checkboxes) ports/HSLs selected */
		boolean selected = false;
		// Each ticked, enabled row is added to selectedPorts and counted once as stacked, untagged
		// or tagged. A row whose Stacked and Untagged buttons are both unselected counts as
		// tagged. In range mode any untagged or stacked member sets the range flag.
		boolean rangeUntaggedOrStackedSelected = false;
		int numOfUntaggedMembersPerVlan = 0;
		int numOfTaggedMembersPerVlan = 0;
		int numOfStackedMembersPerVlan = 0;
		ArrayList<CEthAid> selectedPorts = new ArrayList<CEthAid>();

		if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
			selected = true;
			selectedPorts.add(CEthAid.COLAN());
			if (isRangeSelected && (radioButtonColanUntagged.isSelected() || radioButtonColanStacked.isSelected())) {
				rangeUntaggedOrStackedSelected = true;
			}
			if (radioButtonColanStacked.isSelected()) {
				numOfStackedMembersPerVlan++;
			} else if (radioButtonColanUntagged.isSelected()) {
				numOfUntaggedMembersPerVlan++;
			} else {
				numOfTaggedMembersPerVlan++;
			}
		}

		for (int i = 0; i < 10; i++) {
			if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
				selected = true;
				selectedPorts.add(CEthAid.Eth(i + 1));
				if (isRangeSelected &&
						(radioButtonPortUntagged[i].isSelected() || radioButtonPortStacked[i].isSelected())) {
					rangeUntaggedOrStackedSelected = true;
				}
				if (radioButtonPortStacked[i].isSelected()) {
					numOfStackedMembersPerVlan++;
				} else if (radioButtonPortUntagged[i].isSelected()) {
					numOfUntaggedMembersPerVlan++;
				} else {
					numOfTaggedMembersPerVlan++;
				}
			}
		}

		for (int i = 0; i < 1; i++) {
			if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
				selected = true;
				selectedPorts.add(CEthAid.GBE(i + 1));
				if (isRangeSelected &&
						(radioButtonGbeUntagged[i].isSelected() || radioButtonGbeStacked[i].isSelected())) {
					rangeUntaggedOrStackedSelected = true;
				}
				if (radioButtonGbeStacked[i].isSelected()) {
					numOfStackedMembersPerVlan++;
				} else if (radioButtonGbeUntagged[i].isSelected()) {
					numOfUntaggedMembersPerVlan++;
				} else {
					numOfTaggedMembersPerVlan++;
				}
			}

		}

		// HSL rows are counted the same way. Visibility is not tested, only ticked and enabled.
		for (int i = 0; i < 128; i++) {
			if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
				selected = true;
				selectedPorts.add(CEthAid.Hsl(i + 1));
				if (isRangeSelected &&
						(radioButtonHslUntagged[i].isSelected() || radioButtonHslStacked[i].isSelected())) {
					rangeUntaggedOrStackedSelected = true;
				}
				if (radioButtonHslStacked[i].isSelected()) {
					numOfStackedMembersPerVlan++;
				} else if (radioButtonHslUntagged[i].isSelected()) {
					numOfUntaggedMembersPerVlan++;
				} else {
					numOfTaggedMembersPerVlan++;
				}
			}

		}
		for (int i = 0; i < 5; i++) {
			if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
				selected = true;
				selectedPorts.add(CEthAid.Lag(i + 1));
				if (isRangeSelected &&
						(radioButtonLAGUntagged[i].isSelected() || radioButtonLAGStacked[i].isSelected())) {
					rangeUntaggedOrStackedSelected = true;
				}
				if (radioButtonLAGStacked[i].isSelected()) {
					numOfStackedMembersPerVlan++;
				} else if (radioButtonLAGUntagged[i].isSelected()) {
					numOfUntaggedMembersPerVlan++;
				} else {
					numOfTaggedMembersPerVlan++;
				}
			}
		}
		/* no selection error */
		if (!selected) {
			// Having no member at all is an error, and in range mode every member must be tagged.
			return true;
		}
		if (rangeUntaggedOrStackedSelected) {
			return true;
		}
		/* ports cannot be stacked and untagged simultaneously */
		if (numOfStackedMembersPerVlan > 0 && numOfUntaggedMembersPerVlan > 0) {
			// Stacked and untagged members cannot share a VLAN.
			return true;
		}
		/* More then one tagged and at least one stacked */
		if (numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 1) {
			// A VLAN with a stacked member allows at most one tagged member. Example: one stacked
			// plus one tagged passes; one stacked plus two tagged fails.
			return true;
		}
		/* Ports stacked in this VLAN cannot exist in another VLAN. */
		boolean isSpecialStacked = model.isSupported(SupportItem.VLAN_SPECIAL_STACK);
		// The remaining rules compare the selected ports with the model's VLANs. Most of them skip
		// any VLAN whose VID text equals the single VID field, which in edit mode is the VLAN
		// being edited.
		IVLAN[] vlans = model.getVlans();
		CAid[] aids = new CAid[selectedPorts.size()];

		selectedPorts.toArray(aids);
		// Both stacking loops run only when this VLAN has a stacked member, and they test only the
		// members whose Stacked button is selected.
		if (numOfStackedMembersPerVlan > 0) {
			for (int j = 0; j < aids.length; j++) {
				if (isStacked(aids[j])) {
					for (int i = 0; i < vlans.length; i++) {
						// Because && binds tighter than ||, the test reads as follows. Without
						// special stacking, a stacked port found in any other VLAN fails. With
						// special stacking, it fails only when that VLAN is not MGMT and
						// model.isMgmtContainsUport is false for the port.
						if (!textFieldVid.getText().equals(vlans[i].getVID().toString()) &&
								((!isSpecialStacked && vlans[i].isContainsPort(aids[j])) || (isSpecialStacked &&
										vlans[i].isContainsPort(aids[j])) && !vlans[i].getType().equals(
										VLANType.MGMT) &&
										!model.isMgmtContainsUport(aids[j]))) {
							return true;
						}
					}
				}
			}
		}
		/* stacked port cannot be tagged in the MGMT VLAN */
		if (numOfStackedMembersPerVlan > 0) {
			for (int j = 0; j < aids.length; j++) {
				if (isStacked(aids[j])) {
					for (int i = 0; i < vlans.length; i++) {
						// With special stacking, a stacked port also fails when another VLAN is
						// MGMT and holds the port tagged. Without special stacking, this repeats
						// the rule above.
						if (!textFieldVid.getText().equals(vlans[i].getVID().toString()) &&
								((!isSpecialStacked && vlans[i].isContainsPort(aids[j])) ||
										(isSpecialStacked && vlans[i].isContainsPort(aids[j]) &&
												vlans[i].getType().equals(VLANType.MGMT) &&
												vlans[i]
														.isTagged(aids[j])))) {
							return true;
						}
					}
				}
			}
		}
		if (numOfTaggedMembersPerVlan > 0) {
			for (int j = 0; j < aids.length; j++) {
				if (isTagged(aids[j])) {
					for (int i = 0; i < vlans.length; i++) {
						// A port chosen as tagged here fails if any other VLAN has it stacked.
						if (!textFieldVid.getText().equals(vlans[i].getVID().toString()) &&
								(vlans[i]).isStacked(aids[j])) {
							return true;
						}
					}
				}
			}
		}
		/* additional validation for MLxx cards */
		if (model.isSupported(SupportItem.MLxx_CARD)) {
			// These are the MLxx_CARD rules. When this VLAN mixes stacked and tagged members, a
			// tagged member found in another in-scope VLAN fails, unless it is tagged there and
			// that VLAN's ports are the port plus only stacked ones or plus only untagged ones.
			// Example: a VLAN of three ports, with this port tagged and two stacked, gives 3 = 2+1
			// and passes.
			if (numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 0) {
				for (int j = 0; j < aids.length; j++) {
					if (isTagged(aids[j])) {
						for (int i = 0; i < vlans.length; i++) {
							// The scope depends on the mode. When editing a MGMT VLAN, it is any
							// VLAN other than the MGMT VLAN. When editing a TRFC VLAN or adding,
							// it is any VLAN whose VID differs from the single VID field.
							if (vlans[i].isContainsPort(aids[j]) &&
									((isEdit && model.getType().equals(VLANType.MGMT) &&
											!(model.getMgmtVlan().getVID()
													.equals(vlans[i].getVID())))
											|| ((isEdit && model.getType().equals(VLANType.TRFC)) ||
											!isEdit) &&
									!textFieldVid.getText().equals(vlans[i].getVID().toString())) &&
									(!vlans[i].isTagged(aids[j]) ||
											vlans[i].getPorts().length !=
													vlans[i].getStackedPorts().length + 1) &&
									(!vlans[i].isTagged(aids[j]) ||
											vlans[i].getPorts().length !=
													vlans[i].getUntaggedPorts().length + 1)) {
								return true;
							}
						}
					}
				}
			}

			// allPorts is the member count. The next loop applies in three cases: there are
			// untagged members and the other members number other than one; the same holds for
			// stacked members; or more than one member is tagged. Then any selected port found in
			// an in-scope VLAN that has both stacked and tagged ports fails. Example: two untagged
			// members alone give allPorts 2, not 2+1, so the loop applies.
			int allPorts = numOfTaggedMembersPerVlan + numOfUntaggedMembersPerVlan + numOfStackedMembersPerVlan;

			for (int j = 0; j < aids.length; j++) {
				if ((numOfUntaggedMembersPerVlan > 0 && allPorts != numOfUntaggedMembersPerVlan + 1) ||
						(numOfStackedMembersPerVlan > 0 && allPorts != numOfStackedMembersPerVlan + 1) ||
						numOfTaggedMembersPerVlan > 1) {
					for (int i = 0; i < vlans.length; i++) {
						if (((isEdit && model.getType().equals(VLANType.MGMT) &&
								!(model.getMgmtVlan().getVID().equals(vlans[i].getVID()))) ||
								((isEdit && model.getType().equals(VLANType.TRFC)) || !isEdit) &&
								!textFieldVid.getText().equals(vlans[i].getVID().toString())) &&
								vlans[i].isContainsPort(aids[j]) &&
								vlans[i].getStackedPorts().length > 0 &&
								vlans[i].getTaggedPortsCount() > 0) {
							return true;
						}
					}
				}
			}

			// Each selected member that is not tagged fails if it sits in another in-scope VLAN
			// that has any stacked port.
			for (int j = 0; j < aids.length; j++) {
				if (!isTagged(aids[j])) {
					for (int i = 0; i < vlans.length; i++) {
						if (((isEdit && model.getType().equals(VLANType.MGMT) &&
								!(model.getMgmtVlan().getVID().equals(vlans[i].getVID()))) ||
								((isEdit && model.getType().equals(VLANType.TRFC)) || !isEdit) &&
								!textFieldVid.getText().equals(vlans[i].getVID().toString())) &&
								vlans[i].isContainsPort(aids[j]) &&
								vlans[i].getStackedPorts().length > 0) {
							return true;
						}
					}
				}
			}
		}

		// isVlanTagged marks a tagged COLAN or Eth member; GBE, HSL and LAG members do not count.
		boolean isVlanTagged = false;

		if (numOfTaggedMembersPerVlan > 0) {
			for (int j = 0; j < aids.length; j++) {
				if ((aids[j].getPrefix().equals(AIDPrefix.COLAN) || aids[j].getPrefix().equals(
						AIDPrefix.ETH)) &&
						isTagged(aids[j])) {
					isVlanTagged = true;
				}
			}

		}
		// With ML50_CARD and a tag type other than "0x8100", tagged COLAN or Eth use is rejected.
		// This applies whether the tagging comes from this form or from the model's isColanTagged
		// or isEthTagged.
		if (model.isSupported(SupportItem.ML50_CARD) && !model.isTagType("0x8100") &&
				(isVlanTagged || model.isColanTagged() || model.isEthTagged())) {
			return true;
		}

		// Bridge PPP mode adds three checks. VIDs 4093 and 4094 are refused in any VID field, the
		// model's isPortL3ForPppManagementVlan must be false for the members, and L3-classified
		// members must satisfy isPortLegalL3ForPPP.
		if (model.isBridgePppMode()) {
			if (ilegalPortsForPpp()) {
				return true;
			}
			if (model.isPortL3ForPppManagementVlan(aids)) {
				return true;
			}
			if (!isPortLegalL3ForPPP(aids)) {
				return true;
			}
		}

		// With LAG_ETH_PORTS, an Eth port that belongs to a LAG may not be a member directly. A
		// ticked LAG fails when the model's isPortAssign is false for its number.
		if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
			for (int i = 0; i < 10; i++) {
				if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled() &&
						model.isPortLAGmember(CEthAid.Eth(i + 1))) {
					return true;
				}
			}
			for (int i = 0; i < 5; i++) {
				if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled() && !model.isPortAssign(i + 1)) {
					return true;
				}
			}
		}

		// These rules apply when the tag type is configurable and not "0x8100". Editing a MGMT
		// VLAN allows at most one tagged member. If any member is tagged, the check fails when
		// some selected port is also a MGMT VLAN port, compared by AID text. Untagged COLAN, Eth,
		// GBE or LAG choices also fail.
		if (model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) && !model.isTagType("0x8100")) {
			VLAN mgmtVlan = model.getMgmtVlan();
			CAid[] aidPorts = mgmtVlan.getPorts();

			if (isEdit && model.getType().equals(VLANType.MGMT) &&
					numOfTaggedMembersPerVlan > 1) {
				return true;
			}

			if (numOfTaggedMembersPerVlan > 0) {
				for (int i = 0; i < aidPorts.length; i++) {
					for (int j = 0; j < aids.length; j++) {
						if ((aids[j].toString()).equals(aidPorts[i].toString())) {
							return true;
						}
					}
				}
			}
			if (radioButtonColanUntagged.isSelected()) {
				return true;
			}

			for (int i = 0; i < 10; i++) {
				if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()
						&& radioButtonPortUntagged[i].isSelected()) {
					return true;
				}

			}

			// GBE and LAG rows are tested only when the device supports them.
			if (model.isSupported(SupportItem.ETH_GBE_PORTS)) {
				for (int i = 0; i < 1; i++) {
					if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()
							&& radioButtonGbeUntagged[i].isSelected()) {
						return true;
					}
				}
			}
			if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
				for (int i = 0; i < 5; i++) {
					if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()
							&& radioButtonLAGUntagged[i].isSelected()) {
						return true;
					}
				}
			}
		}

		// With FORMATER_PROPERTY_640, a ticked HSL together with any ticked Eth or LAG fails when
		// any selected member, HSL included, is L3-classified by the model.
		if (model.isSupported(SupportItem.FORMATER_PROPERTY_640)) {
			for (int i = 0; i < 128; i++) {
				if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
					for (int j = 0; j < 10; j++) {
						if (checkboxPort[j].isSelected() &&
								checkboxPort[j].isEnabled() &&
								checkPortsInL3(aids)) {
							return true;
						}
					}
					for (int j = 0; j < 5; j++) {
						if (checkboxLAG[j].isSelected() &&
								checkboxLAG[j]
										.isEnabled() &&
								checkPortsInL3(aids)) {
							return true;
						}
					}
				}
			}
		}
		return false;

	}

	/**
	 * Returns false, meaning illegal, only for a ticked, enabled port that the model classifies as
	 * L3 while either not all visible HSLs are tagged or the port is not untagged. Every other
	 * port returns true. The checkboxPort parameter shadows the field of that name, so the box
	 * passed in is the one tested.
	 */
	private boolean isPortL3UntaggedHslTagged(boolean allHslsTagged, CEthAid ethAid,
			EnumerationRadioButton untaggedRadioButton, MultiValueCheckBox checkboxPort) {
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		if (checkboxPort.isSelected() && checkboxPort.isEnabled() &&
				model.isPortL3Classification(ethAid)) {
			if (!allHslsTagged) {
				return false;
			}
			if (!untaggedRadioButton.isSelected()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * check that a selected L3 classification port is untagged while all visible HSLs are tagged,
	 * and that only one port is selected.
	 * @param aids aids selected
	 * @return boolean
	 */
	private boolean isPortLegalL3ForPPP(CAid[] aids) {
		// A selection with no L3-classified port is legal outright. Otherwise each COLAN, Eth, GBE
		// and LAG member must pass isPortL3UntaggedHslTagged; HSL members have no branch and are
		// skipped. Finally, exactly one COLAN, Eth or LAG box may be ticked. Example: Eth 1
		// untagged and L3, every visible HSL ticked and tagged, and nothing else on the Eth side
		// gives a legal selection.
		if (!checkPortsInL3(aids)) {
			return true;
		}

		// Computed once before the loop, since it does not depend on the member.
		boolean allHslsTagged = isAllHslsTagged();

		for (int i = 0; i < aids.length; i++) {
			if (aids[i].equals(CEthAid.COLAN())) {
				if (!isPortL3UntaggedHslTagged(allHslsTagged, CEthAid.COLAN(), radioButtonColanUntagged,
						checkboxColan)) {
					return false;
				}
			} else if (aids[i].getPrefix() == AIDPrefix.ETH) {
				// AID indexes start at 1, so Eth 2 maps to array slot 1.
				int index = aids[i].getIndexes()[0] - 1;
				if (!isPortL3UntaggedHslTagged(allHslsTagged, (CEthAid)aids[i],
						radioButtonPortUntagged[index], checkboxPort[index])) {
					return false;
				}
			} else if (aids[i].getPrefix() == AIDPrefix.GBE) {
				int index = aids[i].getIndexes()[0] - 1;
				if (!isPortL3UntaggedHslTagged(allHslsTagged, (CEthAid)aids[i],
						radioButtonGbeUntagged[index], checkboxGbe[index])) {
					return false;
				}
			} else if (aids[i].getPrefix() == AIDPrefix.LAG) {
				int index = aids[i].getIndexes()[0] - 1;
				if (!isPortL3UntaggedHslTagged(allHslsTagged, (CEthAid)aids[i],
						radioButtonLAGUntagged[index], checkboxLAG[index])) {
					return false;
				}
			}
		}
		// numOfSelectedPorts ignores GBE and HSL, so a ticked GBE does not count against the
		// one-port rule here.
		return numOfSelectedPorts() == 1;
	}

	/**
	 * check if port's classification is L3.
	 * @param aids aids selected
	 * @return boolean
	 */
	private boolean checkPortsInL3(CAid[] aids) {
		// Returns true as soon as one AID is L3-classified by the model, and false for an empty
		// array. Each AID is cast to CEthAid.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		for (int i = 0; i < aids.length; i++) {
			if (model.isPortL3Classification((CEthAid)aids[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * get number of selected ports.
	 * @return number
	 */
	private int numOfSelectedPorts() {
		// Counts the ticked, enabled COLAN, Eth and LAG boxes; GBE and HSL rows are not counted.
		int numOfPorts = 0;
		if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
			numOfPorts++;
		}

		for (int i = 0; i < 10; i++) {
			if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
				numOfPorts++;
			}
		}
		for (int i = 0; i < 5; i++) {
			if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
				numOfPorts++;
			}
		}
		return numOfPorts;
	}

	private boolean isAllHslsTagged() {
		// Only visible HSL rows count, and each must be ticked with Tagged selected. Hidden rows
		// are ignored and enabled state is not checked, so with no visible rows the answer is
		// true.
		for (int i = 0; i < checkboxHsl.length; i++) {
			if (checkboxHsl[i].isVisible()) {
				if (!checkboxHsl[i].isSelected())
					return false;
				if (!radioButtonHslTagged[i].isSelected())
					return false;
			}
		}
		return true;
	}

	/**
	 * check illegal ports and vids in ppp mode.
	 * @return boolean
	 */
	private boolean ilegalPortsForPpp() {
		// Each non-empty VID field is parsed and compared with 4093 and 4094; any match returns
		// true. All three fields are read, whatever the current mode.
		if (!textFieldVid.getText().equals("")) {
			if (Integer.parseInt(textFieldVid.getText()) == 4093) {
				return true;
			} else if (Integer.parseInt(textFieldVid.getText()) == 4094) {
				return true;
			}
		}
		if (!textFieldStartVid.getText().equals("")) {
			if (Integer.parseInt(textFieldStartVid.getText()) == 4093) {
				return true;
			} else if (Integer.parseInt(textFieldStartVid.getText()) == 4094) {
				return true;
			}
		}
		if (!textFieldEndVid.getText().equals("")) {
			if (Integer.parseInt(textFieldEndVid.getText()) == 4093) {
				return true;
			} else if (Integer.parseInt(textFieldEndVid.getText()) == 4094) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks for input errors and returns the validation error message to be displayed to the user.
	 * @return error message to be displayed to the user.
	 */
	public String getInputErrorMessage() {
		// Message-returning counterpart of hasInputErrors. Each broken rule returns a localized
		// message, and when none fails the base class's message is returned. The VID strings are
		// read up front, whichever mode applies.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		int startVid = 0, endVid = 0;
		boolean isRangeSelected = radioButtonRangeVid.isSelected();
		String vidStart_str, vidEnd_str;

		if (isRangeSelected) {
			vidStart_str = textFieldStartVid.getText();
		} else {
			vidStart_str = textFieldVid.getText();
		}
		vidEnd_str = textFieldEndVid.getText();

		if (!isEdit || isEdit && model.getType() != null && model.getType().equals(VLANType.MGMT)) {
			/* check vid     */
			if (vidStart_str.length() == 0) {
				// The VID rules run in this order: missing start; start outside 1..MAX_VID (with
				// MAX_VID as parameter); missing end in range mode; end out of range or below the
				// start (with start and MAX_VID as parameters); too many VLANs (with the maximum
				// as parameter). Here the duplicate check for a single VID comes after the range
				// checks.
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
			}
			startVid = Integer.parseInt(vidStart_str);
			if (startVid < 1 || startVid > VLAN.MAX_VID) {
				return MessageFormat.format(
						GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
						new Integer(VLAN.MAX_VID));
			}
			if (isRangeSelected && vidEnd_str.length() == 0) {
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
			}
			if (isRangeSelected) {
				endVid = Integer.parseInt(vidEnd_str);
				if (endVid < 1 || endVid > VLAN.MAX_VID || (startVid > endVid)) {
					return MessageFormat.format(GlobalResources.getLocalString(
							"AddVLANDialogContent.ErrorMsg.InvalidRangeVID"), new Integer(startVid),
							new Integer(VLAN.MAX_VID));
				} else if (endVid - startVid + 1 > model.getMaxRange()) {
					return MessageFormat.format(GlobalResources.getLocalString(
							"AddVLANDialogContent.ErrorMSG.TooManyVLANs"),
							new Integer(model.getMaxRange()));
				}
			}
			if (!isRangeSelected && model.existsOnLocalNode(new Integer(startVid))) {
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists");
			}
		}
		// at least one port
		boolean selected = false;
		// Range errors are split by row kind: COLAN, Eth, GBE and LAG set the ETH flag, and HSL
		// sets the CPE flag, so each gets its own message.
		boolean ethRangeUntaggedOrStackedSelected = false;
		boolean cpeRangeUntaggedOrStackedSelected = false;
		int numOfUntaggedMembersPerVlan = 0;
		int numOfTaggedMembersPerVlan = 0;
		int numOfStackedMembersPerVlan = 0;
		ArrayList<CEthAid> selectedPorts = new ArrayList<CEthAid>();

		if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
			selected = true;
			selectedPorts.add(CEthAid.COLAN());
			if (isRangeSelected && (radioButtonColanUntagged.isSelected() || radioButtonColanStacked.isSelected())) {
				ethRangeUntaggedOrStackedSelected = true;
			}
			if (radioButtonColanStacked.isSelected()) {
				numOfStackedMembersPerVlan++;
			} else if (radioButtonColanUntagged.isSelected()) {
				numOfUntaggedMembersPerVlan++;
			} else {
				numOfTaggedMembersPerVlan++;
			}
		}

		for (int i = 0; i < 10; i++) {
			if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
				selected = true;
				selectedPorts.add(CEthAid.Eth(i + 1));
				if (isRangeSelected &&
						(radioButtonPortUntagged[i].isSelected() || radioButtonPortStacked[i].isSelected())) {
					ethRangeUntaggedOrStackedSelected = true;
				}
				if (radioButtonPortStacked[i].isSelected()) {
					numOfStackedMembersPerVlan++;
				} else if (radioButtonPortUntagged[i].isSelected()) {
					numOfUntaggedMembersPerVlan++;
				} else {
					numOfTaggedMembersPerVlan++;
				}

			}
		}

		for (int i = 0; i < 1; i++) {
			if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
				selected = true;
				selectedPorts.add(CEthAid.GBE(i + 1));
				if (isRangeSelected &&
						(radioButtonGbeUntagged[i].isSelected() || radioButtonGbeStacked[i].isSelected())) {
					ethRangeUntaggedOrStackedSelected = true;
				}
				if (radioButtonGbeStacked[i].isSelected()) {
					numOfStackedMembersPerVlan++;
				} else if (radioButtonGbeUntagged[i].isSelected()) {
					numOfUntaggedMembersPerVlan++;
				} else {
					numOfTaggedMembersPerVlan++;
				}
			}

		}

		for (int i = 0; i < 128; i++) {
			if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
				selected = true;
				selectedPorts.add(CEthAid.Hsl(i + 1));
				if (isRangeSelected &&
						(radioButtonHslUntagged[i].isSelected() || radioButtonHslStacked[i].isSelected())) {
					cpeRangeUntaggedOrStackedSelected = true;
				}
				if (radioButtonHslStacked[i].isSelected()) {
					numOfStackedMembersPerVlan++;
				} else if (radioButtonHslUntagged[i].isSelected()) {
					numOfUntaggedMembersPerVlan++;
				} else {
					numOfTaggedMembersPerVlan++;
				}
			}
		}

		for (int i = 0; i < 5; i++) {
			if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
				selected = true;
				selectedPorts.add(CEthAid.Lag(i + 1));
				if (isRangeSelected &&
						(radioButtonLAGUntagged[i].isSelected() || radioButtonLAGStacked[i].isSelected())) {
					ethRangeUntaggedOrStackedSelected = true;
				}
				if (radioButtonLAGStacked[i].isSelected()) {
					numOfStackedMembersPerVlan++;
				} else if (radioButtonLAGUntagged[i].isSelected()) {
					numOfUntaggedMembersPerVlan++;
				} else {
					numOfTaggedMembersPerVlan++;
				}
			}
		}
		if (!selected) {
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.NoPortSelected");
		}
		// Each range message has two variants. One names both stacked and untagged when
		// VLAN_CPE_STACKING_PORT is supported; the other names only untagged. The ETH message is
		// checked before the CPE one.
		if (ethRangeUntaggedOrStackedSelected) {
			if (model.isSupported(SupportItem.VLAN_CPE_STACKING_PORT)) {
				return GlobalResources.getLocalString(
						"AddVLANDialogContent.ErrorMsg.ETHRangeStackOrUntagged");
			} else {
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.ETHRangeUntagged");
			}
		}
		if (cpeRangeUntaggedOrStackedSelected) {
			if (model.isSupported(SupportItem.VLAN_CPE_STACKING_PORT)) {
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.HSLRangeStackOrUntagged");
			} else {
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.HSLRangeUntagged");
			}
		}
		/* ports cannot be stacked and untagged simultaneously */
		if (numOfStackedMembersPerVlan > 0 && numOfUntaggedMembersPerVlan > 0) {
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackwithUntagged");
		}
		/* More then one tagged and at least one stacked */
		if (numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 1) {
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithMoreThanOneTagged");
		}
		// The other-VLAN conflicts reuse the conditions of hasInputErrors. The three stacking
		// conflicts share one message, and the three MLxx checks share another.
		boolean isSpecialStacked = model.isSupported(SupportItem.VLAN_SPECIAL_STACK);
		/* Ports stacked in this VLAN cannot exist in another VLAN.*/
		IVLAN[] vlans = model.getVlans();
		CAid[] aids = new CAid[selectedPorts.size()];
		selectedPorts.toArray(aids);

		if (numOfStackedMembersPerVlan > 0) {
			for (int j = 0; j < aids.length; j++) {
				if (isStacked(aids[j])) {
					for (int i = 0; i < vlans.length; i++) {
						if (!textFieldVid.getText().equals(vlans[i].getVID().toString()) &&
								((!isSpecialStacked && vlans[i].isContainsPort(aids[j])) || (isSpecialStacked &&
										vlans[i].isContainsPort(aids[j])) && !vlans[i].getType().equals(
										VLANType.MGMT) &&
										!model.isMgmtContainsUport(aids[j]))) {
							return GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
						}
					}
				}
			}
		}

		/* stacked port cannot be tagged in the MGMT VLAN */
		if (numOfStackedMembersPerVlan > 0) {
			for (int j = 0; j < aids.length; j++) {
				if (isStacked(aids[j])) {
					for (int i = 0; i < vlans.length; i++) {
						if (!textFieldVid.getText().equals(vlans[i].getVID().toString()) &&
								((!isSpecialStacked && vlans[i].isContainsPort(aids[j])) ||
										(isSpecialStacked && vlans[i].isContainsPort(aids[j]) &&
												vlans[i].getType().equals(VLANType.MGMT) &&
												vlans[i]
														.isTagged(aids[j])))) {
							return GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
						}
					}
				}
			}
		}
		if (numOfTaggedMembersPerVlan > 0) {
			for (int j = 0; j < aids.length; j++) {
				if (isTagged(aids[j])) {
					for (int i = 0; i < vlans.length; i++) {
						if (!textFieldVid.getText().equals(vlans[i].getVID().toString()) &&
								(vlans[i]).isStacked(aids[j])) {
							return GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.StackInOtherVlan");
						}
					}
				}
			}
		}
		/* additional validation for MLxx cards */
		if (model.isSupported(SupportItem.MLxx_CARD)) {
			if (numOfStackedMembersPerVlan > 0 && numOfTaggedMembersPerVlan > 0) {
				for (int j = 0; j < aids.length; j++) {
					if (isTagged(aids[j])) {
						for (int i = 0; i < vlans.length; i++) {
							if ((vlans[i]).isContainsPort(aids[j]) &&
									((isEdit && model.getType().equals(VLANType.MGMT) &&
											!(model.getMgmtVlan().getVID()
													.equals(vlans[i].getVID())))
											|| ((isEdit && model.getType().equals(VLANType.TRFC)) ||
											!isEdit) &&
									!textFieldVid.getText().equals(vlans[i].getVID().toString())) &&
									((!vlans[i].isTagged(aids[j]) ||
											vlans[i].getPorts().length !=
													vlans[i].getStackedPorts().length + 1) &&
											(!vlans[i].isTagged(aids[j]) ||
													vlans[i].getPorts().length !=
															vlans[i].getUntaggedPorts().length + 1))) {
								return GlobalResources
										.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
							}
						}
					}
				}
			}

			int allPorts = numOfTaggedMembersPerVlan + numOfUntaggedMembersPerVlan + numOfStackedMembersPerVlan;

			for (int j = 0; j < aids.length; j++) {
				if ((numOfUntaggedMembersPerVlan > 0 && allPorts != numOfUntaggedMembersPerVlan + 1) ||
						(numOfStackedMembersPerVlan > 0 && allPorts != numOfStackedMembersPerVlan + 1) ||
						numOfTaggedMembersPerVlan > 1) {
					for (int i = 0; i < vlans.length; i++) {
						if (((isEdit && model.getType().equals(VLANType.MGMT) &&
								!(model.getMgmtVlan().getVID().equals(vlans[i].getVID()))) ||
								((isEdit && model.getType().equals(VLANType.TRFC)) || !isEdit) &&
								!textFieldVid.getText().equals(vlans[i].getVID().toString())) &&
								vlans[i].isContainsPort(aids[j]) &&
								vlans[i].getStackedPorts().length > 0 &&
								vlans[i].getTaggedPortsCount() > 0) {
							return GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
						}
					}
				}
			}
			for (int j = 0; j < aids.length; j++) {
				if (!isTagged(aids[j])) {
					for (int i = 0; i < vlans.length; i++) {
						if (((isEdit && model.getType().equals(VLANType.MGMT) &&
								!(model.getMgmtVlan().getVID().equals(vlans[i].getVID()))) ||
								((isEdit && model.getType().equals(VLANType.TRFC)) || !isEdit) &&
								!textFieldVid.getText().equals(vlans[i].getVID().toString())) &&
								vlans[i].isContainsPort(aids[j]) &&
								vlans[i].getStackedPorts().length > 0) {
							return GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.StackWithUntaggedInOtherVlan");
						}
					}
				}
			}
		}
		boolean isVlanTagged = false;

		if (numOfTaggedMembersPerVlan > 0) {
			for (int j = 0; j < aids.length; j++) {
				if ((aids[j].getPrefix().equals(AIDPrefix.COLAN) || aids[j].getPrefix().equals(
						AIDPrefix.ETH)) &&
						isTagged(aids[j])) {
					isVlanTagged = true;
				}
			}

		}
		// Same tag-type rule as in hasInputErrors, reported as an incompatible tag type.
		if (model.isSupported(SupportItem.ML50_CARD) && !model.isTagType("0x8100") &&
				(isVlanTagged || model.isColanTagged() || model.isEthTagged())) {
			return GlobalResources
					.getLocalString(
							"AddVLANDialogContent.ErrorMsg.IncomapatibleTagType");
		}

		// PPP failures map to three messages: illegal VID, management port in L3 classification,
		// and L3 port not untagged with tagged HSLs.
		if (model.isBridgePppMode()) {
			if (ilegalPortsForPpp()) {
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.IllegalPortInPPP");
			}
			if (model.isPortL3ForPppManagementVlan(aids)) {
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.MngmntPortInL3Classification");
			}
			if (!isPortLegalL3ForPPP(aids)) {
				return GlobalResources
						.getLocalString(
								"AddVLANDialogContent.ErrorMsg.L3PortNotUntaggedWithTaggedHsl");
			}
		}

		if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
			for (int i = 0; i < 10; i++) {
				if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled() &&
						model.isPortLAGmember(CEthAid.Eth(i + 1))) {
					return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.PortIsLAGmember");
				}

			}
			for (int i = 0; i < 5; i++) {
				if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled() && !model.isPortAssign(i + 1)) {
					return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.LAGisEmpty");
				}

			}
		}

		// With a configurable tag type other than "0x8100", this method refuses tagged Eth, GBE
		// and LAG members as well as untagged ones, so among those rows only a stacked choice
		// passes. All of these cases share the UnsupportedValue message.
		if (model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) && !model.isTagType("0x8100")) {
			VLAN mgmtVlan = model.getMgmtVlan();
			CAid[] aidPorts = mgmtVlan.getPorts();

			if (isEdit && model.getType().equals(VLANType.MGMT) &&
					numOfTaggedMembersPerVlan > 1) {
				return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MGMTvlan");
			}

			if (numOfTaggedMembersPerVlan > 0) {
				for (int i = 0; i < aidPorts.length; i++) {
					for (int j = 0; j < aids.length; j++) {
						if ((aids[j].toString()).equals(aidPorts[i].toString())) {
							return GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");

						}
					}
				}
			}
			if (radioButtonColanUntagged.isSelected()) {
				return GlobalResources
						.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
			}

			for (int i = 0; i < 10; i++) {
				if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
					if (radioButtonPortUntagged[i].isSelected()) {
						return GlobalResources
								.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
					}
					if (radioButtonPortTagged[i].isSelected()) {
						return GlobalResources
								.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
					}
				}
			}
			if (model.isSupported(SupportItem.ETH_GBE_PORTS)) {
				for (int i = 0; i < 1; i++) {
					if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
						if (radioButtonGbeUntagged[i].isSelected()) {
							return GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
						}
						if (radioButtonGbeTagged[i].isSelected()) {
							return GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
						}
					}
				}
			}
			if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
				for (int i = 0; i < 5; i++) {
					if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {

						if (radioButtonLAGUntagged[i].isSelected()) {
							return GlobalResources
									.getLocalString("AddVLANDialogContent.ErrorMsg.UnsupportedValue");
						}

						if (radioButtonLAGTagged[i].isSelected()) {
							return GlobalResources.getLocalString(
									"AddVLANDialogContent.ErrorMsg.UnsupportedValue");
						}
					}
				}
			}
		}

		if (model.isSupported(SupportItem.FORMATER_PROPERTY_640)) {
			for (int i = 0; i < 128; i++) {
				if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
					for (int j = 0; j < 10; j++) {
						if (checkboxPort[j].isSelected() &&
								checkboxPort[j].isEnabled() &&
								checkPortsInL3(aids)) {
							return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.PortsInL3");
						}
					}
					for (int j = 0; j < 5; j++) {
						if (checkboxLAG[j].isSelected() &&
								checkboxLAG[j].isEnabled() && checkPortsInL3(aids)) {
							return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.PortsInL3");
						}
					}
				}
			}
		}
		// No rule failed, so whatever message the base class supplies is returned.
		return super.getInputErrorMessage();
	}

	/**
	 * set focus on field with error.
	 */
	public void setFocusOnErrorField() {
		// Moves focus to the first VID field that would fail. The start or single VID fails when
		// empty, outside 1..MAX_VID, or already on the local node. The end fails when empty, out
		// of range, or below the start. Last comes an over-long range. Here the local-node check
		// applies in range mode too.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		int vidStart = 0, vidEnd = 0;
		boolean isRangeSelected = radioButtonRangeVid.isSelected();
		if (!isEdit || isEdit && model.getType() != null && model.getType().equals(VLANType.MGMT)) {
			String vidStart_str, vidEnd_str;
			if (isRangeSelected) {
				vidStart_str = textFieldStartVid.getText();
			} else {
				vidStart_str = textFieldVid.getText();
			}
			vidEnd_str = textFieldEndVid.getText();
			// The assignment inside the condition parses only after the empty test, because ||
			// stops at the first true operand.
			if (vidStart_str.length() == 0 || ((vidStart = Integer.parseInt(vidStart_str)) < 1) ||
					(vidStart > VLAN.MAX_VID) ||
					model.existsOnLocalNode(new Integer (vidStart))) {
				if (isRangeSelected) {
					textFieldStartVid.requestFocus();
				} else {
					textFieldVid.requestFocus();
				}
				return;
			}
			if (isRangeSelected) {
				if (vidEnd_str.length() == 0 ||
						((vidEnd = Integer.parseInt(vidEnd_str)) < 1) ||
						(vidEnd > VLAN.MAX_VID) ||
						(vidStart > vidEnd)) {
					textFieldEndVid.requestFocus();
					return;
				}
			}
			// In single mode vidEnd is still 0, so 0 - vidStart + 1 is never above a positive
			// maximum; for example, vidStart 5 gives -4.
			if (vidEnd - vidStart + 1 > model.getMaxRange()) {
				textFieldEndVid.requestFocus();
				return;
			}
		}

		// check for at least one selected port
		boolean selected = false;
		boolean rangeUntaggedOrStackedSelected = false;
		if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
			selected = true;
			if (isRangeSelected && (radioButtonColanUntagged.isSelected() || radioButtonColanStacked.isSelected())) {
				rangeUntaggedOrStackedSelected = true;
			}
		}
		for (int i = 0; i < 10; i++) {
			if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
				selected = true;
				if (isRangeSelected &&
						(radioButtonPortUntagged[i].isSelected() || radioButtonPortStacked[i].isSelected())) {
					rangeUntaggedOrStackedSelected = true;
				}
			}
		}
		for (int i = 0; i < 1; i++) {
			if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
				selected = true;
				if (isRangeSelected &&
						(radioButtonGbeUntagged[i].isSelected() || radioButtonGbeStacked[i].isSelected())) {
					rangeUntaggedOrStackedSelected = true;
				}
			}
		}

		for (int i = 0; i < 128; i++) {
			if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
				selected = true;
				if (isRangeSelected &&
						(radioButtonHslUntagged[i].isSelected() || radioButtonHslStacked[i].isSelected())) {
					rangeUntaggedOrStackedSelected = true;
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
				selected = true;
				if (isRangeSelected &&
						(radioButtonLAGUntagged[i].isSelected() || radioButtonLAGStacked[i].isSelected())) {
					rangeUntaggedOrStackedSelected = true;
				}
			}
		}
		if (selected && !rangeUntaggedOrStackedSelected) {
			return;
		}
	}

	/**
	 * verify need to confirm by user when do same VLAN port configuration.
	 * @return true if need , else false
	 */
	public boolean needWarning() {
		// A warning is due in two cases. First, the apply-to-peer box is ticked and the single VID
		// exists on the peer node; the VID text goes through new Integer, which throws on empty
		// text. Second, the member count is exactly one, unless a MGMT VLAN is being edited.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		if (checkboxApplyPeer.isSelected() &&
				model.existsOnPeerNode(new Integer(textFieldVid.getText()))) {
			return true;
		}

		// COLAN, Eth, GBE and HSL add one each, while a LAG adds the model's count of its Eth
		// members. Example: one LAG with two members gives 2 and no warning; Eth 1 plus a LAG with
		// no members gives 1 and does warn.
		int count = 0;

		if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
			count++;
		}
		// add eth ports
		for (int i = 0; i < 10; i++) {
			if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
				count++;
			}
		}
		// add gbe ports
		for (int i = 0; i < 1; i++) {
			if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
				count++;
			}
		}
		// add CPE ports
		for (int i = 0; i < 128; i++) {
			if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
				count++;
			}
		}
		// add lag ports
		for (int i = 0; i < 5; i++) {
			if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
				count += (model.getEthPortsCount(i + 1));
			}
		}
		if ((count == 1) && (!isEdit || !model.getType().equals(VLANType.MGMT))) {
			return true;
		}
		return false;
	}

	/**
	 * get warning message according user action for VLAN port configuration.
	 * @return the warning message
	 */
	public String getWarningMessage() {
		// Picks the message by the same two tests as needWarning, in the same order, and falls
		// back to the base class's warning.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		if (checkboxApplyPeer.isSelected() &&
				model.existsOnPeerNode(new Integer(textFieldVid.getText()))) {
			return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer");
		}
		int count = 0;

		if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
			count++;
		}
		// add eth ports
		for (int i = 0; i < 10; i++) {
			if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
				count++;
			}
		}
		// add gbe ports
		for (int i = 0; i < 1; i++) {
			if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
				count++;
			}
		}
		// add CPE ports
		for (int i = 0; i < 128; i++) {
			if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
				count++;
			}
		}
		// add lag ports
		for (int i = 0; i < 5; i++) {
			if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
				count += (model.getEthPortsCount(i + 1));
			}
		}
		if ((count == 1) && (!isEdit || !model.getType().equals(VLANType.MGMT))) {
			return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.OnePortSelected");
		}
		return super.getWarningMessage();
	}

	/**
	 * check according aid if the port is tagged.
	 * @param aid - AID of the port.
	 * @return true if tagged, else false.
	 */
	private boolean isTagged(CAid aid) {
		// A port is tagged when neither its untagged nor its stacked button is selected. Any other
		// prefix returns false.
		if (aid.getPrefix() == AIDPrefix.COLAN) {
			return (!radioButtonColanUntagged.isSelected() && !radioButtonColanStacked.isSelected());
		} else if (aid.getPrefix() == AIDPrefix.ETH) {
			// The array slot is the AID's first index minus one, so Eth 4 reads slot 3. The
			// checkbox is not consulted.
			return (!radioButtonPortUntagged[aid.getIndexes()[0] - 1].isSelected() &&
					!radioButtonPortStacked[aid.getIndexes()[0] - 1].isSelected());
		} else if (aid.getPrefix() == AIDPrefix.GBE) {
			return (!radioButtonGbeUntagged[aid.getIndexes()[0] - 1].isSelected() &&
					!radioButtonGbeStacked[aid.getIndexes()[0] - 1].isSelected());
		} else if (aid.getPrefix() == AIDPrefix.HSL) {
			return (!radioButtonHslUntagged[aid.getIndexes()[0] - 1].isSelected() &&
					!radioButtonHslStacked[aid.getIndexes()[0] - 1].isSelected());
		} else if (aid.getPrefix() == AIDPrefix.LAG) {
			return (!radioButtonLAGUntagged[aid.getIndexes()[0] - 1].isSelected() &&
					!radioButtonLAGStacked[aid.getIndexes()[0] - 1].isSelected());
		}
		return false;
	}

	/**
	 * check according aid if the port is stacked.
	 * @param aid - AID of the port.
	 * @return true if stacked, else false.
	 */
	private boolean isStacked(CAid aid) {
		// Reports only the Stacked button of the port's row, looked up like isTagged. The checkbox
		// is not consulted, and unknown prefixes give false.
		if (aid.getPrefix() == AIDPrefix.COLAN) {
			return radioButtonColanStacked.isSelected();
		} else if (aid.getPrefix() == AIDPrefix.ETH) {
			return radioButtonPortStacked[aid.getIndexes()[0] - 1].isSelected();
		} else if (aid.getPrefix() == AIDPrefix.GBE) {
			return radioButtonGbeStacked[aid.getIndexes()[0] - 1].isSelected();
		} else if (aid.getPrefix() == AIDPrefix.HSL) {
			return radioButtonHslStacked[aid.getIndexes()[0] - 1].isSelected();
		} else if (aid.getPrefix() == AIDPrefix.LAG) {
			return radioButtonLAGStacked[aid.getIndexes()[0] - 1].isSelected();
		}

		return false;
	}

	/**
	 * returns text for title of dialog.
	 * @return text for title of dialog for specified vlan
	 */
	public String getTitle() {
		// Before formatting, the first String title parameter equal to the model's TID, ignoring
		// case, is replaced with an empty string, so that value does not show in the title. Later
		// matches are left as they are.
		Object[] newTitle = model.getTitleParams();
		for (int i = 0; i < newTitle.length; i++) {
			if (newTitle[i] instanceof String && ((String)newTitle[i]).equalsIgnoreCase(model.getTID())) {
				newTitle[i] = "";
				break;
			}
		}
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	/**
	 * returns text for title of dialog from specified model for specified vlan
	 * @return title of dialog from specified model
	 */
	public String getTitleFormat() {
		// Chooses among five formats. A view-only model gets the view MGMT or view format, add
		// mode gets the add format, and edit mode gets the edit MGMT or edit format, depending on
		// whether the VLAN type is MGMT.
		if (!model.isEditable()) {
			if (model != null && ((AddVLANDialogModel)model).getType().equals(VLANType.MGMT)) {
				return GlobalResources
						.getLocalString(
								"com.taldaTia.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat");
			}
			return GlobalResources
					.getLocalString("com.taldaTia.pcgui.view.dialog.ViewVLANDialogContent.TitleFormat");
		}
		if (!isEdit) {
			return GlobalResources
					.getLocalString("com.taldaTia.pcgui.view.dialog.AddVLANDialogContent.TitleFormat");
		}
		if (model != null && ((AddVLANDialogModel)model).getType().equals(VLANType.MGMT)) {
			return GlobalResources
					.getLocalString(
							"com.taldaTia.pcgui.view.dialog.EditMgmtVLANDialogContent.TitleFormat");
		}
		return GlobalResources
				.getLocalString("com.taldaTia.pcgui.view.dialog.EditVLANDialogContent.TitleFormat");
	}

	/**
	 * sets the model used by this dialog.
	 * @param newModel the model used by this dialog.
	 */
	public void setModelObject(DialogModel newModel) {

		// The base class stores the model first, and everything below reads it.
		super.setModelObject(newModel);
		final AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		// The runnable handed to a progress window hides this content and polls every 100 ms while
		// the model reports a refresh in progress, then shows it. An interrupted sleep is printed
		// and polling continues.
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair()
				.getNetworkElement());

		processWindow.start(new Runnable() {
			public void run() {
				while (model.isRefreshInProgress()) {
					setVisible(false);
					try {
						Thread.sleep(100);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
				setVisible(true);
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);
		// The VID radio and focus listeners are attached only now, after jbInit's initial
		// selection, so that selection triggered none of them.
		radioButtonSingleVid.addItemListener(singleListener);
		radioButtonRangeVid.addItemListener(rangeListener);
		textFieldStartVid.addFocusListener(rangeTextListener);
		textFieldVid.addFocusListener(singleTextListener);

		// The port panel and HSL border titles depend on MLxx_CARD. The cast relies on jbInit
		// having given the scroll pane a TitledBorder.
		if (model.isSupported(SupportItem.MLxx_CARD)) {
			panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
			((TitledBorder)scrollPanelHsls.getBorder()).setTitle(GlobalResources
					.getLocalString("AddVLANDialogContent.CPEPorts50"));
		} else {
			panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
			((TitledBorder)scrollPanelHsls.getBorder()).setTitle(GlobalResources
					.getLocalString("AddVLANDialogContent.CPEPorts3000"));
		}

		// Ticking COLAN enables its three buttons and unticking disables them. updateColanUsedPort
		// runs afterwards so the model's locks override the blanket enabling.
		checkboxColan.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					radioButtonColanUntagged.setEnabled(true);
					radioButtonColanTagged.setEnabled(true);
					radioButtonColanStacked.setEnabled(true);
				} else {
					radioButtonColanUntagged.setEnabled(false);
					radioButtonColanTagged.setEnabled(false);
					radioButtonColanStacked.setEnabled(false);
				}
				updateColanUsedPort();
			}
		});
		// Each Eth row gets its own listener; j is a final copy of i, so the listener keeps its
		// own row index.
		for (int i = 0; i < 10; i++) {
			final int j = i;
			checkboxPort[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						radioButtonPortUntagged[j].setEnabled(true);
						radioButtonPortTagged[j].setEnabled(true);
						radioButtonPortStacked[j].setEnabled(true);
					} else {
						radioButtonPortUntagged[j].setEnabled(false);
						radioButtonPortTagged[j].setEnabled(false);
						radioButtonPortStacked[j].setEnabled(false);
					}
					updateEthUsedPort(j);
				}
			});
		}
		for (int i = 0; i < 1; i++) {
			final int j = i;
			checkboxGbe[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// A GBE select enables Untagged and Tagged only, so the Stacked button keeps
					// its prior state. A deselect disables all three buttons.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						radioButtonGbeUntagged[j].setEnabled(true);
						radioButtonGbeTagged[j].setEnabled(true);
					} else {
						radioButtonGbeUntagged[j].setEnabled(false);
						radioButtonGbeTagged[j].setEnabled(false);
						radioButtonGbeStacked[j].setEnabled(false);
					}
					updateGBEUsedPort(j);
				}
			});
		}

		for (int i = 0; i < 128; i++) {
			final int j = i;
			checkboxHsl[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// HSL buttons change only while the HSL checkbox itself is enabled, so
						// toggling a disabled box from code leaves its buttons as they were.
						if (checkboxHsl[j].isEnabled()) {
							radioButtonHslUntagged[j].setEnabled(true);
							radioButtonHslTagged[j].setEnabled(true);
							radioButtonHslStacked[j].setEnabled(true);
						}
					} else {
						if (checkboxHsl[j].isEnabled()) {
							radioButtonHslUntagged[j].setEnabled(false);
							radioButtonHslTagged[j].setEnabled(false);
							radioButtonHslStacked[j].setEnabled(false);
						}
					}
					// updateCPEUsedPort runs on every toggle, even for a locked box.
					updateCPEUsedPort(j);
				}
			});
		}
		for (int i = 0; i < 5; i++) {
			final int j = i;
			checkboxLAG[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						radioButtonLAGUntagged[j].setEnabled(true);
						radioButtonLAGTagged[j].setEnabled(true);
						radioButtonLAGStacked[j].setEnabled(true);
					} else {
						radioButtonLAGUntagged[j].setEnabled(false);
						radioButtonLAGTagged[j].setEnabled(false);
						radioButtonLAGStacked[j].setEnabled(false);
					}
					updateLAGUsedPort(j);
				}
			});
		}
	}

	/**
	 * disables appropriate buttons according to model.
	 * @param i - CPE number
	 */
	public void updateCPEUsedPort(int i) {
		// Locks HSL row buttons that would clash with the HSL's use in other VLANs, as reported by
		// the model. There are two rule sets, one when VLAN_SPECIAL_STACK is supported and one
		// otherwise. Both end by disabling Stacked when a MGMT VLAN is edited.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		if (model.isSupported(SupportItem.VLAN_SPECIAL_STACK)) {
			// With special stacking, if the model reports the HSL in isContainsUport, only
			// Untagged is disabled, unless the VLAN being edited already has it untagged.
			if (model.isContainsUport(CEthAid.Hsl(i + 1))) {
				if ((isEdit && !model.isUntagged(CEthAid.Hsl(i + 1))) || !isEdit) {
					radioButtonHslUntagged[i].setEnabled(false);
				}
			} else if (model.isContainsSport(CEthAid.Hsl(i + 1))) {
				// If the model reports the HSL in isContainsSport, Stacked is disabled, Tagged is
				// forced and the checkbox is locked. This is skipped when the VLAN being edited
				// already has it stacked or is a MGMT VLAN.
				if (((isEdit && !model.isStacked(CEthAid.Hsl(i + 1))) || !isEdit) &&
						(!isEdit || !model.getType().equals(VLANType.MGMT))) {
					radioButtonHslStacked[i].setEnabled(false);
					radioButtonHslTagged[i].setSelected(true);
					checkboxHsl[i].setEnabled(false);
				}
			}
			// When model.isStacked() is true, Untagged is disabled unless the VLAN being edited
			// has this HSL stacked.
			if (model.isStacked()) {
				if (!(isEdit && model.isStacked(CEthAid.Hsl(i + 1)) && isEdit)) {
					radioButtonHslUntagged[i].setEnabled(false);
				}
			}
			// portAppearence is the model's count of appearances of this HSL.
			int portAppearence = model.getPortAppearence(CEthAid.Hsl(i + 1)); // get the number of appearences for the port
			// Stacked stays enabled in edit mode when the count is 0 or the only appearance is
			// this VLAN. When the model's isMgmtContainsUport holds, a count of 1, or of 2
			// including this VLAN, is allowed. When adding, at most one appearance is allowed.
			// Example: adding with the HSL in only one other VLAN keeps Stacked enabled.
			if (isEdit && !model.isMgmtContainsUport(CEthAid.Hsl(i + 1)) &&
					!(model.isVlanContainsPort(CEthAid.Hsl(i + 1)) && (portAppearence == 1)) &&
					(portAppearence != 0)) {
				radioButtonHslStacked[i].setEnabled(false);
			} else if (isEdit && model.isMgmtContainsUport(CEthAid.Hsl(i + 1)) &&
					!(model.isVlanContainsPort(CEthAid.Hsl(i + 1)) && portAppearence == 2) &&
					(portAppearence != 1)) {
				radioButtonHslStacked[i].setEnabled(false);
			} else if (!isEdit && portAppearence >= 2) {
				radioButtonHslStacked[i].setEnabled(false);
			}

		} else {
			// Without special stacking, the untagged case also disables Stacked and forces Tagged.
			// When adding, Stacked is allowed only if the HSL appears nowhere, so a count of 1
			// already disables it.
			if (model.isContainsUport(CEthAid.Hsl(i + 1))) {
				if ((isEdit && !model.isUntagged(CEthAid.Hsl(i + 1))) || !isEdit) {
					radioButtonHslUntagged[i].setEnabled(false);
					radioButtonHslStacked[i].setEnabled(false);
					radioButtonHslTagged[i].setSelected(true);
				}
			} else if (model.isContainsSport(CEthAid.Hsl(i + 1))) {
				if ((isEdit && !model.isStacked(CEthAid.Hsl(i + 1))) || !isEdit) {
					radioButtonHslStacked[i].setEnabled(false);
					radioButtonHslTagged[i].setSelected(true);
					checkboxHsl[i].setEnabled(false);
				}
			}
			if (model.isStacked()) {
				if (!(isEdit && model.isStacked(CEthAid.Hsl(i + 1)) && isEdit)) {
					radioButtonHslUntagged[i].setEnabled(false);
				}
			}
			int portAppearence = model.getPortAppearence(CEthAid.Hsl(i + 1)); // get the number of appearences for the port
			if (isEdit && !(model.isVlanContainsPort(CEthAid.Hsl(i + 1)) && (portAppearence == 1)) &&
					(portAppearence != 0)) {
				radioButtonHslStacked[i].setEnabled(false);
			} else if (!isEdit && portAppearence >= 1) {
				radioButtonHslStacked[i].setEnabled(false);
			}

		}
		if (isEdit && model.getType() == VLANType.MGMT) {
			radioButtonHslStacked[i].setEnabled(false);
		}
	}

	/**
	 * disables appropriate buttons according to model.
	 * @param i - Eth number
	 */
	public void updateEthUsedPort(int i) {
		// Eth counterpart of the non-special HSL rules. A port in the model's untagged set loses
		// Untagged and Stacked and is forced to Tagged. A port in its stacked set loses Stacked,
		// is forced to Tagged and has its checkbox locked. Each case is skipped when the VLAN
		// being edited already has the port that way. addVlan and the validation methods ignore
		// disabled checkboxes, so a locked row drops out of the submission.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		if (model.isContainsUport(CEthAid.Eth(i + 1))) {
			if ((isEdit && !model.isUntagged(CEthAid.Eth(i + 1))) || !isEdit) {
				radioButtonPortUntagged[i].setEnabled(false);
				radioButtonPortStacked[i].setEnabled(false);
				radioButtonPortTagged[i].setSelected(true);
			}
		} else if (model.isContainsSport(CEthAid.Eth(i + 1))) {
			if ((isEdit && !model.isStacked(CEthAid.Eth(i + 1))) || !isEdit) {
				radioButtonPortStacked[i].setEnabled(false);
				radioButtonPortTagged[i].setSelected(true);
				checkboxPort[i].setEnabled(false);
			}
		}
		// Any port in the stacked set also loses Untagged, unless the VLAN being edited has it
		// stacked.
		if (model.isContainsSport(CEthAid.Eth(i + 1))) {
			if (!(isEdit && model.isStacked(CEthAid.Eth(i + 1)) && isEdit)) {
				radioButtonPortUntagged[i].setEnabled(false);
			}
		}
		int portAppearence = model.getPortAppearence(CEthAid.Eth(i + 1)); // get the number of appearences for the port
		// In edit mode Stacked is allowed only when the port appears nowhere or only in this VLAN;
		// when adding, only when it appears nowhere. Example: adding with Eth 2 in one other VLAN
		// disables its Stacked button.
		if (isEdit && !(model.isVlanContainsPort(CEthAid.Eth(i + 1)) && (portAppearence == 1)) &&
				(portAppearence != 0)) {
			radioButtonPortStacked[i].setEnabled(false);
		} else if (!isEdit && portAppearence >= 1) {
			radioButtonPortStacked[i].setEnabled(false);
		}
		// Editing a MGMT VLAN never allows Stacked.
		if (isEdit && model.getType() == VLANType.MGMT) {
			radioButtonPortStacked[i].setEnabled(false);
		}
	}

	/**
	 * disables appropriate buttons according to model.
	 * @param i - lag number
	 */
	public void updateLAGUsedPort(int i) {
		// Applies the Eth rules to LAG row i, which is LAG i+1.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		if (model.isContainsUport(CEthAid.Lag(i + 1))) {
			if ((isEdit && !model.isUntagged(CEthAid.Lag(i + 1))) || !isEdit) {
				radioButtonLAGUntagged[i].setEnabled(false);
				radioButtonLAGStacked[i].setEnabled(false);
				radioButtonLAGTagged[i].setSelected(true);
			}
		} else if (model.isContainsSport(CEthAid.Lag(i + 1))) {
			if ((isEdit && !model.isStacked(CEthAid.Lag(i + 1))) || !isEdit) {
				radioButtonLAGStacked[i].setEnabled(false);
				radioButtonLAGTagged[i].setSelected(true);
				checkboxLAG[i].setEnabled(false);
			}
		}
		if (model.isContainsSport(CEthAid.Lag(i + 1))) {
			if (!(isEdit && model.isStacked(CEthAid.Lag(i + 1)) && isEdit)) {
				radioButtonLAGUntagged[i].setEnabled(false);
			}
		}
		int portAppearence = model.getPortAppearence(CEthAid.Lag(i + 1)); // get the number of appearences for the port
		if (isEdit && !(model.isVlanContainsPort(CEthAid.Lag(i + 1)) && (portAppearence == 1)) &&
				(portAppearence != 0)) {
			radioButtonLAGStacked[i].setEnabled(false);
		} else if (!isEdit && portAppearence >= 1) {
			radioButtonLAGStacked[i].setEnabled(false);
		}
		if (isEdit && model.getType() == VLANType.MGMT) {
			radioButtonLAGStacked[i].setEnabled(false);
		}
	}

	/**
	 * disables appropriate buttons according to model.
	 */
	public void updateColanUsedPort() {
		// Applies the Eth rules to the single COLAN row.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		if (model.isContainsUport(CEthAid.COLAN())) {
			if ((isEdit && !model.isUntagged(CEthAid.COLAN())) || !isEdit) {
				radioButtonColanUntagged.setEnabled(false);
				radioButtonColanStacked.setEnabled(false);
				radioButtonColanTagged.setSelected(true);
			}
		} else if (model.isContainsSport(CEthAid.COLAN())) {
			if ((isEdit && !model.isStacked(CEthAid.COLAN())) || !isEdit) {
				radioButtonColanStacked.setEnabled(false);
				radioButtonColanTagged.setSelected(true);
				checkboxColan.setEnabled(false);
			}
		}
		if (model.isContainsSport(CEthAid.COLAN())) {
			if (!(isEdit && model.isStacked(CEthAid.COLAN()) && isEdit)) {
				radioButtonColanUntagged.setEnabled(false);
			}
		}
		int portAppearence = model.getPortAppearence(CEthAid.COLAN()); // get the number of appearences for the port
		if (isEdit && !(model.isVlanContainsPort(CEthAid.COLAN()) && (portAppearence == 1)) &&
				(portAppearence != 0)) {
			radioButtonColanStacked.setEnabled(false);
		} else if (!isEdit && portAppearence >= 1) {
			radioButtonColanStacked.setEnabled(false);
		}
		if (isEdit && model.getType() == VLANType.MGMT) {
			radioButtonColanStacked.setEnabled(false);
		}
	}

	/**
	 * disables appropriate buttons according to model.
	 * @param i - GBE number
	 */
	public void updateGBEUsedPort(int i) {
		// Applies the Eth rules to GBE row i.
		AddVLANDialogModel model = (AddVLANDialogModel)this.model;
		if (model.isContainsUport(CEthAid.GBE(i + 1))) {
			if ((isEdit && !model.isUntagged(CEthAid.GBE(i + 1))) || !isEdit) {
				radioButtonGbeUntagged[i].setEnabled(false);
				radioButtonGbeStacked[i].setEnabled(false);
				radioButtonGbeTagged[i].setSelected(true);
			}
		} else if (model.isContainsSport(CEthAid.GBE(i + 1))) {
			if ((isEdit && !model.isStacked(CEthAid.GBE(i + 1))) || !isEdit) {
				radioButtonGbeStacked[i].setEnabled(false);
				radioButtonGbeTagged[i].setSelected(true);
				checkboxGbe[i].setEnabled(false);
			}
		}
		if (model.isContainsSport(CEthAid.GBE(i + 1))) {
			if (!(isEdit && model.isStacked(CEthAid.GBE(i + 1)) && isEdit)) {
				radioButtonGbeUntagged[i].setEnabled(false);
			}
		}
		int portAppearence = model.getPortAppearence(CEthAid.GBE(i + 1)); // get the number of appearences for the port
		if (isEdit && !(model.isVlanContainsPort(CEthAid.GBE(i + 1)) && (portAppearence == 1)) &&
				(portAppearence != 0)) {
			radioButtonGbeStacked[i].setEnabled(false);
		} else if (!isEdit && portAppearence >= 1) {
			radioButtonGbeStacked[i].setEnabled(false);
		}
		if (isEdit && model.getType() == VLANType.MGMT) {
			radioButtonGbeStacked[i].setEnabled(false);
		}

	}

	/**
	 * Answers false on every call; the base class decides what this flag controls.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
}
