/*
 * Holds the fault data of one PFU port, filled from a response line through a static map from
 * property keys to private fields. The last fault date and time strings are joined and parsed into
 * a Date on demand. getPfuStatus finds this port's character in the status string of the element's
 * PFU in slot 1. refresh does nothing, so the fields change only through that map.
 */
package com.taldaTia.metalight;

import com.actelis.mlenum.CAid;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.PFUProperty;
import com.taldaTia.mlenum.PFUPortAid;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PFULine extends AgentEntity

{
    /**
     * Shared by every instance; it includes the port field, so each line learns its own port aid
     * from the response.
     */
    private static final Map properties = new HashMap();
    private DateFormat formatter;
    private CAid aid;
    private String flt;
    private String lastFlt;
    private String lastTime;
    private String lastDate;
    private PFUPortAid port;

    static
      {
        try
          {
            associateProperty(properties, PFULine.class, PFUProperty.PFU_PORT, "port");
            associateProperty(properties, PFULine.class, PFUProperty.FLT_PER_LINE, "flt");
            associateProperty(properties, PFULine.class, PFUProperty.LASTFLT_PER_LINE, "lastFlt");
            associateProperty(properties, PFULine.class, PFUProperty.LFTIME_PER_LINE, "lastTime");
            associateProperty(properties, PFULine.class, PFUProperty.LFDATE_PER_LINE, "lastDate");
          }
        catch (NoSuchFieldException exc)
          {
            throw new InternalSoftwareException("One of the PerformanceMonitoring fields not found");
          }
      }

    private static void associateProperty(Map map, Class c, Property prop, String field)
          throws NoSuchFieldException
    {
      // c is always PFULine.class here; getDeclaredField finds only fields declared in that class.
      Field f = c.getDeclaredField(field);
      f.setAccessible(true);
      map.put(prop, f);
    }


    public PFULine(CAid aid, MetaLightNE ne)
    {
        super(ne);
        this.aid = aid;
        // The pattern matches the joined date and time, for example lastDate "03-15" and lastTime
        // "10-20-30" give "03-15,10-20-30".
        formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
    }

    public void refresh()
    {
    }

    public CAid getAid(){
        return aid;
    }

    public String getLastFlt(){
        return lastFlt;
    }

    public Date getLastTime(){
        try
        {
          // If either part was never filled, the joined text contains "null", parsing fails and
          // null is returned.
          return formatter.parse(lastDate + "," + lastTime);
        }
        catch (ParseException exc)
        {
          return null;
        }
    }
    public String getFlt(){
        return flt;
    }

    public PFUPortAid getPort(){
        return port;
    }

    public String getPfuStatus(){
        // The second entry of the port's indexes is used as the 1-based position in the PFU status
        // string; a null port throws NullPointerException.
        return getMetaLightNE().getPFU(1).getStatus(port.getIndexes()[1]);
    }

    public Map getProperties(){
        return properties;
    }

}
