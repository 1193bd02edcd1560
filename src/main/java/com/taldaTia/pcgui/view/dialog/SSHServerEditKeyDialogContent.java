/*
 * Reuses the add-key form to change an existing key. getFromModel fills both fields from the model
 * and locks the name. performEdit sends the trimmed name and key through doEditKey, and turns a
 * TL1 error or timeout into an OperationFailedException. hasInputErrors always reports no errors,
 * so the inherited empty-field and duplicate-name checks do not apply.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SSHServerEditKeyDialogModel;
import com.taldaTia.tl1.TimeoutException;

import java.util.LinkedList;

/**
 * This class defines the edit SSH Server key dialog.
 */
public class SSHServerEditKeyDialogContent extends SSHServerAddKeyDialogContent {

	/**
	 * Creates the dialog content.
	 */
	public SSHServerEditKeyDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
	}

	/**
	 * performs the edit operation.
	 */
	public boolean performEdit() {
		SSHServerEditKeyDialogModel model = 
			( SSHServerEditKeyDialogModel ) super.model;

		LinkedList excList = null;
		boolean continueEdit = true;
			
  		try {
			// Edits only through the model; unlike the parent, there is no single or multi
			// selection branch here.
			model.doEditKey(
				tf_keyName.getText().trim(),
				tf_authKey.getText().trim() );			
		} catch ( TL1ErrorException e ) {
			if ( excList == null ) {
				//It is a new list
				excList = new LinkedList();
			}
			excList.addLast( e );

		} catch ( TimeoutException e ) {
			if ( excList == null ) {
				//It is a new list
				excList = new LinkedList();
			}
			excList.addLast( e );
		}

		// Same failure path as the add dialog: any caught exception is wrapped and thrown instead
		// of returning true.
		if ( excList != null ) {
			throw new OperationFailedException(
				excList,
				"A failure occured during this operation" );
		}

		return true;
	}
	
		/* (non-Javadoc)
		 * @see com.taldaTia.pcgui.view.DialogContent#getModelClass()
		 */
	public Class<? extends DialogModel> getModelClass() {
		return SSHServerEditKeyDialogModel.class;
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getFromModel()
	 */
	public void getFromModel() {
		SSHServerEditKeyDialogModel model = 
			( SSHServerEditKeyDialogModel ) super.model;
		tf_keyName.setText( model.getKeyId() );
		// The name identifies the key being edited, so it is shown but cannot be changed.
		tf_keyName.setEnabled( false );
		tf_authKey.setText( model.getAuthKey() );
	}
	
	/**
	 * Always false, so an empty key field is passed on to doEditKey as "".
	 */
	public boolean hasInputErrors() {
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.taldaTia.pcgui.view.DialogContent#getInputErrorMessage()
	 */
	public String getInputErrorMessage() {
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.taldaTia.pcgui.view.DialogContent#setFocusOnErrorField()
	 */
	public void setFocusOnErrorField() {}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning(){
		return false;
	}
}
