package com.taldaTia.metalight.logic;

import com.taldaTia.metalight.MLP;

/** Utility class for reading MLP rates. A rate is either an Integer or null,
 *  null meaning an undefined rate.
 */
public class MLPRate {
    
    /**
     * A stored initial calibration rate of zero is reported the same as a missing one, so callers
     * see null for both.
     */
    public static Integer getQualifiedRate(MLP mlp) {
        Integer rate = mlp.getInitCalibRate();
        if (rate != null && rate.intValue() != 0)
            return rate;
        else
            return null;
    }

    public static Integer getCurrentRate(MLP mlp) {
        return mlp.getCurrentRate();
    }

    /**
     * Null when there is no initial rate or the calibration rate still equals it; otherwise the
     * new calibration rate, which may itself be null.
     */
    public static Integer getAdjustedRate(MLP mlp) {
        Integer init_rate = mlp.getInitCalibRate();
        Integer calib_rate = mlp.getCalibRate();
        if (init_rate == null || init_rate.equals(calib_rate))
            return null;
        else 
            return calib_rate;
    }

}
