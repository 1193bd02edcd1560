/*
 * Builds the daylight-saving panel and binds it to a DSTConfigDialogModel. The panel has an enable
 * checkbox, a start rule and an end rule, and a bias field. Each rule is built from an occurrence,
 * a weekday, a month and an hour. getFromModel fills every combo and falls back to the model's
 * defaults for null values. performEdit copies every combo back to the model and then calls
 * model.performEdit. The only input rule is that the start and end months must differ.
 * getInputErrorMessage and setFocusOnErrorField throw InternalSoftwareException unless that error
 * is present, so call them only after hasInputErrors returns true. TimeRenderer shows the Integer
 * hours as localized times.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.DSTDay;
import com.taldaTia.mlenum.DSTMonth;
import com.taldaTia.mlenum.DSTSeq;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.DSTConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.text.PlainDocument;

/**
 * Lays out three rows on a GridBagLayout: the enable row, a start row and an end row, each read
 * "seq day of month at hour", and then the bias row.
 */
public class DSTDialogContent extends DialogContent {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_start = new DialogBoldLabel();
	DialogBoldLabel l_end = new DialogBoldLabel();
	DialogPlainLabel l_startText1 = new DialogPlainLabel();
	DialogPlainLabel l_endText1 = new DialogPlainLabel();
	DialogPlainLabel l_startText2 = new DialogPlainLabel();
	DialogPlainLabel l_endText2 = new DialogPlainLabel();
	/**
	 * Holds Integer hours 0 to 23 that are added in jbInit; TimeRenderer displays them as times.
	 */
	DialogComboBox cb_startTime = new DialogComboBox();
	DialogComboBox cb_endTime = new DialogComboBox();
	/**
	 * The occurrence, day and month combos are populated from their enum classes.
	 */
	DialogComboBox cb_startSeqOrder = new DialogComboBox(
			com.taldaTia.mlenum.DSTSeq.class);
	DialogComboBox cb_endSeqOrder = new DialogComboBox(
			com.taldaTia.mlenum.DSTSeq.class);
	DialogComboBox cb_startDay = new DialogComboBox(
			com.taldaTia.mlenum.DSTDay.class);
	DialogComboBox cb_endDay = new DialogComboBox(
			com.taldaTia.mlenum.DSTDay.class);
	DialogComboBox cb_startMonth = new DialogComboBox(
			com.taldaTia.mlenum.DSTMonth.class);
	DialogComboBox cb_endMonth = new DialogComboBox(
			com.taldaTia.mlenum.DSTMonth.class);
	/**
	 * Its listener enables or disables all eight rule combos together.
	 */
	MultiValueCheckBox ch_enabled = new MultiValueCheckBox();
	DialogBoldLabel l_bias = new DialogBoldLabel();
	/**
	 * Shows only a localized default and is disabled by getFromModel; performEdit never reads it.
	 */
	DialogTextField tf_bias = new DialogTextField();
	DialogPlainLabel l_hour = new DialogPlainLabel();
	JLabel jLabel1 = new JLabel();

