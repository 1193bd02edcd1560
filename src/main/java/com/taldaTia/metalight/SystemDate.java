/*
 * Mirrors a network element's date, time, time zone, SNTP client and daylight-saving settings in
 * fields that are read and written through TL1 commands. A static block maps property keys to
 * reflective Field handles in four groups: date, time zone, SNTP and DST. Setters only queue
 * changes with addSetCall, and each doUpdate method then chooses a SET or ED command and sends one
 * group through updateAgent. refresh runs the RTRV commands off the Swing event thread, applies
 * each response to its group on the event thread, and then refreshes the session. The object joins
 * the autonomous dispatcher in its constructor, re-reads everything when an SNTP or DST report for
 * its own TID arrives, and leaves the dispatcher in destroy.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.ISystemDate;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.util.IPAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.SystemProperty;
import com.taldaTia.mlenum.DSTDay;
import com.taldaTia.mlenum.DSTMonth;
import com.taldaTia.mlenum.DSTSeq;
import com.taldaTia.mlenum.GMTOffset;
import com.taldaTia.mlenum.SNTPStatus;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * &lt;p&gt;&lt;b&gt;SystemDate.java:&lt;/b&gt; The software entity that represents the system's date.&lt;/p&gt;
 */

public class SystemDate extends ConfigurableAgentEntity implements AutonomousClient, ISystemDate
{
    /**
     * These static maps are shared by all instances and each holds one property group. A field
     * must sit in the group whose update command carries it and whose RTRV response reports it,
     * because updateAgent and applyProperties are given one group at a time.
     */
    private static HashMap dateProp = new HashMap();
    private static HashMap timezoneProp = new HashMap();
    private static HashMap sntpProp = new HashMap();
    private static HashMap daylightProp = new HashMap();
    /**
     * date_format and time_format produce the dash-separated strings stored in date_str and
     * time_str. For example, the time 14:05:09 formats as "14-05-09".
     */
    private static SimpleDateFormat date_format = new SimpleDateFormat("yy-MM-dd");
    private static SimpleDateFormat time_format = new SimpleDateFormat("HH-mm-ss");
    private static SimpleDateFormat hour_format = new SimpleDateFormat("HH");
    /**
     * Matches the "date,time" string that getDate builds by joining the two stored fields with a
     * comma.
     */
    private static SimpleDateFormat all_format = new SimpleDateFormat("yy-MM-dd,HH-mm-ss");
    private static SimpleDateFormat last_sync_format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Each doUpdate method assigns this just before calling updateAgent, and getUpdateCommand
     * returns it. It therefore always holds the command of the most recent update.
     */
    private MetaLightCommand updateCommand;

    public static int MAX_YEAR = 2079;
    public static int MIN_YEAR = 1980;
    public static int DST_SEQ_DAY_LOC = 0; //The start/stop string is composed of several parts.
    public static int DST_DAY_LOC = 1;     //These are the correspondent locations after split (with StringTokenizer)
    public static int DST_MONTH_LOC = 2;
    /**
     * With a rule string of the form "A-B-C-7", index 3 yields "7", which the time getters parse
     * as an Integer.
     */
    public static int DST_TIME_LOC = 3;

    private String date_str;        // The date string MIB format (YY-MM-DD).
    private String time_str;        // The time string MIB format (HH-mm-ss).
    private GMTOffset gmt_offset;   // The GMT offset of the system.

    private BoolYN auto_sync;     // Auto sync enabled.
    private BoolYN broadcast;     // Broadcast enabled.
    private Integer polling;      // SNTP server polling interval.
    private Integer timeout;      // SNTP server response timeout.
    private Integer waiting;      // SNTP server response wait interval.

    /**
     * Kept as the raw reported string. getLastsync converts it to a number on each call.
     */
    private String lastsync;         // The last sync value reported by the agent.
    private String prim_server;      // SNTP primary server IP.
    private String backupIP1;       // IP address of backup server.
    private String backupIP2;       // IP address of backup server.
    private String backupIP3;       // IP address of backup server.
    private SNTPStatus status;       // SNTP server status.

    private BoolYN dst_enable; //Is DST enabled?
    private String dst_start;  //Starting date of DST
    private String dst_stop;   //Ending date of DST

    /**
     * Set only when applying the DAT response changed at least one date field. It is not set when
     * only the time zone, DST or SNTP fields changed.
     */
    private Date lastRefreshDate;

