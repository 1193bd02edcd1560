package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.util.IPAddress;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties210.LogProperty;
import com.taldaTia.mlenum.CopyLogOperation;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.SimpleDateFormatWithYear;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/**
 * This class abstracts the information from the agent which is related to the
 * copy of the metalight.log file from the agent to a specified computer under a specified
 * directory
 */
@SuppressWarnings("deprecation")
public class CopyLogProgress extends AgentProgressMonitor {
    /**
     * A map from properties to fields. This is the table which is used to fill this class fields
     */
    private static Map dbch_properties = new HashMap();
    private static Map rtrv_properties = new HashMap();
    private static Map rtrv_properties3000 = new HashMap();
    /**
     * This constants are used for the copy operation.
     */
    private static final Map copy_prop210 = new HashMap();
    private static final Map copy_prop100e = new HashMap();
    private static final Map copy_prop3000 = new HashMap();

    /**
     * The pattern has no year field; the concatenated date and time strings must match it exactly
     * or getLastCopyDate returns null. This formatter is static and shared by all instances, and a
     * DateFormat keeps mutable state while parsing.
     */
    private static DateFormat formatter = new SimpleDateFormatWithYear(
            "MM-dd,HH-mm-ss");

    /**
     * The type of operation to perform (download or copy). This is used by the
     * setter and getter of the operation
     */
    private CopyLogOperation operation;

    /**
     * The host name or IP address to which copy the metalight.log file. This is
     * used by the setters and getters of the host
     */
    private IPAddress host;

    /**
     * The name of the directory to whivh the log file is copied. This is used
     * by the directory setter and getter
     */
    private String directory;

    /**
     * The date of last completion of the copy log operation If never occured, this
     * is blank. This is used by the getter of last copy date
     */
    private String date;

    /**
     * The hour/minute/second of last completion of the copy log operation. If
     * this never occurred, this is blank
     */
    private String time;

    /**
     * These public fields are also written by reflection through the property maps, so renaming
     * them breaks class loading.
     */
    public Protocol protocol;
    public String user;
    public String password;

