/*
 * Holds one performance-monitoring threshold for a set of aids and writes a changed level back to
 * the element. assignPropertiesFromResponseLine copies the type, location, direction, period and
 * level from a retrieved line. setThresholdLevel marks the record as changed, and performEdit then
 * sends one SET TH command that carries all five values for all the aids. The command goes through
 * set, which moves the work to the TL1 worker when it is called on the event thread.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.formatter.properties.PMThresholdProperty;
import com.taldaTia.mlenum.MonTypeThreshold;
import com.taldaTia.mlenum.TimePer;

import javax.swing.SwingUtilities;

public class PMThresholdData extends AgentEntity

{
    private CAid[] aids;
    /**
     * Set only by setThresholdLevel; nothing in this class clears it.
     */
    private boolean thresholdChanged;
    private MonTypeThreshold monitoringThresholdType;
    private Location loc;
    private TimePer timePeriod;
    private Direction dir;
    private Integer thresholdLevel;

    public PMThresholdData(MetaLightNE ne, CAid[] lAids){
        super(ne);
        aids = lAids;
        thresholdChanged = false;
    }

    public void assignPropertiesFromResponseLine(CLine line){
        // Each cast throws ClassCastException if the line holds a value of another type for that
        // property.
        monitoringThresholdType = (MonTypeThreshold) line.getPropertyValue(PMThresholdProperty.T_RTRV_MONTYPE);

        loc = (Location) line.getPropertyValue(PMThresholdProperty.T_RTRV_LOCATION);
        dir = (Direction) line.getPropertyValue(PMThresholdProperty.T_RTRV_DIRECTION);
        timePeriod = (TimePer) line.getPropertyValue(PMThresholdProperty.T_RTRV_TMPER);

        thresholdLevel = (Integer) line.getPropertyValue(PMThresholdProperty.T_RTRV_THRESHOLD_LEVEL);

    }

    public MonTypeThreshold getMonitoringThresholdType(){
        return monitoringThresholdType;
    }


    public Integer getThresholdLevel(){
        return thresholdLevel;
    }

    public void setThresholdLevel(Integer value)
    {
        // Setting null still marks the record as changed, but performEdit sends nothing while the
        // level is null.
        thresholdLevel = value;
        thresholdChanged = true;
    }

    public Location getLocation(){
        return loc;
    }

    public Direction getDirection(){
        return dir;
    }

    public TimePer getTimePeriod(){
        return timePeriod;
    }

    public void refresh(){
    }

    public void performEdit()
    {
        // Nothing is sent unless a level was set and is non-null; after
        // assignPropertiesFromResponseLine alone, performEdit does nothing.
        if (thresholdChanged && (thresholdLevel != null)){
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.TH);
            // All aids go into the one command, so every aid receives the same threshold values.
            cmd.setAID(aids);
            cmd.setProperty(PMThresholdProperty.T_SET_MONTYPE, monitoringThresholdType);
            cmd.setProperty(PMThresholdProperty.T_SET_THRESHOLD_LEVEL, thresholdLevel);
            cmd.setProperty(PMThresholdProperty.T_SET_LOCATION, loc);
            cmd.setProperty(PMThresholdProperty.T_SET_DIRECTION, dir);
            cmd.setProperty(PMThresholdProperty.T_SET_TMPER, timePeriod);
            set(cmd);
        }
    }

    private void set(final MetaLightCommand cmd)
    {
      // Same event-thread check as elsewhere; cmd is final so the anonymous Runnable can capture
      // it for the queued call.
      if (SwingUtilities.isEventDispatchThread())
      {
        getNetworkElement().getTL1Worker().invokeLater(new Runnable()
        {
          public void run()
          {
            set(cmd);
          }
        });
        return;
      }
      // The response is not examined.
      getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
}
