/*
 * Builds and drives a Swing form for editing an existing user account: a read-only name, an
 * optional new password with confirmation, the access privilege, a session auto-timeout, and an
 * option to repeat the edit on a peer. getFromModel fills the widgets from an EditUserDialogModel,
 * and hasInputErrors, getInputErrorMessage and setFocusOnErrorField validate the two password
 * fields. performEdit sends the values to the model, first locally and then to the peer only when
 * the local call did not fail. Recognised TL1 error descriptions are shown as localized dialogs,
 * while other failures are gathered into an OperationFailedException. The isTL1RespError flag, set
 * during performEdit, is what disposeAfterProcessEdit reports.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPasswordField;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.EditUserDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.TL1InputVerifier;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.JPanel;

public class EditUserDialogContent extends DialogContent 
{

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	DialogBoldLabel l_UserLabel = new DialogBoldLabel();
	DialogPlainLabel l_User = new DialogPlainLabel();

	/**
	 * When selected, the current password is kept: the password fields are disabled and cleared,
	 * and null is sent as the password. jbInit starts it selected.
	 */
	MultiValueCheckBox ch_pid = new MultiValueCheckBox();
	DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
	DialogPasswordField pf_Password = new DialogPasswordField();

	DialogBoldLabel l_PasswordConfirmationLabel = new DialogBoldLabel();
	DialogPasswordField pf_PasswordConfirmation = new DialogPasswordField();

	DialogBoldLabel l_AccessPrivilegeLabel = new DialogBoldLabel();
	DialogComboBox cb_AccessPrivilege = new DialogComboBox();

	DialogSubGroupPanel p_UserTimeout = new DialogSubGroupPanel();

	/**
	 * When selected, the user gets no timeout: the timeout combo is disabled and
	 * model.getNoTimeout() is sent in place of the combo value.
	 */
	MultiValueCheckBox ch_SetDefaultTimeout = new MultiValueCheckBox();

	DialogPlainLabel l_AutoTimeoutLabel = new DialogPlainLabel();
	DialogPlainLabel l_minutesLabel = new DialogPlainLabel();
	DialogComboBox cb_Timeout = new DialogComboBox();

	/**
	 * performEdit reads this only when it is both visible and selected; getFromModel enables it
	 * and sets its text according to model.isApplyToPeerAvailable.
	 */
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
	JPanel jPanel1 = new JPanel();

	/**
	 * Null until setVersionSupport assigns it; setFocusOnErrorField tests the password against it.
	 */
	TL1InputVerifier.FieldType tl1PasswordVerifier;
	/**
	 * Reset at the start of each performEdit and set only for the three recognised local password
	 * errors.
	 */
	boolean isTL1RespError;
	
    public EditUserDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);

        // Layout failures are printed and swallowed, so construction still completes with whatever
        // widgets were set up.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ch_SetDefaultTimeout.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                EditUserDialogModel model = (EditUserDialogModel)EditUserDialogContent.this.model;
                // Unchecking the no-timeout box enables the timeout controls; checking it disables
                // them and clears the combo selection.
                boolean settimeout = e.getStateChange() != ItemEvent.SELECTED;
                l_AutoTimeoutLabel.setEnabled(settimeout);
                l_minutesLabel.setEnabled(settimeout);
                cb_Timeout.setEnabled(settimeout);
                // On re-enable the combo shows the stored timeout, or the model default when the
                // stored value equals the no-timeout marker; with no model attached yet, the
                // selection is cleared.
                cb_Timeout.setSelectedItem(settimeout && model != null ? (model.getUserTimeout().intValue() == model.getNoTimeout().intValue() ? model.getDefaultTimeout() : model.getUserTimeout()) : null);
            }
        });

        ch_pid.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Unchecking "same password" enables the password fields; checking it disables and
                // empties them.
                setChangingPassword(e.getStateChange() == ItemEvent.DESELECTED);
            }
        });

        cb_AccessPrivilege.setEnumClass(UserPrivilege.class);

        // Matches the selected state that jbInit gives ch_pid.
        setChangingPassword(false);
    }

    /**
     * Toggles both password labels and fields together; disabling also empties both fields, so old
     * text is neither validated nor sent.
     */
    private void setChangingPassword(boolean changing)
    {
        l_PasswordLabel.setEnabled(changing);
        pf_Password.setEnabled(changing);
        l_PasswordConfirmationLabel.setEnabled(changing);
        pf_PasswordConfirmation.setEnabled(changing);
        if (!changing) {
            pf_Password.setText("");
            pf_PasswordConfirmation.setText("");
        }
    }

    /**
     * Returns true or throws OperationFailedException carrying every unrecognised TL1 error or
     * timeout; the three recognised password errors are shown directly and do not throw.
     */
    public boolean performEdit()
    {
        EditUserDialogModel model = (EditUserDialogModel)this.model;
        LinkedList excList = null;
        boolean continueEdit = true;

        isTL1RespError = false;
        continueEdit = true;

        try {
            // The password argument is null when keeping the current one; the timeout is the
            // combo's Integer, or the no-timeout value when that box is checked.
            model.doEditUser(l_User.getText().trim(), (ch_pid.isSelected() ? null : new String(pf_Password.getPassword())), (UserPrivilege)cb_AccessPrivilege.getSelectedItem(), (!ch_SetDefaultTimeout.isSelected() ? (Integer)cb_Timeout.getSelectedItem() : model.getNoTimeout()));
        } catch (TL1ErrorException e) {
            // Any TL1 error from the local edit keeps the peer edit from running.
            continueEdit = false;
            // Descriptions are trimmed and compared ignoring case, so " PASSWORD ALREADY USED "
            // also matches.
            if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordAlreadyUsed"));
                isTL1RespError = true;                
                // Emptying both fields makes hasInputErrors report a missing password until a new
                // one is typed, because ch_pid is unchecked on this path.
                pf_Password.setText("");
                pf_PasswordConfirmation.setText("");
            } else if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordFormatInvalid"));
                isTL1RespError = true;                
                pf_Password.setText("");
                pf_PasswordConfirmation.setText("");
            } else if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordInvalid"));
                isTL1RespError = true;                
                pf_Password.setText("");
                pf_PasswordConfirmation.setText("");
            } else {
                // Unrecognised errors are not shown here; they are queued and thrown together at
                // the end.
                if (excList == null) excList = new LinkedList();
                excList.addLast(e);
            }
        } catch (TimeoutException e) {
            // A timeout likewise clears continueEdit, so the peer is not tried.
            if (excList == null) excList = new LinkedList();
            excList.addLast(e);
            continueEdit = false;
        }
        // The peer edit runs only after a successful local edit, and only when apply-to-peer is
        // both visible and selected.
        if (continueEdit && ch_ApplyToPeer.isVisible() && (ch_ApplyToPeer.isSelected())) {
            try {
                // Same arguments as the local call, read again from the widgets.
                model.doEditUserToPeer(l_User.getText().trim(), (ch_pid.isSelected() ? null : new String(pf_Password.getPassword())), (UserPrivilege)cb_AccessPrivilege.getSelectedItem(), (!ch_SetDefaultTimeout.isSelected() ? (Integer)cb_Timeout.getSelectedItem() : model.getNoTimeout()));
            } catch (TL1ErrorException e) {
                // Peer password errors show peer-specific messages but leave isTL1RespError false
                // and the fields untouched.
                if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordAlreadyUsedPeer"));
                } else if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordInvalidPeer"));
                } else if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordFormatInvalidPeer"));
                } else {
                    if (excList == null) excList = new LinkedList();
                    excList.addLast(e);
                }
            } catch (TimeoutException e) {
                if (excList == null) excList = new LinkedList();
                excList.addLast(e);
            }
        }
        // Example: a local timeout puts one entry in excList, the peer step is skipped, and the
        // exception holds that single cause.
        if (excList != null) throw new OperationFailedException(excList, "A failure occured during this operation");
        return true;
	}

	public Class<? extends DialogModel> getModelClass()
    {
        return EditUserDialogModel.class;
    }

	/**
	 * Expects getUserTimeout and getNoTimeout to return non-null Integers, since both are unboxed
	 * here.
	 */
	public void getFromModel()
    {
        EditUserDialogModel model = (EditUserDialogModel)this.model;
        int max = model.getMaxTimeout();
        int min = model.getMinTimeout();
        // Adds each whole value from min to max inclusive; for example, min 1 and max 3 add 1, 2
        // and 3.
        for (int i = min; i <= max; i+=1) {
            if (i == model.getUserTimeout().intValue()) {
                cb_Timeout.addItem(model.getUserTimeout());
            } else {
                cb_Timeout.addItem(new Integer(i));
            }
        }

        // Checked exactly when the stored timeout equals the no-timeout marker.
        ch_SetDefaultTimeout.setSelected(model.getUserTimeout().intValue() == model.getNoTimeout().intValue());
        // This runs only when the two values differ, so the nested test always picks
        // getUserTimeout here.
        if (!ch_SetDefaultTimeout.isSelected()) cb_Timeout.setSelectedItem(model.getUserTimeout().intValue() == model.getNoTimeout().intValue() ? model.getDefaultTimeout() : model.getUserTimeout());

        if (model.isApplyToPeerAvailable()) {
            ch_ApplyToPeer.setEnabled(true);
            // The localized pattern is formatted with the peer configuration as argument 0 and the
            // peer TID as argument 1.
            ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer"), new Object[] { model.getPeerConfig(), model.getPeerTID() } ));
        } else {
            ch_ApplyToPeer.setEnabled(false);
            ch_ApplyToPeer.setText(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer.Disabled"));
        }
        l_User.setText(model.getUserName());
        cb_AccessPrivilege.setSelectedItem(model.getUserPrivilege());

        // For the account named "admin", in any case, the privilege cannot be changed from this
        // form.
        if ("admin".equalsIgnoreCase(model.getUserName())) {
            cb_AccessPrivilege.setEnabled(false);
            l_AccessPrivilegeLabel.setEnabled(false);
        }
	}

	/**
	 * Two rules: the password must be non-blank after trimming when a new one is requested, and it
	 * must equal the confirmation. With ch_pid checked both fields are empty, so the second rule
	 * also passes.
	 */
	public boolean hasInputErrors() {
		String password = new String(pf_Password.getPassword());
		// A value of only spaces, such as "   ", counts as missing.
		if (password.trim().length() == 0 && !ch_pid.isSelected())
			return true;
		if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword()))
			return true;
		return false;
	}

	/**
	 * Meant to be called only after hasInputErrors returned true; it checks the same rules in the
	 * same order and returns the message for the first one that fails, otherwise it throws.
	 */
	public String getInputErrorMessage() {
		EditUserDialogModel model = (EditUserDialogModel)this.model;
		String password = new String(pf_Password.getPassword());
		if (password.trim().length() == 0 && !ch_pid.isSelected())
			return GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.MissingPassword");
		if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword()))
			return GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PwdConfNotMatch");
		throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
	}

	public void setFocusOnErrorField() {
		EditUserDialogModel model = (EditUserDialogModel)this.model;
		// The password field gets focus when its text fails the verifier set by setVersionSupport
		// and a new password is requested; otherwise the confirmation field gets focus when the
		// two differ.
		if (!TL1InputVerifier.verify(tl1PasswordVerifier, new String(pf_Password.getPassword())) && !ch_pid.isSelected()) {
			pf_Password.requestFocus();
		} else if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword())) {
			pf_PasswordConfirmation.requestFocus();
		} else
			throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
	}

	public void checkPeerAvailability() {
		// When apply-to-peer is selected but the model reports the peer as unavailable, the box is
		// unchecked and disabled so performEdit skips the peer.
		if (ch_ApplyToPeer.getSelected() == Boolean.TRUE && !model.isPeerAvailable()) {
			ch_ApplyToPeer.setSelected(false);
			ch_ApplyToPeer.setEnabled(false);
		}
	}

	/**
	 * Sets the localized texts and initial states, then lays out six rows: user, same-password
	 * box, the password sub-panel, privilege, the timeout group, and apply-to-peer.
	 */
	private void jbInit() throws Exception {
		l_UserLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.User"));
		this.setLayout(gridBagLayout1);
		jPanel1.setLayout(gridBagLayout1);
		l_PasswordLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.Password"));
		l_PasswordConfirmationLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.PasswordConfirmation"));
		l_AccessPrivilegeLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.AccessPrivilege"));
        ch_SetDefaultTimeout.setText(GlobalResources.getLocalString("EditUserDialogContent.SetNoTimeout"));
		l_AutoTimeoutLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.AutoTimeout"));
		l_minutesLabel.setText(GlobalResources.getLocalString("EditUserDialogContent.minutes"));
		ch_ApplyToPeer.setText(GlobalResources.getLocalString("EditUserDialogContent.ApplyToPeer.Disabled"));
		ch_pid.setText(GlobalResources.getLocalString("EditUserDialogContent.SamePID"));
		// Starts in keep-current-password mode, matching the constructor's
		// setChangingPassword(false).
		ch_pid.setSelected(Boolean.TRUE);
		pf_Password.setColumns(20);
		pf_PasswordConfirmation.setColumns(20);
		l_User.setText("---");
		jPanel1.setOpaque(false);

		this.add(l_UserLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		this.add(l_User, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		this.add(ch_pid, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		jPanel1.add(l_PasswordLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		jPanel1.add(pf_Password, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		jPanel1.add(l_PasswordConfirmationLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		jPanel1.add(pf_PasswordConfirmation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		// The password sub-panel is indented 17 pixels so that it sits under the same-password
		// checkbox.
		this.add(jPanel1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));

		this.add(l_AccessPrivilegeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		this.add(cb_AccessPrivilege, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(p_UserTimeout, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		p_UserTimeout.add(ch_SetDefaultTimeout, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

		// The 27-pixel inset indents the timeout row beneath the no-timeout checkbox, whose own
		// inset is 10.
		p_UserTimeout.add(l_AutoTimeoutLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 27, 3, 0), 0, 0));

		p_UserTimeout.add(cb_Timeout, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

		p_UserTimeout.add(l_minutesLabel, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));

		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
        p_UserTimeout.setTitle(GlobalResources.getLocalString("EditUserDialogContent.TitleUserTimeout"));
	}

	public void setVersionSupport(MLSupport support)
    {
        // Security support level 3 allows up to 20 characters in both password fields, otherwise
        // 8; the casts require both fields to use a TL1StringDocument.
        if (support.getSecuritySupport() == 3) {
            ((TL1StringDocument)pf_Password.getDocument()).setMaxLength(20);
            ((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(20);
            tl1PasswordVerifier = TL1InputVerifier.LONG_PASSWORD_FIELD;
        } else {
            ((TL1StringDocument)pf_Password.getDocument()).setMaxLength(8);
            ((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(8);
            tl1PasswordVerifier = TL1InputVerifier.LONG_PASSWORD_FIELD;
        }
        ch_ApplyToPeer.setSupport(1);
    }

	public boolean disposeAfterEdit()
    {
        // Returning false means the dialog is not disposed through this hook.
        return false;
    }

	public boolean disposeAfterProcessEdit()
    {
        // False only after a recognised local password error, which leaves the form open for
        // another password.
        return !isTL1RespError;
    }

}
