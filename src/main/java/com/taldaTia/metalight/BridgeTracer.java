/*
 * Manages one network element's bridge trace trigger. It keeps the trigger settings (type, VID,
 * pattern, status) and a cache of per-port frame counters keyed by port. A static map binds
 * response properties to private fields by reflection, so a retrieved response line can be written
 * straight into this object. Each operation that talks to the element first checks whether it is
 * on the Swing event thread, and if so re-posts itself to the element's TL1 worker. It then sends
 * a TL1 command, re-reads status or entries and calls manageEvents. The constructor registers with
 * the autonomous dispatcher and destroy removes it.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.TraceTriggerStatus;
import com.taldaTia.mlenum.TraceTriggerType;
import com.taldaTia.pcgui.model.dialog.BridgeTracerDialogModel;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/** Class for bridge tracer management.
 */
public class BridgeTracer extends ConfigurableAgentEntity implements AgentChangeListener, AutonomousClient {
  
/** creator method. */
public BridgeTracer(MetaLightNE metaLightNE) {
	super(null, metaLightNE);
	// Registration makes accept and notifyNewAutonomous receive reports; destroy must run to
	// remove this client again.
	getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
}
/** TracerEntries map. */
private Map tracerEntries = new HashMap();


/** TraceTriggerType member. */
private TraceTriggerType triggerType;

/** VID member. */
private Integer vid;

/** PATTERN member. */
private String pattern;

/** status member. */
private TraceTriggerStatus status;

/**
 * Stays null until a table read parses the response header, and goes back to null when that parse
 * fails.
 */
private Date timeStamp = null;

/** static date format for the response time stamp.*/
private static SimpleDateFormat all_format = new SimpleDateFormat("yy-MM-dd,HH:mm:ss");
/**
 * Shared by all instances; getProperties returns it, and updateTracerStatus passes it to
 * applyProperties to fill the four trigger fields.
 */
static private Map prop = new HashMap();
static {
	// Each name must match a field declared here; a missing one makes class loading fail with
	// InternalSoftwareException.
	try {
		associatePropertyToField(prop,       EthBridgeProperty.TRIGGER_TRIGGTYPE, "triggerType");
		associatePropertyToField(prop,  EthBridgeProperty.TRIGGER_VID, "vid");
		associatePropertyToField(prop,        EthBridgeProperty.TRIGGER_PATTERN, "pattern");
		associatePropertyToField(prop,        EthBridgeProperty.TRIGGER_STATUS, "status");
	}
	catch (NoSuchFieldException exc) { throw new InternalSoftwareException("one of BridgeTracer fields not found"); }
}

static void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException {
	// getDeclaredField looks only at this class, so inherited fields cannot be bound;
	// setAccessible lets private fields be written.
	AccessibleObject ao = BridgeTracer.class.getDeclaredField(fieldName);
	ao.setAccessible(true);
	map.put(prop,ao);
}

public void destroy() {
	getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
	super.destroy();
}
/**
 * Gets the trigType.
 * @return Returns a TraceTriggerType
 */
public TraceTriggerType getTrigType() {
	return triggerType;
}
/**
 * Gets the vid.
 * @return Returns aa Integer
 */
public Integer getVid() {
	return vid;
}
/**
 * Gets the pattern.
 * @return Returns a String
 */
public String getPattern() {
	return pattern;
}
/**
 * Gets the status.
 * @return Returns a TraceTriggerStatus
 */
public TraceTriggerStatus getStatus() {
	return status;
}

public Date getTimeStamp() {
	return timeStamp;
}
/**
 * Sets the triggerType.
 * @param triggerType The triggerType to set
 */
public void setTrigType(TraceTriggerType triggerType) {
	this.triggerType = triggerType;
}
/**
 * Sets the vid.
 * @param vid The vid to set
 */
public void setVid(Integer vid) {
	this.vid = vid;
}
/**
 * Sets the pattern.
 * @param pattern The pattern to set
 */
public void setPattern(String pattern) { this.pattern = pattern; }


/** do we need to refresh the object. */
public boolean isPeriodicRefreshNeeded() { return false; }

/**
 * Status is re-read first and then entries; each call re-posts itself separately when called on
 * the event thread.
 */
public void refresh() { updateTracerStatus(); loadTracerEntries(); }


public void updateTracerStatus() {
	// Keeps the blocking TL1 round trip off the UI thread; the posted Runnable re-enters this
	// method on the worker thread, where the check fails and the command runs.
	if (SwingUtilities.isEventDispatchThread()) {
		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { public void run() { updateTracerStatus(); } });
		return;
	}
    MetaLightCommand cmd = getTracerTl1();
    TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    // Only the first response line is applied, and events fire only when applyProperties reports a
    // change.
    if (resp.getLines()[0].applyProperties(this,getProperties())) { entityChanged = true; super.manageEvents(); }
}


