/*
 * Models a protection switch on one card, either an SDU or an MLU. initFromView resolves the card
 * from an SDU view, a card view or the first selected row of an equipment list, and rejects any
 * other view. performEdit switches an SDU without a mode and an MLU with the mode given earlier
 * through setProtectionSwitchMode.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.SDU;
import com.taldaTia.metalight.logic.MLUStatus;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.mlenum.ProtSwitchMode;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.CardView;
import com.taldaTia.pcgui.view.config.EQPTListView;
import com.taldaTia.pcgui.view.config.SDUView;
import com.taldaTia.util.InternalSoftwareException;

/**
 * This class is the model for ProtSwitchDialogModel
 */
public class ProtSwitchDialogModel extends DialogModel {
    private Card card;
    private ProtSwitchMode mode;
    
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        if (view instanceof SDUView) {
            card = (Card)((AlarmedScreenModel)((SDUView)view).getModel()).getEntity();
        }
        else if (view instanceof CardView) {
            card = (Card)((AlarmedScreenModel)((CardView)view).getModel()).getEntity();
        }
        else if (view instanceof EQPTListView) {
            // Only the first selected entity is used; an empty selection throws
            // ArrayIndexOutOfBoundsException.
            card = (Card)((EQPTListView)view).getSelectedEntities()[0];
        }
        else {
            throw new InternalSoftwareException("Not an Card related view");
        }
    }

    /**
     * Checks if Card type is SDU
     * @return result
     */
    public boolean isSDU() {
        return (card instanceof SDU);
    }
    /**
     * Checks if is downloading
     * @return result
     */
    public boolean isDownloading() {
        return (SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING);
    }
    /**
     * Inserts mode
     * @param mode
     */
    public void setProtectionSwitchMode(ProtSwitchMode mode) {
        this.mode = mode;
    }
    /**
     * Returns ifs Manual switch Possible
     * @return result
     */
    public boolean isManualSwitchPossible(){
        // For an MLU outside slot 4, the switch is possible only when the slot 4 MLU is STANDBY;
        // for the slot 4 MLU, it is possible when any MLU is in RESTORE. Non-MLU cards give false.
        // Example: an MLU in slot 2 with slot 4 in STANDBY gives true.
        if(card instanceof MLU){
            if(((MLU)card).getSlotNumber()!=4){
                return (MLUStatus.getMLUStatus (ne.getMLU(4)) == MLUStatus.STANDBY);
            }
            else{
                // MLUs are looked up by 1-based number, hence i+1.
                for(int i = 0; i < ne.getMLUsCount(); i++){
                    if(MLUStatus.getMLUStatus (ne.getMLU(i+1)) == MLUStatus.RESTORE)
                        return true;
                }
            }
        }
        return false;
    }
    /**
     * Impl of perform edit, switches the SDU or the MLU with the selected mode
     */
    @Override
    public boolean performEdit() {
        // Any card that is not an SDU is cast to MLU, and mode stays null unless
        // setProtectionSwitchMode was called.
        if (card instanceof SDU) {
            ((SDU)card).protSwitch();
        }
        else {
            ((MLU)card).protSwitch(mode);
        }
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        // Builds the resource key "AIDPrefix.<prefix>.Single" from the card's AID prefix.
        String prefix = GlobalResources.getLocalString("AIDPrefix." + card.getAid().getPrefix()+".Single");
        return new Object[] {prefix, card.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()} ;
    }

    @Override
    public boolean canBeSkipped() {
        // Only SDU switches may be skipped.
        return isSDU();
    }
}
