/*
 * Cancels a user session, with a checkbox to cancel it on the peer as well. getFromModel resets
 * the checkbox and labels it, filling in the peer's configuration and TID when the model allows
 * peer cancellation. performEdit passes the checkbox state to the model before running its edit.
 * The warning text depends on whether the cancelled UID is the operator's own attached or peer
 * session.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.CancelUserDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class CancelUserDialogContent extends DialogContent {
    MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    public CancelUserDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public boolean skipEditWhenNoUserInput() {
    	// The edit runs even when the user changed nothing, since the only control may stay
    	// unchecked.
    	return false;
    }
    public boolean performEdit() {
        CancelUserDialogModel dm_model = (CancelUserDialogModel)model;
        dm_model.setCancelFromPeer(jCheckBox1.isSelected());
        // Unlike the other cancel dialogs here, returns the model's own result.
        return model.performEdit();
    }

    public Class<? extends DialogModel > getModelClass() {
        return CancelUserDialogModel.class;
    }

    public void getFromModel() {
    	// Always starts unchecked, so peer cancellation must be chosen again on each opening.
    	jCheckBox1.setSelected(false);
        CancelUserDialogModel model = (CancelUserDialogModel)this.model;
        jCheckBox1.setText(GlobalResources.getLocalString("CancelUserDialogContent.CancelFromPeer"));
	    // Without peer cancellation the label keeps the raw localized text with no arguments
	    // filled in.
	    if (model.canCancelFromPeer())
	        jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.CancelFromPeer"), model.getMyPeerConfig(), model.getMyPeerTID()));
    }

    public boolean needWarning() {
    	return true;
    }

    public String getWarningMessage() {
		CancelUserDialogModel model = (CancelUserDialogModel)this.model;
		// Self-disconnect is tested before peer logout, so a UID matching both cases gets the
		// self-disconnect message.
		if (disconnectMyselfSession())
	        return GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.SelfDisconnect");
		else if (logoutMyselfFromPeer())
	        return MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.SelfDisconnectFromPeer")
	        								, GlobalResources.getLocalString(model.getPeerConfig())
	        								, model.getPeerTID());
		else
	        return MessageFormat.format(GlobalResources.getLocalString("CancelUserDialogContent.WarnMsg.CancelUser"), model.getUID());
    }
    public void checkPeerAvailability() {
		// A checked box with an unavailable peer is cleared and locked, so peer cancellation
		// cannot be sent.
		if (jCheckBox1.getSelected() == Boolean.TRUE && ! model.isPeerAvailable()) {
			jCheckBox1.setSelected(false);
			jCheckBox1.setEnabled(false);
		}
    }
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    private boolean disconnectMyselfSession() {
        CancelUserDialogModel model = (CancelUserDialogModel)this.model;
        // True when the target is the operator's attached UID and either that session is attached
        // or peer cancellation is checked.
        return model.getUID().equals(model.getMyAttachedUID()) &&
        	(model.isAttached() || jCheckBox1.isSelected() == Boolean.TRUE);
    }
    private boolean logoutMyselfFromPeer() {
        CancelUserDialogModel model = (CancelUserDialogModel)this.model;
        // True when the target is the operator's peer UID and either the operator is not attached
        // or peer cancellation is checked.
        return model.getUID().equals(model.getMyPeerUID()) &&
        	(! model.isAttached() || jCheckBox1.isSelected() == Boolean.TRUE); // we are logout from all OR(operator NOT attached) we are in peer cancel
    }

    @Override
    public boolean isOperationAvailable() {
        return true;
    }

}
