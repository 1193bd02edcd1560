/*
 * Entity group on a network element whose subclasses must read and set maintenance state.
 */
package com.taldaTia.metalight;

public abstract class AlarmedEntitiesGroup extends EntitiesGroup {
    public abstract void updateMaintenance();
    public abstract void setMaintenance(boolean maint);
    public AlarmedEntitiesGroup(MetaLightNE mne) {
        super(mne);
    }
    
}
