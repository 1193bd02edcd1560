package com.taldaTia.metalight;

import com.actelis.metalight.ILog;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.util.IPAddress;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.mlenum.CopyLogOperation;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.mlenum.LogLevel;
import com.taldaTia.mlenum.LogOrder;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * A log of a metalight NE.
 * @see LogProperty
 * @see LogAid
 */
public class Log extends ConfigurableAgentEntity implements AutonomousClient, ILog {

    ////////////////////////////////////////////////////////////////////////////////

    /** Parameters for copying a log */
    public static final class CopyLogParams {
	// copy log specific input parameters
	/**
	 * The type of operation to do
	 * */
	public CopyLogOperation operation;

	/**
	 * host IPAddress to connect
	 * */
	public IPAddress ipaddr;

	/**
	 * host directory to put files
	 * */
	public String hostdir;

	/**
	 * host protocol to use
	 * */
	public Protocol protocol;

	/**
	 * user name to use for connection
	 * */
	public String uid;

	/**
	 * password to use for connection
	 * */
	public String pid;

	/**
	 * Constructor
	 * @param operation operation type
	 * @param ipaddr IP address of target server
	 * @param hostdir directory on server to copy to
	 * @param protocol protocol to use
	 * @param uid userid for host login
	 * @param pid password for host login
	 */
	public CopyLogParams(CopyLogOperation operation, IPAddress ipaddr,
			     String hostdir, Protocol protocol,
			     String uid, String pid) {
	    this.operation = operation;
	    this.ipaddr = ipaddr;
	    this.hostdir = hostdir;
	    this.protocol = protocol;
	    this.uid = uid;
	    this.pid = pid;
	}
    }

    ////////////////////////////////////////////////////////////////////////////////

    private LogLevel logLevel;
    private BoolYN enabled;
    private LogAid type;
    private EQPTAid eqptAid; // only for property3000
    private LogOrder order; // only for property3000
    private CopyLogProgress progress;
    

    /** mapping between {@link Property}
      and actual Field in the class. See {@link #associateProperty}. */
    private static final Map properties3000 = new HashMap();

    private static final Map properties100e = new HashMap();

    static {
	try {
	    // The PTP property names serve products using the 100 or 2.1 formatter; only level and
	    // enable exist there.
	    associateProperty(properties100e, LogProperty.LOGLEVEL_PTP,    "logLevel");
	    associateProperty(properties100e, LogProperty.ENABLE_PTP,      "enabled");

	    // Products using the 3000 or 50 formatter also report equipment AID and order, so those
	    // fields are filled only there.
	    associateProperty(properties3000, LogProperty.LOGLEVEL,    "logLevel");
	    associateProperty(properties3000, LogProperty.ENABLE,      "enabled");
	    associateProperty(properties3000, LogProperty.EQPT_AID,    "eqptAid");
	    associateProperty(properties3000, LogProperty.ORDER,       "order");
	}
	catch(NoSuchFieldException exc) {
	    // A missing field name is a coding error in this class, so class loading fails here rather
	    // than on the first property access.
	    throw new InternalSoftwareException("One of the Log fields not found");
	}
    }

    /**
     * Maps a protocol property to the private field it fills, made accessible so reflection can
     * set it when a response line is applied.
     */
    private static void associateProperty(Map map, Property prop, String fieldName)
	throws NoSuchFieldException {
	AccessibleObject ao = (Log.class.getDeclaredField(fieldName));
	ao.setAccessible(true);
	map.put(prop, ao);
    }

