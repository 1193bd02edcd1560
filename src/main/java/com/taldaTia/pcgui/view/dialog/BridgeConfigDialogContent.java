/*
 * Builds a bridge settings form (ageing time with an enable checkbox, scheduler, VLAN mode, WRED
 * on/off) and moves values between it and a BridgeConfigDialogModel. getFromModel trims the VLAN
 * mode choices by supported items, fills the controls and sets the mismatch note; performEdit
 * writes the controls back and then calls the model's own performEdit. createPeerContent builds a
 * second instance and puts one shared listener on both VLAN combo boxes, so a change on either
 * side reruns checkCompatibility on the instance that created the peer. The validation and warning
 * methods compare the VLAN selection with the model's stored mode and, when the peer is
 * accessible, with the peer content's selection.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.VlanMode;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.BridgeConfigDialogModel;
import com.taldaTia.pcgui.view.InnerDualDialogContent;
import com.taldaTia.util.text.IntegerDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class BridgeConfigDialogContent
	extends InnerDualDialogContent
{
/**
 * Inclusive ageing bounds in seconds, used by both hasInputErrors and getInputErrorMessage; for
 * example 9 and 3601 are rejected while 10 and 3600 pass.
 */
private static final int MAX_AGEING_TIME = 3600;
private static final int MIN_AGEING_TIME = 10;

GridBagLayout gridBagLayout1 = new GridBagLayout();
DialogTextField tf_aging = new DialogTextField();
DialogPlainLabel l_sec = new DialogPlainLabel();
MultiValueCheckBox ch_aging = new MultiValueCheckBox();
JLabel jLabel1 = new JLabel();
DialogBoldLabel scheduleLabel = new DialogBoldLabel();
DialogComboBox cb_schedule = new DialogComboBox(SchedulerType.class);
DialogBoldLabel vlanModeLabel = new DialogBoldLabel();
DialogComboBox cb_vlanMode = new DialogComboBox(VlanMode.class);
DialogBoldLabel wredLabel = new DialogBoldLabel();
DialogComboBox cb_wred = new DialogComboBox(BoolYN.class);
DialogNoteLabel warningDialogNoteLabel = new DialogNoteLabel();
/**
 * Shows WRED's BoolYN entries as localized On/Off text; any value other than YES, including null,
 * is shown as Off.
 */
ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
		label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
		return label;
	}
};

/**
 * Layout is built by jbInit; any exception there is printed and swallowed, so construction still
 * completes with whatever was added.
 */
