package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.L2PrioInitDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagLayout;

import javax.swing.JLabel;

/**
 * L2 priority initialization dialog content for the user interface.
 */
public class L2PrioInitDialogContent extends InnerDialogContent
{

    // Class Data
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Not placed on the panel because jbInit adds nothing, so the panel stays empty.
     */
    JLabel jLabel1 = new JLabel();


    /**
     * Constructs an L2 priority initialization Dialog object.
     *
     * @param newControlDialog   the ControlDialog managing this representation
     * @see ControlDialog
     */
    public L2PrioInitDialogContent(ControlDialog newControlDialog)
    {
        // Layout errors are only printed, so the dialog still opens.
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

    /** @see DialogContent#getModelClass
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return com.taldaTia.pcgui.model.dialog.L2PrioInitDialogModel.class;
    }

    /** @see DialogContent#getFromModel
     */
    public void getFromModel()
    {
    }

    /** @see DialogContent#performEdit
     */
    public boolean performEdit()
    {
        L2PrioInitDialogModel model = (L2PrioInitDialogModel) this.model;
        // No user input is collected; confirming runs the init through the model alone.
        return model.performEdit();
    }

    private void jbInit()
        throws Exception
    {
    }

    /** @see InnerDialogContent#setVersionSupport
     */
    public void setVersionSupport(MLSupport ver)
    {
    }

    /** @see DialogContent#needWarning
     */
    public boolean needWarning()
    {
        return false;
    }

    /** @see DialogContent#getWarningMessage
     */
    public String getWarningMessage()
    {
        return null;
    }

}
