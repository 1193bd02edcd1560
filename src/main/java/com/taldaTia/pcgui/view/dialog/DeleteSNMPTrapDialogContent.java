/*
 * Confirms deletion of an SNMP trap destination and offers a checkbox to repeat the deletion on
 * the peer node. getFromModel labels that checkbox with the peer's node type and TID, and the
 * warning names the destination from the model. performEdit runs the local delete first and then
 * the peer delete only when the box is ticked.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.DeleteSNMPTrapDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class DeleteSNMPTrapDialogContent
    extends DialogContent {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();

  public DeleteSNMPTrapDialogContent(ControlDialog newControlDialog) {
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
    // The local delete runs first and its return value is not used; this method returns true after
    // both steps.
    model.performEdit();
    if(ch_applyPeer.isSelected())
      ((DeleteSNMPTrapDialogModel)model).deleteFromPeer();
    
    return true;
  }

  
  public Class<? extends DialogModel> getModelClass() {
    return DeleteSNMPTrapDialogModel.class;
  }

  
  public void getFromModel() {
    // The label names the other end of the link: a model config of CO shows RT, and any other
    // config shows CO.
    ch_applyPeer.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteSNMPTrapDialogContent.ApplyPeer"),
                                             model.getNodeonfig()==NodeConfig.CO?NodeConfig.RT:NodeConfig.CO,
                                             model.getTID()));
  }

  
  
 
  public boolean needWarning() {
    return true;
  }

  
  public String getWarningMessage() {
    return MessageFormat.format(GlobalResources.getLocalString("DeleteSNMPTrapDialogContent.WarnMsg"),
                                ((DeleteSNMPTrapDialogModel)model).getDestination());
  }

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    // Placeholder only; getFromModel replaces it with the formatted peer text once a model is
    // loaded.
    ch_applyPeer.setText("Apply to Peer (temporary text)");
    this.add(ch_applyPeer,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 150), 0, 0));
  }

}
