/*
 * Card for the SDU in one slot, reporting its active or standby state and sending TL1 INIT and
 * protection-switch commands to it.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.metalight.logic.SDUStatus;
import com.taldaTia.mlenum.EQPTAid;

public class SDU extends Card {

    /**
     * Slot number given at construction; it also selects the equipment AID via EQPTAid.SDU.
     */
    private int slotIndex;

    SDU(int slotIndex, MetaLightNE ne) {
        super(EQPTAid.SDU(slotIndex), ne);
        this.slotIndex = slotIndex;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void destroy() {
        super.destroy();
    }

    public boolean isActive() {
        // A disabled card is never active; otherwise ACTIVE and ACT_HWFLT both count as active.
        if (isEnabled()) {
            SDUStatus status = SDUStatus.getSDUStatus(this);
            return status == SDUStatus.ACTIVE ||
                    status == SDUStatus.ACT_HWFLT;
        }
        return false;
    }

    public boolean isProtectedOK() {
        // True only for an enabled card whose status is STANDBY.
        return isEnabled() && SDUStatus.getSDUStatus(this) ==
                SDUStatus.STANDBY;
    }

    public void init() {
        MetaLightCommand cmd =
                new MetaLightCommand(CommandVerb.INIT, getAid());
        try {
            getMetaLightNE().getInterface().executeCommand(
                    cmd.createTL1Command());
        } finally {
            // Runs even when the command throws; the card is re-read only if it does not report
            // itself as active.
            if (!isActive())
                refresh();
        }
    }

    public void protSwitch() {
        MetaLightCommand cmd =
                new MetaLightCommand(CommandVerb.SW, CommandModifier.TOPROTN,
                        getAid());
        // Sends SW-TOPROTN for this card's AID and refreshes nothing afterwards.
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    public String toString() {
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }

    public int getMLPCount() {
        return 0;
    }
}
