/*
 * Dialog panel for setting a device's date, time and GMT offset through an AdjustTimeDialogModel.
 * getFromModel fills the fields from the model and locks date and time while SNTP auto-sync is on.
 * performEdit normalises the typed time, parses it with the date, stores both with the offset in
 * the model, and applies the change to one element or to all selected ones. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField each parse the fields again on their own to
 * detect, explain and locate a bad date, time or year outside SystemDate.MIN_YEAR to MAX_YEAR.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.SystemDate;
import com.taldaTia.mlenum.GMTOffset;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.AdjustTimeDialogModel;
import com.taldaTia.pcgui.view.MultiDialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.text.PlainDocument;

public class AdjustTimeDialogContent extends MultiDialogContent {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_time = new DialogBoldLabel();
	DialogTextField tf_time = new DialogTextField();
	DialogBoldLabel l_date = new DialogBoldLabel();
	DialogTextField tf_date = new DialogTextField();
	DialogBoldLabel l_gmtOffset = new DialogBoldLabel();
	DialogComboBox cb_gmtOffset = new DialogComboBox(GMTOffset.class);
	JLabel jLabel1 = new JLabel();

	/**
	 * 
	 * @param cntlrDialog
	 *            ControlDialog
	 */
	public AdjustTimeDialogContent(ControlDialog cntlrDialog) {
		super(cntlrDialog);
		try {
			// If jbInit throws, the exception is only printed and construction goes on, so the
			// panel can lack some components.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both text fields get a fresh PlainDocument after layout, replacing whatever document
		// they held.
		tf_time.setDocument(new PlainDocument());
		tf_date.setDocument(new PlainDocument());
	}

	/**
	 * 
	 * @return Class<? extends DialogModel>
	 */
	public Class<?extends DialogModel> getModelClass() {
		return AdjustTimeDialogModel.class;
	}

	public void getFromModel() {
		AdjustTimeDialogModel m = (AdjustTimeDialogModel) model;
		Date current_date = m.getDate();

		tf_date.setText(GlobalResources.formatDateYYMMDD(current_date));
		// If the full time format throws, the field falls back to the short time format.
		try {
			tf_time.setText(GlobalResources.formatTime(current_date));
		}catch(Exception e) {
			tf_time.setText(GlobalResources.formatShortTime(current_date));
		}
		cb_gmtOffset.setSelectedItem(m.getGMTOffset());

		// date and time are not editable while SNTP auto-sync is on
		if (isSingleSelection() && m.isSupported(SupportItem.SNTP)) {
			// A null auto-sync value counts as off and re-enables the fields; with several
			// elements selected, the enabled state is left unchanged.
			if (m.getAutoSync() != null && m.getAutoSync().booleanValue() == true) {
				tf_date.setEnabled(false);
				tf_time.setEnabled(false);
			} else {

				tf_date.setEnabled(true);
				tf_time.setEnabled(true);
			}
		}
	}

	/**
	 * performEdit
	 * 
	 * @return boolean
	 */
	public boolean performEdit() {
		AdjustTimeDialogModel m = (AdjustTimeDialogModel) model;
		LinkedList<Exception> excList = null;
		Date d = null;
		try {
			String time = tf_time.getText();
			String[] arr;
			// For example, "9:5" splits into ["9","5"], builds "09:05:", loses the trailing colon
			// and gains ":00", giving "09:05:00".
			arr = time.split(":");
			// zero-pad single-digit fields and add seconds when missing
			StringBuilder sb = new StringBuilder();
			for (String s : arr) {
				if (s.length() == 1) {
					sb.append("0" + s);
					sb.append(":");
				} else {
					sb.append(s);
					sb.append(":");
				}
			}
			String temp = sb.toString();
			if (sb.toString().endsWith(":")) {
				temp = temp.substring(0, temp.length() - 1);
			}
			// Only a two-part time gets seconds added, so "9" is passed on as "09" without
			// minutes.
			if (arr.length == 2) {
				temp = temp + ":00";
			}
			
			d = GlobalResources.yearParseDate(tf_date.getText(), temp);
		}catch(Exception e) {
			e.printStackTrace();
			excList = new LinkedList<Exception>();
			excList.addLast(e);
			throw new OperationFailedException(excList, "Adjust Time failed");
		}
		// The selected offset is passed only when the model supports TIMEZONE; otherwise null is
		// passed.
		m.setParameters(d, m.isSupported(SupportItem.TIMEZONE) ? (GMTOffset) cb_gmtOffset.getSelectedItem() : null);

		// Only TL1 errors and timeouts are collected and reported together; any other exception
		// propagates unchanged.
		try {
			if (isSingleSelection())
				m.performEdit();
			else
				performMultiEdit();

		} catch (TL1ErrorException exc) {
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(exc);
		} catch (TimeoutException exc) {
			if (excList == null)
				excList = new LinkedList<Exception>();
			excList.addLast(exc);
		}

		if (excList != null)
			throw new OperationFailedException(excList, "Adjust Time failed");
		else
			return true;
	}

	/**
	 * Returns true for a time that fails both parse attempts, a date that does not parse, or a
	 * year outside the allowed range.
	 */
	public boolean hasInputErrors() {
		String date_str = tf_date.getText();
		String time = tf_time.getText();
		int year = -1;
		try {
			// A time rejected by parseTime gets a second chance: a single field is retried with
			// ":00" appended, and text with AM or PM is rejected. Other multi-field times are
			// rechecked as performEdit parses them, with ":00" appended to two fields.
			try {
				GlobalResources.parseTime(time);
			} catch (Exception exc) {
				try {
					String token[] = time.split(":");
					if (token.length == 1) {
						time = time + ":00";
						GlobalResources.parseTime(time);
					} else if (time.contains("AM") || time.contains("PM")) {
						return true;
					} else {
						GlobalResources.parseTime(token.length == 2 ? time + ":00" : time);
					}
				} catch (Exception exc1) {
					return true;
				}
			}
			Date date = GlobalResources.yearParseDateYYMMDD(date_str);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			year = calendar.get(Calendar.YEAR);
		} catch (Exception exc) {
			return true;
		}
		// Both range bounds are inclusive, so MIN_YEAR and MAX_YEAR themselves are accepted.
		return (year < SystemDate.MIN_YEAR || year > SystemDate.MAX_YEAR);
	}

	/**
	 * Checks in a fixed order (date format, then year range, then time), so the message describes
	 * the first problem found.
	 */
	public String getInputErrorMessage() {
		String date_str = tf_date.getText();

		int year = -1;
		try {
			Date date = GlobalResources.yearParseDateYYMMDD(date_str);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			year = calendar.get(Calendar.YEAR);
		} catch (Exception exc) {
			return GlobalResources.getLocalString("AdjustTimeDialogContent.ErrorMsg.InvalidDateFormat") + " "
					+ date_str;
		}
		if (year >= SystemDate.MIN_YEAR && year <= SystemDate.MAX_YEAR) {
			String time = tf_time.getText();
			try {
				String token[] = time.split(":");
				if (token.length == 1) {
					time = time + ":00";
					GlobalResources.parseTime(time);
				} else if (time.contains("AM") || time.contains("PM")) {
					return MessageFormat.format(
							GlobalResources.getLocalString("AdjustTimeDialogContent.ErrorMsg.InvalidTimeFormat"),
							tf_time.getText());
				} else {
					GlobalResources.parseTime(token.length == 2 ? time + ":00" : time);
				}
			} catch (Exception exc1) {
				// When the retry fails and the raw text is exactly five characters, as in "12:3x",
				// the missing-seconds message is chosen.
				if(tf_time.getText().length() == 5) {
					return MessageFormat.format(
							GlobalResources.getLocalString("AdjustTimeDialogContent.ErrorMsg.InvalidTimeFormat.MissingSec"),
							tf_time.getText());
				}else {
					return MessageFormat.format(
							GlobalResources.getLocalString("AdjustTimeDialogContent.ErrorMsg.InvalidTimeFormat"),
							tf_time.getText());
				}
				
			}

			// Reaching here means the date, year and time all passed, so this method must only be
			// called after hasInputErrors returned true.
			throw new InternalSoftwareException("getInputErrorMessage called while no input errors encountered");
		} else
			return GlobalResources.getLocalString("AdjustTimeDialogContent.ErrorMsg.InvalidYear");
	}

	/**
	 * Focuses the date field when the date does not parse or its year is out of range; otherwise
	 * focuses the time field when the raw text fails parseTime, with no ":00" retry.
	 */
	public void setFocusOnErrorField() {
		String date_str = tf_date.getText();

		int year = -1;
		try {
			Date date = GlobalResources.yearParseDateYYMMDD(date_str);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			year = calendar.get(Calendar.YEAR);
		} catch (Exception exc) {
			tf_date.requestFocus();
			return;
		}

		if (year >= SystemDate.MIN_YEAR && year <= SystemDate.MAX_YEAR) {
			try {
				GlobalResources.parseTime(tf_time.getText());
			} catch (Exception exc1) {
				tf_time.requestFocus();
				return;
			}

			// Thrown when the date, year and raw time are all valid.
			throw new InternalSoftwareException("setFocusOnErrorField called while no input errors encountered");
		} else
			tf_date.requestFocus();

	}

	/**
	 * jbInit
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// The time label embeds the current time, formatted once when the panel is built.
		l_time.setText(MessageFormat.format(GlobalResources.getLocalString("AdjustTimeDialogContent.TimeLabelFormat"),
				GlobalResources.formatTime(new Date())));
		l_date.setText(MessageFormat.format(GlobalResources.getLocalString("AdjustTimeDialogContent.DateLabelFormat"),
				"YY-MM-DD"));
		l_gmtOffset.setText(GlobalResources.getLocalString("AdjustTimeDialogContent.GMTOffsetFormat"));
		this.setLayout(gridBagLayout1);
		tf_time.setColumns(10);
		// Grid rows are date at 0, time at 1, GMT offset at 2; the label in column 0 and the field
		// in column 1.
		this.add(l_time, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(tf_time, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_date, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_date, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_gmtOffset, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_gmtOffset, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// An empty label in row 3 takes all spare vertical space (weighty 1.0), keeping the rows
		// at the top, and its 250-pixel right inset widens the panel.
		this.add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 250), 0, 0));
	}

	/**
	 * performMultiEdit
	 */
	public void performMultiEdit() {
		// The model is passed to the network element, which edits every selected element with it.
		getNetworkElement().editAllSelected((IMultiDialogModel) model);
	}

	/**
	 * Both offset controls receive the support level but are visible only when it equals 3.
	 */
	public void setVersionSupport(MLSupport support) {
		l_gmtOffset.setSupport(support.getTimeZoneSupport());
		cb_gmtOffset.setSupport(support.getTimeZoneSupport());
		l_gmtOffset.setVisible(support.getTimeZoneSupport() == 3);
		cb_gmtOffset.setVisible(support.getTimeZoneSupport() == 3);
	}

}