    /**
       Creates and initializes a new log.
    */
    Log(LogAid type, MetaLightNE ne) {
	super(type, ne);
	this.type = type;
	progress = new CopyLogProgress(type, ne);
	// register self as client for the autonomous messages dispatcher
	this.getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    /* Implementation of AutonomousClient interface */
    public boolean accept(TL1Autonomous message) {
    	try {
	    // With the 3000 or 50 formatter a report names its log by log AID plus equipment AID; both
	    // must match this log, compared ignoring case.
	    if (this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000)
		|| this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))
		return message.getSid().equals(this.getMetaLightNE().getTID()) &&
		    message.getReport() == AutonomousReport.COPY_LOG &&
		    message.getLine().getProperty(LogProperty.LOG_AID).equalsIgnoreCase(this.getAid().toString()) &&
		    message.getLine().getProperty(LogProperty.EQPT_AID).equalsIgnoreCase(getEqpt((LogAid)this.getAid()).toString()) &&
		    getMetaLightNE().getSession().getPrivilege()==UserPrivilege.RWA;
	    else
		return message.getSid().equals(this.getMetaLightNE().getTID()) &&
		    message.getReport() == AutonomousReport.COPY_LOG &&
		    ((CAid)message.getLine().getPropertyValue(Property.ENTITY)).getPrefix() == this.getAid().getPrefix() &&
		    getMetaLightNE().getSession().getPrivilege()==UserPrivilege.RWA;
	} catch (NullPointerException e) {
	    // an incomplete message is not accepted
	    return false;
    	}
    }    

    /* Implementation of AutonomousClient interface */
    public void notifyNewAutonomous(TL1Autonomous message) {
	// refresh the copy progress through the log set
	getMetaLightNE().getLogSet().refreshProgress((EQPTAid)message.getLine().getPropertyValue(LogProperty.REPT_EQPT_AID),
		(LogAid)message.getLine().getPropertyValue(LogProperty.REPT_LOG_AID));
    }


    /** Delete the copy progress log */
    public void destroy() {
	// delete progress
	progress.destroy();
	// Cleared so later calls to getCopyProgress return null instead of a destroyed object.
	progress = null;
	// unregister self
	getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
	// now call super
	super.destroy();
    }

    /**
       Initializes this log with an <code>INIT</code> command and refreshes it.<br>
       For ML3000 metalight the command is <code>INIT-LOG</code> with the
       equipment and log AIDs as properties.
    */
    public void init() {
	MetaLightCommand cmd=null;
	
	if ((this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000))||(this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))) {
	    cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LOG);
	    
	    // SDU logs are addressed through the card type that is supported, checked in the order
	    // ML50 or ML58R, then ML60, otherwise SDU 1; other logs use the CPE of the first AID
	    // index.
	    if (LogAid.isSDULog((LogAid)this.getAid())) {
		if (this.getMetaLightNE().isSupported(SupportItem.ML50_CARD)||this.getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
		    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
		else if (this.getMetaLightNE().isSupported(SupportItem.ML60_CARD))
		    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
		else
		    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(1));
	    } else {
		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(this.getAid().getIndexes()[0]));
	    }
		
	    cmd.setProperty(LogProperty.LOG_AID,  this.getAid());
	} else {
	    cmd = new MetaLightCommand(CommandVerb.INIT, this.getAid());
	}
	
	// Refresh runs even when the command throws, so local state is re-read from the NE after a
	// partial init.
	try {
	    this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	} finally {
	    this.refresh();
	}
    }

    /**
       Sets a log level for this log.
    */
    public void setLogLevel(LogLevel logLevel) {
	// The 100 and 2.1 formatters map the level under the PTP property name.
	Map props = this.getProperties();
	this.addSetCall((Field)props.get(props == properties100e ? LogProperty.LOGLEVEL_PTP : LogProperty.LOGLEVEL), logLevel);
    }
    
    /**
     * @param order the log order to set
     */
    public void setOrder(LogOrder order) {
    this.addSetCall((Field)this.getProperties().get(LogProperty.ORDER), order);
    }
    
    /**
    * @return log order for this log, (returns null if not supported. <b>only ml3000/50</b>)
    */
    public LogOrder getOrder() {
        return order;
    }

    /**
       The level of this log to return.
    */
    public LogLevel getLogLevel() {
	return this.logLevel;
    }

    /**
       The equipment of this log to return.
    */
    public EQPTAid getEQPT() {
	return this.eqptAid;
    }

    /**
       Enables or disables this log.
    */
    public void setEnabled(boolean enabled) {
	Map props = this.getProperties();
	this.addSetCall((Field)props.get(props == properties100e ? LogProperty.ENABLE_PTP : LogProperty.ENABLE), enabled ? BoolYN.YES : BoolYN.NO);
    }

    /**
       Is this log enabled.
    */
    public Boolean getEnabled() {
	// Null means the enabled state has not been read from the NE yet.
	return (this.enabled==null ? null : (this.enabled.toBoolean()));
    }

    /**
       Return the copy progress associated with this log.
    */

    public CopyLogProgress getCopyProgress() {
	return progress;
    }

    /**
       Returns the update command for this log.<br>
       For ML3000 metalight it's <code>SET-ATTR-LOG</code> with the
       equipment and log AIDs as properties.
    */
    protected MetaLightCommand getUpdateCommand() {
	MetaLightCommand cmd=null;
	
	if ((this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000))||(this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))) {
	    cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.LOG);

	    if (LogAid.isSDULog((LogAid)this.getAid())) {
		if (this.getMetaLightNE().isSupported(SupportItem.ML50_CARD)||this.getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
		    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
		else if (this.getMetaLightNE().isSupported(SupportItem.ML60_CARD))
		    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
		else
		    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(1));
	    } else {
		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(this.getAid().getIndexes()[0]));
	    }
	    
	    cmd.setProperty(LogProperty.LOG_AID,  this.getAid());
	    
	    return cmd;
	} else
	    return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, this.getAid());
    }

    /**
       Returns the refresh command for this log.<br>
       For ML3000 metalight it's <code>RTRV-ATTR-LOG</code> with the
       equipment and log AIDs as properties.
    */
    protected MetaLightCommand getRefreshCommand() {
	MetaLightCommand cmd=null;
	
	if ((this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000))||(this.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50))) {
	    cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG);

	    if (LogAid.isSDULog((LogAid)this.getAid())) {
		if (this.getMetaLightNE().isSupported(SupportItem.ML50_CARD)||this.getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
		    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
		else if (this.getMetaLightNE().isSupported(SupportItem.ML60_CARD))
		    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
		else
		    cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(1));
	    } else {
		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(this.getAid().getIndexes()[0]));
	    }
	    
	    cmd.setProperty(LogProperty.LOG_AID,  this.getAid());
	    
	    return cmd;
	} else
	    return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ATTR, this.getAid());
    }

    /**
       The string representing this log. Used for debug purposes. Format is:
       <code>Log LogAID: level='log_level' [NOT ] enabled</code>
    */
    public String toString() {
	// Example: "Log X: level='---'" appears before the first refresh, with no enabled part.
	return "Log " + this.getAid() + ": level='" + (logLevel==null ? "---" : logLevel.toString()) + "'" + 
	       ((this.getEnabled() == null) ? "" : ((this.getEnabled().booleanValue() ?  " " : "NOT ") + " enabled"));
    }
    

    /**
     * Same equipment choice as the commands use, so report matching in accept agrees with what was
     * sent.
     */
    public EQPTAid getEqpt(LogAid aid) {
	EQPTAid eq;
	if (LogAid.isSDULog(aid)) {
	
	    if (this.getMetaLightNE().isSupported(SupportItem.ML50_CARD)||this.getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
		eq=EQPTAid.ML50();
	    else if (this.getMetaLightNE().isSupported(SupportItem.ML60_CARD))
		eq=EQPTAid.ML60();
	    else
		eq=EQPTAid.SDU(1);
		
	} else {
	    eq = EQPTAid.CPE(aid.getIndexes()[0]);
	}
	return eq;
    }
    
    
    /* Overrides ConfigurableAgentEntity */
    public Map getProperties() {
	Map retValue=null;

	IProductSupport productSupport = this.getMetaLightNE().getProductSupport();
	// Checked in this order; a product supporting none of the four formatters gets null.
	if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
	    retValue=properties100e;
	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
	    retValue=properties100e;
	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
	    retValue=properties3000;
	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
	    retValue=properties3000;

	return retValue;
    }

}
