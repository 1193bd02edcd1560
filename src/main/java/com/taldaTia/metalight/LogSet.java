/*
 * Keeps the Log objects of one metalight NE and refreshes them from the device. refresh sends a
 * retrieve-attributes command for logs and applies each response line to the matching Log, which
 * it gets from the NE. refreshProgress does the same for each log's CopyLogProgress with a
 * retrieve-copy command. Both methods move themselves off the Swing event thread onto the NE's TL1
 * worker before sending anything. When any line changes an entity they raise a single change event
 * through manageEvents. agentChanged runs both refreshes, and Log.notifyNewAutonomous calls
 * refreshProgress for the log named in a copy-log report.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.ILog;
import com.actelis.metalight.ILogSet;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.LogAid;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Set of the logs of a metalight NE. <br>
 * Implements {@link AgentEntity}, {@link ILogSet}, {@link AgentChangeListener}. 
 */

public class LogSet extends AgentEntity implements ILogSet, AgentChangeListener {

    /**
     * Maps each canonical LogAid, built by the LogAid factory methods, to its Log. It is filled
     * only by refresh and holds neither the audit log nor the command log. destroy clears it and
     * sets it to null.
     */
    private Map aidToLog = new HashMap();
        
	public LogSet(MetaLightNE ne) {
		super(ne);
	}
		
	public void destroy() {

	    // Destroys every Log the NE returns for a known log AID, not only those in the map. Each
	    // Log.destroy also removes that log from the autonomous dispatcher.
	    LogAid[] logs = LogAid.getAllLogs();

	    for (int i = 0; i < logs.length; i++) {
		if (getMetaLightNE().getLog(logs[i]) != null)
        	       getMetaLightNE().getLog(logs[i]).destroy();
	    }

	    Log[] allLogs=new Log[aidToLog.size()];
	    aidToLog.values().toArray(allLogs);
	    for (int i = 0; i < aidToLog.size(); i++)
		allLogs[i]=null;

	    aidToLog.clear();
	    aidToLog=null;

	    super.destroy();
	}

