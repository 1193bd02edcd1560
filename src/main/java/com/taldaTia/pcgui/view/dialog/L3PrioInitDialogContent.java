/*
 * Provides dialog content for an L3 priority initialization that takes no user input. Layout,
 * model loading and version handling do nothing, and performEdit hands the work straight to
 * L3PrioInitDialogModel. needWarning returns false and getWarningMessage returns null, so no
 * warning is raised.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.L3PrioInitDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagLayout;

import javax.swing.JLabel;

public class L3PrioInitDialogContent extends InnerDialogContent
{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();


    public L3PrioInitDialogContent(ControlDialog newControlDialog)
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


    public Class<? extends DialogModel> getModelClass()
    {
        return L3PrioInitDialogModel.class;
    }


    public void getFromModel()
    {
    }


    public boolean performEdit()
    {
        // Casts the shared model field to the class that getModelClass names.
        L3PrioInitDialogModel model = (L3PrioInitDialogModel) this.model;
        return model.performEdit();
    }


    private void jbInit() throws Exception
    {
    }


    public void setVersionSupport(MLSupport ver)
    {
    }


    public boolean needWarning()
    {
        return false;
    }


    public String getWarningMessage()
    {
        return null;
    }
}
