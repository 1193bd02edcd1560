/*
 * Wraps the performance-monitoring (PM) side of one port or channel entity on a network element,
 * sending TL1 retrieve and init commands built with MetaLightCommand. A static table, chosen per
 * entity kind by getMonTypeKey, lists which monitoring types may be queried and at which locations
 * and directions. The nested PMMode objects hold the PM mode settings, either one per Location
 * when the repeater feature applies or separate near-end and far-end objects otherwise. PM
 * retrieval runs off the Swing event thread, then rebuilds the shared pmData array on that thread
 * through invokeAndWait, and getPMData returns it.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.actelis.mlenum.ModeType;
import com.actelis.mlenum.PMState;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.util.Tokenizer;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties210.PMProperty;
import com.taldaTia.mlenum.DS1FormatSignal;
import com.taldaTia.mlenum.DS3FormatSignal;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.MonType;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * A class that represents all the PM data related to a specific port
 */
public class PerformanceMonitoring extends AgentEntity {
    public static final String UP_VALUE = "-UP";
    public static final String DOWN_VALUE = "-DN";

    public static final int DEFAULT_INIT_VALUE = 0;
    public static final int VIEW_DEFAULT_VALUE = 1;

    /**
     * Counter bounds: the upper one equals Integer.MAX_VALUE, the largest int, and the lower one
     * is zero.
     */
    public static final int MAX_COUNTER_VALUE = 2147483647;
    public static final int MIN_COUNTER_VALUE = 0;

    /**
     * Plain Object instances used only for their identity: they key availableMonTypes, and
     * getAvailablePMModeType compares them with ==, so a key must be one of these exact objects.
     */
    private static final Object T1CHANNEL_KEY = new Object();
    private static final Object T1PORT_UNFR_KEY = new Object();
    private static final Object T1PORT_KEY = new Object();
    private static final Object T3_ATM_KEY = new Object();
    private static final Object T3_CBIT_KEY = new Object();
    private static final Object T3_M13_KEY = new Object();
    private static final Object T3_UNFR_KEY = new Object();
    private static final Object HSL_KEY = new Object();
    private static final Object E1PORT_UNFR_KEY = new Object();
    private static final Object MLP_KEY = new Object();
    private static final Object E1_MODEL_MLP_PORT_KEY = new Object();
    private static final Object E1_NODEL_E1_PORT_KEY = new Object();
    private static final Object ML50_MLP_TCA = new Object();
    private static final Object MLP_WITH_REP_KEY = new Object();

