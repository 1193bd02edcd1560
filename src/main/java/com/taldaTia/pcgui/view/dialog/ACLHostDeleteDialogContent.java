package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ACLHostDeleteDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Dialog content that confirms deleting an ACL host, with an option to delete it from the peer
 * node too.
 */
public class ACLHostDeleteDialogContent  extends DialogContent {
	
	private MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
	
	public ACLHostDeleteDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	public void checkPeerAvailability()
	{
		// Clears and disables the peer option only if it is checked and the peer cannot be
		// reached, so no peer delete is attempted.
		if( jCheckBox1.getSelected() == Boolean.TRUE && ! model.isPeerAvailable() )
		{
			jCheckBox1.setSelected( false );
			jCheckBox1.setEnabled( false );
		}
	}

	private void jbInit() throws Exception {
		jCheckBox1.setText(GlobalResources.getLocalString("ACLHostDeleteDialogContent.DeleteFromPeer"));
		
		this.setLayout(new GridBagLayout());
		this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 150), 0, 0));

	}
	
	/**
	 * This method is used for dialogs which has ability to do multi selections
	 * Returning true will suppress the invocation of performEdit method in cases where there is no actual user input that must be applied to the model
 	 */
	public boolean skipEditWhenNoUserInput(){
		return false;
	}

	/**
	 * reads back data from GUI when Apply button pressed and store it in the model
	 * @return boolean result of the model's edit
	 */
	public boolean performEdit(){	   
		((ACLHostDeleteDialogModel ) model).setDeleteFromPeer( jCheckBox1.isSelected() );
		// Unlike the add dialog, model failures are not wrapped here; the model's result is
		// returned as is.
		return model.performEdit();
	}
	
	public Class< ? extends DialogModel > getModelClass()
	{
		return ACLHostDeleteDialogModel.class;
	}

	public void getFromModel(){
		// The checkbox label keeps its plain text when the model cannot delete from the peer.
		jCheckBox1.setSelected( false ); // ensure false even after dialog reopen
		ACLHostDeleteDialogModel model = ( ACLHostDeleteDialogModel ) this.model;
		if( !model.canDeleteFromPeer() ) return;
		
		// The label is formatted with the peer configuration and the peer TID as its two
		// arguments.
		jCheckBox1.setText(MessageFormat.format( GlobalResources.getLocalString("ACLHostDeleteDialogContent.DeleteFromPeer"), model.getPeerConfig(), model.getPeerTID() ));
   	}
	/**
	 * overides DialogContent.needWarning(), always asks for a warning before deleting
	 */	
	public boolean needWarning(){
		// Deletion always needs confirmation.
		return true;
	}

	/**
	 * overides DialogContent.getWarningMsg() 
	 * the message depends on whether ACL is enabled
	 */
	public String getWarningMessage(){
		ACLHostDeleteDialogModel model = ( ACLHostDeleteDialogModel ) this.model;

        	// The warning text depends on whether ACL is enabled, and both variants name the host
        	// IP.
        	if(model.isACLEnabled())
			return MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.WarnMsg"),model.getIp());
		else
			return MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.WarnMsgACLDisabled"),model.getIp());
	}

	public void setVersionSupport(MLSupport ver){
		// The peer option is given support level 1 whatever version is passed in.
		jCheckBox1.setSupport( 1 );
	}

}
