/*
 * Lets a developer view and change global logging and debugging switches that live as static state
 * in other classes. The constructor builds the layout, then copies each switch's current value
 * into its check box. Changes stay in the check boxes until OK writes all of them back and closes
 * the dialog; Cancel closes without writing anything. The static setDefaults sets most of the same
 * switches without opening the dialog.
 */
package com.taldaTia.pcgui;

import com.actelis.pcgui.LoginDialog;
import com.actelis.tl1.TL1CommunicationInterface;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.util.MemoryLogWriter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A dialog to control various logging and debugging options.
 */

public class DeveloperDialog extends ModalDialog {

  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JCheckBox cb_tolog = new JCheckBox();
  JCheckBox cb_tofile = new JCheckBox();
  JCheckBox cb_longbuffer = new JCheckBox();
  JCheckBox cb_memory = new JCheckBox();
  JCheckBox cb_logenabled = new JCheckBox();
  JCheckBox cb_keepalive = new JCheckBox();
  JCheckBox cb_tl1logfile = new JCheckBox();
  JCheckBox cb_tcppipe = new JCheckBox();
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JButton b_ok = new JButton();
  JButton b_cancel = new JButton();

  /**
   * Create the main dialog window.
   */

  public DeveloperDialog() {
    super(GlobalResources.getComTopFrame(), "Development Modes");
    setLocationRelativeTo(GlobalResources.getComTopFrame());
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // This runs after jbInit, so each box opens showing the live value rather than the JCheckBox
    // default of unselected.
    cb_tolog.setSelected(ExcHandler.isPrintToLogEnabled());
    cb_tofile.setSelected(ExcHandler.isSaveToLogEnabled());
    cb_longbuffer.setSelected(LogWindow.getInstance().isLongBufferEnabled());
    cb_memory.setSelected(MemoryLogWriter.isMemoryLogEnabled());
    cb_logenabled.setSelected(LogWindow.getInstance().isLogEnabled());
    cb_keepalive.setSelected(MetaLightNE.isKeepAliveEnabled());
    cb_tl1logfile.setSelected(TL1CommunicationInterface.isLogToFileEnabled());
    cb_tcppipe.setSelected(LoginDialog.pipe_enabled);
  }

  /**
   * Create the GUI components.
   */

  void jbInit() throws Exception {
    panel1.setLayout(gridBagLayout1);
    cb_tolog.setText("Print Exceptions to Log");
    cb_tofile.setText("Save Exceptions to File");
    cb_longbuffer.setText("Long Log Buffer");
    cb_memory.setText("Print Memory Status");
    cb_logenabled.setText("Log Window Enabled");
    cb_keepalive.setText("Keep Alive Enabled");
    cb_tl1logfile.setText("Write TL1 to File");
    cb_tcppipe.setText("Enable TCP Pipe");
    panel1.setBorder(BorderFactory.createEmptyBorder(7,7,7,7));
    jPanel1.setLayout(gridLayout1);
    b_ok.setText("OK");
    // Both anonymous listeners only forward to doOK or doCancel, which hold the actual behaviour.
    b_ok.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        doOK(e);
      }
    });

    b_cancel.setText("Cancel");
    b_cancel.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        doCancel(e);
      }
    });
    // A no-argument GridLayout puts every component in one row with one column each, so OK and
    // Cancel sit side by side 4 pixels apart.
    gridLayout1.setHgap(4);

    getContentPane().add(panel1);
    // The check boxes fill rows 0 to 7 of column 0. Zero weight and a WEST anchor keep each one at
    // its natural size and left-aligned.
    panel1.add(cb_tolog, new GridBagConstraints(0, 0, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_tofile, new GridBagConstraints(0, 1, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_longbuffer, new GridBagConstraints(0, 2, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_memory, new GridBagConstraints(0, 3, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_logenabled, new GridBagConstraints(0, 4, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_keepalive, new GridBagConstraints(0, 5, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_tl1logfile, new GridBagConstraints(0, 6, 1, 1, 0.0,
          0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_tcppipe, new GridBagConstraints(0, 7, 1, 1, 0.0,
          0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          new Insets(0, 0, 0, 0), 0, 0));
    // Row 8 is the only cell with nonzero weight, so it takes up any extra space. The SOUTHEAST
    // anchor then pins the buttons to the bottom-right corner, and the 5-pixel top inset separates
    // them from the last check box.
    panel1.add(jPanel1, new GridBagConstraints(0, 8, 1, 1, 1.0,
        1.0, GridBagConstraints.SOUTHEAST,
        GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    jPanel1.add(b_ok, null);
    jPanel1.add(b_cancel, null);
  }

  /**
   * Set the developer mode defaults.
   * @param developmentMode true to enable development mode, false to disable
   */

  public static final void setDefaults( boolean developmentMode ) {
    // Only the exception, long-buffer and memory switches follow the argument. The log window and
    // keep-alive are always turned on, TL1 file logging is always turned off, and the TCP pipe
    // flag is left unchanged.
    ExcHandler.setPrintToLogEnabled(developmentMode);
    ExcHandler.setSaveToLogEnabled(developmentMode);
    LogWindow.getInstance().setLongBufferEnabled(developmentMode);
    LogWindow.getInstance().setLogEnabled(true);
    MemoryLogWriter.setMemoryLogEnabled(developmentMode);
    MetaLightNE.setKeepAliveEnabled(true);
    TL1CommunicationInterface.setLogToFileEnabled(false);
  }

  /**
   * For testing, call the constructor and display it.
   * @param args (ignored)
   */

  public static void main( String[] args ) {
    // If the system look and feel cannot be set, the error is printed and Swing's default look and
    // feel is used.
    try {UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());}
    catch (Exception exc) {exc.printStackTrace();}

    new DeveloperDialog().setVisible(true);

  }

  /**
   * Handle OK button.
   */

  void doOK( ActionEvent e ) {
    // All eight values are written back, including ones the user did not change, so OK also
    // reapplies the existing settings.
    ExcHandler.setPrintToLogEnabled(cb_tolog.isSelected());
    ExcHandler.setSaveToLogEnabled(cb_tofile.isSelected());
    LogWindow.getInstance().setLongBufferEnabled(cb_longbuffer.isSelected());
    MemoryLogWriter.setMemoryLogEnabled(cb_memory.isSelected());
    LogWindow.getInstance().setLogEnabled(cb_logenabled.isSelected());
    MetaLightNE.setKeepAliveEnabled(cb_keepalive.isSelected());
    TL1CommunicationInterface.setLogToFileEnabled(cb_tl1logfile.isSelected());
    // Unlike the other settings, which go through setter methods, the TCP pipe flag is a public
    // static field assigned directly.
    LoginDialog.pipe_enabled = cb_tcppipe.isSelected();
    this.dispose();
  }

  /**
   * Handle Cancel button
   */

  void doCancel( ActionEvent e ) {
    // Edits live only in the check boxes, so closing the dialog without copying them discards
    // them.
    this.dispose();
  }

}