    /**
     * Maps each table key to a HashMap from MonType to MonTypeParams (allowed locations and
     * directions). It is filled once in the static block below and only read afterwards.
     */
    private static final Map availableMonTypes;
    static {
        availableMonTypes = new HashMap();
        availableMonTypes.put(T1PORT_KEY, new HashMap());
        HashMap map = (HashMap) availableMonTypes.get(T1PORT_KEY);
        // In this table only ALL and UCSS_L accept both RCV and TRMT; every other type is near-end
        // and receive-only.
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.CV_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ES_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SES_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.FC_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));

        availableMonTypes.put(T1PORT_UNFR_KEY, new HashMap());
        map = (HashMap) availableMonTypes.get(T1PORT_UNFR_KEY);
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));

        availableMonTypes.put(E1PORT_UNFR_KEY, new HashMap());
        map = (HashMap) availableMonTypes.get(E1PORT_UNFR_KEY);
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));

        availableMonTypes.put(T1CHANNEL_KEY, new HashMap());
        map = (HashMap) availableMonTypes.get(T1CHANNEL_KEY);
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        // SUSS_L is transmit-only here, so a receive query for it has no valid direction.
        map.put(MonType.SUSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.TRMT}));

        availableMonTypes.put(T3_CBIT_KEY, new HashMap());
        map = (HashMap) availableMonTypes.get(T3_CBIT_KEY);
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.CVP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UASP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.FC_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));

        availableMonTypes.put(T3_M13_KEY, new HashMap());
        map = (HashMap) availableMonTypes.get(T3_M13_KEY);
        // Unlike the C-bit table, the M13 table limits ALL to RCV and has no UCSS_L entry.
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.CVP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UASP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.FC_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));

        availableMonTypes.put(T3_UNFR_KEY, new HashMap());
        map = (HashMap) availableMonTypes.get(T3_UNFR_KEY);
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));

        availableMonTypes.put(T3_ATM_KEY, new HashMap());
        // The ATM table holds every C-bit type plus the cell-level counters added after UCSS_L.
        map = (HashMap) availableMonTypes.get(T3_ATM_KEY);
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.CVP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SESP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UASP_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.FC_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        map.put(MonType.OCD, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.DHECV, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        map.put(MonType.CHECV, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.CELLS, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
        map.put(MonType.OVFL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ATMAVGBW, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));

        availableMonTypes.put(HSL_KEY, new HashMap());
        map = (HashMap) availableMonTypes.get(HSL_KEY);
        // HSL offers only path-level types, all near-end and receive-only.
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ES_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SES_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UAS_P, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));

        availableMonTypes.put(MLP_KEY, new HashMap());
        map = (HashMap) availableMonTypes.get(MLP_KEY);
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UASL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.CVL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));

        availableMonTypes.put(ML50_MLP_TCA, new HashMap());
        map = (HashMap) availableMonTypes.get(ML50_MLP_TCA);
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UASL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.LOSWSL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.CVL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));

        availableMonTypes.put(MLP_WITH_REP_KEY, new HashMap());
        map = (HashMap) availableMonTypes.get(MLP_WITH_REP_KEY);
        // Eighteen locations: near end, far end and sixteen lines. The one array instance is
        // shared by every entry of this map, so changing it would change all of them.
        Location[] loacations = new Location[]{
            Location.NEND,
            Location.FEND,
            Location.LINE_1,
            Location.LINE_2,
            Location.LINE_3,
            Location.LINE_4,
            Location.LINE_5,
            Location.LINE_6,
            Location.LINE_7,
            Location.LINE_8,
            Location.LINE_9,
            Location.LINE_10,
            Location.LINE_11,
            Location.LINE_12,
            Location.LINE_13,
            Location.LINE_14,
            Location.LINE_15,
            Location.LINE_16

        };
        map.put(MonType.ALL, new MonTypeParams(loacations, new Direction[]{Direction.RCV}));
        map.put(MonType.ESL, new MonTypeParams(loacations, new Direction[]{Direction.RCV}));
        map.put(MonType.SESL, new MonTypeParams(loacations, new Direction[]{Direction.RCV}));
        map.put(MonType.UASL, new MonTypeParams(loacations, new Direction[]{Direction.RCV}));
        map.put(MonType.LOSWSL, new MonTypeParams(loacations, new Direction[]{Direction.RCV}));
        map.put(MonType.CVL, new MonTypeParams(loacations, new Direction[]{Direction.RCV}));

        availableMonTypes.put(E1_MODEL_MLP_PORT_KEY, new HashMap());
        map = (HashMap) availableMonTypes.get(E1_MODEL_MLP_PORT_KEY);
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.LOSWSL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.CVL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SESL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UASL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));

        availableMonTypes.put(E1_NODEL_E1_PORT_KEY, new HashMap());
        // Besides ALL and the UCSS_L pair, this table has a transmit-only SUSS_L and a
        // receive-only UAS_L.
        map = (HashMap) availableMonTypes.get(E1_NODEL_E1_PORT_KEY);
        map.put(MonType.ALL, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.CV_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.ES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SES_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.SUSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.TRMT}));
        map.put(MonType.UAS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV}));
        map.put(MonType.UCSS_L, new MonTypeParams(new Location[]{Location.NEND}, new Direction[]{Direction.RCV,Direction.TRMT}));
    }

    /**
     * Looks up a field declared directly on c by name, makes it accessible even if private, and
     * stores the Field under prop. A wrong name throws NoSuchFieldException before anything is
     * stored.
     */
    private static void associateProperty(Map map, Class c, Property prop, String field) throws NoSuchFieldException {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        map.put(prop, f);
    }

    /**
     * A single-element timeout array, passed straight to the DAY_1 call in initAllRegisterValue;
     * the other commands in this class use getTimout().
     */
    private int[] timeout = {60000};
    /**
     * One static instance shared by every object and handed out by getDateFormat. Its output puts
     * month-day before the comma and hour-minute after it, which the command builders split into
     * MONDATE and MONTIME.
     */
    private static final DateFormat formatter = new SimpleDateFormat("MM-dd,HH-mm");

    /**
     * The port or channel that owns these counters; its AID addresses every command, and its
     * runtime class selects the monitoring-type table.
     */
    private ConfigurableAgentEntity entity;

    /**
     * Set only in the non-repeater case, and null when the element lacks PM_LOC_FEND.
     */
    private PMMode pmmode_fend;

    private PMMode pmmode_nend;

    /**
     * Used only in repeater mode, with one entry per Location in Location.getAllValues() order;
     * otherwise it stays null.
     */
    private PMMode[] pmmode;

    /**
     * Rebuilt by both refreshPMData variants on the Swing thread and returned by getPMData.
     */
    private PMData[] pmData;

    public PerformanceMonitoring(ConfigurableAgentEntity entity, MetaLightNE ne) {
        super(ne);
        // Must be assigned before isRepeaterSupported and getAid run below, since both go through
        // entity.getAid().
        this.entity = entity;
        setTcpTimeout(new int[]{120000});
        // Exactly one of the two layouts is built: the per-location array or the near/far pair.
        // Every later method picks its branch with the same test, so the answer must not change
        // over the object's life.
        if (isRepeaterSupported()){
            Location[] locations = Location.getAllValues();
            pmmode = new PMMode[locations.length];
            for (int i = 0; i < locations.length; i++){
                pmmode[i] = new PMMode(getAid(), ne, locations[i]);
            }
        } else {
            pmmode_nend = new PMMode(getAid(), ne, Location.NEND);
            if (ne.isSupported(SupportItem.PM_LOC_FEND))
                pmmode_fend = new PMMode(getAid(), ne, Location.FEND);
            else
                pmmode_fend = null;
        }
    }

    /**
     * refresh the PM mode settings
     */
    public void refresh() {
        // The loop takes its length from Location.getAllValues(), the same source that sized
        // pmmode in the constructor.
        if (isRepeaterSupported()){
            Location[] locations = Location.getAllValues();
            for (int i = 0; i < locations.length; i++){
                pmmode[i].refresh();
            }
        } else {
            // The far-end mode is refreshed only when supported, because pmmode_fend was left null
            // otherwise. The near end is always refreshed.
            if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND))
                pmmode_fend.refresh();
            pmmode_nend.refresh();
        }
    }

    /**
     * Any database-change message triggers a full reload of the mode settings; the message
     * contents are not read.
     */
    void handleDBCHG(TL1Autonomous msg) {
        refresh();
    }

    /**
     * Delegates to the owning entity, so the PM commands and the entity share one AID.
     */
    public CAid getAid() {
        return entity.getAid();
    }

    public PMMode getPMMode(Location loc){
        // Asking for FEND throws only when neither the far-end feature nor repeater mode is
        // available. In every other unmatched case the method returns null.
        if (loc == Location.FEND && !getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND) && !isRepeaterSupported())
            throw new InternalSoftwareException("PM Mode of type FEND is not supported by MetaLIGHT");
        if (isRepeaterSupported()){
            for (int i = 0; i < pmmode.length; i++){
                // Linear search over the per-location array. A null loc never matches, so it falls
                // through to return null.
                if (loc != null && pmmode[i].getLocation().equals(loc)){
                    return pmmode[i];
                }
            }
            return null;
        } else
        return (loc == Location.NEND) ? pmmode_nend : ((loc == Location.FEND) ? pmmode_fend : (PMMode)null);
    }

    /**
     * PM counts as enabled when the near-end mode lists at least one mode type other than NONE. In
     * repeater mode the near-end entry of the per-location array is used.
     */
    public boolean isEnabled(){
        // Before the first refresh, modes_list is still null, so getModeTypes returns an empty
        // array and this reports false.
        return getPMMode(Location.NEND).getModeTypes().length > 0;
    }

    public MonType[] getAvailableMonTypes(){
        // The table depends on the entity's current state (framing, DS3 type, supported items), so
        // it is looked up again on each call instead of cached.
        Map montypeMap = (Map)availableMonTypes.get(getMonTypeKey());
        MonType[] types = new MonType[montypeMap.size()];
        // The order is HashMap iteration order, not the order of the puts. For a T1 channel the
        // result holds ALL, UCSS_L and SUSS_L in unspecified order.
        montypeMap.keySet().toArray(types);
        return types;
    }

    public MonTypeParams getMonTypeValidParams(MonType type){
        Map montypeMap = (Map)availableMonTypes.get(getMonTypeKey());
        // Returns null for a type that the port's table does not list.
        return (MonTypeParams) montypeMap.get(type);
    }

    /**
     * Checks run in a fixed order, and the first match wins. A T1Channel is tested before the AID
     * type, and for a T3 AID the ATM setting in the system parameters overrides the port's
     * framing. If no branch matches, including a T3 framing other than the three listed, the
     * result is null.
     */
    private Object getMonTypeKey(){
        Object key = null;
        if (entity instanceof T1Channel){
            key = T1CHANNEL_KEY;
        } else if (getAid().getAIDType() == AIDType.T3){
            if (getMetaLightNE().getSystemParams().getDS3Type() == DS3Type.ATM) {
                key = T3_ATM_KEY;
            } else if (((T3Port) entity).getFTM() == DS3FormatSignal.CBIT) {
                key = T3_CBIT_KEY;
            } else if (((T3Port) entity).getFTM() == DS3FormatSignal.M13) {
                key = T3_M13_KEY;
            } else if (((T3Port) entity).getFTM() == DS3FormatSignal.UNFR) {
                key = T3_UNFR_KEY;
            }
        }  else if (entity instanceof T1Port){
           // Unframed T1 ports get the line-only table, and all other framings get the full T1
           // table.
           if (((T1Port)entity).getFTM() == DS1FormatSignal.UNFR) {
                key = T1PORT_UNFR_KEY;
           } else
               key = T1PORT_KEY;
        } else if (entity instanceof HSL){
            key = HSL_KEY;
        } else if (entity instanceof  MLP){
            // Repeater support takes precedence over the threshold feature when both are present.
            if (getMetaLightNE().isSupported(SupportItem.PM_REPEATER))
                key = MLP_WITH_REP_KEY;
            else if (getMetaLightNE().isSupported(SupportItem.ML50_PM_THRESHOLD))
                key = ML50_MLP_TCA;
            else key = MLP_KEY;
        }  else if (entity instanceof  E1Port){
            // Every E1Port gets the unframed table, whatever its framing.
            key = E1PORT_UNFR_KEY;
        }
        return key;
    }

    /**
     * Turns the selected table key into the PM mode types that may be set. The repeater MLP case
     * returns one L per location, matching the eighteen entries of the repeater location array. A
     * null or unlisted key falls through to the exception at the end.
     */
    public ModeType[] getAvailablePMModeType(){
        Object key = getMonTypeKey();
        if (key == HSL_KEY)
            return new ModeType[]{ModeType.P};
        else if ( key == MLP_KEY  || key == ML50_MLP_TCA)
            return new ModeType[]{ModeType.L};
        else if (key == MLP_WITH_REP_KEY)
            return new ModeType[]{ModeType.L, ModeType.L, ModeType.L, ModeType.L,
                                  ModeType.L, ModeType.L, ModeType.L, ModeType.L,
                                  ModeType.L, ModeType.L, ModeType.L, ModeType.L,
                                  ModeType.L, ModeType.L, ModeType.L, ModeType.L,
                                  ModeType.L, ModeType.L};
        else if (key == T1CHANNEL_KEY)
            return new ModeType[]{ModeType.L};
        else if (key == T1PORT_UNFR_KEY)
            return new ModeType[]{ModeType.L};
        else if (key == E1PORT_UNFR_KEY)
            return new ModeType[]{ModeType.L};
        else if (key == T1PORT_KEY)
            return new ModeType[]{ModeType.L, ModeType.P};
        else if (key == T3_ATM_KEY)
            return new ModeType[]{ModeType.L, ModeType.P, ModeType.SEG};
        else if (key == T3_CBIT_KEY)
            return new ModeType[]{ModeType.L, ModeType.P};
        else if (key == T3_M13_KEY)
            return new ModeType[]{ModeType.L, ModeType.P};
        else if (key == T3_UNFR_KEY)
            return new ModeType[]{ModeType.L};
        else if (key == E1_MODEL_MLP_PORT_KEY || key == E1_NODEL_E1_PORT_KEY)
            return new ModeType[]{ModeType.L};


        throw new InternalSoftwareException("No available PM Mode could be found");
    }

    /**
     * If called on the Swing thread, the refresh is only queued on the TL1 worker. The array
     * returned is then the previous one, possibly null, not the result of this request.
     */
    public PMData[] getPMData(final MonType type, final int from, final String valueType, final Location loc, final Direction dir, final TimePer period, final Date begining, final boolean currentDate) {
        refreshPMData(type, from, valueType, loc, dir, period, begining, currentDate);
        return pmData;
    }

    /**
     * Same threading behaviour as the filtered overload: from the Swing thread this returns the
     * existing array before any new data arrives.
     */
    public PMData[] getPMData() {
        refreshPMData();
        return pmData;
    }

    /**
     * Refreshes the PMData object contents, calls the execute command and does the object creation
     */
    private void refreshPMData(final MonType type, final int from, final String valueType, final Location loc, final Direction dir, final TimePer period, final Date begining, final boolean currentDate) {
        // Blocking TL1 calls and invokeAndWait cannot run on the Swing thread (invokeAndWait
        // throws an Error there), so the same request is re-posted to the TL1 worker with
        // identical arguments, and this call returns.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshPMData(type, from, valueType, loc, dir, period, begining, currentDate);
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PM, getAid());

        // Command configuration
        cmd.setProperty(PMProperty.MONTYPE, type);
        // The level is the threshold number followed by the value-type suffix. For example, from 1
        // with UP_VALUE gives "1-UP".
        cmd.setProperty(PMProperty.MONLEVEL, String.valueOf(from)+valueType);
        cmd.setProperty(PMProperty.LOCATION, loc);
        cmd.setProperty(PMProperty.DIRECTION, dir);
        // When currentDate is true, no date or time is sent at all. When it is false, a null
        // beginning sends ALL for both, and otherwise the formatted date is split in two.
        if (!currentDate) {
            if (begining != null) {
                String date_str = formatter.format(begining);
                // The formatter pattern has exactly one comma, so two tokens always exist: the
                // date part, then the time part.
                StringTokenizer t = new StringTokenizer(date_str, ",");

                cmd.setProperty(PMProperty.MONDATE, t.nextToken());
                cmd.setProperty(PMProperty.MONTIME,t.nextToken());
            } else {
                cmd.setProperty(PMProperty.MONDATE, "ALL");
                cmd.setProperty(PMProperty.MONTIME, "ALL");
            }
        }

        CLine[] lines1tmp;
        CLine[] lines2tmp;


        // With an explicit period, only that period is queried. With null, two commands run on the
        // same cmd, first 15-minute then 1-day, and TMPER is overwritten between them.
        if (period != null) {
            cmd.setProperty(PMProperty.TMPER, period);
            // TL1 Command execution
            lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
            lines2tmp = new CLine[0];
        } else {
            cmd.setProperty(PMProperty.TMPER, TimePer.MIN_15);
            lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();
            cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1);
            lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();

        }

        // Final copies so the anonymous Runnable below can capture the results.
        final CLine[] lines1 = lines1tmp;
        final CLine[] lines2 = lines2tmp;

        //Changes made to the PMData object are done inside the Swing Thread for avoiding racing
        try {
            // invokeAndWait blocks this worker thread until the array is rebuilt on the Swing
            // thread, so readers on that thread never see it half-replaced. Any exception from the
            // wait or from the rebuild goes to ExcHandler and is not rethrown.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (pmData != null) {
                        for (int i=0;i<pmData.length;i++) {
                            pmData[i] = null;
                        }
                        pmData = null;
                        System.gc();
                    }
                    // Layout: the first lines1.length slots hold the first query's rows, followed
                    // by the 1-day rows. With three 15-minute lines and two daily lines, the array
                    // has five entries, and indices 3 and 4 are the daily ones.
                    pmData = new PMData[lines1.length+lines2.length];
                    for (int i=lines1.length;i-->0;) {
                        pmData[i] = new PMData(getAid(), getMetaLightNE());
                        // Each response line writes its parsed values into the new PMData through
                        // that object's property map.
                        lines1[i].applyProperties(pmData[i], pmData[i].getProperties());
                    }
                    for (int i=lines1.length+lines2.length;i-->lines1.length;) {
                        pmData[i] = new PMData(getAid(), getMetaLightNE());
                        // Subtracting lines1.length maps the combined index back into lines2;
                        // index 4 in the example above reads lines2[1].
                        lines2[i-lines1.length].applyProperties(pmData[i], pmData[i].getProperties());
                    }
                }

            });
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Rebuilds the PMData objects from the retrieved lines
     */
    private void refreshPMData() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshPMData();
                }
            });
            return;
        }
        // This variant asks for every monitoring type and sets no location, direction, level,
        // period or date. Every returned line becomes one PMData entry.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PM, getAid());
        // Command configuration
        cmd.setProperty(PMProperty.MONTYPE, CommandModifier.ALL);

        // TL1 Command execution
        final CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout()).getLines();

        //Changes made to the PMData object are done inside the Swing Thread for avoiding racing
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (pmData != null) {
                        for (int i=0;i<pmData.length;i++)
                            pmData[i] = null;
                        pmData = null;
                        System.gc();
                    }
                    pmData = new PMData[lines.length];
                    for (int i=lines.length;i-->0;) {
                        pmData[i] = new PMData(getAid(), getMetaLightNE());
                        lines[i].applyProperties(pmData[i], pmData[i].getProperties());
                    }
                }

            });
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Sends an INIT-REG for one monitoring type on this entity's AID. It runs on the calling
     * thread with no hand-off to the TL1 worker, and errors from executeCommand reach the caller.
     */
    public void initRegisterValue(MonType type, Integer value, Location loc, Direction dir, TimePer period, Date begining, boolean currentDate){
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG, getAid());

         /* Mandatory parameters */
        cmd.setProperty(PMProperty.MONTYPE, type);
        cmd.setProperty(PMProperty.MONVAL, value);

        /* Optional parameters */
        cmd.setProperty(PMProperty.LOCATION, loc);
        cmd.setProperty(PMProperty.DIRECTION, dir);
        // Location, direction and period are set even when null; how a null property is encoded is
        // left to MetaLightCommand.
        cmd.setProperty(PMProperty.TMPER, period);
        // The date rules match refreshPMData: currentDate omits both fields, a null beginning
        // sends ALL, and otherwise the formatted date is split at the comma.
        if (!currentDate) {
            if (begining != null) {
                String date_str = formatter.format(begining);
                StringTokenizer t = new StringTokenizer(date_str, ",");

                cmd.setProperty(PMProperty.MONDATE, t.nextToken());
                cmd.setProperty(PMProperty.MONTIME, t.nextToken());
            } else {
                cmd.setProperty(PMProperty.MONDATE, CommandModifier.ALL.toString());
                cmd.setProperty(PMProperty.MONTIME, CommandModifier.ALL.toString());
            }
        }
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
    }

    /**
     * Resets every register on the ALL AID to zero for every type and date: first the 15-minute
     * period, then the 1-day period, reusing one command with TMPER replaced. A TL1 error from
     * either call is dropped, so a failure in the first still lets the second run.
     */
    public void initAllRegisterValue() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.REG, CommandModifier.ALL);
        cmd.setProperty(PMProperty.MONTYPE, CommandModifier.ALL.toString());
        cmd.setProperty(PMProperty.MONDATE, CommandModifier.ALL.toString());
        cmd.setProperty(PMProperty.MONTIME, CommandModifier.ALL.toString());
        cmd.setProperty(PMProperty.MONVAL, "0");
        cmd.setProperty(PMProperty.TMPER, TimePer.MIN_15.toString());
        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
        } catch (TL1ErrorException e) {
        }
        cmd.setProperty(PMProperty.TMPER, TimePer.DAY_1.toString());
        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeout);
        } catch (TL1ErrorException e) {
        }
    }

    /**
     * Returns the shared static formatter itself, not a copy.
     */
    public static DateFormat getDateFormat() {
        return formatter;
    }

    /**
     * PM mode settings for one location of the owning entity's AID. Its private fields are linked
     * to PM properties through the static field map, the same pattern refreshPMData uses when it
     * applies response lines to PMData. Refresh and update commands target only this object's
     * location.
     */
    public static class PMMode extends ConfigurableAgentEntity {

        /**
         * Shared by every PMMode instance; it maps each PMProperty to the Field that receives its
         * value.
         */
        private static Map prop;

        /**
         * Filled from the MODE_LOCN property of a response. Commands and getLocation use the
         * location field set at construction instead.
         */
        private Location loc;

        private ModeType type;

        private PMState state;

        /**
         * The raw mode list, with names separated by '&'; it stays null until a refresh fills it.
         */
        private String modes_list;

        private ModeType[] modes;

        private Location location;

        static {
            // The strings must match the declared field names exactly. A renamed field makes class
            // initialisation fail with InternalSoftwareException.
            try {
                prop = new HashMap();
                associateProperty(prop, PMMode.class, PMProperty.MODE_LOCN, "loc");
                associateProperty(prop, PMMode.class, PMProperty.MODE_TYPE, "type");
                associateProperty(prop, PMMode.class, PMProperty.PM_STATE, "state");
                associateProperty(prop, PMMode.class, PMProperty.MODE_LIST, "modes_list");

            } catch (NoSuchFieldException exc) {
                throw new InternalSoftwareException("One of the PerformanceMonitoring.PMMode fields not found");
            }
        }

        /**
         * Private, so only the enclosing class creates modes; it records the location that every
         * command will carry.
         */
        private PMMode(CAid aid, MetaLightNE ne, Location loc) {
            super(aid, ne);
            this.location = loc;
        }

        public Location getLocation(){
            return location;
        }
        /**
         * Records a pending change to the type field through the base class; nothing is sent to
         * the element by this call.
         */
        public void setModeType(ModeType type){
            super.addSetCall(super.getField("type"), type);
        }

        public void setPMState(PMState state){
            super.addSetCall(super.getField("state"), state);
        }

        public ModeType[] getModeTypes(){
            // Splits the list on '&' and drops NONE entries. For example, "L&NONE&P" yields L and
            // P. A null or empty list gives an empty array.
            if (modes_list != null && modes_list.length() > 0){
                Tokenizer t = new Tokenizer(modes_list, "&");
                ArrayList list = new ArrayList();
                for (int i = 0; i < t.countTokens(); i++){
                    ModeType type = ModeType.valueOf(t.getTokenAt(i));
                    if (type != ModeType.NONE){
                        list.add(type);
                    }
                }
                ModeType[] types = new ModeType[list.size()];
                list.toArray(types);
                return types;
            } else {
                return new ModeType[0];
            }
        }

        /**
         * The unparsed string, including any NONE entries, or null before the first refresh.
         */
        public String getModeTypesStr(){
            return modes_list;
        }

        /**
         * SET-PMMODE carries this object's location, so each update applies only to that location.
         */
        protected MetaLightCommand getUpdateCommand() {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.PMMODE, getAid());
            cmd.setProperty(PMProperty.MODE_LOCN, location);
            return cmd;
        }
        /**
         * The retrieve command is also limited to this object's location.
         */
        protected MetaLightCommand getRefreshCommand() {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMMODE, getAid());
            cmd.setProperty(PMProperty.MODE_LOCN, location);
            return cmd;
        }
        public Map getProperties() {
            return prop;
        }
    }

    /**
     * True only for an MLP-prefixed AID on an element that supports PM_REPEATER. It relies on
     * entity being set, because getAid reads it.
     */
    private boolean isRepeaterSupported(){
        return getAid().getPrefix().equals(AIDPrefix.MLP) && ne.isSupported(SupportItem.PM_REPEATER);
    }
}
