/*
 * Modal dialog that asks for the user name and password for the peer of a pair, with options to
 * reuse the attached element's credentials and to store the entries. createPeer loads stored
 * values, shows the dialog and, once setVisible returns, disposes it and returns the succeeded
 * flag. OK validates the input, saves settings when asked and opens a modal status dialog; once
 * that is on screen the work is handed to the network element's TL1 worker, which asks the pair
 * whether its NE user has expired and hides the dialogs or reports errors by exception type.
 * Cancel disposes the dialog without touching succeeded.
 */
package com.taldaTia.pcgui;

import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogPasswordField;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.tl1.LoginFailedException;
import com.taldaTia.tl1.NoAccessToPeerException;
import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.AsciiDocument;
import com.taldaTia.util.Persistency;
import com.taldaTia.util.TL1InputVerifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PeerLoginDialog extends ModalDialog {
    private StatusDialog statusDialog;
    /**
     * Set once OK passes validation; cleared each time the dialog is opened and when the peer's
     * version is unsupported.
     */
    private boolean loginAttempt = false;
    private MetaLightPair pair;
    private MetaLightNE peer;
    /**
     * Both text fields use these documents, installed in jbInit.
     */
    private AsciiDocument doc_user = new AsciiDocument(256);
    private AsciiDocument doc_pass = new AsciiDocument(256);

    /**
     * Written only by asyncConnect and read by doCreatePeer after setVisible returns.
     */
    private boolean succeeded;


    JPanel panel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    DialogBoldLabel l_user = new DialogBoldLabel();
    DialogTextField tf_user = new DialogTextField();
    DialogBoldLabel l_password = new DialogBoldLabel();
    DialogPasswordField tf_password = new DialogPasswordField();
    MultiValueCheckBox cb_sameas = new MultiValueCheckBox();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    DialogButton b_cancel = new DialogButton();
    DialogButton b_ok = new DialogButton();
    MultiValueCheckBox cb_save = new MultiValueCheckBox();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridLayout gridLayout1 = new GridLayout();
    DialogSubGroupPanel sgp;
    /**
     * Supplies the TL1 worker that doOK hands the login step to.
     */
    VersionNetworkElement networkElement;

    /////////////////////////////////////////////////////////////////////

    public PeerLoginDialog(VersionNetworkElement newNetworkElement) {
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("PeerLoginDialog.Title"));
        networkElement = newNetworkElement;
        sgp = new DialogSubGroupPanel();
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(b_ok);
        pack();
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        loginAttempt = false;
    }

    /////////////////////////////////////////////////////////////////////

    private boolean doCreatePeer(MetaLightPair pair) {
        // The pair must be set before loadParameters, because switchAvailability reads the
        // attached user and password from it.
        this.pair = pair;
        loadParameters();
        loginAttempt = false;
        setVisible(true);
        dispose();
        return succeeded;
    }
    //Component initialization

    /////////////////////////////////////////////////////////////////////

    void jbInit() throws Exception {
        panel1.setLayout(gridBagLayout2);
        getContentPane().setLayout(gridBagLayout1);
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        l_user.setText(GlobalResources.getLocalString("PeerLoginDialog.UserNameLabel"));
        tf_user.setDocument(doc_user);
        l_password.setText(GlobalResources.getLocalString("PeerLoginDialog.PasswordLabel"));
        tf_password.setDocument(doc_pass);
        sgp.setTitle(GlobalResources.getLocalString("PeerLoginDialog.Panel.Title"));
        cb_sameas.setText(GlobalResources.getLocalString("PeerLoginDialog.SameAsLocaCheckbox"));
        // Toggling "same as" refills and enables or disables the credential fields.
        cb_sameas.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                switchAvailability();
            }
        });

        //////////////////

        b_cancel.setText(GlobalResources.getLocalString("PeerLoginDialog.CancelButton"));
        b_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel(e);
            }
        });
        b_ok.setText(GlobalResources.getLocalString("PeerLoginDialog.OKButton"));
        b_ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOK(e);
            }
        });
        cb_save.setText(GlobalResources.getLocalString("PeerLoginDialog.SaveParametersCheckbox"));
        jPanel1.setLayout(gridBagLayout3);
        jPanel2.setLayout(gridLayout1);
        gridLayout1.setHgap(4);
        panel1.setOpaque(false);
        jPanel1.setOpaque(false);
        jPanel2.setOpaque(false);
        getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        //////////////
        panel1.add(sgp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        ///////////////
        panel1.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

        sgp.add(l_user, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        sgp.add(tf_user, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 5), 0, 0));
        sgp.add(l_password, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
        sgp.add(tf_password, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 5), 0, 0));
        // The "same as" box sits on row 0 across both columns, above the user row 1 and password
        // row 2.
        sgp.add(cb_sameas, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 3, 0), 0, 0));
        jPanel1.add(jPanel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(b_ok, null);
        jPanel2.add(b_cancel, null);
        jPanel1.add(cb_save, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 65, 5, 0), 0, 0));
    }

    /////////////////////////////////////////////////////////////////////
    private static int IDX = 0;

    void doOK(ActionEvent e) {
        // Invalid input has already shown an error, and the dialog stays open for correction.
        if (checkInput()) {
            saveParameters();

            loginAttempt = true;
            statusDialog = new StatusDialog();
            // The login step waits until the status dialog is on screen, because setVisible on the
            // modal StatusDialog blocks this call until that dialog is hidden.
            statusDialog.addComponentListener(new ComponentAdapter() {
                public void componentHidden(ComponentEvent e) {

                }

                public void componentMoved(ComponentEvent e) {

                }

                public void componentResized(ComponentEvent e) {

                }

                public void componentShown(ComponentEvent e) {
                    // The listener removes itself so a later show of the same dialog cannot queue
                    // a second login, and the content is painted at once so the status text is
                    // visible before the work starts.
                    statusDialog.removeComponentListener(this);
                    ((JComponent) statusDialog.getContentPane()).paintImmediately(0, 0, statusDialog.getWidth(), statusDialog.getHeight());
                    networkElement.getTL1Worker().invokeLater(new Runnable() {
                        public void run() {
                            try {
                                // The glass pane is shown for the whole attempt; the finally block
                                // hides it, disposes the status dialog and clears the field
                                // whatever the outcome, which also ends the blocking setVisible in
                                // doOK.
                                PeerLoginDialog.this.getGlassPane().setVisible(true);
                                asyncConnect();
                            } finally {
                                PeerLoginDialog.this.getGlassPane().setVisible(false);
                                statusDialog.dispose();
                                statusDialog = null;
                            }
                        }
                    });
                }
            });

            // Used only for the status message; the login step reads the fields again.
            String user = tf_user.getText().trim();
            statusDialog.setText(MessageFormat.format(GlobalResources.getLocalString("LoginDialog.Status.LoggingPeerFormat"), new Object[]{user}));
            statusDialog.setLocationRelativeTo(PeerLoginDialog.this);
            statusDialog.setVisible(true);
        }
    }

    /////////////////////////////////////////////////////////////////////

    private void asyncConnect() {
        // Reset first so an attempt that ends in an exception reports false.
        succeeded = false;
        try {
            String user = null;
            String password = null;
            // With "same as" selected, user and password stay null.
            if (!cb_sameas.isSelected()) {
                user = tf_user.getText().trim();
                password = new String(tf_password.getPassword()).trim();
            }

            // An expired NE user hides both dialogs and leaves succeeded false.
            if (pair.isNeUserExpired()) {
                succeeded = false;
                statusDialog.setVisible(false);
                setVisible(false);
                return;
            }
            // Success hides both dialogs, which lets setVisible in doCreatePeer return with
            // succeeded true.
            succeeded = true;
            statusDialog.setVisible(false);
            setVisible(false);
        } catch (LoginFailedException exc) {
            // Unchecking can fire switchAvailability, which refills the fields from stored values,
            // so the fields are cleared after it and stay empty for new input.
            cb_sameas.setSelected(false);
            tf_user.setText("");
            tf_password.setText("");
            // The status dialog is left to the finally block; the warning is queued on the event
            // thread, and when it returns false the login dialog is hidden, otherwise it stays
            // open for another try.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (!MessageDialog.showWarningDialog(PeerLoginDialog.this, GlobalResources.getLocalString("PeerLoginDialog.ErrorQuestion.LoginFailed"))) {
                        setVisible(false);
                    }
                }
            });
            return;

        } catch (VersionSupport.UnsupportedVersionException exc) {
            // Only the status dialog is hidden, so the login dialog remains open with loginAttempt
            // cleared.
            statusDialog.setVisible(false);
            loginAttempt = false;
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.UnsupportedVersion"));
        } catch (NoAccessToPeerException exc) {
            // No access and no TL1 output are reported with the same message after both dialogs
            // are hidden; succeeded stays false.
            System.out.println("------------------ NoAccessToPeerException");
            statusDialog.setVisible(false);
            setVisible(false);
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.NoAccess"));
        } catch (NoOutputFromTL1Exception exc) {
            System.out.println("------------------ NoOutputFromTL1Exception");
            statusDialog.setVisible(false);
            setVisible(false);
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.NoAccess"));
        } catch (TimeoutException exc) {
            System.out.println("------------------ TimeoutException");
            statusDialog.setVisible(false);
            setVisible(false);
            MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.NoAccess"));
            // A timeout also closes the peer, and any failure while closing is ignored.
            try {
                pair.closePeer(true);
            } catch (Exception ignoredExc) {
            }
        } catch (Exception exc) {
            // Other failures go to ExcHandler; the login dialog is not hidden here, only the
            // status dialog is disposed by the finally block.
            new ExcHandler().handle(exc);
        }
    }

    /////////////////////////////////////////////////////////////////////

    void doCancel(ActionEvent e) {
        dispose();
    }

    /////////////////////////////////////////////////////////////////////

    boolean checkInput() {
        // With "same as" selected nothing is checked, since the attached credentials are used.
        if (!cb_sameas.isSelected()) {
            // The user name is checked as typed, the password after trimming, both against the
            // TID_FIELD rule.
            if (!TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD, tf_user.getText())) {
                MessageDialog.showErrorDialog(this, MessageFormat.format(GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.InvalidPeerUserNameFormat"), new Object[]{tf_user.getText()}));
                return false;
            }
            String password = new String(tf_password.getPassword()).trim();
            if (!TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD, password)) {
                MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("PeerLoginDialog.ErrorMsg.InvalidPeerUserPassword"));
                return false;
            }
        }
        return true;
    }

    /////////////////////////////////////////////////////////////////////

    private void saveParameters() {
        // Nothing is stored unless the save box is ticked; only the user name and the "same as"
        // flag are written, never the password.
        if (cb_save.isSelected()) {
            Persistency.setProperty("login.peer.user", tf_user.getText());
            Persistency.setProperty("login.likeattached", cb_sameas.isSelected());
            Persistency.save();
        }
    }

    /////////////////////////////////////////////////////////////////////

    private void loadParameters() {
        String puser = Persistency.getProperty("login.peer.user");
        Boolean likeatt = Persistency.getBooleanProperty("login.likeattached");
        if (puser != null) {
            tf_user.setText(puser);
        }
        // With no stored flag the dialog defaults to reusing the attached credentials.
        if (likeatt != null) {
            cb_sameas.setSelected(likeatt.booleanValue());
        } else {
            cb_sameas.setSelected(true);
        }
        // Brings the fields' enabled state and contents in line with the checkbox just set.
        switchAvailability();
    }

    public void dispose() {
        super.dispose();
    }
    /////////////////////////////////////////////////////////////////////

    void switchAvailability() {
        // A stored password is read under its own key, but it is shown only when a stored user
        // exists too.
        String  user     = Persistency.getProperty("login.peer.user");
        String  password = Persistency.getProperty("login.peer.password");
        
        l_user.setEnabled(!cb_sameas.isSelected());
        l_password.setEnabled(!cb_sameas.isSelected());
        tf_user.setEnabled(!cb_sameas.isSelected());
        // Example: box ticked shows the pair's attached user; box clear with no stored user shows
        // an empty field.
        tf_user.setText(cb_sameas.isSelected() ? pair.getAttachedUser() : (user != null ? user : ""));
        tf_password.setEnabled(!cb_sameas.isSelected());
        tf_password.setText(cb_sameas.isSelected() ? pair.getAttachedPassword() : (user != null && password != null ? password : ""));
    }

    /////////////////////////////////////////////////////////////////////
    public boolean createPeer(MetaLightPair pair) {
        return doCreatePeer(pair);
    }

    /////////////////////////////////////////////////////////////////////
    public boolean isInProcess() {
        // True while the dialog is showing, i.e. between doCreatePeer's setVisible and the hide or
        // dispose that ends it.
        return isVisible();
    }

    /////////////////////////////////////////////////////////////////////
    public void hideDialog() {
        dispose();
    }

    /////////////////////////////////////////////////////////////////////
    public boolean wasLoginAttempt() {
        return loginAttempt;
    }
    /////////////////////////////////////////////////////////////////////

    private class StatusDialog extends JDialog {
        private DialogBoldLabel label = new DialogBoldLabel();

        StatusDialog() {
            // Modal and owned by the login dialog, so showing it blocks the caller until the login
            // step hides or disposes it.
            super(PeerLoginDialog.this, GlobalResources.getLocalString("LoginDialog.Status.Title"), true);
            getContentPane().setLayout(new GridBagLayout());
            getContentPane().add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 3), 0, 0));
            getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
            // The user cannot close it; only the login step's code hides and disposes it.
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            setSize(370, 70);
            setResizable(false);

        }

        public void setText(String text) {
            label.setText(text);
        }
    }
}
