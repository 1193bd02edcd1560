package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.AddVLANDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.text.Document;

/**
 * <p>
 * AddVLANPTPDialogContent.java
 * </p>
 * A view component with the parameters for adding a VLAN on the local node and, optionally, on its peer node.
 */

public class AddVLANPTPDialogContent extends DialogContent {

	/** The VLAN name document. */
	private Document nameDoc = new TL1StringDocument(16);

	/** The VLAN peer name document. */
	private Document peernameDoc = new TL1StringDocument(16);
	
	/** The dialog panel layout. */
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/** The VLAN parameters panel. */
	DialogSubGroupPanel jPanel2 = new DialogSubGroupPanel();

	/** The apply on peer node checkbox. */
	MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();

	/** The peer parameters panel. */
	DialogSubGroupPanel p_peer = new DialogSubGroupPanel();

	/** The vid label. */
	DialogBoldLabel l_vid = new DialogBoldLabel();

	/** The tf vid. */
	DialogTextField tf_vid = new DialogTextField();

	/** The name label. */
	DialogPlainLabel l_name = new DialogPlainLabel();

	/** The tf name. */
	DialogTextField tf_name = new DialogTextField();

	/** The port label. */
	DialogPlainLabel l_port = new DialogPlainLabel();

	/** The cb port. */
	DialogComboBox cb_port = new DialogComboBox();

	/** The port untagged checkbox. */
	MultiValueCheckBox ch_untagged = new MultiValueCheckBox();

	/** The peer parameters "same as local node" checkbox. */
	MultiValueCheckBox ch_samevalues = new MultiValueCheckBox();

	/** The peer name label. */
	DialogPlainLabel l_peername = new DialogPlainLabel();

	/** The peer port label. */
	DialogPlainLabel l_peerport = new DialogPlainLabel();

	/** The peer name. */
	DialogTextField tf_peername = new DialogTextField();

	/** The cb peer port. */
	DialogComboBox cb_peerport = new DialogComboBox();

	/** The peer port untagged check box. */
	MultiValueCheckBox ch_peeruntagged = new MultiValueCheckBox();

	/** The note label. */
	DialogNoteLabel l_note = new DialogNoteLabel();
	/** The panel containing the peer parameters */
	JPanel p_peercontent = new JPanel();

