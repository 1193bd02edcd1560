package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.InitSDUDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

/**
 * Confirms re-initialising an SDU; the warning depends on whether SDU protection is on, the active
 * flag, and whether protection is currently OK.
 */
public class InitSDUDialogContent
    extends DialogContent {

    public InitSDUDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * performEdit
     *
     * @return boolean
     * @override performEdit in class DialogContent
     */
    public boolean performEdit() {
        // The edit is performed first; only afterwards, and only for the active unit with attached
        // elements, are the attached elements told to reboot.
        model.performEdit();
        if (((InitSDUDialogModel) model).isActive()) {
            //Set reboot for all attached element.
            if (model.isAttached()) {
                model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
            }
        }
        return true;
    }

    public Class< ? extends DialogModel> getModelClass() {
        return InitSDUDialogModel.class;
    }

    public void getFromModel() {

    }

    /**
     * Outcomes: protection off gives a warning (reboot); protection on and active gives a warning;
     * protection on and not active warns only when isProtectedOK is true.
     */
    public boolean needWarning() {
        InitSDUDialogModel model = (InitSDUDialogModel) this.model;
        if (!model.isSDUProtecionON()) {
            //Protection is off
            //System reboot will occur
            //Show Warning message
            return true;
        }
        else {
            //Protection is on
            //Check for active flag
            if (model.isActive()) {
                //Protection is on and active is set
                //Either SO or system reboot will occur
                //Show Warning message
                return true;
            }
            else {
                //Protection is on and active is NOT set
                return model.isProtectedOK();
            }
        }
    }

    /**
     * Must stay consistent with needWarning; the active-and-protected case yields the switchover
     * message, the active-and-unprotected case the reboot message.
     */
    public String getWarningMessage() {
        InitSDUDialogModel model = (InitSDUDialogModel) this.model;
        if (!model.isSDUProtecionON()) {
            //Protection is off
            //System reboot will occur
            return GlobalResources.getLocalString(
                "InitSDUDialogContent.MSG.LocalWillReboot");
        }
        else {
            //Protection is on
            //Check for active flag
            if (model.isActive()) {
                //Protection is on and active is set
                if (model.isProtectedOK()) {
                    //Both SDUs are protected
                    //SO will occur
                    return GlobalResources.getLocalString(
                        "InitSDUDialogContent.MSG.WillSO");
                }
                else {
                    //Both SDUs are NOT protected
                    //System reboot will occur
                    return GlobalResources.getLocalString(
                        "InitSDUDialogContent.MSG.LocalWillReboot");
                }
            }
            else {
                //Protection is on and active is NOT set
                //Show message No protection
                return GlobalResources.getLocalString(
                    "InitSDUDialogContent.MSG.WillNoProt");
            }
        }
    }


    private void jbInit() throws Exception {
    }

    /**
     * Blocked while a download, invoke or restore is running; getDenyReason checks the same three
     * states in the same order.
     */
    public boolean isOperationAvailable() {
        InitSDUDialogModel model = (InitSDUDialogModel) this.model;
        if (model.isDownloading()) {
            return false;
        }
        if (model.isInvoking()) {
            return false;
        }
        if (model.isRestoring()) {
            return false;
        }
        return true;
    }

    public String getDenyReason() {
        if (((InitSDUDialogModel) model).isDownloading()) {
            return GlobalResources.getLocalString(
                "DialogContent.ErrorMSG.DownloadInProgress");
        }
        if (((InitSDUDialogModel) model).isInvoking()) {
            return GlobalResources.getLocalString(
                "DialogContent.ErrorMSG.InvokeInProgress");
        }
        if (((InitSDUDialogModel) model).isRestoring()) {
            return GlobalResources.getLocalString(
                "DialogContent.ErrorMSG.CancelInvokeInProgress");
        }
        // Null means no deny reason, matching isOperationAvailable returning true.
        return null;
    }

}
