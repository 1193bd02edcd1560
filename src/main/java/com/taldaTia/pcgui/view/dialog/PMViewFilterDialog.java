/*
 * A modal dialog that collects a counter view filter and, once accepted, writes it into a
 * PMViewDialogModel. The filter covers a threshold value with an at-least or at-most sense, a
 * counter type, a location, a direction, a period and a date mode. The constructor stores the
 * model, builds the components in jbInit and fills the date and time fields with the current time
 * rounded down to a quarter hour. It then shows the dialog and blocks until OK, after checkFormat
 * passes, or Cancel hides it. The caller then calls performEdit, which copies the choices into the
 * model only after an accepted OK, and may call clearModel afterwards.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MonTypeParams;
import com.taldaTia.mlenum.MonType;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.dialog.PMViewDialogModel;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;
import com.taldaTia.util.text.IntegerDocumentDigitsLimit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PMViewFilterDialog extends JDialog
{
    private static final SimpleDateFormat time_format = new SimpleDateFormat("HH-mm");
    private static final SimpleDateFormat date_format = new SimpleDateFormatWithYear("MM-dd");
    
    /**
     * Localized labels for the two threshold senses; performEdit maps a selection equal to UP to
     * "-UP" and any other selection to "-DN".
     */
    private static final String DN = GlobalResources.getLocalString("PMViewFilterDialog.AtMost");
    private static final String UP = GlobalResources.getLocalString("PMViewFilterDialog.AtLeast");
    
    private static final String[] valueType = {UP , DN};         
    
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogTextField tf_value = new DialogTextField();
    DialogBoldLabel l_value = new DialogBoldLabel();
    
    DialogComboBox cb_type = new DialogComboBox();
    DialogBoldLabel l_type = new DialogBoldLabel();
    
    DialogBoldLabel l_location = new DialogBoldLabel();    
    
    EnumerationRadioButton r_dir_all = new EnumerationRadioButton();
    EnumerationRadioButton r_dir_bth = new EnumerationRadioButton(Direction.BTH);
    EnumerationRadioButton r_dir_tx = new EnumerationRadioButton(Direction.TRMT);
    EnumerationRadioButton r_dir_rx = new EnumerationRadioButton(Direction.RCV);
    
    EnumerationButtonGroup bg_dir = new EnumerationButtonGroup(Direction.class);
    
    DialogBoldLabel l_direction = new DialogBoldLabel();    
    
    EnumerationRadioButton r_period_all = new EnumerationRadioButton();
    EnumerationRadioButton r_period_15m = new EnumerationRadioButton(TimePer.MIN_15);
    EnumerationRadioButton r_period_1day = new EnumerationRadioButton(TimePer.DAY_1);
    
    EnumerationButtonGroup bg_period = new EnumerationButtonGroup(TimePer.class);
    
    DialogBoldLabel l_period = new DialogBoldLabel();
    
    EnumerationRadioButton r_date_all = new EnumerationRadioButton();
    EnumerationRadioButton r_date_curr = new EnumerationRadioButton();
    EnumerationRadioButton r_date_manual = new EnumerationRadioButton();
    ButtonGroup bg_date = new ButtonGroup();
    
    DialogBoldLabel l_datetime = new DialogBoldLabel();
    
    JPanel p_date = new JPanel();
    JPanel p_cv = new JPanel();
    JPanel p_grid = new JPanel();
    JPanel panel1 = new JPanel();
    
    DialogPlainLabel l_date = new DialogPlainLabel();
    DialogPlainLabel l_time = new DialogPlainLabel();
    
    DialogTextField tf_date = new DialogTextField(false);
    DialogTextField tf_time = new DialogTextField(false);
    
    GridBagLayout gridBagLayout2 = new GridBagLayout();    
    
    JPanel buttonsPanel = new JPanel();
    DialogButton cancelButton = new DialogButton();
    DialogButton okButton = new DialogButton();
    GridLayout gridLayout1 = new GridLayout();
    GridLayout gridLayout2 = new GridLayout();    
    
    DialogComboBox cb_value = new DialogComboBox(valueType);
    
    DialogNoteLabel l_Note = new DialogNoteLabel();
    
    DialogBoldLabel l_loc = new DialogBoldLabel();    
    DialogComboBox cb_loc = new DialogComboBox();
    
    JLabel l_dumb1 = new JLabel();
    /**
     * l_dumb2 fills the eighth cell of the 2 by 4 p_grid so the period row lines up with the
     * direction row.
     */
    JLabel l_dumb2 = new JLabel();
    
    /**
     * Must be assigned before jbInit runs, because jbInit ends by calling checkAvailability, which
     * reads it; clearModel sets it back to null.
     */
    private PMViewDialogModel pmViewDialogModel = null;
    
    /**
     * True only after an OK click whose input passed checkFormat; performEdit writes to the model
     * only when it is true and returns it.
     */
    private boolean chooseButton = false;
    /**
     * Set on every OK click, even when validation fails and the dialog stays open, so it can be
     * true while chooseButton is false, for example after OK with bad input followed by Cancel.
     */
    private boolean isOkButtonPressed = false;

    public PMViewFilterDialog(PMViewDialogModel pmViewDialogModel)
    {
      // The third argument makes the dialog modal, so setVisible(true) at the end of the
      // constructor blocks until a button handler hides the dialog.
      super(GlobalResources.getComTopFrame()
        , GlobalResources.getLocalString("PMViewFilterDialog.Title")
        , true);

      this.pmViewDialogModel = pmViewDialogModel;

      // Any exception thrown while building is printed and swallowed, and the dialog is still
      // packed and shown.
      try
        { jbInit(); }
      catch(Exception ex)
        { ex.printStackTrace(); }

      Calendar cal = GlobalResources.getCalendar(new Date());

      // Rounds the minutes down to a quarter hour by integer division: at 14:37, 37 / 15 = 2 and 2
      // * 15 = 30, giving 14:30. Seconds are not changed.
      cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);

      Date currDate = cal.getTime();

      String time = GlobalResources.formatShortTime(currDate);
      String date = GlobalResources.formatDate(currDate);

      // Prefills the manual date fields; the label texts set in jbInit are replaced here by
      // messages formatted with the same date and time.
      tf_date.setText(date);
      tf_time.setText(time);

      l_date.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Date"), date));
      l_time.setText(MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.Time"), time));

      // The note shows two example times that keep the current hour with minutes 15 and 30; at
      // 14:37 it shows the 14:15 and 14:30 times.
      cal.set(Calendar.MINUTE, 15);

      String time1 = GlobalResources.formatShortTime(cal.getTime());

      cal.set(Calendar.MINUTE, 30);

      String time2 = GlobalResources.formatShortTime(cal.getTime());

      l_Note.setText(MessageFormat.format(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"), time1, time2));

      // Because the dialog is modal, the constructor returns only after the dialog has been
      // hidden, so performEdit can be called right after construction.
      pack();
      setLocationRelativeTo(GlobalResources.getComTopFrame());
      setVisible(true);
    }

    Border border1;

  void jbInit() throws Exception
  {
    border1 = BorderFactory.createEmptyBorder(5,7,3,7);
    panel1.setBorder(border1);
    panel1.setOpaque(false);
    panel1.setLayout(gridBagLayout1);
    p_cv.setLayout(gridBagLayout1);
    p_grid.setLayout(gridLayout2);
    
    l_value.setText(GlobalResources.getLocalString("PMViewFilterDialog.CounterValue"));   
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

    p_date.setLayout(gridBagLayout2);
    tf_date.setColumns(5);
    tf_time.setColumns(5);
    p_date.setOpaque(false);

    // p_grid is filled row by row: the first row holds the four direction radios and the second
    // row holds the three period radios plus the blank label.
    gridLayout2.setRows(2);
    gridLayout2.setColumns(4);
    gridLayout2.setVgap(12);
    gridLayout2.setHgap(20);
    
    cancelButton.setText(GlobalResources.getLocalString("PMViewFilterDialog.Cancel"));
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelButton_actionPerformed(e);
      }
    });
    
    okButton.setText(GlobalResources.getLocalString("PMViewFilterDialog.OK"));
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
       { okButton_actionPerformed(e); }
    });
    
    buttonsPanel.setLayout(gridLayout1);
    buttonsPanel.setOpaque(false);
    gridLayout1.setHgap(4);
    tf_value.setColumns(7);
    
    // A placeholder; the constructor replaces it with the note formatted with the example
    // quarter-hour times.
    l_Note.setText(GlobalResources.getLocalString("PMViewFilterDialog.NOTE"));
    
    p_cv.setOpaque(false);
    p_grid.setOpaque(false);
    
    // r_dir_all carries no Direction value, so checkAvailability skips it when enabling buttons
    // and performEdit turns its selection into a null direction.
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
    
    // Ten digits can exceed Integer.MAX_VALUE, for example 9999999999, which is why checkFormat
    // parses the text as a long and checks the range.
    tf_value.setDocument(new IntegerDocumentDigitsLimit(10));
    
    cb_type.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        // Only SELECTED events act, so a type switch, which also fires DESELECTED for the old
        // item, rebuilds the options once.
        if(e.getStateChange() == ItemEvent.SELECTED)
        {
          checkAvailability();
        }
      }
    });
    
    tf_value.setText("1");
    
    // The date radios react to both selection and deselection, so one switch runs
    // updateDateFields twice. It only sets enabled state, so the repeat is harmless.
    r_date_all.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        updateDateFields();
      }
    });
    
    r_date_curr.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        updateDateFields();
      }
    });
    
    r_date_manual.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        updateDateFields();
      }
    });
    
    // panel1 rows: 0 value, 1 type, 2 location, 3 to 5 the direction and period grid with its
    // labels, 5 to 7 the date radios with the manual fields in p_date on row 7, 8 the note, and 9
    // the buttons across both columns.
    panel1.add(l_value,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(p_cv,          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panel1.add(buttonsPanel,        new GridBagConstraints(0, 9, 2, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));

    p_cv.add(cb_value, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    
    p_cv.add(tf_value, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));    
   
    panel1.add(l_type,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    panel1.add(cb_type,          new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
   
    panel1.add(l_loc,        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    panel1.add(cb_loc,        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    
    panel1.add(p_grid,    new GridBagConstraints(1, 3, 1, 3, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    
    p_grid.add(r_dir_all);
    p_grid.add(r_dir_tx);     
    p_grid.add(r_dir_rx);    
    p_grid.add(r_dir_bth);
    p_grid.add(r_period_all);    
    p_grid.add(r_period_15m);    
    p_grid.add(r_period_1day);
    p_grid.add(l_dumb2);
    
    panel1.add(l_direction,          new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    panel1.add(l_period,      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));    
    panel1.add(l_datetime,          new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    
    panel1.add(r_date_all,        new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
    panel1.add(r_date_curr,           new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
    panel1.add(p_date,    new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
    
    p_date.add(r_date_manual,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    p_date.add(l_date,          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
    p_date.add(tf_date,         new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    p_date.add(l_time,          new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    p_date.add(tf_time,         new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    
    buttonsPanel.add(okButton, null);
    buttonsPanel.add(cancelButton, null);

    // The note fills its row horizontally and takes the spare vertical space (weighty 1.0), which
    // keeps the button row at the bottom.
    panel1.add(l_Note,        new GridBagConstraints(1, 8, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

    this.getContentPane().add(panel1);

    getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    ((JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
            "Dialog.Border.COLOR"), 1));
    
    // Removing MonType.ALL and inserting it at index 0 makes it appear exactly once and first,
    // whether or not the model's list already held it. The explicit checkAvailability call builds
    // the location and direction state whether or not the selection fired an event.
    cb_type.setModel(new DefaultComboBoxModel<MonType>(pmViewDialogModel.getAvailableMonTypes()));
    cb_type.removeItem(MonType.ALL);
    cb_type.insertItemAt(MonType.ALL, 0);
    cb_type.setSelectedItem(MonType.ALL);
    
    checkAvailability();
    
    // Pressing Enter triggers OK, which still goes through checkFormat.
    this.getRootPane().setDefaultButton(okButton);
    
    setResizable(false);
    
  }
  
  /**
   * Rebuilds the location list and direction enablement for the selected counter type. It also
   * enables the manual date and time fields only when the manual option is selected. It is called
   * on every type change.
   */
  private void checkAvailability()
  {
    // May be MonType.ALL, which is passed to getValidParams unchanged.
    MonType type = (MonType)cb_type.getSelectedItem();
    
    MonTypeParams vp = pmViewDialogModel.getValidParams(type);
    
    // Runs on every call; once CVL is gone, later removals do nothing.
    if (!pmViewDialogModel.getMetaLightNE().getProductSupport().isTl1VerGreaterThan550())
    {
      cb_type.removeItem(MonType.CVL);
    }    
    
    // Cleared so that locations offered for the previous type do not remain.
    cb_loc.removeAllItems();
    
    cb_loc.setEnumClass(Location.class);
    
    // Without repeater support the list is reduced to ALL plus NEND and FEND where the type's
    // params contain them; for example, params holding only NEND give ALL and NEND. With repeater
    // support the list stays as setEnumClass left it.
    if (!pmViewDialogModel.isSupported(SupportItem.PM_REPEATER))
    {
      cb_loc.removeAllItems();
      
      cb_loc.addItem(Location.ALL);
      
      if (vp.contains(Location.NEND)) { cb_loc.addItem(Location.NEND); }
      if (vp.contains(Location.FEND)) { cb_loc.addItem(Location.FEND); }
    }
    
    // ALL is reselected on every rebuild, so a location chosen for the previous type is dropped.
    cb_loc.setSelectedItem(Location.ALL);
    
    // Buttons with a null value, here r_dir_all, are skipped and stay enabled; every other
    // direction is enabled only if the type's params contain it.
    for (Enumeration e = bg_dir.getElements(); e.hasMoreElements();)
    {
      EnumerationRadioButton b = (EnumerationRadioButton)e.nextElement();
      
      Direction dir = (Direction)b.getEnumValue();
      
      if (dir != null)
      {
        b.setEnabled(vp.contains(dir));
      }
    }
    
    // Resets the selection to all directions so a direction just disabled cannot stay selected.
    r_dir_all.setSelected(true);
    
    updateDateFields();
  }
  
  private void updateDateFields()
  {
    // All five components follow the manual radio; the note is included because it describes the
    // quarter-hour rule for the manual time.
    l_Note.setEnabled(r_date_manual.isSelected());
    l_date.setEnabled(r_date_manual.isSelected());
    tf_date.setEnabled(r_date_manual.isSelected());
    l_time.setEnabled(r_date_manual.isSelected());
    tf_time.setEnabled(r_date_manual.isSelected());
  }
  
  /**
   * Call after the modal dialog has closed; when OK was not accepted it leaves the model untouched
   * and returns false.
   */
  public boolean performEdit()
  {    
    if (chooseButton)
    {  
      // When chooseButton is true, checkFormat has already rejected empty text and values above
      // Integer.MAX_VALUE, so the Integer conversion receives a value in range.
      pmViewDialogModel.setValue(tf_value.getText().equals("") ? null : new Integer(tf_value.getText()));
      
      MonType type = (MonType)cb_type.getSelectedItem();
      
      pmViewDialogModel.setMonitorType(type);
      
      pmViewDialogModel.setValueType(
              cb_value.getSelectedItem().equals(UP) ? "-UP" : "-DN");
      
      // A null direction means all directions.
      pmViewDialogModel.setDirection(r_dir_all.isSelected() ? null : (Direction)bg_dir.getSelectedValue());
      pmViewDialogModel.setLocation((Location)cb_loc.getSelectedItem());
      // r_period_all was built without a TimePer value, unlike the 15-minute and one-day radios.
      pmViewDialogModel.setTimePeriod((TimePer)bg_period.getSelectedValue());
      
      // The three date modes map to (date, current) as follows: all gives (null, false), current
      // gives (null, true) and manual gives (parsed date, false).
      if(r_date_all.isSelected())
      {
        pmViewDialogModel.setDate(null);
        pmViewDialogModel.setCurrentDate(false);
      }
      else if(r_date_curr.isSelected())
      {
        pmViewDialogModel.setCurrentDate(true);
        pmViewDialogModel.setDate(null);
      }
      else if(r_date_manual.isSelected())
      {
        try
        {
          // The two parsed values are added as millisecond counts and the default zone's raw
          // offset, which excludes daylight saving, is added once. checkFormat ran the format
          // checks first, so a ParseException here is rethrown as an unchecked
          // InternalSoftwareException rather than reported to the user.
          pmViewDialogModel.setDate(
              new Date(
                     GlobalResources.parseDate(tf_date.getText().trim()).getTime()
                   + GlobalResources.parseShortTime(tf_time.getText().trim()).getTime()
                   + TimeZone.getDefault().getRawOffset()));
         
          pmViewDialogModel.setCurrentDate(false);
        }
        catch (ParseException e) { throw new InternalSoftwareException("Failed to parse date", e); }
      }      
    }

    return chooseButton;
  }

  void cancelButton_actionPerformed(ActionEvent e)
  {
    // Closing with Cancel leaves chooseButton false, so performEdit writes nothing.
    chooseButton = false;
    setVisible(false);
  }

  void okButton_actionPerformed(ActionEvent e)
  {
    // Set before validation, so it records the click even if the dialog stays open.
    isOkButtonPressed = true;

    // On invalid input checkFormat has already shown an error, and the dialog stays open for
    // correction.
    if(checkFormat())
    {
      chooseButton = true;
      setVisible(false);
    }
  }
  
  public boolean isOkButtonPressed() { return isOkButtonPressed; }
  
  public void clearModel()
  {
    // The null check makes repeated calls harmless; call this only after performEdit, because
    // performEdit writes to the model.
    if (pmViewDialogModel != null)
    {
      pmViewDialogModel.dispose();
      pmViewDialogModel = null;
    }
  }
  
  private boolean checkFormat()
  {
    // Checks run in a fixed order, and the first failure shows a single message and returns false.
    if(tf_value.getText().trim().length() == 0)
    {
      MessageDialog.showErrorDialog(this, MessageFormat.format(
        GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyValue"),
        new Integer(0), new Integer(Integer.MAX_VALUE)));
      tf_value.requestFocus();
      return false;
    }
    
    // Parsed as a long so that a value such as 3000000000 reaches the range check instead of
    // overflowing an int.
    long value = Long.parseLong(tf_value.getText().trim());
    
    if((value < 0) || (value > Integer.MAX_VALUE))
    {
      MessageDialog.showErrorDialog(this, MessageFormat.format(
        GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.ValueOutOfRange"),
        new Integer(0), new Integer(Integer.MAX_VALUE)));
      tf_value.requestFocus();
      return false;
    }
    
    // Date and time are checked only in manual mode; the other modes ignore both text fields.
    if(r_date_manual.isSelected())
    {
      if(tf_date.getText().trim().length() == 0)
      {
        MessageDialog.showErrorDialog(this,
          GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyDate"));
        return false;
      }
      
      if(tf_time.getText().trim().length() == 0)
      {
        MessageDialog.showErrorDialog(this,
          GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.EmptyTime"));
        return false;
      }

      // The format checks come before any parsing, so the parse below only sees text that passed
      // them.
      if(!GlobalResources.checkDateFormat(tf_date.getText().trim()))
      {
        MessageDialog.showErrorDialog(this,
          GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.DateFormat"));
        tf_date.requestFocus();
        return false;
      }
      
      if(!GlobalResources.checkTimeShortFormat(tf_time.getText().trim()))
      {
        // The error message suggests the current time rounded down to a quarter hour: at 14:37 it
        // offers the 14:30 time.
        Calendar cal = GlobalResources.getCalendar(new Date());

        cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);

        Date currDate = cal.getTime();

        MessageDialog.showErrorDialog(this, MessageFormat.format(
          GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeFormat"),
          GlobalResources.formatShortTime(currDate)));
        tf_time.requestFocus();
      
        return false;
      }
      
      try
      {
        // For example, 10:20 gives 20 % 15 = 5, so it fails and the message suggests 10:15; 10:45
        // passes.
        Calendar tf_cal = GlobalResources.getCalendar(
                GlobalResources.parseShortTime(tf_time.getText().trim()));
    
        // time must fall on a quarter hour; suggest the preceding one
        if(tf_cal.get(Calendar.MINUTE) % 15 != 0)
        {
          tf_cal.set(Calendar.MINUTE, (tf_cal.get(Calendar.MINUTE) / 15) * 15);
       
          MessageDialog.showErrorDialog(this,
                  MessageFormat.format(GlobalResources.getLocalString("PMInitDialogContent.ErrorMsg.TimeInQuarter"),
                  GlobalResources.formatShortTime(tf_cal.getTime())));
          tf_time.requestFocus();
       
          return false;
        }
      }
      catch(Exception e) { return true; }
    }
    
    return true;
  }  
}
