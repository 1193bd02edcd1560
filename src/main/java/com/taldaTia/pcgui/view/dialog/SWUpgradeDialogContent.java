/*
 * Dialog content for a software upgrade that adds no fields of its own and always asks for a
 * warning confirmation. On OK it runs the SWUpgradeDialogModel's edit and then, only if the model
 * reports it is attached, asks the network element's connection manager to reboot the attached
 * side.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SWUpgradeDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

/**
 * SWUpgradeDialogContent
 */

public class SWUpgradeDialogContent extends DialogContent
{

  /**
   * Constructor
   *
   */
  public SWUpgradeDialogContent(ControlDialog newControlDialog)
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
  }

  /**
   * performEdit
   * @return boolean
   */
  public boolean performEdit()
  {
    // The cast relies on the model being the class returned by getModelClass.
    SWUpgradeDialogModel model = (SWUpgradeDialogModel) super.getModelObject();
    model.performEdit();
    
    // The reboot request runs only after the model's edit has been made, and the method returns
    // true whether or not the model is attached.
    if (model.isAttached())
      model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
    return true;
  }

  public Class<? extends DialogModel> getModelClass()
  {
    return SWUpgradeDialogModel.class;
  }

  public void getFromModel()
  {
  }
  
  public boolean needWarning()
  {
    return true;
  }
  
  public String getWarningMessage()
  {
    return GlobalResources.getLocalString("SWUpgradeDialogContent.WarningMSG");
  }

  private void jbInit() throws Exception
  {
  }

}
