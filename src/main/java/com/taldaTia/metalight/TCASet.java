/*
 * Keeps a sorted set of threshold-crossing alert records for one network element and raises a
 * change event each time an alert is added or the set is cleared. The constructor registers it as
 * an autonomous-message client. Messages that pass accept either trigger a full reload through
 * refresh (when the element supports TCA history) or add one alert parsed from the message line.
 * refresh clears the set, then appends the rows of two retrieve commands, one for the 15-minute
 * period and one for the 1-day period. After destroy the set is null, so no other method may be
 * called.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.mlenum.TimePer;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * Holds the TCA alerts of a network element.
 * If the element supports TCA_HISTORY, every TCA notification triggers a reload of the list
 * with the query command (RTRV-TCA) for the 15 minute and 1 day periods.
 * Otherwise the TCA notifications received during the session are collected.
 */
public class TCASet extends AgentEntity implements AutonomousClient {
    
    /**
     * Cap for the message-driven path: when the set already holds 200 alerts, the last-sorting one
     * is removed before the new one is added.
     */
    private static final int MAX_ALERTS_IN_BUFFER = 200;
    /**
     * The synchronized wrapper guards single calls only; iteration and toArray must hold its lock,
     * as getAlerts does. TreeSet without a comparator orders by the alerts' natural ordering.
     */
    private SortedSet alerts = Collections.synchronizedSortedSet(new TreeSet());
    /**
     * Sequence number given to each new TCAAlert; it is never reset, not even by clearAllAlerts or
     * refresh, so values keep rising across reloads.
     */
    private long alertsCounter;
    
    TCASet(MetaLightNE ne) {
        super(ne);
        // destroy removes this registration; without it the dispatcher keeps a reference to this
        // set.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
        alertsCounter = 0;
    }

  
    /**
     * With history support the message content is ignored and the whole list is reloaded;
     * otherwise every field is read from the message's single line.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        if (getMetaLightNE().isSupported(SupportItem.TCA_HISTORY)) {
            refresh();
        } else {
            String aid = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_AID);
            String type = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_CONDITION_TYPE);
            String date = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_DATE);
            String time = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_TIME);
            Location location = (Location)msg.getLine().getPropertyValue(FaultProperty.TCA_LOCATION);
            Direction direction = (Direction)msg.getLine().getPropertyValue(FaultProperty.TCA_DIRECTION);
            Integer monVal = (Integer)msg.getLine().getPropertyValue(FaultProperty.TCA_MONITOR_VAL);
            Integer thresholdLevel = (Integer)msg.getLine().getPropertyValue(FaultProperty.TCA_THRESHOLD_LEVEL);
            TimePer timePeriod = (TimePer)msg.getLine().getPropertyValue(FaultProperty.TCA_TIME_PERIOD);
            String description = (String)msg.getLine().getPropertyValue(FaultProperty.TCA_DESCRIPTION);
            addNewAlert(aid, type, date, time, location, direction, monVal, thresholdLevel, timePeriod, description);
        }
    }

    
    private void addNewAlert(String aid, String type, String date, String time, Location location, Direction direction,
                            Integer monVal, Integer thresholdLevel, TimePer timePeriod,
                            String description) {
        alertsCounter++;
        TCAAlert newAlert = new TCAAlert(aid, type, date, time, location, direction, monVal, thresholdLevel, timePeriod, description, alertsCounter);
        // Example: with 200 stored alerts, a new arrival first evicts alerts.last(), leaving 199,
        // then adds the new one, so the size returns to 200.
        if(alerts.size() >= MAX_ALERTS_IN_BUFFER){
            alerts.remove(alerts.last());
        }
        alerts.add(newAlert);
        informChanged();
    }
    
    /**
     * Overload for history rows, which carry no monitored value, threshold or description, so
     * zeros and an empty string are stored. The cap applies only when ne is set and lacks history
     * support, so a refresh on a supporting element keeps every returned row.
     */
    private void addNewAlert(String aid, String type, String date, String time, Location location, Direction direction,
                                TimePer timePeriod) {
        alertsCounter++;
        TCAAlert newAlert = new TCAAlert(aid, type, date, time, location, direction, new Integer(0), new Integer(0), timePeriod, "", alertsCounter);
        if(ne!=null&&!ne.isSupported(SupportItem.TCA_HISTORY)&&alerts.size() >= MAX_ALERTS_IN_BUFFER){
            alerts.remove(alerts.last());
        }
        alerts.add(newAlert);
        informChanged();
    }
    
