/*
 * Confirms deletion of FWRDB entries and has no input fields. A flag fixed at construction chooses
 * between deleting one entry and deleting all of them. That flag picks the warning text and sets
 * the model's delete-all mode just before the model runs the edit.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.DeleteFWRDBDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class DeleteFWRDBDialogContent extends DialogContent {
  private boolean single;

  public DeleteFWRDBDialogContent(ControlDialog newControlDialog, String[] arg) {
    this(newControlDialog);
    // Matched without regard to case, so "Single" or "SINGLE" also select single mode; the
    // one-argument constructor leaves this false, which means delete all.
    single = arg[0].equalsIgnoreCase("single");
  }

  public DeleteFWRDBDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean performEdit() {
   ((DeleteFWRDBDialogModel)model).setDeleteAll(!single);
    return model.performEdit();
  }

  
  public Class<? extends DialogModel> getModelClass() {
    return DeleteFWRDBDialogModel.class;
  }

  
  public void getFromModel() {
  }

  
  public boolean needWarning() {
    return true;
  }

  
  public String getWarningMessage() {
    if(single)
      return GlobalResources.getLocalString("DeleteFWRDBDialogContent.Warning.MSG.Single");
    
    return GlobalResources.getLocalString("DeleteFWRDBDialogContent.Warning.MSG.All");
    
  }
  private void jbInit() throws Exception {
  }


  
  public void checkPeerAvailability() {
  }
}
