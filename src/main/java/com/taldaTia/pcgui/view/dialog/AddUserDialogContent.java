/*
 * Swing panel for adding a user: it gathers a username, a password typed twice, an access
 * privilege and an inactivity timeout, checks them, and passes them to an AddUserDialogModel. The
 * constructor builds the grid layout and links the no-timeout checkbox to the timeout combo.
 * getFromModel fills the timeout choices from the model's range. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField apply checks in the same order. performEdit stages
 * the request and runs it on one element or on all selected ones. It also sets isTL1RespError,
 * which disposeAfterProcessEdit reads to keep the dialog open after a recognised password error.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.utils.groupOperations.IMultiDialog;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPasswordField;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.AddUserDialogModel;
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

import javax.swing.text.Document;

public class AddUserDialogContent extends DialogContent implements IMultiDialog {

	/**
	 * Username document built with a length argument of 20; jbInit installs it on tf_User and the
	 * constructor installs it again.
	 */
	private Document docUser = new TL1StringDocument(20);

	/**
	 * Read only by jbInit, which sets both password documents' maximum length from it;
	 * setVersionSupport later replaces those limits with 8 or 20.
	 */
	int passwordMaxLength;

	/**
	 * Chosen by setVersionSupport and used by setFocusOnErrorField to check the password format;
	 * it stays null until setVersionSupport runs.
	 */
	TL1InputVerifier.FieldType tl1PasswordVerifier;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_UserLabel = new DialogBoldLabel();
	DialogTextField tf_User = new DialogTextField();
	DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
	DialogPasswordField pf_Password = new DialogPasswordField();
	DialogBoldLabel l_PasswordConfirmationLabel = new DialogBoldLabel();
	DialogPasswordField pf_PasswordConfirmation = new DialogPasswordField();
	DialogBoldLabel l_AccessPrivilegeLabel = new DialogBoldLabel();
	DialogComboBox cb_AccessPrivilege = new DialogComboBox();
	DialogSubGroupPanel p_UserTimeout = new DialogSubGroupPanel();
	/**
	 * When selected, this means "no timeout": the combo is cleared and disabled, and performEdit
	 * sends model.getNoTimeout() instead of the combo value.
	 */
	MultiValueCheckBox ch_SetDefaultTimeout = new MultiValueCheckBox();
	DialogPlainLabel l_AutoTimeoutLabel = new DialogPlainLabel();
	DialogPlainLabel l_minutesLabel = new DialogPlainLabel();
	DialogComboBox cb_Timeout = new DialogComboBox();

	/**a flag indicating if a TL1 error was received in reply to the request*/
	boolean isTL1RespError;

	public AddUserDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// When the box is ticked, the combo selection becomes null and the combo and both labels
		// are disabled. When it is unticked, the model's default timeout is selected again and the
		// controls are re-enabled. The null check on model covers events fired before a model is
		// attached, which leave the selection empty.
		ch_SetDefaultTimeout.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				boolean settimeout = e.getStateChange() != ItemEvent.SELECTED;
				cb_Timeout.setSelectedItem(settimeout && model != null ? ((AddUserDialogModel)model).getDefaultTimeout() : null);
				cb_Timeout.setEnabled(settimeout);
				l_AutoTimeoutLabel.setEnabled(settimeout);
				l_minutesLabel.setEnabled(settimeout);
			}
		});

		// Lets the combo offer UserPrivilege values; performEdit casts the selected item back to
		// UserPrivilege.
		cb_AccessPrivilege.setEnumClass(UserPrivilege.class);
		
		tf_User.setDocument(docUser);
		
	}

	public boolean performEdit() {
		AddUserDialogModel model = (AddUserDialogModel)this.model;
		LinkedList excList = null;
		// Cleared on every attempt so that an earlier handled error does not keep the dialog open
		// after this one succeeds.
		isTL1RespError = false;

		// The name is trimmed the same way as in the validation methods, so the name checked is
		// the name sent.
		String user = tf_User.getText().trim();
		String password = new String(pf_Password.getPassword());
		try {
			// The timeout is the combo's Integer while the no-timeout box is unticked; otherwise
			// it is the model's no-timeout value. doAddUser runs before the edit below so the
			// request is staged when performEdit or performMultiEdit executes.
			model.doAddUser(user, password, (UserPrivilege)cb_AccessPrivilege.getSelectedItem(),
					!ch_SetDefaultTimeout.isSelected() ? (Integer)cb_Timeout.getSelectedItem() : model.getNoTimeout());

			if (isSingleSelection())
				model.performEdit();
			else
				performMultiEdit();
		} 
		catch(TL1ErrorException e) {
			// Three known TL1 error descriptions are matched after trimming, ignoring case. Each
			// one shows a localised message, clears both password fields so the user must retype,
			// and sets isTL1RespError so disposeAfterProcessEdit returns false. None of them is
			// added to excList.
			if (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")){
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordAlreadyUsed"));
				isTL1RespError = true;
				pf_Password.setText("");
				pf_PasswordConfirmation.setText("");
			}
			else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")){
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordInvalid"));
				pf_Password.setText("");
				pf_PasswordConfirmation.setText("");
				isTL1RespError = true;
			}
			else if(e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")){
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditUserDialogContent.ErrorMsg.PasswordFormatInvalid"));
				pf_Password.setText("");
				pf_PasswordConfirmation.setText("");
				isTL1RespError = true;
			}
			else {
				// Any other TL1 error is queued and later reported through
				// OperationFailedException.
				if (excList == null)
					excList = new LinkedList();
				excList.addLast(e);
			}
		} 
		catch(TimeoutException e){
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(e);
		} 
		
		catch(NullPointerException e) {
			// A null pointer is printed and not rethrown, so the method goes on to return true
			// unless other exceptions were queued.
			e.printStackTrace();
		}
		
		// All queued failures are raised together; otherwise true is returned, including after a
		// handled password error.
		if (excList != null)
			throw new OperationFailedException(excList, "A failure occured during this operation");
		return true;
	}


	public Class<? extends DialogModel> getModelClass() {
		return AddUserDialogModel.class;
	}

	/**
	 * Adds one item for every integer from min to max inclusive, using the model's own default
	 * Integer object at the default position. For example, min 1, max 3 and default 2 give the
	 * items 1, the default object, and 3. The no-timeout box is then unticked and the default
	 * selected.
	 */
	public void getFromModel() {
		AddUserDialogModel model = (AddUserDialogModel)this.model;
		int max = model.getMaxTimeout();
		int min = model.getMinTimeout();
		for (int i = min; i <= max; i++) {
			if (i == model.getDefaultTimeout().intValue())
				cb_Timeout.addItem(model.getDefaultTimeout());
			else
				cb_Timeout.addItem(new Integer(i));
		}
		ch_SetDefaultTimeout.setSelected(false);
		cb_Timeout.setSelectedItem(model.getDefaultTimeout());

	}

	/**
	 * Returns true at the first failed check. A whitespace-only password counts as missing, while
	 * the confirmation must match the raw characters exactly. The duplicate-name check runs only
	 * for a single selected element.
	 */
	public boolean hasInputErrors() {
		AddUserDialogModel model = (AddUserDialogModel)this.model;
		if (tf_User.getText().trim().length() == 0)
			return true;
		String password = new String(pf_Password.getPassword());
		if (password.trim().length() == 0)
			return true;
		if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword()))
			return true;
		if (isSingleSelection() && model.isAlreadyExists(tf_User.getText().trim()))
			return true;
		return false;
	}

	/**
	 * Follows the same check order as hasInputErrors, so the message describes the first failing
	 * check; the caller must call it only after hasInputErrors returned true. The duplicate-name
	 * message shows the untrimmed text.
	 */
	public String getInputErrorMessage() {
		AddUserDialogModel model = (AddUserDialogModel)this.model;
		if (tf_User.getText().trim().length() == 0) {
			return GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.MissingUsername");
		}
		String password = new String(pf_Password.getPassword());
		if (password.trim().length() == 0) {
			return GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.MissingPassword");
		}
		if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword())) {
			return GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.PwdConfNotMatch");
		}
		if (isSingleSelection() && model.isAlreadyExists(tf_User.getText().trim())) {
			return MessageFormat.format(GlobalResources.getLocalString("AddUserDialogContent.ErrorMsg.UserAlreadyExists"), new Object[]{tf_User.getText()});
		}
		throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered");
	}

	/**
	 * Focus goes to the first field that fails a TL1 format check, then to the password field on a
	 * confirmation mismatch, then to the username on a duplicate. If nothing fails it throws.
	 */
	public void setFocusOnErrorField() {
		AddUserDialogModel model = (AddUserDialogModel)this.model;
		if (!TL1InputVerifier.verify(TL1InputVerifier.USERNAME_FIELD, tf_User.getText().trim())) {
			tf_User.requestFocus();
			return;
		}
		if (!TL1InputVerifier.verify(tl1PasswordVerifier, new String(pf_Password.getPassword()))) {
			pf_Password.requestFocus();
			return;
		}
		if (!Arrays.equals(pf_Password.getPassword(), pf_PasswordConfirmation.getPassword())) {
			pf_Password.requestFocus();
			return;
		}
		if (isSingleSelection() && model.isAlreadyExists(tf_User.getText().trim())) {
			tf_User.requestFocus();
			return;
		}
		throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered");
	}

	/**
	 * Formats the ExistsOnPeer warning with the trimmed username.
	 */
	public String getWarningMessage() {
		return MessageFormat.format(GlobalResources.getLocalString("AddUserDialogContent.WarnMsg.ExistsOnPeer"), new Object[] {tf_User.getText().trim()});
	}

	/**
	 * Rows 0 to 3 pair a label in column 0 with its field in column 1. Row 4 holds the timeout
	 * sub-panel, spanning both columns and stretching horizontally. Inside that panel the checkbox
	 * spans three columns, and the next row places the auto-timeout label, the combo and the
	 * minutes label; the minutes label's weight of 1 takes the spare width so the others stay
	 * left. The casts need both password fields to use a TL1StringDocument, otherwise a
	 * ClassCastException is thrown.
	 */
	private void jbInit() throws Exception {
		l_UserLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.User"));
		this.setLayout(gridBagLayout1);
		l_PasswordLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.Password"));
		l_PasswordConfirmationLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.PasswordConfirmation"));
		l_AccessPrivilegeLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.AccessPrivilege"));
		ch_SetDefaultTimeout.setText(GlobalResources.getLocalString("AddUserDialogContent.SetNoTimeout"));
		l_AutoTimeoutLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.AutoTimeout"));
		l_minutesLabel.setText(GlobalResources.getLocalString("AddUserDialogContent.minutes"));

		tf_User.setDocument(docUser);
		tf_User.setColumns(20);
		((TL1StringDocument)pf_Password.getDocument()).setMaxLength(passwordMaxLength);
		pf_Password.setColumns(20);
		((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(passwordMaxLength);
		pf_PasswordConfirmation.setColumns(20);

		this.add(l_UserLabel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_User,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_PasswordLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(pf_Password,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_PasswordConfirmationLabel,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(pf_PasswordConfirmation,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_AccessPrivilegeLabel,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_AccessPrivilege,
				new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(p_UserTimeout,
				new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_UserTimeout.add(ch_SetDefaultTimeout,
				new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		p_UserTimeout.add(l_AutoTimeoutLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 27, 3, 0), 0, 0));
		p_UserTimeout.add(cb_Timeout,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		p_UserTimeout.add(l_minutesLabel,
				new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		p_UserTimeout.setTitle(GlobalResources.getLocalString("AddUserDialogContent.TitleUserTimeout"));
	}
	
	public void setVersionSupport(MLSupport support) {
		// Security support level 3 allows 20-character passwords checked as LONG_PASSWORD_FIELD;
		// any other level limits passwords to 8 characters checked as PASSWORD_FIELD.
		if (support.getSecuritySupport() == 3)
		{
			((TL1StringDocument)pf_Password.getDocument()).setMaxLength(20);
			((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(20);
			tl1PasswordVerifier = TL1InputVerifier.LONG_PASSWORD_FIELD;
		}
		else
		{
			((TL1StringDocument)pf_Password.getDocument()).setMaxLength(8);
			((TL1StringDocument)pf_PasswordConfirmation.getDocument()).setMaxLength(8);
			tl1PasswordVerifier = TL1InputVerifier.PASSWORD_FIELD;
		}
	}
	
	/**
	 * The dialog is not closed directly by the edit step.
	 */
	public boolean disposeAfterEdit() {
		return false;
	}
	
	public boolean disposeAfterProcessEdit() {
		// The dialog closes after processing unless performEdit handled one of the recognised
		// password errors.
		return !isTL1RespError;
	}

	public void performMultiEdit() {
		// The model is cast to IMultiDialogModel and handed to the network element, which applies
		// the edit to every selected element.
		getNetworkElement().editAllSelected((IMultiDialogModel)model);
	}
}
