/*
 * Shared equipment AIDs of type EQPT, all built once in the static initializer and handed out by
 * static accessors, since callers cannot construct them. Single units such as BPL or SCM carry no
 * index, slotted units carry a 1-based slot, and each SFP carries an SDU slot plus a port. Every
 * AID gets its AIDPrefix right after construction, so the prefix, not the AIDType, tells the kinds
 * apart. Accessors turn 1-based numbers into array indexes by subtracting one.
 */
package com.taldaTia.mlenum;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.taldaTia.util.InternalSoftwareException;

public class EQPTAid extends Aid {
    /**
     * Number of MLU's
     */
    public static final int NOF_MLU = 4;

    /**
     * Number of SDU's
     */
    public static final int NOF_SDU = 2;

    /**
     * Number of CPEs
     */
    public static final int NOF_CPE = 100;

    /**
     * Number of CPEs in an ML130 unit
     */
    public static final int NOF_CPE_130 = 16;

    /**
     * Number of CPEs in an ML50 unit
     */
    public static final int NOF_CPE_50 = 1;

    /**
     * Number of SFPs per SDU
     */
    public static final int NOF_SFP = 2;

    /**
     * Number of SFPs in an ML60 unit
     */
    public static final int NOF_SFP_60 = 1;

    /**
     * Number of PFU's
     */
    public static final int NOF_PFU = 1;

    /**
     * Single, unindexed units. Each is built by the no-index constructor and told apart only by
     * its prefix.
     */
    private static EQPTAid BPL;
    private static EQPTAid FCM;
    /**
     * Indexed by slot minus one, so MLUs[0] holds MLU slot 1.
     */
    private static EQPTAid[] MLUs = new EQPTAid[NOF_MLU];
    private static EQPTAid PFM;
    private static EQPTAid RLM;
    private static EQPTAid SCM;
    private static EQPTAid ML50;
    private static EQPTAid ML60;
    private static EQPTAid[] SDUs = new EQPTAid[NOF_SDU];
    private static EQPTAid[] CPEs = new EQPTAid[NOF_CPE];
    /**
     * The first dimension is the SDU slot and the second is the SFP port, both zero-based here
     * while the AIDs are built with 1-based indexes, so SFPs[1][0] holds the AID for slot 2, port
     * 1.
     */
    private static EQPTAid[][] SFPs = new EQPTAid[NOF_SDU][NOF_SFP];
    private static EQPTAid[] PFUs = new EQPTAid[NOF_PFU];

    static {
        BPL = new EQPTAid(AIDType.EQPT);
        BPL.setPrefix(AIDPrefix.BPL);

        FCM = new EQPTAid(AIDType.EQPT);
        FCM.setPrefix(AIDPrefix.FCM);

        PFM = new EQPTAid(AIDType.EQPT);
        PFM.setPrefix(AIDPrefix.PFM);

        RLM = new EQPTAid(AIDType.EQPT);
        RLM.setPrefix(AIDPrefix.RLM);

        SCM = new EQPTAid(AIDType.EQPT);
        SCM.setPrefix(AIDPrefix.SCM);

        ML50 = new EQPTAid(AIDType.EQPT);
        ML50.setPrefix(AIDPrefix.ML50);

        ML60 = new EQPTAid(AIDType.EQPT);
        ML60.setPrefix(AIDPrefix.ML60);

        for (int i = 0; i < NOF_MLU; i++) {
            MLUs[i] = new EQPTAid(AIDType.EQPT, i + 1);
            MLUs[i].setPrefix(AIDPrefix.MLU);
        }

        for (int i = 0; i < NOF_SDU; i++) {
            SDUs[i] = new EQPTAid(AIDType.EQPT, i + 1);
            SDUs[i].setPrefix(AIDPrefix.SDU);
        }

        for (int i = 0; i < NOF_CPE; i++) {
            CPEs[i] = new EQPTAid(AIDType.EQPT, i + 1);
            CPEs[i].setPrefix(AIDPrefix.CPE);
        }

        for (int i = 0; i < NOF_SDU; i++) {
            for (int j = 0; j < NOF_SFP; j++) {
                SFPs[i][j] = new EQPTAid(AIDType.EQPT, i + 1, j + 1);
                SFPs[i][j].setPrefix(AIDPrefix.SFP);
            }
        }

        for (int i = 0; i < NOF_PFU; i++) {
            PFUs[i] = new EQPTAid(AIDType.EQPT, i + 1);
            PFUs[i].setPrefix(AIDPrefix.PFU);
        }
    }

    public static EQPTAid BPL() {
        return BPL;
    }

    public static EQPTAid FCM() {
        return FCM;
    }

    /**
     * SFP(2,1) returns SFPs[1][0]. Out-of-range arguments are not caught here, so the
     * ArrayIndexOutOfBoundsException reaches the caller, unlike in MLU, SDU and CPE.
     */
    public static EQPTAid SFP(int slot, int port) {
        return SFPs[slot - 1][port - 1];
    }

    public static EQPTAid PFU(int slot) {
        return PFUs[slot - 1];
    }

    /**
     * MLU(1) through MLU(4) return stored AIDs. MLU(0) or MLU(5) fall outside the array and are
     * rethrown as InternalSoftwareException with text such as "MLU-5 is not a valid Aid".
     */
    public static EQPTAid MLU(int slot) {
        try {
            return MLUs[slot - 1];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            throw new InternalSoftwareException("MLU-" + slot + " is not a valid Aid");
        }
    }

    public static EQPTAid PFM() {
        return PFM;
    }

    public static EQPTAid RLM() {
        return RLM;
    }

    public static EQPTAid SCM() {
        return SCM;
    }

    public static EQPTAid ML50() {
        return ML50;
    }

    public static EQPTAid ML60() {
        return ML60;
    }

    public static EQPTAid SDU(int slot) {
        try {
            return SDUs[slot - 1];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            throw new InternalSoftwareException("SDU-" + slot + " is not a valid Aid");
        }
    }

    /**
     * Accepts 1 to NOF_CPE (100); the per-unit limits NOF_CPE_130 and NOF_CPE_50 are not checked
     * here.
     */
    public static EQPTAid CPE(int slot) {
        try {
            return CPEs[slot - 1];
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            throw new InternalSoftwareException("CPE-" + slot + " is not a valid Aid");
        }
    }

    /**
     * Private constructors keep the static set above as the only instances.
     */
    private EQPTAid(AIDType type) {
        super(type);
    }

    private EQPTAid(AIDType type, int index1) {
        super(type, index1);
    }
    
    private EQPTAid(AIDType type, int index1, int index2) {
        super(type, index1, index2);
    }

}
