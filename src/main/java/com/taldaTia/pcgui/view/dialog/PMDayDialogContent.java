/*
 * Edits the hour of the day at which the daily PM period starts. In editable mode it uses a combo
 * box of the 24 hours shown in 12-hour AM/PM form; otherwise a label shows the stored value.
 * getFromModel chooses which of the two components is visible and loads the value. performEdit
 * sends the selected Integer back to PMDayDialogModel.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.PMDayDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.AsciiDocument;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class PMDayDialogContent extends DialogContent {

	/**
	 * Holds 1 through 23 and then 0, so midnight is listed last. For example, i = 1 stores 1 in
	 * slot 0, i = 23 stores 23 in slot 22, and slot 23 gets 0.
	 */
	private static final Integer[] hours = new Integer[24];

	static {
		for (int i = 1; i < 24; ++i)
			hours[i - 1] = new Integer(i);
		hours[23] = new Integer(0);
	}

	ListCellRenderer hour_renderer = new DefaultListCellRenderer() {

		// Turns the 24-hour Integer into a 12-hour number and an AM/PM string for the localized
		// start format. For example, 0 gives 12 AM, 15 gives 3 PM, and 12 gives 12 PM.
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);

			String AmPm;
			Integer hour12, hour24 = (Integer) value;
			if (hour24.intValue() == 0) {
				hour12 = new Integer(12);
				AmPm = GlobalResources
						.getLocalString("PMDayDialogContent.PMStartAM");
			} else if (hour24.intValue() > 12) {
				hour12 = new Integer(hour24.intValue() - 12);
				AmPm = GlobalResources
						.getLocalString("PMDayDialogContent.PMStartPM");
			} else {
				hour12 = hour24;
				// noon belongs to the afternoon half
				AmPm = GlobalResources
						.getLocalString(hour24.intValue() == 12 ? "PMDayDialogContent.PMStartPM"
								: "PMDayDialogContent.PMStartAM");
			}

			label
					.setText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("PMDayDialogContent.PMStartFormat"),
									hour12, AmPm));

			return label;
		}
	};

	private AsciiDocument doc_tid = new AsciiDocument(20);

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * cb_hour and v_hour occupy the same grid cell (1,0); getFromModel makes exactly one of them
	 * visible.
	 */
	DialogComboBox cb_hour = new DialogComboBox(hours);

	DialogPlainLabel v_hour = new DialogPlainLabel();

	DialogBoldLabel fieldLabel1 = new DialogBoldLabel();

	JLabel jLabel1 = new JLabel();

	public PMDayDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean needWarning() {
		return false;
	}

	/**
	 * Always false: the hour comes from a fixed list, so there is nothing to validate.
	 */
	public boolean hasInputErrors() {
		PMDayDialogModel model = (PMDayDialogModel) this.model;
		return false;
	}

	public String getInputErrorMessage() {
		PMDayDialogModel model = (PMDayDialogModel) this.model;
		return super.getInputErrorMessage();
	}

	public void setFocusOnErrorField() {
	}

	/**
	 * Returns true whatever the model's performEdit returns.
	 */
	public boolean performEdit() {
		PMDayDialogModel model = (PMDayDialogModel) this.model;
		model.setPMStart((Integer) cb_hour.getSelectedItem());
		model.performEdit();
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {
		return PMDayDialogModel.class;
	}

	public void getFromModel() {
		PMDayDialogModel model = (PMDayDialogModel) this.model;

		if (model.isEditable()) {
			v_hour.setVisible(false);
			cb_hour.setVisible(true);
			// Selection matches by equality against the Integers in hours, so a value outside 0 to
			// 23 selects nothing.
			cb_hour.setSelectedItem(model.getPMStart());
		} else {
			v_hour.setVisible(true);
			cb_hour.setVisible(false);
			// The read-only label shows the raw 24-hour number, so 15 appears as "15" and not in
			// the AM/PM form the combo uses.
			v_hour.setText(String.valueOf(model.getPMStart()));
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		fieldLabel1.setText(GlobalResources
				.getLocalString("PMDayDialogContent.DayPMStart"));
		add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(cb_hour, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		add(v_hour, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		// An empty label spanning both columns whose 300-pixel right inset gives the grid a
		// minimum width.
		add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 300), 0, 0));

		cb_hour.setRenderer(hour_renderer);
	}

	public String getTitleFormat() {
		PMDayDialogModel model = (PMDayDialogModel) this.model;
		// A view-only dialog uses its own localized title format.
		return model.isEditable() ? super.getTitleFormat() : GlobalResources
				.getLocalString("com.taldaTia.pcgui.view.dialog.PMDayDialogContent.ViewTitleFormat");
	}

}