    /*
     * Associate the constants
     */
    static {
        try {

            associateProperty(copy_prop210, LogProperty.OPERATION, "operation");
            associateProperty(copy_prop210, LogProperty.IPADDR, "host");
            associateProperty(copy_prop210, LogProperty.PROTOCOL, "protocol");
            associateProperty(copy_prop210, LogProperty.HOSTDIR, "directory");
            associateProperty(copy_prop210, LogProperty.UID, "user");
            associateProperty(copy_prop210, LogProperty.PID, "password");

            associateProperty(copy_prop100e,
                    com.taldaTia.formatter.properties100e.LogProperty.OPERATION,
                    "operation");
            associateProperty(copy_prop100e,
                    com.taldaTia.formatter.properties100e.LogProperty.IPADDR,
                    "host");
            associateProperty(copy_prop100e,
                    com.taldaTia.formatter.properties100e.LogProperty.PROTOCOL,
                    "protocol");
            associateProperty(copy_prop100e,
                    com.taldaTia.formatter.properties100e.LogProperty.HOSTDIR,
                    "directory");
            associateProperty(copy_prop100e,
                    com.taldaTia.formatter.properties100e.LogProperty.UID,
                    "user");
            associateProperty(copy_prop100e,
                    com.taldaTia.formatter.properties100e.LogProperty.PID,
                    "password");

            // This map reuses the properties100e LogProperty constants but deliberately omits
            // OPERATION.
            associateProperty(copy_prop3000,
                    com.taldaTia.formatter.properties100e.LogProperty.IPADDR,
                    "host");
            associateProperty(copy_prop3000,
                    com.taldaTia.formatter.properties100e.LogProperty.PROTOCOL,
                    "protocol");
            associateProperty(copy_prop3000,
                    com.taldaTia.formatter.properties100e.LogProperty.HOSTDIR,
                    "directory");
            associateProperty(copy_prop3000,
                    com.taldaTia.formatter.properties100e.LogProperty.UID,
                    "user");
            associateProperty(copy_prop3000,
                    com.taldaTia.formatter.properties100e.LogProperty.PID,
                    "password");

            // Refresh properties
            associateProperty(rtrv_properties,
                    com.taldaTia.formatter.properties.LogProperty.OPERATION,
                    "operation");
            associateProperty(rtrv_properties,
                    com.taldaTia.formatter.properties.LogProperty.IPADDR,
                    "host");
            associateProperty(rtrv_properties,
                    com.taldaTia.formatter.properties.LogProperty.HOSTDIR,
                    "directory");
            associateProperty(rtrv_properties,
                    com.taldaTia.formatter.properties.LogProperty.COPYDATE,
                    "date");
            associateProperty(rtrv_properties,
                    com.taldaTia.formatter.properties.LogProperty.COPYTIME,
                    "time");
            // "status" and "progress" are not fields of this class, so they are bound through
            // associatePropertyToField rather than associateProperty, which only searches
            // CopyLogProgress.
            associatePropertyToField(rtrv_properties,
                    com.taldaTia.formatter.properties.LogProperty.COPYSTAT,
                    "status");
            associatePropertyToField(rtrv_properties,
                    com.taldaTia.formatter.properties.LogProperty.PROGRESS,
                    "progress");

            // Refresh properties: Version 3000
            associateProperty(rtrv_properties3000,
                    com.taldaTia.formatter.properties.LogProperty.IPADDR,
                    "host");
            associateProperty(rtrv_properties3000,
                    com.taldaTia.formatter.properties.LogProperty.HOSTDIR,
                    "directory");
            associateProperty(rtrv_properties3000,
                    com.taldaTia.formatter.properties.LogProperty.COPYDATE,
                    "date");
            associateProperty(rtrv_properties3000,
                    com.taldaTia.formatter.properties.LogProperty.COPYTIME,
                    "time");
            associatePropertyToField(rtrv_properties3000,
                    com.taldaTia.formatter.properties.LogProperty.COPYSTAT,
                    "status");
            associatePropertyToField(rtrv_properties3000,
                    com.taldaTia.formatter.properties.LogProperty.PROGRESS,
                    "progress");

            // DBCH Report properties
            associatePropertyToField(
                    dbch_properties,
                    com.taldaTia.formatter.properties.LogProperty.REPT_PROGSTATUS,
                    "status");
            associatePropertyToField(
                    dbch_properties,
                    com.taldaTia.formatter.properties.LogProperty.REPT_PROGCOUNT,
                    "progress");
        } catch (NoSuchFieldException exc) {
            // Any missing field name in the tables above ends here, so every string passed to
            // associateProperty must match a field declared in this class.
            throw new InternalSoftwareException(
                    "One of the CopyLogProgress fields not found");
        }
    }

    /**
     * This method is used to associate a property to a field using the field
     * name
     * 
     * @param map
     *            A map from property to field
     * @param prop
     *            The property to associate
     * @param name
     *            The name of the field. If the name of the field changes this
     *            throws NoSuchFieldException imidiately and at load time
     */
    static void associateProperty(Map map, Property prop, String name)
            throws NoSuchFieldException {
        // Fields are looked up by name when the class loads; a renamed field raises
        // NoSuchFieldException, which the static block turns into InternalSoftwareException and
        // the class fails to load.
        AccessibleObject f = CopyLogProgress.class.getDeclaredField(name);
        f.setAccessible(true);
        map.put(prop, f);
    }

    /**
     * Constructs the object, associated with a LogAID
     */
    CopyLogProgress(LogAid aid, MetaLightNE ne) {
        super(aid, ne);
    }

    /**
     * getter of the operation type for the copy log command
     * 
     * @return the operation to use
     */
    public CopyLogOperation getCopyOperation() {
        return operation;
    }

