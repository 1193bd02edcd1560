package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.logic.MLUStatus;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;

/**
 * This class is the model for Protection Lock Dialog
 */
public class ProtLockDialogModel extends MultipleEntitiesDialogModel {
    /**
     * Impl of perform edit, sets Prot Lock or release Lock to mlu
     */
    @Override
    public boolean performEdit() {
        // Each selected MLU is toggled on its own state: locked ones are released, the others
        // locked, so a mixed selection ends up inverted per unit.
        for (int i = entities.length; i-->0;) {
            MLU mlu = (MLU)entities[i];
            if (MLUStatus.isLocked(mlu)) {
                mlu.releaseProtLock();
            }
            else {
                mlu.protLock();
            }
        }
        return true;
    }
    /**
     * Impl of canBeSkipped, can always be skipped
     */
    @Override
    public boolean canBeSkipped() {
        return true;
    }
    

}
