/*
 * Builds a dialog panel with one check box that asks whether the lock or unlock action should also
 * be applied to the peer. getFromModel resets the box and words it from the model's current user
 * status. checkPeerAvailability may then clear and disable the box. performEdit hands the box's
 * state to the model before delegating the edit, and a confirmation warning is always requested.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.UserStatus;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.LockUserDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class LockUserDialogContent extends DialogContent {
    /**
     * Single peer option; getFromModel replaces its label only when the model can apply to the
     * peer.
     */
    MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public LockUserDialogContent(final ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public boolean performEdit() {
        ((LockUserDialogModel)this.model).applyToPeer(jCheckBox1.isSelected());
        return model.performEdit();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() { return LockUserDialogModel.class; }

    @Override
    public void getFromModel() {
        // Reset on every load so that a tick, or a disabled state left by checkPeerAvailability,
        // does not carry over.
        jCheckBox1.setSelected(false);
        jCheckBox1.setEnabled(true);
        LockUserDialogModel model = (LockUserDialogModel)this.model;
        if( model.canApplyPeer() ) {
            // Any status other than INHIBITED or LOCKED picks the lock wording, otherwise the
            // unlock wording is used; {0} gets the peer config and {1} the peer TID. When
            // canApplyPeer is false, the label set earlier stays as it was.
            jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString(
                (model.getUserStatus() != UserStatus.INHIBITED && model.getUserStatus() != UserStatus.LOCKED)
	                ? "LockUserDialogContent.LockPeer" : "LockUserDialogContent.UnLockPeer"),
		        model.getPeerConfig(),model.getPeerTID()));
        }
    }

    @Override
    public boolean needWarning() {
        return true;
    }

    @Override
    public String getWarningMessage() {
        LockUserDialogModel model = (LockUserDialogModel)this.model;
        // Uses the same status test as getFromModel, so the warning names the same action as the
        // check box; the UID is the only format argument.
        return MessageFormat.format(GlobalResources.getLocalString(
            (model.getUserStatus() != UserStatus.INHIBITED && model.getUserStatus() != UserStatus.LOCKED)
	            ? "LockUserDialogContent.Warning.Lock" : "LockUserDialogContent.Warning.UnLock"),model.getUID());
    }

    @Override
    public void checkPeerAvailability() {
        // Only a ticked box is affected: it is cleared and disabled, and stays disabled until the
        // next getFromModel.
        if( jCheckBox1.getSelected() == Boolean.TRUE && !model.isPeerAvailable() ) {
            jCheckBox1.setSelected(false);
            jCheckBox1.setEnabled(false);
        }
    }

// Component initialization

    private void jbInit() throws Exception {
        jCheckBox1.setText(GlobalResources.getLocalString("LockUserDialogContent.LockPeer"));
        this.setLayout(gridBagLayout1);
        this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
}
