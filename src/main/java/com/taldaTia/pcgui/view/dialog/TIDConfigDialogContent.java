/*
 * Edits the node's TID in a single text field, with a check box that also passes the new value to
 * the model's setSnmpToTid. getFromModel loads the current TID and enables the check box only when
 * the model reports the node adminable. hasInputErrors rejects a TID that fails TL1 format
 * checking or equals the peer's TID, and performEdit writes the value back.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.TIDConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.TL1InputVerifier;
import com.taldaTia.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class TIDConfigDialogContent extends DialogContent
{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogTextField tf_TID = new DialogTextField();
    ButtonGroup nodeConfigGroup = new ButtonGroup();
    DialogBoldLabel l_TID = new DialogBoldLabel();
    JLabel jLabel1 = new JLabel();
    MultiValueCheckBox snmp = new MultiValueCheckBox();


    public TIDConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
 
        try {
            jbInit();
        } catch(Exception e) {
             e.printStackTrace();
        }
		((TL1StringDocument)tf_TID.getDocument()).setMaxLength(20);
	}

	@Override
	public boolean needWarning()
	{
		// No confirmation warning is ever shown for this edit.
		return false;
	}

	@Override
	public boolean hasInputErrors()
	{
		TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;

		// Both checks use the trimmed text, and the peer comparison ignores case, so " node1 "
		// clashes with a peer TID of "NODE1".
		return !TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD, tf_TID.getText().trim()) ||
		       tf_TID.getText().trim().equalsIgnoreCase(model.getPeerTID());
	}

	@Override
	public String getInputErrorMessage()
	{
		TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;

	    // The format error message quotes the text as typed, untrimmed.
	    if (!TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD, tf_TID.getText().trim()))
	    	return MessageFormat.format(GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.InvalidTIDFormat"),tf_TID.getText());
	    else if (tf_TID.getText().trim().equalsIgnoreCase(model.getPeerTID()))
	    	return MessageFormat.format(GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.SameTIDAsPeer"),model.getPeerNodeConfig());

	    return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField()
	{
		// The TID field is the only input, so it always receives focus.
		tf_TID.requestFocus();
	}

	@Override
	public boolean performEdit()
	{
	    TIDConfigDialogModel model = (TIDConfigDialogModel) this.model;

	    // The TID is stored as typed, although validation used the trimmed text.
	    model.setTID(tf_TID.getText());

		// The SNMP update runs after the model's edit, and true is returned whatever that edit
		// reports.
		model.performEdit();

		if (snmp.isSelected())
			model.setSnmpToTid(tf_TID.getText());

		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return TIDConfigDialogModel.class;
	}

	@Override
	public void getFromModel()
	{
		TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;

		tf_TID.setText(model.getTID());
	    l_TID.setText(GlobalResources.getLocalString("TIDConfigDialogContent.TID"));
		snmp.setEnabled(model.isAdminable());
	}

	private void jbInit() throws Exception
    {
		setLayout(gridBagLayout1);
		tf_TID.setColumns(20);
		// A 350-pixel-wide, zero-height label sets a minimum width for row 1; snmp sits in the
		// same cell, anchored west.
		jLabel1.setMaximumSize(new Dimension(350, 0));
		jLabel1.setMinimumSize(new Dimension(350, 0));
		jLabel1.setPreferredSize(new Dimension(350, 0));
		snmp.setText(GlobalResources.getLocalString("TIDConfigDialogContent.SNMP"));

    add(l_TID,
	    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	add(tf_TID,
	    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	add(jLabel1,
	    new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	  add(snmp,
      new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}

	@Override
	public String getTitleFormat()
	{
		TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;

		// The key is built from the runtime class's fully qualified name plus ".TitleFormat", so a
		// subclass looks up its own key.
		return GlobalResources.getLocalString(this.getClass().getName()+".TitleFormat");
	}
}