public void resetTraceCountersTable() {
	if (SwingUtilities.isEventDispatchThread()) {
		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { public void run() { resetTraceCountersTable(); } });
		return;
	}
	// The finally block reloads entries even when the INIT command throws, so the cache is re-read
	// either way while the exception still propagates.
	try { MetaLightCommand cmd = initTraceCountsTl1(); getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()); } finally
	 { loadTracerEntries(); }
}


public void executeTrigger() {
	if (SwingUtilities.isEventDispatchThread()) {
		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { public void run() { executeTrigger(); } });
		return;
	}
	// Trigger type is always set; VID and pattern are added only when present. The finally block
	// re-reads status whether or not the SET succeeds.
	try {
		MetaLightCommand cmd = setTracerTl1();
		cmd.setProperty(EthBridgeProperty.TRIGGER_TRIGGTYPE, triggerType); 
		if ((vid != null)&&(!vid.equals("")))
			cmd.setProperty(EthBridgeProperty.TRIGGER_VID, vid);
		if ((pattern != null)&&(!pattern.equals("")))
			cmd.setProperty(EthBridgeProperty.TRIGGER_PATTERN, pattern);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
	finally {updateTracerStatus();}
}


/**
 * Passed as the timeout argument only for the trigger statistics table read.
 */
private static final int[] TIMEOUT = { 30000 }; 

/**
 * With isFromCash true no command is sent and the cached entries are returned. Otherwise the
 * statistics table is retrieved, the cache is rebuilt and the time stamp is set from the response
 * header.
 */
public TracerEntry[] getTracerDb(boolean isFromCash) {
	if (isFromCash)
		return getTracerEntry();
	MetaLightCommand cmd = getTracerTableTl1();
	TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),TIMEOUT);
	tracerEntries.clear();
	TracerEntry[] db = new TracerEntry[resp.getLines().length];
	int i = resp.getLines().length;
	// Walks from the last line down to index 0, so db[i] matches response line i. If two lines
	// share a port, the array keeps both, but the lower-indexed line, written last, stays in the
	// map.
	while (i-- > 0) {
		db[i] = new TracerEntry(getMetaLightNE(), (CAid)resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_PORT), (Long)resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_TXFMTRIG),
				(Long)resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_TXFMTOTAL), (Long)resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_RXFMTRIG),
				(Long)resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_RXFMTOTAL));
		tracerEntries.put(resp.getLines()[i].getPropertyValue(EthBridgeProperty.TRIGGER_PORT),db[i]);
		// Each rebuilt entry is marked enabled without looking at the response.
		db[i].updateEnabledState(true);
	}
	// The header date and time are joined with a comma to fit the pattern yy-MM-dd,HH:mm:ss.
	try { timeStamp = all_format.parse(resp.getHeader().getDate()+","+resp.getHeader().getTime());
	} catch (ParseException exc) { timeStamp = null; }
	return db;
}


public void loadTracerEntries() {
	if (SwingUtilities.isEventDispatchThread()) {
		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() { public void run() { loadTracerEntries(); } });
		return;
	}
	// The returned array is discarded; the call is made to rebuild the cache. Events then fire
	// unconditionally.
	getTracerDb(false); entityChanged = true; super.manageEvents();
}


/**
 * Built from HashMap values, so the order does not follow the response lines.
 */
public TracerEntry[] getTracerEntry() { TracerEntry[] entries = new TracerEntry[tracerEntries.size()];  tracerEntries.values().toArray(entries);  return entries; }


public void agentChanged(AgentChangeEvent e) { updateTracerStatus(); }


void handleDBCHG(TL1Autonomous msg) {
	// Refreshes only when the uppercased DBCHG command text contains the TRIGGER modifier at an
	// index above 0; a match at the very start does not count.
	if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.TRIGGER.toString().toUpperCase())>0)
	 { refresh(); }
}


/**
 * Static so the nested TracerEntry can use the same retrieval command.
 */
private static MetaLightCommand getTracerTableTl1() {
	return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TRIGGER, CommandModifier.STAT);
}

private MetaLightCommand getTracerTl1() {
	return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TRIGGER);
}

private MetaLightCommand initTraceCountsTl1() {
	return new MetaLightCommand(CommandVerb.INIT, CommandModifier.TRIGGER, CommandModifier.STAT);
}

private MetaLightCommand setTracerTl1() {
	return new MetaLightCommand(CommandVerb.SET, CommandModifier.TRIGGER);
}

/**
 * One port's frame counts in each direction: frames that matched the trigger and total frames. The
 * values come only from the table read.
 */
