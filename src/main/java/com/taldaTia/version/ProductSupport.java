/*
 * Decides, for one network element described by its model, major and minor version, optional
 * tl1Ver text, SDU card type and features text, whether a given SupportItem capability is
 * available. isSupported casts its argument and hands it to the large switch in
 * isThisFeatureSupported. Each case there combines model-family predicates (isModel*), exact or
 * lower-bound major-version tests, minorVersion thresholds, tl1Ver comparisons, card-type checks,
 * a features substring search or a file-existence check. The constructor sets every field and no
 * method reassigns them, so results depend only on those inputs and, for two items, on files
 * present at call time. Many public predicates near the end return a constant false.
 */
package com.taldaTia.version;

import com.actelis.mlenum.NEModel;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.Feature;

import java.io.File;

public class ProductSupport implements IProductSupport {
    private NEModel model;
    /**
     * Compared by exact equality in the isMajorVersionX_Y helpers and by lower bounds in the AndUp
     * helpers; for example 3.01 counts as 3.0 through isMajorVersion3_00 and as 3.0-and-up, but
     * fails isMajorVersion4_0.
     */
    private double majorVersion;
    /**
     * Split at SECURITY_MINOR_VERSION: isSecurityMinorVersion holds from 60 upward and isBVersion
     * below 60, so exactly one of them is true for any value.
     */
    private int minorVersion;
    /**
     * May be null; the SDU family helpers then report false.
     */
    private CardType sduCType;
    /**
     * Free text searched by substring in isFeatureSupported; null means no feature is reported.
     */
    private String features;
    /**
     * Directory, derived once in the constructor, where the SSH_PACKAGE check looks for its jar.
     */
    private String sshPackagePath;
    /**
     * Optional decimal text such as "5.03"; null makes every tl1Ver threshold test false, while
     * text that Double cannot parse makes the instance checks throw NumberFormatException when
     * they are called.
     */
    private String tl1Ver;
    /**
     * Working directory captured at construction; the BANDWIDTH_PROFILE check looks for
     * BW_PROFILE_FILE directly inside it.
     */
    private String userLib;

    /**
     * Both minor thresholds share 60, which makes isSecurityMinorVersion and isBVersion exact
     * complements.
     */
    private static final int SECURITY_MINOR_VERSION = 60;
    private static final int B_MINOR_VERSION_MAX = 60;
    /**
     * Lower bounds compared with tl1Ver parsed as a double, so "5.1" and "5.10" both become 5.1,
     * and "5.03" falls between the 5.02 and 5.1 bounds.
     */
    private static final double R_3_0_FIRST_VERSION_TL1_REV = 3.02;
    private static final double R_3_0_SECOND_VERSION_TL1_REV = 3.03;
    private static final double R_4_0_FIRST_VERSION_TL1_REV = 4.01;
    private static final double R_5_0_SECOND_VERSION_TL1_REV = 5.01;
    private static final double R_5_0_THIRD_VERSION_TL1_REV = 5.02;
    private static final double R_5_0_FOURTH_VERSION_TL1_REV = 5.03;
    private static final double R_5_0_QUEST_FIRST_VERSION_TL1_REV = 5.1;

    /**
     * Public; 5.2 is the bound used by isTl1VerGreaterThan520 and isTl1VerSmallerThan520, and 5.5
     * the bound of both 550 checks.
     */
    public static final double R_5_0_A_FIRST_VERSION_TL1_REV = 5.2;
    public static final double R_5_1_FIRST_VERSION_TL1_REV = 5.5;
    
    /**
     * Bound shared by is1500_150CombineFCSRelease and is1500_150CombineGARelease.
     */
    private static final double R_2_1_COMBINE_FCS_VERSION_TL1_REV = 2.03;
    private static final double R_5_1_QUEST_FIRST_VERSION_REV = 5.1;
    /**
     * File name checked relative to userLib for BANDWIDTH_PROFILE.
     */
    private static final String BW_PROFILE_FILE = "bwprofile";

    /**
     * Builds an instance with no tl1Ver, so every tl1Ver threshold test and every fix-release
     * check returns false for it.
     */
    public ProductSupport(NEModel model, double majorVersion, int minorVersion, String features, CardType sduCType)
    {
        this(model, majorVersion, minorVersion, features, sduCType, null);
    }

    /**
     * Stores the inputs as given, without validation; tl1Ver is parsed only when a check needs it,
     * and again on each such call, so bad text surfaces at query time rather than here.
     */
    public ProductSupport(NEModel model, double majorVersion, int minorVersion, String features, CardType sduCType, String tl1Ver)
    {
        this.model = model;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.features = features;
        this.sduCType = sduCType;
        this.tl1Ver = tl1Ver;
        this.userLib = System.getProperty("user.dir");

        // Computed once, so changing the user.dir property later has no effect on this instance.
        sshPackagePath = userLib + File.separator + "lib";
    }

    /**
     * A non-SupportItem argument fails the cast with ClassCastException, and null reaches the enum
     * switch, which throws NullPointerException.
     */
    public boolean isSupported(Object item)
    {
        return isThisFeatureSupported((SupportItem)item);
    }

    public NEModel getModel() { return model; }

    public double getMajorVersion() { return majorVersion; }

    public int getMinorVersion() { return minorVersion; }

    /**
     * Independent of model and versions: only COM is reported. A null item throws
     * NullPointerException at the switch.
     */
    public boolean isFutureSupported(SupportItem item)
    {
        boolean res;

        switch (item) { // Future support function - add as needed
            case COM:
                res = true;
                break;
            default:
                res = false;
        }

        return res;
    }

