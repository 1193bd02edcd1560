/*
 * Dialog body for a management VLAN change, in which one check box asks whether the setting should
 * also be applied on the peer. getFromModel labels the box with the peer's node configuration and
 * TID. performEdit copies the box's state into the SetMgmtVLANDialogModel before handing off to
 * it. A warning naming the VLAN ID is always requested.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SetMgmtVLANDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class SetMgmtVLANDialogContent extends DialogContent {
    MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public SetMgmtVLANDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        jCheckBox1.setText(GlobalResources.getLocalString("SetMgmtVLANDialogContent.SetInPeer"));
        this.setLayout(gridBagLayout1);
        this.add(jCheckBox1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 50), 0, 0));
    }

    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * Sets the peer flag before model.performEdit runs, so the model acts on the user's choice;
     * the cast relies on the model being the class returned by getModelClass.
     */
    public boolean performEdit() {
        ( (SetMgmtVLANDialogModel) model).setMgmtInPeer(jCheckBox1.isSelected());
        return model.performEdit();
    }

    public Class< ? extends DialogModel> getModelClass() {
    return SetMgmtVLANDialogModel.class;
  }

  public void getFromModel() {
      SetMgmtVLANDialogModel model = (SetMgmtVLANDialogModel)this.model;
      // Reformats the label from the resource used in jbInit, with the peer node configuration and
      // peer TID as format arguments 0 and 1.
      jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("SetMgmtVLANDialogContent.SetInPeer"),
                                              model.getPeerNodeConfig(),model.getPeerTID()));
  }

  public boolean needWarning() {
      return true;
  }

  /**
   * The model's VLAN ID is the only format argument of the warning text.
   */
  public String getWarningMessage() {
      return MessageFormat.format(GlobalResources.getLocalString("SetMgmtVLANDialogContent.WarnMsg"),
                                  ((SetMgmtVLANDialogModel)model).getVid());
  }


}
