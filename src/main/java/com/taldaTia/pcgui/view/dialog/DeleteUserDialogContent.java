/*
 * Confirms deletion of a user account, with a checkbox to also delete it from the peer node. The
 * warning depends on whether the deletion would end the operator's own session here or on the
 * peer, and both tests read the checkbox. The checkbox state must therefore be settled before
 * getWarningMessage runs.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.DeleteUserDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DeleteUserDialogContent
    extends DialogContent {
  MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  public DeleteUserDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  
  public boolean skipEditWhenNoUserInput() {
    return false;
  }

  public boolean performEdit() {
    ((DeleteUserDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
    return model.performEdit();
  }

  
  public Class<? extends DialogModel> getModelClass() {
    return DeleteUserDialogModel.class;
  }

  
  public void getFromModel() {
    // Cleared each time the model is loaded, so a tick from an earlier use of the dialog isn't
    // carried over.
    jCheckBox1.setSelected(false);
    DeleteUserDialogModel model = (DeleteUserDialogModel)this.model;
    // The plain resource text is set first; it is replaced with the peer config and TID only when
    // canDeleteFromPeer is true.
    jCheckBox1.setText(GlobalResources.getLocalString("DeleteUserDialogContent.DeleteFromPeer"));
    if (model.canDeleteFromPeer()) {
      jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString(
          "DeleteUserDialogContent.DeleteFromPeer"), model.getMyPeerConfig(),
                                              model.getMyPeerTID()));

    }
  }

  
  /**
       * @return if need to display warning before perform dialog modification
   */
  public boolean needWarning() {
    return true;
  }

  
  public String getWarningMessage() {
    DeleteUserDialogModel model = (DeleteUserDialogModel)this.model;
    // The own-session test runs first, so when both tests hold, the self-delete message wins over
    // the peer logout message.
    if (disconnectMyselfSession()) {
      return GlobalResources.getLocalString("DeleteUserDialogContent.Warning.DeleteYourselfMSG");
    } else if (logoutMyselfFromPeer()) {
      return MessageFormat.format(GlobalResources.getLocalString("DeleteUserDialogContent.WarnMsg.SelfDisconnectFromPeer"),
                                  GlobalResources.getLocalString(model.getPeerConfig()),
                                  model.getPeerTID());
    }
    return MessageFormat.format(GlobalResources.getLocalString(
        "DeleteUserDialogContent.Warning.MSG"), model.getUID());
  }

  private boolean disconnectMyselfSession() {
    DeleteUserDialogModel model = (DeleteUserDialogModel)this.model;
    // True when the user being deleted is the one this session is attached as, and either the
    // model reports it attached or the peer delete is ticked.
    return model.getUID().equals(model.getMyAttachedUID()) &&
        (model.isAttached() || jCheckBox1.isSelected()
        );
  }

  private boolean logoutMyselfFromPeer() {
    DeleteUserDialogModel model = (DeleteUserDialogModel)this.model;
    // True when the user matches the login used on the peer, and either the model reports not
    // attached or the peer delete is ticked.
    return model.getUID().equals(model.getMyPeerUID()) &&
        (!model.isAttached() || jCheckBox1.isSelected());
  }

  
  public void checkPeerAvailability() {
    // Only a box whose value is exactly Boolean.TRUE is cleared and disabled when the peer is
    // unavailable; nothing here enables it again.
    if (jCheckBox1.getSelected() == Boolean.TRUE && !model.isPeerAvailable()) {
      jCheckBox1.setSelected(false);
      jCheckBox1.setEnabled(false);
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    this.add(jCheckBox1,     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }
}
