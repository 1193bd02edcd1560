/*
 * Dialog that changes a login password on one network element or on both elements of a pair, in
 * one of two modes chosen by the constructor. With a VersionNetworkElement it uses that element's
 * pair model and can change the attached side, the peer side, or both; with a MetaLightPair it
 * changes only the side the pair reports as current, through the pair's after-expiry calls. init
 * builds the layout, wires the checkboxes that enable and clear each side's fields, fills captions
 * from the model or pair, and caps password length. Pressing OK validates the checked sections,
 * then hands a task to a ProcessWindow that makes the attached change first and the peer change
 * only if the first did not fail. Known error descriptions become localized messages; the task
 * records any exception in a shared field, and the dialog closes only when that field is still
 * null once start returns.
 */
package com.taldaTia.pcgui;

import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.pcgui.model.IPairModel;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogPasswordField;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.util.text.TL1StringDocument;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * EditPasswordDialog - Change password dialog.
 **/
public class EditPasswordDialog extends ModalDialog {

    /**
     * Pair model for the element; set only by the VersionNetworkElement constructor's path and
     * stays null in MetaLight mode, so code that reads it must first rule out that mode.
     */
    IPairModel model;
    /**
     * When non-null, selects the MetaLight branches in getFromModel and in the OK task.
     */
    MetaLightPair metalightPair;


    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Attached-side widgets, laid out in p_local by jbInit: user caption and value, then old, new
     * and confirmation password fields.
     */
    DialogBoldLabel l_user = new DialogBoldLabel();
    DialogPlainLabel v_user = new DialogPlainLabel();
    DialogBoldLabel l_oldPid = new DialogBoldLabel();
    DialogBoldLabel l_newPid = new DialogBoldLabel();
    DialogPasswordField pf_oldPid = new DialogPasswordField();
    DialogPasswordField pf_newPid = new DialogPasswordField();
    DialogBoldLabel l_pidConfirm = new DialogBoldLabel();
    DialogPasswordField pf_pidConfirm = new DialogPasswordField();
    /**
     * ch_applyToPeer and ch_applyToAttach each gate their section: their listeners enable or
     * disable the fields, and checkInputValidity and the OK task only look at a section whose box
     * is checked.
     */
    MultiValueCheckBox ch_applyToPeer = new MultiValueCheckBox();
    MultiValueCheckBox ch_applyToAttach = new MultiValueCheckBox();
    /**
     * Enabled by getFromModel only when both sides log in as the same user.
     */
    MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();
    JPanel p_buttons = new JPanel();
    DialogButton b_ok = new DialogButton();
    DialogButton b_cancel = new DialogButton();
    /**
     * Button row layout; its no-argument form gives a single row, so OK and Cancel sit side by
     * side at equal width.
     */
    GridLayout gridLayout1 = new GridLayout();
    JPanel p_peer = new JPanel();
    JPanel p_local = new JPanel();
    /**
     * Peer-side copies of the attached widgets, laid out in p_peer.
     */
    DialogBoldLabel l_userPeer = new DialogBoldLabel();
    DialogPlainLabel v_userPeer = new DialogPlainLabel();
    DialogBoldLabel l_oldPidPeer = new DialogBoldLabel();
    DialogBoldLabel l_newPidPeer = new DialogBoldLabel();
    DialogPasswordField pf_oldPidPeer = new DialogPasswordField();
    DialogPasswordField pf_newPidPeer = new DialogPasswordField();
    DialogBoldLabel l_pidConfirmPeer = new DialogBoldLabel();
    DialogPasswordField pf_pidConfirmPeer = new DialogPasswordField();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * Last TL1ErrorException recorded by the OK task; b_ok_actionPerformed reads it after starting
     * the task to decide whether to close.
     */
    TL1ErrorException exc = null;
    String peerWarning = null;
    /**
     * Gate for the peer step of the OK task: set true on each OK press and cleared when the
     * attached step fails or when in MetaLight mode.
     */
    private boolean continueToPeer = false;

