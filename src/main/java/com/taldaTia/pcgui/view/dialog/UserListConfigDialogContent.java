/*
 * Swing dialog content that edits one set of account rules: a v_reqChange value and a
 * v_allowedChange value (each 0 to 999), a trials count (0 to 9), a period written as HH-MM-SS,
 * and an on/off complexity flag. getFromModel fills the fields from the model. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order, so the
 * message shown and the field focused both match the first rule that fails. performEdit copies the
 * fields into the model, then edits either the single selected element or all selected ones, and
 * turns TL1 errors and timeouts into an OperationFailedException.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.UserListConfigDialogModel;
import com.taldaTia.pcgui.view.MultiDialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Layout is built in jbInit, values are loaded in getFromModel, and performEdit writes them back
 * after the input checks have passed.
 */
public class UserListConfigDialogContent extends MultiDialogContent
{
   private static final int MIN_PASSWORD_AGING = 0;
   private static final int MAX_PASSWORD_AGING = 999;

   private static final int MIN_PASSWORD_FLIP = 0;
   private static final int MAX_PASSWORD_FLIP = 999;

   private static final int MIN_TRIALS = 0;
   private static final int MAX_TRIALS = 9;

   /**
    * These two strings are used only as arguments to the InvalidDuration message, as the allowed
    * range; the numeric bounds that are actually enforced are the hour, minute and second
    * constants below.
    */
   private static final String MIN_DURATION = "00-00-00";
   private static final String MAX_DURATION = "99-59-59";

   private static final int MIN_DURATION_HOUR = 0;
   private static final int MIN_DURATION_MIN  = 0;
   private static final int MIN_DURATION_SEC  = 0;

   private static final int MAX_DURATION_HOUR = 99;
   private static final int MAX_DURATION_MIN  = 59;
   private static final int MAX_DURATION_SEC  = 59;

   /**
    * Static and assigned in every constructor, so all instances share the last one created; the
    * validation methods depend on at least one instance having been built, because before that it
    * is null.
    */
   private static SimpleDateFormat time_format;

   /**
    *
    * @param newControlDialog ControlDialog
    */
   public UserListConfigDialogContent(ControlDialog newControlDialog)
   {
      // The superclass is set up first so that jbInit can add components to this panel; an
      // exception from jbInit is only printed, and construction goes on with whatever layout was
      // built.
      super(newControlDialog);
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      // The combo box holds BoolYN items; this renderer shows the localized On text only for
      // BoolYN.YES and Off for anything else, null included.
      ListCellRenderer onoff_renderer = new DefaultListCellRenderer()
      {
         public Component getListCellRendererComponent(JList list, Object value,
                                                       int index,
                                                       boolean isSelected,
                                                       boolean cellHasFocus)
         {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            label.setText( value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                                           : GlobalResources.getLocalString("SystemConfigDialogContent.Off") );
            return label;
         }
      };
      cb_complex.setRenderer(onoff_renderer);

      // Used later only to check that the period text has the shape of
      // digits-dash-digits-dash-digits. SimpleDateFormat is lenient by default, so values such as
      // a minute of 75 still parse; the token checks that follow enforce the real ranges.
      time_format = new SimpleDateFormat("hh-mm-ss");

      ((TL1StringDocument) v_period.getDocument()).setMaxLength(8);
      ((TL1StringDocument) v_period.getDocument()).setForbiddenChars(new char[]
         {'!', '@', '#', '$', '%', '^', '&', '*', '(',
          ')', '+', '/', ',', '.', '?', ';', '~'});
   }

    /**
     *
     * @return boolean
     */
    public boolean performEdit()
    {
       // The model's parameters are replaced before the edit is tried, so after a failure the
       // model still holds the values that were typed.
       UserListConfigDialogModel model = (UserListConfigDialogModel) this.model;
       LinkedList excList = null;

       // The three numeric fields are trimmed and boxed with no guard, so non-numeric text would
       // throw NumberFormatException here; the empty and range checks live in hasInputErrors. The
       // period is passed untrimmed, and the combo selection must be a BoolYN.
       model.updateParameters( new Integer(v_reqChange.getText().trim()),
                               new Integer(v_allowedChange.getText().trim()),
                               v_period.getText(), new Integer(v_trials.getText().trim()),
                               ((BoolYN) cb_complex.getSelectedItem()).booleanValue());
       try {
          // A single selection edits through the model directly; otherwise performMultiEdit
          // applies the same model to every selected network element.
          if( isSingleSelection() )
          {
             model.performEdit();
          } else
          {
             performMultiEdit();
          }
       }
       catch (TL1ErrorException e) {
          // The list is created lazily, so a null list means the edit finished without a TL1 error
          // or timeout; any other exception propagates unchanged.
          if (excList == null)
             excList = new LinkedList();
          excList.addLast(e);
       }
       catch (TimeoutException e) {
          if (excList == null)
             excList = new LinkedList();
          excList.addLast(e);
       }

       // The collected failures are wrapped so the caller gets a single exception carrying the
       // underlying TL1 error or timeout.
       if (excList != null)
          throw new OperationFailedException(excList, "A failure occured during this operation");
       return true;
    }

