/*
 * Confirms clearing duplicate alerts with no inputs of its own: needWarning always returns true
 * with a localized message, and performEdit hands the work to ClearDuplicateAlertDialogModel.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ClearDuplicateAlertDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class ClearDuplicateAlertDialogContent extends DialogContent
{
    public ClearDuplicateAlertDialogContent(ControlDialog newControlDialog)
    {
            super(newControlDialog);
            try
            {
                // jbInit is empty, so this call does nothing and the catch is never reached.
                jbInit();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    /**
     * Returns what the model's performEdit reports.
     */
    public boolean performEdit()
    {
        ClearDuplicateAlertDialogModel model = (ClearDuplicateAlertDialogModel)this.model;
        return model.performEdit();
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return ClearDuplicateAlertDialogModel.class;
    }

    /**
     * No fields are shown, so there is nothing to load from the model.
     */
    public void getFromModel()
    {
    }

    public boolean needWarning()
    {
        return true;
    }

    /**
     * Paired with needWarning returning true; the message text comes from the localized resources
     * under this key.
     */
    public String getWarningMessage()
    {
         return GlobalResources.getLocalString("ClearDuplicateAlertDialogModel.WarningMSG.ClaerAlert");
    }

    private void jbInit() throws Exception
    {
        
    }
}
