package com.taldaTia.metalight;

import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.T1PortProperty;
import com.taldaTia.mlenum.DS1FormatSignal;
import com.taldaTia.mlenum.DS1LBO;
import com.taldaTia.mlenum.DS1LineCode;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The T1 Channel class.
 */
public class T1Channel extends AlarmedAgentEntity implements DSFacility, PerformanceMonitoredEntity
{
    /**
     * Shared by every T1Channel: maps each T1PortProperty to the reflective field that update and
     * refresh read and write.
     */
    private static HashMap properties = new HashMap();
    protected DS1FormatSignal ftm;
    protected DS1LineCode lineCode;
    protected DS1LBO lbo;

    private int portIndex;
    private int channelIndex;
    private PerformanceMonitoring pm;

    /**
     * Field names are looked up by string, so renaming ftm, lineCode or lbo breaks loading of this
     * class.
     */
    static
    {
        try
        {
            associateProperty(T1PortProperty.FMT, "ftm");
            associateProperty(T1PortProperty.LINECODE, "lineCode");
            associateProperty(T1PortProperty.LBOSET, "lbo");
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the T1Channel fields not found");
        }
    }

    private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
    {
        Field field = T1Channel.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop, field);
    }

    /**
     * Creates a new T1Channel.
     *
     * @param portIndex    zero based port index
     * @param channelIndex zero based channel index
     * @param ne           parent meta light ne.
     */
    public T1Channel(int portIndex, int channelIndex, MetaLightNE ne)
    {
        // The AID is built from the same zero-based port and channel indexes that are stored
        // below.
        super(DSFacilityAid.T1(portIndex, channelIndex), ne);
        setAccessble(false);
        this.portIndex = portIndex;
        this.channelIndex = channelIndex;
        pm = new PerformanceMonitoring(this, ne);
    }

    /**
     * Returns zero based port index.
     *
     * @return port index
     */
    public int getPortIndex()
    {
        return portIndex;
    }

    /**
     * Returns zero based channel index.
     *
     * @return channel index
     */
    public int getChannelIndex()
    {
        return channelIndex;
    }

    /**
     * Gets T1 port's format signal (ftm).
     *
     * @return format signal, or null if not known.
     */
    public DS1FormatSignal getFTM()
    {
        return ftm;
    }

    public void setFTM(DS1FormatSignal ftm)
    {
        // The FMT property maps to the field named ftm; the change is only queued until the agent
        // is updated.
        addSetCall((Field) properties.get(T1PortProperty.FMT), ftm);
    }

    public DS1LineCode getLineCode()
    {
        return lineCode;
    }

    public void setLineCode(DS1LineCode linecode)
    {
        addSetCall((Field) properties.get(T1PortProperty.LINECODE), linecode);
    }

    public DS1LBO getLBOSet()
    {
        return lbo;
    }

    public void setLBOSet(DS1LBO lbo)
    {
        addSetCall((Field) properties.get(T1PortProperty.LBOSET), lbo);
    }

    public Map getProperties()
    {
        return properties;
    }

    /**
     * The specific form of the SST for the T1Channel equipment.
     */
    public Class getSSTClass()
    {
        return String.class;
    }

    /**
     * Returns a String representation of this object for debug purpose.
     *
     * @return A String representing this class.
     */
    public String toString()
    {
        // A disabled channel prints only its AID and DISABLED; otherwise the alarm details from
        // super.toString() follow on a new line when any alarms exist.
        return getAid() + ": " +
            (isDisabled() ?
            "DISABLED" :
            "  FTM='" + ftm + "' LBO='" + lbo + "' CLine Code='" + lineCode + "'" + " Alarm Status='" + getAlarmStatus() +
            "'" + (getAlarmsCount() == 0 ? " No Alarms" : "\n" + super.toString()));
    }

    /**
     * Return the performance monitoring parameter of this entity.
     *
     * @return performance monitoring parameter of this entity.
     */
    public PerformanceMonitoring getPerformanceMonitoring()
    {
        return pm;
    }

    /**
     * Refresh this entity, and its performance monitoring when supported.
     *
     * @param refreshAlarms indicates whether to refresh the alarms or not, true - refresh alarms, false - don't refresh
     *                      alarms.
     */
    public void refresh(boolean refreshAlarms)
    {
        super.refresh(refreshAlarms);
        // PM is refreshed only when the product supports it, and always after the entity and its
        // alarms.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
        {
            getPerformanceMonitoring().refresh();
        }
    }
}