public BridgeConfigDialogContent(ControlDialog newControlDialog)
{
	super(newControlDialog);
	try
	{
		jbInit();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	// Set after jbInit, replacing the field's document before any text is loaded into it.
	tf_aging.setDocument(new IntegerDocument(7));
	cb_wred.setRenderer(onoff_renderer);
}

/**
 * The BoxListener is an inner instance of this object, so selection changes on either combo box
 * call this object's checkCompatibility, not the peer's.
 */
public InnerDualDialogContent createPeerContent()
{
	BridgeConfigDialogContent peerContent = new BridgeConfigDialogContent(controlDialog);
	ItemListener itemListener  = new BoxListener();

	cb_vlanMode.addItemListener(itemListener);
	peerContent.cb_vlanMode.addItemListener(itemListener);
	// Links the new content back to this one so that its comparisons can reach this instance's
	// VLAN combo box.
	peerContent.peerContent = this;
	return peerContent;
}

/**
 * Identity comparison works for the enum constants in the combo box. The cast of peerContent runs
 * only when the peer is accessible, because of the short-circuit.
 */
public void checkCompatibility()
{
	BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
	
	if(!model.isPeerAccessible()||cb_vlanMode.getSelectedItem() == ((BridgeConfigDialogContent)peerContent).cb_vlanMode.getSelectedItem())
		warningDialogNoteLabel.setText("");
	else
		warningDialogNoteLabel.setText(GlobalResources.getLocalString("BridgeView.VlanMisWarning"));			
}

public int getUpdateDelay()
{
	return 2000;
}

public boolean isSupportEnabledCheckBox()
{
	return false;
}

public void changeEnabled(Boolean enabled)
{
}

/**
 * Only a checked ageing box can produce an error: empty text fails, otherwise the parsed value
 * must lie within the bounds.
 */
public boolean hasInputErrors()
{
	if (ch_aging.isSelected())
	{
		String time_str = tf_aging.getText();
		if (time_str.length() == 0) 
			return true;
		int time = Integer.parseInt(time_str);
		if (time < MIN_AGEING_TIME || time > MAX_AGEING_TIME)
			return true;
	}
	return false;
}

/**
 * Repeats hasInputErrors' checks to pick the matching localized message, but trims the text first;
 * without an ageing problem it defers to the superclass.
 */
public String getInputErrorMessage()
{
	if (ch_aging.isSelected())
	{
		String time_str = tf_aging.getText().trim();
		if (time_str.length() == 0)
			return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing");
		int time = Integer.parseInt(time_str);
		if (time < MIN_AGEING_TIME || time > MAX_AGEING_TIME)
			return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingValue");
	}
	return super.getInputErrorMessage();
}

public boolean hasComparingErrors()
{
	return false;
}

/**
 * True only when the peer is accessible and the two sides' VLAN selections differ;
 * getComparingWarningMessage returns its text under the same condition and null otherwise.
 */
public boolean hasComparingWarnings()
{
	BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
	return model.isPeerAccessible() && cb_vlanMode.getSelectedItem() != ((BridgeConfigDialogContent)peerContent).cb_vlanMode.getSelectedItem();
}

public String getComparingWarningMessage()
{
	BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
	
	return(model.isPeerAccessible()&&cb_vlanMode.getSelectedItem()!=((BridgeConfigDialogContent)peerContent).cb_vlanMode.getSelectedItem())?GlobalResources.getLocalString("BridgeConfigDialogContent.WarnMsg.PeerVlanMis"):null;
}

/**
 * Two cases warn: the device supports VLAN_MODE_UREST and the selection changes from the stored
 * mode to DOT1Q, or the peer is not accessible and the selection differs from the stored mode.
 * getWarningMessage tests the same conditions in the same order, so keep the two in step. Calling
 * equals on the selection needs a non-null selected item.
 */
public boolean needWarning()
{
	BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
	if(model.isSupported(SupportItem.VLAN_MODE_UREST)&&!cb_vlanMode.getSelectedItem().equals(model.getVlanMode())
		&&cb_vlanMode.getSelectedItem().equals(VlanMode.DOT1Q))
	return true; 
	if (!model.isPeerAccessible() && cb_vlanMode.getSelectedItem() != model.getVlanMode())
		return true;
	return false;
}

public String getWarningMessage()
{
	BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
	if(model.isSupported(SupportItem.VLAN_MODE_UREST)&&!cb_vlanMode.getSelectedItem().equals(model.getVlanMode())
		&&cb_vlanMode.getSelectedItem().equals(VlanMode.DOT1Q))
	return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.ColanLoss");
	if (!model.isPeerAccessible() && cb_vlanMode.getSelectedItem() != model.getVlanMode())
		return GlobalResources.getLocalString("BridgeConfigDialogContent.WarnMsg.NoPeerVlanMis");
	return null;
}

/**
 * Focuses the ageing field whenever its box is checked, whether or not that field holds the error.
 */
public void setFocusOnErrorField()
{
	if (ch_aging.isSelected())
		tf_aging.requestFocus();
	else
		super.setFocusOnErrorField();
}

/**
 * Expects hasInputErrors to have passed, since parseInt throws on empty or out-of-format text.
 * Returns true in every case.
 */
public boolean performEdit()
{
	BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
	
	
	
	// An ageing time of 0 means the ageing box is off; getFromModel reads 0 back as an unchecked
	// box with an empty field.
	if (ch_aging.isSelected())
		model.setAgeingTime(Integer.parseInt(tf_aging.getText()));
	else
		model.setAgeingTime(0);
	model.setSchedule((SchedulerType)cb_schedule.getSelectedItem());
	model.setVlanMode((VlanMode)cb_vlanMode.getSelectedItem());
	model.setWred((BoolYN)cb_wred.getSelectedItem());
	model.performEdit();
	return true;
}

public Class<? extends DialogModel> getModelClass()
{
	return BridgeConfigDialogModel.class;
}

/**
 * Removals from the combo box persist across calls and happen before the model's mode is selected.
 */
public void getFromModel()
{
	BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

	// Each of these three checks removes DOT1Q, so DOT1Q stays only if UREST, USER and DTAG are
	// all supported.
	if(!model.isSupported(SupportItem.VLAN_MODE_UREST))
		cb_vlanMode.removeItem(VlanMode.DOT1Q);
	if(!model.isSupported(SupportItem.VLAN_MODE_USER))
		cb_vlanMode.removeItem(VlanMode.DOT1Q);
	if(!model.isSupported(SupportItem.VLAN_MODE_DTAG))
		cb_vlanMode.removeItem(VlanMode.DOT1Q);
	if(!model.isSupported(SupportItem.VLAN_MODE_HUB))
		cb_vlanMode.removeItem(VlanMode.DOT1D);
	// For example, a stored 300 gives a checked box and "300"; a stored 0 gives an unchecked box
	// and an empty field.
	ch_aging.setSelected(model.getAgeingTime() != 0);
	tf_aging.setText(model.getAgeingTime() == 0 ? "" : String.valueOf(model.getAgeingTime()));
	cb_schedule.setSelectedItem(model.getSchedule());
	cb_vlanMode.setSelectedItem(model.getVlanMode());
	cb_wred.setSelectedItem(model.getWred());
	// Unlike checkCompatibility, this compares the model's stored modes, not the combo selections.
	if(!model.isPeerAccessible()||model.getVlanMode()==model.getPeerVlanMode())
		warningDialogNoteLabel.setText("");
	else
		warningDialogNoteLabel.setText(GlobalResources.getLocalString("BridgeView.VlanMisWarning"));			
}

/**
 * Grid rows: 0 ageing checkbox, field and seconds label; 1 VLAN mode; 2 scheduler; 3 WRED, whose
 * weighty of 1.0 takes the extra vertical space; 4 the warning note spanning three columns.
 */
private void jbInit()
	throws Exception
{
	this.setLayout(gridBagLayout1);

	l_sec.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
	ch_aging.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Aging"));
	// Selected before the listener is added, so the handler does not run during construction.
	ch_aging.setSelected(Boolean.TRUE);
	ch_aging.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				ch_aging_itemStateChanged(e);
			}
		});
	tf_aging.setMaximumSize(new Dimension(88, 21));
	tf_aging.setMinimumSize(new Dimension(88, 21));
	tf_aging.setColumns(8);
	// Zero-height label that keeps a 250-pixel width across three columns in row 2, the same cell
	// where the scheduler combo box starts.
	jLabel1.setMaximumSize(new Dimension(250, 0));
	jLabel1.setMinimumSize(new Dimension(250, 0));
	jLabel1.setPreferredSize(new Dimension(250, 0));
	scheduleLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler"));
	warningDialogNoteLabel.setText("");
	warningDialogNoteLabel.setForeground(UIResources.getColorResource("ObjectArea.NoteRedLabel.FG"));

	this.add(tf_aging, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	this.add(l_sec, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	this.add(ch_aging, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.add(jLabel1, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	this.add(scheduleLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(cb_schedule, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	vlanModeLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.VlanMode"));
	this.add(vlanModeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(cb_vlanMode, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	wredLabel.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Wred"));
	this.add(wredLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	this.add(cb_wred, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	this.add(warningDialogNoteLabel, new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 0), 0, 0));
}

/**
 * Keeps the field and the seconds label enabled only while the box is checked. Checking the box
 * fills the field with the model's ageing time, or with the model's default when the stored time
 * is 0; unchecking it clears the field.
 */
void ch_aging_itemStateChanged(ItemEvent e)
{
	BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

	tf_aging.setEnabled(ch_aging.isSelected());
	tf_aging.setText(tf_aging.isEnabled() ? (model.getAgeingTime() == 0 ? model.getDefaultAgeing().toString() : model.getAgeingTime().toString()) : "");
	l_sec.setEnabled(ch_aging.isSelected());
}

// Re-checks the VLAN mode against the peer whenever either side's selection changes.
private class BoxListener
	implements ItemListener
{

public void itemStateChanged(ItemEvent e)
{
	checkCompatibility();
}

}
}
