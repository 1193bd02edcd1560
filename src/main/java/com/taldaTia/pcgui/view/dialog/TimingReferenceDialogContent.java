/*
 * Swing dialog panel that edits a primary and secondary timing reference, with a checkbox that
 * switches to an internal reference instead. getFromModel fills both combo boxes from the model's
 * available port AIDs and wires the checkbox listener, and performEdit writes the selections back
 * to the model. hasInputErrors, getInputErrorMessage and setFocusOnErrorField test the same three
 * conditions in the same order, so the message and the focused field always match the error found.
 * The secondary list starts with a blank string entry meaning no secondary, and each check tells
 * it apart from a port with instanceof String.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.TimingReferenceDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

public class TimingReferenceDialogContent extends DialogContent {

	GridBagLayout	gridBagLayout1		= new GridBagLayout();
	DialogBoldLabel	fieldLabel1			= new DialogBoldLabel();
	DialogComboBox	cb_pri				= new DialogComboBox();
	DialogBoldLabel	fieldLabel2			= new DialogBoldLabel();
	DialogComboBox	cb_sec				= new DialogComboBox();
	MultiValueCheckBox	ch_internal			= new MultiValueCheckBox();
	JLabel          jLabel1             = new JLabel();

	/**
	 * jbInit only builds the layout; an exception is printed, not rethrown, so construction still
	 * succeeds.
	 */
	public TimingReferenceDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/* --------------------------------------- */
	/* ---- methods from abstract parent ----- */
	/* --------------------------------------- */

	@Override
	public boolean performEdit() {
		TimingReferenceDialogModel	model = (TimingReferenceDialogModel)this.model;
		// When internal is checked the listener has set cb_pri to null, so the primary source is
		// stored as null.
		model.setPrimarySource((CAid)cb_pri.getSelectedItem());
		// The blank string at index 0 of cb_sec is mapped to a null secondary source.
		model.setSecondarySource(((cb_sec.getSelectedItem() instanceof String) ? (null) : ((CAid)cb_sec.getSelectedItem())));
		return model.performEdit();
	}

	@Override
	public boolean needWarning() {
		// Internal reference always asks for a warning before the edit is applied.
		return ch_internal.isSelected();
	}

	@Override
	public String getWarningMessage() {
		if(ch_internal.isSelected())
			return(GlobalResources.getLocalString("TimingReferenceDialogContent.WarnMsg.InternalRefSelected"));
		return super.getWarningMessage();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return TimingReferenceDialogModel.class;
	}

	@Override
	public boolean hasInputErrors() {
		// Case one: no primary, blank secondary and not internal means no reference at all.
		if(cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem() instanceof String && !ch_internal.isSelected())
			return true;
		// Identity comparison, e.g. the same CAid picked in both boxes; a null primary with a
		// blank secondary is not equal here, so case one stays the only match for that state.
		if(cb_pri.getSelectedItem()==cb_sec.getSelectedItem() && !ch_internal.isSelected())
			return true;
		// Case three: a real secondary port without any primary, whether or not internal is
		// checked.
		if(cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem()!=null && !(cb_sec.getSelectedItem() instanceof String))
			return true;
		return false;
	}

	@Override
	public String getInputErrorMessage() {
		if(cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem() instanceof String && !ch_internal.isSelected())
			return(GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.RefMissing"));
		if(cb_pri.getSelectedItem()==cb_sec.getSelectedItem() && !ch_internal.isSelected())
			return(GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.SameReference"));
		if(cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem()!=null && !(cb_sec.getSelectedItem() instanceof String))
			return(GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.PriRefMissing"));
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		// Same order as hasInputErrors, so focus lands on the box the error message names.
		if(cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem() instanceof String && !ch_internal.isSelected())
			cb_pri.requestFocus();
		else if(cb_pri.getSelectedItem()==cb_sec.getSelectedItem() && !ch_internal.isSelected())
			cb_sec.requestFocus();
		else if(cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem()!=null && !(cb_sec.getSelectedItem() instanceof String))
			cb_pri.requestFocus();
		else
			super.setFocusOnErrorField();
	}

	@Override
	public void getFromModel() {
		TimingReferenceDialogModel	model = (TimingReferenceDialogModel)this.model;
		CAid[]	aids = model.getAvailablePortAIDs();
		// With no ports the combos keep their original models and the listener is never attached.
		if(aids.length==0){	// no available ports
			ch_internal.setSelected(true);		// have to use internal
			ch_internal.setEnabled(false);		// no other option than internal
			setCobmoBoxesEnabled(false);		// not needed
			return;								// ---------- function end ----------
		}
		// set values into the 2 combo boxes
		Object[]	objs = new Object[1+aids.length];
		// Blank entry at index 0; the listener's setSelectedIndex(0) and setComboValuesFromModel
		// rely on it being first.
		objs[0] = " ";
		// For example three AIDs give a four-slot array, with the AIDs in slots one to three.
		System.arraycopy(aids, 0, objs, 1, aids.length);
		// The primary list has no blank entry, so a primary can only be cleared by selecting null.
		cb_pri.setModel(new DefaultComboBoxModel<CAid>(aids));
		cb_sec.setModel(new DefaultComboBoxModel<Object>(objs));
		ch_internal.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e) {
				// 1 and 2 are the values of ItemEvent.SELECTED and ItemEvent.DESELECTED.
				if(e.getStateChange()==1){		// changed to SELECTED --> use internal
					cb_pri.setSelectedItem(null);
					cb_sec.setSelectedIndex(0);
					setCobmoBoxesEnabled(false);
				}
				else if(e.getStateChange()==2){	// changed to NOT SELECTED --> use comboboxes
					// Checking internal had cleared both boxes, so unchecking restores the model's
					// values.
					setComboValuesFromModel();
					setCobmoBoxesEnabled(true);
				}
			}
		});
		setComboValuesFromModel();
		// Runs after the listener is attached, so if this changes the checkbox state the listener
		// clears or restores the combos and sets their enabled state.
		ch_internal.setSelected(model.getPrimarySource()==null);	// if no primary is set --> no references at all --> internal reference
		return;
	}

	/**
	 * Labels are dimmed together with their combo boxes.
	 */
	private void setCobmoBoxesEnabled(boolean b){
		cb_pri.setEnabled(b);
		cb_sec.setEnabled(b);
		fieldLabel1.setEnabled(b);
		fieldLabel2.setEnabled(b);
	}
	
	/**
	 * Checkbox spans both columns of row 0, labels sit in column 0 indented 17 pixels, combos take
	 * column 1 with all horizontal weight, and the filler row pushes everything to the top.
	 */
	private void jbInit() throws Exception {
		fieldLabel1.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.PrimaryReference"));
		this.setLayout(gridBagLayout1);
		fieldLabel2.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.SecondaryReference"));
		ch_internal.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.InternalReference"));
		this.add(ch_internal, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(fieldLabel1,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
		this.add(cb_pri,    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,  5, 0, 0), 0, 0));
		this.add(fieldLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
		this.add(cb_sec,    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,  5, 0, 0), 0, 0));
		// filler label that takes up the remaining space
		this.add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));

	}

	private void setComboValuesFromModel(){
		TimingReferenceDialogModel	model = (TimingReferenceDialogModel)this.model;
		cb_pri.setSelectedItem(model.getPrimarySource());
		// A null secondary in the model selects the blank entry, i.e. no secondary.
		cb_sec.setSelectedItem(model.getSecondarySource()!=null ? model.getSecondarySource() : cb_sec.getItemAt(0));
	}
}
