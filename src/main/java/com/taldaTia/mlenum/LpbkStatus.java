package com.taldaTia.mlenum;

import com.actelis.mlenum.StringEnumeration;

/**
 * Class implements an enumeration for managing the states of LPBK.
 */
public class LpbkStatus extends StringEnumeration
{
    /**
     * The initial LPBK status.
     */
    public static final LpbkStatus INITLPBK = new LpbkStatus("INITLPBK");
    /**
     * Local LPBK
     */
    public static final LpbkStatus LOCLPBK =  new LpbkStatus("LOCLPBK");
    /**
     * No LPBK
     */
	public static final LpbkStatus NOLPBK = new LpbkStatus("NOLPBK");
	
    /**
     * Remote LPBK from the peer EMTU.
     */
    public static final LpbkStatus RLPBKFROMPEER = new LpbkStatus("RLPBKFROMPEER");
    /**
     * Remote LPBK on the peer EMTU
     */
    public static final LpbkStatus RLPBKTOPEER = new LpbkStatus("RLPBKTOPEER");

    /**
     * The SFP module/daughter-card incorporates a facility loopback functionality - the LPBK is active.
     */
    public static final LpbkStatus MDM_LPBK_ACTIVE = new LpbkStatus("MDM_LPBK_ACTIVE");
    /**
     * The SFP module/daughter-card incorporates a facility loopback functionality - the LPBK is inactive.
     */
    public static final LpbkStatus MDM_LPBK_INACTIVE = new LpbkStatus("MDM_LPBK_INACTIVE");
    /**
     * The SFP module/daughter-card incorporates a facility loopback functionality - the LPBK is activating.
     */
    public static final LpbkStatus MDM_LPBK_ACTIVATING = new LpbkStatus("MDM_LPBK_ACTIVATING");
    
    /**
     * UNKNOWN is the catch-all status; this class defines no default value method.
     */
    public static final LpbkStatus UNKNOWN = new LpbkStatus("UNKNOWN");

    /**
     * The constructor is private, so only the statuses listed above exist.
     */
    private LpbkStatus(String val){
        super(val);
    }

    public static LpbkStatus valueOf(String val){
        // Values are matched exactly as registered, for example "MDM_LPBK_ACTIVE".
        return getByValue(val, LpbkStatus.class);
    }
}
