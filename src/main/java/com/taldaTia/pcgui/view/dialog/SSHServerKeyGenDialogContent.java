/*
 * Form for generating the SSH server key, with a key type combo (shown but disabled) and a key
 * length combo offering 512, 768 and 1024 bits. getFromModel builds the length list and selects
 * the model's current values. performEdit reads both combos back into the model and runs the
 * generation. The user always gets a warning about dropped SSH connections first. getFromModel
 * must run before performEdit, because the length combo has no items until it does.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.KeyType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SSHServerKeyGenDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

/**
 * This class defines the private key generation dialog.
 */
public class SSHServerKeyGenDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	
	DialogBoldLabel l_keySize = new DialogBoldLabel();
	DialogComboBox cb_keySize = new DialogComboBox();

	DialogBoldLabel l_keyType = new DialogBoldLabel();
	/**
	 * Holds the key type values; it stays disabled, so it only shows the model's type.
	 */
	DialogComboBox cb_keyType = new DialogComboBox( KeyType.class );

	/**
	 * Empty label used only as a spacer in row 2.
	 */
	JLabel jLabel1 = new JLabel();

	DialogBoldLabel l_bits = new DialogBoldLabel();

	public SSHServerKeyGenDialogContent( ControlDialog newControlDialog ) {
		super( newControlDialog );
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#performEdit()
	 */
	public boolean performEdit() {
		SSHServerKeyGenDialogModel model = ( SSHServerKeyGenDialogModel) this.model;
		// The cast holds because getFromModel fills the combo only with Integer values; without
		// that step the selection would be null.
		model.setKeySize( ( Integer ) cb_keySize.getSelectedItem() );
		// The type combo cannot be changed, so this sends back the type loaded from the model.
		model.setKeyType( ( KeyType ) cb_keyType.getSelectedItem() );
		model.performEdit();
		return true;
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass(){
		return SSHServerKeyGenDialogModel.class;
	}

	/*
	 * Get the data from the model to fill the dialog.
	 */
	public void getFromModel() {

		SSHServerKeyGenDialogModel model = ( SSHServerKeyGenDialogModel ) this.model;
		
		// The only key lengths offered, in bits; any other size cannot be chosen.
		Object[] keySize = new Object[]{
			new Integer( 512 ),
			new Integer( 768 ),
			new Integer( 1024 )
		};

		// A new DefaultComboBoxModel starts with its first item, 512, selected.
		cb_keySize.setModel( new DefaultComboBoxModel( keySize ) );
		// JComboBox matches by equals; if the model's size is not in the list, such as 2048, the
		// selection stays at 512.
		cb_keySize.setSelectedItem( model.getKeySize() );

		cb_keyType.setSelectedItem( model.getKeyType() );
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#needWarning()
	 *
	 * The generation of a key may drop SSH connections.
	 */
	public boolean needWarning(){
		return true;
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		return GlobalResources.getLocalString("SSHServerKeyGenDialogContent.Warning.DropSSHConn");
	}

	//Component initialization.
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		l_keyType.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.KeyType"));

		l_keySize.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.KeyLength"));
		// Disabled so the user cannot pick a type; performEdit still reads it.
		cb_keyType.setEnabled( false );

		l_bits.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.Bits"));


		this.add(
			l_keyType,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets( 0, 0, 5, 0 ),
				0,
				0));

		this.add(
			cb_keyType,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets( 0, 5, 5, 0 ),
				0,
				0));
				
		this.add(
			l_keySize,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets( 0, 0, 5, 0 ),
				0,
				0));

		this.add(
			cb_keySize,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets( 0, 5, 5, 0 ),
				0,
				0));

		// The 350-pixel right inset on this empty label keeps the form from shrinking to the width
		// of its fields.
		this.add(
			jLabel1,
			new GridBagConstraints(
				0,
				2,
				3,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets( 3, 0, 0, 350 ),
				0,
				0));
		// Places the "bits" unit label in column 2, right of the length combo on row 1.
		this.add(
			l_bits,
			new GridBagConstraints(
				2,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets( 0, 5, 5, 0 ),
				0,
				0));
	}

	/**
	 * Returns always false since there is no default value for the fields of
	 * this dialog.
	 */
	public boolean skipEditWhenNoUserInput() {
		// The generation always runs, even when the user changed nothing.
		return false;
	}

}
