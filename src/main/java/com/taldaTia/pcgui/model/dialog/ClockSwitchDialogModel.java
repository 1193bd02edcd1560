/*
 * Dialog model for switching the clock of a CO element to a chosen timing reference. It reads the
 * current selection and both sources from the element's clock.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.metalight.COClock;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.model.DialogModel;

public class ClockSwitchDialogModel extends DialogModel {

    /**
     * Target set through setTargetReference, which must be called before performEdit.
     */
    private TimingReference reference;

    public void setTargetReference(TimingReference ref) {
        reference = ref;
    }

    public TimingReference getSelected() {
        // These getters cast ne, so they work only when the element is a COMetaLightNE.
        return (TimingReference) ((COMetaLightNE) ne).getClock().getSelected();
    }

    public CAid getPrimarySource() {
        return ((COMetaLightNE) ne).getClock().getPrimarySource();
    }

    public CAid getSecondarySource() {
        return ((COMetaLightNE) ne).getClock().getSecondarySource();
    }

    /**
     * Sends the switch to the stored reference on the element's clock, cast to COClock.
     */
    public boolean performEdit() {
        ((COClock) ne.getClock()).switchTo(reference);
        return true;
    }
}
