/*
 * Declares fault property constants grouped by message kind: autonomous reports, threshold
 * crossing alarms and their history, condition reports, attributes and events. Each constant pairs
 * a response position, and for some a command position, with a value type. The same position
 * carries different names and types from group to group, for example (1, 0) is REPT_NOTIFICATION
 * as a NotificationCode but EVT_CONDITION as a String, so code handling a message must use the
 * constants of that message's group.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.AIDType;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.mlenum.ServiceEffect;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.TimePer;

/**
 * Unlike the other property classes here, both constructors are protected, so subclasses and
 * classes in this package can create further fault constants besides those below.
 */
public class FaultProperty extends Property
{
    /**
     * Used by TCA_HISTORY_TIME_PERIOD and by the condition and attribute groups, whose command
     * positions all use index 5.
     */
    protected FaultProperty (TL1Position commandPos, TL1Position responsePos, Class type)
    {
        super(commandPos, responsePos, type);
    }

    /**
     * Used for every REPT, TCA and EVT constant, all TCA history ones but the time period, and the
     * first six COND ones. In each group the AID sits at (0, 0), and description fields sit at (2,
     * 0) in the four groups that have one; REPT leaves (1, 7) and (1, 8) unmapped and puts TMPER
     * at (1, 9).
     */
    protected FaultProperty (TL1Position responsePos, Class type)
    {
        super(responsePos, type);
    }
    /*
     * Repts
     */
    public static final FaultProperty
        REPT_AID = new FaultProperty(new TL1Position(0,0), String.class),
        REPT_NOTIFICATION = new FaultProperty(new TL1Position(1,0), NotificationCode.class),
        REPT_CONDITION = new FaultProperty(new TL1Position(1,1), String.class),
        REPT_SERVICE_EFFECT = new FaultProperty(new TL1Position(1,2), ServiceEffect.class),
        REPT_DATE = new FaultProperty(new TL1Position(1,3), String.class),
        REPT_TIME = new FaultProperty(new TL1Position(1,4), String.class),
        REPT_LOCATION = new FaultProperty(new TL1Position(1,5), Location.class),
        REPT_DIRECTION = new FaultProperty(new TL1Position(1,6), Direction.class),
        REPT_TMPER = new FaultProperty(new TL1Position(1,9), String.class),
        REPT_DESC_FIELD = new FaultProperty(new TL1Position(2,0), String.class);
    /*
     * Thresholds Crossed Alarms
     */
    public static final FaultProperty
        TCA_AID = new FaultProperty(new TL1Position(0,0), String.class),
        TCA_CONDITION_TYPE = new FaultProperty(new TL1Position(1,0), String.class),
        TCA_NOTIFICATION = new FaultProperty(new TL1Position(1,1), NotificationCode.class),
        TCA_DATE = new FaultProperty(new TL1Position(1,2), String.class),
        TCA_TIME = new FaultProperty(new TL1Position(1,3), String.class),
        TCA_LOCATION = new FaultProperty(new TL1Position(1,4), Location.class),
        TCA_DIRECTION = new FaultProperty(new TL1Position(1,5), Direction.class),
        TCA_MONITOR_VAL = new FaultProperty(new TL1Position(1,6), Integer.class),
        TCA_THRESHOLD_LEVEL = new FaultProperty(new TL1Position(1,7), Integer.class),
        TCA_TIME_PERIOD = new FaultProperty(new TL1Position(1,8), TimePer.class),
        TCA_DESCRIPTION = new FaultProperty(new TL1Position(2,0), String.class);

