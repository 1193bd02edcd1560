/*
 * Tracks a network element's duplicate-MAC (MACSPOOF) alert flag and the table of duplicated MAC
 * addresses. It reads them with TL1 RTRV commands and clears them with INIT commands. The object
 * registers with the autonomous dispatcher when constructed: accept admits only MACSPOOF reports
 * for this element's TID, and notifyNewAutonomous re-reads the alert status. Work that would block
 * on a TL1 command is re-posted from the Swing event thread to the element's TL1 worker. The table
 * lives in a map keyed by MAC, which loadDuplicatedEntries clears and then refills from
 * getDuplicateMacForwardDb; the nested entry classes bind response properties to private fields by
 * reflection.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.util.MACAddress;
import com.actelis.util.Tokenizer;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class DuplicateMacDB extends AgentEntity implements AgentChangeListener, AutonomousClient {
  	/**
  	 * Pattern of six dash-separated fields, year through second; this one static instance parses
  	 * the timestamps of every entry through getTimeStampDate.
  	 */
  	private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Passed only with the table retrieval in getDuplicateMacForwardDb; every other command here
	 * uses the executeCommand overload without it.
	 */
	private static final int[] TIMEOUT={30000};
    /**
     * Five history slots per MAC, matching the five TM_*1..TM_*5 property groups read per response
     * line and the fixed five-step loop in DuplicateMacEntry.toString.
     */
    private final int MAX_DETALES_IN_EVENT_TABLE = 5;
	/**
	 * MACAddress to DuplicateMacEntry; getDuplicateMacForwardDb adds to it but never removes, so
	 * loadDuplicatedEntries clears it first.
	 */
	private Map duplicateMacEntry = new HashMap();
	/**
	 * Keyed by slot index 0..4, so the details built for one MAC replace those previously stored
	 * for another MAC at the same index.
	 */
	private Map detailedDuplicateMacEntry = new HashMap();
	/**
	 * Written reflectively through the prop map when a response line is applied; it stays null
	 * until the first successful status read.
	 */
	private BoolYN alertOn;

	/**
	 * Registration here must be matched by destroy, which removes the client again.
	 */
	public DuplicateMacDB(MetaLightNE metaLightNE) {
		super(metaLightNE);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	public void destroy() {
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	
	/**
	 * Refreshes only when the MACSPOOF modifier text appears after the first character of the
	 * changed command, compared case-insensitively; a match at index 0 does not trigger.
	 */
	void handleDBCHG(TL1Autonomous msg) {
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
			.indexOf(CommandModifier.MACSPOOF.toString().toUpperCase()) > 0)
			refresh();
	}


	/**
	 * Re-reads only the alert flag; the duplicate table is reloaded only by loadDuplicatedEntries.
	 */
	public void refresh() {
		updateAlertStatus();
	}

	public void updateAlertStatus() {
		// executeCommand blocks, so on the event thread the call re-posts itself to the TL1 worker
		// and the else branch does the work there.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater
				(new Runnable() {
					public void run() {
						updateAlertStatus(); }});
		} else {
			MetaLightCommand tl1 = getAlertStatusTl1();
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(
				tl1.createTL1Command());
			// Only the first response line is applied; the prop map lets applyProperties write
			// alertOn, and a true result marks the entity changed. manageEvents runs whether or
			// not anything changed.
			if (resp.getLines()[0].applyProperties(this, getProperties()))
				entityChanged = true;
			super.manageEvents();
		}
	}


	private static Map prop = new HashMap();
	static {
		try {
			// A missing or renamed alertOn field makes class initialization fail with
			// InternalSoftwareException.
			associatePropertyToField(prop, EthBridgeProperty.MACSPOOF_ALERT, "alertOn");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the MACDuplicate fields not found");
		}
	}

	static void associatePropertyToField(Map map, Property prop, String fieldName) throws NoSuchFieldException {
		AccessibleObject field = DuplicateMacDB.class.getDeclaredField(fieldName);
		// Lets applyProperties write the private field later.
		field.setAccessible(true);
		map.put(prop, field);
	}

	/**
	 * Static so that the nested DuplicateMacEntry.getRefreshCommand can reuse the same table
	 * query.
	 */
	private static MetaLightCommand getDuplicateForwardAlertTl1() {
		return new MetaLightCommand(CommandVerb.RTRV,
			CommandModifier.MACSPOOF,
			CommandModifier.DATA);
	}

	private MetaLightCommand getAlertStatusTl1() {
		return new MetaLightCommand(CommandVerb.RTRV,
			CommandModifier.MACSPOOF,
			CommandModifier.ALERT);
	}

	private MetaLightCommand initDuplicateMacTableTl1() {
		return new MetaLightCommand(CommandVerb.INIT, CommandModifier.MACSPOOF, CommandModifier.DATA);
	}

	private MetaLightCommand unlockDuplicateAlarmTl1() {
		return new MetaLightCommand(CommandVerb.INIT, CommandModifier.MACSPOOF, CommandModifier.ALERT);
	}

	public boolean isDuplicateAlarmOn() {
		// An unread status (null) counts as no alarm.
		return (alertOn!=null?alertOn.booleanValue():false);
	}

	public DuplicateMacEntry[] getDuplicateMac() {
		// The order follows HashMap iteration over the MAC keys, not the order of the response
		// lines.
		DuplicateMacEntry [] entries = new DuplicateMacEntry[duplicateMacEntry.size()];
		duplicateMacEntry.values().toArray(entries);
		return entries;
	}

	private DuplicateMacEntry getDuplicateMacEntry(MACAddress mac) {
		return (DuplicateMacEntry) duplicateMacEntry.get(mac);
	}

	public DetailsDuplicateMacEntry[] getDetaledDuplicatedMacDb(MACAddress mac) {
		// The MAC must already be in the table loaded by loadDuplicatedEntries; for an unknown
		// MAC, src is null.
		DuplicateMacEntry src = getDuplicateMacEntry(mac);
		int maxNumOfEntries = src.getPrevPort().length;
		int numOfEntries=0;
		// Counts non-null previous-port slots, then copies slots 0..n-1. For example, prevPort
		// {A,B,null,null,null} gives n=2 and two details from slots 0 and 1.
		for (int i=0;i<maxNumOfEntries;i++) {
			if (src.getPrevPort()[i] != null) numOfEntries++;
		}
		DetailsDuplicateMacEntry [] detailsDuplicateMacEntry = new DetailsDuplicateMacEntry[numOfEntries];

		for (int i=0;i<numOfEntries;i++) {
			DetailsDuplicateMacEntry entry = new DetailsDuplicateMacEntry(getMetaLightNE(),
				src.getPrevPort()[i],
				src.getCurPort()[i],
						src.getTimeStamp()[i]);
			detailedDuplicateMacEntry.put(new Integer(i), entry);
			detailsDuplicateMacEntry[i] = entry;
			detailsDuplicateMacEntry[i].updateEnabledState(true);
		}
		return detailsDuplicateMacEntry;
	}

	/**
	* execute the init-macspoof/data tl1 command that clears the duplicate MAC table
	**/
	public void deleteDuplicateMacTable() {
		try {
			MetaLightCommand cmd = initDuplicateMacTableTl1();
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally	{
			// Reloads the table even when the INIT command throws, and the exception still
			// propagates after the reload.
			loadDuplicatedEntries();
		}
	}

	/**
	* execute the init-macspoof/alert tl1 command that resets a duplicateMAC alarm
	**/
	public void resetDuplicateAlert() {
		try {
			MetaLightCommand cmd = unlockDuplicateAlarmTl1();
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally	{
			// Re-reads the flag even if the reset command fails, so isDuplicateAlarmOn reflects
			// the element's state.
			updateAlertStatus();
		}
	}


	/**
	 * Adds to the map but does not clear it; callers needing a fresh table clear it first, as
	 * loadDuplicatedEntries does.
	 */
	public DuplicateMacEntry[] getDuplicateMacForwardDb() {
		MetaLightCommand cmd = getDuplicateForwardAlertTl1();
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(
			cmd.createTL1Command(), TIMEOUT);

		DuplicateMacEntry []  db = new DuplicateMacEntry[resp.getLines().length];
		int i = resp.getLines().length;
		// Walks from the last line to the first but stores each entry at its own index, so db
		// keeps response order. If two lines carry the same MAC, the lower-index line is put last
		// and wins in the map.
		while (i-- > 0) {
			MACAddress mac_addr    =(MACAddress) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACADDR);
			String ports           =(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_PORTS);

			String firstTimeStamp  =(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_FIRST_EVENT);
			String lastTimeStamp    =(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_LATEST_EVENT);
			Integer count = (Integer) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_COUNT);
			// Each slot is filled from its numbered TM_* property and may be null when the line
			// lacks that property.
			CAid [] prevPort = new CAid[MAX_DETALES_IN_EVENT_TABLE];
			CAid [] currPort = new CAid[MAX_DETALES_IN_EVENT_TABLE];
			String [] timeStamp = new String[MAX_DETALES_IN_EVENT_TABLE];


			prevPort[0]=(CAid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1);
			currPort[0]=(CAid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1);
			timeStamp[0]=(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1);

			prevPort[1]=(CAid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS2);
			currPort[1]=(CAid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS2);
			timeStamp[1]=(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP2);

			prevPort[2]=(CAid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS3);
			currPort[2]=(CAid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS3);
			timeStamp[2]=(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP3);

			prevPort[3]=(CAid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS4);
			currPort[3]=(CAid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS4);
			timeStamp[3]=(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP4);

			prevPort[4]=(CAid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS5);
			currPort[4]=(CAid) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS5);
			timeStamp[4]=(String) resp.getLines()[i].getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP5);

			// The entry receives the per-slot arrays; its numbered fields such as prevPort1 are
			// left unset here.
			db[i] = new DuplicateMacEntry(getMetaLightNE(),mac_addr, ports, firstTimeStamp, lastTimeStamp, count, prevPort, currPort, timeStamp);
			duplicateMacEntry.put(mac_addr, db[i]);
			db[i].updateEnabledState(true);
		}
    return db;
	}


	private void loadDuplicatedEntries() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater
				(new Runnable() {
					public void run() {
						loadDuplicatedEntries(); }});
		} else {
			// Clearing first drops MACs that the element no longer reports. If the fetch throws,
			// the map stays empty and no events are fired.
			duplicateMacEntry.clear();
			getDuplicateMacForwardDb();
			super.entityChanged = true;
			super.manageEvents();
		}
	}

	public void agentChanged(AgentChangeEvent e) {
		// Marks the entity changed and fires events without querying the element again.
		super.entityChanged = true;
		super.manageEvents();
	}

	private static Date getTimeStampDate(String timestamp){
		try{
			// Null, empty and "00-00" all yield null. DateFormat.parse reads from the start of the
			// text and need not consume all of it, and a failed parse also yields null.
			if(timestamp == null || timestamp.length() == 0 || timestamp.equals("00-00")) return null;
			return formatter.parse(timestamp);
		}catch (ParseException exc) {
			exc.getMessage();
		}
		return null;
	}
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// The status re-read happens before the message's own alert flag is checked. The dialog
		// depends only on that flag, not on the re-read result.
		getMetaLightNE().getDuplicateMacDB().updateAlertStatus();
		if (((BoolYN)msg.getLine().getPropertyValue(EthBridgeProperty.MACSPOOF_ALERT)).equals(BoolYN.YES)) {
			// Posted to the event thread because this runs on the dispatcher's thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(),
														 GlobalResources.getLocalString("DuplicateMacDB.Alert"),
														  GlobalResources.getLocalString("DuplicateMacDB.WarningDuplicateAlert"));
				}
			});
		}
	}

	public boolean accept(TL1Autonomous msg) {
		// Both the source ID and the report type must match, so reports from other elements or of
		// other kinds are left to other clients.
		if (msg.getSid().equals(getMetaLightNE().getTID())
			&& msg.getReport() == AutonomousReport.MACSPOOF)
			return true;
		else
			return false;
	}


	/**
	 * Holds one row of the duplicate table. The constructor fills the summary fields and the three
	 * slot arrays; the numbered slot fields are reachable only through the prop map, for
	 * reflective property application.
	 */
	public static class DuplicateMacEntry extends EnabledAgentEntity {
		private static Map prop = new HashMap();
		/**
		 * Set once from the constructor and returned by getMACAddress, while mac may be rewritten
		 * through the prop map.
		 */
		private MACAddress mac_key;
		private MACAddress mac;
		private String ports;
		private String    firstTimeStamp;
		private String     lastTimeStamp;
		private Integer count;
		private CAid prevPort1;
		private CAid curPort1;
		private String timeStamp1;

		private CAid prevPort2;
		private CAid curPort2;
		private String timeStamp2;

		private CAid prevPort3;
		private CAid curPort3;
		private String timeStamp3;

		private CAid prevPort4;
		private CAid curPort4;
		private String timeStamp4;

		private CAid prevPort5;
		private CAid curPort5;
		private String timeStamp5;

		private CAid [] prevPort;
		private CAid [] curPort;
		private String [] timeStamp;

		static {
			// Any field name below that does not exist aborts class initialization with
			// InternalSoftwareException.
			try {
				associateProperty(prop, EthBridgeProperty.MACADDR, "mac");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_PORTS, "ports");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_FIRST_EVENT, "firstTimeStamp");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_LATEST_EVENT, "lastTimeStamp");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_COUNT, "count");

				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1, "timeStamp1");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1, "prevPort1");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1, "curPort1");

				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP2, "timeStamp2");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS2, "prevPort2");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS2, "curPort2");

				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP3, "timeStamp3");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS3, "prevPort3");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS3, "curPort3");

				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP4, "timeStamp4");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS4, "prevPort4");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS4, "curPort4");

				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP5, "timeStamp5");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS5, "prevPort5");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS5, "curPort5");


			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the DuplicateMacEntry fields not found");
			}
		}

		private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
			AccessibleObject field = DuplicateMacEntry.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			map.put(prop, field);
		}



		private DuplicateMacEntry (MetaLightNE metaLightNe, MACAddress mac,
					   String ports, String initalEventTimeStamp, String mostRecentEventTimeStamp,
					   Integer count,
					   CAid [] prevPort, CAid [] curPort, String  [] timeStamp) {
			// The arrays are kept by reference, so the caller's arrays and this entry share slots.
			super(null, metaLightNe);
			this.mac = mac;
			this.ports = ports;
			this.firstTimeStamp = initalEventTimeStamp;
			this.lastTimeStamp = mostRecentEventTimeStamp;
			this.count = count;
			this.prevPort = prevPort;
			this.curPort = curPort;
			this.timeStamp = timeStamp;
			this.mac_key = mac;

		}

		public CAid [] getPorts() {
			// Null or empty ports gives an empty array rather than null.
			if (ports != null && ports.length() > 0) {
				// collapse a doubled separator into a single one
				int x= ports.indexOf("&&");
				// Only the first "&&" is collapsed, and the ports field itself is rewritten. For
				// example, "1&&2" gives x=1, s1="1&", s2="2", so ports becomes "1&2" and yields
				// two tokens.
				if (x!= -1) {
					String s1=ports.substring(0,x+1);
					String s2=ports.substring(x+2);
					ports=s1+s2;
				}
				Tokenizer t = new Tokenizer(ports, "&");
				CAid [] aids = new CAid[t.countTokens()];
				int i = t.countTokens();
				// Fills from the last token down, and each token is resolved through Aid.valueOf.
				while (i-- > 0) {
					aids[i] = Aid.valueOf(t.getTokenAt(i));
				}
				return aids;
			} else {
				return new CAid[0];
			}

		}

		public MACAddress getMACAddress() {
			return mac_key;
		}
		public CAid[] getPortsList()
		{
			return getPorts();
		}

		public Date getFirstEventTimeStamp()
		{
	        return DuplicateMacDB.getTimeStampDate(firstTimeStamp);
		}

		public Date getLastEventTimeStamp()
		{
            return DuplicateMacDB.getTimeStampDate(lastTimeStamp);
		}

		public Integer getCount()
		{
			return count;
		}


		public CAid[] getPrevPort() {
			return prevPort;
		}

		public CAid[] getCurPort() {
			return curPort;
		}

		public String[] getTimeStamp() {
			return timeStamp;
		}


		public String toString(){
			String details="";
			// Assumes all three arrays have at least five slots, as built in
			// getDuplicateMacForwardDb.
			for (int i=0;i<5;i++) {
				details+=":" + timeStamp[i] + "," + prevPort[i] +
					 "," + curPort[i];
			}
			return "DuplicateMacEntry: " + " mac = " + mac + " count = " + getCount() +
				   " ports = " + getPortsList() +
				   " firstTimeStamp = " + getFirstEventTimeStamp() +
				   " lastTimeStamp = " + getLastEventTimeStamp() +
				   " detailes (timeStamp,Prev.Port,CurrPort) = " + details;
		}

		public Map getProperties() {
			return prop;
		}


		protected MetaLightCommand getUpdateCommand() {
			// No update command is defined; entries are read-only.
			return null;
		}

		protected MetaLightCommand getRefreshCommand() {
			// A refresh re-runs the full table query rather than a per-MAC one.
			return getDuplicateForwardAlertTl1();
		}

		protected void updateEnabledState(TL1Response response) {
			// The entry is enabled regardless of the response content.
			updateEnabledState(true);
		}
	}

	/**
	 * One history slot of a DuplicateMacEntry. Its prop map binds the slot-1 properties to its
	 * single set of fields.
	 */
	public static class DetailsDuplicateMacEntry extends EnabledAgentEntity {
		private static Map prop = new HashMap();
		private MACAddress mac_key;
		private CAid prevPort;
		private CAid curPort;
		private String timeStamp;

		static {
			try {
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_STAMP1, "timeStamp");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_PREVPORS1, "prevPort");
				associateProperty(prop, EthBridgeProperty.MACSPOOF_ALERT_TM_CURPORS1, "curPort");

			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the DuplicateMacEntry fields not found");
			}
		}

		private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
			AccessibleObject field = DetailsDuplicateMacEntry.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			map.put(prop, field);
		}

		private DetailsDuplicateMacEntry (MetaLightNE metaLightNe, CAid prevPort, CAid curPort, String timeStamp) {
			super(null, metaLightNe);
			this.prevPort = prevPort;
			this.curPort = curPort;
			this.timeStamp = timeStamp;
		}


		public CAid getPrevPort() {
			return prevPort;
		}

		public CAid getCurPort() {
			return  curPort;
		}

		public Date getTimeStamp() {
			return  DuplicateMacDB.getTimeStampDate(timeStamp);
		}


		public String toString(){
			return "DetailsDuplicateMacEntry: " + " prevPort = " + prevPort +
				   " curPort = " + curPort +
				   " timeStamp = " + timeStamp;
		}

		public Map getProperties() {
			return prop;
		}

		protected MetaLightCommand getUpdateCommand() {
			return null;
		}

		protected MetaLightCommand getRefreshCommand() {
			// No refresh command; details change only when rebuilt by getDetaledDuplicatedMacDb.
			return null;
		}

		protected void updateEnabledState(TL1Response response) {
			updateEnabledState(true);
		}
	}

	/**
	 * Supplies the outer map that updateAlertStatus passes to applyProperties to set alertOn.
	 */
	public Map getProperties() {
	    return prop;
    }

}