public static class TracerEntry extends EnabledAgentEntity  {

static private Map prop = new HashMap();
static {
	try {
		associateProperty(prop, EthBridgeProperty.TRIGGER_TXFMTOTAL, "txfmTotal");
		associateProperty(prop, EthBridgeProperty.TRIGGER_RXFMTOTAL, "rxfmTotal");
		associateProperty(prop, EthBridgeProperty.TRIGGER_TXFMTRIG,    "txfmTrig");
		associateProperty(prop, EthBridgeProperty.TRIGGER_RXFMTRIG,    "rxfmTrig");
		associateProperty(prop,        EthBridgeProperty.TRIGGER_PORT,         "port");
	}
	catch (NoSuchFieldException exc) { throw new InternalSoftwareException("One of the TracerEntry fields not found"); }
}

/** property associator. */
private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
	AccessibleObject ao = TracerEntry.class.getDeclaredField(fieldName);
	ao.setAccessible(true);
	map.put(prop,ao);
}


/** creation. */
private TracerEntry(MetaLightNE metaLightNE, CAid prt, Long txFmTrg, Long txftotal, Long rxFmTrg, Long rxftotal) {
	super(null, metaLightNE);
	// Values are stored as given and may be null, which getPrs handles.
	port = prt;  rxfmTrig = rxFmTrg;  rxfmTotal = rxftotal;  txfmTrig = txFmTrg;  txfmTotal = txftotal;
}

/** port member. */
private CAid port;
/** getter. */
public CAid getPort() { return port; }
/** rxfmTotal member. */
private Long rxfmTotal;
/** getter. */
public Long getRxfmTotal() { return rxfmTotal; }
/** txfmTotal member. */
private Long txfmTotal;
/** getter. */
public Long getTxfmTotal() { return txfmTotal; }
/** rxfmTrig member. */
private Long rxfmTrig;
/** getter. */
public Long getRxfmTrig() { return rxfmTrig; }
/** txFmTrig member. */
private Long txfmTrig;
/** getter. */
public Long getTxfmTrig() { return txfmTrig; }

/**
 * Receive-side share of triggered frames in whole percent; getTxPrs is the transmit-side
 * equivalent.
 */
public Integer getRxPrs() { return getPrs(rxfmTrig, rxfmTotal); }
public Integer getTxPrs() { return getPrs(txfmTrig, txfmTotal); }

/** toString override. */
public String toString() {
	return "TracerEntry:  port = "+port+" rxfmTotal = "+rxfmTotal+" txfmTotal = "+txfmTotal+" rxfmTrig = "+rxfmTrig+" txfmTrig = "+txfmTrig;
}

/** getter for properties. */
public Map getProperties() { return prop; }

protected MetaLightCommand getUpdateCommand() { return null; }

protected MetaLightCommand getRefreshCommand() { return getTracerTableTl1(); }

/**
 * The response is ignored and the entry is always marked enabled.
 */
protected void updateEnabledState(TL1Response response) { updateEnabledState(true); }

/**
 * Returns null when either value is null or the total is zero, and 100 when the count exceeds the
 * total. Otherwise it returns the rounded percentage: 1 of 3 gives 33.33 and returns 33, 2 of 3
 * gives 66.67 and returns 67, and 5 of 4 returns 100.
 */
private Integer getPrs(Long count, Long total) {
	try {
		if ((count == null)||(total == null)) return null;
		// Values are converted through their text form; a NumberFormatException yields null.
		double dcount = new Double(count.toString()).doubleValue(), dtotal = new Double(total.toString()).doubleValue();
		if (dtotal == 0) return null; if (dcount > dtotal) return new Integer(100);
		double rate = (dcount / dtotal)*100;
		return new Integer((int)Math.round(rate));
	}
	catch (NumberFormatException e) { return null; }
}
}


/**
 * The report's content is not read; any accepted report only triggers a status re-read.
 */
public void notifyNewAutonomous(TL1Autonomous msg) { updateTracerStatus(); }

public boolean accept(TL1Autonomous msg) {
	// Only TRIGGER reports whose SID equals this element's TID are accepted.
	if (msg.getSid().equals(getMetaLightNE().getTID()) && (msg.getReport() == AutonomousReport.TRIGGER)) return true;
	return false;
}


protected MetaLightCommand getRefreshCommand() { return getTracerTableTl1();}

/**
 * Refresh uses the statistics table, while updates use SET-TRIGGER.
 */
protected MetaLightCommand getUpdateCommand() { return setTracerTl1(); }

/** getter for properties. */
public Map getProperties() { return prop; }

private BridgeTracerDialogModel bridgeTracerDialogModel;

public void setBridgeTracerDialogModel(BridgeTracerDialogModel bridgeTracerDialogModel) {
	this.bridgeTracerDialogModel = bridgeTracerDialogModel;
}
}
