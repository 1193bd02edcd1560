/*
 * Confirmation content for initializing a card; it shows no fields of its own. Before performEdit
 * hands the work to InitMLUDialogModel, it uses the card type to decide whether a warning is
 * needed and which message to show.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.version.SupportItem;
import com.taldaTia.metalight.CPE;
import com.taldaTia.metalight.MLU;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.InitMLUDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

public class InitMLUDialogContent
    extends DialogContent {

    public InitMLUDialogContent(ControlDialog newControlDialog) {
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
        // The model's result is ignored and the content always reports success.
        model.performEdit();
        return true;
    }

    public Class< ? extends DialogModel> getModelClass() {
        return InitMLUDialogModel.class;
    }

    public void getFromModel() {

    }

    public boolean needWarning() {
        // An MLU card warns only when the model finds modems assigned to HSL, a CPE card always
        // warns, and any other card type never does.
        if (((InitMLUDialogModel) model).getCard() instanceof MLU) {
            return ( (InitMLUDialogModel) model).hasModemsThatAreAsssignToHSL();
        }
        else if (((InitMLUDialogModel) model).getCard() instanceof CPE) {
        	return true;
        }
        else {
            return false;
        }
    }

    public String getWarningMessage() {
        // Both HSL_FOR_3000 branches apply only to MLU and CPE cards. For example, a CPE card
        // without that support falls through to the MLU_CARD_SINGLE check and gets one of the two
        // HasModemsUsedByHSL texts.
        if (model.isSupported(SupportItem.HSL_FOR_3000) && ((InitMLUDialogModel) model).getCard() instanceof MLU) {
            return GlobalResources.getLocalString(
            "InitMLUDialogContent.MSG.HasModemsAssignToHSL");
         } else if (model.isSupported(SupportItem.HSL_FOR_3000) && ((InitMLUDialogModel) model).getCard() instanceof CPE) {
        	 return GlobalResources.getLocalString(
             "InitMLUDialogContent.MSG.restartCPE");
         } else if (!model.isSupported(SupportItem.MLU_CARD_SINGLE)) {
            return GlobalResources.getLocalString(
            "InitMLUDialogContent.MSG.HasModemsUsedByHSL");
        }
        else {
            return GlobalResources.getLocalString(
            "InitMLUDialogContent.MSG.HasModemsUsedByHSL100");
        }
     }

    private void jbInit() throws Exception {
    }
}
