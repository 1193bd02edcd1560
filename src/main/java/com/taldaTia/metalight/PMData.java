/*
 * Holds one performance-monitoring record for an aid: the monitored type and value, its validity,
 * location, direction and time period, and the date and time of the record. A static map ties each
 * property key to a private field so these values can be filled from a response line by
 * reflection. The class exposes only getters, and refresh does nothing. getDate joins the date and
 * time strings and parses them with a shared formatter.
 */
package com.taldaTia.metalight;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties210.PMProperty;
import com.taldaTia.mlenum.MonType;
import com.taldaTia.mlenum.PMValidity;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PMData extends AgentEntity

{
    private static final Map properties = new HashMap();
    /**
     * Pattern for the joined text, for example date "07-04" and time "13-45" give "07-04,13-45";
     * it has no seconds, unlike the PFULine format.
     */
    private static final DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm");
    private CAid aid;
    private MonType monitoringType;
    /**
     * Stays null until it is filled from a response line through the properties map.
     */
    private Integer monitoringValue;
    private PMValidity pmValidity;
    private Location loc;
    private Direction dir;
    private TimePer timePeriod;
    private String date;
    private String time;

    static
      {
        try
          {
            associateProperty(properties, PMData.class, PMProperty.MONTYPE, "monitoringType");
            associateProperty(properties, PMData.class, PMProperty.MONVAL, "monitoringValue");
            associateProperty(properties, PMData.class, PMProperty.PMVALID, "pmValidity");
            associateProperty(properties, PMData.class, PMProperty.LOCATION, "loc");
            associateProperty(properties, PMData.class, PMProperty.DIRECTION, "dir");
            associateProperty(properties, PMData.class, PMProperty.TMPER, "timePeriod");
            associateProperty(properties, PMData.class, PMProperty.MONDATE, "date");
            associateProperty(properties, PMData.class, PMProperty.MONTIME, "time");
          }
        catch (NoSuchFieldException exc)
          {
            // A mapped name with no matching field makes class initialization fail, so no PMData
            // can be used afterwards.
            throw new InternalSoftwareException("One of the PerformanceMonitoring fields not found");
          }
      }

    private static void associateProperty(Map map, Class c, Property prop, String field)
          throws NoSuchFieldException
    {
      // c is always PMData.class here; setAccessible(true) allows writes to the private fields.
      Field f = c.getDeclaredField(field);
      f.setAccessible(true);
      map.put(prop, f);
    }


    public PMData(CAid aid, MetaLightNE ne)
    {
        super(ne);
        this.aid = aid;
    }

    public void refresh()
    {
    }

    public CAid getAid(){
        return aid;
    }

    public MonType getMonitoringType(){
        return monitoringType;
    }

    public Integer getMonitoringValue(){
        return monitoringValue;
    }

    public PMValidity getPMValidity(){
        return pmValidity;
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

    public Date getDate(){
        try
        {
          // If date or time was never filled, the text contains "null", parsing fails and null is
          // returned.
          return formatter.parse(date + "," + time);
        }
        catch (ParseException exc)
        {
          return null;
        }
    }
    public Map getProperties(){
        return properties;
    }

}