	/**
	 * Message handler. <BR>
	 * If the changed command concerns logs, refreshes the logs of the
	 * equipment given in the message.
	 * 
	 * @param msg
	 *                : TL1Autonomous which indicates that data was changed on
	 *                the NE.
	 */
	void handleDBCHG(TL1Autonomous msg) {

	    // Refreshes only when the LOG modifier's text appears after the first character of the
	    // changed command's name, compared in upper case. A match at index 0 does not count. For
	    // example, if the modifier reads LOG, the text SET-ATTR-LOG gives index 9 and is accepted.
	    if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.LOG.toString().toUpperCase())>0) {
		// Passes only the equipment filter, so every log of that equipment is retrieved and
		// updated without clearing the map.
		refresh((EQPTAid)msg.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
	    }

	}

	/** 
	 * inherits JavaDoc from {@link AgentEntity#refresh()}
	 */
	public void refresh() {
	    // Passing no filters makes refresh clear the map and rebuild it from the full response.
	    refresh(null, null);
	}

	/** 
	 * Retrieves the attributes of the logs of the given equipment and log
	 * (null for all) and applies them.
	 */
	public void refresh(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid) {
	    // The re-posted call runs on the TL1 worker thread, so the second time through it gets
	    // past this check and sends the command.
	    if(SwingUtilities.isEventDispatchThread()) {
		// must be in non-event-dispatch thread
		this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new java.lang.Runnable() {
		    public void run() {
			refresh(rtrvEqptAid, rtrvLogAid);
		    }
		});
		return;
	    }

	    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
							CommandModifier.ATTR,
							CommandModifier.LOG);
  
	    cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
	    cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);
	    
	    TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

	    // An unfiltered response rebuilds the set; a filtered one only updates the logs it returns.
	    if ((rtrvEqptAid == null) && (rtrvLogAid == null))
		aidToLog.clear();

	    LogAid key=null;
	    LogAid logAid=null;
	    Log log=null;

	    boolean isChanged = false;	    
	    // This is not reset for each line. When the product lacks LOG_AID_WITH_EQPT it stays null,
	    // so every line goes through the SDU branch.
	    EQPTAid eqptAid=null;
	    
	    // Lines are processed from last to first. If two lines name the same log, the first line's
	    // values are applied last and are the ones that remain.
	    for (int i = resp.getLines().length; i-- > 0;)  {
			key = null;
			log = null;

			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT)) {
				eqptAid = (EQPTAid)resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid)resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
			} else {
				logAid = (LogAid)resp.getLines()[i].getPropertyValue(LogProperty.ENTITY);
			}

			if (logAid == null)
				continue;

			// A missing equipment, or an SDU, ML50 or ML60 equipment, selects the SDU variant of
			// the log. A CPE equipment selects the CPE variant by its first index; for example, a
			// CPE with index 3 and an INFO log gives INFO_CPE(3). Command and audit logs exist
			// only in the SDU branch.
			if ((eqptAid==null)||((eqptAid.getPrefix()==AIDPrefix.SDU)||(eqptAid.getPrefix()==AIDPrefix.ML50)||(eqptAid.getPrefix()==AIDPrefix.ML60))) {
				if (logAid.getPrefix() == AIDPrefix.INFO) {
					key=LogAid.INFO_SDU();
					log = getMetaLightNE().getLog(LogAid.INFO_SDU());
				} else if (logAid.getPrefix() == AIDPrefix.COMMAND) {
					key=LogAid.COMMAND_SDU();
					log = getMetaLightNE().getLog(LogAid.COMMAND_SDU());
				} else if (logAid.getPrefix() == AIDPrefix.BLACKBOX) {
					key=LogAid.BLACKBOX_SDU();
					log = getMetaLightNE().getLog(LogAid.BLACKBOX_SDU());
				} else if (logAid.getPrefix() == AIDPrefix.AUDIT) {
					key=LogAid.AUDIT_SDU();
					log = getMetaLightNE().getLog(LogAid.AUDIT_SDU());
				} else if (logAid.getPrefix() == AIDPrefix.INSTALL) {
					key = LogAid.INSTALL_SDU();
					log = getMetaLightNE().getLog(LogAid.INSTALL_SDU());
				}
			} else if (eqptAid.getPrefix()==AIDPrefix.CPE) {
				if (logAid.getPrefix() == AIDPrefix.INFO) {
					key = LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
					log = getMetaLightNE().getLog(LogAid.INFO_CPE(eqptAid.getIndexes()[0]));
				} else if (logAid.getPrefix() == AIDPrefix.BLACKBOX) {
					key = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
					log = getMetaLightNE().getLog(LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]));
				} else if (logAid.getPrefix() == AIDPrefix.INSTALL) {
		    			key = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
		    			log = getMetaLightNE().getLog(LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]));
				}
			}

			// key and log are reset for each line, so a line whose prefix matches no branch is skipped.
			if (log == null)
		    		continue;

			// A true result from applying the line's properties marks the whole set as changed.
			if (resp.getLines()[i].applyProperties(log, log.getProperties()))
			    isChanged = true;

			// audit and command logs are not kept in the set
			if ((key!=null)&&(key!=LogAid.AUDIT_SDU())&&(key!=LogAid.COMMAND_SDU()))
			    addLog(key, log);
	    }

	    // Sends at most one event per refresh, however many lines changed.
	    if (isChanged) {
		// some data was changed
		this.entityChanged=true;  // remember and
		this.manageEvents();
	    }       

	}

	public void refreshProgress() { 
	    this.refreshProgress(null, null);
	}
	    
	/**
	 * Updates the progress objects held by the logs and does not touch the map. The thread
	 * handling and the null-filter behaviour match refresh.
	 */
	public void refreshProgress(final EQPTAid rtrvEqptAid, final LogAid rtrvLogAid) { 
	    if(SwingUtilities.isEventDispatchThread()) {
		// must be in non-event-dispatch thread
		this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new java.lang.Runnable() {
		    public void run() {
			refreshProgress(rtrvEqptAid, rtrvLogAid);
		    }
		});
		return;
	    }

	    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
							CommandModifier.COPY,
							CommandModifier.LOG);
  
	    cmd.setProperty(LogProperty.EQPT_AID, rtrvEqptAid);
	    cmd.setProperty(LogProperty.LOG_AID, rtrvLogAid);
	    
	    TL1Response resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

	    LogAid key=null;
	    CopyLogProgress progress=null;
	    EQPTAid eqptAid=null;
	    LogAid logAid=null;

	    boolean isChanged = false;
    
	    for (int i = resp.getLines().length; i-- > 0;)  {
			key = null;
			progress = null;

			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LOG_AID_WITH_EQPT)) {
				eqptAid = (EQPTAid)resp.getLines()[i].getPropertyValue(LogProperty.EQPT_AID);
				logAid = (LogAid)resp.getLines()[i].getPropertyValue(LogProperty.LOG_AID);
			} else {
				logAid = (LogAid)resp.getLines()[i].getPropertyValue(LogProperty.ENTITY);
			}

			if (logAid == null)
				continue;

			if ((eqptAid==null)||((eqptAid.getPrefix()==AIDPrefix.SDU)||(eqptAid.getPrefix()==AIDPrefix.ML50)||(eqptAid.getPrefix()==AIDPrefix.ML60))) {
				if (logAid.getPrefix() == AIDPrefix.INFO) {
					key = LogAid.INFO_SDU();
				} else if (logAid.getPrefix() == AIDPrefix.COMMAND) {
					key = LogAid.COMMAND_SDU();			    
				} else if (logAid.getPrefix() == AIDPrefix.BLACKBOX) {
					key = LogAid.BLACKBOX_SDU();			    
				} else if (logAid.getPrefix() == AIDPrefix.AUDIT) {
					key = LogAid.AUDIT_SDU();
				} else if (logAid.getPrefix() == AIDPrefix.INSTALL) {
					key = LogAid.INSTALL_SDU();
				}

				// Skips the line when its prefix matches no branch or when the NE has no Log for
				// the key.
				if ((key==null)||(getMetaLightNE().getLog(key)==null))
					continue;

				progress = getMetaLightNE().getLog(key).getCopyProgress();
			} else if (eqptAid.getPrefix()==AIDPrefix.CPE) {
				if (logAid.getPrefix() == AIDPrefix.INFO) {
					key = LogAid.INFO_CPE(eqptAid.getIndexes()[0]);
				} else if (logAid.getPrefix() == AIDPrefix.BLACKBOX) {
					key = LogAid.BLACKBOX_CPE(eqptAid.getIndexes()[0]);
				} else if (logAid.getPrefix() == AIDPrefix.INSTALL) {
					key = LogAid.INSTALL_CPE(eqptAid.getIndexes()[0]);
				}
					
				if ((key==null)||(getMetaLightNE().getLog(key)==null))
					continue;

				progress = getMetaLightNE().getLog(key).getCopyProgress();
			}

			// Progress stays null when the equipment prefix is not SDU, ML50, ML60 or CPE.
			if (progress == null)
		    		continue;

			if (resp.getLines()[i].applyProperties(progress, progress.getProperties()))
			    isChanged = true;
	    }

	    if (isChanged) {
		// some data was changed
		this.entityChanged=true;  // remember and
		this.manageEvents();
	    }       
	}

	/**
	 * Keeps the first Log stored for a key; later calls with the same key do not replace it.
	 */
	private void addLog(LogAid aid, Log obj) {
	    if (aidToLog.get(aid) == null) {
		aidToLog.put(aid, obj);
	    }
	}

	private void removeLog(LogAid aid) {
	    Log log;
	    if ((log = (Log)aidToLog.get(aid)) != null) {
		aidToLog.remove(aid);
	    }
	}

	/**
	 * Returns system logs collection.
	 */
	public Log[] getLogs() {
		// Returns a snapshot of the map in the HashMap's iteration order, so it holds only logs
		// seen in the last refresh.
		Log[] ret = new Log[aidToLog.size()];
		aidToLog.values().toArray(ret);
		return ret;
	}

	public Log[] getAllLogs() {
	    // Asks the NE for every known log AID, so the result includes audit and command logs,
	    // which getLogs leaves out.
	    LogAid[] logs = LogAid.getAllLogs();

	    Log entry=null;
	    Vector aidToAllLogs=new Vector();

	    for (int i = 0; i < logs.length; i++) {
		if ((entry = getMetaLightNE().getLog(logs[i]))!=null)
		    aidToAllLogs.add(entry);
	    }

	    Log[] ret = new Log[aidToAllLogs.size()];
	    aidToAllLogs.toArray(ret);
	    return ret;
	}

	/**
	 * Same lookup as getAllLogs, typed as ILog for callers of the interface.
	 */
	public ILog[] getAllILogs() {
	    LogAid[] logs = LogAid.getAllLogs();

	    Log entry=null;
	    Vector aidToAllLogs=new Vector();

	    for (int i = 0; i < logs.length; i++) {
		if ((entry = getMetaLightNE().getLog(logs[i]))!=null)
		    aidToAllLogs.add(entry);
	    }

	    ILog[] ret = new ILog[aidToAllLogs.size()];
	    aidToAllLogs.toArray(ret);
	    return ret;
	}

	/**
	 * Each refresh re-posts itself to the TL1 worker if this listener is called on the event
	 * thread.
	 */
	public void agentChanged(AgentChangeEvent e) {
	    // refresh
	    refresh();
	    refreshProgress();
	}
}
