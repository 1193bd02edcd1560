/*
 * Maps an MLU card's state to one MLUStatus value and answers four yes/no questions about it. For
 * an enabled card, getMLUStatus reads the set of card secondary states and walks a fixed chain of
 * checks where combined states come before single ones and the first match wins. A disabled card
 * is judged by its UNKNOWN and CONFMIS alarms and then its serial number. The is* helpers each
 * test one state in the same set and return false for a disabled card, except isUnequipped.
 */
package com.taldaTia.metalight.logic;

import com.actelis.mlenum.ConditionType;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.metalight.MLU;
import com.taldaTia.mlenum.CardSST;

import java.util.Set;

public class MLUStatus extends StringEnumeration {
                
    public static final MLUStatus OK = new MLUStatus("OK");
    
    public static final MLUStatus ACTIVE = new MLUStatus("ACTIVE");
    public static final MLUStatus ACTIVE_UEQ = new MLUStatus("ACTIVE_UEQ");
    
    public static final MLUStatus STANDBY = new MLUStatus("STANDBY");
    public static final MLUStatus STANDBY_INIT = new MLUStatus("STANDBY_INIT");
    public static final MLUStatus STANDBY_UEQ = new MLUStatus("STANDBY_UEQ");
    public static final MLUStatus STANDBY_MEA = new MLUStatus("STANDBY_MEA");
    public static final MLUStatus STANDBY_FLT = new MLUStatus("STANDBY_FLT");
    
    public static final MLUStatus ACTIVE_LOCKED = new MLUStatus("ACTIVE_LOCKED");
    public static final MLUStatus LOCKED_UEQ = new MLUStatus("LOCKED_UEQ");

    public static final MLUStatus HWFLT = new MLUStatus("HWFLT");
    public static final MLUStatus FLT = new MLUStatus("FLT");
      
    public static final MLUStatus PROT_HWFLT = new MLUStatus("PROT_HWFLT");
    public static final MLUStatus LOCKED_HWFLT = new MLUStatus("LOCKED_HWFLT");
    
    public static final MLUStatus MISMATCH = new MLUStatus("MISMATCH");
    
    public static final MLUStatus INIT = new MLUStatus("INIT");
    public static final MLUStatus PROT_INIT = new MLUStatus("PROT_INIT");
    public static final MLUStatus LOCKED_INIT = new MLUStatus("LOCKED_INIT");

    public static final MLUStatus UEQ = new MLUStatus("UEQ");
    public static final MLUStatus PROT_UEQ = new MLUStatus("PROT_UEQ");
    
    public static final MLUStatus RESTORE = new MLUStatus("RESTORE");
    
    public static final MLUStatus EQ = new MLUStatus("EQ");
    public static final MLUStatus UNKNOWN = new MLUStatus("UNKNOWN");
    public static final MLUStatus CONFMIS = new MLUStatus("CONFMIS");

    /**
     * Private, so the constants above are the only MLUStatus instances.
     */
    private MLUStatus(String status) {
        super(status);
    }

    /** Inherit from superclass to cast the return type. */
    public static MLUStatus valueOf(String status) {
        // Delegates to the generic lookup with this class as the type, so callers get an MLUStatus
        // without a cast.
        return StringEnumeration.getByValue(status, MLUStatus.class);
    }

