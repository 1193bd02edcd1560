/*
 * Turns a software copy or upgrade progress record into one SWStatus for display. When the product
 * supports simple software download, only the failed, in-progress and completed flags are read,
 * and the result is one of the three LOAD values. Otherwise the upgrade state maps one to one onto
 * the load, cancel, invoke and commit values. Anything unmatched yields null.
 */
package com.taldaTia.metalight.logic;

import com.actelis.mlenum.StringEnumeration;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.CopyRevProgress;
import com.taldaTia.mlenum.UpgState;

public class SWStatus extends StringEnumeration {

    public static final SWStatus COMMITING = new SWStatus("COMMITING");
    public static final SWStatus COMMITED = new SWStatus("COMMITED");
    public static final SWStatus COMMIT_FAILED = new SWStatus("COMMIT_FAILED");
    
    public static final SWStatus LOADING = new SWStatus("LOADING");
    public static final SWStatus LOADED = new SWStatus("LOADED");
    public static final SWStatus LOAD_FAILED = new SWStatus("LOAD_FAILED");

    public static final SWStatus INVOKING = new SWStatus("INVOKING");
    public static final SWStatus INVOKED = new SWStatus("INVOKED");
    public static final SWStatus INVOKE_FAILED = new SWStatus("INVOKE_FAILED");
    
    public static final SWStatus CANC_INVOKE = new SWStatus("CANC_INVOKE");
    public static final SWStatus CANC_LOAD = new SWStatus("CANC_LOAD");
    
    public static final SWStatus OK = new SWStatus("OK");


    private SWStatus(String status) {
        super(status);
    }

    /** Inherit from superclass to cast the return type. */
    public static SWStatus valueOf(String status) {
        // Delegates to the generic lookup with this class as the type, so callers get an SWStatus
        // without a cast.
        return StringEnumeration.getByValue(status, SWStatus.class);
    }

    /**
     * OK and COMMIT_FAILED are never produced by this method, and the CANC values only come from
     * the upgrade-state path.
     */
    public static SWStatus getSWStatus(CopyRevProgress copyRev) {
        SWStatus ret = null;
        
        if (copyRev.getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)) {
            // Failure is checked first, so a record flagged both failed and in progress gives
            // LOAD_FAILED; with none of the three flags set, ret stays null.
            if (copyRev.isFailed()) {
                ret = LOAD_FAILED;
            }                   
            else if (copyRev.isInProgress()) {
                ret = LOADING;
            }                    
            else if (copyRev.isCompleted()) {
                ret = LOADED;
            }
        }
        else {
            // Each handled UpgState maps to the constant of the same name; any other state,
            // including null, leaves ret null.
            UpgState state = copyRev.getUpgradeState();
            if (state == UpgState.LOADING) {
                ret = LOADING;
            }
            else if (state == UpgState.LOADED) {
                ret = LOADED;
            }
            else if (state == UpgState.LOAD_FAILED) {
                ret = LOAD_FAILED;
            }
            else if (state == UpgState.CANC_LOAD) {
                ret = CANC_LOAD;
            }
            
            else if (state == UpgState.INVOKING) {
                ret = INVOKING;
            }
            else if (state == UpgState.INVOKED) {
                ret = INVOKED;
            }
            else if (state == UpgState.INVOKE_FAILED) {
                ret = INVOKE_FAILED;
            }
            else if (state == UpgState.CANC_INVOKE) {
                ret = CANC_INVOKE;
            }
            
            else if (state == UpgState.COMMITING) {
                ret = COMMITING;
            }
            else if (state == UpgState.COMMITED) {
                ret = COMMITED;
            }
        }
        return ret;
    
    }
}
