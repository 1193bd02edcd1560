/*
 * Edits the allowed protocols of an existing ACL host through an ACLHostEditDialogModel, and can
 * apply the same change to a peer node. getFromModel loads the host's IP and protocol flags into
 * the panel. hasInputErrors and getInputErrorMessage reject a host with no protocol ticked.
 * needWarning flags protocols removed while the node's ACL is enabled. performEdit copies the
 * boxes into the model and updates the local node, then the peer if asked, gathering every failure
 * into one OperationFailedException.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.actelis.util.IPAddress;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ACLHostEditDialogModel;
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

public class ACLHostEditDialogContent extends DialogContent
{

	/** GridBagLayout for the main JPanel */
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/** button group */
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	
	/** field name */
	DialogBoldLabel l_proto = new DialogBoldLabel();
	/** field name */
	DialogBoldLabel l_ip = new DialogBoldLabel();
	
	/** IP address field */
	DialogTextField tf_IP = new DialogTextField();

	/**
	 * One box per protocol; each box feeds the matching model setter in performEdit. The
	 * apply-to-peer box gets no text in jbInit because getFromModel builds its label from the
	 * peer's details.
	 */
	MultiValueCheckBox ch_telnet = new MultiValueCheckBox();
	MultiValueCheckBox ch_ssh = new MultiValueCheckBox();
	MultiValueCheckBox ch_snmp = new MultiValueCheckBox();
	MultiValueCheckBox ch_http = new MultiValueCheckBox();
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();

	/**
	 * After jbInit, the IP field's document is cast to TL1StringDocument, so that field must keep
	 * such a document or construction throws ClassCastException. The limit of 15 characters fits
	 * the longest dotted IPv4 text, such as 255.255.255.255.
	 */
	public ACLHostEditDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);

		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		//set max lenght of text field
		((TL1StringDocument)tf_IP.getDocument()).setMaxLength(15);
	}
	
	/**
	 * The SSH box stays visible only when the SSH support level is exactly 3. When it is hidden it
	 * is also cleared, so performEdit sends SSH as off and the box cannot satisfy the one-protocol
	 * check in hasInputErrors.
	 */
	@Override
	public void setVersionSupport(MLSupport sup)
	{
		if (sup.getSshSupport() == 3)
			ch_ssh.setVisible(true);
		else
		{
			ch_ssh.setVisible(false);
			ch_ssh.setSelected(false);
		}
		
		ch_ApplyToPeer.setSupport(1);
	}
	
	JLabel jLabel1 = new JLabel();
	private void jbInit() throws Exception
	{
		setLayout(gridBagLayout1);
		l_ip.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.NodeIP")); //$NON-NLS-1$
		l_proto.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Proto")); //$NON-NLS-1$
		ch_telnet.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.Telnet"));
		ch_ssh.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SSH"));
		ch_snmp.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.SNMP"));
		ch_http.setText(GlobalResources.getLocalString("ACLHostAddDialogContent.HTTP"));
		jLabel1.setPreferredSize(new Dimension(200, 0));
		tf_IP.setMinimumSize(new Dimension(110, 21));
		tf_IP.setColumns(10);
		this.setMinimumSize(new Dimension(0, 0));
		this.add(l_proto, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_ip, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_IP, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(ch_telnet, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ssh, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_snmp, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_http, new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 6, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		// This zero-height label spans three columns in row 0. Its 200-pixel preferred width plus
		// its 300-pixel right inset hold the grid at least about 500 pixels wide.
		this.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
	}

	/**
	 * The IP field is disabled because the address identifies the entry being edited. The
	 * apply-to-peer text fills the localized pattern with the peer configuration and peer TID, or
	 * shows a disabled message when no peer can take the change.
	 */
	@Override
	public void getFromModel()
	{
		ACLHostEditDialogModel model = (ACLHostEditDialogModel)this.model;
		tf_IP.setEnabled(false);
		tf_IP.setText(model.getIp());
		ch_telnet.setSelected(model.isProtoEnabled(Protocol.TELNET));
		ch_ssh.setSelected(model.isProtoEnabled(Protocol.SSH));
		ch_snmp.setSelected(model.isProtoEnabled(Protocol.SNMP));
		ch_http.setSelected(model.isProtoEnabled(Protocol.HTTP));
		if (model.isApplyToPeerAvailable())
		{
			ch_ApplyToPeer.setEnabled(true);
			ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.ApplyToPeer"),model.getPeerConfig(),model.getPeerTID()));
		}
		else
		{
			ch_ApplyToPeer.setEnabled(false);
			ch_ApplyToPeer.setText(GlobalResources.getLocalString("ACLHostEditDialogContent.ApplyToPeer.Disabled"));
		}
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return ACLHostEditDialogModel.class;
	}

	/**
	 * The IP is rebuilt from the model's own string rather than the field, since the field is
	 * read-only here. The protocol flags are written before either update so both updates send the
	 * same selection.
	 */
	@Override
	public boolean performEdit()
	{
		ACLHostEditDialogModel model = (ACLHostEditDialogModel)this.model;
		
		model.setIP(new IPAddress(model.getIp()));
		model.setTelnet(ch_telnet.isSelected());
		model.setSsh(ch_ssh.isSelected());
		model.setSnmp(ch_snmp.isSelected());
		model.setHttp(ch_http.isSelected());
		
		// The list is created lazily on the first failure. It stays null when both updates
		// succeed, and that is what lets the method return true.
		LinkedList excList = null;
		boolean continueEdit = true;
		
		//update dialog - local node
		try {model.doUpdateACLHost();}
		catch(TL1ErrorException e)
		        {
					if (excList == null) excList = new LinkedList();
					excList.addLast(e);
		        }
		catch(TimeoutException e)
		        {
					if (excList == null) excList = new LinkedList();
					excList.addLast(e);
					// A timeout on the local node skips the peer update. A TL1 error on the local
					// node still lets the peer update go ahead.
					continueEdit = false;
		        }
		
		//update dialog - peer node, if needed
		if (continueEdit && ch_ApplyToPeer.isVisible() && ch_ApplyToPeer.isSelected())
		{
			try {model.doUpdateACLHostToPeer();}
			catch(TL1ErrorException e)
	        {
				if (excList == null) excList = new LinkedList();
				excList.addLast(e);
	        }
			catch(TimeoutException e)
	        {
				if (excList == null) excList = new LinkedList();
				excList.addLast(e);
	        }
    	}
		
		// Every failure is reported together. For example, a TL1 error on the local node followed
		// by a peer timeout throws one exception carrying a list of two.
		if (excList != null)
		{
            throw new OperationFailedException(excList, "A failure occured during this operation");
		}
		
		return true;
	}

	@Override
	public void setFocusOnErrorField()
	{
		tf_IP.requestFocus();
	}

	/**
	 * Input is invalid only when all four protocol boxes are clear. getInputErrorMessage repeats
	 * the same test, so the two must change together.
	 */
	@Override
	public boolean hasInputErrors()
	{
		if (!ch_telnet.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected())
		{
			return true;
		}
		else
			return false;
	}
	
	@Override
	public String getInputErrorMessage()
	{
		if (!ch_telnet.isSelected() && !ch_http.isSelected() && !ch_ssh.isSelected() && !ch_snmp.isSelected())
		{
			return GlobalResources.getLocalString("ACLHostAddDialogContent.ErrorMsg.MissingProt");
		}
		
		return super.getInputErrorMessage();
	}

	/**
	 * A warning is needed when the node's ACL is enabled and at least one protocol that was on in
	 * the model is now unticked. Adding protocols, or any change while the ACL is disabled, gives
	 * no warning.
	 */
	@Override
	public boolean needWarning()
	{
		ACLHostEditDialogModel model = (ACLHostEditDialogModel)this.model;
		//if local ACL enabled, if some protocols have been deselected from original
		if ( 	model.getMetaLightNE().getACL().isEnabled() &&
				(
						(model.isProtoEnabled(Protocol.TELNET) && !ch_telnet.isSelected()) ||
						(model.isProtoEnabled(Protocol.HTTP) && !ch_http.isSelected()) ||
						(model.isProtoEnabled(Protocol.SSH) && !ch_ssh.isSelected()) ||
						(model.isProtoEnabled(Protocol.SNMP) && !ch_snmp.isSelected())
				)
			)
		{
			return true;
		}
		else
				return false;
	}

	@Override
	public String getWarningMessage()
	{
		return MessageFormat.format(GlobalResources.getLocalString("ACLHostEditDialogContent.WarnMsg"),((ACLHostEditDialogModel)this.model).getIp());
	}

	/**
	 * If the peer has become unavailable while the box reports Boolean.TRUE, the box is cleared
	 * and locked. This stops performEdit from attempting the peer update.
	 */
	@Override
	public void checkPeerAvailability()
	{
		if ((this.ch_ApplyToPeer.getSelected() == Boolean.TRUE) && (!model.isPeerAvailable()))
		{
			this.ch_ApplyToPeer.setSelected(false);
			this.ch_ApplyToPeer.setEnabled(false);
		}
	}
}