    /**
     * One case per SupportItem; items not listed fall to default and return false. Because &&
     * binds tighter than ||, a line such as isModel100() && isMajorVersion2_0() || isModel50() &&
     * isMajorVersion2_00() is an OR of model and version pairs. Some cases call isSupported again,
     * which re-enters this method with another item.
     */
    private boolean isThisFeatureSupported(Object item)
    {
        boolean res;
        switch ((SupportItem)item)
        {
            case COM:
                // isModel150 qualifies at any version, while the other families need their
                // specific major version; for example an isModelx300 device gives true at
                // majorVersion 3.0 and false at 2.1.
                res = isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() ||
                      isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp() ||
                      isModel150();
                break;
            case ETH_PORTS:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00() ||
                      isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case ETH_PORTS_ETH2:
                // Negated tests: true for every model except the two listed pairs; an isModelxx
                // device gives false at majorVersion 2.0 and true at 3.0.
                res = !(isModel100l() && isMajorVersion2_0()) && !(isModelxx() && isMajorVersion2_00());
                break;
            case ETH_PORTS_50_EFM:
                res = isModel50() && isMajorVersion3_00AndUp();
                break;
            case EXT_CTRL:
                res = isModelx300() && isMajorVersion3_00AndUp() || isModel60() && isMajorVersion5_00AndUp();
                break;
            case ENV_CTRL:
                // The isModel50 branch at 3.x needs isFixRelease3_0b but not isFixRelease3_0ti:
                // majorVersion 3.0 with tl1Ver "3.03" gives true, while majorVersion 3.01 is
                // rejected by the ti check even with the same tl1Ver.
                res = isModel1500() && isMajorVersion2_1() || isModel100() && isMajorVersion2_0() ||
                      isModel100() && isMajorVersion4_0() ||
                      isModelx300() && isMajorVersion3_00AndUp() || isModel150() ||
                      isModel50() && isMajorVersion3_00() && isFixRelease3_0b() && !isFixRelease3_0ti() ||
                      isModel50() && isMajorVersion4_0() || isModel50() && isMajorVersion5_00AndUp() ||
                      isModel60() && isMajorVersion5_00AndUp();
                break;
            case MLU_CARD_SINGLE:
                // Version-independent: any model of these families qualifies.
                res = isModel100() || isModel130() || isModelxx() || isModel150();
                break;
            case SCM_CARD:
                res = isModel1500();
                break;
            case RLM_CARD:
                // isModelx300 also covers the isModel130 models, which this case excludes
                // explicitly.
                res = isModel1500() || isModelx300() && !isModel130();
                break;
            case CHS_ALARM:
                res = isModelx300();
                break;
            case FCM_CARD:
                res = isModel1500() || isModel100() || isModelx300() || isModel150();
                break;
            case SFP_CARD:
                // isSDUSupportGigaEth depends on the card type and isModel60WithSfp on the model;
                // either one is enough.
                res = isSDUSupportGigaEth() || isModel60WithSfp();
                break;
            case PFM_CARD:
                res = true;
                break;
            case PFU_CARD:
                // Needs tl1Ver of at least 5.1, so a null tl1Ver gives false even for a matching
                // model.
                res = (isModel58R() || isModel60()) && isTl1VerGreaterThan510();
                break;
            case PFU_CRAFT_CONFIG:
                res = isModel50();
                break;
            case HSL_FOR_50:
                res = isModel50() && isMajorVersion2_00();
                break;
            case HSL_FOR_3000:
                res = isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case LOG_TECH_SUPPORT:
                res = isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case INSTALL_LOG_SUPPORT:
                res = (isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp() ||
                      isModel150() || is1500_150CombineGARelease());
                break;
            case SYS_CLK:
                res = isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() || isModel150();
                break;
            case EXT_CLK:
                res = isModel1500() && isMajorVersion2_1() || isModel150();
                break;
            case EXT_CLOCK_A_ONLY:
                res = isModel150();
                break;
            case SETUP_BACKUP:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00() ||
                          isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case SETUP_DELETE_SUPPORT:
                // Recurring pattern: at majorVersion 3.0 or 3.01 the device also needs
                // isFixRelease3_0 (tl1Ver at least 3.02), while 4.0 and 5.0-and-up need nothing
                // more. A majorVersion of 4.5 matches none of the three terms.
                res = (isModelx300() || isModelxx()) &&
                       ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case EXTENDED_SNMP_TRAPS:
                // Depends only on tl1Ver: "5.5" or higher gives true for any model.
                res = isTl1VerGreaterThan550();
                break;

            case SNMP_TRAP_DISALBLE_SUPPORT:
                res = (isModelx300() || isModelxx()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case L2CP:
                res = !isModel50() && isTl1VerGreaterThan550();
                break;
            case LOG_ORDER_SUPPORT:
                res = (isModelx300() || isModelxx()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case SNMP:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00() ||
                      isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case VLANS:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00() ||
                      isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case VLAN_500_RANGE:
                res = isModelx300() && (((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0() || isMajorVersion5_00AndUp()));
                break;
            case CRAFT_HIGH_RATE:
                res = (isModelx300() || isModelxx())
                        && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case ACL:
                // isModel100 at majorVersion 2.0 also needs minorVersion 60 or more; for example,
                // minorVersion 59 gives false there.
                res = isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() ||
                      isModel50() && isMajorVersion2_00() ||
                      isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case FORMATER_PROPERTY_100:
                res = isModel100() && isMajorVersion2_0();
                break;
            case FORMATER_PROPERTY_2_1:
                res = isMajorVersion2_1();
                break;
            case FORMATER_PROPERTY_50:
                res = isModelxx() && isMajorVersion3_00AndUp();
                break;
            case FORMATER_PROPERTY_60:
                res = isModel60() && isMajorVersion5_00AndUp();
                break;
            case FORMATER_PROPERTY_3000:
                res = isModelx300() && isMajorVersion3_00AndUp();
                break;
            case SW_DOWNLOAD_SIMPLE:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00();
                break;
            case SW_DOWNLOAD_WITH_REV:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00();
                break;
            case PM:
                res = isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() || isModel150();
                break;
            case PM_TIME:
                res = isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() ||
                      isModel150() || isModelx300() || isModelxx();
                break;
            case PM_STATS:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00() ||
                      isModelx300() && isMajorVersion3_00AndUp();
                break;
            case ETH_BRIDGE:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00() ||
                      isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case FWD_DB:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00() ||
                      isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case STATIC_FWD_DB:
                res = isModel100() && isMajorVersion2_0();
                break;
            case SDU_CARD_PROT:
                res = isModel1500() && isMajorVersion2_1();
                break;
            case SDU_CARD_SINGLE:
                res = isModel100() || isModel130() || isModelx300() || isModelxx() || isModel150();
                break;
            case MLU_CARD_PROT:
                res = isModel1500() && isMajorVersion2_1();
                break;
            case CRAFT_ENABLE:
                res = (isModel100() && !isModel100e1()) || isModelxx() || isModelx300();
                break;
            case INTELEAVER:
                res = isModel1500() && isMajorVersion2_1() || isModel150();
                break;
            case SEAL_CURRENT_IN_HSL:
                res = isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() || isModel150();
                break;
            case CTC:
                res = true;
                break;
            case MLU_CARD_CTC:
                res = false;
                break;
            case TL1_VER:
                res = isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() ||
                      (isModelx300() || isModelxx()) && isMajorVersion3_00AndUp() || isModel150();
                break;
            case MLU_CARD_AUTO_PROV:
                res = isModel1500() && isMajorVersion2_1() || isModel100() && isMajorVersion2_0() ||
                      isModel100e1() && isMajorVersion4_0() || isModelx300() && isMajorVersion3_00AndUp() ||
                      isModelxx();
                break;
            case SDU_CARD_AUTO_UPGRADE:
                res = isModel1500() && isMajorVersion2_1();
                break;
            case CPE_AUTO_UPGRADE:
                // Only exact majorVersion 3.0, 3.01 or 4.0 qualifies; 5.0 and above are excluded.
                res = isModelx300() && (isMajorVersion3_00() || isMajorVersion4_0()) || isModel50() && (isMajorVersion3_00() || isMajorVersion4_0());
                break;
            case CONN_PRIORITY:
                res = isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() || isModel150();
                break;
        case MLP_FIX_RATE:
                res = isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() || isModel150();
                break;
            case MLP_FORCE_RATE:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00();
                break;
            case SW_DOWNLOAD_BACKUP:
                res = isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() ||
                          isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp() || isModel150();
                break;
            case FORBIDDEN_CHARS:
                res = isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00();
                break;
            case HELP_50:
                res = (isModel50() || isModel58R()) && isMajorVersion3_00AndUp();
                break;
            case HELP_600:
                // isModel68 also matches the model that isModel58R tests for, so isModel60 is true
                // for that model; the explicit !isModel58R keeps it out here.
                res = isModel60() && !isModel58R() && isMajorVersion5_00AndUp();
                break;
            case HELP_1300:
                // Read as isModel1300Only() || (isModel2300() && ...), so the isModel1300Only
                // models need no version check.
                res = isModel1300Only() || isModel2300() && isMajorVersion3_00AndUp();
                break;
            case HELP_130:
                res = isModel130nly() || isModel230() && isMajorVersion3_00AndUp();
                break;
            case MLU_CARD_WITH_4_MLPS:
                res = isModel100l() && isMajorVersion2_0();
                break;
            case MAINT_WARNING:
                // Re-enters isSupported with SECURITY, so this item follows the SECURITY case
                // exactly; CRAFT_ENABLE_ALWAYS does the same.
                res = isSupported(SupportItem.SECURITY);
                break;
            case DISABLE_MGMT_CO:
                res = isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() ||
                      isModel50() && isMajorVersion2_00() || isModelx300() && isMajorVersion3_00AndUp();
                break;
            case DIALUP_MODEM:
                res = isModel100() && isMajorVersion2_0() || isModel1500() && isMajorVersion2_1() ||
                      isModel100e1() && isMajorVersion4_0() || isModelx300() && isMajorVersion3_00AndUp() ||
                      isModel150();
                break;
            case DISABLE_DIALUP_CO:
                res = isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() ||
                      isModelx300() && isMajorVersion3_00AndUp();
                break;
            case CRAFT_ENABLE_ALWAYS:
                res = isSupported(SupportItem.SECURITY);
                break;
            case SECURITY:
                res = isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() ||
                      isModel50() && isMajorVersion2_00() ||
                      isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case SSH:
                // Apart from isModel100 at 2.0 with minorVersion 60 and up, SSH must also appear
                // in the features text; with null features only that first branch can succeed.
                res = isModel100() && isMajorVersion2_0() && isSecurityMinorVersion() ||
                      isModelx300() && isMajorVersion3_00AndUp() && isFeatureSupported(Feature.SSH) ||
                      isModel50() && isMajorVersion2_00() && isFeatureSupported(Feature.SSH) ||
                      isModelxx() && isMajorVersion3_00AndUp() && isFeatureSupported(Feature.SSH);
                break;
            case SSH_PACKAGE:
                // Checked against the file system on every call, so the result changes if the jar
                // is added or removed while running.
                File sshPackage = new File(sshPackagePath, "mindTerm.jar");
                res = sshPackage.exists();
                break;
            case VLAN_MODE_UREST:
                // isBVersion means a minorVersion below 60, so this needs isModel100 at
                // majorVersion 2.0 with minorVersion 60 or more; isFixRelease3_0ti is always false
                // at majorVersion 2.0.
                res = isModel100() && isMajorVersion2_0() && !isBVersion() && !isFixRelease3_0ti();
                break;
            case VLAN_MODE_USER:
                // The ternary negates its condition: the result is false for isModel50 at 2.0, and
                // for isModelx300 or isModel50 at majorVersion 3.01 with non-null tl1Ver, and true
                // otherwise.
                res = (isModel50() && isMajorVersion2_00() ||
                      ((isModelx300() || isModel50()) && isMajorVersion3_00() && isFixRelease3_0ti())) ? false : true;
                break;
            case VLAN_MODE_DTAG:
                res = isModel50() && isMajorVersion2_00() || isModelx300() && isMajorVersion3_00AndUp() ||
                      isModelxx() && isMajorVersion3_00AndUp();
                break;
            case VLAN_MODE_HUB:
                // At 3.0, isModelx300 and isModel50 get this mode unless majorVersion is 3.01 with
                // tl1Ver set; at 4.0 or 5.0-and-up, isModelx300 and all isModelxx models get it.
                res = isModelx300() && isMajorVersion3_00() && !isFixRelease3_0ti() ||
                      isModelx300() && (isMajorVersion4_0() || isMajorVersion5_00AndUp()) ||
                      isModel50() && isMajorVersion3_00() && !isFixRelease3_0ti() ||
                      isModelxx() && (isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case VLAN_MODE_TRANSP:
                // Starts true except for isModelx300 or isModel50 at 3.01 with tl1Ver set; then
                // isModelx300 at 4.0 or 5.0-and-up returns false directly, skipping the break.
                res = (isModelx300() || isModel50()) && isMajorVersion3_00() && isFixRelease3_0ti() ? false : true;
                if (isModelx300() && (isMajorVersion4_0() || isMajorVersion5_00AndUp()))
                    return res = false;
                break;
            case SNMP_WRITE:
                res = isModel100() && isMajorVersion2_0() && !isBVersion() || isModel50() && isMajorVersion2_00() ||
                      isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case ETH_BRIDGE_WRED:
                // Negation: true on every device except isModel50 at 2.0 and isModelx300 or
                // isModelxx at 3.0 and up; for example, isModel100 at 2.0 gives true.
                res = !(isModel50() && isMajorVersion2_00() || isModelx300() && isMajorVersion3_00AndUp() ||
                       isModelxx() && isMajorVersion3_00AndUp());
                break;
            case VID_TRAFFIC_EDIT:
                res = isModel50() && isMajorVersion2_00() || isModelx300() && isMajorVersion3_00AndUp() ||
                      isModelxx() && isMajorVersion3_00AndUp();
                break;
            case ML50_CARD:
                res = isModel50() && isMajorVersion2_00() || isModel50() && isMajorVersion3_00AndUp();
                break;
            case MLxx_CARD:
                // Version-independent: true for any isModel50 or isModel60 model.
                res = isModel50() || isModel60();
                break;
            case USER_CHANNEL:
                res = isModel50() && isMajorVersion2_00() || isModelx300() && isMajorVersion3_00AndUp()
                        || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case HSL_LINE_PROT:
                res = isModel1500() || isModel100() || isModel150();
                break;
            case HSL_PM:
                res = isModel60() && isTl1VerGreaterThan503() && isTl1VerSmallerThan510();
                break;
            case MLP_PM:
                // isFixRelease_CHT also admits isModel100e1 at 4.0 with tl1Ver of at least 4.01.
                res = (isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()) || isFixRelease_CHT();
                break;
            case HSL_PM_STATS:
                res = (isModel1500() && isMajorVersion2_1()) || (isModel100e1() && isMajorVersion4_0()) || isModel150();
                // Inverted: the listed combinations are the ones that do not get this item, and
                // every other device, such as isModelx300, gets true.
                res = !res;
                break;
            case SUPPORTED_FEATURES:
                res = isModel50() && isMajorVersion2_00() || isModelx300() && isMajorVersion3_00AndUp() || isModelxx() && isMajorVersion3_00AndUp();
                break;
            case MGMT_PARAMS_IN_BRIDGE:
                res = isModel50() && isMajorVersion2_00();
                break;
            case OFFICE_ALARM:
                res = !(isModelxx() && isMajorVersion2_00());
                break;
            case NODE_TYPE:
                res = !(isModelx300() && isMajorVersion3_00AndUp());
                break;
            case LOG_SOURCE:
                res = !((isModelx300() && isMajorVersion3_00AndUp()) || (isModelxx() && isMajorVersion3_00AndUp()));
                break;
            case ML130_CARD:
                res = isModel130() && isMajorVersion3_00AndUp();
                break;
            case ETH_GBE_PORTS:
                // Split by version: for the same gigabit SDU card, majorVersion 3.0 or 3.01
                // reports ETH_GBE_PORTS, while 4.0 or 5.0-and-up reports ETH_GIGA_PORTS instead.
                res = isSDUSupportGigaEth() && isMajorVersion3_00();
                break;
            case ETH_GIGA_PORTS:
                res = isSDUSupportGigaEth() && (isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case MGMT_VID_IN_BRIDGE:
                res = isModelxx() && isMajorVersion3_00AndUp() || isModelx300() && isMajorVersion3_00AndUp();
                break;
            case SCHEDULE_IN_BRIDGE:
                res = isModelxx() && isMajorVersion3_00AndUp() || isModel100() && isMajorVersion2_00();
                break;
            case FLOW_CONTROL_OFF:
                res = isModel50() && isMajorVersion2_00() || isModelxx() && isMajorVersion3_00AndUp() ||
                        isModel130() && isMajorVersion3_00AndUp() || isModelx300() && isMajorVersion3_00AndUp();
                break;
            case ALARM_CUT_OFF:
                res = !(isModelxx() && isMajorVersion3_00AndUp());
                break;
            case VLAN_CPE_STACKING_PORT:
                // isTl1VerGreaterThan501 needs tl1Ver of at least 5.01; null gives false.
                res = (isModelx300() && isTl1VerGreaterThan501());
                break;
            case VLAN_CPE_MGMT_UNTAGGED_PORT:
                res = (isModelxx() || isModelx300()) && isTl1VerGreaterThan501();
                break;
            case VLAN_COLAN_TRFC_STACKED_PORT:
                res = true;
                break;
            case VLAN_CPE_UNTAGGED_PORT:
                res = false;
                break;
            case VLAN_SPECIAL_STACK:
                res = isModelx300() && isTl1VerGreaterThan501();
                break;
            case IP_LINK_ID:
                res = isMajorVersion3_00AndUp();
                break;
            case LOG_AID_WITH_EQPT:
                res = isMajorVersion3_00AndUp();
                break;
            case VLAN_DELETE_ALL:
                res = isMajorVersion3_00AndUp();
                break;
            case PM_REPEATER:
                res = isModel60() && isTl1VerGreaterThan510();
                break;
            case SNMP_PORT:
                res = isMajorVersion3_00AndUp();
                break;
            case MLP_SUM_RATE:
                res = isMajorVersion3_00AndUp();
                break;
            case SW_DOWNLOAD_FORCE:
                res = isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() || isModel150();
                break;
            case MLP_CONFIG_DISALBLE_SUPPORT:
                res = (isModelx300() || isModelxx()) && isMajorVersion3_00AndUp();
                break;
            case DAYLIGHT_SAVING:
                res = (isModelxx() || isModelx300()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case SNTP:
                res = (isModelxx() || isModelx300()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case TIMEZONE:
                res = (isModelxx() || isModelx300()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case ML150_CARD:
                res = isModel150();
                break;
            case DUPLICATE_MAC_ADDR:
                res = isModelx300() && isMajorVersion3_00() && isFixRelease3_0();
                break;
            case FWD_DB_SNAPSHUT:
                res = (isModelxx() || isModelx300()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case FWD_DB_WITH_VLAN_TYPE:
                // Unlike the neighbouring cases, majorVersion 5.0 and up is not included here.
                res = isModelxx() && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0());
                break;
            case FWD_DB_WITH_VLAN:
                res = ((isModelx300() || isModel60()) && (isMajorVersion4_0() || isMajorVersion5_00AndUp()));
                break;
            case BRIDGE_TRACER:
                res = (isModel50() || isModelx300()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case SNR_1_5:
                res = (isModelxx() || isModelx300()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case ANNEX_E_ANFP:
                res = (isModelxx() || isModelx300()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case SMODE_EU6:
                res = (isModelxx() || isModelx300()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case SMODE_EU8:
                // Needs both majorVersion 5.0 or more and tl1Ver of at least 5.01; null tl1Ver
                // gives false.
                res = (isModelxx() || isModelx300()) && isMajorVersion5_00AndUp() && isTl1VerGreaterThan501();
                break;
            case SMODE_AP1:
                res = (isModelxx() || isModelx300()) && isMajorVersion5_00AndUp() && isTl1VerGreaterThan501();
                break;
            case FORCE_INIT_HSL:
                res = (isModelxx() || isModelx300()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case DIPSWITCH:
                res = isModelxx() && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());
                break;
            case PRESET:
                // isModel50 qualifies at 3.0 only with tl1Ver of at least 3.03; at 4.0 or
                // 5.0-and-up any isModelxx model does.
                res = (isModel50() && isMajorVersion3_00() && isFixRelease3_0b()) ||
                      (isModelxx() && (isMajorVersion4_0() || isMajorVersion5_00AndUp()));
                break;
            case ENV_ALARM_CO:
                res = isModel1500() && isMajorVersion2_1() ||
                    isModel100() && isMajorVersion2_0() || isModel100() && isMajorVersion4_0() ||
                    isModelx300() && isMajorVersion3_00AndUp() || isModelxx();
                break;
            case RECT_ENV_ALARM:
                res = (isModel50() || isModelx300()) && isMajorVersion3_00() && isFixRelease3_0b() ||
                        (isModelxx() || isModelx300()) && ((isMajorVersion4_0() || isMajorVersion5_00AndUp()));
                break;
            case L2PRIO:
                res = (isModelxx() || isModelx300()) &&
                        ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0() || isMajorVersion5_00AndUp());

                break;
            case L3PRIO:
                // Returns before the model check, so any SDU318, SDU320 or SDU340 family card
                // forces false, even on a model that would otherwise qualify.
                if (isSDU3xx()) // SDU3 doesn't have l3prio
                    return res = false;
                res = (isModelxx() && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0() || isMajorVersion5_00AndUp()));
                break;
            case SDU_IN_L3PRIO:
                res = (isModelxx() || isModelx300()) &&
                        (((isMajorVersion3_00() && isFixRelease3_0b() && !isFixRelease3_0ti()) || isMajorVersion4_0() || isMajorVersion5_00AndUp()));
                break;
            case USER_100:
                res = (isModelxx() || isModelx300()) && ((isMajorVersion4_0() || isMajorVersion5_00AndUp()));
                break;
            case SDU_CARD_320:
                res = isSDU320();
                break;
            case SDU_CARD_340:
                res = isSDU340();
                break;
            case FUTURE_SMODES:
                res = true;
                break;

            case ML60_CARD:
                res = isModel60() && isMajorVersion5_00AndUp();
                break;
            case TCA:
                res = isFixRelease_CHT();
                break;

            case TCA_HISTORY:
                // Builds on TCA, so beyond the isFixRelease_CHT conditions tl1Ver must reach 5.1
                // here and 5.2 for TCA_REFRESH.
                res = isSupported(SupportItem.TCA) && isTl1VerGreaterThan510();
                break;
            case TCA_REFRESH:
                res = isSupported(SupportItem.TCA)  && isTl1VerGreaterThan520();
                break;
            case ML50_PM_THRESHOLD:
                res = isModelxx() && isFixRelease_CHT();
                break;
            case OUT_SIZE_LIMIT:
                res = (isModelxx() || isModelx300()) && isMajorVersion5_00AndUp();
                break;
            case IN_SIZE_LIMIT:
                res = isModel60() && isMajorVersion5_00AndUp();
                break;
            case VLAN_STACKED_PORTS:
                res = isModelxx() && isMajorVersion5_00AndUp();
                break;
            case BW_MONITOR:
                res = true;
                break;
            case REMOTE_LOGIN_ACCESS:
                res = true;
                break;
            case MLP_HRATES:
                res = isModel1300Only();
                break;
            case ETH_LLCF:
                res = isModelxx() && isTl1VerGreaterThan501();
                break;
            case COLAN_GPI:
                res = isModel50();
                break;
            case ETH_FINE_RATE_LIMIT:
                res = isModel50() || isModelx300();
                break;
            case MLP_OPERATE_TONE:
                res = true;
                break;
            case HSL_REPEATER:
                res = isTl1VerGreaterThan501() && !isModelx300() && !isModel50();
                break;
            case SNMP_TRAP_SOURCE_OID:
                res = isTl1VerGreaterThan501();
                break;
            case BANDWIDTH_PROFILE:
                File bwProfile = new File(userLib, BW_PROFILE_FILE);
                // Checked against the file system on every call, so the result follows the
                // presence of the file in the working directory.
                res = bwProfile.exists();
                break;
            case HSL_PROFILE:
                res = isTl1VerGreaterThan550();
                break;
            case ML58R_CARD:
                res = isModel58R();
                break;
            case MLP_MAX_RATE:
                res = isTl1VerGreaterThan502();
                break;
            case SETUP_HSL_MODE:
                res = isTl1VerGreaterThan502() && isModelxx();
                break;
            case MLP_LINE_CRC:
                res = isTl1VerGreaterThan502();
                break;
            // Two items share one body. For isModel60, tl1Ver must lie in [5.03, 5.1) or reach
            // 5.5, so "5.05" gives true, "5.2" false and "5.5" true; isModelx300 needs 5.5.
            case HSL_SPECTRAL_FRIENDLY:
            case HSL_QUAL_ENABLE:
                res = isModel60() && (isTl1VerGreaterThan503() && isTl1VerSmallerThan510() ||
                      isTl1VerGreaterThan550()) || isModelx300() && (isTl1VerGreaterThan550());
                break;
            case EWL_REPEATER:
                res = isModel60() && isTl1VerGreaterThan510();
                break;
            case REPEATER_TOPOLOGY:
                res = isTl1VerGreaterThan510();
                break;
            case MLP_PBO:
                res = isModel60() && isTl1VerGreaterThan503() && isTl1VerSmallerThan510();
                break;
            case MLP_SWITCH_TEST_ACCESS:
                res = isModelx300() && isTl1VerGreaterThan520();
                break;
            case CUSTOM_SMODE:
                res = isTl1VerGreaterThan520();
                break;
            case REMOTE_ACCESS:
                res = isTl1VerGreaterThan520();
                break;
            case BRIDGE_OTHER_ENCAPSULATION:
                res = isModel60WithPpp() && isTl1VerGreaterThan520();
                break;
            case L2PRIO_MARKING:
                res = (isModel130() || isModelx300() || isModel60()) && isTl1VerGreaterThan520();
                break;
            case ML130_ETH_PORT_LIMIT_5_1:
                res = isModel130() && isTl1VerGreaterThan550();
                break;
            case ML130_ETH_PORT_LIMIT:
                // Half-open range [5.2, 5.5); from 5.5 on, ML130_ETH_PORT_LIMIT_5_1 applies
                // instead.
                res = isModel130() && isTl1VerGreaterThan520() && isTl1VerSmallerThan550();
                break;
            case ML60_HSL_EGRESS_LIMIT:
                // isModel60WithFpga and isModel640 are separate model lists, not subsets tested
                // through isModel60.
                res = ( isModel60WithFpga() && isTl1VerGreaterThan520()) ||
                       isModel640() && isTl1VerGreaterThan550();
                break;
            case OAM_EFM_ETH_PORT:
                res = ((isModel60() && isTl1VerGreaterThan520()) || //ML60 on 5.2.0
                        isModelx300() && isTl1VerGreaterThan550()); //ML3300 on 5.5.0
                break;
            case LAG_ETH_PORTS: //ML60 and ML3300 on 5.5.0 and above
                res = ((isModel60() && isTl1VerGreaterThan550()) ||
                        (isModelx300() && isTl1VerGreaterThan550()));
                break;
            case MEF_ETH_PRIORITY: //ML60 and ML3300 on 5.5.0 and above
                res = (isModel60() && isTl1VerGreaterThan550()) ||
                        (isModelx300() && isTl1VerGreaterThan550());
                break;
            case MLP_ADD_DEL_WHEN_HSL_CALIB: //ML60 and ML3300 on 5.5.0 and above
                res = (isModel60() && isTl1VerGreaterThan550()) ||
                        (isModelx300() && isTl1VerGreaterThan550());
                break;
            case FAST_REMOTE_ACCESS:
                res = isTl1VerGreaterThan520();
                break;
            case OAM_EFM_PARAMETERS: // ML60 and ML3300 on 5.5.0 and above
                res = (isModel60() && isTl1VerGreaterThan550()) ||
                        (isModelx300() && isTl1VerGreaterThan550());
                break;
            case ETH_RED: // ML3300 on 5.5.0 and above
                res = isTl1VerGreaterThan550() && isModelx300();
                break;
            case BRIDGE_FRWDB_LEARNING:// ML60 and ML3300 on 5.5.0 and above
                res = (isModel60() && isTl1VerGreaterThan550()) ||
                (isModelx300() && isTl1VerGreaterThan550());
                break;
            case BW_PROFILE:// ML64x and ML3300 on 5.5.0 and above
                res = (isModel640() && isTl1VerGreaterThan550()) ||
                (isModelx300() && isTl1VerGreaterThan550());
                break;
            case BRIDGE_AGENT_EXTRA_TIME:
                res = (isModelx300() && isTl1VerGreaterThan550());
                break;
            case EVC:
                res = ((isModel60() && isTl1VerGreaterThan550()) ||
                        (isModelx300() && isTl1VerGreaterThan550()));
                break;
            case SERVICE:
                res = ((isModel640() && isTl1VerGreaterThan550()) ||
                        (isModelx300() && isTl1VerGreaterThan550()));
                break;
            case RULE:
                res = (isModelx300() && isTl1VerGreaterThan550());
                break;
            case RULE_EXTENDED:
                res = (isModel640() && isTl1VerGreaterThan550());
                break;
            case MEF_SCHEDULE_IN_BRIDGE:
                res = ((isModel640() && isTl1VerGreaterThan550()) ||
                        (isModelx300() && isTl1VerGreaterThan550()));
                break;
            case HSL_TARGET_BANDWIDTH:
                // isTl1VerSmallerThan550 returns false for null, so this item is absent when
                // tl1Ver is unknown.
                res = isTl1VerSmallerThan550(); //From 5.5.0 this parameter does not exist any more
                break;
            case FORMATER_PROPERTY_640:
                res = isModel640() && isTl1VerGreaterThan550();
                break;
            case ML60_ETH_TYPE_CONFIGURABLE:
                res = isModel60() && isTl1VerGreaterThan550();
                break;
            case MLU_CARD_WITH_32_MLPS:
                res = (isModelx300() || isModel2300()) && isTl1VerGreaterThan550();
                break;
            case L2PRIO_MARKING_ENGRESS:
                res = isModel640() && isTl1VerGreaterThan550();
                break;
            case MEF_MODEL:
                res = isTl1VerGreaterThan550();
                break;
            case HSL_MIN_PBO:
                res = isTl1VerGreaterThan550();
                break;
            case DEFAULT_ETH_SERVICES:
                res = isTl1VerGreaterThan550() && isModel640();
                break;
            case MLP_LOOPBACK:
                res = isTl1VerGreaterThan550() && isModel60();
                break;
            case IP_LESS_FILE_TRANSFER:
                res = isTl1VerGreaterThan550() && (isModel60() && !isModel688() || isModelx300()); // In 5.5.0 and model is ML60 (except ML688) or ML3300
                break;
            case MLP_SRU_LOOPBACK:
                res = false;
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    /**
     * Each tl1Ver helper follows the same steps: null gives false; otherwise the text is parsed
     * anew with new Double, which throws NumberFormatException for text such as "5.0.1", and
     * compared with one constant. Here the bound is 5.01, so "5.005" gives false.
     */
    private boolean isTl1VerGreaterThan501()
    {
        if (tl1Ver == null)
            return false;
        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_5_0_SECOND_VERSION_TL1_REV;
    }

    private boolean isTl1VerGreaterThan502()
    {
        if (tl1Ver == null)
            return false;
        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_5_0_THIRD_VERSION_TL1_REV;
    }

    private boolean isTl1VerGreaterThan503()
    {
        if (tl1Ver == null)
            return false;
        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_5_0_FOURTH_VERSION_TL1_REV;
    }

    /**
     * Null gives false, so this is not the plain negation of isTl1VerGreaterThan510: both are
     * false when tl1Ver is null.
     */
    private boolean isTl1VerSmallerThan510() // check if tl1Ver < 5.1.0
    {
        if (tl1Ver == null)
            return false;
        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver < R_5_0_QUEST_FIRST_VERSION_TL1_REV;
    }

    private boolean isTl1VerGreaterThan510() // check if tl1Ver >= 5.1.0
    {
        if (tl1Ver == null)
            return false;
        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_5_0_QUEST_FIRST_VERSION_TL1_REV;
    }

    /**
     * Same 5.2 bound as isTl1VerGreaterThan520; for parseable non-null text exactly one of the two
     * holds.
     */
    private boolean isTl1VerSmallerThan520() // check if tl1Ver < 5.2.0
    {
        if (tl1Ver == null)
            return false;
        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver < R_5_0_A_FIRST_VERSION_TL1_REV;
    }

    private boolean isTl1VerGreaterThan520() // check if tl1Ver >= 5.2.0
    {
        if (tl1Ver == null)
            return false;
        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_5_0_A_FIRST_VERSION_TL1_REV;
    }
    
    /**
     * Public; for example "5.5" gives true and "5.49" false.
     */
    public boolean isTl1VerGreaterThan550() // check if tl1Ver >= 5.5.0
    {
        if (tl1Ver == null)
            return false;
        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver >= R_5_1_FIRST_VERSION_TL1_REV;
    }
    
    public boolean isTl1VerSmallerThan550() // check if tl1Ver < 5.5.0
    {
        if (tl1Ver == null)
            return false;
        double dTl1Ver = new Double(tl1Ver);
        return dTl1Ver < R_5_1_FIRST_VERSION_TL1_REV;
    }
    
    /**
     * Constant false for every instance.
     */
    public boolean isTl1VerSupport_5_2andUp()
    {
        return false;
    }

    /**
     * Model-family predicates compare the enum field by identity, so a null model makes all of
     * them false.
     */
    public boolean isModel100()
    {
        return isModel100l() || isModel100e() || isModel100e1();
    }



    public boolean isModel50()
    {
        return isModel51() || isModel52() || isModel54() || isModel58();
    }

    /**
     * isModel64 and isModel68 overlap other lists such as isModel640, isModel60WithFpga and
     * isModel60WithSfp, so one model can satisfy several families at once.
     */
    public boolean isModel60() { return isModel61() || isModelOld62() || isModel64() || isModel68(); }

    /**
     * Union of the isModel50 and isModel60 families, used wherever both families share a rule.
     */
    private boolean isModelxx()
    {
        return isModel50() || isModel60();
    }

    private boolean isModel100l()
    {
        if (model == NEModel.ML100L)
            return true;
        return false;
    }

    private boolean isModel100e()
    {
        if (model == NEModel.ML100E)
            return true;
        return false;
    }

    private boolean isModel1500()
    {
        if (model == NEModel.ML1500)
            return true;
        return false;
    }

    private boolean isModel100e1()
    {
        if ((model == NEModel.ML100E_E1) || (model == NEModel.ML100E1))
            return true;
        return false;
    }

    private boolean isModel51()
    {
        if ((model == NEModel.ML51) || (model == NEModel.ML51_OLD))
            return true;
        return false;
    }

    private boolean isModel52()
    {
        if ((model == NEModel.ML52N) || (model == NEModel.ML52) ||
            (model == NEModel.ML52N_OLD) || (model == NEModel.ML52_OLD))
            return true;
        return false;
    }

    private boolean isModel54()
    {
        if ((model == NEModel.ML54N) || (model == NEModel.ML54C) ||
            (model == NEModel.ML54N_OLD) || (model == NEModel.ML54C_OLD))
            return true;
        return false;
    }

    private boolean isModel58()
    {
        if ((model == NEModel.ML58N) || (model == NEModel.ML58C) ||
            (model == NEModel.ML58N_OLD) || (model == NEModel.ML58C_OLD))
            return true;
        return false;
    }

    /**
     * Subset of the isModel64 and isModel68 models; gates BRIDGE_OTHER_ENCAPSULATION.
     */
    private boolean isModel60WithPpp()
    {
        return ( model == NEModel.ML624  || model == NEModel.ML628);
    }

    public boolean isModel61()
    {
        return ( model == NEModel.ML61 || model == NEModel.ML611 || model == NEModel.ML621);
    }

    public boolean isModelOld62()
    {
        return (model == NEModel.ML62N || model == NEModel.ML62 || model == NEModel.ML62P || model == NEModel.ML612 || model == NEModel.ML622 || model == NEModel.ML642);
    }

    private boolean isModel60WithFpga()
    {
        return ( model == NEModel.ML624  || model == NEModel.ML628 || model == NEModel.ML638|| model == NEModel.ML688);
    }

    /**
     * Overlaps isModelOld62, isModel64 and isModel68, so these models also count as isModel60 and
     * isModelxx.
     */
    public boolean isModel640()
    {
        return ( model == NEModel.ML642  || model == NEModel.ML644 || model == NEModel.ML648 );
    }

    private boolean isModel64()
    {
        return ( model == NEModel.ML64  || model == NEModel.ML64N  || model == NEModel.ML64C || model == NEModel.ML64L || model == NEModel.ML64P  ||
                model == NEModel.ML64Q  || model == NEModel.ML64T  || model == NEModel.ML64D || model == NEModel.ML614 || model == NEModel.ML624 ||
                model == NEModel.ML644  || model == NEModel.ML654);
    }

    public boolean isModel68()
    {
        return ( model == NEModel.ML68  || model == NEModel.ML68N  || model == NEModel.ML68C || model == NEModel.ML68Q  || model == NEModel.ML68D  ||
                model == NEModel.ML68P  || model == NEModel.ML68F  || model == NEModel.ML68T  || model == NEModel.ML68G  || model == NEModel.ML68M ||
                model == NEModel.ML58R || model ==  NEModel.ML628 || model == NEModel.ML628E || model == NEModel.ML638 || model == NEModel.ML648 || model == NEModel.ML658  || model == NEModel.ML668  || model == NEModel.ML678  ||
                model == NEModel.ML688);
    }

    private boolean isModel688()
    {
        return ( model == NEModel.ML688);
    }

    public boolean isModel58R()
    {
        return (model == NEModel.ML58R);
    }

    public boolean isModel58N()
    {
        return (model == NEModel.ML58N);
    }

    /**
     * Used by the SFP_CARD case as the model-based alternative to an SFP-capable SDU card.
     */
    private boolean isModel60WithSfp()
    {
        return (model == NEModel.ML64P || model == NEModel.ML624 || model == NEModel.ML68P || model == NEModel.ML628 || model == NEModel.ML68G ||
                model == NEModel.ML638 || model == NEModel.ML64Q  || model == NEModel.ML644 || model == NEModel.ML68Q  || model == NEModel.ML648 ||
                model == NEModel.ML64T  || model == NEModel.ML654 || model == NEModel.ML68T  || model == NEModel.ML658 || model == NEModel.ML68C  ||
                model == NEModel.ML668  || model == NEModel.ML68M || model == NEModel.ML678  || model == NEModel.ML68D || model == NEModel.ML688);
    }

    private boolean isModel50WithCtc()
    {
        return (model == NEModel.ML54C || model == NEModel.ML58C || model == NEModel.ML54C_OLD || model == NEModel.ML58C_OLD);
    }

    private boolean isModel60WithCtc()
    {
        return (model == NEModel.ML64C || model == NEModel.ML68C);
    }

    /**
     * Also covers the models of isModel1300Only, isModel130, isModel2300 and isModel230, so a case
     * that excludes a subfamily must negate it explicitly, as RLM_CARD does.
     */
    public boolean isModelx300()
    {
        return (model == NEModel.ML3000 || model == NEModel.ML1300 || model == NEModel.ML130 || model == NEModel.ML1300_OLD 
                 || model == NEModel.ML130_OLD || model == NEModel.ML2300 || model == NEModel.ML230 );
    }

    public boolean isModel1300Only()
    {
        return (model == NEModel.ML1300 || model == NEModel.ML1300_OLD);
    }

    private boolean isModel130nly()
    {
        return (model == NEModel.ML130 || model == NEModel.ML130_OLD);
    }

    /**
     * True for the models of isModel1300Only or isModel130nly.
     */
    public boolean isModel1000()
    {
        return isModel1300Only() || isModel130nly() ? true : false;
    }

    private boolean isModel150()
    {
        return (model == NEModel.ML150);
    }

    /**
     * Same model set as isModel130nly.
     */
    public boolean isModel130()
    {
        return (model == NEModel.ML130 || model == NEModel.ML130_OLD);
    }


    public boolean isModel2300()
    {
        return (model == NEModel.ML2300);
    }

    public boolean isModel230()
    {
        return (model == NEModel.ML230);
    }

    /**
     * Exact double equality: a stored 2.1 matches, but 2.10000001 does not.
     */
    private boolean isMajorVersion2_1()
    {
        return (majorVersion == 2.1);
    }

    private boolean isMajorVersion2_0()
    {
        return (majorVersion == 2.0);
    }

    private boolean isMajorVersion4_0()
    {
        return (majorVersion == 4.0);
    }

    private boolean isMajorVersion5_00()
    {
        return (majorVersion == 5.0);
    }

    private boolean isMajorVersion3_01()
    {
        return (majorVersion == 3.01);
    }

    /**
     * Counts 3.01 as a 3.0 release, so checks written for 3.0 also apply to 3.01 unless they add
     * the isFixRelease3_0ti exclusion.
     */
    private boolean isMajorVersion3_00()
    {
        return (majorVersion == 3.0) || isMajorVersion3_01();
    }

    /**
     * Lower bound: 3.0, 3.01, 4.0 and any 5.x pass, while 2.1 does not.
     */
    private boolean isMajorVersion3_00AndUp()
    {
        return (majorVersion >= 3.0);
    }

    private boolean isMajorVersion5_00AndUp()
    {
        return (majorVersion >= 5.0);
    }

    /**
     * Same test as isMajorVersion2_0.
     */
    private boolean isMajorVersion2_00()
    {
        return (majorVersion == 2.0);
    }

    public boolean isSecurityMinorVersion()
    {
        return (minorVersion >= SECURITY_MINOR_VERSION);
    }

    public boolean isBVersion()
    {
        return (minorVersion < B_MINOR_VERSION_MAX);
    }

    /**
     * Only isModelx300 or isModel50 at majorVersion 3.0 or 3.01 can pass, and tl1Ver must then be
     * at least 3.02: "3.02" gives true, "3.01" false. A null tl1Ver returns false before any
     * parsing.
     */
    public boolean isFixRelease3_0()
    {
        if (tl1Ver == null)
            return false;

        double d_tl1Ver = new Double(tl1Ver);

        return (((isModelx300() || isModel50()) && isMajorVersion3_00()) &&
                                        (d_tl1Ver >= R_3_0_FIRST_VERSION_TL1_REV));
    }

    /**
     * Same as isFixRelease3_0 but with bound 3.03, so every device that passes this check also
     * passes isFixRelease3_0.
     */
    public boolean isFixRelease3_0b()
    {
        if (tl1Ver == null)
            return false;
        double d_tl1Ver = new Double(tl1Ver);

        return (((isModelx300() || isModel50()) && isMajorVersion3_00()) &&
                d_tl1Ver >= R_3_0_SECOND_VERSION_TL1_REV);
    }

    /**
     * tl1Ver is only checked for null, not parsed; the release is recognised from majorVersion
     * 3.01 alone.
     */
    public boolean isFixRelease3_0ti()
    {
        if (tl1Ver == null)
            return false;

        return (((isModelx300() || isModel50()) && isMajorVersion3_01()));
    }

    /**
     * Uses tl1VerDouble, whose -1.00 for null fails both 4.01 comparisons, so no separate null
     * check is needed. Example: isModelx300 at majorVersion 5.0 with tl1Ver "4.5" passes the
     * second test.
     */
    private boolean isFixRelease_CHT()
    {
        if (isModel100e1() && isMajorVersion4_0() && (tl1VerDouble() >= R_4_0_FIRST_VERSION_TL1_REV))
            return true;
        if ((isModelxx() || isModelx300()) && isMajorVersion3_00AndUp() && (tl1VerDouble() >= R_4_0_FIRST_VERSION_TL1_REV))
            return true;
        return false;
    }

    /**
     * Requires isModel1500 or isModel150 at majorVersion 2.1 and tl1Ver of at least 2.03;
     * is1500_150CombineGARelease applies the identical test.
     */
    public boolean is1500_150CombineFCSRelease()
    {
        if (tl1Ver == null)
            return false;

        double d_tl1Ver = new Double(tl1Ver);

        return (((isModel1500() || isModel150()) && isMajorVersion2_1()) && (d_tl1Ver >= R_2_1_COMBINE_FCS_VERSION_TL1_REV));
    }

    public boolean is1500_150CombineGARelease()
    {
        if (tl1Ver == null)
            return false;

        double d_tl1Ver = new Double(tl1Ver);

        return (((isModel1500() || isModel150()) && isMajorVersion2_1()) && (d_tl1Ver >= R_2_1_COMBINE_FCS_VERSION_TL1_REV));
    }

    // SDU cards with Gigabit Ethernet support: 318G, 320G, 340, 340G.
    private boolean isSDUSupportGigaEth()
    {
        // Plain identity comparisons, so a null sduCType yields false without an explicit check.
        return sduCType == CardType.SDU_318G || sduCType == CardType.SDU_340 ||
               sduCType == CardType.SDU_340G || sduCType == CardType.SDU_320G;
    }

    private boolean isSDU320()
    {
        if (sduCType == null)
            return false;
        return sduCType == CardType.SDU_320 || sduCType == CardType.SDU_320G;
    }

    private boolean isSDU340()
    {
        if (sduCType == null)
            return false;
        return sduCType == CardType.SDU_340 || sduCType == CardType.SDU_340G;
    }

    public boolean isSDU318()
    {
        if (sduCType == null)
            return false;
        return sduCType == CardType.SDU_318 || sduCType == CardType.SDU_318A || sduCType == CardType.SDU_318G;
    }

    /**
     * Combines the three SDU families; the L3PRIO case uses it to force false.
     */
    public boolean isSDU3xx()
    {
        return isSDU318() || isSDU320() || isSDU340();
    }

    // This function is used to check if specific firmware has the feature 'feature'.
    // This method returns false if no features string is passed to class constructor.
    public boolean isFeatureSupported(StringEnumeration feature)
    {
        // Null features means no feature is reported, whatever is asked.
        if (features == null)
            return false;

        // Substring match on the feature's toString() text, so a name contained in a longer entry
        // also matches: features "SSH_V2" reports a feature whose text is "SSH".
        return features.indexOf(feature.toString()) != -1 ? true : false;
    }

    /**
     * Returns -1.00 for null so comparisons against positive bounds fail; non-null text that
     * Double cannot parse throws NumberFormatException.
     */
    private double tl1VerDouble()
    {
        if (tl1Ver == null)
            return -1.00;
        return new Double(tl1Ver);
    }

    /**
     * For isModel640 models, ver must parse to at least 5.1, so "5.0" gives false and "5.5" true;
     * other models accept any ver without parsing it.
     */
    public boolean isModelNESupportVer(String ver)
    {
        if (isModel640())
            return new Double(ver) >= 5.1;
        else
            return true;
    }

    /**
     * Static form of the tl1Ver threshold checks that catches parse failures: null or unparseable
     * text gives false instead of throwing. For example, ("5.5", R_5_1_FIRST_VERSION_TL1_REV)
     * gives true.
     */
    public static boolean isTl1VerSupportandUp(String tl1Ver, double tl1Rev)
    {
        if (tl1Ver == null)
            return false;
        try
        {
            double dTl1Ver = new Double(tl1Ver);
            return dTl1Ver >= tl1Rev;
        }
        catch(Exception e)
        {
           return false;
        }
        
    }

    /**
     * Constant false for every instance, whatever model or versions were given.
     */
    public boolean isModel60or1300() {
        return false;
    }

    public boolean isTl1VerSupport_6_0andUp(){
        return false;
    }

    public boolean isSupportedDualSDU()
    {
        return false;
    }

    public boolean isModel658SameAs640()
    {
        return false;
    }

    /**
     * Returns the raw text given to the constructor, possibly null.
     */
    public String getTl1Ver() {
        return tl1Ver;
    }

    public boolean isTl1VerSupport_6_1andUp() {
        return false;
    }

    public boolean isTl1VerSupport_6_1_2andUp() {
        return false;
    }

    public boolean isTl1VerSupport_6_1_2_FixandUp() {
        return false;
    }

    public boolean isSDU440() {
        return false;
    }

    public boolean isSDU440G() {
        return false;
    }

    /**
     * isSDU4xx returns false here, so this equals isSDU3xx.
     */
    public boolean isSDU() {
        return isSDU3xx() || isSDU4xx();
    }

    public boolean isSDU4xx() {
        return false;
    }

    public boolean isTl1VerSupport_6_2_0andUp() {
        return false;
    }

    public boolean isML688()
    {
        return false;
    }

    public boolean isModel638()
    {
        return false;
    }

    public boolean isModel650() {
        return false;
    }

    public boolean isModel650S() {
        return false;
    }

    public boolean isML42() {
        return false;
    }

    public boolean isModel698() {
        return false;
    }

    public boolean isModel65xOrG() {
        return false;
    }

    public boolean isTl1VerSupport_7_0andUp() {
        return false;
    }

    public boolean isModel62x() {
        return model == NEModel.ML628 || model == NEModel.ML628E ||
                model == NEModel.ML624 || model == NEModel.ML622 || model == NEModel.ML621;
    }

    public String getFeatures() {
        return features;
    }

    /**
     * Returns true only when the parsed tl1Ver is strictly greater than tl1Rev: ("5.5", 5.5) gives
     * false and ("5.6", 5.5) true; null or unparseable text gives false.
     */
    public static boolean compareTl1VerSupportEqualAndDown(String tl1Ver, double tl1Rev)
    {
        if (tl1Ver == null)
            return false;
        try
        {
            double dTl1Ver = new Double(tl1Ver);
            return dTl1Ver > tl1Rev;
        }
        catch(Exception e)
        {
           return false;
        }
    }

    // revSw is in the form "major/minor"
    public static boolean compareTl1VerSupportEqualAndDown(String revSw, double majorVersion, int minorVersion)
    {
        // The major part is parsed as a double and the minor part as an int, with missing parts
        // defaulting to 0; any parse error returns false. Both comparisons must pass, so "5.5/3"
        // against (5.0, 2) gives true but against (5.0, 3) gives false, because the minor test is
        // strict.
        double revMajor;
        int revMinor;
        if (revSw == null) {
            return false;
        }
        try
        {
            String[] revVerSplit = (revSw.split("/"));
            revMajor = 0.000;
            if (revVerSplit.length > 0)
                revMajor = Double.valueOf(revVerSplit[0]);
            revMinor = 0;
            // Text with no slash leaves revMinor at 0, so the result can then be true only for a
            // negative minorVersion.
            if (revVerSplit.length > 1)
                revMinor = Integer.valueOf(revVerSplit[1]);
        }
        catch (Exception e)
        {
            return false;
        }
        return ((revMajor >= (majorVersion))&&
                (revMinor > (minorVersion)));
    }

    public boolean isTl1VerSupport_7_0_5andUp(){
        return false;
    }

    public boolean isTl1VerSupport_7_1_0andUp(){
        return false;
    }

    /**
     * Takes no action; features keeps the value given to the constructor.
     */
    public void setFeatures(String features) {
    }

    public boolean isModel62xi() {
        return false;
    }

    public boolean isModel2300Only() {
    	return false;
    }
    
    /**
     * Constant false, like the other isSDU4xx-family predicates below.
     */
    public boolean isSDU450G() {
        return false;
    }
    
    public boolean isSDU455G() {
        return false;
    }
    
    public boolean isSDU4xxG() {
    	return false;
    }

    public boolean isSDU4xxNotG() {
        return false;
    }

    public boolean isModel700CO() {
    	return false;
    }

    public boolean isModel740() {
        return false;
    }

    public boolean isModel750() {
        return false;
    }

    public boolean isSDU45x() {
        return false;
    }

    public boolean isModel700() {
        return false;
    }

    public boolean isModel700CPE() {
        return false;
    }

    public boolean isSDU44x() {
        return false;
    }

    public boolean isTl1VerSupport_7_1_2andUp() {
        return false;
    }

    public boolean isMLSupportConnectivity() {
        return false;
    }

    public boolean isModel500() {
        return false;
    }

    public boolean isModelP2P() {
        return false;
    }

    public boolean isMLNotSupportL1() {
        return false;
    }

    public boolean isTl1VerSupport_7_2_0andUp() {
        return false;
    }

    public boolean isTl1VerSupport_7_3_0andUp() {
        return false;
    }

    public boolean isTl1VerSupport_7_2_5andUp() {
        return false;
    }

    public boolean isTl1VerSupport_6_1_2() {
        return false;
    }

    public boolean isTl1VerSupport_7_1_4andUp() {
        return false;
    }
    
    public boolean isModel6416() {
        return false;
    }

    public boolean isTl1VerSupport_7_4_5andUp() {
        return false;
    }

    /**
     * isModel6416, isSDU44x and isSDU45x all return false here, so this method returns false.
     */
    public boolean isHWBandwidthUnlimited() {
        return isModel6416() || (isSDU44x() && isTl1VerSupport_7_1_2andUp()) || isSDU45x();
    }

    public boolean isModel6416E() {
    	return false;
    }

    public boolean isModelNgn() {
        return false;
    }

    /**
     * Constant false, like every isTl1VerSupport_* instance method in this class.
     */
    public boolean isTl1VerSupport_8_0andUp() { 
        return false;
    }

    public boolean isModelICpe() {
        return false;
    }

    public boolean isModel684D() {
        return false;
    }

    public boolean isTl1VerSupport_8_1_1andUp() {
        return false;
    }

    public boolean isModel684DT() { 
        return false;
    }

    public boolean isModel6xxDT() { 
        return false;
    }

    public boolean isModel6xxDP() { 
        return false;
    }

    public boolean isTl1VerSupport_8_1_0andUp() {  
        return false;
    }

    public boolean isModel6xxD() { 
        return false;
    }
}
