/*
 * Card bound to the fixed aid EQPTAid.BPL() that cannot be disabled and reports no MLPs.
 */
package com.taldaTia.metalight;

import com.taldaTia.mlenum.EQPTAid;

public class BPL extends Card {

    public BPL(MetaLightNE mne) {
        super(EQPTAid.BPL(), mne);
    }

    @Override
    public boolean canBeDisabled() {
        return false;
    }

    @Override
    public String toString() {
        // A disabled card prints DISABLED instead of the card's own text.
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }

    @Override
    public int getMLPCount() {
        return 0;
    }
}
