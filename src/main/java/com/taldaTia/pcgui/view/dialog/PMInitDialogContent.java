/*
 * Swing panel that collects a numeric value between 0 and Integer.MAX_VALUE plus a set of filters
 * (monitor type, location, direction, period and date/time) and writes them into a
 * PMInitDialogModel. The constructor builds the layout through jbInit, groups the radio buttons
 * and wires listeners, so that changing the type reruns checkAvailability and changing the date
 * choice reruns updateDateFields. getFromModel fills the type list and the default date and time
 * from the model's date. checkAvailability then narrows the location list and direction buttons to
 * what the selected type allows. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run
 * the same checks in the same order, and performEdit copies the choices into the model and calls
 * its own performEdit.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MonTypeParams;
import com.taldaTia.mlenum.MonType;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.PMInitDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PMInitDialogContent
    extends DialogContent {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Holds the value sent to the model; the three validation methods require it to be non-empty
     * and within 0 to Integer.MAX_VALUE.
     */
    DialogTextField tf_value = new DialogTextField();
    DialogBoldLabel l_value = new DialogBoldLabel();
    DialogComboBox cb_type = new DialogComboBox();
    DialogBoldLabel l_type = new DialogBoldLabel();
    DialogBoldLabel l_location = new DialogBoldLabel();
    /**
     * Built without an enum value, this button is the all-directions choice; checkAvailability
     * never disables a button whose enum value is null, and performEdit sends a null direction
     * when this button is selected.
     */
    EnumerationRadioButton r_dir_all = new EnumerationRadioButton();
    EnumerationRadioButton r_dir_bth = new EnumerationRadioButton(Direction.BTH);
    EnumerationRadioButton r_dir_tx = new EnumerationRadioButton(Direction.TRMT);
    EnumerationRadioButton r_dir_rx = new EnumerationRadioButton(Direction.RCV);
    EnumerationButtonGroup bg_dir = new EnumerationButtonGroup(Direction.class);
    DialogBoldLabel l_direction = new DialogBoldLabel();
    /**
     * Also built without an enum value, but unlike the direction choice, performEdit passes
     * bg_period.getSelectedValue() through unchanged when this button is chosen.
     */
    EnumerationRadioButton r_period_all = new EnumerationRadioButton();
    EnumerationRadioButton r_period_15m = new EnumerationRadioButton(TimePer.MIN_15);
    EnumerationRadioButton r_period_1day = new EnumerationRadioButton(TimePer.DAY_1);
    EnumerationButtonGroup bg_period = new EnumerationButtonGroup(TimePer.class);
    DialogBoldLabel l_period = new DialogBoldLabel();
    EnumerationRadioButton r_date_all = new EnumerationRadioButton();
    EnumerationRadioButton r_date_curr = new EnumerationRadioButton();
    EnumerationRadioButton r_date_manual = new EnumerationRadioButton();
    /**
     * A plain ButtonGroup because the three date choices carry no enum value; performEdit reads
     * each button's isSelected instead.
     */
    ButtonGroup bg_date = new ButtonGroup();
    DialogBoldLabel l_datetime = new DialogBoldLabel();
    JPanel p_date = new JPanel();
    JPanel p_grid = new JPanel();
    DialogPlainLabel l_date = new DialogPlainLabel();
    DialogPlainLabel l_time = new DialogPlainLabel();
    /**
     * Enabled only while r_date_manual is selected (see updateDateFields); getFromModel prefills
     * both with the model's date rounded down to a quarter hour.
     */
    DialogTextField tf_date = new DialogTextField(false);
    DialogTextField tf_time = new DialogTextField(false);
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    DialogNoteLabel l_Note = new DialogNoteLabel();

    GridLayout gridLayout2 = new GridLayout();
    JLabel l_dumb1 = new JLabel();
    /**
     * Empty filler for the eighth cell of the 2-by-4 p_grid, after the three period buttons.
     */
    JLabel l_dumb2 = new JLabel();
    DialogSubGroupPanel p_filter = new DialogSubGroupPanel();
    DialogBoldLabel l_loc = new DialogBoldLabel();
    DialogComboBox cb_loc = new DialogComboBox();
    /**
     * Set from the constructor's first argument and handed to the model in setModelObject.
     */
    boolean initAll = false;

    /**
     * Constructor.
     */
    public PMInitDialogContent(final ControlDialog newControlDialog) {
        this(newControlDialog, null);
    }

    /**
     * initAll becomes true only when the first argument equals INITALL in any letter case; a null
     * or empty array leaves it false. An exception from jbInit is printed and construction goes on
     * with the grouping and listeners.
     */
    public PMInitDialogContent(final ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("INITALL")) {
            initAll = true;
        }
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bg_dir.add(r_dir_all);
        bg_dir.add(r_dir_bth);
        bg_dir.add(r_dir_rx);
        bg_dir.add(r_dir_tx);
        r_dir_all.setSelected(true);
        bg_period.add(r_period_all);
        bg_period.add(r_period_15m);
        bg_period.add(r_period_1day);
        r_period_all.setSelected(true);
        bg_date.add(r_date_all);
        bg_date.add(r_date_curr);
        bg_date.add(r_date_manual);
        r_date_all.setSelected(true);
        tf_value.setDocument(new IntegerDocument(10));
        // Only SELECTED events rerun checkAvailability, so switching types refreshes locations and
        // directions once instead of also reacting to the old type's deselection.
        cb_type.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    checkAvailability();
                }
            }
        });
        // Radio buttons fire on both selection and deselection, so a date change runs
        // updateDateFields twice; the method only sets enabled state, so the repeat is harmless.
        r_date_all.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                updateDateFields();
            }
        });
        r_date_curr.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                updateDateFields();
            }
        });
        r_date_manual.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                updateDateFields();
            }
        });
    }

    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * Set edited values to model object.
     */
    public boolean performEdit() {
        PMInitDialogModel model = (PMInitDialogModel) this.model;
        // The text must already parse as an int, as hasInputErrors checks; otherwise new Integer
        // throws NumberFormatException.
        model.setValue(new Integer(tf_value.getText()));
        model.setMonitorType((MonType) cb_type.getSelectedItem());
        // The all-directions button maps to null explicitly rather than to the group's selected
        // value.
        model.setDirection(r_dir_all.isSelected()
                           ?
                           null
                           :
                           (Direction) bg_dir.getSelectedValue()
        );
        model.setLocation((Location) cb_loc.getSelectedItem());
        model.setTimePeriod((TimePer) bg_period.getSelectedValue());
        // When the current-date button is chosen, only this flag is set and neither branch below
        // runs, so the model's date is left as it was.
        model.setIsCurrentDate(r_date_curr.isSelected());
        if (r_date_all.isSelected()) {
            model.setDate(null);
        } else if (r_date_manual.isSelected()) {
            try {
                // The instant is the parsed date's milliseconds plus the parsed time's
                // milliseconds plus the default zone's raw offset (daylight saving not included).
                // The validation methods build the instant with the same sum, so the stored value
                // matches the validated one. A ParseException is rethrown unchecked as
                // InternalSoftwareException.
                model.setDate(new Date(GlobalResources.parseDate(tf_date.getText().trim()).getTime() +
                                       GlobalResources.parseShortTime(tf_time.getText().trim()).getTime()
                                       + TimeZone.getDefault().getRawOffset()));
            } catch (ParseException e) {
                throw new InternalSoftwareException("Failed to parse date", e);
            }
        }
        // Runs only after every field has been copied, so the model acts on the full set of
        // choices.
        model.performEdit();
        return true;
    }

    /**
     * Return dialog model class.
     */
    public Class<? extends DialogModel> getModelClass() {
        return PMInitDialogModel.class;
    }

    /**
     * Load initial values from model object.
     */
    public void getFromModel() {
        PMInitDialogModel model = (PMInitDialogModel) this.model;
        // ALL is removed and reinserted at index 0 so it comes first and is not doubled by a copy
        // already in the model's list.
        cb_type.setModel(new DefaultComboBoxModel<>(model.getAvailableMonTypes()));
        cb_type.removeItem(MonType.ALL);
        cb_type.insertItemAt(MonType.ALL, 0);
        cb_type.setSelectedItem(MonType.ALL);
        // setSelectedItem may raise no SELECTED event when ALL is already the selection, so this
        // direct call ensures locations, directions and date fields are refreshed.
        checkAvailability();
        tf_value.setText(String.valueOf(0));

        Calendar cal = GlobalResources.getCalendar(model.getMLDate());
        // Rounds the minute down to a quarter hour, e.g. 10:37 becomes 10:30 (37 / 15 = 2, times
        // 15 = 30); seconds are not changed.
        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) / 15 * 15);
        Date currDate = cal.getTime();
        String time = GlobalResources.formatShortTime(currDate);
        String date = GlobalResources.formatDate(currDate);
        tf_date.setText(date);
        tf_time.setText(time);

        // The date and time labels show the defaults through the localized patterns, replacing the
        // plain texts set in jbInit.
        l_date.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Date"), date));
        l_time.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Time"), time));
        // The same calendar keeps its hour and is moved to minute 15 and then to minute 30, giving
        // two sample quarter times for the note; for a rounded 10:30 these are the 10:15 and 10:30
        // instants.
        cal.set(Calendar.MINUTE, 15);
        String time1 = GlobalResources.formatShortTime(cal.getTime());
        cal.set(Calendar.MINUTE, 30);
        String time2 = GlobalResources.formatShortTime(cal.getTime());
        l_Note.setText(MessageFormat.format(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"), time1,
                                            time2));

    } // getFromModel

    /**
     * Rebuilds the location choices and enables the direction buttons to match the valid
     * parameters of the selected type, then resets both to their all choices; called from
     * getFromModel and from the type combo's listener.
     */
    public void checkAvailability() {
        PMInitDialogModel model = (PMInitDialogModel) this.model;

        MonType type = (MonType) cb_type.getSelectedItem();
        MonTypeParams vp = model.getValidParams(type);

        cb_loc.removeAllItems();
        cb_loc.setEnumClass(Location.class);
        // Without PM_REPEATER support, the list is rebuilt as ALL plus those of NEND and FEND that
        // the type's valid params contain; with that support, it stays as setEnumClass left it.
        if (!model.isSupported(SupportItem.PM_REPEATER)) {
            cb_loc.removeAllItems();
            cb_loc.addItem(Location.ALL);
            if (vp.contains(Location.NEND)) {
                cb_loc.addItem(Location.NEND);
            }
            if (vp.contains(Location.FEND)) {
                cb_loc.addItem(Location.FEND);
            }
        }
        // The location choice goes back to ALL after every type change.
        cb_loc.setSelectedItem(Location.ALL);

        Enumeration e = bg_dir.getElements();
        while (e.hasMoreElements()) {
            EnumerationRadioButton b = (EnumerationRadioButton) e.nextElement();
            Direction dir = (Direction) b.getEnumValue();
            // Buttons whose enum value is null are left as they are, so the all-directions choice
            // stays available.
            if (dir != null) {
                b.setEnabled(vp.contains(dir));
            }
        }
        // Selecting the all-directions button afterwards keeps a newly disabled direction from
        // staying selected.
        r_dir_all.setSelected(true);
        updateDateFields();
    }

    private void updateDateFields() {
        // Note, labels and fields of the manual date are enabled only for the manual choice; the
        // other two date choices take no typed date.
        l_Note.setEnabled(r_date_manual.isSelected());
        l_date.setEnabled(r_date_manual.isSelected());
        tf_date.setEnabled(r_date_manual.isSelected());
        l_time.setEnabled(r_date_manual.isSelected());
        tf_time.setEnabled(r_date_manual.isSelected());
    }

    /**
     * Returns true at the first failing check: empty value; value outside 0..Integer.MAX_VALUE;
     * then, for a manual date only, a bad date or time format, an instant later than the model's
     * date, or a minute not on a quarter hour. getInputErrorMessage and setFocusOnErrorField
     * follow the same order and must be kept in step with this method.
     */
    public boolean hasInputErrors() {
        if (tf_value.getText().trim().length() == 0) {
            return true;
        }
        // Parsed as long so that a value such as 3000000000 is reported as out of range instead of
        // overflowing int.
        long value = Long.parseLong(tf_value.getText().trim());
        if (value < 0 || value > Integer.MAX_VALUE) {
            return true;
        }
        if (r_date_manual.isSelected()) {
            if (!GlobalResources.checkDateFormat(tf_date.getText().trim()) ||
                !GlobalResources.checkTimeShortFormat(tf_time.getText().trim())) {
                return true;
            }
            try {
                PMInitDialogModel model = (PMInitDialogModel) getModelObject();
                Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
                Date date = GlobalResources.parseDate(tf_date.getText().trim());
                Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
                Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() + date.getTime() +
                                                                       TimeZone.getDefault().getRawOffset()));
                // The entered year is replaced with the model's year before comparing, so only the
                // rest of the date and the time decide whether the instant lies in the future.
                tf_cal.set(Calendar.YEAR, ml_cal.get(Calendar.YEAR));
                // A moment later than the model's date is an error; an equal moment passes.
                if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime()) {
                    return true;
                }
                // Minutes must be a multiple of 15: 10:45 passes, 10:40 fails (40 % 15 = 10).
                if (tf_cal.get(Calendar.MINUTE) % 15 != 0) {
                    return true;
                }
            } catch (Exception e) {
                // Any failure while parsing or reading the model is printed and counted as no
                // error.
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the message for the first failing check, in the same order as hasInputErrors, with
     * separate messages for an empty date or time before the format checks.
     */
    public String getInputErrorMessage() {
        if (tf_value.getText().trim().length() == 0) {
            // Both range messages receive the bounds 0 and Integer.MAX_VALUE as their arguments.
            return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyValue"),
                                        new Integer(0), new Integer(Integer.MAX_VALUE)
            );
        }
        long value = Long.parseLong(tf_value.getText().trim());
        if (value < 0 || value > Integer.MAX_VALUE) {
            return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.ValueOutOfRange"),
                                        new Integer(0), new Integer(Integer.MAX_VALUE));
        }
        if (r_date_manual.isSelected()) {
            PMInitDialogModel model = (PMInitDialogModel) getModelObject();
            if (tf_date.getText().trim().length() == 0) {
                return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyDate");
            }
            if (tf_time.getText().trim().length() == 0) {
                return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyTime");
            }
            if (!GlobalResources.checkDateFormat(tf_date.getText().trim())) {
                return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.DateFormat");
            }
            if (!GlobalResources.checkTimeShortFormat(tf_time.getText().trim())) {
                // The time-format message offers the model's time rounded down to a quarter hour
                // as a valid example, e.g. 10:30 when the model shows 10:37.
                Calendar cal = GlobalResources.getCalendar(model.getMLDate());
                cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) / 15 * 15);
                Date currDate = cal.getTime();
                return MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeFormat"),
                                            GlobalResources.formatShortTime(currDate));
            }
            try {
                Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
                Date date = GlobalResources.parseDate(tf_date.getText().trim());
                Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
                // Same instant and year substitution as in hasInputErrors, so the message matches
                // the check that failed.
                Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() + date.getTime() +
                                                                       TimeZone.getDefault().getRawOffset()));
                tf_cal.set(Calendar.YEAR, ml_cal.get(Calendar.YEAR));
                if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime()) {
                    return GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInFuture");
                }
                if (tf_cal.get(Calendar.MINUTE) % 15 != 0) {
                    Calendar cal = GlobalResources.getCalendar(model.getMLDate());
                    cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) / 15 * 15);
                    Date currDate = cal.getTime();
                    return MessageFormat.format(GlobalResources.getLocalString(
                        "PMInitDialogContent.ErrorMsg.TimeInQuarter"),
                                                GlobalResources.formatShortTime(currDate));
                }
            } catch (Exception e) {
            }
        }
        // Reached when no check above fails, or silently when parsing throws; the base class then
        // supplies the message.
        return super.getInputErrorMessage();
    }

    /**
     * Focuses the field behind the first failing check, in the same order as getInputErrorMessage;
     * a future instant focuses the date field and a minute off the quarter hour focuses the time
     * field.
     */
    public void setFocusOnErrorField() {
        if (tf_value.getText().trim().length() == 0) {
            tf_value.requestFocus();
            return;
        }
        long value = Long.parseLong(tf_value.getText().trim());
        if (value < 0 || value > Integer.MAX_VALUE) {
            tf_value.requestFocus();
            return;
        }
        if (r_date_manual.isSelected()) {
            if (tf_date.getText().trim().length() == 0) {
                tf_date.requestFocus();
                return;
            }
            if (tf_time.getText().trim().length() == 0) {
                tf_time.requestFocus();
                return;
            }
            if (!GlobalResources.checkDateFormat(tf_date.getText().trim())) {
                tf_date.requestFocus();
                return;
            }
            if (!GlobalResources.checkTimeShortFormat(tf_time.getText().trim())) {
                tf_time.requestFocus();
                return;
            }
            try {
                PMInitDialogModel model = (PMInitDialogModel) getModelObject();
                Date time = GlobalResources.parseShortTime(tf_time.getText().trim());
                Date date = GlobalResources.parseDate(tf_date.getText().trim());
                Calendar ml_cal = GlobalResources.getCalendar(model.getMLDate());
                Calendar tf_cal = GlobalResources.getCalendar(new Date(time.getTime() + date.getTime() +
                                                                       TimeZone.getDefault().getRawOffset()));
                tf_cal.set(Calendar.YEAR, ml_cal.get(Calendar.YEAR));
                if (ml_cal.getTime().getTime() < tf_cal.getTime().getTime()) {
                    tf_date.requestFocus();
                    return;
                }
                if (tf_cal.get(Calendar.MINUTE) % 15 != 0) {
                    tf_time.requestFocus();
                    return;
                }
            } catch (Exception e) {
            }
        }
        // Reached when no check fails or parsing throws; the base class chooses the focus.
        super.setFocusOnErrorField();
    }

    /**
     * Sets the localized texts and places the components: the value row on top, then p_filter with
     * the type and location combos, p_grid of direction and period buttons beside their labels,
     * the three date choices and the note. In p_date, the manual button is followed by the date
     * label, date field, time label and time field in columns 0 to 4.
     */
    private void jbInit() {
        this.setLayout(gridBagLayout1);
        p_grid.setLayout(gridLayout2);
        l_value.setText(GlobalResources.getLocalString("PMInitDialogContent.CounterValue"));
        l_type.setText(GlobalResources.getLocalString("PMInitDialogContent.CounterType"));
        l_location.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));
        l_loc.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));
        l_direction.setText(GlobalResources.getLocalString("PMInitDialogContent.Direction"));
        l_period.setText(GlobalResources.getLocalString("PMInitDialogContent.Period"));
        l_datetime.setText(GlobalResources.getLocalString("PMInitDialogContent.DateAndTime"));
        r_period_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllPeriods"));
        r_date_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllDates"));
        r_dir_all.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.AllDirections"));
        r_date_curr.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.CurrDate"));
        r_date_manual.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.ManualDate"));
        l_date.setText(GlobalResources.getLocalString("PMInitDialogContent.Date"));
        l_time.setText(GlobalResources.getLocalString("PMInitDialogContent.Time"));
        p_filter.setTitle(GlobalResources.getLocalString("PMInitDialogContent.FilterTitle"));
        p_date.setLayout(gridBagLayout2);
        tf_date.setColumns(5);
        tf_time.setColumns(5);
        p_date.setOpaque(false);
        // Two rows of four cells: the first row holds the four direction buttons, the second the
        // three period buttons plus l_dumb2.
        gridLayout2.setRows(2);
        gridLayout2.setColumns(4);
        gridLayout2.setVgap(12);
        gridLayout2.setHgap(20);
        tf_value.setColumns(7);
        l_Note.setText(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"));
        p_grid.setOpaque(false);
        bg_dir.add(r_dir_all);
        bg_dir.add(r_dir_rx);
        bg_dir.add(r_dir_tx);
        bg_dir.add(r_dir_bth);
        r_dir_all.setSelected(true);
        bg_period.add(r_period_all);
        bg_period.add(r_period_15m);
        bg_period.add(r_period_1day);
        r_period_all.setSelected(true);
        bg_date.add(r_date_all);
        bg_date.add(r_date_curr);
        bg_date.add(r_date_manual);
        r_date_all.setSelected(true);
        this.add(l_value,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 0), 0, 0)
        );
        this.add(tf_value,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                        new Insets(0, 5, 0, 0), 0, 0)
        );
        // p_filter spans both columns and takes all extra space (weights 1.0, fill BOTH).
        this.add(p_filter,
                 new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                        new Insets(5, -1, 0, 0), 0, 0)
        );

        p_filter.add(l_type,
                     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 6, 0, 0), 0, 0)
        );
        p_filter.add(cb_type,
                     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(0, 5, 0, 0), 0, 0)
        );
        p_filter.add(l_loc,
                     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(10, 6, 0, 0), 0, 0)
        );
        p_filter.add(cb_loc,
                     new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(10, 5, 0, 0), 0, 0)
        );
        // p_grid spans three rows of p_filter from row 3, next to the direction and period labels
        // in column 0.
        p_filter.add(p_grid,
                     new GridBagConstraints(1, 3, 1, 3, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                            new Insets(10, 5, 0, 0), 0, 0)
        );
        p_grid.add(r_dir_all, null);
        p_grid.add(r_dir_tx, null);
        p_grid.add(r_dir_rx, null);
        p_grid.add(r_dir_bth, null);
        p_grid.add(r_period_all, null);
        p_grid.add(r_period_15m, null);
        p_grid.add(r_period_1day, null);
        p_grid.add(l_dumb2, null);
        p_filter.add(l_direction,
                     new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                            new Insets(10, 6, 0, 0), 0, 0)
        );
        p_filter.add(l_period,
                     new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                            new Insets(10, 6, 0, 0), 0, 0)
        );
        p_filter.add(l_datetime,
                     new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(10, 6, 0, 0), 0, 0)
        );
        p_filter.add(r_date_all,
                     new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(10, 5, 0, 0), 0, 0)
        );
        p_filter.add(r_date_curr,
                     new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(7, 5, 0, 0), 0, 0)
        );
        p_filter.add(p_date,
                     new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(5, 5, 0, 3), 0, 0)
        );

        p_date.add(r_date_manual,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0)
        );
        p_date.add(l_date,
                   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(0, 15, 0, 0), 0, 0)
        );
        p_date.add(l_time,
                   new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(0, 5, 0, 0), 0, 0)
        );
        p_filter.add(l_Note,
                     new GridBagConstraints(1, 8, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                            new Insets(5, 5, 3, 3), 0, 0));

        // ipadx of 30 widens the date and time fields beyond their five text columns.
        p_date.add(tf_date,
                   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                          new Insets(0, 5, 0, 0), 30, 0)
        );
        // Weight 1.0 on the last column gives p_date's spare width to that cell, keeping the
        // earlier cells packed to the left.
        p_date.add(tf_time,
                   new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                          new Insets(0, 5, 0, 0), 30, 0)
        );
    } // jbInit

    /**
     * initAll is passed on only after super.setModelObject has stored the model; the cast assumes
     * a PMInitDialogModel, the class getModelClass returns.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        ((PMInitDialogModel) model).setInitAll(initAll);
    }
}
