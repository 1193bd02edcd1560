/*
 * Confirms deletion of one VLAN, identified by the model's VID, with a checkbox to delete it on
 * the peer as well. It reuses the VLAN delete model but offers no range or delete-all input.
 * performEdit copies the checkbox into the model and returns the model's result, and the warning
 * names the model's VID.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.DeleteVLANDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DeleteVLANPTPDialogContent
    extends DialogContent {
  MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  public DeleteVLANPTPDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Placeholder; getFromModel replaces it with the same resource formatted with the peer node
    // config and TID.
    jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
    this.setLayout(gridBagLayout1);
    this.add(jCheckBox1,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 50), 0, 0));
  }
  
  public boolean skipEditWhenNoUserInput() {
    return false;
  }

  public boolean performEdit() {
    ((DeleteVLANDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
    return model.performEdit();
  }

  public Class<? extends DialogModel> getModelClass() {
    return DeleteVLANDialogModel.class;
  }


  public void getFromModel() {
    DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
	jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"),model.getPeerNodeConfig(),model.getPeerTID()));
     }

  
    public boolean needWarning(){
        return true;
    }

    
    public String getWarningMessage(){
      // Only the model's VID appears in the warning, since this dialog has no range fields to
      // read.
      return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg"),((DeleteVLANDialogModel)model).getVid());

 
    }
}