    /**
     * Called once per added alert, so a refresh returning N rows fires N events; if both queries
     * return nothing, no event fires at all.
     */
    private void informChanged() {
        entityChanged = true;
        manageEvents();
    }
    
    
    /**
     * Accepts only messages whose SID equals this element's TID and whose report is EVT_MLP or
     * EVT_E1. Within those, a TC notification code or no code at all is accepted. For example, an
     * EVT_E1 report without a notification code passes.
     */
    public boolean accept(TL1Autonomous msg) {
        boolean doAccept=false;
        if (msg.getSid().equals(getMetaLightNE().getTID())) {
            AutonomousReport report = msg.getReport();
            if (report == AutonomousReport.EVT_MLP || report == AutonomousReport.EVT_E1) {
                NotificationCode notification=(NotificationCode)msg.getLine().getPropertyValue(FaultProperty.TCA_NOTIFICATION);
                doAccept =  (notification == NotificationCode.TC ||notification==null);
                return doAccept;
            }
        }
        return false;
    }

    
    /**
     * The client is unregistered first; then the set is emptied and nulled before the base class
     * cleanup runs.
     */
    public void destroy() {
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        alerts.clear();
        alerts=null;
        super.destroy();
    }
    

    
    /**
     * Unlike refresh, this clear fires an event. alertsCounter keeps its value.
     */
    public void clearAllAlerts() {
        alerts.clear();
        informChanged();
    }
    
    
    /**
     * Copies a snapshot while holding the set's lock, so a concurrent add cannot break the copy.
     */
    public TCAAlert[] getAlerts() {
        TCAAlert[] ret;
        synchronized (alerts) {
            ret = new TCAAlert[alerts.size()];
            alerts.toArray(ret);
        }
        return ret;
    }
    public int getNumberOfAlerts() {
        return alerts.size();
    }
    
    /**
     * When called on the event dispatch thread, it re-queues itself on the TL1 worker, so the two
     * blocking executeCommand calls run off the GUI thread. The re-queued call takes the else
     * branch.
     */
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        } else {
            // No event is fired here; listeners learn of the reload only through the events from
            // the adds that follow.
            alerts.clear();
            MetaLightCommand cmd;
            TL1Response resp;

            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TCA, CommandModifier.ALL);
            // The 15-minute rows are loaded first, then the 1-day rows are appended into the same
            // set.
            cmd.setProperty(FaultProperty.TCA_HISTORY_TIME_PERIOD, TimePer.MIN_15);
            resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
           
            // An empty response adds nothing and leaves the set cleared.
            for (int i = 0; i < resp.getLines().length; i++) {
                String aid = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_AID);
                String type = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_CONDITION_TYPE);
                String date = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DATE);
                String time = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME);
                Location location = 
                        (Location)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_LOCATION);
                Direction direction = 
                        (Direction)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DIRECTION);
                // The period is taken from each returned row, not from the period requested.
                TimePer timePeriod = 
                        (TimePer)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME_PERIOD);
                 
                addNewAlert(aid, type, date, time, location, direction, timePeriod);
            }
            
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TCA, CommandModifier.ALL);
            cmd.setProperty(FaultProperty.TCA_HISTORY_TIME_PERIOD, TimePer.DAY_1);
            resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
           
            for (int i = 0; i < resp.getLines().length; i++) {
                String aid = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_AID);
                String type = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_CONDITION_TYPE);
                String date = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DATE);
                String time = (String)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME);
                Location location = 
                        (Location)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_LOCATION);
                Direction direction = 
                        (Direction)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_DIRECTION);
                TimePer timePeriod = 
                        (TimePer)resp.getLines()[i].getPropertyValue(FaultProperty.TCA_HISTORY_TIME_PERIOD);
                
                addNewAlert(aid, type, date, time, location, direction, timePeriod);
            }
        }
    }
    
}
