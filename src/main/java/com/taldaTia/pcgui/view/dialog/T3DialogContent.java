/*
 * Edits a DS3 (T3) port's framing, line code, line build-out and ATM options in a dialog pane that
 * can be paired with a peer pane for the far-end port. getFromModel narrows the framing choices to
 * the port's DS3 type and then loads either the model's values or the defaults. changeEnabled
 * toggles the controls, and performEdit writes them back to the T3DialogModel. The input-error,
 * error-message and focus methods check the three combo boxes in the same order (framing, line
 * code, LBO). The comparing methods report the first mismatch between this pane and peerContent.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.DS3FormatSignal;
import com.taldaTia.mlenum.DS3LBO;
import com.taldaTia.mlenum.DS3LineCode;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.T3DialogModel;
import com.taldaTia.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class T3DialogContent extends InnerDualDialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_framing = new DialogBoldLabel();
	DialogComboBox cb_framing = new DialogComboBox(DS3FormatSignal.class);
    DialogBoldLabel l_linecode = new DialogBoldLabel();
    DialogComboBox cb_linecode = new DialogComboBox(DS3LineCode.class);
    DialogBoldLabel l_lbo = new DialogBoldLabel();
    DialogComboBox cb_lbo = new DialogComboBox(DS3LBO.class);
    DialogPlainLabel fieldLabel4 = new DialogPlainLabel();
    DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
    DialogNoteLabel ta_note = new DialogNoteLabel();
    /**
     * Last state passed to changeEnabled, null until then; the warning checks compare it by
     * identity with Boolean.FALSE, so null never counts as disabled.
     */
    private Boolean enabled;
    /**
     * True only for the pane built by createPeerContent; it hides the incompatibility note and
     * makes changeEnabled also re-check peerContent.
     */
    private boolean isPeer;
    DialogBoldLabel dialogBoldLabel3 = new DialogBoldLabel();
    DialogPlainLabel l_ds3mode = new DialogPlainLabel();
    MultiValueCheckBox cb_atmscrambler = new MultiValueCheckBox();
    MultiValueCheckBox cb_atmheccoset = new MultiValueCheckBox();
    /**
     * Listener that re-runs checkCompatibility on any item state change.
     */
    private class BoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			checkCompatibility();
		}
    }
    
    /**
     * jbInit runs inside the delegated constructor before isPeer is assigned, so layout code
     * cannot rely on isPeer.
     */
    public T3DialogContent(ControlDialog newControlDialog, boolean isPeer) {
    	this(newControlDialog);
    	this.isPeer = isPeer;
    }
    public T3DialogContent(ControlDialog newControlDialog) {    	
        super(newControlDialog);
        // A failure while building the layout is printed and swallowed; the pane is still
        // constructed, without the components that were not yet added.
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the far-end pane and links it back to this one, so the peer's changeEnabled and
     * comparing methods can reach the local pane.
     */
    public InnerDualDialogContent createPeerContent() {
    	T3DialogContent peerContent = new T3DialogContent(controlDialog,true);
    	peerContent.peerContent = this;
    	return peerContent;
    }
    public void checkCompatibility() {
    }
    /**
     * The raw Boolean is kept in enabled so comparisons can tell null from FALSE, while the
     * controls treat null as disabled.
     */
    public void changeEnabled(Boolean enabled) {    	
        T3DialogModel model = (T3DialogModel)this.model;
        DS3Type type = model.getDS3Type();
        this.enabled = enabled; 
    	boolean isEnabled =  enabled != null && enabled;
		setEnabled(isEnabled);
		l_framing.setEnabled(isEnabled);
        cb_framing.setEnabled(isEnabled);
        l_linecode.setEnabled(isEnabled);
        cb_linecode.setEnabled(isEnabled);
        l_lbo.setEnabled(isEnabled);
        cb_lbo.setEnabled(isEnabled);
        fieldLabel4.setEnabled(isEnabled);
        fieldLabel1.setEnabled(isEnabled);
		// The ATM check boxes are enabled only for an ATM port that is itself enabled; for
		// example, a CHANN port keeps them greyed out even with enabled = TRUE.
		cb_atmscrambler.setEnabled(type == DS3Type.ATM && isEnabled);
		cb_atmheccoset.setEnabled(type == DS3Type.ATM && isEnabled);	
		
		checkCompatibility();
		
		// Only a peer pane refreshes its partner, so a change on the peer side also re-checks the
		// local pane.
		if (isPeer) {
			peerContent.checkCompatibility();
		}
    }                

    public void getFromModel(){
        T3DialogModel model = (T3DialogModel)this.model;

        // define line framing types.
		DS3Type type = model.getDS3Type();
		// ATM drops UNFR and M13. CHANN drops UNFR and defaults to M13. UNCHANN drops M13 and
		// defaults to UNFR. This code never re-adds removed items.
		if (type == DS3Type.ATM) {
			cb_framing.removeItem(DS3FormatSignal.UNFR);
			cb_framing.removeItem(DS3FormatSignal.M13);
		} else if (type == DS3Type.CHANN){
			cb_framing.setDefaultValue(DS3FormatSignal.M13);
			cb_framing.removeItem(DS3FormatSignal.UNFR);
		} else if (type == DS3Type.UNCHANN){
			cb_framing.setDefaultValue(DS3FormatSignal.UNFR);
			cb_framing.removeItem(DS3FormatSignal.M13);
		}
		
		// Non-ATM ports get both ATM check boxes disabled and not loaded; ATM ports load both
		// flags from the model.
		if (type != DS3Type.ATM) {
			cb_atmscrambler.setEnabled(false);
			cb_atmheccoset.setEnabled(false);
		} else {
			cb_atmscrambler.setSelected(model.getATMScrambler());
			cb_atmheccoset.setSelected(model.getATMHECCOSet());
		}
		
		l_ds3mode.setText(GlobalResources.getLocalString(type));
        // When the model reports the port disabled, stored values are not read and each combo
        // shows its default, e.g. M13 for a CHANN port.
        if (model.getEnabled()) {
            DS3FormatSignal framing = (DS3FormatSignal)model.getEnumerationValue("FTM");
            cb_framing.setSelectedItem(framing);
            DS3LineCode code = (DS3LineCode)model.getEnumerationValue("LineCode");
            cb_linecode.setSelectedItem(code);
            DS3LBO lbo = (DS3LBO)model.getEnumerationValue("LBOSet");
            cb_lbo.setSelectedItem(lbo);
        } else {
            cb_framing.setDefaultValueSelected();
            cb_linecode.setDefaultValueSelected();
            cb_lbo.setDefaultValueSelected();
        }

		// Show a note when the DS3 type of the local and peer T3 port doesn't match
		if (!isPeer && getModelObject().isPeerAvailable() && model.getDS3Type() != model.getPeerDS3Type()) {
			ta_note.setText(GlobalResources.getLocalString("T3DialogContent.DS3IncompatibilityNote"));
			ta_note.setVisible(true);
		} else {
			ta_note.setVisible(false);
		}
    }
	public Class<? extends DialogModel> getModelClass() {
		return T3DialogModel.class;
	}
	/**
	 * True if disabling a CO port would drop a selected clock source or its connections, or
	 * disabling a non-CO port would drop active connections. It is also true if the chosen line
	 * code or framing would affect the model; those two are checked whatever the enabled state.
	 */
	public boolean needWarning() {
	    T3DialogModel model = (T3DialogModel)this.model;
		CAid[] clks = model.getSelectedClockSources();
		return (enabled == Boolean.FALSE && model.isCO() && (clks[0] != null || clks[1] != null)) ||
		       (enabled == Boolean.FALSE && model.isCO() && model.hasConnections())  || 
		       (enabled == Boolean.FALSE && !model.isCO() && model.hasActiveConnections()) ||
		       model.willAffectByLineCodeChange((DS3LineCode)cb_linecode.getEnumValue()) ||
		       model.willAffectByFramingChange((DS3FormatSignal)cb_framing.getEnumValue());
	}
	/**
	 * Picks one message in this priority: clock-source loss, active connections on a non-CO port,
	 * line-code change, framing change, then connection deletion on a CO port. A CO port losing
	 * both a clock and connections reports the clock.
	 */
	public String getWarningMessage() {
	    T3DialogModel model = (T3DialogModel)this.model;
		CAid[] clks = model.getSelectedClockSources();
		if (enabled == Boolean.FALSE && model.isCO() && (clks[0] != null || clks[1] != null)) {
			// The messages treat clks[0] as primary and clks[1] as secondary. With only the
			// primary selected, the text depends on whether the clock has a secondary source to
			// switch to; e.g. clks = {A, null} with secondary B gives DeletePriSwitchSecClk with A
			// and B.
			if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() == null) {
				return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeletePriSwitchIntClk"),clks[0]);
			} else if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() != null) { 
				return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeletePriSwitchSecClk"),clks[0],model.getClock().getSecondarySource());
			} else if (clks[0] == null && clks[1] != null) { 
				return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeleteSecClk"),clks[1]);
			} else if (clks[0] != null && clks[1] != null) {
				return MessageFormat.format(GlobalResources.getLocalString("T3DialogContent.WarnMsg.DeletePriAndSecClk"),clks[0],clks[1]);
			}				
		} else if (enabled == Boolean.FALSE && !model.isCO() && model.hasActiveConnections()) 
			return GlobalResources.getLocalString("T3DialogContent.WarnMsg.HasActiveConnections");
		else if (((T3DialogModel)this.model).willAffectByLineCodeChange((DS3LineCode)cb_linecode.getEnumValue()))
				return GlobalResources.getLocalString("T3DialogContent.WarnMsg.LineCodeChanged");
		else if (((T3DialogModel)this.model).willAffectByFramingChange((DS3FormatSignal)cb_framing.getEnumValue()))
				return GlobalResources.getLocalString("T3DialogContent.WarnMsg.FramingChanged");
		else if (enabled == Boolean.FALSE && model.isCO() && model.hasConnections()) {
		    // Channelized ports get separate wording for the connections that will be deleted.
		    return model.getDS3Type() == DS3Type.CHANN ?
		    		GlobalResources.getLocalString("T3DialogContent.WarnMsg.WillDeleteConnection.Channelized"):
		    		GlobalResources.getLocalString("T3DialogContent.WarnMsg.WillDeleteConnection");
		}
		// Falls back to the base message when none of the conditions above hold.
		return super.getWarningMessage();
	}
	public boolean hasInputErrors() {
	    T3DialogModel model = (T3DialogModel)this.model;
	    
		// Any of the three combo boxes with no selection counts as an input error.
		return cb_lbo.getSelectedItem() == null ||
				  cb_framing.getSelectedItem() == null ||
				  cb_linecode.getSelectedItem() == null;
	}
	/**
	 * Checks in the same order as setFocusOnErrorField, so the message names the field that
	 * receives focus.
	 */
	public String getInputErrorMessage() {
	    T3DialogModel model = (T3DialogModel)this.model;
		if (cb_framing.getSelectedItem() == null)
	    	return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.FramingFieldEmpty");
		else if (cb_linecode.getSelectedItem() == null)
	    	return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.LineCodeFieldEmpty");
		else if (cb_lbo.getSelectedItem() == null)
	    	return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.LBOFieldEmpty");
		return super.getInputErrorMessage();
	}
	public void setFocusOnErrorField() {	
	    T3DialogModel model = (T3DialogModel)this.model;
		if (cb_framing.getSelectedItem() == null) {
			cb_framing.requestFocus();
			return;
		} else if (cb_linecode.getSelectedItem() == null) {
			cb_linecode.requestFocus();
			return;
		} else if (cb_lbo.getSelectedItem() == null) {
			cb_lbo.requestFocus();
			return;
		}
	
		super.setFocusOnErrorField();
	}
	public boolean performEdit() {
	    T3DialogModel model = (T3DialogModel)this.model;
        // All three combo values are always copied to the model.
        model.setFMT((DS3FormatSignal)cb_framing.getEnumValue());
        model.setLineCode((DS3LineCode)cb_linecode.getEnumValue());
        model.setLBO((DS3LBO)cb_lbo.getEnumValue());
        // The ATM flags are written only for an ATM port, so check boxes left disabled on other
        // types send nothing.
        if (model.getDS3Type() == DS3Type.ATM) {
        	model.setATMScrambler(cb_atmscrambler.getSelected());
        	model.setATMHECCOSet(cb_atmheccoset.getSelected());
        }
		// The result of the model's own performEdit decides whether the edit succeeded.
		return model.performEdit();
	}
	public boolean hasComparingWarnings() {
		// enabled is compared by reference, so null against FALSE is a mismatch; the HEC coset
		// flag is compared only when both panes show that check box.
		return enabled != ((T3DialogContent)peerContent).enabled || 
			   ((T3DialogModel)model).getDS3Type() != ((T3DialogModel)peerContent.getModelObject()).getDS3Type() || 
			   cb_framing.getSelectedItem() != ((T3DialogContent)peerContent).cb_framing.getSelectedItem() ||
			   (cb_atmheccoset.isVisible() && ((T3DialogContent)peerContent).cb_atmheccoset.isVisible() &&
			   cb_atmheccoset.getSelected() != ((T3DialogContent)peerContent).cb_atmheccoset.getSelected());
	}
	/**
	 * Mismatches between the panes only produce warnings, never blocking errors.
	 */
	public boolean hasComparingErrors() { return false; }

	public String getComparingWarningMessage() {
		if (enabled != ((T3DialogContent)peerContent).enabled) 
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.StateIncompatible");

		if (((T3DialogModel)model).getDS3Type() != ((T3DialogModel)peerContent.getModelObject()).getDS3Type()) 
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.ConfigIncompatible");
		
		// Tests the same conditions as hasComparingWarnings, but a framing mismatch together with
		// a HEC coset mismatch gets its own combined message before either single one.
		if (cb_framing.getSelectedItem() != ((T3DialogContent)peerContent).cb_framing.getSelectedItem() &&
		    cb_atmheccoset.isVisible() && ((T3DialogContent)peerContent).cb_atmheccoset.isVisible() &&
		    cb_atmheccoset.getSelected() != ((T3DialogContent)peerContent).cb_atmheccoset.getSelected()) 
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.FramingAndATMIncompatible");
		
		if (cb_framing.getSelectedItem() != ((T3DialogContent)peerContent).cb_framing.getSelectedItem()) 
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.FramingIncompatible");
			
		if (cb_atmheccoset.isVisible() && ((T3DialogContent)peerContent).cb_atmheccoset.isVisible() &&
		    cb_atmheccoset.getSelected() != ((T3DialogContent)peerContent).cb_atmheccoset.getSelected()) 
			return GlobalResources.getLocalString("T3DialogContent.ErrorMsg.ATMHECCOSETIncompatible");
			
		return super.getComparingWarningMessage();
	}
	public String getComparingErrorMessage() {
		return super.getComparingErrorMessage();
	}
	
    /**
     * Grid rows: 0 holds the DS3 mode caption and value, and 1 the port-parameters heading. Rows 2
     * to 4 hold framing, line code and LBO, the LBO row adding a feet unit label in column 2. Row
     * 5 is the scrambler, 6 the HEC coset and 7 the note across all three columns.
     */
    private void jbInit() throws Exception {
		l_framing.setText(GlobalResources.getLocalString("T3DialogContent.FramingLabel"));
		setLayout(gridBagLayout1);
		l_linecode.setText(GlobalResources.getLocalString("T3DialogContent.LineCodeLabel"));
		l_lbo.setText(GlobalResources.getLocalString("T3DialogContent.LBOLabel"));
		fieldLabel4.setText(GlobalResources.getLocalString("LineBuildOut.Feet"));
		fieldLabel1.setText(GlobalResources.getLocalString("T3DialogContent.PortParametersLabel"));
		ta_note.setRows(3);		
		dialogBoldLabel3.setText(GlobalResources.getLocalString("T3DialogContent.DS3Mode"));
		// Placeholder until getFromModel sets the localized DS3 type.
		l_ds3mode.setText("---");
		
		cb_atmscrambler.setText(GlobalResources.getLocalString("T3DialogContent.ATMScrambler"));		
		cb_atmheccoset.setText(GlobalResources.getLocalString("T3DialogContent.ATMHECCoset"));
		

	// The 19-pixel left inset indents rows 2 to 6 under the heading in row 1.
	add(l_framing,
	    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	add(cb_framing,
	    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	add(l_linecode,
	    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	add(cb_linecode,
	    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	add(l_lbo,
	    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	add(cb_lbo,
	    new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	add(fieldLabel4,
	    new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	add(fieldLabel1,
	    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
	add(dialogBoldLabel3,
	    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	// Spans columns 1 and 2 with weightx 1.0, taking spare width in row 0.
	add(l_ds3mode,
	    new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	// weighty 1.0 with a NORTHWEST anchor makes this row take spare vertical space, keeping the
	// rows above at the top.
	add(cb_atmheccoset,
	    new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	add(cb_atmscrambler,
	    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	add(ta_note,
	    new GridBagConstraints(0, 7, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

    }
}
