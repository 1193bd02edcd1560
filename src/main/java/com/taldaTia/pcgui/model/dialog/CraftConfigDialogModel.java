/*
 * Dialog model for the craft port settings of an element. It reads and writes the rate and the
 * enable flag through the element's communication settings, which performEdit then applies to the
 * agent. Checks for a serial session, a CPE session and enabled PFUs let the dialog adapt to the
 * current connection.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.CraftRate;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.model.DialogModel;

public class CraftConfigDialogModel extends DialogModel {
    /**
     * Defaults to true; the flag is passed to updateAgent in performEdit.
     */
    private transient boolean needRefresh = true;

    public CraftRate getCraftRate() {
        return ne.getCommunication().getCraftRate();
    }

    public CraftRate getDefaultCraftRate() {
        return CraftRate.BitPS_9600;
    }

    public BoolYN getCraftEnabled() {
        return ne.getCommunication().getCraftEnabled();
    }

    public void setCraftRate(CraftRate rate) {
       ne.getCommunication().setCraftRate(rate);
    }

    public void setCraftEnabled(boolean enabled) {
        // When the element does not support CRAFT_ENABLE, the call has no effect.
        if (ne.isSupported(SupportItem.CRAFT_ENABLE)) {
            ne.getCommunication().setCraftEnabled(enabled);
        }
    }

    public boolean isCraftSession() {
        return ne.getPair().isSerialConnection();
    }

    public boolean isCpeSession() {
        return ne.getSession().isCPEConnection();
    }

    /**
     * PFUs are numbered from 1 to getPFUCount(); an absent PFU is skipped.
     */
    public boolean isPfuEnabled() {
        for (int i=0; i<ne.getPFUCount();i++) {
            if (ne.getPFU(i+1)!=null && ne.getPFU(i+1).isEnabled()) {
                return true;
            }
        }
        
        return false;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public boolean performEdit() {
       ne.getCommunication().updateAgent(needRefresh);
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{ne.getSystemParams().getNodeConfig(),
                    ne.getTID()};
    }
}
