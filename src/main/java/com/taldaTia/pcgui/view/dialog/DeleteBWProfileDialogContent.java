/*
 * Shows a yes/no confirmation for deleting a bandwidth profile, using a single label whose text
 * names the profile held by DeleteBWProfileDialogModel. getFromModel formats that text, and
 * confirming calls performEdit, which hands the deletion to the model. There are no inputs, so the
 * warning and error checks return fixed answers.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.DeleteBWProfileDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.text.MessageFormat;

public class DeleteBWProfileDialogContent extends DialogContent {
    DialogPlainLabel note = new DialogPlainLabel();

    public DeleteBWProfileDialogContent(ControlDialog newControlDialog) {
        // Delegates with a null argument array.
        this(newControlDialog, null);
    }
    
    public DeleteBWProfileDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setLayout(new BorderLayout());
        // Relabels the OK and Cancel buttons as yes and no for the confirmation.
        setOKButtonLabel(GlobalResources.getLocalString("DeleteBWProfileDialogContent.buttonYes"));
        setCancelButtonLabel(GlobalResources.getLocalString("DeleteBWProfileDialogContent.buttonNo"));
        add(note, BorderLayout.CENTER);
    }
    
    /**
     * Returns false; the panel has no input controls, so the confirmation itself is the edit.
     */
    public boolean skipEditWhenNoUserInput() {
        return false;
    }
    
    public boolean performEdit() {    
        DeleteBWProfileDialogModel model = (DeleteBWProfileDialogModel)this.model;
        // The model performs the deletion; this method always reports success.
        model.performEdit();
        return true;
    }

    public Class<? extends DialogModel> getModelClass() {
        return DeleteBWProfileDialogModel.class;
    }
    
    public void setDefaultFocus() {
    }

    public void getFromModel() {
        DeleteBWProfileDialogModel model = (DeleteBWProfileDialogModel)this.model;
        // Passes the model's profile id as the first argument of the localized message pattern.
        note.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteBWProfileDialogContent.WarnMsg"), model.getProfileId()));
    }
    
    public boolean needWarning() {
        // No extra warning is needed, because the whole dialog is already the confirmation.
        return false;
    }
    
    public String getWarningMessage() {
        return null;
    }
    
    public boolean hasInputErrors() {
        // Always false, so getInputErrorMessage and setFocusOnErrorField are left to the
        // superclass.
        return false;
    }

    public String getInputErrorMessage() {
        DeleteBWProfileDialogModel model = (DeleteBWProfileDialogModel)this.model;
        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField() {
        DeleteBWProfileDialogModel model = (DeleteBWProfileDialogModel) this.model;
        super.setFocusOnErrorField();
    }
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }


}
