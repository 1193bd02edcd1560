/*
 * Builds the panel for automatic time synchronization. A checkbox turns sync on, a combo picks
 * broadcast (YES) or unicast (NO), and unicast mode takes polling and timeout seconds plus a
 * primary server address. getFromModel copies an SNTPConfigDialogModel into the widgets, and item
 * listeners keep the fields' enabled state in step as the user toggles the checkbox or mode.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the same checks in the same
 * order, so the message and the focused field match the first failing check. performEdit then
 * writes the widgets back to the model and submits it.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.util.IPAddress;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SNTPConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SNTPConfigDialogContent extends DialogContent {
  /**
   * Never reassigned here, so skipEditWhenNoUserInput() always reports true.
   */
  private boolean skipEditWhenNoUserInput = true;

  /**
   * Polling bounds in seconds, both inclusive: 60 and 10800 pass, while 59 and 10801 fail.
   */
  private static final int MIN_POLLING_INTERVAL = 60;
  private static final int MAX_POLLING_INTERVAL = 10800;

  /**
   * Timeout bounds, both inclusive. Besides falling in this range, the timeout must also be
   * strictly greater than the polling value.
   */
  private static final int MIN_TIMEOUT_INTERVAL = 60;
  private static final int MAX_TIMEOUT_INTERVAL = 86400;
  private static IPAddress EMPTY_IP = new IPAddress("0.0.0.0");
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  ButtonGroup nodeConfigGroup = new ButtonGroup();
  /**
   * Drives the enabled state of every other input. When it is cleared, validation is skipped and
   * performEdit stores null for the address, polling and timeout.
   */
  MultiValueCheckBox ch_autoSync = new MultiValueCheckBox();
  DialogBoldLabel l_mode = new DialogBoldLabel();
  /**
   * Holds BoolYN values, where YES means broadcast and NO means unicast, matching the labels
   * onoff_renderer shows.
   */
  DialogComboBox cb_mode = new DialogComboBox(BoolYN.class);
  DialogBoldLabel l_polling = new DialogBoldLabel();
  DialogTextField tf_polling = new DialogTextField();
  DialogBoldLabel l_timeout = new DialogBoldLabel();
  DialogTextField tf_timeout = new DialogTextField();
  DialogBoldLabel l_ipAddr = new DialogBoldLabel();
  DialogBoldLabel l_backup1 = new DialogBoldLabel();
  DialogBoldLabel l_backup2 = new DialogBoldLabel();
  DialogBoldLabel l_backup3 = new DialogBoldLabel();
  DialogTextField tf_IP = new DialogTextField();
  DialogTextField tf_backup1 = new DialogTextField();
  DialogTextField tf_backup2 = new DialogTextField();
  DialogTextField tf_backup3 = new DialogTextField();
  JLabel jLabel1 = new JLabel();
  DialogNoteLabel note = new DialogNoteLabel(3, 1);
  DialogPlainLabel l_sec1 = new DialogPlainLabel();
  DialogPlainLabel l_sec2 = new DialogPlainLabel();

  /**
   * Runs jbInit, whose exceptions are only printed, so construction continues even if the layout
   * is partly built. It then caps the four address fields at 15 characters, the length of
   * 255.255.255.255. Those casts require DialogTextField's document to be a TL1StringDocument,
   * otherwise they throw ClassCastException. The polling and timeout fields get new
   * IntegerDocuments in place of their previous ones.
   */
  public SNTPConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    ((TL1StringDocument)tf_IP.
                      getDocument()).setMaxLength(15);
    ((TL1StringDocument)tf_backup1.
                      getDocument()).setMaxLength(15);
    ((TL1StringDocument)tf_backup2.
                      getDocument()).setMaxLength(15);
    ((TL1StringDocument)tf_backup3.
                      getDocument()).setMaxLength(15);
    // onoff_renderer is already set here because field initializers run before the constructor
    // body.
    cb_mode.setRenderer(onoff_renderer);
    tf_polling.setDocument(new IntegerDocument(5));
    tf_timeout.setDocument(new IntegerDocument(5));
  }

  /**
   * Always false, so getWarningMessage, which always throws, is not meant to be reached through
   * the warning path.
   */
  public boolean needWarning() {
    return false;
  }

  public String getWarningMessage() {
    throw new InternalSoftwareException(
        "getWarningMessage called while no input warnings encountered");
  }

  /**
   * Returns true at the first failed check, and false when all checks pass, when sync is off or
   * when broadcast is chosen. Example: polling 600 and timeout 600 are both in range but fail the
   * timeout <= polling test, while timeout 601 passes.
   */
  public boolean hasInputErrors() {
    SNTPConfigDialogModel model = (SNTPConfigDialogModel) this.model;
    int polling = 0;
    int timeout = 0;

    IPAddress ip = null, backup1 = null, backup2 = null, backup3 = null;

    if (ch_autoSync.isSelected()) {
      // booleanValue false means NO, that is unicast, and only then are the fields checked.
      if (!((BoolYN)cb_mode.getSelectedItem()).booleanValue()) { // unicast
        String polling_str = tf_polling.getText();
        if (polling_str.length() == 0) {
          return true;
        }
        try {
          // A NumberFormatException here, for example on "-" or on a value beyond int range, is
          // caught below and reported as an error.
          polling = Integer.parseInt(polling_str);
          if (polling < MIN_POLLING_INTERVAL ||
              polling > MAX_POLLING_INTERVAL) {
            return true;
          }
        }
        catch (NumberFormatException e) {
          return true;
        }

        String timeout_str = tf_timeout.getText();
        if (timeout_str.length() == 0) {
          return true;
        }
        try {
          timeout = Integer.parseInt(timeout_str);
          if (timeout < MIN_TIMEOUT_INTERVAL ||
              timeout > MAX_TIMEOUT_INTERVAL) {
            return true;
          }
        }
        catch (NumberFormatException e) {
          return true;
        }

        if (timeout <= polling) {
          return true;
        }

        try {
          // Any exception from the IPAddress constructor counts as an input error, not only format
          // failures.
          ip = new IPAddress(tf_IP.getText().trim(), false);
        }
        catch (Exception e) {
          return true;
        }
        if (ip.equals(EMPTY_IP)) {
          return true;
        }

       return false;

      }
      return false;
    }
    return false;
  }

  /**
   * Builds a localized message for the first failing check, in the same order as hasInputErrors,
   * and passes the bounds as MessageFormat arguments. Example: polling 30 yields the PollingValue
   * text formatted with 60 and 10800. When no check fails here, it defers to the superclass.
   */
  public String getInputErrorMessage() {
    SNTPConfigDialogModel model = (SNTPConfigDialogModel) this.model;
    int polling = 0;
    int timeout = 0;
    IPAddress ip = null, backup1 = null, backup2 = null, backup3 = null;

    if (ch_autoSync.isSelected()) {
      if (!((BoolYN)cb_mode.getSelectedItem()).booleanValue()) { // unicast
        String polling_str = tf_polling.getText();
        if (polling_str.length() == 0) {
          return GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.EmptyPolling");
        }
        try {
          polling = Integer.parseInt(polling_str);
        }
        catch (NumberFormatException e) {
          return MessageFormat.format(GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.PollingInvalid"),
                                      new Integer(MIN_POLLING_INTERVAL),
                                      new Integer(MAX_POLLING_INTERVAL));
        }
        if (polling < MIN_POLLING_INTERVAL || polling > MAX_POLLING_INTERVAL) {
          return MessageFormat.format(GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.PollingValue"),
                                      new Integer(MIN_POLLING_INTERVAL),
                                      new Integer(MAX_POLLING_INTERVAL));
        }

        String timeout_str = tf_timeout.getText();
        if (timeout_str.length() == 0) {
          return MessageFormat.format(GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.EmptyTimeout"),
                                      new Integer(MIN_TIMEOUT_INTERVAL),
                                      new Integer(MAX_TIMEOUT_INTERVAL));
        }
        try {
          timeout = Integer.parseInt(timeout_str);
        }
        catch (NumberFormatException e) {
          return MessageFormat.format(GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.TimeoutInvalid"),
                                      new Integer(MIN_TIMEOUT_INTERVAL),
                                      new Integer(MAX_TIMEOUT_INTERVAL));
        }
        if (timeout < MIN_TIMEOUT_INTERVAL || timeout > MAX_TIMEOUT_INTERVAL) {
          return MessageFormat.format(GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.TimeoutValue"),
                                      new Integer(MIN_TIMEOUT_INTERVAL),
                                      new Integer(MAX_TIMEOUT_INTERVAL));
        }

        // Polling and timeout are each valid at this point, so the only remaining problem is their
        // order.
        if (timeout <= polling) {
          return GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.TimeoutBiggerThanPolling");
        }
        //IP
        if (tf_IP.getText().trim().length() == 0) {
          return GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.EmptyIP");
        }
        try {
          ip = new IPAddress(tf_IP.getText().trim(), false);
        }
        catch (Exception exc) {
          return MessageFormat.format(GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.InvalidIPFormat"),
                                      new Object[]{tf_IP.getText().trim()});
        }
        if (ip.equals(EMPTY_IP)) {
          return MessageFormat.format(GlobalResources.getLocalString(
              "SNTPConfigDialogContent.ErrorMsg.InvalidIPFormat"),
                                      new Object[]{tf_IP.getText().trim()});
        }


      }
    }

    return super.getInputErrorMessage();
  }

  /**
   * Moves focus to the field behind the first failing check, following getInputErrorMessage's
   * order so focus lands where the message points. A timeout not greater than polling focuses the
   * timeout field, not the polling field.
   */
  public void setFocusOnErrorField() {
    SNTPConfigDialogModel model = (SNTPConfigDialogModel) this.model;
    int polling = 0;
    int timeout = 0;
    IPAddress ip = null, backup1 = null, backup2 = null, backup3 = null;

    if (ch_autoSync.isSelected()) {
      if (!((BoolYN)cb_mode.getSelectedItem()).booleanValue()) { // unicast
        String polling_str = tf_polling.getText();
        if (polling_str.length() == 0) {
          tf_polling.requestFocus();
          return;
        }
        try {
          polling = Integer.parseInt(polling_str);
        }
        catch (NumberFormatException e) {
          tf_polling.requestFocus();
          return;
        }
        if (polling < MIN_POLLING_INTERVAL || polling > MAX_POLLING_INTERVAL) {
          tf_polling.requestFocus();
          return;
        }

        String timeout_str = tf_timeout.getText();
        if (timeout_str.length() == 0) {
          tf_timeout.requestFocus();
          return;
        }
        try {
          timeout = Integer.parseInt(timeout_str);
        }
        catch (NumberFormatException e) {
          tf_timeout.requestFocus();
          return;
        }
        if (timeout < MIN_TIMEOUT_INTERVAL || timeout > MAX_TIMEOUT_INTERVAL) {
          tf_timeout.requestFocus();
          return;
        }

        if (timeout <= polling) {
          tf_timeout.requestFocus();
          return;
        }
        //IP
        try {
          ip = new IPAddress(tf_IP.getText().trim(), false);
        }
        catch (Exception exc) {
          tf_IP.requestFocus();
          return;
        }
        if (ip.equals(EMPTY_IP)) {
          tf_IP.requestFocus();
          return;
        }


      }
    }
    // No check failed here, so the superclass chooses the field.
    super.setFocusOnErrorField();
    return;
  }

  /**
   * Stores the checkbox and mode every time, then either the unicast values or nulls, and submits
   * through model.performEdit. It relies on validation having passed first, because the IPAddress
   * and Integer constructors below throw on unparsable text.
   */
  public boolean performEdit() {
    SNTPConfigDialogModel model = (SNTPConfigDialogModel) this.model;

    model.setAutoSync(Boolean.valueOf(ch_autoSync.isSelected()));
    model.setBroadcast((BoolYN)cb_mode.getSelectedItem());
    if (ch_autoSync.isSelected() &&
        !((BoolYN)cb_mode.getSelectedItem()).booleanValue()) { // unicast
      IPAddress ip = new IPAddress(tf_IP.getText().trim(), false);
      IPAddress backup1 = null;
      IPAddress backup2 = null;
      IPAddress backup3 = null;

      model.setPrimIPAddr(ip);
      // new Integer throws NumberFormatException on empty or non-numeric text.
      model.setPolling(new Integer(tf_polling.getText()));
      model.setTimeout(new Integer(tf_timeout.getText()));

    }
    else {
      // With broadcast chosen or sync off, the model receives null for the address, polling and
      // timeout.
      model.setPrimIPAddr(null);
      model.setPolling(null);
      model.setTimeout(null);
    }

    model.performEdit();
    return true;
  }

  public Class<? extends DialogModel> getModelClass() {
    return SNTPConfigDialogModel.class;
  }

  public boolean skipEditWhenNoUserInput() {
    return skipEditWhenNoUserInput;
  }

  /**
   * Null model values fall back to empty text, sync off, unicast (NO), and the model's default
   * polling and timeout, so no field is left without a value. The enabled state is set directly
   * rather than left to the listeners, because setSelected and setSelectedItem fire no item event
   * when the value does not change.
   */
  public void getFromModel() {
    SNTPConfigDialogModel model = (SNTPConfigDialogModel) this.model;
    tf_IP.setText( (model.getPrimIPAddr() != null) ?
                  model.getPrimIPAddr().toString() : "");
    tf_backup1.setText( (model.getBackup1() != null) ?
                       model.getBackup1().toString() : "");
    tf_backup2.setText( (model.getBackup2() != null) ?
                       model.getBackup2().toString() : "");
    tf_backup3.setText( (model.getBackup3() != null) ?
                       model.getBackup3().toString() : "");
    ch_autoSync.setSelected(model.getAutoSync() != null ? model.getAutoSync().
                            booleanValue() : false);
    cb_mode.setSelectedItem(model.getBroadcast() != null ? model.getBroadcast() :
                            BoolYN.NO);
    tf_polling.setText( (model.getPolling() != null) ? model.getPolling().
                       toString() : model.getDefaultPolling().toString());
    tf_timeout.setText( (model.getTimeout() != null) ? model.getTimeout().
                       toString() : model.getDefaultTimeout().toString());

    // Each control is first enabled by the checkbox alone, and the block below then disables the
    // text fields in broadcast mode. Example: with sync on and YES selected, cb_mode is enabled
    // and every text field is disabled.
    cb_mode.setEnabled(ch_autoSync.isSelected());
    tf_polling.setEnabled(ch_autoSync.isSelected());
    tf_timeout.setEnabled(ch_autoSync.isSelected());
    tf_IP.setEnabled(ch_autoSync.isSelected());
    tf_backup1.setEnabled(ch_autoSync.isSelected());
    tf_backup2.setEnabled(ch_autoSync.isSelected());
    tf_backup3.setEnabled(ch_autoSync.isSelected());

    boolean isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
    if (ch_autoSync.isSelected()) {
      tf_polling.setEnabled(!isBroadcast);
      tf_timeout.setEnabled(!isBroadcast);
      tf_IP.setEnabled(!isBroadcast);
      tf_backup1.setEnabled(!isBroadcast);
      tf_backup2.setEnabled(!isBroadcast);
      tf_backup3.setEnabled(!isBroadcast);
    }

    return;
  }

  /**
   * Wires the listeners, sets the localized texts and sizes, then lays out a grid. Column 1 holds
   * the checkbox and the indented labels, column 2 the inputs, and column 3 the seconds units.
   * Rows 0 to 4 are the checkbox, mode, polling, timeout and primary address.
   */
  private void jbInit() throws Exception {

    setLayout(gridBagLayout1);

    // Toggling sync enables or disables cb_mode along with it. The text fields are enabled only
    // when sync is on and the mode is unicast, and all are disabled when sync is off.
    ch_autoSync.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        boolean isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
        cb_mode.setEnabled(ch_autoSync.isSelected());
        if (ch_autoSync.isSelected()) {
          tf_polling.setEnabled(!isBroadcast);
          tf_timeout.setEnabled(!isBroadcast);
          tf_IP.setEnabled(!isBroadcast);
          tf_backup1.setEnabled(!isBroadcast);
          tf_backup2.setEnabled(!isBroadcast);
          tf_backup3.setEnabled(!isBroadcast);
        }
        else {
          tf_polling.setEnabled(false);
          tf_timeout.setEnabled(false);
          tf_IP.setEnabled(false);
          tf_backup1.setEnabled(false);
          tf_backup2.setEnabled(false);
          tf_backup3.setEnabled(false);
        }
      }
    });

    // Mode changes affect the fields only while sync is on. With sync off the fields stay
    // disabled, and cb_mode itself is disabled then as well.
    cb_mode.addItemListener(new ItemListener() {
    public void itemStateChanged(ItemEvent e) {
      boolean isBroadcast = ((BoolYN)cb_mode.getSelectedItem()).booleanValue();
        if (ch_autoSync.isSelected()) {
          tf_polling.setEnabled(!isBroadcast);
          tf_timeout.setEnabled(!isBroadcast);
          tf_IP.setEnabled(!isBroadcast);
          tf_backup1.setEnabled(!isBroadcast);
          tf_backup2.setEnabled(!isBroadcast);
          tf_backup3.setEnabled(!isBroadcast);
        }
      }
    });

    ch_autoSync.setText(GlobalResources.getLocalString(
        "SNTPConfigDialogContent.AutoSync"));
    l_mode.setText(GlobalResources.getLocalString(
        "SNTPConfigDialogContent.Mode"));
    l_polling.setText(GlobalResources.getLocalString(
        "SNTPConfigDialogContent.Polling"));
    l_timeout.setText(GlobalResources.getLocalString(
        "SNTPConfigDialogContent.Timeout"));
    l_ipAddr.setText(GlobalResources.getLocalString(
        "SNTPConfigDialogContent.PriServerIP"));
    l_backup1.setText(GlobalResources.getLocalString(
        "SNTPConfigDialogContent.FirstServerIP"));
    l_backup2.setText(GlobalResources.getLocalString(
        "SNTPConfigDialogContent.SecondServerIP"));
    l_backup3.setText(GlobalResources.getLocalString(
        "SNTPConfigDialogContent.ThirdServerIP"));

    l_sec1.setText(GlobalResources.getLocalString(
        "SNTPConfigDialogContent.seconds"));
    l_sec2.setText(GlobalResources.getLocalString(
        "SNTPConfigDialogContent.seconds"));

    jLabel1.setPreferredSize(new Dimension(200, 0));
    tf_IP.setMinimumSize(new Dimension(110, 21));
    tf_IP.setColumns(10);
    tf_backup1.setMinimumSize(new Dimension(110, 21));
    tf_backup1.setColumns(10);
    tf_backup2.setMinimumSize(new Dimension(110, 21));
    tf_backup2.setColumns(10);
    tf_backup3.setMinimumSize(new Dimension(110, 21));
    tf_backup3.setColumns(10);
    tf_polling.setMinimumSize(new Dimension(110, 21));
    tf_polling.setColumns(10);
    tf_timeout.setMinimumSize(new Dimension(110, 21));
    tf_timeout.setColumns(10);

    this.setMinimumSize(new Dimension(0,0));
    add(ch_autoSync, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    // The left inset of 16 indents the labels under the checkbox, and the inputs use an inset of 5
    // to sit just right of their labels.
    add(l_mode, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0,
        16, 0, 0), 0, 0));
    add(cb_mode, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0, 5,
        0, 0), 0, 0));
    add(l_polling, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0,
        16, 0, 0), 0, 0));
    add(tf_polling, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0, 5,
        0, 0), 0, 0));
    add(l_sec1, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST,
                                               GridBagConstraints.NONE, new Insets(0,
          5, 0, 0), 0, 0));

    add(l_timeout, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(0, 16,
        0, 0), 0, 0));
    add(tf_timeout, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE, new Insets(0, 5,
        0, 0), 0, 0));
    add(l_sec2, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST,
                                               GridBagConstraints.NONE, new Insets(0,
          5, 0, 0), 0, 0));

    add(l_ipAddr, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets(0, 16,
        0, 0), 0, 0));
    // weightx 1 is the only nonzero weight in this layout, so column 2 takes any spare width. With
    // fill NONE and anchor WEST, the fields keep their size and stay left-aligned.
    add(tf_IP, new GridBagConstraints(2, 4, 1, 1, 1, 0.0
                                      , GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
                                      0, 0));

  }

  /**
   * Shows the broadcast label for BoolYN.YES, compared by identity, and the unicast label for any
   * other value, including null.
   */
  ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) {
      JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
          index, isSelected, cellHasFocus);
      label.setText(value == BoolYN.YES ?
                    GlobalResources.getLocalString(
          "SNTPConfigDialogContent.Mode.Broadcast") :
                    GlobalResources.getLocalString(
          "SNTPConfigDialogContent.Mode.Unicast"));
      return label;
    }
  };
}
