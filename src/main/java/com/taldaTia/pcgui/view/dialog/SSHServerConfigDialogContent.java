/*
 * Shows one checkbox that turns SSH public-key authentication on or off. getFromModel loads the
 * current setting into the box. performEdit writes the box back into the model, then applies it to
 * one element or, through the network element, to all selected ones. This dialog never asks for a
 * warning.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SSHServerConfigDialogModel;
import com.taldaTia.pcgui.view.MultiDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * This class defines the SSH server configuration dialog.
 */
public class SSHServerConfigDialogContent extends MultiDialogContent {

	
	public SSHServerConfigDialogContent( ControlDialog aControlDialog ) {
		super( aControlDialog );
		try {
			jbInit();
		} catch ( Exception exc ) {
			exc.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#performEdit()
	 */
	public boolean performEdit() {
		SSHServerConfigDialogModel model = ( SSHServerConfigDialogModel) this.model;
		//Set the model
		model.setAuthEnabled( cb_enabled.isSelected() );

				// Exceptions from either edit path are not caught here; they reach the caller.
				if (isSingleSelection())
					model.performEdit();
				else 
						performMultiEdit();

		return true;
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass(){
		return SSHServerConfigDialogModel.class;
	}

	/*
	 * Get the data from the model to fill the dialog.
	 */
	public void getFromModel() {
		SSHServerConfigDialogModel model = ( SSHServerConfigDialogModel ) this.model;
		cb_enabled.setSelected( model.isAuthEnabled() );
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning(){
		return false;
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		return null;
	}


	/**
	 * Declared after the methods, but instance initializers run before the constructor body, so
	 * the box already exists when jbInit uses it.
	 */
	private final transient MultiValueCheckBox cb_enabled = new MultiValueCheckBox();

	//Component initialization.
	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		cb_enabled.setText(GlobalResources.getLocalString("SSHServerConfigDialogContent.PublicKeyAuthen"));
		this.add(
			cb_enabled,
			new GridBagConstraints(
				0,
				0,
				3,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 5, 0),
				0,
				0));

		// Empty label on row 2 whose 350-pixel right inset widens the layout's minimum width,
		// keeping the dialog from shrinking to the checkbox.
		this.add(
			new JLabel(),
			new GridBagConstraints(
				0,
				2,
				4,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(3, 0, 0, 350),
				0,
				0));

	}


	/**
	 * The content's model is cast to IMultiDialogModel for the all-selected edit.
	 */
	public void performMultiEdit() {
				getNetworkElement().editAllSelected(
					(IMultiDialogModel) model);
	}

}
