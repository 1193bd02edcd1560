/*
 * Derives three separate display statuses for an MLP: operational, qualification and information.
 * Each is built from the MLP's enabled flag, its '&'-separated secondary state (SST) string, its
 * primary state, its qual value, its alarms, and the SST or calibration mode of its HSL. The three
 * getters follow one pattern: leave early for a disabled MLP or a null SST, split the SST into
 * tokens, then test conditions in a fixed order where the first match wins, so reordering checks
 * changes results. The MLPAid overloads look the MLP up on the network element and delegate;
 * isProtected is a separate test on the same SST.
 */
package com.taldaTia.metalight.logic;

import com.actelis.mlenum.ConditionType;
import com.actelis.mlenum.MLPAid;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.HSLSecondaryState;
import com.taldaTia.mlenum.MLPSecondaryState;
import com.taldaTia.mlenum.PrimaryState;
import com.taldaTia.mlenum.Qual;
import com.taldaTia.util.ParseUtil;

import java.util.StringTokenizer;

public class MLPStatus extends StringEnumeration{
    /**
     * getOperationalStatus produces these values; NOSYNC is also what the qualification and
     * information getters return for a null SST.
     */
    public static final MLPStatus SYNC = new MLPStatus("SYNC");
    public static final MLPStatus NOSYNC = new MLPStatus("NOSYNC");
    public static final MLPStatus TRYSYNC = new MLPStatus("TRYSYNC");
    public static final MLPStatus UNKNOWN = new MLPStatus("UNKNOWN");
    public static final MLPStatus MAINT = new MLPStatus("MAINT");
    public static final MLPStatus DEACT = new MLPStatus("DEACT");
    public static final MLPStatus QUAL = new MLPStatus("QUAL");
    public static final MLPStatus QFIXRATE = new MLPStatus("QFIXRATE");
    public static final MLPStatus QNOTQUAL = new MLPStatus("QNOTQUAL");
    public static final MLPStatus QNOSYNC = new MLPStatus("QNOSYNC");
    public static final MLPStatus QLOWRATE = new MLPStatus("QLOWRATE");
    public static final MLPStatus QEXCCROSSTALK = new MLPStatus("QEXCCROSSTALK");
    public static final MLPStatus QRATEREDUCED = new MLPStatus("QRATEREDUCED");
    public static final MLPStatus QUALIFYING = new MLPStatus("QUALIFYING");
    public static final MLPStatus QADJUSTING = new MLPStatus("QADJUSTING");
    public static final MLPStatus QADDING = new MLPStatus("QADDING");

    // information status
    public static final MLPStatus EQPTOUT = new MLPStatus("EQPTOUT");
    public static final MLPStatus CARDINIT = new MLPStatus("CARDINIT");
    public static final MLPStatus NOSIGNAL = new MLPStatus("NOSIGNAL");
    public static final MLPStatus LOSSYNC = new MLPStatus("LOSSYNC");
    public static final MLPStatus LOSW = new MLPStatus("LOSW");
    public static final MLPStatus CVL = new MLPStatus("CVL");
    public static final MLPStatus ACTIVE = new MLPStatus("ACTIVE");
    public static final MLPStatus FAILURE = new MLPStatus("FAILURE");
    public static final MLPStatus SWAPPED = new MLPStatus("SWAPPED");
    public static final MLPStatus AINS = new MLPStatus("AINS");

    /**
     * Private, so the constants declared above are the only MLPStatus instances.
     */
    private MLPStatus(String value){
        super(value);
    }

    /** Returns complex MLP status that combines SST and qual. */
    public static MLPStatus getOperationalStatus(MLPAid aid, MetaLightNE ne) {
        // Casts whatever the network element holds for this aid to MLP, so an aid naming another
        // kind of entity fails the cast.
        return getOperationalStatus((MLP)ne.getEntity(aid));
    }

    /** Returns qualification MLP status that combines SST and qual. */
    public static MLPStatus getQualificationStatus(MLPAid aid, MetaLightNE ne) {
        return getQualificationStatus((MLP)ne.getEntity(aid));
    }
    