    /**
     *
     * @return Class
     */
    public Class<? extends DialogModel> getModelClass()
    {
       return UserListConfigDialogModel.class;
    }

    public void getFromModel()
    {
       // Each integer from the model is shown through toString, and the complexity Boolean is
       // mapped back to the BoolYN constant that the combo box and renderer expect.
       UserListConfigDialogModel model = (UserListConfigDialogModel) this.model;

       v_reqChange.setText(model.getDeafultPasswordAging().toString());
       v_allowedChange.setText(model.getDeafultPasswordFlip().toString());
       v_trials.setText(model.getMaxInvalid().toString());
       v_period.setText(model.getDuration());
       cb_complex.setSelectedItem( model.getPasswordComplex().booleanValue() ? BoolYN.YES : BoolYN.NO);

       // If the peer can be administered, the checkbox is enabled and its label is filled in with
       // {0} as the peer configuration and {1} as the peer TID; otherwise it is disabled and shows
       // the alternative text.
       if (model.isPeerAdminable()) {
          ch_ApplyToPeer.setEnabled(true);
          ch_ApplyToPeer.setText(java.text.MessageFormat.
                                 format(GlobalResources.getLocalString(
              "UserListConfigDialogContent.ApplyToPeer"),
                                        new Object[] {model.getPeerConfig(),
                                        model.getPeerTID()}));
       }
       else {
          ch_ApplyToPeer.setEnabled(false);
          ch_ApplyToPeer.setText(GlobalResources.getLocalString(
             "UserListConfigDialogContent.ApplyToPeer.Disabled"));
       }

    }

    /**
     *
     * @return boolean
     */
    public boolean needWarning()
    {
       // No confirmation warning is raised before this edit.
       return false;
    }

    /**
     *
     * @return String
     */
    public String getWarningMessage()
    {
       // Returns null because needWarning always returns false for this content.
       return null;
    }

    /**
     *
     * @return boolean
     */
    public boolean hasInputErrors()
    {
       // Checks run in a fixed order and stop at the first failure; getInputErrorMessage and
       // setFocusOnErrorField repeat this order exactly, so any change here must be made in all
       // three methods.
       if (v_reqChange.getText().length() == 0)
          return true;

       // Parsed without trimming, unlike performEdit; an empty field has already returned true
       // above.
       int aging = Integer.parseInt(v_reqChange.getText());

       if (aging < MIN_PASSWORD_AGING || aging > MAX_PASSWORD_AGING)
          return true;

       if (v_allowedChange.getText().length() == 0)
          return true;

       int flip = Integer.parseInt(v_allowedChange.getText());

       if (flip < MIN_PASSWORD_FLIP || flip > MAX_PASSWORD_FLIP)
          return true;

       // A nonzero v_reqChange must be at least v_allowedChange. For example 30 and 45 fails, 45
       // and 30 passes, and 0 and 45 passes because zero is exempt.
       if (aging < flip && aging != 0)
          return true;

       if (v_trials.getText().length() == 0)
          return true;

       int trials = Integer.parseInt(v_trials.getText());

       // The inclusive range is 0 to 9.
       if (trials < MIN_TRIALS || trials > MAX_TRIALS)
          return true;

       String time_str = v_period.getText();

       // A ParseException means the text does not have the dash-separated numeric shape at all,
       // for example the "---" placeholder or "1230".
       try {
          time_format.parse(time_str);
       }
       catch (ParseException exc) {
          return true;
       }

       // The text is split on dashes and each part is range-checked: "01-30-00" gives 1, 30 and 0
       // and passes, while "01-75-00" gets past the parse but fails on a minute of 75.
       try {
          StringTokenizer strtok = new StringTokenizer(time_str, "-");
          int hour = Integer.parseInt(strtok.nextToken());
          int min  = Integer.parseInt(strtok.nextToken());
          int sec  = Integer.parseInt(strtok.nextToken());

          if (hour < MIN_DURATION_HOUR || hour > MAX_DURATION_HOUR)
             return true;

          if (min < MIN_DURATION_MIN || min > MAX_DURATION_MIN)
             return true;

          if (sec < MIN_DURATION_SEC || sec > MAX_DURATION_SEC)
             return true;
       }
       catch (Exception exc) {
          return true;
       }

       return false;
    }