	public DSTDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Replaces the field's document after jbInit has run.
		tf_bias.setDocument(new PlainDocument());
		// Each time combo gets its own renderer instance.
		cb_startTime.setRenderer(new TimeRenderer());
		cb_endTime.setRenderer(new TimeRenderer());
	}

	public Class<? extends DialogModel> getModelClass() {
		return DSTConfigDialogModel.class;
	}

	public void getFromModel() {
		DSTConfigDialogModel model = (DSTConfigDialogModel) this.model;
		// A change in selection here fires the listener added in jbInit, which updates the combos'
		// enabled state.
		ch_enabled.setSelected(model.isEnabled());
		// Each combo takes the model's value, or the shared default for its kind when that value
		// is null.
		cb_startSeqOrder.setSelectedItem((model.getStartSeq() != null) ? model
				.getStartSeq() : model.getDefaultSeq());
		cb_startDay.setSelectedItem((model.getStartDay() != null) ? model
				.getStartDay() : model.getDefaultDay());
		cb_startMonth.setSelectedItem((model.getStartMonth() != null) ? model
				.getStartMonth() : model.getDefaultMonth());
		cb_startTime.setSelectedItem((model.getStartTime() != null) ? model
				.getStartTime() : model.getDefaultTime());
		cb_endSeqOrder.setSelectedItem((model.getEndSeq() != null) ? model
				.getEndSeq() : model.getDefaultSeq());
		cb_endDay.setSelectedItem((model.getEndDay() != null) ? model
				.getEndDay() : model.getDefaultDay());
		cb_endMonth.setSelectedItem((model.getEndMonth() != null) ? model
				.getEndMonth() : model.getDefaultMonth());
		cb_endTime.setSelectedItem((model.getEndTime() != null) ? model
				.getEndTime() : model.getDefaultTime());
		// The bias is always reset to the localized default text, whatever the model holds.
		tf_bias.setText(GlobalResources
				.getLocalString("DSTDialogContent.DSTBiasDefault"));
		tf_bias.setEnabled(false);
	}

	public boolean performEdit() {
		DSTConfigDialogModel model = (DSTConfigDialogModel) this.model;
		// Converts the checkbox state to BoolYN.YES or BoolYN.NO.
		model.setDSTEnabled(ch_enabled.isSelected() ? BoolYN.YES : BoolYN.NO);
		model.setStartSeq((DSTSeq) cb_startSeqOrder.getSelectedItem());
		model.setStartDay((DSTDay) cb_startDay.getSelectedItem());
		model.setStartMonth((DSTMonth) cb_startMonth.getSelectedItem());
		// The cast holds because the time combos contain only the Integers added in jbInit.
		model.setStartTime((Integer) cb_startTime.getSelectedItem());
		model.setEndSeq((DSTSeq) cb_endSeqOrder.getSelectedItem());
		model.setEndDay((DSTDay) cb_endDay.getSelectedItem());
		model.setEndMonth((DSTMonth) cb_endMonth.getSelectedItem());
		model.setEndTime((Integer) cb_endTime.getSelectedItem());
		model.performEdit();
		return true;
	}

	public boolean hasInputErrors() {
		// A start month equal to the end month is the only error checked; the other fields are not
		// compared.
		if (cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem()))
			return true;
		else
			return false;
	}

	public String getInputErrorMessage() {
		// Must match hasInputErrors; when no error is present, this throws instead of returning a
		// default.
		if (cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem()))
			return GlobalResources
					.getLocalString("DSTDialogContent.Error.StartEndMonthEqual");
		else
			throw new InternalSoftwareException(
					"getInputErrorMessage called while no input errors encountered");
	}

	public void setFocusOnErrorField() {
		// Moves the focus to the start month; it throws when no error is present.
		if (cb_startMonth.getSelectedItem().equals(cb_endMonth.getSelectedItem()))
			cb_startMonth.requestFocus();
		else
			throw new InternalSoftwareException(
					"setFocusOnErrorField called while no input errors encountered");
	}

	private void jbInit() throws Exception {
		ch_enabled.setText(GlobalResources
				.getLocalString("DSTDialogContent.Enable"));
		l_start.setText(GlobalResources
				.getLocalString("DSTDialogContent.StartDay"));
		l_end.setIconTextGap(4);
		l_end.setText(GlobalResources.getLocalString("DSTDialogContent.EndDay"));
		l_bias.setText(GlobalResources.getLocalString("DSTDialogContent.Bias"));
		l_hour.setText(GlobalResources
				.getLocalString("DSTDialogContent.HourLabel"));
		l_startText2.setText(GlobalResources
				.getLocalString("DSTDialogContent.AtText"));
		l_endText2.setText(GlobalResources
				.getLocalString("DSTDialogContent.AtText"));
		l_startText1.setText(GlobalResources
				.getLocalString("DSTDialogContent.OfText"));
		l_endText1.setText(GlobalResources
				.getLocalString("DSTDialogContent.OfText"));
		// One entry per hour of the day
		for (int i = 0; i < 24; i++) {
			// Adds the same hour to both combos, so index i holds hour i in each.
			cb_startTime.addItem(new Integer(i));
			cb_endTime.addItem(new Integer(i));
		}
		this.setLayout(gridBagLayout1);
		tf_bias.setColumns(6);
		// The listener reads ch_enabled again instead of the event, so each combo follows the
		// checkbox's current state.
		ch_enabled.addItemListener(new java.awt.event.ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				cb_startDay.setEnabled(ch_enabled.isSelected());
				cb_startMonth.setEnabled(ch_enabled.isSelected());
				cb_startSeqOrder.setEnabled(ch_enabled.isSelected());
				cb_startTime.setEnabled(ch_enabled.isSelected());
				cb_endDay.setEnabled(ch_enabled.isSelected());
				cb_endMonth.setEnabled(ch_enabled.isSelected());
				cb_endSeqOrder.setEnabled(ch_enabled.isSelected());
				cb_endTime.setEnabled(ch_enabled.isSelected());
			}
		});
		// Lets the parent's background show through the panel.
		setOpaque(false);
		this.add(ch_enabled, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 0), 0, 0));
		this.add(l_start, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						16, 0, 0), 0, 0));
		this.add(cb_startSeqOrder, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		this.add(cb_startDay, new GridBagConstraints(2, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		this.add(l_startText1, new GridBagConstraints(3, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		this.add(cb_startMonth, new GridBagConstraints(4, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		this.add(l_startText2, new GridBagConstraints(5, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		// The time combos take weightx 1, so extra width goes to the last column.
		this.add(cb_startTime, new GridBagConstraints(6, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_end, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						16, 0, 0), 0, 0));
		this.add(cb_endSeqOrder, new GridBagConstraints(1, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		this.add(cb_endDay, new GridBagConstraints(2, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		this.add(l_endText1, new GridBagConstraints(3, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		this.add(cb_endMonth, new GridBagConstraints(4, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		this.add(l_endText2, new GridBagConstraints(5, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 0), 0, 0));
		this.add(cb_endTime, new GridBagConstraints(6, 2, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		// The bias row takes weighty 1, so the rows above stay at the top.
		this.add(l_bias, new GridBagConstraints(0, 3, 1, 1, 0, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						8, 16, 0, 0), 0, 0));
		this.add(tf_bias, new GridBagConstraints(1, 3, 1, 1, 0, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		this.add(l_hour, new GridBagConstraints(2, 3, 1, 1, 0, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						8, 5, 0, 0), 0, 0));
		this.add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
	}

	/**
	 * Turns an Integer hour into a localized short-time string and keeps the default list styling.
	 */
	private static class TimeRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);
			// Only the hour matters; the date part is a fixed placeholder
			Date date = new Date(2004, 1, 1, ((Integer) value).intValue(), 0);
			// Only the text is replaced; colours and selection come from the superclass.
			label.setText(GlobalResources.formatShortTime(date));
			return label;
		}
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
	}
}
