/*
 * Holds the values of one threshold crossing alert reported by the device, all set once by the
 * constructor, together with a display time computed there by parsing the raw date and time
 * strings. Alerts sort by alert number, with higher numbers first. Equality is by object identity.
 * refresh does nothing, so the values never change after construction.
 */
package com.taldaTia.metalight;

import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.util.SimpleDateFormatWithYear;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class holds the parameters associated with a Threshold Crossing Alert
 * sent from the device
 */
public class TCAAlert extends AgentEntity implements Comparable {
    
    private long alertNumber;
    protected String date;
    protected String time;
    private String aid;
    private String type;
    private String parsedTime = null;
    private Location location;
    private Direction direction;
    private Integer monVal;
    private Integer thresholdLevel;
    private TimePer timePeriod;
    private String description;
    
    /**
     * Both formatters are shared by every instance, and SimpleDateFormat is not thread-safe, so
     * setParsedTime only uses them while holding the class lock.
     */
    private static final SimpleDateFormat formatterWithSec =
             new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    private static final SimpleDateFormat formatterWithoutSec =
             new SimpleDateFormatWithYear("MM-dd,HH-mm");      
    
    public TCAAlert(String aid, String type, String date, String time,
                    Location location, Direction dir, Integer monVal,
                    Integer th, TimePer period, String desc, long alertNum) {
        super(null);
        this.aid = aid;
        this.type = type;
        this.date = date;
        this.time = time;
        this.location = location;
        this.direction = dir;
        this.monVal = monVal;
        this.thresholdLevel = th;
        this.timePeriod = period;
        this.description = desc;
        this.alertNumber = alertNum;
        // The display time is computed here, so getTime normally returns the stored string without
        // parsing again.
        setParsedTime(this.date, this.time);
    }
    
    private void setParsedTime(String date, String time) {
        // The lock is on the class, not the instance, because the formatters are static and shared
        // across all alerts.
        synchronized (TCAAlert.class) {
            Date temp = null;
            try {
                // Joins the two strings with a comma to match the "MM-dd,HH-mm" pattern; for
                // example, date "03-15" and time "14-30" become "03-15,14-30", and the parsed Date
                // is turned into a localized display string.
                temp = formatterWithoutSec.parse(date + "," + time);
                parsedTime = GlobalResources.getLocalString(temp);
            } catch (ParseException ex1) {
                try {
                    temp = formatterWithSec.parse(date + "," + time);
                } catch (ParseException ex2) {
                    parsedTime = "N/A";
                }
                parsedTime = "N/A";
            }
        }
    }
    
    public int compareTo(Object object) {
        if (object == null) {
            return 1;
        }
        if (!(object instanceof TCAAlert)) {
            throw new ClassCastException();
        }
        TCAAlert otherAlert = (TCAAlert) object;
        // Computes other minus this, so larger alert numbers come first; for example, this=5 and
        // other=9 give 4, which places this after other. A null argument compares as smaller, and
        // a non-TCAAlert argument throws ClassCastException.
        return (int) (otherAlert.getAlertNumber() - this.getAlertNumber());
    }
    
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof TCAAlert)){
            return false;
        }
        TCAAlert otherAlert = (TCAAlert) object;
        // Two distinct alerts with the same alert number are not equal; the number-based hashCode
        // still gives an object the same hash as itself.
        return this == otherAlert;
    }
    
    public int hashCode() {
        return (int) (37 * this.getAlertNumber());
    }
    
    private long getAlertNumber() {
        return alertNumber;
    }
    
    /**
     * refresh is empty, since this is a one shot retrieved alert
     */
    public void refresh() {}
    
    public String getAlertAid() {
        return aid;
    }
    
    public String getType() {
        return type;
    }
    
    public String getTime() {
        // Recomputes the display time only when none has been stored.
        if (parsedTime == null) {
            setParsedTime(date, time);
        }
        return parsedTime;
    }
    
    public Location getLocation() {
        return location;
    }
    
    public Direction getDirection() {
        return direction;
    }
    
    public Integer getMonVal() {
        return monVal;
    }
    
    public Integer getThreshold() {
        return thresholdLevel;
    }
    
    public TimePer getTimePeriod() {
        return timePeriod;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String toString() {
        return "TCAAlert: " + getAid() + ", " + type +  " at: " + getTime() +
               ", " + getTimePeriod() + ", value=" + getMonVal() +
               ", TH level=" + getThreshold() + ", alertNumber=" + getAlertNumber();
    }
}
