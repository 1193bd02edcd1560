/*
 * A modal Swing dialog that collects a key file path, a passphrase with its confirmation, a key
 * size and a fixed key type, then runs key-pair generation through a progress window. showDialog
 * builds a fresh instance and makes it visible on the event thread. The OK handler validates the
 * input, packs the settings into the shared defaults Properties, disposes the dialog and hands a
 * Runnable to ProcessWindow. That Runnable stores its outcome in the shared result field, which
 * the handler reads after pw.start returns to decide whether to persist the path under
 * "login.privatekey". The browse button opens a chooser that can append ".pub" to the chosen name.
 */
package com.taldaTia.pcgui;

import com.taldaTia.mlenum.KeyType;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPasswordField;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.util.GenerateKeyPair;
import com.taldaTia.util.Persistency;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class GenerateClientKeyDialog extends ModalDialog {
  // the instance created by the last call to showDialog
  private static GenerateClientKeyDialog currentInstance;

  /**
   * The Pair model of this dialog
   */
  PairModel model;

  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  MultiValueCheckBox ch_saveParms = new MultiValueCheckBox();

  JPanel p_buttons = new JPanel();
  DialogButton b_ok = new DialogButton();
  DialogButton b_cancel = new DialogButton();
  GridLayout gridLayout1 = new GridLayout();

  JPanel p_peer = new JPanel();
  DialogBoldLabel l_fileName = new DialogBoldLabel();
  DialogBoldLabel l_passphrase = new DialogBoldLabel();
  DialogTextField pf_fileName = new DialogTextField();
  DialogBoldLabel l_confirmPassphrase = new DialogBoldLabel();
  DialogPasswordField pf_passphrase = new DialogPasswordField();
  DialogPasswordField pf_confirmPassphrase = new DialogPasswordField();

  DialogBoldLabel l_bitNum = new DialogBoldLabel();
  DialogComboBox pf_bitNum = new DialogComboBox();

  DialogBoldLabel l_keyType = new DialogBoldLabel();
  DialogComboBox pf_keyType = new DialogComboBox(KeyType.class);

  DialogBoldLabel l_bits = new DialogBoldLabel();

  GridBagLayout gridBagLayout3 = new GridBagLayout();
  DialogButton b_browse = new DialogButton();

  /**
   * Settings built by the OK handler and read by the worker Runnable, which sees this field rather
   * than a local copy.
   */
  Properties defaults;
  /**
   * Outcome of GenerateKeyPair.generate, written inside the Runnable and checked by the OK handler
   * to decide whether to save the file name.
   */
  boolean result;

  public GenerateClientKeyDialog() {
    super(GlobalResources.getComTopFrame(),
      GlobalResources.getLocalString("GenerateClientKeyDialog.Title"));

    try {
      // A failure while building the components is only printed, so the dialog is still packed and
      // positioned with whatever was built.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // Makes Enter in any field act as the OK button.
    getRootPane().setDefaultButton(b_ok);
    pack();
    setLocationRelativeTo(GlobalResources.getComTopFrame());

    b_browse.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        b_browse_actionPerformed(e);
      }
    });

    // These strings become the "bits" setting; the OK handler casts the selected item to String,
    // so entries must stay strings.
    pf_bitNum.addItem("512");
    pf_bitNum.addItem("768");
    pf_bitNum.addItem("1024");

  }

  private void jbInit() throws Exception {
    jPanel1.setLayout(gridBagLayout1);

    // The key type is preset to DSA and disabled, so the user cannot choose another algorithm.
    pf_keyType.setEnabled(false);
    pf_keyType.setSelectedItem(KeyType.DSA);

    ch_saveParms.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.SaveForNextLogin"));

    l_fileName.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.FileName"));

    // Prefills the path saved by a previous run with the save option ticked; the same key is
    // written back in the OK handler.
    String fileName = Persistency.getProperty("login.privatekey");
    if(fileName != null)
      pf_fileName.setText(fileName);

    l_passphrase.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.Passphrase"));
    l_confirmPassphrase.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.ConfirmPassphrase"));

    l_bitNum.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.NumOfBits"));
    l_bits.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.Bits"));

    l_keyType.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.KeyType"));
    b_browse.setText(GlobalResources.getLocalString("LoginDialog.Browse"));

    p_buttons.setLayout(gridLayout1);
    b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
    b_ok.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        b_ok_actionPerformed(e);
      }
    });
    b_cancel.setText(GlobalResources.getLocalString("EditPasswordDialog.CancelButton"));
    b_cancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        b_cancel_actionPerformed(e);
      }
    });
    p_buttons.setOpaque(false);
    gridLayout1.setHgap(5);

    p_peer.setLayout(gridBagLayout3);
    p_peer.setOpaque(false);
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    jPanel1.add(p_peer,
      new GridBagConstraints(0, 0, 2, 1, 1, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 5, 0, 0), 0, 0));

    p_peer.add(l_fileName, new GridBagConstraints(0, 0, 1, 1, 0, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 22, 0, 0), 0, 0));

    p_peer.add(pf_fileName, new GridBagConstraints(1, 0, 1, 1, 1, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 5, 0, 5), 0, 0));

    p_peer.add(l_passphrase, new GridBagConstraints(0, 1, 1, 1, 0, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 22, 0, 0), 0, 0));

    p_peer.add(pf_passphrase, new GridBagConstraints(1, 1, 1, 1, 1, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 5, 0, 5), 0, 0));

    p_peer.add(l_confirmPassphrase, new GridBagConstraints(0, 2, 1, 1, 0, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 22, 0, 0), 0, 0));

    p_peer.add(pf_confirmPassphrase, new GridBagConstraints(1, 2, 1, 1, 1, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 5, 0, 5), 0, 0));

    p_peer.add(l_keyType, new GridBagConstraints(0, 3, 1, 1, 0, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 22, 0, 0), 0, 0));

    p_peer.add(pf_keyType, new GridBagConstraints(1, 3, 1, 1, 1, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 5, 0, 5), 0, 0));

    p_peer.add(l_bitNum, new GridBagConstraints(0, 4, 1, 1, 0, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 22, 0, 0), 0, 0));

    // The bits label sits in column 2, whose width is set by the browse button; the -280 left
    // inset draws it leftward toward the size combo in column 1.
    p_peer.add(l_bits, new GridBagConstraints(2, 4, 1, 1, 0, 0
      , GridBagConstraints.CENTER
      , GridBagConstraints.NONE
      , new Insets(5, -280, 0, 0), 0, 0));

    p_peer.add(pf_bitNum, new GridBagConstraints(1, 4, 1, 1, 1, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 5, 0, 5), 0, 0));

    p_peer.add(b_browse, new GridBagConstraints(2, 0, 1, 1, 1, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 5, 0, 5), 0, 0));

    // The buttons share row 1 with the save checkbox, which takes column 0 below.
    jPanel1.add(p_buttons,
      new GridBagConstraints(1, 1, 2, 1, 0, 0
      , GridBagConstraints.EAST
      , GridBagConstraints.NONE
      , new Insets(10, 0, 5, 5), 0, 0));

    p_buttons.add(b_ok);
    p_buttons.add(b_cancel);

    jPanel1.add(ch_saveParms,
      new GridBagConstraints(0, 1, 1, 1, 0, 0
      , GridBagConstraints.WEST
      , GridBagConstraints.NONE
      , new Insets(5, 5, 0, 15), 0, 0));
  }

  /**
   * Closes without generating anything or touching saved settings.
   */
  private void b_cancel_actionPerformed(ActionEvent evt) {
    dispose();
  }

  private void b_ok_actionPerformed(ActionEvent evt) {

    // Any failed check, or a declined empty-passphrase warning, leaves the dialog open for
    // correction.
    if(!checkInputValidity()) {
      return;
    }

    String localhost;
    try {
      // The local host address becomes the key comment, falling back to "Unknown" when it cannot
      // be resolved.
      localhost = InetAddress.getLocalHost().getHostAddress();
    }
    catch(UnknownHostException ex) {
      localhost = "Unknown";
    }
    String fileName = pf_fileName.getText();
    // Strips an exact, case-sensitive ".pub" suffix, so "/home/k/id.pub" becomes "/home/k/id"
    // while "id.PUB" is kept; index > 0 also keeps a bare ".pub" name intact.
    int index = fileName.lastIndexOf('.');
    if(index > 0) {
      if(fileName.substring(index, fileName.length()).equals(".pub")) {
        fileName = fileName.substring(0, index);
      }
    }

    // A new map on each OK press; these keys are what GenerateKeyPair.generate receives.
    defaults = new Properties();
    defaults.put("format", "openssh");
    defaults.put("algorithm", pf_keyType.getSelectedItem().toString());
    defaults.put("bits", (String) pf_bitNum.getSelectedItem());
    defaults.put("keyfile", fileName);
    defaults.put("password", pf_passphrase.getText());
    defaults.put("subject", "ssh");
    defaults.put("comment", localhost);

    // here we are showing the Process window
    // and doing the key generation on other Thread
    dispose();

    Runnable r = new Runnable() {
      public void run() {
        try {
          // Generation starts after a 200 ms pause; an interruption just cuts the pause short.
          Thread.sleep(200);
        }
        catch(InterruptedException ex) {
        }
        GenerateKeyPair g = new GenerateKeyPair();
        result = g.generate(defaults);

      }
    };

    // The progress window is created with a null argument and runs the Runnable under the
    // localized "Editing" message.
    ProcessWindow pw = new ProcessWindow(null);
    pw.start(r, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));

    // Settings are saved only when generation reported success and the checkbox is selected.
    if(result) {
      if(ch_saveParms.getSelected()) {
        String saveFileName = pf_fileName.getText().trim();

        // Unlike the earlier strip, this check ignores case: "C:\keys\id.PUB" is saved as
        // "C:\keys\id".
        if(saveFileName.toLowerCase().endsWith(".pub")) {
          int indexPub = saveFileName.toLowerCase().lastIndexOf(".pub");
          saveFileName = saveFileName.substring(0, indexPub);
        }

        Persistency.setProperty("login.privatekey", saveFileName);
        Persistency.save();
      }
    }
  }

  /**
   * Checks run in order: name present, path usable, passphrase present, confirmation present,
   * passphrase matching; the first failure shows its message.
   */
  private boolean checkInputValidity() {
    if(pf_fileName.getText().trim().length() == 0) {
      MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing"));
      return false;
    }

    // A bare name such as "id" has no parent and passes; a path whose parent directory does not
    // exist, or one naming an existing directory, is rejected.
    File file = new File(pf_fileName.getText().trim());
    if((file.getParentFile() != null && !file.getParentFile().exists()) || (file.isDirectory())) {
      MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameFormat"));
      return false;
    }

    // an empty passphrase is only warned about; the user decides whether to go on
    if(pf_passphrase.getText().length() == 0) {
      // The warning's answer is returned directly, so with an empty passphrase the confirmation
      // field is never compared; an empty passphrase with confirmation "abc" can still pass.
      return MessageDialog.showWarningDialog(GlobalResources.getLocalString("GenerateClientKeyDialog.ErrorMsg.MissingPassphrase"));
    } else if(pf_passphrase.getText().length() != 0 && pf_confirmPassphrase.getText().length() == 0) {
      MessageDialog.showErrorDialog(GlobalResources.getLocalString("GenerateClientKeyDialog.ErrorMsg.MissingConfirmationPassphrase"));
      return false;
    }

    // Reached only with both fields non-empty, so this compares two real entries.
    if(!pf_passphrase.getText().equals(pf_confirmPassphrase.getText())) {
      MessageDialog.showErrorDialog(GlobalResources.getLocalString("GenerateClientKeyDialog.ErrorMsg.PasswordConfirmationDoesNotMatch"));
      return false;
    }

    return true;
  }

  /**
   * Creates a new Generate Client Key Dialog and shows it.
   * It is assumed that the calling code supplies all the protection
   * to avoid to show multiple dialog.
   */
  public static void showDialog() {
    // The dialog is constructed on the calling thread and made visible later on the event thread;
    // each call replaces the remembered instance.
    currentInstance = new GenerateClientKeyDialog();
    SwingUtilities.invokeLater(new Runnable() {

      public void run() {
        currentInstance.setVisible(true);
      }
    });
  }

  /**
   * Hides the Generate Client Key Dialog.
   *
   * A call to showDialog creates a new dialog, so its state is reset.
   */
  public static void hideDialog() {
    // Disposes only the instance from the latest showDialog; the reference stays set afterwards.
    if(currentInstance != null) {
      currentInstance.dispose();
    }
  }

  void b_browse_actionPerformed(ActionEvent e) {
    // The chooser opens on the last saved key path, or on the current directory when none was
    // saved.
    String lastFileName = Persistency.getProperty("login.privatekey");
    File lastFile;
    if(lastFileName == null) {
      lastFile = new File(".");
    }
    else {
      lastFile = new File(lastFileName);
    }

    final BrowseDialog browse = new BrowseDialog(lastFile);

    // showSaveDialog switches the chooser to a save dialog, replacing the OPEN_DIALOG type set in
    // its constructor.
    int returnVal = browse.showSaveDialog(this);
    if(returnVal == JFileChooser.APPROVE_OPTION) {
      File selected = browse.getSelectedFile();
      String fname = browse.getSelectedFile().getName();
      int sufixIndex = fname.lastIndexOf(".");
      // For "id" there is no suffix, for "id.txt" the suffix is wrong, and for "id.PUB" it is
      // accepted since the comparison ignores case.
      boolean wrongSufix = sufixIndex >= 0 && !fname.substring(sufixIndex).equalsIgnoreCase(".pub");
      boolean hasSufix = sufixIndex >= 0;

      // ".pub" is appended only while the .pub filter is selected, matched by its localized
      // description: "id" becomes "/abs/id.pub" and "id.txt" becomes "/abs/id.txt.pub"; with
      // another filter the path is taken unchanged.
      if(browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString("GenerateClientKeyDialog.OpenDialog.pubFileFilter"))
        && (wrongSufix || !hasSufix)) {
        pf_fileName.setText(selected.getAbsolutePath() + ".pub");
      }
      else {
        pf_fileName.setText(selected.getAbsolutePath());
      }
    }
  }

  /**
   * The FileChooser class used to select the key file
   *
   */
  private static class BrowseDialog extends JFileChooser {
    /**
     * Returned by getUIClassID so Swing looks up the look-and-feel delegate under this ID instead
     * of the standard chooser's.
     */
    private static final String uiClassID = "PCGUIFileChooserUI";
    private final static String pubsuffix = ".pub";

    /**
     * Creates new dialog
     * @param lastFile the file to show as default selection, the dir of the file
     * will be the dir in which the Dialog will open
     */
    BrowseDialog(final File lastFile) {
      super(lastFile);
      // The single-file, files-only mode keeps getSelectedFile meaningful for the browse handler.
      setDialogType(JFileChooser.OPEN_DIALOG);
      setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
      setMultiSelectionEnabled(false);
      setFileSelectionMode(JFileChooser.FILES_ONLY);
      // Preselects the last key file so its name appears in the chooser.
      setSelectedFile(lastFile);
      addChoosableFileFilter(new FileFilter() {

        public boolean accept(File f) {
          final String fname = f.getName();
          final int sufixIndex = f.getName().lastIndexOf(".");
          // Directories stay visible so the user can navigate; files match only when their last
          // suffix is ".pub" in any case.
          return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(pubsuffix)) || f.isDirectory();
        }

        public String getDescription() {
          // The browse handler compares against this same localized string to detect that the .pub
          // filter is active.
          return GlobalResources.getLocalString("GenerateClientKeyDialog.OpenDialog.pubFileFilter");
        }
      }
      );
    }

    public void addNotify() {
      super.addNotify();
      // Runs once the chooser is added to the JDialog that showSaveDialog creates, then fixes that
      // window's size and paints its background in the dialog colour.
      JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
      d.setResizable(false);
      d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    }

    public String getUIClassID() {
      return uiClassID;
    }

  }

}