    /**
     * This method will set the operation type for the copy operation. This
     * method must be called before the copy log command is sent
     * 
     * @param oper
     *            The operation to set
     */
    public void setCopyOperation(CopyLogOperation oper) {
        // The value is not stored at once; it is queued through addSetCall and applied through the
        // field when the agent is updated, so getCopyOperation keeps returning the previous
        // value until then.
        addSetCall(getField("operation"), oper);
    }

    /**
     * Getter of the host name or IP address to which copy the metalight.log
     * file
     * 
     * @return The host name or IP to which the copy of the metalight.log file
     *         to to be copied
     */
    public IPAddress getHost() {
        return host;
    }

    /**
     * This method sets the host name or IP address to which copy the
     * metalight.log file
     * 
     * @param host
     *            is the IP address to use
     */
    public void setHost(IPAddress host) {
        // Like the other setters, this queues the change instead of writing the field, so getHost
        // reflects it only after the update is processed.
        addSetCall(getField("host"), host);
    }

    /**
     * Getter of the directory to which the metalight.log will be copied
     * 
     * @return The name of the directory to which the metalight.log will be
     *         copied
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * Setter of the directory to which the metalight.log file will be copied
     * 
     * @param dir
     *            The name of the directory to which the copy will be done
     */
    public void setDirectory(String dir) {
        addSetCall(getField("directory"), dir);
    }

    /**
     * This method returns the date/hour of the last completion of the copy log
     * operation. This can be null if never occured
     * 
     * @return The date and time of last completion of the copy log operation
     */
    public Date getLastCopyDate() {
        try {
            // If either date or time is blank or missing, the concatenation does not match the
            // "MM-dd,HH-mm-ss" pattern and the ParseException path returns null, so callers must
            // handle a null date. Example: date "03-14" and time "09-05-30" become
            // "03-14,09-05-30".
            return formatter.parse(date + "," + time);
        } catch (ParseException exc) {
            return null;
        }
    }

    public void setProtocol(Protocol protocol2) {
        addSetCall(getField("protocol"), protocol2);
    }

    public void setFTPUser(String string) {
        addSetCall(getField("user"), string);
    }

    public void setFTPPassword(String string) {
        addSetCall(getField("password"), string);
    }

    /**
     * This method is called to actually perform the copy of the log. The
     * needed values must be set before. A refresh is scheduled afterwards.
     */
    public void copyLog() {
        try {
            // The first argument is false, and the map chosen by product support decides which of
            // the queued fields are sent.
            updateAgent(false, getCopyProperties());
        } finally {
            // The refresh is scheduled in a finally block, so it runs even when updateAgent
            // throws. The first and only refresh fires 2000 ms after start because setInitialDelay
            // overrides the 1000 ms delay and repeats are disabled.
            Timer t = new Timer(1000, new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // This runs on the Swing event dispatch thread, not on the thread that called
                    // copyLog.
                    refresh();
                }
            });

