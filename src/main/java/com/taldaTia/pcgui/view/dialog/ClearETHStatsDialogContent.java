/*
 * Clears either Ethernet or CPE statistics through ClearETHStatsDialogModel after a localized
 * warning. The choice is fixed at construction from an optional argument array, and performEdit
 * dispatches on it.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ClearETHStatsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class ClearETHStatsDialogContent extends DialogContent
{
    
    /**
     * False by default, so the Ethernet clear runs unless the two-argument constructor received
     * "CPE".
     */
    private boolean isCPE=false;
    public ClearETHStatsDialogContent(ControlDialog newControlDialog,String[] arg)
    {
        this(newControlDialog);
        // Only the first argument is checked, ignoring case, so "cpe" also selects CPE. A null or
        // empty array leaves the default.
        if(arg!=null && arg.length>0)
            if(arg[0].equalsIgnoreCase("CPE"))
                isCPE=true;
    }
        
    public ClearETHStatsDialogContent(ControlDialog newControlDialog)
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

    public boolean performEdit()
    {
        ClearETHStatsDialogModel model = (ClearETHStatsDialogModel)this.model;
        // The flag picks exactly one model call, and that call's result is returned unchanged.
        if(isCPE)
            return model.doClearCpeStatistics();
        else
            return model.doClearEthStatistics();
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return ClearETHStatsDialogModel.class;
    }

    /**
     * Nothing is displayed, so loading from the model does nothing.
     */
    public void getFromModel()
    {
    }

    public boolean needWarning()
    {
        return true;
    }

    public String getWarningMessage()
    {
         return GlobalResources.getLocalString("ClearETHStatsDialogContent.WarnMSG");
    }

    private void jbInit() throws Exception
    {}
}
