/*
 * Swing panel for editing a bridge trace trigger: the user picks a trigger type (VLAN or MAC) and,
 * depending on that type and the model's VLAN mode, enters a VID or trigger value, a MAC address,
 * and optionally a VLAN to limit ports to. getFromModel loads the model's trigger type, pattern
 * and VID into the widgets. setGraphElements then tears down and rebuilds the GridBag layout for
 * the current case, and performEdit writes the widgets back to the model. Two item listeners keep
 * the layout and the text-field document in step with the trigger-type combo and the All/single
 * radio pair. hasInputErrors, getInputErrorMessage and setFocusOnErrorField walk the same branches
 * in the same order, so a rule changed in one must be changed in all three.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.mlenum.TraceTriggerType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.BridgeTracerDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class BridgeTracerDialogContent extends DialogContent {
    /**
     * Inclusive bounds for a VLAN ID, the 12-bit range 0..4095 of IEEE 802.1Q; all three
     * validation methods compare the parsed number against them.
     */
    final int MIN_VID=0;
    final int MAX_VID=4095;

    private static final String NULL_SELECTION_OBJECT = " ";

    /**
     * Runs when cb_filter changes trigger type. It swaps the document of tf_up so the field takes
     * digits for VLAN or hex digits for MAC, rebuilds the layout for the new type and clears both
     * text fields, since text entered for one type means nothing for the other.
     */
    ItemListener listener = new java.awt.event.ItemListener() {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			// Only the SELECTED half of the change acts; a combo switch also delivers a DESELECTED
			// event for the old item, which would otherwise rebuild the panel a second time.
			if (e.getStateChange()==e.SELECTED ) {
				if (cb_filter.getSelectedItem().equals(TraceTriggerType.VLAN)) {
					// A new document starts empty, so the field never keeps characters the new
					// document would have refused.
					tf_up.setDocument(new IntegerDocument(4));
				} else {
					tf_up.setDocument(new MacDocument());
				}
				setGraphElements();
				tf_down.setText("");
				tf_up.setText("");
			}
		}
	};

    /// add listener to the vlan type radio buttons
    ItemListener vidRbListener=new ItemListener() {
		// Attached to both radio buttons; acting only on SELECTED gives one run per switch,
		// because the button group also sends a DESELECTED event for the other button.
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange()==e.SELECTED) {
				// tf_down is editable only for the single-value choice; when All is chosen its
				// text is cleared so switching back starts from an empty field.
				if (ch_singleVid.isSelected())
					tf_down.setEnabled(true);
				else {
					tf_down.setEnabled(false);
					tf_down.setText("");
				}
                // For the MAC trigger the radio pair decides whether cb_vlan is shown, so its
                // visibility is recomputed on each switch.
                if (!cb_filter.getSelectedItem().equals(TraceTriggerType.VLAN))
                    setEnablePortSelectionForMAC();
            }
		}
	};

    /**
     * Buttons offered by the dialog, returned by getActions; field initialisers run after the
     * superclass constructor, so controlDialog is read only at that point.
     */
    private Action[] actions = {
		controlDialog.OK_ACTION,
		controlDialog.CANCEL_ACTION
    };

    GridBagLayout gridBagLayout1=new GridBagLayout();
    GridBagLayout noteLayout=new GridBagLayout();
    /**
     * tf_down holds the value typed in the 802.1Q VLAN layout; tf_up holds the MAC address in the
     * MAC layout, or the trigger value in the layout for other VLAN modes.
     */
    DialogTextField tf_down=new DialogTextField();
    DialogTextField tf_up=new DialogTextField();
    /**
     * l_mainRowUp and l_mainRowDown are relabelled by each layout builder, so their text depends
     * on the current case.
     */
    DialogPlainLabel l_mainRowUp=new DialogPlainLabel();
    DialogPlainLabel l_triggerType=new DialogPlainLabel();
    DialogPlainLabel l_mainRowDown=new DialogPlainLabel();
    /**
     * cb_filter lists the TraceTriggerType constants. cb_vlan is refilled with the device VIDs by
     * fillVlanComboBox and, in 802.1D MAC mode, gets an extra blank entry.
     */
    DialogComboBox cb_filter=new DialogComboBox(TraceTriggerType.class);
    DialogComboBox cb_vlan=new DialogComboBox();
    /**
     * ch_allVid and ch_singleVid share ch_vidGroup, so selecting one deselects the other; their
     * labels switch between All/Members-of-VLAN and Don't-care/Single-value with the layout.
     */
    EnumerationRadioButton ch_allVid=new EnumerationRadioButton();
    EnumerationRadioButton ch_singleVid=new EnumerationRadioButton();
    EnumerationButtonGroup ch_vidGroup=new EnumerationButtonGroup();
    /**
     * Empty label in the last row with vertical weight 1; it takes the spare height so the other
     * rows stay packed at the top.
     */
    JLabel jLabel1=new JLabel();

    public BridgeTracerDialogContent(ControlDialog newControlDialog) {
	super(newControlDialog);
	// Exceptions from building the widgets are printed and swallowed, so construction returns a
	// panel even if it is only partly built.
	try {
	    jbInit();
	} catch(Exception ex) {
	    ex.printStackTrace();
	}
    }

    public void setVersionSupport(MLSupport sup) {
    }

    void jbInit() throws Exception
    {
		// Builds a starting MAC-style layout; setGraphElements replaces it whenever it runs.
		setLayout(gridBagLayout1);
		cb_filter.addItemListener(listener);
		tf_down.setColumns(6);
		tf_down.setDocument(new IntegerDocument(4));
		tf_up.setColumns(15);
		// tf_up starts with MacDocument to match the MAC address row added below.
		tf_up.setDocument(new MacDocument());
		l_triggerType.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.TriggerType"));
		// no dependency to bridge type initially
		l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MacAddress"));
		l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Ports"));

		ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.All"));
	    ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MembersOfVlan"));
		jLabel1.setRequestFocusEnabled(true);
		jLabel1.setText("");
		ch_vidGroup.add(ch_singleVid);
		ch_vidGroup.add(ch_allVid);
		// All is the initial choice; the radio listeners are attached only in setModelObject, so
		// this selection runs no handler.
		ch_allVid.setSelected(true);

		add(l_triggerType,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3,5,0,0),10,0));
		add(cb_filter,new GridBagConstraints(1,0,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(3,0,0,0),0,0));

		add(l_mainRowUp,new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		add(l_mainRowDown,new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,5,0,0),100,0));

		add(tf_up,new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,3,10),0,0));

		add(ch_allVid,new GridBagConstraints(1,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));
		add(ch_singleVid,new GridBagConstraints(1,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));
		// cb_vlan shares the cell of ch_singleVid here, anchored EAST; the MAC layout later moves
		// it to its own column 2.
		add(cb_vlan,new GridBagConstraints(1,4,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(5,0,3,0),0,0));

		add(jLabel1,new GridBagConstraints(0,5,1,1,0,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
    }

    /**
     * Returns true when the current input can't be saved. For the VLAN trigger in 802.1Q mode with
     * the single choice, tf_down must be non-empty and parse to 0..4095 (e.g. "5000" fails), and
     * the model must not report the chosen cb_vlan VLAN as having unstacked ports. In other VLAN
     * modes tf_up gets the same empty and range checks without the port test. For MAC, tf_up need
     * only be non-empty, and the All choice needs no input.
     */
    public boolean hasInputErrors() {
        BridgeTracerDialogModel model=(BridgeTracerDialogModel)this.model;
		int vid;

		if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
			if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
				// check input errors in case of bridge type has dependency
				if (ch_singleVid.isSelected()) {
					if (tf_down.getText().trim().equals("")) {
						return true;
					}
					// Only emptiness is checked first; text that isn't a decimal integer makes
					// Integer.valueOf throw NumberFormatException out of this method.
					vid=Integer.valueOf(tf_down.getText().trim());
					if (vid<MIN_VID || vid>MAX_VID) {
						return true;
					}
                    if (model.getVlanMode().equals(VlanMode.DOT1Q)
                            && model.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem())) {
                        return true;
                    }
				}
			} else { // bridge type has no dependency
				if (tf_up.getText().trim().equals("")) {
					return true;
				}
				vid=Integer.valueOf(tf_up.getText().trim());
				if (vid<MIN_VID || vid>MAX_VID) {
					return true;
				}
			}
		// check input error when trigger type is MAC
		} else {
			if (tf_up.getText().trim().equals(""))
				return true;
		}
		return false;
    }

    /**
     * Returns the localised message for the first failing rule, in the same branch order as
     * hasInputErrors; e.g. an empty MAC field gives the MissingMAC text. When every rule passes,
     * the superclass message is returned.
     */
    public String getInputErrorMessage() {
        BridgeTracerDialogModel model=(BridgeTracerDialogModel)this.model;
		int vid;

		// check parameters when trigger type is VLAN
		if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
			if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
				if (ch_singleVid.isSelected()) {
					if (tf_down.getText().trim().equals(""))
						return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingVID");

					vid=Integer.valueOf(tf_down.getText().trim());
					if (vid<MIN_VID || vid>MAX_VID) {
						return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidVLAN");
					}
                    if (model.getVlanMode().equals(VlanMode.DOT1Q)
                            && model.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem())) {
                        return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidState");
                    }
				}
			} else {
				if (tf_up.getText().trim().equals(""))
					return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingVID");

				vid=Integer.valueOf(tf_up.getText().trim());
				if (vid<MIN_VID || vid>MAX_VID) {
					return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.InvalidVLAN");
				}
			}
		} else { // now parameters when trigger type is MAC address
			if (tf_up.getText().trim().equals(""))
				return GlobalResources.getLocalString("BridgeTracerDialogContent.ErrorMsg.MissingMAC");
		}
		return super.getInputErrorMessage();
    }

    /**
     * Moves focus to the field behind the first failing rule, in the same order as hasInputErrors;
     * the port-stacking failure also focuses tf_down. When nothing fails, focus is left unchanged.
     */
    public void setFocusOnErrorField() {
		int vid;
        BridgeTracerDialogModel model=(BridgeTracerDialogModel)this.model;

		if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
			// check input errors in case of bridge type has dependency
			if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
				if (ch_singleVid.isSelected()) {
					if (tf_down.getText().trim().equals("")) {
						tf_down.requestFocus();
						return;
					}
					vid=Integer.valueOf(tf_down.getText().trim());
					if (vid<MIN_VID || vid>MAX_VID) {
						tf_down.requestFocus();
						return;
					}
                    if (model.getVlanMode().equals(VlanMode.DOT1Q)
                            && model.isVlanPortsNotStacked((Integer)cb_vlan.getSelectedItem())) {
                        tf_down.requestFocus();
                        return;
                    }
				}
			} else { // bridge type has no dependency
				if (tf_up.getText().trim().equals("")) {
					tf_up.requestFocus();
					return;
				}
				vid=Integer.valueOf(tf_up.getText().trim());
				if (vid<MIN_VID || vid>MAX_VID) {
					tf_up.requestFocus();
					return;
				}
			}
		} else {
			if (tf_up.getText().trim().equals("")) {
				tf_up.requestFocus();
				return;
			}
		}
    }

    /* method fills in the combobox for the vlans on the device and if it's an
     * edit (vid != null) then selects the given vlan */
    private void fillVlanComboBox() {
        // get and sort vlans of device
        IVLAN [] vlans=((BridgeTracerDialogModel)model).getAllVlans();
        // A model VID means a saved trigger is being shown, and that VLAN is reselected below;
        // null selects the first entry instead.
        Integer selectedVid=((BridgeTracerDialogModel)model).getVid();
		// VIDs are copied into an Integer array and sorted so the combo lists them in ascending
		// order; e.g. device VLANs 30, 10, 20 appear as 10, 20, 30, and with no saved VID 10 is
		// selected.
		Integer [] vlanId=new Integer[vlans.length];

        // clear combobox
	    cb_vlan.removeAllItems();
        // fill in combobox for bridge vlans
        for (int i=0;i<vlans.length; i++) {
            vlanId[i]=vlans[i].getVID();
        }

        Arrays.sort(vlanId);
        for (int i=0;i<vlanId.length; i++) {
            cb_vlan.addItem(vlanId[i]);
        }

        // if vid != null -> then edit -> select the item
        if (selectedVid != null) {
            cb_vlan.setSelectedItem(selectedVid);
        } else {
            // An empty VLAN list leaves the combo empty with nothing selected, since index 0 would
            // not exist.
            if (vlans.length>0)
                cb_vlan.setSelectedIndex(0);
        }
    }

    /**
     * Loads the model into the widgets, and a null trigger type defaults to VLAN. In 802.1Q VLAN
     * mode a null or empty pattern selects All and disables tf_down; otherwise the pattern goes
     * into tf_down under the single choice. In other VLAN modes the pattern goes into tf_up. For
     * MAC the saved VID picks the radio button. setGraphElements finally rebuilds the layout and
     * refills cb_vlan, reselecting the model VID.
     */
    public void getFromModel() {
        BridgeTracerDialogModel model=(BridgeTracerDialogModel)this.model;
	TraceTriggerType triggerType;

        // set trigger type combo box
        if (model.getTrigType()==null)
	    triggerType=TraceTriggerType.VLAN;
        else
	    triggerType=model.getTrigType();
        // The combo is set before any text because a changed selection runs listener, which clears
        // both text fields; loading the pattern afterwards keeps it.
        cb_filter.setSelectedItem(triggerType);

        // trigger type is VLAN
        if (triggerType.equals(TraceTriggerType.VLAN)) {
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                // The fresh document is set before setText, so the pattern goes into a numeric
                // document whatever the field held before.
                tf_down.setDocument(new IntegerDocument(4));
                if (model.getPattern()==null || model.getPattern().equals("")) {
                    ch_allVid.setSelected(true);
					tf_down.setEnabled(false);
                } else {
                    ch_singleVid.setSelected(true);
                    tf_down.setText(model.getPattern());
					tf_down.setEnabled(true);
				}
            } else {
                tf_up.setDocument(new IntegerDocument(4));
                tf_up.setText(model.getPattern());
            }
	} else {
            tf_up.setDocument(new MacDocument());
            if (model.getVid()==null )
				ch_allVid.setSelected(true);
            else
				ch_singleVid.setSelected(true);
			// Sets cb_vlan visibility for the chosen radio button; setGraphElements later re-shows
			// cb_vlan and reapplies this rule through setMacGraphics.
			setEnablePortSelectionForMAC();
            tf_up.setText(model.getPattern());
        }
        setGraphElements();
    }

    /**
     * Every method here casts this.model to this class, so the model set on this content must be a
     * BridgeTracerDialogModel.
     */
    public Class<? extends DialogModel> getModelClass() {
	return BridgeTracerDialogModel.class;
    }

    /**
     * Writes the widgets into the model, then returns the model's own performEdit result. In
     * 802.1Q VLAN mode the pattern is the tf_down text only under the single choice with text
     * present, else null, and the VID is the cb_vlan item in both cases. Other VLAN modes store
     * the tf_up text with a null VID. For MAC the pattern is the tf_up text and the VID is the
     * cb_vlan item only under the single choice.
     */
    public boolean performEdit() {
        BridgeTracerDialogModel model=(BridgeTracerDialogModel)this.model;

        // Set the trigger type selected
        model.setTrigType(((TraceTriggerType)cb_filter.getSelectedItem()));

        // Set the pattern and vid values for each trigger type and bridge type
        // (VLAN)
        if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
            // dependency
            if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
                if (ch_singleVid.isSelected() && !tf_down.getText().equals("")) {
                    model.setPattern(tf_down.getText());
                } else
                    model.setPattern(null);
                model.setVid((Integer)cb_vlan.getSelectedItem());
            } else { // no dependency
                model.setPattern(tf_up.getText());
                model.setVid(null);
            }
        } else { // TraceTriggerType is MAC
            if (ch_singleVid.isSelected())
                model.setVid(((Integer)cb_vlan.getSelectedItem()));
            else
                model.setVid(null);
            model.setPattern(tf_up.getText());
        }
	return model.performEdit();
	}

    public Action[] getActions() {
	return actions;
    }

    public void setModelObject(DialogModel model) {
    	// Radio listeners are added after super.setModelObject has run, because their MAC branch
    	// reads the model through setEnablePortSelectionForMAC.
    	super.setModelObject(model);
		ch_singleVid.addItemListener(vidRbListener);
		ch_allVid.addItemListener(vidRbListener);
	}

    /* MAC case graphics:
     * row0: trigger type | filter (cb: MAC, VLAN)
     * row1: MAC Address (tf: mac addr.)
     * row2
     * row3: Ports | Radiobut (All)
     * row4: [empty] | Radiobut. (vlan-id) | Combobox
     * row5: [extending empty space]
     */
    private void setMacGraphics() {
		// Each builder starts from removeAll, so components missing from a layout, such as tf_down
		// here, leave the panel.
		removeAll();

		add(l_triggerType,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3,5,0,10),10,0));
		add(cb_filter,new GridBagConstraints(1,0,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(3,0,0,0),0,0));

		l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MacAddress"));
		l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.Ports"));
		add(l_mainRowUp,new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,10),0,0));
		add(l_mainRowDown,new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));

		ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.All"));
		ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.MembersOfVlan"));

		add(tf_up,new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,0,3,10),0,0));

		add(ch_allVid,new GridBagConstraints(1,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));
		add(ch_singleVid,new GridBagConstraints(1,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));
		add(cb_vlan,new GridBagConstraints(2,4,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(5,5,3,7),0,0));

		add(jLabel1,new GridBagConstraints(0,5,1,1,0,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        BridgeTracerDialogModel model=(BridgeTracerDialogModel)this.model;
        // in 802.1D mode there is no vlan to choose from the menu, so an
        // empty entry is added
        if (model.getVlanMode().equals(VlanMode.DOT1D)) {
            cb_vlan.addItem("   ");
		}
		// Called last so the MAC visibility rules override the visible and enabled state that
		// setGraphElements set before building.
		setEnablePortSelectionForMAC();
	}

    /**
     * Sets cb_vlan visibility and the single radio's enabled state for the MAC trigger. In 802.1D
     * mode the combo is hidden and the single choice disabled; otherwise the combo is shown only
     * while the single choice is selected. The All branch leaves the single radio's enabled state
     * as it was.
     */
    private void setEnablePortSelectionForMAC() {
        BridgeTracerDialogModel model=(BridgeTracerDialogModel)this.model;

		if (model.getVlanMode().equals(VlanMode.DOT1D)) {
			cb_vlan.setVisible(false);
			ch_singleVid.setEnabled(false);
		} else if (ch_allVid.isSelected()) {
			cb_vlan.setVisible(false);
		} else {
			cb_vlan.setVisible(true);
			ch_singleVid.setEnabled(true);
		}
	}

    /* VLAN Usr Dt case graphics:
     * row0: trigger type | filter (cb: MAC, VLAN)
     * row1: VLAN ID (cb: vlans)
     * row2
     * row3: User Data | Radiobut (Dont care)
     * row4: [empty] | Radiobut. (single tv) | Textfield (only active: single tv)
     * row5: [extending empty space]
     * (tv: trigger value)
     */
    private void setVlanUserDtGraphics() {
		// 802.1Q VLAN layout: cb_vlan moves to row 1 to pick the VLAN, and tf_down sits beside the
		// single radio in column 2; tf_up is not added.
		removeAll();
		add(l_triggerType,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(3,5,0,10),10,0));
		add(cb_filter,new GridBagConstraints(1,0,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(3,0,0,0),0,0));

		l_mainRowUp.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanUserDtUpLabel"));
		l_mainRowDown.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.VlanUserDtDownLabel"));
		add(l_mainRowUp,new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,10),0,0));
		add(l_mainRowDown,new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));

		ch_allVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.DontCare"));
		ch_singleVid.setText(GlobalResources.getLocalString("BridgeTracerDialogContent.SingleTriggerValue"));

		add(cb_vlan,new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,0,3,10),0,0));
		add(ch_allVid,new GridBagConstraints(1,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));
		add(ch_singleVid,new GridBagConstraints(1,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));
		add(tf_down,new GridBagConstraints(2,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,3,10),0,0));

        add(jLabel1,new GridBagConstraints(0,5,1,1,0,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
	}

    /**
     * - when the VLAN mode is not 802.1Q the following
     * components are put in GUI: trigger type label, trigger filter list label,
     * trigger value label, text field
     */
    private void setVlanHubTrspGraphics() {
	removeAll();
	add(l_triggerType,new GridBagConstraints(0,0,1,1,0,0,
	    GridBagConstraints.WEST,GridBagConstraints.NONE,
	    new Insets(3,5,0,10),10,0));
	add(cb_filter,new GridBagConstraints(1,0,2,1,1,0,
			    GridBagConstraints.WEST,
			    GridBagConstraints.BOTH,new Insets(3,0,0,0),0,0));

	l_mainRowUp.setText(GlobalResources.getLocalString(
	    "BridgeTracerDialogContent.VlanHubTrspUpLabel"));

	add(l_mainRowUp,new GridBagConstraints(0,1,1,1,0,0,
	    GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,10),0,0));
	// tf_up carries the trigger value in this layout, and the validation methods read it as a
	// number in 0..4095.
	add(tf_up,new GridBagConstraints(1,1,1,1,0,0,
	    GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,0,3,10),0,0));

	add(jLabel1,new GridBagConstraints(0,5,1,1,0,1,
	    GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
    }

    /**
     * - the method: first sets the content size, then according to
     * VLAN mode and trigger type fills in cb_vlan where needed and sets the
     * gui components accordingly
     * - it must be called with every change in op-s, because always creates new
     * gui for the given bridge and trigger type
     */
    private void setGraphElements() {
		// The same 280x120 minimum and preferred size is set on each rebuild, whatever the layout.
		setMinimumSize(new Dimension(280,120));
		setPreferredSize(new Dimension(280,120));
        BridgeTracerDialogModel model=(BridgeTracerDialogModel)this.model;

		// enable the elements for anyway handling from the different bridge types
		cb_vlan.setEnabled(true);
		// Visibility and enabled state are reset because the MAC rules may have hidden cb_vlan or
		// disabled ch_singleVid, and the 802.1Q VLAN layout needs both usable.
		cb_vlan.setVisible(true);
		ch_singleVid.setEnabled(true);

		if (((TraceTriggerType)cb_filter.getSelectedItem()).equals(TraceTriggerType.VLAN)) {
			if (model.getVlanMode().equals(VlanMode.DOT1Q) || model.getVlanMode().equals(VlanMode.DOT1Q)) {
				// Refilled before the layout is built, so the combo already holds the sorted VIDs
				// when it is added.
				fillVlanComboBox();
				setVlanUserDtGraphics();
			} else
				setVlanHubTrspGraphics();
		} else {
			fillVlanComboBox();
			setMacGraphics();
		}
		// Hiding and then showing the panel prompts Swing to lay it out and repaint it after
		// removeAll and the new add calls.
		setVisible(false);
		setVisible(true);
    }

    /// accepts only hex digits, up to 12 characters (MAC address)
    class MacDocument extends PlainDocument {
		/**
		 * Twelve hex digits are a MAC address without separators, e.g. 001122AABBCC.
		 */
		int maxLen = 12;
		public void insertString(int offs, String s, AttributeSet attr)
		throws BadLocationException {
			String text_before;
			String text_after;
			// The text that would result from the insert is built first, so the check covers the
			// whole field and not only the new characters. E.g. typing "G" after "00A0" gives
			// "00A0G", which fails the hex check and beeps; a thirteenth character fails the
			// length test.
			text_before = getText(0, getLength ());
			text_after = text_before.substring(0, offs) + s + text_before.substring(offs);
			// An empty result skips the hex check, because Long.decode("0x") would throw.
			if ((text_after.length() > maxLen) || ((text_after.length() > 0) && !check(text_after))) {
				Toolkit.getDefaultToolkit().beep();
				return;
			} else {
				super.insertString(offs, s, attr);
			}
		}
		// the method checks only hex type strings
		boolean check(String s) {
			try {
			// The 0x prefix makes Long.decode read the text as hexadecimal. A sign or any non-hex
			// character throws NumberFormatException, and 12 hex digits stay well inside the long
			// range.
			Long.decode("0x" + s);
			return true;
			} catch (NumberFormatException e) {
			return false;
			}
		}
    }

	/**
	 * Returns false in every case.
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
}