    /** Method returns MLU status.
     *
     * @return MLU card status
     */
    public static MLUStatus getMLUStatus(MLU mlu){
        if (mlu.isEnabled()) {            
            Set sstset = mlu.getSSTSet();

            // An enabled card with no secondary states at all is OK.
            if (sstset.size() == 0)
                return OK;

            // Order decides results when several states are present. Every LOCK case comes first,
            // with HWFLT before UEQ before INIT, so {LOCK, UEQ, INIT} gives LOCKED_UEQ and LOCK
            // alone gives ACTIVE_LOCKED. Because && binds tighter than ||, HWFLT is returned for
            // an HWFLT state or for FLT with an active HWFLT alarm. FLT without that alarm falls
            // through and, absent STBY, MEA, INIT, WTR and UEQ, ends as FLT. A set matching
            // nothing tested ends as EQ.
            if(sstset.contains(CardSST.LOCK) && sstset.contains(CardSST.HWFLT))
                return LOCKED_HWFLT;
            else if(sstset.contains(CardSST.LOCK) && sstset.contains(CardSST.UEQ))
                return LOCKED_UEQ;
            else if(sstset.contains(CardSST.LOCK) && sstset.contains(CardSST.INIT))
                return LOCKED_INIT;
            else if(sstset.contains(CardSST.LOCK))
                return ACTIVE_LOCKED;
            else if(sstset.contains(CardSST.ACT) && sstset.contains(CardSST.UEQ))
                return ACTIVE_UEQ;
            else if(sstset.contains(CardSST.PROT) && sstset.contains(CardSST.HWFLT))
                return PROT_HWFLT;
            else if(sstset.contains(CardSST.INIT) && sstset.contains(CardSST.PROT))
                return PROT_INIT;
            else if(sstset.contains(CardSST.UEQ) && sstset.contains(CardSST.PROT))
                return PROT_UEQ;
            else if(sstset.contains(CardSST.HWFLT) || 
                    sstset.contains(CardSST.FLT) && mlu.isAlarmed(ConditionType.HWFLT))
                return HWFLT;
            else if (sstset.contains(CardSST.STBY) && sstset.contains(CardSST.UEQ))
                return STANDBY_UEQ;
            else if (sstset.contains(CardSST.STBY) && sstset.contains(CardSST.INIT))
                return STANDBY_INIT;
            else if (sstset.contains(CardSST.STBY) && sstset.contains(CardSST.MEA))
                return STANDBY_MEA;
            else if (sstset.contains(CardSST.STBY) && sstset.contains(CardSST.FLT))
                return STANDBY_FLT;
            else if (sstset.contains(CardSST.STBY))
                return STANDBY;
            else if(sstset.contains(CardSST.MEA))
                return MISMATCH;
            else if(sstset.contains(CardSST.INIT))
                return INIT;
            else if(sstset.contains(CardSST.WTR))
                return RESTORE;
            else if(sstset.contains(CardSST.UEQ))
                return UEQ;
            else if(sstset.contains(CardSST.FLT))
                return FLT;
            else if(sstset.contains(CardSST.ACT))
                return ACTIVE;
            else
                return EQ;
        }
        else {
            // For a disabled card the UNKNOWN alarm outranks CONFMIS, and the serial number
            // decides only when neither alarm is active.
            if (mlu.isAlarmed(ConditionType.UNKNOWN))
                return UNKNOWN;
            else if (mlu.isAlarmed(ConditionType.CONFMIS))
                return CONFMIS;
            // A non-null, non-empty serial number gives EQ; a null or empty one gives UEQ.
            if (mlu.getSerialNumber() != null &&  mlu.getSerialNumber().length()!= 0)
                return EQ;
            else
                return UEQ;
        }
    }

    /** Returns boolean that tells whether the card is in active state or not.
     *
     * @return boolean whether card is in active state
     */
    public static boolean isActive(MLU mlu) {
        if (mlu.isEnabled()) {
            Set sstset = mlu.getSSTSet();

            // True for any enabled card whose set has ACT, whatever else it holds, so getMLUStatus
            // may still report ACTIVE_UEQ or a LOCK status for the same card.
            return sstset.contains(CardSST.ACT);
        }
        return false;
    }


    /** Returns boolean that tells whether the card is in protected state or not.
     *
     * @return boolean whether card is in protected state
     */
    public static boolean isProtected(MLU mlu) {
        if (mlu.isEnabled()) {
            Set sstset = mlu.getSSTSet();

            // True for any enabled card with PROT, whether getMLUStatus reports PROT_HWFLT,
            // PROT_INIT, PROT_UEQ or a LOCK status.
            return sstset.contains(CardSST.PROT);
        }
        return false;
    }


    /** Returns boolean that tells whether the card is in locked state or not.
     *
     * @return boolean whether card is in locked state
     */
    public static boolean isLocked(MLU mlu) {
        if (mlu.isEnabled()) {
            Set sstset = mlu.getSSTSet();

            return sstset.contains(CardSST.LOCK);
        }
        return false;
    }

    /** Returns boolean that tells whether the card is unequipped or not.
     *
     * @return boolean whether card is in unequipped state
     */
    public static boolean isUnequipped(MLU mlu) {
        // Enabled cards answer from the UEQ state. Disabled ones use the inventory test below,
        // which differs from the serial-number test getMLUStatus applies to disabled cards.
        if (mlu.isEnabled()) {
            Set sstset = mlu.getSSTSet();

            return sstset.contains(CardSST.UEQ);
        }
        // When disabled, a missing card type inventory means unequipped.
        return mlu.getCTypeInventory() == null;
    }

}
