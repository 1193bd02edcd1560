package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SSHServerDeleteKeyDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * This class defines the delete key dialog.
 * 
 */
public class SSHServerDeleteKeyDialogContent extends DialogContent {
	MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/**
	 * Creates the dialog content.
	 */
	
	public SSHServerDeleteKeyDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	
	/*
 * (non-Javadoc)
 * 
 * @see
 * com.taldaTia.pcgui.view.DialogContent#skipEditWhenNoUserInput()
 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}


	/*
 * (non-Javadoc)
 * 
 * @see com.taldaTia.pcgui.view.DialogContent#performEdit()
 */
	public boolean performEdit() {
		( (SSHServerDeleteKeyDialogModel) model ).setDeleteFromPeer( jCheckBox1.isSelected() );
		// The model's result is returned, so a false result reaches the caller rather than being
		// forced true.
		return model.performEdit();
	}

	/*
 * (non-Javadoc)
 * 
 * @see com.taldaTia.pcgui.view.DialogContent#getModelClass()
 */
	public Class<? extends DialogModel> getModelClass() {
		return SSHServerDeleteKeyDialogModel.class;
	}

	/*
 * (non-Javadoc)
 * 
 * @see com.taldaTia.pcgui.view.DialogContent#getFromModel()
 */
	public void getFromModel() {

		// Don't delete from peer as default.
		jCheckBox1.setSelected( false );

		// The option Delete From Peer text depends on whether
		// the model can delete from peer.
		SSHServerDeleteKeyDialogModel model =
			( SSHServerDeleteKeyDialogModel ) this.model;
		// Without a peer the text from jbInit is kept, lacking peer configuration and identifier.
		if ( model.canDeleteFromPeer() ) {
			jCheckBox1.setText(
					MessageFormat.format( 
							GlobalResources.getLocalString( "SSHServerDeleteKeyDialogContent.DeleteFromPeer" ),
							model.getPeerConfig(), 
							model.getPeerTID() ) );
		}
	}

	/*
 * (non-Javadoc)
 * 
 * @see com.taldaTia.pcgui.view.DialogContent#needWarning()
 */
	public boolean needWarning() {
		return true;
	}

	/*
 * (non-Javadoc)
 * 
 * @see com.taldaTia.pcgui.view.DialogContent#getWarningMessage()
 */
	public String getWarningMessage() {
		return MessageFormat.format( 
				GlobalResources.getLocalString( "SSHServerDeleteKeyDialogContent.Warning.MSG" ),
				((SSHServerDeleteKeyDialogModel)model).getKeyId() );
	}

	/*
	 * Check if the peer is offline. If so, unselect the 'Delete from peer' check
 	 * box and disable it.
	 * 
	 * @see
	 * com.taldaTia.pcgui.view.DialogContent#checkPeerAvailability()
	 */
	public void checkPeerAvailability() {
		// Only a ticked box is cleared and disabled; an unticked box stays enabled even when the
		// peer is offline.
		if ( jCheckBox1.getSelected() == Boolean.TRUE
				&& ( !model.isPeerAvailable() ) ) {
			jCheckBox1.setSelected( false );
			jCheckBox1.setEnabled( false );
		}
	}
	

	//Component initialization.
	private void jbInit() throws Exception {
		jCheckBox1.setText(GlobalResources.getLocalString("SSHServerDeleteKeyDialogContent.DeleteFromPeer"));
		this.setLayout(gridBagLayout1);
		this.add(
			jCheckBox1,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0),
				0,
				0));
	}
	

	public void setVersionSupport( 
		MLSupport sup ) {
		
		//The 'delete from peer' check box is always hidden
		jCheckBox1.setSupport( 1 );
		jCheckBox1.setVisible( jCheckBox1.getSupport() != 1 );
	}


}
