/*
 * Holds the NE-wide clock settings: the primary and secondary timing source aids, their OK flags,
 * the lock state and the selected reference. It supplies RTRV CLK as the refresh command and SET
 * CLK as the update command to its configurable superclass. Callers can ask which reference an aid
 * is and whether that aid is the selected clock source.
 */
package com.taldaTia.metalight;

import com.actelis.metalight.IClock;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.TimingReference;

public abstract class Clock extends ConfigurableAgentEntity implements IClock {

//   ///////////////////  constructors  ///////////////////

    protected Clock(MetaLightNE ne) {
        // Constructed with a null aid; both commands carry only the CLK modifier.
        super(null, ne);
    }

//   ///////////////////  selectors  ///////////////////

    public CAid getPrimarySource() {
        return primary;
    }
    
    public CAid getSecondarySource() {
        return secondary;
    }

    public Boolean getPrimaryOK() {
        // A flag that has not been set stays null instead of becoming false.
        return priOK == null ? null : priOK.toBoolean();
    }
    
    public Boolean getSecondaryOK() {
        return secOK == null ? null : secOK.toBoolean();
    }
    
    public Boolean getClkLock() {
        return clkLock == null ? null : clkLock.toBoolean();
    }
    
    public StringEnumeration getSelected() {
        return selected;
    }

    public boolean isSelected(TimingReference ref) { 
        // Returns false when no reference is selected.
        return getSelected() != null && getSelected().equals(ref); 
    }

    public TimingReference getReferenceType(CAid aid) {
        // An aid that matches neither source gives null. isAidClockSource then calls
        // isSelected(null), and that is false because equals(null) is false.
        return primary == aid ? TimingReference.PRI :
            secondary == aid ? TimingReference.SEC : null;
    }
    
//   ///////////////////  activities ///////////////////

    @Override
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CLK);
    }
    
    @Override
    protected MetaLightCommand getUpdateCommand() {
        return new MetaLightCommand(CommandVerb.SET, CommandModifier.CLK);
    }

    public boolean isAidClockSource(CAid aid) {
        return isSelected(getReferenceType(aid));
    }
    
    protected CAid primary;
    protected CAid secondary;
    /**
     * These are yes/no values that are exposed as Boolean through the getters above.
     */
    protected BoolYN priOK;
    protected BoolYN secOK;
    protected StringEnumeration selected;
    protected BoolYN clkLock;
}
