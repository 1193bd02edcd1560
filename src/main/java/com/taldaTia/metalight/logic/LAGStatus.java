package com.taldaTia.metalight.logic;

import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.taldaTia.metalight.LAG;

/**
 * This enumeration class maps a LAG's secondary state
 * to a LAG status.
 */
public class LAGStatus extends StringEnumeration {
    public static final LAGStatus IDLE = new LAGStatus("IDLE");
    public static final LAGStatus UP = new LAGStatus("UP");
    public static final LAGStatus DOWN = new LAGStatus("DOWN");
    public static final LAGStatus AINS = new LAGStatus("AINS");
    public static final LAGStatus PARTIAL = new LAGStatus("PARTIAL");
    
    public LAGStatus (String value) {
        super(value);
        }
    



    
    /**
     * Get the Network Elements LAG status given a LAG aid;
     * DOWN if the LAG is disabled or has no secondary state.
     **/
    public static LAGStatus getLAGStatus(CAid aid, IMetaLightNE ne) {
        LAG lag = (LAG) ne.getEntity(aid);
        // A disabled LAG, or one without a state, counts as down, never null.
        if (lag.isEnabled() && lag.getSST()!=null) {
            // IDLE needs an exact match, while the other tokens match as substrings.
            if (lag.getSST().equals("IDLE")) {
                return IDLE;
            } else if (lag.getSST().indexOf("AINS") >=0) {
                return AINS;
            } else if (lag.getSST().indexOf("PARTIAL") >=0) {
                return PARTIAL;
            } else
                return UP;
            }
        else
            return DOWN;
        }
    }
