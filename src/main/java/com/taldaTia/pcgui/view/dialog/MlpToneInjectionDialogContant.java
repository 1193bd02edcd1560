package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.MlpToneInjectionDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

/**
 * <p>Title: MlpToneInjectionDialogContant</p>
 */
public class MlpToneInjectionDialogContant
    extends DialogContent{

  /**
   * Constructor
   * @param newControlDialog ControlDialog
   */
  public MlpToneInjectionDialogContant(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Overrides base method
     * @return boolean - always <b>true</b>
     */
    public boolean performEdit() {
    // The model result is ignored; this content always reports success so the dialog proceeds.
    MlpToneInjectionDialogModel model = (MlpToneInjectionDialogModel) super.
        model;
    model.performEdit();
    return true;
  }

    /**
     * Returns class of model dialog
     * @return Class
     */
    public Class<? extends DialogModel> getModelClass() {
    return MlpToneInjectionDialogModel.class;
  }

    /**
     * Nothing to read from the data model
     */
    public void getFromModel() {

  }

    /**
     * Contains initialization code
     * @throws Exception
     */
    private void jbInit() throws Exception {
  }
}
