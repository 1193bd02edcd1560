/*
 * Configures one or more MLU cards and the 64 MLP slots each card carries. initFromView builds an
 * MLPsGroup covering every MLP slot of every selected MLU, reads the card type from the
 * "CTypeConfig" value and records the first MLU's slot. performEdit first disables all those MLPs
 * when the pending enabled flag and card type call for removing existing MLPs, then runs the
 * superclass edit. The helper queries find each MLP by building its AID from the MLU slot and a
 * number from 1 to 64.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.ErrorCode;
import com.actelis.mlenum.MLPAid;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLPsGroup;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.logic.MLUStatus;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.Qual;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.List;

public class MLUDialogModel extends MultipleEntitiesDialogModel {
    CardType ctype;
    MLPsGroup handler;
    private boolean modemDelitionSucceded=false;
    private int mluId;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);

        // one group entry per MLP slot (64 per MLU) of every selected MLU
        handler=new MLPsGroup(ne);
        // Entry i*64+j holds MLP j+1 of MLU i; with MLUs in slots 2 and 5, entry 70 (i=1, j=6) is
        // MLP 7 of slot 5.
        CAid[] mlps=new CAid[entities.length * 64];
        for(int i = entities.length;i-->0;){
            for(int j = 64;j-->0;){
                mlps[i * 64 + j]=MLPAid.MLP(((MLU)entities[i]).getSlotNumber(),j + 1);
            }
        }
        handler.setAIDs(mlps);
        ctype = getCType();
        // This assumes at least one entity is selected; only the first MLU's slot is kept, and
        // isSlotsUnSupported uses it.
        mluId = ((MLU)entities[0]).getSlotNumber();
    }

    public boolean isMLUProtectedSystem() {
        return ne.getSystemParams().getMLUProt() == BoolYN.YES;
    }

    /**
     * Always reads the MLU in slot 4, whatever MLUs are selected.
     */
    public int getMLPCountInMLU4() {
        return ne.getMLU(4).getMLPCount();
    }

    @Override
    public boolean performEdit() {
        // enabled is the inherited Boolean flag; when it is null, the MLP removal step is skipped.
        if(enabled!=null && isDeleteMLPsAction(enabled,ctype)){
            //try to remove all mlps 
            try{
                handler.setEnabled(false);
                handler.update();
            }catch(TL1ErrorException exc){
                // SNVS is rethrown whether it comes alone or among several codes; any other TL1
                // error is swallowed so the MLU edit still goes ahead.
                if(exc.getTL1Error().isMultipleError()){
                    ErrorCode[] codes = exc.getTL1Error().getErrorCodes();
                    for(int i =codes.length;i-->0;){
                        if(codes[i] == ErrorCode.SNVS){
                            throw exc;
                        }
                    }
                }else if(exc.getTL1Error().getErrorCode() == ErrorCode.SNVS){
                    throw exc;
                }
            }

        }
        // This is set before the superclass edit runs, so it is true even if that edit fails and
        // also when no removal was needed.
        modemDelitionSucceded=true;
        return super.performEdit();
    }

    public boolean isEquipped(){
        for(int i = entities.length;i-->0;){
            if(MLUStatus.isUnequipped((MLU)entities[i])){
                return false;
            }
        }
        return true;
    }

    public boolean isModemDelitionSucceded() {
        return modemDelitionSucceded;
    }

    /**
     * Changing enabled here changes what performEdit decides about removing MLPs.
     */
    public void changeEnabled(Boolean val) {
        enabled=val;
    }

    public BoolYN getCTC() {
        return ne.getSystemParams().getCTC();
    }

    /**
     * Gathers the enabled selected MLUs in reverse order; callers only test whether a match
     * exists, so the order does not matter.
     */
    private MLU[] getEnteredMLUs() {
        List<MLU> list = new ArrayList<MLU>();
        int i = entities.length;
        while(i-- > 0) {
            if(((MLU)entities[i]).isEnabled())
                list.add((MLU)entities[i]);
        }
        MLU[] ret = new MLU[list.size()];
        list.toArray(ret);
        return ret;
    }

    /**
     * When enabled is false, returns true if any of the 64 MLPs of any enabled MLU is enabled.
     * When enabled is true, returns true if an enabled MLU already has enabled MLPs and its
     * configured card type differs from ctype; for example, type B configured with A requested
     * gives true. This enabled parameter hides the Boolean field of the same name.
     */
    public boolean isDeleteMLPsAction(boolean enabled,CardType ctype) {
        MLU[] mlus = getEnteredMLUs();
        int mluSlot;
        //deletion
        if(enabled==false) {
            for(int i=0;i<mlus.length;i++) {
                for(int j=0;j<64;j++) {
                    mluSlot = mlus[i].getSlotNumber();
                    MLP mlp =(MLP)ne.getEntity(MLPAid.MLP(mluSlot, j + 1));
                    if(mlp.isEnabled()) {
                        return true;
                    }

                }
            }
        }
        //creation
        else if(enabled==true && mlus.length>0) {

            for(int i=0;i<mlus.length;i++) {
                if(hasDefinedMLPs(mlus[i]) && mlus[i].getCTypeConfig()!=ctype) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Returns true if there is at least one enabled MLP in the given MLU
     **/
    private boolean hasDefinedMLPs(MLU mlu) {
        int mluSlot;
        if(mlu.isEnabled()) {
            for(int j=0;j<64;j++) {
                mluSlot = mlu.getSlotNumber();
                MLP mlp =(MLP)ne.getEntity(MLPAid.MLP(mluSlot, j + 1));
                if(mlp.isEnabled()) {
                    return true;
                }
            }	
        }
        return false;
    }

    /**
     * Returns true when any MLP of any enabled MLU has qualification OK or EXEC, whether or not
     * that MLP itself is enabled.
     */
    public boolean hasQualifiedMLPs() {
        MLU[] mlus = getEnteredMLUs();
        int mluSlot;
        for(int i=0;i<mlus.length;i++) {
            for(int j=0;j<64;j++) {
                mluSlot = mlus[i].getSlotNumber();
                MLP mlp =(MLP)ne.getEntity(MLPAid.MLP(mluSlot, j + 1));
                if(mlp.getQual()==Qual.OK || mlp.getQual()==Qual.EXEC) {
                    return true;
                }

            }
        }
        return false;
    }

    public CardType getCType() {
        return  (CardType) super.getEnumerationValue("CTypeConfig");
    }

    /**
     * Stores the new type and pushes it to every selected MLU, so later checks by
     * isDeleteMLPsAction compare against it.
     */
    public void setCType(CardType type) {
        ctype = type;
        for(int i=entities.length;i-->0;){
            ((MLU)entities[i]).setCType(type);
        }
    }

    /**
     * Returns true only when the first selected MLU sits in slot 3 or 4.
     */
    public boolean isSlotsUnSupported(){
        if(mluId == 3 || mluId == 4){
            return true;
        }
        return false;
    }
}
