/*
 * Derives an SDUStatus from an SDU card's enabled flag, secondary-state set, HWFLT and UNKNOWN
 * alarms and serial number, and lets each status value report whether it is active, primary or
 * equipped. getSDUStatus walks an ordered chain: ACT combinations, then STBY combinations, then
 * single states. An enabled card whose non-empty set matches none of them makes it throw
 * InternalSoftwareException instead of returning.
 */
package com.taldaTia.metalight.logic;

import com.actelis.mlenum.CAid;
import com.actelis.mlenum.ConditionType;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.SDU;
import com.taldaTia.mlenum.CardSST;
import com.taldaTia.util.InternalSoftwareException;

import java.util.Set;

public class SDUStatus extends StringEnumeration {
                
    public static final SDUStatus OK = new SDUStatus("OK");
    
    public static final SDUStatus HWFLT = new SDUStatus("HWFLT");
    public static final SDUStatus PROGFLT = new SDUStatus("PROGFLT");
    
    public static final SDUStatus INVSW = new SDUStatus("INVSW");
    public static final SDUStatus NOSETUP = new SDUStatus("NOSETUP");
    public static final SDUStatus FLT = new SDUStatus("FLT");
    
    public static final SDUStatus INIT = new SDUStatus("INIT");

    public static final SDUStatus UEQ = new SDUStatus("UEQ");
    public static final SDUStatus EQ = new SDUStatus("EQ");
    public static final SDUStatus UNKNOWN = new SDUStatus("UNKNOWN");
    
    public static final SDUStatus ACTIVE = new SDUStatus("ACTIVE");
    public static final SDUStatus ACT_HWFLT = new SDUStatus("ACT_HWFLT");
    public static final SDUStatus ACT_PROGFLT = new SDUStatus("ACT_PROGFLT");

    public static final SDUStatus STANDBY = new SDUStatus("STANDBY");
    public static final SDUStatus STBY_HWFLT = new SDUStatus("STBY_HWFLT");
    public static final SDUStatus STBY_INIT = new SDUStatus("STBY_INIT");
    public static final SDUStatus STBY_UEQ = new SDUStatus("STBY_UEQ");
    public static final SDUStatus STBY_MISM = new SDUStatus("STBY_MISM");
    public static final SDUStatus STBY_PROGFLT = new SDUStatus("STBY_PROGFLT");

    private SDUStatus(String status) {
        super(status);
    }

    /** Inherit from superclass to cast the return type. */
    public static SDUStatus valueOf(String status) {
        return StringEnumeration.getByValue(status, SDUStatus.class);
    }

    /** Method returns SDU status.
     *
     * @return SDU status
     */
    public static SDUStatus getSDUStatus(CAid aid, MetaLightNE ne) {
        // Casts the entity for this aid to SDU and hands it on as a Card.
        return getSDUStatus((SDU)ne.getEntity(aid));
    }
    /** Method returns SDU status.
     *
     * @return SDU status
     */
    public static SDUStatus getSDUStatus(Card sdu) {
        if (sdu.isEnabled()) {
            Set sstset = sdu.getSSTSet();

            // An empty state set is OK; a non-empty one must match a case below or the method
            // throws.
            if (sstset.size() == 0)
                return OK;

            // Within ACT, HWFLT is checked before PROGFLT, so {ACT, HWFLT, PROGFLT} gives
            // ACT_HWFLT. STBY pairs follow in the order PROGFLT, UEQ, INIT, MEA, HWFLT, so {STBY,
            // UEQ, INIT} gives STBY_UEQ. HWFLT later covers FLT with an active HWFLT alarm.
            if(sstset.contains(CardSST.ACT) && sstset.contains(CardSST.HWFLT))
                return ACT_HWFLT;
            else if(sstset.contains(CardSST.ACT) && sstset.contains(CardSST.PROGFLT))
                return ACT_PROGFLT;
            else if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.PROGFLT))
                return STBY_PROGFLT;
            else if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.UEQ))
                return STBY_UEQ;
            else if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.INIT))
                return STBY_INIT;
            else if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.MEA))
                return STBY_MISM;
            else if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.HWFLT))
                return STBY_HWFLT;
            else if(sstset.contains(CardSST.ACT))
                return ACTIVE;
            else if(sstset.contains(CardSST.STBY))
                return STANDBY;
            else if(sstset.contains(CardSST.PROGFLT))
                return PROGFLT;
            else if(sstset.contains(CardSST.NOSETUP))
                return NOSETUP;
            else if(sstset.contains(CardSST.INVSW))
                return INVSW;
            else if(sstset.contains(CardSST.HWFLT) || 
                    sstset.contains(CardSST.FLT) && sdu.isAlarmed(ConditionType.HWFLT))
                return HWFLT;
            else if(sstset.contains(CardSST.FLT))
                return FLT;
            else if(sstset.contains(CardSST.INIT))
                return INIT;
        }
        else {
            // A disabled card reports UNKNOWN on that alarm, otherwise EQ for a non-empty serial
            // number and UEQ for a null or empty one.
            if (sdu.isAlarmed(ConditionType.UNKNOWN)) {
                return UNKNOWN;
            }

            if (sdu.getSerialNumber() != null &&  sdu.getSerialNumber().length()!= 0)
                return EQ;
            else
                return UEQ;
        }
        // Reached only for an enabled card whose set holds none of the tested states, for example
        // MEA without STBY.
        throw new InternalSoftwareException("Can not determine sdu status: " + sdu);
    }

    public boolean isActive() {
        // True for the three ACT-derived values only.
        return this == ACTIVE || this == ACT_HWFLT || this == ACT_PROGFLT;
    }
    

    public boolean isPrimary() {
        // Primary covers the active values plus OK, HWFLT and PROGFLT; every STBY value, INIT,
        // FLT, NOSETUP, INVSW, EQ, UEQ and UNKNOWN is not primary.
        return isActive() || this == OK || this == HWFLT || this == PROGFLT;
    }
    
    public boolean isEquipped() {
        // Exact complement of isUnequipped: only UEQ and STBY_UEQ count as unequipped, so UNKNOWN
        // and INIT count as equipped.
        return this != UEQ && this != STBY_UEQ;
    }

    public boolean isUnequipped() {
        return this == UEQ || this == STBY_UEQ;
    }

}