    /**
     * Each field is looked up by its exact name. Renaming any of these fields without updating the
     * string here makes class initialization throw InternalSoftwareException, whichever field is
     * missing.
     */
    static
    {
        try
        {
            Field f;
            f = SystemDate.class.getDeclaredField("date_str");
            f.setAccessible(true);
            dateProp.put(SystemProperty.DATE, f);
            f = SystemDate.class.getDeclaredField("time_str");
            f.setAccessible(true);
            dateProp.put(SystemProperty.TIME, f);
            f = SystemDate.class.getDeclaredField("gmt_offset");
            f.setAccessible(true);
            timezoneProp.put(SystemProperty.GMT_OFFSET, f);
            f = SystemDate.class.getDeclaredField("auto_sync");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.AUTO_SYNC, f);
            f = SystemDate.class.getDeclaredField("broadcast");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.BROADCAST, f);
            f = SystemDate.class.getDeclaredField("prim_server");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.SERVER, f);
            f = SystemDate.class.getDeclaredField("polling");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.POLLING, f);
            f = SystemDate.class.getDeclaredField("timeout");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.TIMEOUT, f);
            f = SystemDate.class.getDeclaredField("waiting");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.WAITING, f);
            f = SystemDate.class.getDeclaredField("lastsync");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.LASTSYNC, f);
            f = SystemDate.class.getDeclaredField("status");
            f.setAccessible(true);
            sntpProp.put(SystemProperty.STATUS, f);
            f = SystemDate.class.getDeclaredField("dst_enable");
            f.setAccessible(true);
            daylightProp.put(SystemProperty.DST_ENABLE, f);
            f = SystemDate.class.getDeclaredField("dst_start");
            f.setAccessible(true);
            daylightProp.put(SystemProperty.DST_START, f);
            f = SystemDate.class.getDeclaredField("dst_stop");
            f.setAccessible(true);
            daylightProp.put(SystemProperty.DST_STOP, f);
        }
        catch (NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("date_str and/or time_str fields not found in SystemDate");
        }
    }

    /**
     * The constructor.
     *
     * @param ne the parent network element
     */
    public SystemDate(MetaLightNE ne)
    {
        super(null, ne);
        // After this registration the dispatcher offers reports to accept and notifyNewAutonomous.
        // destroy must be called to remove the registration.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    public void destroy()
    {
        // The registration is removed before the superclass teardown, so the dispatcher stops
        // delivering reports to this entity.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    /**
     * Called when new messages are received.
     *
     * @param msg TL1Autonomous message.
     */
    public void notifyNewAutonomous(TL1Autonomous msg)
    {
        // Every accepted report triggers a full re-read of all four groups, not just the group the
        // report concerns. refresh itself moves the TL1 work off the event thread.
        refresh();
    }

    /**
     * Is this message accepted by the system date.
     *
     * @param msg TL1Autonomous message.
     * @return &lt;code&gt;true&lt;/code&gt; if accepted, &lt;code&gt;false&lt;/code&gt; otherwise.
     */
    public boolean accept(TL1Autonomous msg)
    {
        // Both conditions must hold: the source id must equal this NE's TID, and the report type
        // must be SNTP or DST. Reports of any other type, or from another NE, are ignored.
        if (msg.getSid().equals(getMetaLightNE().getTID()) &&
            (msg.getReport() == AutonomousReport.SNTP || msg.getReport() == AutonomousReport.DST))
            return true;
        return false;
    }

    /**
     * Returns the Date object associated with this NE.
     * This value is not updated automatically.
     *
     * @return The date of the system.
     */
    public Date getDate()
    {
        try
        {
            // The date is parsed in the JVM's default time zone. If either string is null, the
            // joined text starts with "null" and parsing fails, so the method returns null.
            return all_format.parse(date_str + "," + time_str);
        }
        catch (ParseException exc)
        {
            return null;
        }
    }

    /**
     * Returns the last sync value of the SNTP protocol.
     *
     * @return The last sync value, or null if missing or not numeric.
     */
    public Integer getLastsync()
    {
        if (lastsync == null) return null;
        try
        {
            // A non-numeric string raises NumberFormatException, which is caught here and turned
            // into null.
            return new Integer(lastsync);
        }
        catch (Exception exc)
        {
            return null;
        }
    }

    public SNTPStatus getStatus()
    {
        return status;
    }

    /**
     * Modifies the date and time.
     *
     * @param date The new date.
     */
    public void setDate(Date date)
    {
        // One Date is split into two queued set calls, for the date and time strings. Nothing
        // reaches the agent until doUpdateDate sends the date group.
        addSetCall((Field) dateProp.get(SystemProperty.DATE), date_format.format(date));
        addSetCall((Field) dateProp.get(SystemProperty.TIME), time_format.format(date));
    }

    /**
     * Returns the GMT offset.
     *
     * @return The GMT Offset, as a GMTOffset object.
     */
    public StringEnumeration getGMTOffset()
    {
        return gmt_offset;
    }

    /**
     * Returns the GMT offset.
     *
     * @return The GMT Offset, as a String.
     */
    public String getGMTOffsetStr()
    {
        // Requires gmt_offset to be non-null, because toString is called on it directly.
        return gmt_offset.toString();
    }

    /**
     * Modifies the GMT Offset.
     *
     * @param gmtOffset The new GMT offset.
     */
    public void setGMTOffset(GMTOffset gmtOffset)
    {
        addSetCall((Field) timezoneProp.get(SystemProperty.GMT_OFFSET), gmtOffset);
    }

    /**
     * Modifies the GMT Offset.
     *
     * @param str The new GMT offset (as String).
     */
    public void setGMTOffset(String str)
    {
        // The string is converted with GMTOffset.valueOf and then queued exactly like the enum
        // overload.
        setGMTOffset(GMTOffset.valueOf(str));
    }

    /**
     * Returns the Auto Sync.
     *
     * @return The Auto Sync, as a BoolYN object.
     */
    public BoolYN getAutoSync()
    {
        return auto_sync;
    }

    /**
     * Returns the Auto Sync.
     *
     * @return The Auto Sync, as a String.
     */
    public String getAutoSyncStr()
    {
        // Requires auto_sync to be non-null, because toString is called on it directly.
        return auto_sync.toString();
    }

    /**
     * Modifies the auto sync.
     *
     * @param autoSync The new auto sync status.
     */
    public void setAutoSync(BoolYN autoSync)
    {
        // This and the other SNTP setters only queue a change. doUpdateSNTP sends them together.
        addSetCall((Field) sntpProp.get(SystemProperty.AUTO_SYNC), autoSync);
    }

    public BoolYN getBroadcast()
    {
        return broadcast;
    }

    public void setBroadcast(BoolYN broadcast)
    {
        addSetCall((Field) sntpProp.get(SystemProperty.BROADCAST), broadcast);
    }

    public Integer getPolling()
    {
        return polling;
    }

    public void setPolling(Integer polling)
    {
        addSetCall((Field) sntpProp.get(SystemProperty.POLLING), polling);
    }

    public Integer getTimeout()
    {
        return timeout;
    }

    public void setTimeout(Integer timeout)
    {
        addSetCall((Field) sntpProp.get(SystemProperty.TIMEOUT), timeout);
    }

    public Integer getWaiting()
    {
        return waiting;
    }

    public void setWaiting(Integer waiting)
    {
        addSetCall((Field) sntpProp.get(SystemProperty.WAITING), waiting);
    }

    public IPAddress getPrimServer()
    {
        // Returns null when no server string is stored. Otherwise the stored string is converted
        // to an IPAddress on every call.
        return prim_server != null ? IPAddress.valueOf(prim_server, false):null;
    }

    public void setPrimServer(IPAddress ip)
    {
        // The field holds a String, so the address is queued in its toString form. A null address
        // queues null.
        addSetCall((Field) sntpProp.get(SystemProperty.SERVER), ip != null ? ip.toString() : null);
    }

    public IPAddress getBackupIP1()
    {
        return backupIP1 != null ? IPAddress.valueOf(backupIP1): null;
    }

    public void setBackupIP1(IPAddress ip)
    {
        return;
    }

    public IPAddress getBackupIP2()
    {
        return backupIP2 != null ? IPAddress.valueOf(backupIP2): null;
    }

    public void setBackupIP2(IPAddress ip)
    {
        return;
    }

    public IPAddress getBackupIP3()
    {
        return backupIP3 != null ? IPAddress.valueOf(backupIP3): null;
    }

    public void setBackupIP3(IPAddress ip)
    {
        return;
    }

    public BoolYN getDSTEnable()
    {
        return dst_enable;
    }

    public void setDSTEnable(BoolYN enable)
    {
        // doUpdateDLS calls this and the two DST string setters before sending the daylight group.
        addSetCall((Field) daylightProp.get(SystemProperty.DST_ENABLE), enable);
    }

    public void setDSTStart(String start)
    {
        addSetCall((Field) daylightProp.get(SystemProperty.DST_START), start);
    }
    public void setDSTStop(String stop)
    {
        addSetCall((Field) daylightProp.get(SystemProperty.DST_STOP), stop);
    }

    public String getDSTStart()
    {
        return dst_start;
    }

    public String getDSTStop()
    {
        return dst_stop;
    }

    /**
     * Splits the string on '-', skips `location` tokens and returns the next one. For example,
     * "A-B-C-7" with location 2 skips A and B and returns "C". A null or empty string returns
     * null. A string with too few tokens throws NoSuchElementException from StringTokenizer.
     */
    private String getDSTInLocation(String str, int location)
    {
        if(str == null || str.equals(""))
            return null;
        StringTokenizer strtok = new StringTokenizer(str, "-");
        for(int i = 0; i < location; i++)
        {
            strtok.nextToken();
        }
        return strtok.nextToken();
    }

    public DSTSeq getDSTStartSeq()
    {
        // getDSTInLocation returns null only for a null or empty string, so this token-0 check
        // works as a null or empty test for dst_start.
        if(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null)
            return null;
        return DSTSeq.valueOf(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC));
    }
    public DSTDay getDSTStartDay()
    {
        if(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null)
            return null;
        return DSTDay.valueOf(getDSTInLocation(dst_start, DST_DAY_LOC));
    }
    public DSTMonth getDSTStartMonth()
    {
        if(getDSTInLocation(dst_start, DST_SEQ_DAY_LOC) == null)
            return null;
        return DSTMonth.valueOf(getDSTInLocation(dst_start, DST_MONTH_LOC));
    }
    public Integer getDSTStartTime()
    {
        if(getDSTInLocation(dst_start, DST_TIME_LOC) == null)
            return null;
        // A non-numeric time token makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(getDSTInLocation(dst_start, DST_TIME_LOC));
    }

    public DSTSeq getDSTEndSeq()
    {
        // The end getters apply the same tokenizing and guards to dst_stop as the start getters
        // apply to dst_start.
        if(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null)
            return null;
        return DSTSeq.valueOf(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC));
    }
    public DSTDay getDSTEndDay()
    {
        if(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null)
            return null;
        return DSTDay.valueOf(getDSTInLocation(dst_stop, DST_DAY_LOC));
    }
    public DSTMonth getDSTEndMonth()
    {
        if(getDSTInLocation(dst_stop, DST_SEQ_DAY_LOC) == null)
            return null;
        return DSTMonth.valueOf(getDSTInLocation(dst_stop, DST_MONTH_LOC));
    }
    public Integer getDSTEndTime()
    {
        if(getDSTInLocation(dst_stop, DST_TIME_LOC) == null)
            return null;
        return Integer.valueOf(getDSTInLocation(dst_stop, DST_TIME_LOC));
    }

    public Map getProperties()
    {
        // Returns only the date group. The time zone, SNTP and DST maps are reached only through
        // the refresh and doUpdate methods below.
        return dateProp;
    }

    protected MetaLightCommand getRefreshCommand()
    {
        // Covers only the date. The public refresh method issues all four RTRV commands itself.
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DAT);
    }

    protected MetaLightCommand getUpdateCommand()
    {
        // Returns null until one of the doUpdate methods has run.
        return updateCommand;
    }

    public Date getLastRefreshDate()
    {
        return lastRefreshDate;
    }

    /**
     * Execute the command to change the agent fields.
     */
    public void doUpdateDate()
    {
        // The command is stored in the field rather than passed to updateAgent, so it is assigned
        // first. getUpdateCommand then returns it.
        updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.DAT);
        updateAgent(true, dateProp);
    }

    /**
     * Execute the command to change the agent fields.
     */
    public void doUpdateTimeZone()
    {
        // The time zone group holds only gmt_offset.
        updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.TMZONE);
        updateAgent(true, timezoneProp);
    }

    /**
     * Execute the command to change the agent fields.
     */
    public void doUpdateSNTP()
    {
        // SNTP uses the ED verb with two modifiers, where the other groups use SET. The group also
        // holds lastsync and status, which refresh fills as well.
        updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SNTP, CommandModifier.CLIENT);
        updateAgent(true, sntpProp);
    }
    public void doUpdateDLS(BoolYN isEnabled, DSTSeq startSeq, DSTDay startDay, DSTMonth startMonth, Integer startTime,
                            DSTSeq endSeq, DSTDay endDay, DSTMonth endMonth, Integer endTime)
    {
        updateCommand = new MetaLightCommand(CommandVerb.SET, CommandModifier.DST);
        // A null isEnabled takes the disabled branch. It is still queued as the enable value when
        // setDSTEnable is called below.
        if(isEnabled != null && isEnabled.booleanValue())
        {
            // Builds the "seq-day-month-time" layout that getDSTInLocation splits by the DST_*_LOC
            // indexes. For example, tokens S, D and M with time 2 give "S-D-M-2". startTime and
            // endTime must be non-null here, or toString throws NullPointerException.
            String  DSTStart = startSeq + "-" + startDay + "-" + startMonth + "-" + startTime.toString();
            String DSTEnd = endSeq + "-" + endDay + "-" + endMonth + "-" + endTime.toString();
            setDSTStart(DSTStart);
            setDSTStop(DSTEnd);
        }
        else
        {
            // When DST is disabled, both rule strings are queued as null.
            setDSTStart(null);
            setDSTStop(null);
        }
        setDSTEnable(isEnabled);
        // Sends the enable flag and the two rule strings queued just above, as one daylight group.
        updateAgent(true, daylightProp);
    }
    /**
     * Executes the command to refresh the agent.
     * After all necessary changes involves refreshing it as well.
     */
    public void refresh()
    {
        // On the event thread, refresh reposts itself to the TL1 worker and returns. The blocking
        // TL1 round trips below therefore run on the worker, and the rerun takes the path past
        // this branch.
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    SystemDate.this.refresh();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DAT);
        // The DAT query is always sent. The time zone, DST and SNTP queries are sent only when
        // product support reports the feature.
        final TL1Response DATResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        TL1Response TMZONEResponse = null;
        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.TIMEZONE))
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TMZONE);
            TMZONEResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }

        TL1Response DSTResponse = null;
        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING))
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DST);
            DSTResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }

        TL1Response SNTPResponse = null;
        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.SNTP))
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SNTP, CommandModifier.CLIENT);
            SNTPResponse = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }

        // Copied into final locals so the anonymous Runnable below can capture them.
        final TL1Response timeZoneResp = TMZONEResponse;
        final TL1Response dstResp = DSTResponse;
        final TL1Response sntpResp = SNTPResponse;
        try
        {
            // invokeAndWait applies the fields on the event thread and blocks the worker until
            // that finishes. This ensures the session refresh below runs after the new values are
            // in place. Any exception it throws is passed to ExcHandler, and the method then
            // continues.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // Only the first line of each response is applied. applyProperties returning
                    // true means at least one field in the group changed.
                    if(DATResponse.getLines()[0].applyProperties(SystemDate.this, dateProp))
                    {
                        entityChanged = true; //At least one of the fields was changed.
                        lastRefreshDate = new Date();
                    }

                    // This repeats the support check made when the command was sent. The two
                    // checks must agree, because the captured response is null when the query was
                    // skipped.
                    if(getMetaLightNE().getProductSupport().isSupported(SupportItem.TIMEZONE))
                    {
                        if(timeZoneResp.getLines()[0].applyProperties(SystemDate.this, timezoneProp))
                            entityChanged = true; //At least one of the fields was changed.
                    }
                    if(getMetaLightNE().getProductSupport().isSupported(SupportItem.DAYLIGHT_SAVING))
                    {
                        if(dstResp.getLines()[0].applyProperties(SystemDate.this, daylightProp))
                            entityChanged = true; //At least one of the fields was changed.
                    }
                    if(getMetaLightNE().getProductSupport().isSupported(SupportItem.SNTP))
                    {
                        if(sntpResp.getLines()[0].applyProperties(SystemDate.this, sntpProp))
                            entityChanged = true; //At least one of the fields was changed.
                    }
                    // Runs once, after every supported group has been applied, still on the event
                    // thread.
                    manageEvents();
                }
            });
        }
        catch (Exception exc)
        {
            new ExcHandler().handle(exc);
        }

        // When the NE or its session is null, the problem is logged with a stack trace. Otherwise
        // the session is refreshed.
        if (getMetaLightNE() == null || getMetaLightNE().getSession() == null)
        {
            DebugUtil.println("SystemDate: Refresh problem", getMetaLightNE().getPair().getNetworkElement()
                .getKey(), 2);
            DebugUtil.printTrace();
        }
        else
        {
            getMetaLightNE().getSession().refresh();
        }

    }

    /**
     * Left empty, so completing a transaction triggers no extra work for this entity.
     */
    protected void completeTransaction(MetaLightCommand cmd)
    {
    }

    public String toString()
    {
        // If the date strings do not parse, getDate() returns null and "null" is shown.
        Date date = getDate();
        return "Date: " + (date != null ? all_format.format(date) : "null");
    }
}