	/**
	 * Mirrors the local port selection on the peer port combo box.
	 */
	ItemListener portComboBoxListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			cb_peerport.setSelectedItem(e.getItem());
		}
	};

	ItemListener cb_peerportItemListener;

	/**
	 * Mirrors the local "untagged" selection on the peer "untagged" checkbox,
	 * unless the selected peer port is already untagged.
	 */
	ItemListener untaggedCheckBoxListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			// Without a model the peer port is treated as not yet untagged, so the local state is
			// copied as is.
			boolean isAlreadyUntagged = false;
			if (model != null)
				isAlreadyUntagged = ((AddVLANDialogModel)model).isUntaggedOnPeerNode((CAid)cb_peerport.getSelectedItem());
			ch_peeruntagged.setSelected(e.getStateChange() == ItemEvent.SELECTED && !isAlreadyUntagged);
		}
	};

	/** The peer parameters panel layout. */
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	/**
	 * AddVLANPTPDialogContent object constructor:
	 * Creates an AddVLANPTPDialogContent object.
	 * 
	 * @param newControlDialog the attached control dialog
	 */
	public AddVLANPTPDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		/* Initiate the main dialog panel and components. */
		try {
			jbInit();

		} catch (Exception e) {
			e.printStackTrace();
			

		}

		/* Set special attributes for the controls in the panel: */
		tf_name.setDocument(this.nameDoc);
		tf_peername.setDocument(this.peernameDoc);
		// The VID field takes at most 4 characters, which covers the highest valid VID of 4094.
		tf_vid.setDocument(new IntegerDocument(4));
		
		cb_port.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					// A null item comes from clearing the selection in getFromModel; the untagged
					// checkbox is cleared and disabled until a real port is selected.
					if (e.getItem() == null) {
						ch_untagged.setSelected(false);
						ch_untagged.setEnabled(false);
					}
					else if (model != null) {
						AddVLANDialogModel vlanModel = (AddVLANDialogModel)model;
						// Same rule on the local node: a port already untagged there keeps the
						// untagged checkbox off and disabled.
						if (vlanModel.isUntaggedOnLocalNode((CAid)e.getItem())) {
							ch_untagged.setSelected(false);
							ch_untagged.setEnabled(false);
						}
						else {
							ch_untagged.setSelected(false);
							ch_untagged.setEnabled(true);
						}
					}
				}
			}
		});
		
		cb_peerportItemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					if (e.getItem() == null) {
						ch_peeruntagged.setSelected(false);
						ch_peeruntagged.setEnabled(false);
					}
					else if (model != null) {
						AddVLANDialogModel vlanModel = (AddVLANDialogModel)model;
						// A port that already carries untagged traffic on the peer cannot be made
						// untagged again, so the checkbox is cleared and locked.
						if (vlanModel.isUntaggedOnPeerNode((CAid)e.getItem())) {
							ch_peeruntagged.setSelected(false);
							ch_peeruntagged.setEnabled(false);
						}
						else {
							// While "same values" is on, the peer untagged state is driven by the
							// local checkbox, so it is neither cleared here nor left enabled for
							// editing.
							if (!ch_samevalues.isSelected())
								ch_peeruntagged.setSelected(false);
							ch_peeruntagged.setEnabled(!ch_samevalues.isSelected());
						}
					}
				}
			}
		};
		cb_peerport.addItemListener(cb_peerportItemListener);
		
		/* Examine the ch_applypeer selection state */
		ch_applypeer.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) {

				if (e.getStateChange() == ItemEvent.DESELECTED)
				{
					// Turning off "apply on peer" drops the mirroring and restores the separate
					// peer name document, so the peer fields stop following the local ones even if
					// "same values" is still checked.
					ch_untagged.removeItemListener(untaggedCheckBoxListener);
					cb_port.removeItemListener(portComboBoxListener);
					tf_peername.setDocument(peernameDoc);
					setComponentsEnabled(p_peer,false);
				}
				else {
					setComponentsEnabled(p_peer,true);
					// Selecting the first peer port runs the peer port listener, which sets the
					// peer untagged checkbox for that port.
					cb_peerport.setSelectedIndex(0);
					// With "same values" still checked, it is cycled so its listener restores the
					// mirroring and locks the peer fields again.
					if (ch_samevalues.isSelected()) {
						ch_samevalues.setSelected(false);
						ch_samevalues.setSelected(true);
					}
				}
			}
		});


		ch_samevalues.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				AddVLANDialogModel vlanModel = (AddVLANDialogModel)model;
				if (ch_applypeer.isSelected()&&e.getStateChange()==ItemEvent.SELECTED) {
					// These mirroring listeners are added only while both "apply on peer" and
					// "same values" are selected; every path that leaves that state removes them,
					// so they are never registered twice.
					ch_untagged.addItemListener(untaggedCheckBoxListener);
					cb_port.addItemListener(portComboBoxListener);
					// Sharing the local name document makes the peer name field show and edit the
					// same text as the local name while "same values" is on; the deselect branch
					// restores the separate peer document.
					tf_peername.setDocument(nameDoc);
					// The peer port is set to match the local port next, so the peer untagged
					// state is judged against the local port's identity on the peer node; if that
					// port is already untagged on the peer, the peer checkbox stays off.
					ch_peeruntagged.setSelected(ch_untagged.isSelected() && !vlanModel.isUntaggedOnPeerNode((CAid)cb_port.getSelectedItem()));
					cb_peerport.setSelectedItem(cb_port.getSelectedItem());
					cb_peerport.setEnabled(false);
					l_peerport.setEnabled(false);
					ch_peeruntagged.setEnabled(false);
					tf_peername.setEnabled(false);
					l_peername.setEnabled(false);
				} else {  
					ch_untagged.removeItemListener(untaggedCheckBoxListener);
					cb_port.removeItemListener(portComboBoxListener);
					tf_peername.setDocument(peernameDoc);
					tf_peername.setText("");
					ch_peeruntagged.setSelected(false);
					
					// Peer fields are made editable again only when the peer can be edited and
					// "apply on peer" is on; otherwise they keep their current enabled state.
					if (vlanModel.isPeerEditable() && ch_applypeer.isSelected()) {
						cb_peerport.setSelectedIndex(0);
						cb_peerport.setEnabled(true);
						ch_peeruntagged.setEnabled(!vlanModel.isUntaggedOnPeerNode((CAid)cb_peerport.getSelectedItem()));
						l_peerport.setEnabled(true);
						tf_peername.setEnabled(true);
						l_peername.setEnabled(true);
					}
				}
			}
		});
		
	}

	@Override
	public void setVersionSupport(MLSupport sup) {
		/* Fill the port combo boxes according to the ports supported by each node */
		AddVLANDialogModel vlanModel = (AddVLANDialogModel)model;

		// The peer port listener is detached while the items are added, so the automatic selection
		// of the first added item does not run the untagged checks before the list is complete; it
		// is attached again at the end.
		cb_peerport.removeItemListener(cb_peerportItemListener);
		
		cb_port.addItem(CEthAid.Eth(1));
		cb_peerport.addItem(CEthAid.Eth(1));

		if (vlanModel.getMetaLightNE().isSupported(SupportItem.ETH_PORTS_ETH2))
			cb_port.addItem(CEthAid.Eth(2));
		
		// With no attached node or no known peer, the Eth2 choice for the peer list comes from the
		// attached node's support; otherwise it comes from the peer node's own support.
		if ((!vlanModel.isAttached()) || (vlanModel.getMetaLightNE().getPair().getPeer() == null)) {
			if (vlanModel.getMetaLightNE().getPair().getAttached().isSupported(SupportItem.ETH_PORTS_ETH2))
				cb_peerport.addItem(CEthAid.Eth(2));
		} else if (vlanModel.getMetaLightNE().getPair().getPeer().isSupported(SupportItem.ETH_PORTS_ETH2))
			cb_peerport.addItem(CEthAid.Eth(2));

		cb_peerport.addItemListener(cb_peerportItemListener);
	}

	/**
	 * Performs initialization of the main dialog components.
	 * Adds them to the dialog panel and set attributes that are not dependant on the dialog model.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {

		/* Setup the (global)  dialog panel */
		this.setLayout(gridBagLayout1);

		/* Setup the VLAN parameters sub-panel */
		jPanel2.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANParameters"));

		/* Setup the peer parameters sub-panel */
		p_peer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));

		/* Add labels and text fields: The VID field */
		l_vid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));        

		/* Add labels and text fields: The VLAN name field */
		l_name.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));

		/* Add labels and text fields: The VLAN service port field */
		l_port.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));

		/* Setup the checkbox that specifies if the traffic should be tagged or not */
		ch_untagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));

		/* Setup the checkbox that specifies if the peer uses the same values as the local node */
		ch_samevalues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));

		/* Add labels and text fields: The VLAN peer name field */
		l_peername.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));

		/* Add labels and text fields: The VLAN peer port  field */
		l_peerport.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));

		/* Setup the checkbox that specifies if the peer traffic should be tagged or not */
		ch_peeruntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));

		l_note.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note"));
		
		tf_vid.setColumns(7);
		tf_name.setColumns(32);
		tf_peername.setColumns(32);

		p_peercontent.setLayout(gridBagLayout3);
		p_peercontent.setOpaque(false);
		
		/* Add the content to the dialog panel: */
		/* Add the VLAN parameters */
		this.add(l_vid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		{
			jPanel2.add(l_name, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
			jPanel2.add(tf_name, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

			jPanel2.add(l_port, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
			jPanel2.add(cb_port, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			jPanel2.add(ch_untagged, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
		}
		
		/* Add the peer VLAN parameters */
		this.add(ch_applypeer, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
		{

			p_peer.add(ch_samevalues, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
			p_peer.add(p_peercontent, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0), 0, 0));
			{
				p_peercontent.add(l_peername, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 28, 0, 0), 0, 0));
				p_peercontent.add(l_peerport, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 28, 3, 0), 0, 0));
				p_peercontent.add(tf_peername, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				p_peercontent.add(cb_peerport, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
				p_peercontent.add(ch_peeruntagged, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
			}
		}
		// Add the note
		this.add(l_note, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// The peer panel goes in row 3, between the apply-on-peer checkbox (row 2) and the note
		// (row 4); it is added after the note, but grid rows, not add order, decide placement.
		this.add(p_peer, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		
		
	}

	/**
	 * Update the controls in the dialog panel from the associated dialog model.
	 * Sets the panel controls according to the values read from the respective
	 * model for each control.
	 */
	public void getFromModel() {

		AddVLANDialogModel vlanModel = (AddVLANDialogModel)model;

		/* Get the apply on peer state */
		ch_applypeer.setText(
				MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ApplyToPeer"),
						vlanModel.isPeerAvailable() 
						? new Object[] {vlanModel.getPeerNodeConfig(), vlanModel.getPeerTID()}
						: new Object[] {"", ""}));
		// Selecting "apply on peer" before "same values" lets the "same values" listener see
		// "apply on peer" as selected and start the mirroring.
		ch_applypeer.setSelected(vlanModel.isPeerEditable());
		ch_applypeer.setEnabled(vlanModel.isPeerEditable());

		/* Select the same values on peer state when the peer is editable */
		if( vlanModel.isPeerEditable() )
		    { ch_samevalues.setSelected(true); }

		/* Reset the port selection to the first port */
		cb_port.setSelectedItem(null);
		cb_port.setSelectedIndex(0);
		
	}

	/**
	 * Gets the dialog model class.
	 */
	public Class<? extends DialogModel> getModelClass() {
		return AddVLANDialogModel.class;
	}

	/**
	 * Performs the edit operation using the information gathered in the dialog panel.
	 */
	public boolean performEdit() {
		AddVLANDialogModel vlanModel = (AddVLANDialogModel)model;

		/* Set values from the panel controls. */
		vlanModel.setVID(Integer.valueOf(tf_vid.getText()));
		vlanModel.setName(tf_name.getText());
		vlanModel.setPort((CEthAid)cb_port.getSelectedItem());
		vlanModel.setTag(BoolYN.valueOf(!ch_untagged.isSelected()));

		// Peer settings are passed only when the VLAN is not already on the peer; if it exists
		// there, needWarning reports it and the peer values are not sent.
		if (ch_applypeer.isSelected() && !vlanModel.existsOnPeerNode(Integer.valueOf(tf_vid.getText()))) {
			vlanModel.setPeerName(tf_peername.getText());
			vlanModel.setPeerPort((CEthAid)cb_peerport.getSelectedItem());
			vlanModel.setPeerTag(BoolYN.valueOf(!ch_peeruntagged.isSelected()));
		}

		return vlanModel.performEdit();
	}

	/**
	 * Checks if there are any input errors.
	 */
	public boolean hasInputErrors() {
		AddVLANDialogModel vlanModel = (AddVLANDialogModel)model;
		String vid_str = tf_vid.getText();
		int vid = 0;
		// VIDs are valid from 1 to 4094; for example 0 and 4095 are rejected. The IntegerDocument
		// holds at most 4 characters, so parseInt stays within int range. The checks
		// short-circuit, so an empty field is never parsed.
		return ((vid_str.length() == 0) || (((vid = Integer.parseInt(vid_str)) < 1) || (vid > 4094)) || (vlanModel.existsOnLocalNode(new Integer(vid))));        
	}

	/**
	 * If an error is detected, sets the focus on the erroneous field.
	 */
	public void setFocusOnErrorField(){
		tf_vid.requestFocus();
	}

	/**
	 * Gets the input error message.
	 */
	public String getInputErrorMessage() {
		AddVLANDialogModel vlanModel = (AddVLANDialogModel)model;
		String vid_str = tf_vid.getText();
		if (vid_str.length() == 0)
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
		// The empty case has already returned, so parsing here needs a non-empty field.
		int vid = Integer.parseInt(vid_str);
		if ((vid < 1) || (vid > 4094))
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID");
		else if (vlanModel.existsOnLocalNode(new Integer(vid)))
			return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists");
		else
			return super.getInputErrorMessage();
	}

	/**
	 * Checks if a warning is needed because the VLAN already exists on the peer node.
	 */
	public boolean needWarning() {
		AddVLANDialogModel vlanModel = (AddVLANDialogModel)model;
		// This is checked only after input errors are cleared, so the VID text is a valid number
		// here.
		return (ch_applypeer.isSelected() && vlanModel.existsOnPeerNode(new Integer(tf_vid.getText())));
	}

	/**
	 * Gets the warning message.
	 */
	public String getWarningMessage() {
		AddVLANDialogModel vlanModel = (AddVLANDialogModel)model;
		if (ch_applypeer.isSelected() && vlanModel.existsOnPeerNode(new Integer(tf_vid.getText())))
			return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer");
		else
			return super.getWarningMessage();
	}

	/**
	 * Determines whether to skip the edit command when the user does not change
	 * any parameters.
	 */
	public boolean skipEditWhenNoUserInput()
	{
		// The add command always runs, even if the user changed no field.
		return false;
	}
}