    /**
     * History entries have no notification code, so date, time, location and direction each sit
     * one slot earlier than in the TCA group: (1, 1) to (1, 4) instead of (1, 2) to (1, 5).
     * TCA_HISTORY_TIME_PERIOD is the one constant of this group with a command position, (5, 3),
     * and is typed TimePer like TCA_TIME_PERIOD.
     */
    public static final FaultProperty
        TCA_HISTORY_AID = new FaultProperty(new TL1Position(0,0), String.class),
        TCA_HISTORY_CONDITION_TYPE = new FaultProperty(new TL1Position(1,0), String.class),
        TCA_HISTORY_DATE = new FaultProperty(new TL1Position(1,1), String.class),
        TCA_HISTORY_TIME = new FaultProperty(new TL1Position(1,2), String.class),
        TCA_HISTORY_LOCATION = new FaultProperty(new TL1Position(1,3), Location.class),
        TCA_HISTORY_DIRECTION = new FaultProperty(new TL1Position(1,4), Direction.class),
        TCA_HISTORY_TIME_PERIOD = new FaultProperty(new TL1Position(5,3), new TL1Position(1,5), TimePer.class);
    /*
     * Conditions Autonomous Reports
     */
    public static final FaultProperty
        COND_AID = new FaultProperty(new TL1Position(0,0), String.class),
        COND_AID_TYPE = new FaultProperty(new TL1Position(0,1), AIDType.class),
        COND_NOTIFICATION = new FaultProperty(new TL1Position(1,0), NotificationCode.class),
        COND_DATE = new FaultProperty(new TL1Position(1,3), String.class),
        COND_TIME = new FaultProperty(new TL1Position(1,4), String.class),
        COND_DESC_FIELD = new FaultProperty(new TL1Position(2,0), String.class),

        COND_CONDITION = new FaultProperty(new TL1Position(5,0), new TL1Position(1,1), String.class),
        COND_LOCATION = new FaultProperty(new TL1Position(5,1), new TL1Position(1,5), Location.class),
        COND_DIRECTION = new FaultProperty(new TL1Position(5,2), new TL1Position(1,6), Direction.class),
        COND_TMPER = new FaultProperty(new TL1Position(5,3), null, String.class),
        COND_SERVICE_EFFECT = new FaultProperty(new TL1Position(5,4), new TL1Position(1,2), ServiceEffect.class);
    
    /**
     * Here command slot k matches response slot k, from (5, 0) and (1, 0) for the notification to
     * (5, 5) and (1, 5) for the service effect. The COND group above orders them differently:
     * COND_CONDITION has command (5, 0) but response (1, 1), COND_SERVICE_EFFECT has (5, 4) and
     * (1, 2), and COND_TMPER, which shares command (5, 3) with TCA_HISTORY_TIME_PERIOD, is the
     * only constant here that passes null as its response position.
     */
    public static final FaultProperty
        ATTR_NOTIFICATION = new FaultProperty(new TL1Position(5,0), new TL1Position(1,0), NotificationCode.class),
        ATTR_CONDITION = new FaultProperty(new TL1Position(5,1), new TL1Position(1,1), String.class),
        ATTR_LOCATION = new FaultProperty(new TL1Position(5,2), new TL1Position(1,2), Location.class),
        ATTR_DIRECTION = new FaultProperty(new TL1Position(5,3), new TL1Position(1,3), Direction.class),
        ATTR_TMPER = new FaultProperty(new TL1Position(5,4), new TL1Position(1,4), String.class),
        ATTR_SERVICE_EFFECT = new FaultProperty(new TL1Position(5,5), new TL1Position(1,5), ServiceEffect.class);
    /*
     * Events Autonomous Reports
     */
    public static final FaultProperty
        EVT_AID = new FaultProperty(new TL1Position(0,0), String.class),
        EVT_CONDITION = new FaultProperty(new TL1Position(1,0), String.class),
        EVT_NOTIFICATION = new FaultProperty(new TL1Position(1,1), NotificationCode.class),
        EVT_DATE = new FaultProperty(new TL1Position(1,2), String.class),
        EVT_TIME = new FaultProperty(new TL1Position(1,3), String.class),
        EVT_LOCATION = new FaultProperty(new TL1Position(1,4), Location.class),
        EVT_DIRECTION = new FaultProperty(new TL1Position(1,5), Direction.class),
        EVT_TMPER = new FaultProperty(new TL1Position(1,6), String.class),
        EVT_DESC_FIELD = new FaultProperty(new TL1Position(2,0), String.class),
        EVT_SERVICE_EFFECT = new FaultProperty(new TL1Position(2,1), ServiceEffect.class);
}
