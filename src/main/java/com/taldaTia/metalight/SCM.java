/*
 * Card for the single SCM equipment AID; it can never be disabled and reports zero MLPs.
 */
package com.taldaTia.metalight;

import com.taldaTia.mlenum.EQPTAid;

public class SCM
        extends Card {
    public SCM(MetaLightNE ne) {
        super(EQPTAid.SCM(), ne);
    }

    public boolean canBeDisabled() {
        return false;
    }

    public String toString() {
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }

    public int getMLPCount() {
        return 0;
    }
}