	/**
	 * Null in MetaLight mode, since only the first constructor sets it; also handed to
	 * ProcessWindow.
	 */
	private VersionNetworkElement versionNetworkElement;


    /**
     * Creates an EditPasswordDialog for the given network element
     *
     * @param newVersionNetworkElement contains data for the node
     **/
    public EditPasswordDialog(VersionNetworkElement  newVersionNetworkElement ) {
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("EditPasswordDialog.TitleFormat"),
                newVersionNetworkElement);
        // Must be assigned before init, because setModelObject reads it to obtain the pair model.
        versionNetworkElement = newVersionNetworkElement;
        init();
    }


    public EditPasswordDialog(MetaLightPair newMetaLightPair) {
        // No element is passed to the superclass here, and setModelObject leaves model null in
        // this mode.
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("EditPasswordDialog.TitleFormat"));
        metalightPair = newMetaLightPair;
        init();
    }



    /**
     * Order matters: widgets are built, listeners attached, model chosen, captions filled, limits
     * applied, and only then is the window sized.
     */
    private void init() {
        try {
            // A layout failure is only printed; construction continues with whatever widgets were
            // added.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added before getFromModel, so the selection made there already drives the peer fields
        // through this listener.
        ch_applyToPeer.addItemListener(new ItemListener() {
                                           public void itemStateChanged(ItemEvent e) {
                                               setPeerPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
                                           }
                                       }
        );
        // Selected before its listener exists, so this first selection does not clear the attached
        // fields; it also means the attached section is validated and changed by default, even
        // when getFromModel later hides this box.
        ch_applyToAttach.setSelected(true);
        ch_applyToAttach.addItemListener(new ItemListener() {
                                             public void itemStateChanged(ItemEvent e) {
                                                 setAttachPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
                                             }
                                         }
        );
        // Enter in any field presses OK.
        getRootPane().setDefaultButton(b_ok);
        // setModelObject must run before getFromModel and the length check below, which both read
        // model; in MetaLight mode model stays null, so the check falls through to the
        // 20-character limit on every field.
        setModelObject();
        getFromModel();


        // Elements without security support accept only short passwords
        if (model != null && !model.getPair().getAttached().isSupported(SupportItem.SECURITY)) {
            ((TL1StringDocument) pf_newPid.getDocument()).setMaxLength(8);
            ((TL1StringDocument) pf_oldPid.getDocument()).setMaxLength(8);
            ((TL1StringDocument) pf_pidConfirm.getDocument()).setMaxLength(8);
            ((TL1StringDocument) pf_newPidPeer.getDocument()).setMaxLength(8);
            ((TL1StringDocument) pf_oldPidPeer.getDocument()).setMaxLength(8);
            ((TL1StringDocument) pf_pidConfirmPeer.getDocument()).setMaxLength(8);
        } else {
            ((TL1StringDocument) pf_newPid.getDocument()).setMaxLength(20);
            ((TL1StringDocument) pf_oldPid.getDocument()).setMaxLength(20);
            ((TL1StringDocument) pf_pidConfirm.getDocument()).setMaxLength(20);
            ((TL1StringDocument) pf_newPidPeer.getDocument()).setMaxLength(20);
            ((TL1StringDocument) pf_oldPidPeer.getDocument()).setMaxLength(20);
            ((TL1StringDocument) pf_pidConfirmPeer.getDocument()).setMaxLength(20);
        }


        // Sized after captions and visibility are final, then centred on the main frame.
        pack();
        setLocationRelativeTo(GlobalResources.getComTopFrame());
    }

    /**
     * sets instance model object from network element
     */
    private void setModelObject() {
        if (metalightPair == null) {
            // Reached only in model mode, where versionNetworkElement was set by the constructor.
            model = versionNetworkElement.getPairModel();
        }
    }


    private void getFromModel() {
        if (metalightPair != null) {
            // Shows the user of whichever side the pair reports as current; the peer section is
            // hidden because this mode never changes both sides.
            v_user.setText(metalightPair.isAttached() ? metalightPair.getAttachedUser() : metalightPair.getPeerUser());
            ch_applyToPeer.setSelected(false);
            ch_applyToAttach.setSelected(true);
            p_peer.setVisible(false);
        } else {
            // Model mode; relies on model being non-null, which setModelObject guarantees when no
            // MetaLightPair was given.
            v_user.setText(model.getPair().getAttachedUser());

            // Caption is filled from a localized pattern with the attached element's node config
            // and TID.
            ch_applyToAttach.setText(MessageFormat.format(
                    GlobalResources.getLocalString("EditPasswordDialog.ApplyToAttach"),
                    model.getAttached().getISystemParams().getNodeConfig(),
                    model.getAttached().getTID()));

            // A missing peer, or one whose status is not LOGGED_IN, hides both the peer section
            // and the attached checkbox, leaving the attached fields as the only, always-applied
            // section.
            if (isPeerAccessible()) {
                ch_applyToPeer.setText(MessageFormat.format(
                        GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer"),
                        model.getPeer().getISystemParams().getNodeConfig(),
                        model.getPeer().getTID()));
                // Fires the listener added in init if the state changes, enabling and clearing the
                // peer fields.
                ch_applyToPeer.setSelected(true);
                ch_sameValues.setEnabled(isSameUserInPeer());
                v_userPeer.setText(model.getPair().getPeerUser());
            } else {
                p_peer.setVisible(false);
                ch_applyToAttach.setVisible(false);
            }
        }
    }


    /**
     * Stacks three rows in jPanel1: the attached section at row 0, the peer section at row 1 and
     * the buttons at row 2, anchored right. Each section puts its checkbox across both columns on
     * row 0, then user, old, new and confirm rows with labels indented 22 pixels. The captions and
     * the "---" user values set here are placeholders that getFromModel overwrites.
     */
    private void jbInit() throws Exception {
        jPanel1.setLayout(gridBagLayout1);
        l_user.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
        v_user.setText("---");
        l_oldPid.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
        l_newPid.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
        l_pidConfirm.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));
        ch_applyToPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer.Disabled"));
        l_userPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
        l_oldPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
        l_newPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
        l_pidConfirmPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));
        p_buttons.setLayout(gridLayout1);
        b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
        b_ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                b_ok_actionPerformed(e);
            }
        });
        b_cancel.setText(GlobalResources.getLocalString("EditPasswordDialog.CancelButton"));
        b_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                b_cancel_actionPerformed(e);
            }
        });
        p_buttons.setOpaque(false);
        gridLayout1.setHgap(5);
        p_local.setLayout(gridBagLayout2);
        p_local.setOpaque(false);
        p_peer.setLayout(gridBagLayout3);
        p_peer.setOpaque(false);
        v_userPeer.setText("---");
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        jPanel1.add(p_local, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_local.add(l_user, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(ch_applyToAttach, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_local.add(v_user, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_local.add(l_oldPid, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(pf_oldPid, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_local.add(l_newPid, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(pf_newPid, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_local.add(l_pidConfirm, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(pf_pidConfirm, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        // Empty label across both columns with a 380-pixel right inset, which keeps p_local at
        // least that wide whatever the field widths.
        p_local.add(new JLabel(), new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
        jPanel1.add(p_peer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_peer.add(ch_applyToPeer, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_peer.add(l_userPeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(v_userPeer, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_peer.add(l_oldPidPeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_oldPidPeer, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_peer.add(l_newPidPeer, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_newPidPeer, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_peer.add(l_pidConfirmPeer, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_pidConfirmPeer, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        // Spans two columns and anchors EAST so the buttons sit at the right edge below both
        // sections.
        jPanel1.add(p_buttons, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
        p_buttons.add(b_ok);
        p_buttons.add(b_cancel);
    }


    private void b_cancel_actionPerformed(ActionEvent evt) {
        // Closes without sending anything.
        dispose();
    }

    private void b_ok_actionPerformed(ActionEvent evt) {

        // State shared with the task is reset on each press; continueToPeer starts true so the
        // peer step can run unless the attached step clears it.
        exc = null;
        continueToPeer = true;
        peerWarning = null;
        // Check to see if input is complete
        if (!checkInputValidity())
            return;
        // Otherwise, proceed with editing Password field
        final String newPassword = new String(pf_newPid.getPassword());
        final String oldPassword = new String(pf_oldPid.getPassword());

        final String newPasswordPeer = new String(pf_newPidPeer.getPassword());
        final String oldPasswordPeer = new String(pf_oldPidPeer.getPassword());

        // Checkbox states are captured the same way, so the task's choice of sides is fixed at the
        // press.
        final boolean applyToPeer = ch_applyToPeer.isSelected();
        final boolean applyToAttach = ch_applyToAttach.isSelected();
        Runnable task = new Runnable() {


            public void run() {

                try {
                    if (metalightPair != null) {

                        // MetaLight mode never runs the peer step below; clearing the flag first
                        // keeps its guard false even when this branch succeeds.
                        continueToPeer = false;
                        if (metalightPair.isAttached()) {
                            metalightPair.editAttachedPasswordAfterExpired(oldPassword, newPassword);
                        } else {
                            // The peer side gets its own catch so its errors map to the Peer
                            // variants of the messages. A description outside the five known ones
                            // is rethrown from here and caught by the outer catch below, which
                            // then tries the attached-side messages and, failing those, rethrows
                            // out of run.
                            try {
                                metalightPair.editPeerPasswordAfterExpired(oldPassword, newPassword);
                            }catch(TL1ErrorException e){
                                exc = e;
                                if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"), true);
                                } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"), true);
                                } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"), true);
                                } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password cannot be changed yet")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"), true);
                                } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"), true);
                                } else {
                                    throw exc;
                                }

                            }
                        }
                    } else {
                        // With the attached box unchecked this side is skipped and only the peer
                        // step can run. The session refresh happens only after a successful
                        // change, since a throwing editPassword jumps straight to the catch.
                        if (applyToAttach) {
                            model.getPair().getAttached().editPassword(oldPassword, newPassword);
                            if (model.getPair().getAttached().getISession() != null) {
                                model.getPair().getAttached().getISession().refresh();
                            }
                        }
                    }
                } catch (TL1ErrorException e) {
                    // Any attached-side failure blocks the peer step. Example: the element answers
                    // with description " invalid password "; trimmed and compared ignoring case it
                    // matches "Invalid Password", so the IncorrectPassword message shows,
                    // continueToPeer becomes false and exc stays set, keeping the dialog open.
                    exc = e;
                    continueToPeer = false;
                    if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsed"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalid"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalid"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password cannot be changed yet")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChanged"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPassword"), true);
                    } else {
                        // Descriptions outside the five known ones leave exc set and propagate out
                        // of run.
                        throw exc;
                    }
                }
                try {
                    
                    // All three must hold: the peer box was checked, no attached-side error
                    // occurred, and the dialog is in model mode. Example: attached unchecked, peer
                    // checked; the first try does nothing, continueToPeer is still true from the
                    // press, and only the peer password changes.
                    if (applyToPeer && continueToPeer && metalightPair == null) {

                    	model.getPair().getPeer().editPassword(oldPasswordPeer, newPasswordPeer);
                    	if (model.getPair().getPeer().getISession() != null) {

                    		model.getPair().getPeer().getISession().refresh();

                    	}

                    }

                } catch (TL1ErrorException e) {
                    // A peer failure leaves any attached change already made in place; it records
                    // exc and shows the Peer variant of the message, so the dialog stays open.
                    exc = e;
                    if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"),true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"),true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"),true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password cannot be changed yet")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"),true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"),true);
                    } else {
                        throw exc;
                    }
                }
            }
        };

        // The element is null in MetaLight mode, since only the other constructor sets it.
        ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
        processWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));

        // exc is read right after start returns; it is null only when every attempted change
        // succeeded or was skipped, and any recorded error leaves the dialog open for another try.
        if (exc == null)
            dispose();
    }

    private boolean isPeerAccessible() {

        // Needs model to be set; the peer counts as reachable only when it exists and its
        // connection status is LOGGED_IN.
        return (model.getPeer() != null && model.getPair().getPeerStatus() == NEConnectionStatus.LOGGED_IN);
    }


    private boolean isSameUserInPeer() {
        // Without a reachable peer there is no peer user to compare, so the answer is false.
        if (!isPeerAccessible()) {
            return false;
        }

        return model.getPair().getAttachedUser().equals(model.getPair().getPeerUser());
    }

    /**
     * Clears the three peer password fields on both enable and disable, so re-checking the box
     * always starts with empty fields.
     */
    private void setPeerPanelEnabled(boolean b) {
        l_userPeer.setEnabled(b);
        v_userPeer.setEnabled(b);
        l_oldPidPeer.setEnabled(b);
        pf_oldPidPeer.setText("");
        pf_oldPidPeer.setEnabled(b);
        l_newPidPeer.setEnabled(b);
        pf_newPidPeer.setText("");
        pf_newPidPeer.setEnabled(b);
        l_pidConfirmPeer.setEnabled(b);
        pf_pidConfirmPeer.setText("");
        pf_pidConfirmPeer.setEnabled(b);
    }

    /**
     * Same as the peer version: the attached password fields are emptied whichever way the box is
     * toggled.
     */
    private void setAttachPanelEnabled(boolean b) {
        l_user.setEnabled(b);
        v_user.setEnabled(b);
        l_oldPid.setEnabled(b);
        pf_oldPid.setText("");
        pf_oldPid.setEnabled(b);
        l_newPid.setEnabled(b);
        pf_newPid.setText("");
        pf_newPid.setEnabled(b);
        l_pidConfirm.setEnabled(b);
        pf_pidConfirm.setText("");
        pf_pidConfirm.setEnabled(b);
    }


    /**
     * Check to see if fields are properly filled
     */
    private boolean checkInputValidity() {
        // Sections are checked attached first, then peer, stopping at the first problem with one
        // error dialog; a section whose box is unchecked is not checked at all. Example: attached
        // checked, old filled, new "abc", confirm "abd"; the mismatch message shows and false is
        // returned before the peer section is looked at.
        if (ch_applyToAttach.isSelected()) {
            if (pf_oldPid.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissing"), true);
                return false;
            }
            if (pf_newPid.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissing"), true);
                return false;
            }
            if (pf_pidConfirm.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissing"), true);
                return false;
            }
            // Compares the char arrays element by element, so a confirmation differing only in
            // length or case also fails.
            if (!Arrays.equals(pf_newPid.getPassword(), pf_pidConfirm.getPassword())) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatch"), true);
                return false;
            }
        }
        if (ch_applyToPeer.isSelected()) {
            if (pf_oldPidPeer.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissingPeer"), true);
                return false;
            }
            if (pf_newPidPeer.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissingPeer"), true);
                return false;
            }
            if (pf_pidConfirmPeer.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissingPeer"), true);
                return false;
            }
            if (!Arrays.equals(pf_newPidPeer.getPassword(), pf_pidConfirmPeer.getPassword())) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatchPeer"), true);
                return false;
            }
        }
        return true;
    }

    /**
     * Displays the dialog box
     */
    public void showDialog() {
        // Returns at once; the dialog becomes visible later on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setVisible(true);
            }
        });
    }


    public void showDialog(MetaLightPair pair) {
        // Same as the no-argument form: setVisible is queued on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setVisible(true);
            }
        });
    }


    /**
     * Displays the dialog box - and waits until it is closed.
     */
    public void showDialogAndWait() {
        // Calls setVisible on the caller's thread instead of queuing it.
        setVisible(true);
    }

    /**
     * Hides the dialog box
     */
    public void hideDialog() {
        // Disposes rather than hides, the same call used by Cancel and by a successful OK.
        dispose();
    }
}