            t.setInitialDelay(2000);
            t.setRepeats(false);
            t.start();
        }
    }

    @SuppressWarnings("deprecation")
    private Map getCopyProperties() {
        Map retValue = null;
        IProductSupport productSupport = getMetaLightNE().getProductSupport();

        // Order matters: FORMATER_PROPERTY_2_1 is tested first, then 100, then 50 and 3000. If
        // none is supported this returns null, which is then handed to updateAgent.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
            retValue = copy_prop210;
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) {
            retValue = copy_prop100e;
        } else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            // Both the 50 and 3000 families use copy_prop3000, which has no OPERATION entry, so a
            // value set by setCopyOperation is not sent for those products.
            retValue = copy_prop3000;
        } else if (productSupport
                .isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            retValue = copy_prop3000;
        }
        return retValue;
    }

    /**
     * {@inheritDoc}
     */
    protected AutonomousReport getReportType() {
        // This type selects which autonomous reports are routed to this monitor.
        return AutonomousReport.COPY_LOG;
    }

    /**
     * {@inheritDoc}
     */
    protected MetaLightCommand getRefreshCommand() {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        // The 3000 and 50 products need the command to carry both an equipment AID and the log
        // AID; other products take the log AID directly.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)
                || productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            // Version 3000 and 50
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                    CommandModifier.COPY, CommandModifier.LOG);
            // This cast assumes the AID passed to the constructor is a LogAid.
            LogAid logAID = (LogAid) getAid();
            if (LogAid.isSDULog(logAID)) {
                // ML50 and ML58R cards share the ML50 equipment AID. When no card type matches,
                // the first SDU is used.
                if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)
                        || getMetaLightNE()
                                .isSupported(SupportItem.ML58R_CARD)) {
                    cmd.setProperty(
                            com.taldaTia.formatter.properties.LogProperty.EQPT_AID,
                            EQPTAid.ML50());
                } else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
                    cmd.setProperty(
                            com.taldaTia.formatter.properties.LogProperty.EQPT_AID,
                            EQPTAid.ML60());
                } else {
                    cmd.setProperty(
                            com.taldaTia.formatter.properties.LogProperty.EQPT_AID,
                            EQPTAid.SDU(1));
                }
            } else {
                // For non-SDU logs, the first index of the AID selects the CPE, so the AID must
                // carry at least one index or this throws ArrayIndexOutOfBoundsException.
                cmd.setProperty(
                        com.taldaTia.formatter.properties.LogProperty.EQPT_AID,
                        EQPTAid.CPE(getAid().getIndexes()[0]));
            }
            cmd.setProperty(
                    com.taldaTia.formatter.properties.LogProperty.LOG_AID,
                    getAid());
            return cmd;
        }
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY,
                getAid());
    }

    /**
     * {@inheritDoc}
     */
    protected MetaLightCommand getUpdateCommand() {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        // The branch rules here must match the ones in getRefreshCommand so that the update and
        // the later refresh address the same equipment.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)
                || productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            // Version 3000 and 50
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY,
                    CommandModifier.LOG);
            LogAid logAID = (LogAid) getAid();
            if (LogAid.isSDULog(logAID)) {
                if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)
                        || getMetaLightNE()
                                .isSupported(SupportItem.ML58R_CARD)) {
                    cmd.setProperty(
                            com.taldaTia.formatter.properties.LogProperty.EQPT_AID,
                            EQPTAid.ML50());
                } else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
                    cmd.setProperty(
                            com.taldaTia.formatter.properties.LogProperty.EQPT_AID,
                            EQPTAid.ML60());
                } else {
                    cmd.setProperty(
                            com.taldaTia.formatter.properties.LogProperty.EQPT_AID,
                            EQPTAid.SDU(1));
                }
            } else {
                cmd.setProperty(
                        com.taldaTia.formatter.properties.LogProperty.EQPT_AID,
                        EQPTAid.CPE(getAid().getIndexes()[0]));
            }
            cmd.setProperty(
                    com.taldaTia.formatter.properties.LogProperty.LOG_AID,
                    getAid());
            return cmd;
        }
        return new MetaLightCommand(CommandVerb.COPY, getAid());
    }

    /**
     * {@inheritDoc} return The properties associated to this map
     */
    public Map getProperties() {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        // Only FORMATER_PROPERTY_3000 selects the 3000 table; a product supporting only
        // FORMATER_PROPERTY_50 still gets rtrv_properties, although getRefreshCommand builds the
        // 3000/50 form of the command for it.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            // Version 3000
            return rtrv_properties3000;
        }
        return rtrv_properties;
    }

    /**
     * The DBCH report properties carry only progress status and count.
     */
    protected Map getDBCHProperties() {
        return dbch_properties;
    }
}
