/*
 * Swing panel for adding a host IP address, with the Telnet, SSH, SNMP and HTTP flags it may use,
 * through ACLHostAddDialogModel on one or several selected network elements. hasInputErrors and
 * getInputErrorMessage apply the same ordered checks: the address is present, parseable, not
 * all-zero or empty, not already on the local node for a single selection, and at least one
 * protocol is checked. Because the order matches, the message names the first check that fails.
 * performEdit then passes the parsed address and the four flags to the model and applies them
 * directly for a single selection or through editAllSelected otherwise, gathering TL1 and timeout
 * failures into one OperationFailedException.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.IMultiDialog;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ACLHostAddDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class ACLHostAddDialogContent  extends DialogContent  implements IMultiDialog
{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	DialogBoldLabel l_proto = new DialogBoldLabel();
	DialogBoldLabel l_ip = new DialogBoldLabel();
	DialogTextField tf_IP = new DialogTextField();

	MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
	MultiValueCheckBox ch_ssh= new MultiValueCheckBox();
	MultiValueCheckBox ch_snmp = new MultiValueCheckBox();
	MultiValueCheckBox ch_http = new MultiValueCheckBox();

	JLabel jLabel1 = new JLabel();

	public ACLHostAddDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		( (TL1StringDocument ) tf_IP.getDocument()).setMaxLength( 15);
	}
	

	public void setVersionSupport(MLSupport sup){
		// SSH is shown and preselected only when the support level is exactly 3; otherwise it is
		// hidden and cleared, so a hidden box is never sent as selected.
		if(sup.getSshSupport()== 3){
			ch_ssh.setVisible(true);
			ch_ssh.setSelected(true);
		}
		else{
			ch_ssh.setVisible(false);
			ch_ssh.setSelected(false);
		}
		
	}
	
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		
		l_ip.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.NodeIP"));
		l_proto.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Proto"));
		ch_telnet.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Telnet"));
		ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSH"));
		ch_snmp.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SNMP"));
		ch_http.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.HTTP"));
		jLabel1.setPreferredSize(new Dimension(200, 0));
		tf_IP.setMinimumSize(new Dimension(110, 21));
		tf_IP.setColumns(10);
		this.setMinimumSize(new Dimension(0, 0));
		
		this.add(l_proto, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_IP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(ch_telnet, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ssh, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_snmp, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_http, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// An empty label sharing l_ip's cell, with a 200-pixel preferred width and a 300-pixel
		// right inset, acts as a spacer that sets the panel width.
		this.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));

	}
	

	/**
	 * sets the default protocol selection
	 */
	public void getFromModel(){
		ACLHostAddDialogModel model = ( ACLHostAddDialogModel ) this.model;

		// Telnet, SNMP and HTTP default to selected on every call, SSH's default comes from
		// setVersionSupport, and nothing is read from the model.
		ch_telnet.setSelected(true);
		ch_snmp.setSelected(true);
		ch_http.setSelected(true);

	   }

	public Class< ? extends DialogModel > getModelClass()
	{
		return ACLHostAddDialogModel.class;
	}
	

	/**
	 * reads back data from GUI and stores it in the model
	 * @return boolean
	 */
	public boolean performEdit(){
		ACLHostAddDialogModel model = ( ACLHostAddDialogModel ) this.model;
		
		// Parsed before the try block, so a malformed address throws out of performEdit instead of
		// joining excList; the model receives IPAddress's rendering of the text rather than the
		// raw input.
		IPAddress newIP = new IPAddress( tf_IP.getText().trim() );

		// Arguments follow the model's order of http, ssh, telnet, snmp, which differs from the
		// on-screen order, so keep them aligned when either side changes.
		model.doUpdateACLHost(  newIP.toString(), ch_http.isSelected(), ch_ssh.isSelected(),
				ch_telnet.isSelected(), ch_snmp.isSelected() );

		LinkedList excList = null;
		try
		{
			if( isSingleSelection() )
				model.performEdit();
			else
				performMultiEdit();
		}
		catch( TL1ErrorException e )
		{
			if( excList == null ) excList = new LinkedList();
			excList.addLast( e );
		}
		catch( TimeoutException e )
		{
			if( excList == null ) excList = new LinkedList();
			excList.addLast( e );
		}
		// All caught failures are reported together; if none was caught, true is returned without
		// using the single-node edit's result.
		if( excList != null ) throw new OperationFailedException( excList, "A failure occured during this operation" );
		return true;
	}

	/**
	 * called when the user has entered an invalid value.
	 */
	public void setFocusOnErrorField(){
		tf_IP.requestFocus();
	}
	
	/**
	 * Perform input checking on the content of the GUI
	 * @return boolean true if we got input error
	 */	
	public boolean hasInputErrors(){
		ACLHostAddDialogModel model = ( ACLHostAddDialogModel ) this.model;
		
		String ip_str = tf_IP.getText();
		// Empty text fails before any parsing is attempted.
		if( ip_str.length() == 0 ) return true;
		try{
			// Any exception from parsing counts as an input error, and the parsed value is
			// discarded.
			new IPAddress( tf_IP.getText().trim());
		}
		catch( Exception exc ){return true; }
		
		// These two checks and the duplicate check below use the untrimmed text, while the parse
		// above trims it.
		if( ip_str.equals( "0.0.0.0" ) ) return true;
		if(  IPAddress.isEmpty( ip_str ) ) return true;
		
		// if single node-> check if IP already exists on this node
		if( isSingleSelection() && model.existsOnLocalNode( ip_str )) return true;

		if( ! ch_telnet.isSelected() && ! ch_http.isSelected() && ! ch_ssh.isSelected() && ! ch_snmp.isSelected() ){
			return true;
		}
	return false;
	}

	/**
	 * @return String error msg that should be shown to the user
	 */
	public String getInputErrorMessage(){
		ACLHostAddDialogModel model = ( ACLHostAddDialogModel ) this.model;
		
		String ip_str = tf_IP.getText();
		if( ip_str.length() == 0 )
			return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingIp");
		try{
			new IPAddress( tf_IP.getText().trim());
		}
		catch( Exception exc ){
			return MessageFormat.format( GlobalResources.getLocalString( "NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat" ), tf_IP.getText().trim() );
		}
		// The all-zero and empty-address cases reuse the invalid-format message, formatted with
		// the trimmed text.
		if( ip_str.equals( "0.0.0.0" ) || IPAddress.isEmpty( ip_str ))
			return MessageFormat.format( GlobalResources.getLocalString( "NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat" ), tf_IP.getText().trim() );
		// if single node -> check if IP already exists on this node 
		if( isSingleSelection() && model.existsOnLocalNode( ip_str )) 
			return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.IPExists");
		
		if( ! ch_telnet.isSelected() && ! ch_http.isSelected() && ! ch_ssh.isSelected() && ! ch_snmp.isSelected() ){
			return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt");
		}
		// Reached only when every check above passes, and defers to the base class message.
		return super.getInputErrorMessage();
	}

	/**
	 * overides DialogContent.getWarningMsg() 	
	 * return message saying that this IP exists on the peer node
	 */	
	public String getWarningMessage(){
        // Always builds the peer-exists text with the trimmed IP as the first format argument; the
        // caller decides whether it is shown.
        return MessageFormat.format(GlobalResources.getLocalString( "ACLHostAddDialogContent.WarnMsg.ExistsOnPeer" ), tf_IP.getText().trim());
	}

	public boolean skipEditWhenNoUserInput(){
		// Returning false keeps the add from being skipped when the user entered nothing new.
		return false;
	}
	public void performMultiEdit()
	{
		// Hands the one edited model to editAllSelected; the cast requires it to implement
		// IMultiDialogModel.
		getNetworkElement().editAllSelected(( IMultiDialogModel ) model );
	}


}