    public static MLPStatus getInformationStatus(MLPAid aid, MetaLightNE ne) {
        return getInformationStatus((MLP)ne.getEntity(aid));
    }
    
    
    /** Returns complex MLP status that combines SST, primary state, qual and HSL state. */
    public static MLPStatus getOperationalStatus(MLP mlp) {
        // A disabled MLP reports NOSYNC here, while the qualification and information getters
        // return null for it.
        if (mlp.isEnabled() == false) return NOSYNC;
        String sst = mlp.getSST();
       
        if (sst == null) return NOSYNC;
        // Splits on '&' without returning delimiters, so SYNC&SGEO becomes the tokens SYNC and
        // SGEO, and empty pieces between doubled '&' are skipped.
        StringTokenizer t = new StringTokenizer(sst, "&", false);

        String[] tokens = new String[t.countTokens()];
        for (int i=0; i<tokens.length; i++) tokens[i] = t.nextToken();
        
        // Maintenance primary state is tested before any SST token, so an MLP in OOS_MT reports
        // DEACT or MAINT even when its SST contains SYNC. DEACT is chosen when the product
        // supports MAINT_WARNING.
        if (mlp.getPrimaryState() == PrimaryState.OOS_MT) {
            if (mlp.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING)) return DEACT;
            else                                                                                return MAINT;
        }
        // SYNC is tested before SGEO, so SYNC&SGEO yields SYNC; a token counts as found when
        // findString returns anything other than -1.
        if (ParseUtil.findString(MLPSecondaryState.SYNC.toString(), tokens, true) != -1)    return SYNC;
        else if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(), tokens, true) != -1)   return UNKNOWN;

        // if fail (NONE counts only for calib pending, fixed rate, diag)
        if (mlp.getQual() != Qual.FLTEXCT && mlp.getQual() != Qual.FLTLOWRATE && 
            mlp.getQual() != Qual.FLTNOSYNC && (mlp.getQual() != Qual.NONE || 
            mlp.getMetaLightNE().getHSL(mlp.getHSL() == null ? 1 : mlp.getHSL().getIndexes()[0]).getSST().indexOf(HSLSecondaryState.FIXRATE.toString()) != -1 ||
            mlp.getMetaLightNE().getHSL(mlp.getHSL() == null ? 1 : mlp.getHSL().getIndexes()[0]).getSST().indexOf(HSLSecondaryState.DIAG.toString()) != -1 ||
            mlp.getMetaLightNE().getHSL(mlp.getHSL() == null ? 1 : mlp.getHSL().getIndexes()[0]).getSST().indexOf(HSLSecondaryState.CALIBPEND.toString()) != -1)) return TRYSYNC;
        else return NOSYNC;
    }

    public static MLPStatus getQualificationStatus(MLP mlp) {
        // Disabled MLPs have no qualification status, and null is also returned at the end for any
        // qual value not listed.
        if (mlp.isEnabled() == false) return null;

        Qual qual = mlp.getQual();
        if (qual == Qual.FLTEXCT)       return QEXCCROSSTALK;
        else if (qual == Qual.FLTNOSYNC)return QNOSYNC;
        else if (qual == Qual.FLTLOWRATE)return QLOWRATE;
        else if (qual == Qual.EXEC)     return QUALIFYING;
        else if (qual == Qual.ADD)      return QADDING;
        else if (qual == Qual.OK) {
            String sst = mlp.getSST();

            if (sst == null) return NOSYNC;
            StringTokenizer t = new StringTokenizer(sst, "&", false);

            String[] tokens = new String[t.countTokens()];
            for (int i=0; i<tokens.length; i++) tokens[i] = t.nextToken();

            // Only an OK qual reads the SST: ADJUST is checked before LOWRATE, so ADJUST&LOWRATE
            // gives QADJUSTING, and a token list with neither gives QUAL.
            if (ParseUtil.findString(MLPSecondaryState.ADJUST.toString(), tokens, true) != -1) return QADJUSTING;
            else if (ParseUtil.findString(MLPSecondaryState.LOWRATE.toString(), tokens, true) != -1)return QRATEREDUCED;
            else                                                                                return QUAL;
        } else if (qual == Qual.NONE) {
            // Without qualification, the HSL's calibration mode decides between QFIXRATE and
            // QNOTQUAL, using HSL index 1 when the MLP has no HSL.
            if (HSLCalibMode.getCalibMode(mlp.getMetaLightNE().getHSL(mlp.getHSL() == null ? 1 : mlp.getHSL().getIndexes()[0])) == HSLCalibMode.FIXRATE) return QFIXRATE;
            else                    return QNOTQUAL;
        }

        return null;
    }
    
    
    public static MLPStatus getInformationStatus(MLP mlp) {
        if (mlp.isEnabled() == false)  return null;

        String sst = mlp.getSST();
        
        if (sst == null) return NOSYNC;
        StringTokenizer t = new StringTokenizer(sst, "&", false);

        String[] tokens = new String[t.countTokens()];
        for (int i=0; i<tokens.length; i++) tokens[i] = t.nextToken();

        // First match wins. SGEO, INIT and SWAPPED tokens outrank loss conditions, so SWAPPED&LOS
        // yields SWAPPED. NOSIGNAL fires on either an LOS token or an active LOS alarm, and the
        // LOSYNC, LOSW and CVL alarms are consulted before the FLT and ACTIVE tokens.
        if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(), tokens, true) != -1)        return EQPTOUT;
        else if (ParseUtil.findString(MLPSecondaryState.INIT.toString(), tokens, true) != -1)   return CARDINIT;        
        else if (ParseUtil.findString(MLPSecondaryState.SWAPPED.toString(), tokens, true) != -1)return SWAPPED;
        else if (ParseUtil.findString(MLPSecondaryState.LOS.toString(), tokens, true) != -1 || mlp.isAlarmed(ConditionType.LOS)) return NOSIGNAL;
        else if (mlp.isAlarmed(ConditionType.LOSYNC))                                           return LOSSYNC;
        else if (mlp.isAlarmed(ConditionType.LOSW))                                             return LOSW;
        else if (mlp.isAlarmed(ConditionType.CVL))                                              return CVL;
        else if (ParseUtil.findString(MLPSecondaryState.FLT.toString(), tokens, true) != -1)    return FAILURE;
        else if (ParseUtil.findString(MLPSecondaryState.ACTIVE.toString(), tokens, true) != -1) return ACTIVE;

        // Reached when no token or alarm above matches, for example an SST holding only SYNC with
        // no alarms.
        return null;
    }

   

    /** Helper method that returns true if the MLP is protected. */
    public static boolean isProtected(MLP mlp) {
        if (mlp.isEnabled()) {
            // The SST is upper-cased before the search, so the match ignores case. A null SST
            // means the MLP is not protected.
            String sst = mlp.getSST();
            if (sst == null) return false;
            sst = sst.toUpperCase();

            // Substring search over the whole upper-cased SST rather than a token match, so SGES
            // anywhere in the string counts.
            return sst.indexOf(MLPSecondaryState.SGES.toString()) >= 0;
        }
        return false;
    }
}