    /**
     *
     * @return String
     */
    public String getInputErrorMessage()
    {
       // Each message for an empty or out-of-range number is formatted with {0} as the lower bound
       // and {1} as the upper bound of that field's range.
       if (v_reqChange.getText().length() == 0)
          return (java.text.MessageFormat.format(GlobalResources.
                                                 getLocalString(
                                                    "UserListConfigDialogContent.ErrorMsg.NoReqChange"),
                                                 new Object[]
                                                 {new Integer(MIN_PASSWORD_AGING), new Integer(MAX_PASSWORD_AGING)}));

       int aging = Integer.parseInt(v_reqChange.getText());

       if (aging < MIN_PASSWORD_AGING || aging > MAX_PASSWORD_AGING)
          return (java.text.MessageFormat.format(GlobalResources.
                                                 getLocalString(
                                                    "UserListConfigDialogContent.ErrorMsg.InvalidAging"),
                                                 new Object[]
                                                 {new Integer(MIN_PASSWORD_AGING), new Integer(MAX_PASSWORD_AGING)}));

       if (v_allowedChange.getText().length() == 0)
          return (java.text.MessageFormat.format(GlobalResources.
                                                 getLocalString(
                                                    "UserListConfigDialogContent.ErrorMsg.NoAllowedChange"),
                                                 new Object[]
                                                 {new Integer(MIN_PASSWORD_FLIP), new Integer(MAX_PASSWORD_FLIP)}));

       int flip = Integer.parseInt(v_allowedChange.getText());

       if (flip < MIN_PASSWORD_FLIP || flip > MAX_PASSWORD_FLIP)
          return (java.text.MessageFormat.format(GlobalResources.
                                                 getLocalString(
                                                    "UserListConfigDialogContent.ErrorMsg.InvalidFliping"),
                                                 new Object[]
                                                 {new Integer(MIN_PASSWORD_FLIP), new Integer(MAX_PASSWORD_FLIP)}));

       // An aging of 0 allows any flip value
       if (aging < flip && aging != 0)
          return (GlobalResources.getLocalString("UserListConfigDialogContent.ErrorMsg.FlipingBiggerThanAging"));

       if (v_trials.getText().length() == 0)
          return (java.text.MessageFormat.format(GlobalResources.
                                                 getLocalString(
                                                    "UserListConfigDialogContent.ErrorMsg.NoTrials"),
                                                 new Object[]
                                                 {new Integer(MIN_TRIALS), new Integer(MAX_TRIALS)}));

       int trials = Integer.parseInt(v_trials.getText());

       if (trials < MIN_TRIALS || trials > MAX_TRIALS)
          return (java.text.MessageFormat.format(GlobalResources.
                                                 getLocalString(
                                                    "UserListConfigDialogContent.ErrorMsg.InvalidTrials"),
                                                 new Object[]
                                                 {new Integer(MIN_TRIALS), new Integer(MAX_TRIALS)}));

       // Every period failure produces the same message, with {0} as the text that was entered and
       // {1} and {2} as the MIN_DURATION and MAX_DURATION strings.
       String time_str = v_period.getText();

       try {
          time_format.parse(time_str);
       }
       catch (ParseException exc) {
          return (java.text.MessageFormat.format(GlobalResources.
                                                 getLocalString(
                                                    "UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                                                 new Object[]
                                                 {time_str, MIN_DURATION, MAX_DURATION}));
       }

       try {
          StringTokenizer strtok = new StringTokenizer(time_str, "-");
          int hour = Integer.parseInt(strtok.nextToken());
          int min  = Integer.parseInt(strtok.nextToken());
          int sec  = Integer.parseInt(strtok.nextToken());

          if (hour < MIN_DURATION_HOUR || hour > MAX_DURATION_HOUR)
             return (java.text.MessageFormat.format(GlobalResources.
                                                    getLocalString(
                                                       "UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                                                    new Object[]
                                                    {time_str, MIN_DURATION, MAX_DURATION}));

          if (min < MIN_DURATION_MIN || min > MAX_DURATION_MIN)
             return (java.text.MessageFormat.format(GlobalResources.
                                                    getLocalString(
                                                       "UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                                                    new Object[]
                                                    {time_str, MIN_DURATION, MAX_DURATION}));

          if (sec < MIN_DURATION_SEC || sec > MAX_DURATION_SEC)
             return (java.text.MessageFormat.format(GlobalResources.
                                                    getLocalString(
                                                       "UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                                                    new Object[]
                                                    {time_str, MIN_DURATION, MAX_DURATION}));
       }
       catch (Exception exc) {
          return (java.text.MessageFormat.format(GlobalResources.
                                                 getLocalString(
                                                    "UserListConfigDialogContent.ErrorMsg.InvalidDuration"),
                                                 new Object[]
                                                 {time_str, MIN_DURATION, MAX_DURATION}));
       }

       // Reached only when every check passes, so the superclass decides the message in that case.
       return super.getInputErrorMessage();
    }

    /**
     * Moves focus to the field that holds the first failing value, in the same order as
     * hasInputErrors; if nothing fails, focus is left where it was.
     */
    public void setFocusOnErrorField()
    {
       if (v_reqChange.getText().length() == 0) {
          v_reqChange.requestFocus();
          return;
       }

       int aging = Integer.parseInt(v_reqChange.getText());

       if (aging < MIN_PASSWORD_AGING || aging > MAX_PASSWORD_AGING) {
          v_reqChange.requestFocus();
          return;
       }

       if (v_allowedChange.getText().length() == 0) {
          v_allowedChange.requestFocus();
          return;
       }

       int flip = Integer.parseInt(v_allowedChange.getText());

       if (flip < MIN_PASSWORD_FLIP || flip > MAX_PASSWORD_FLIP) {
          v_allowedChange.requestFocus();
          return;
       }

       // A v_reqChange and v_allowedChange conflict puts focus on v_allowedChange, not on
       // v_reqChange.
       if (aging < flip && aging != 0) {
          v_allowedChange.requestFocus();
          return;
       }

       if (v_trials.getText().length() == 0) {
          v_trials.requestFocus();
          return;
       }

       int trials = Integer.parseInt(v_trials.getText());

       if (trials < MIN_TRIALS || trials > MAX_TRIALS) {
          v_trials.requestFocus();
          return;
       }

       String time_str = v_period.getText();

       try {
          time_format.parse(time_str);
       }
       catch (ParseException exc) {
          v_period.requestFocus();
          return;
       }

       try {
          StringTokenizer strtok = new StringTokenizer(time_str, "-");
          int hour = Integer.parseInt(strtok.nextToken());
          int min  = Integer.parseInt(strtok.nextToken());
          int sec  = Integer.parseInt(strtok.nextToken());

          if (hour < MIN_DURATION_HOUR || hour > MAX_DURATION_HOUR) {
             v_period.requestFocus();
             return;
          }

          if (min < MIN_DURATION_MIN || min > MAX_DURATION_MIN) {
             v_period.requestFocus();
             return;
          }

          if (sec < MIN_DURATION_SEC || sec > MAX_DURATION_SEC) {
             v_period.requestFocus();
             return;
          }
       }
       catch (Exception exc) {
          v_period.requestFocus();
          return;
       }
    }

   /**
    * One layout for this panel and one for each of the two titled sub-panels.
    */
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   GridBagLayout gridBagLayout3 = new GridBagLayout();
   JLabel jLabel1 = new JLabel();
   SubGroupPanel passwordPanel = new SubGroupPanel();
   SubGroupPanel accountPanel = new SubGroupPanel();
   FieldLabel l_reqChange = new FieldLabel();
   DialogTextField  v_reqChange = new DialogTextField();
   FieldLabel l_allowedChange = new FieldLabel();
   DialogTextField  v_allowedChange = new DialogTextField();
   FieldLabel l_trials = new FieldLabel();
   DialogTextField  v_trials = new DialogTextField();
   FieldLabel l_period = new FieldLabel();
   /**
    * The only text field that keeps its DialogTextField document, because its text contains
    * dashes; the constructor limits it to 8 characters, which is the length of "HH-MM-SS", and the
    * forbidden list leaves out '-' so the separator can still be typed.
    */
   DialogTextField  v_period = new DialogTextField();
   FieldLabel l_complex = new FieldLabel();
    /**
     * Filled with the BoolYN values and drawn by the On/Off renderer set up in the constructor.
     */
    DialogComboBox cb_complex = new DialogComboBox(BoolYN.class);
   FieldLabel l_days = new FieldLabel();
   FieldLabel l_daysAfterChange = new FieldLabel();
   FieldLabel l_time = new FieldLabel();
   FieldLabel l_attempts = new FieldLabel();
    /**
     * Label and enabled state are set by getFromModel according to whether the peer can be
     * administered; setVersionSupport hides it.
     */
    MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();

    /**
     *
     * @throws Exception
     */
    private void jbInit() throws Exception
   {
      // L&F
      this.setLayout(gridBagLayout1);
      // Each panel gets its own GridBagLayout instance, since a GridBagLayout keeps per-container
      // constraints.
      passwordPanel.setLayout(gridBagLayout2);
      accountPanel.setLayout(gridBagLayout3);

      // Labels
      passwordPanel.setTitle(GlobalResources.getLocalString("UserListConfigDialogContent.PasswordPanelTitle"));
      accountPanel.setTitle(GlobalResources.getLocalString("UserListConfigDialogContent.AccountPanelTitle"));
      l_reqChange.setText(GlobalResources.getLocalString("UserListConfigDialogContent.ReqChange"));
      l_allowedChange.setText(GlobalResources.getLocalString("UserListView.AllowedChange"));
      l_trials.setText(GlobalResources.getLocalString("UserListView.Trials"));
      l_period.setText(GlobalResources.getLocalString("UserListView.Period"));
      l_complex.setText(GlobalResources.getLocalString("UserListView.Complex"));
      l_days.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Days"));
      l_daysAfterChange.setText(GlobalResources.getLocalString("UserListConfigDialogContent.DaysAfterChange"));
      l_time.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Duration"));

      // Data
      v_reqChange.setText("---");
      v_allowedChange.setText("---");
      v_trials.setText("---");
      v_period.setText("---");
      // The numeric fields get IntegerDocument instances with separate length arguments, 3 for
      // v_reqChange and v_allowedChange and 1 for trials.
      v_reqChange.setDocument(new IntegerDocument(3));
      v_allowedChange.setDocument(new IntegerDocument(3));
      v_trials.setDocument(new IntegerDocument(1));
      // All four fields have the same column count, so they line up in both panels.
      v_reqChange.setColumns(7);
      v_allowedChange.setColumns(7);
      v_trials.setColumns(7);
      v_period.setColumns(7);

      l_attempts.setText(GlobalResources.getLocalString("UserListConfigDialogContent.Attempts"));

      // The top-level grid is one column: the password panel in row 0, the account panel in row 1
      // with a 5-pixel gap above it, and the peer checkbox in row 2. Both panels stretch
      // horizontally and take no extra height.
      this.add(passwordPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                     GridBagConstraints.NORTHWEST,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(0, 0, 0, 0), 0,
                                                     0));
      this.add(accountPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(5, 0, 0, 0), 0,
                                                    0));

      // The password panel rows are: complexity label and combo in row 0, v_reqChange with its
      // days label in row 1, and v_allowedChange with its days-after-change label in row 2. The
      // account panel rows are: trials with its attempts label in row 0, and period with its
      // duration label in row 1.
      passwordPanel.add(v_reqChange, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      accountPanel.add(l_trials, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 5, 0, 0), 0, 0));
      accountPanel.add(v_trials, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 5, 0, 0), 0, 0));
      accountPanel.add(l_period, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 3, 0), 0, 0));
      accountPanel.add(v_period, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      // Unit labels in column 2 carry a horizontal weight of 1.0, so they soak up the extra width
      // and the fields stay packed against their labels on the left.
      accountPanel.add(l_time, new GridBagConstraints(2, 1, 2, 1, 1.0, 1.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
         new Insets(5, 5, 3, 0), 0, 0));
      accountPanel.add(l_attempts, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      passwordPanel.add(l_allowedChange, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      passwordPanel.add(l_reqChange, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      passwordPanel.add(l_complex, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 5, 0, 0), 0, 0));
      passwordPanel.add(cb_complex, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(0, 5, 0, 0), 0, 0));
      passwordPanel.add(v_allowedChange, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      passwordPanel.add(l_daysAfterChange, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      passwordPanel.add(l_days, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
         ,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets(5, 5, 0, 0), 0, 0));
      this.add(ch_ApplyToPeer, new GridBagConstraints(0, 2, 2, 1, 1.0, 0,
                                                      GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(3, 0, 0, 0), 0,
                                                      0));

   }

    /**
     *
     * @param ver MLSupport
     */
    public void setVersionSupport(MLSupport ver)
    {
       // The ver argument is not read; whatever the version, the checkbox gets support value 1 and
       // is hidden, so the peer text set in getFromModel is not displayed.
       ch_ApplyToPeer.setSupport(1);
       ch_ApplyToPeer.setVisible(false);
    }

    /**
     * Method needed to handle multi-operation
     */
    public void performMultiEdit()
    {
       // Called from performEdit once the model parameters have been updated; the model must
       // implement IMultiDialogModel for this cast to succeed, and the network element applies it
       // to every selected entry.
       this.getNetworkElement().editAllSelected( (IMultiDialogModel) model);
    }
}
