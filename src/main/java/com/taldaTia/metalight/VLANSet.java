/*
 * Keeps the cache of VLANs for one network element, keyed by VID, and keeps it in step with the
 * agent over TL1. Reads use RTRV-VLAN: one full read on elements with FORMATER_PROPERTY_100
 * support, otherwise a loop of 100-VLAN chunks, plus partial chunk reads after range adds, range
 * deletes and database-change notices. Edits call updateAgent, setMgmt or delete on a VLAN object,
 * then add or drop the cache entry by that VLAN's enabled state, and many of them refresh the
 * shared VLAN multi-agent. The set listens to every VLAN it caches and turns their changes into
 * its own change events through entityChanged and manageEvents. Blocking refreshes started on the
 * Swing event thread are re-posted to the element's TL1 worker.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IVLAN;
import com.actelis.metalight.IVLANSet;
import com.actelis.metalight.MultiAgentManager;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.util.Tokenizer;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.mlenum.VLANType;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * VLANSet represents a collection of {@link VLAN VLAN}s.<br>
 * This is the class that supplies {@link VLAN VLAN}s for an agent.<br>
 * All VLAN activities should lead eventually to this class in order to facilitate
 * the management of VLANs on the agent.<p>
 * @see com.actelis.metalight.IVLANSet 
 */
 public class VLANSet extends AgentEntity implements IVLANSet, AgentChangeListener 
 {
	/** VID chunk size for refreshing VLANs */
	private static final int REFRESH_CHUNK_VID_STEP = 100;

	 /**
	  * Cache of VLAN objects keyed by VID. Only addVLAN inserts. Entries leave through removeVLAN
	  * or the bulk clears. Several readers that iterate hold synchronized(this), while single get
	  * calls rely on Hashtable's own locking.
	  */
	 private transient Map vidToVLAN = new Hashtable<Integer,VLAN>(); /* Map<Integer,VLAN> */
	
	/**
	 * Holds the start VID for the next chunk request. It is reset to 1 at the start and end of a
	 * chunked refresh, and set to one past the last VID received when a chunk comes back full.
	 */
	private transient int  lastRefreshedVid = 0; //for Refresh Chunks mechanism the last value that has been refreshed
	/**
	 * Ends the loop in refreshPTMP. It is set true by a short chunk or by the process window's
	 * cancel button.
	 */
	private transient boolean  isLastChunk; // boolean which indicates if the chunk is the last
	/**
	 * Also decides whether this set is the autonomous dispatcher's logic agent; see
	 * setAddingInRange.
	 */
	private transient boolean addingInRange; // indicates addingInRage is running or not, needed for VLAN listener
	/**
	 * True only while refreshPTMP runs its chunk loop; refreshPTP leaves it untouched.
	 */
	private boolean refreshInProgress=false; //allow UI threaded-safe execution of refresh VLANs
	/**
	 * Timeout array handed to executeCommand for range adds (also when the caller passes null),
	 * for delete-all, and for range deletes through the two-argument deleteVlans.
	 */
	private static int [] VLAN_TIMEOUTS = {45000};
	
	public VLANSet(MetaLightNE ne) {
		super(ne);
	}

	
	
	/**
	 * Reacts to a database-change notice by the text of its command. A command containing MGMTVLAN
	 * or MGMT past its first character, or DLT-VLAN-ALL anywhere, triggers a full refresh.
	 * Otherwise, for a VLAN command, the VIDs come from the AIDS text. A start&&end range re-reads
	 * or drops that span, while a single VID or an &-list refreshes each cached VLAN and creates
	 * the missing ones on the TL1 worker.
	 */
	public void handleDBCHG(TL1Autonomous msg) {
		if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().	toUpperCase().	indexOf(CommandModifier.MGMTVLAN.toString().toUpperCase())>0 || msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().	toUpperCase().	indexOf(CommandModifier.MGMT.toString().toUpperCase())>0)
			refresh();
		else if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().	toUpperCase().	//for MASS CLEANUP
				indexOf(CommandVerb.DLT.toString().toUpperCase()+"-"+CommandModifier.VLAN.toString().toUpperCase()+"-"+CommandModifier.ALL.toString().toUpperCase()) >=0) 
			refresh();
		
		else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().
				toUpperCase().indexOf(CommandModifier.VLAN.toString().toUpperCase())>0) {
			// No AIDS text means no VIDs to act on, so the notice is ignored.
			String vids_str = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			if (vids_str==null || vids_str.equals("")) {
				return;
			} else if (vids_str.indexOf("&&")!=-1) 
			{								
					// StringTokenizer treats each character of the delimiter string as a
					// delimiter, so both ampersands split. Only a text that yields exactly two
					// numbers is acted on.
					StringTokenizer strtok = new StringTokenizer(vids_str,"&&");
					if (strtok.countTokens() == 2) {
						Integer startVid = new Integer(strtok.nextToken());
						Integer endVid =  new Integer(strtok.nextToken());
						
						// Example: ENT-VLAN with AIDS 10&&12 calls refreshChunk(10, 3), asking the
						// agent for 3 VLANs from VID 10. A DLT command instead drops 10 to 12 from
						// the cache, keeping the management VLAN.
						if ((((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase().indexOf(CommandVerb.ENT.toString())) >=0)
							refreshChunk(startVid, new Integer(endVid.intValue() - startVid.intValue() + 1));
						else if ((((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase().indexOf(CommandVerb.DLT.toString())) >=0)
							removeDeleteVlans(startVid,endVid);
					}
			}			
			
			else {
				// Single VIDs and &-separated lists land here; Integer.valueOf inside
				// vidRangeToArray throws NumberFormatException on non-numeric parts.
				final Integer[] vids=vidRangeToArray(vids_str);
				for (int i=vids.length;i-->0;) {
					VLAN vlan;
					if ((vlan=(VLAN)vidToVLAN.get(vids[i]))!=null) {
						vlan.refresh();
					} else {
						// A VID not in the cache gets a new VLAN. Enabling it, inserting it
						// without an event and its first read all run later on the TL1 worker. If
						// the VID has been cached by then, addVLAN keeps the existing entry.
						final Integer vid=vids[i];
						final VLAN newVlan = new VLAN(getMetaLightNE(),vid);											
						getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
							public void run(){
								newVlan.updateEnabledState(true);							
								addVLAN(vid,newVlan,false);
								newVlan.refresh();
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * Picks the single-command read on elements with FORMATER_PROPERTY_100 support and the chunked
	 * read otherwise.
	 */
	public void refresh() {	
		if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100))
			refreshPTP();
		else
			refreshPTMP();
	}
	
	public void refreshPTP() {	
		// A call on the Swing event thread is re-posted to the TL1 worker through refresh(), so
		// the blocking command does not run on the UI thread. The caller returns before the read
		// is done.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.VLAN);		 
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// The cache is cleared only after the command returns, so a command that throws leaves the
		// old entries in place.
		vidToVLAN.clear();
		// Each response line becomes a fresh VLAN, enabled and inserted without its own event; one
		// change event follows the whole rebuild.
		for(int i=resp.getLines().length;i-->0;
		) {
			final Integer vid=(Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
			VLAN vlan=new VLAN(getMetaLightNE(),vid);
			resp.getLines()[i].applyProperties(vlan,vlan.getProperties());
			vlan.updateEnabledState(true);							
			addVLAN(vid,vlan,false);
		}		 		
		entityChanged=true;
		manageEvents();
	}
	 
	/**
	 * Rebuilds the cache by requesting chunks until doRefreshChunk marks the last one. The state
	 * reset and cache clear happen together under the lock. A single change event is raised after
	 * the loop, not one per VLAN.
	 */
	private void refreshPTMP() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
			return;
		}
		
		synchronized(this){
			this.lastRefreshedVid = 1;
			this.isLastChunk = false;
			vidToVLAN.clear();
			this.refreshInProgress =true;
		}
		while (isLastChunk==false ){
			doRefreshChunk();
		}
		synchronized (this) {
			this.refreshInProgress =false;
		}	
		
		entityChanged=true;
		manageEvents();		
	}
	
	private void doRefreshChunk() {
		MetaLightCommand cmd = null;	
		TL1Response resp = null;
		// The process window's cancel button ends the loop at once. VLANs read by earlier chunks
		// stay in the cache; later ones are not read.
		if (ProcessWindow.isCancelButtonPressed()){
			synchronized(this){
				this.lastRefreshedVid = 1;
				this.isLastChunk = true;
			}	
			return;
		}		

		cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.VLAN,CommandModifier.MA);
		
		// Asks for REFRESH_CHUNK_VID_STEP VLANs beginning at the current start VID.
		cmd.setProperty(EthBridgeProperty.COUNT, new Integer(REFRESH_CHUNK_VID_STEP));
		cmd.setProperty(EthBridgeProperty.VID, new Integer(this.lastRefreshedVid));		
 
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// A full chunk means more may follow, so the next start is one past the VID on the last
		// line. Example: a chunk started at 1 returns 100 lines ending at VID 250, so the next
		// request starts at 251. Fewer lines end the refresh.
		if (resp.getLines().length>=REFRESH_CHUNK_VID_STEP && resp.getLines().length!=0 ) {
			int respLastVid = ((Integer)resp.getLines()[resp.getLines().length-1].getPropertyValue(EthBridgeProperty.VID)).intValue();
			synchronized(this){
				this.lastRefreshedVid = respLastVid + 1;
				this.isLastChunk = false;
			}			
		}
		else { //last Chunk
			synchronized(this){
				this.lastRefreshedVid = 1;
				this.isLastChunk = true;
			}
		}
		// Lines are added after the next start is computed. addVLAN keeps any VID already cached
		// as it is.
		for(int i=resp.getLines().length;i-->0;) {
			Integer vid;
			vid=(Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
			VLAN vlan = new VLAN(getMetaLightNE(),vid);
			resp.getLines()[i].applyProperties(vlan,vlan.getProperties());
			vlan.updateEnabledState(true);							
			addVLAN(vid,vlan,false);
		}
	}
	
	/**
	 * Reads count VLANs from startVid, adds any not yet cached, then raises one change event.
	 * Cached entries in the span are not replaced, which is why deleteVlans drops the span first.
	 * Like the full refreshes, it re-posts itself to the TL1 worker when called on the Swing event
	 * thread.
	 */
	private void refreshChunk(final Integer startVid,final Integer count) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshChunk(startVid,count);
				}
			});
			return;
		}
		
		MetaLightCommand cmd = null;	
		TL1Response resp = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.VLAN,CommandModifier.MA);		
		cmd.setProperty(EthBridgeProperty.COUNT, count);
		cmd.setProperty(EthBridgeProperty.VID, startVid);
 
		resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		for(int i=resp.getLines().length;i-->0;) {
			Integer vid;
			vid=(Integer)resp.getLines()[i].getPropertyValue(EthBridgeProperty.VID);
			VLAN vlan = new VLAN(getMetaLightNE(),vid);
			resp.getLines()[i].applyProperties(vlan,vlan.getProperties());
			vlan.updateEnabledState(true);							
			addVLAN(vid,vlan,false);
		}
			
		entityChanged=true;
		manageEvents();	

	}
	
	/**
	 * Returns null for a VID not in the cache.
	 */
	public IVLAN getVLAN(Integer vid) {
		return (IVLAN)vidToVLAN.get(vid);
	}

	/**
	 * Returns the first VLAN in which the port is untagged. Hashtable iteration order is
	 * unspecified, so with several such VLANs any one of them may come back.
	 */
	public IVLAN getPVID(CAid port) {
		synchronized(this) {
			for(Iterator i=vidToVLAN.keySet().iterator();i.hasNext();) {
				IVLAN vlan=(IVLAN)vidToVLAN.get(i.next());
				if (vlan.isUntagged(port))
					return vlan;
			}
			return null;
		}
	}
	 
	/**
	 * Collects every VLAN whose port array holds this port. Ports are matched with == rather than
	 * equals, and a VLAN listing the port twice is added twice.
	 */
	public IVLAN[] getVLANs(CAid port) {
		ArrayList list = new ArrayList();
		synchronized(this){
			for(Iterator i=vidToVLAN.keySet().iterator();i.hasNext();) {
				IVLAN vlan=(IVLAN)vidToVLAN.get(i.next());
			 CAid[] ports=vlan.getAllPorts();
			 for (int j=ports.length;j-->0;)
			 	if(ports[j]==port)
			 	 list.add(vlan);
			}
		}
		IVLAN[] vlans=new IVLAN[list.size()];
		list.toArray(vlans);
		return vlans;
	}
	
	/**
	 * Snapshot of the cached values; later cache changes do not alter the returned array itself.
	 */
	public IAgentEntity[] getVLANsAgents() {
		IAgentEntity[] ret = new IAgentEntity[vidToVLAN.size()];
		vidToVLAN.values().toArray(ret);
		return ret;		
	}

	/**
	 * Same snapshot as getVLANsAgents, typed as IVLAN.
	 */
	public IVLAN[] getVLANs() {
		IVLAN[] ret = new IVLAN[vidToVLAN.size()];
		vidToVLAN.values().toArray(ret);				
		return ret;	
	}
	
	public synchronized boolean isAddingInRange() {
		return addingInRange;
	}

	
	/**
	 * Limit on the number of VLANs, chosen in a fixed order. PPP encapsulation on a product that
	 * supports other encapsulation wins over the card type, then ML60, then ML50; any other
	 * product gets 4093. Example: an ML50 product in PPP mode returns 254, not 63.
	 */
	public int getMaxVLAN() {

		int maxVlansForPpp=254;
		int maxVLANsFor60=256;
		int maxVLANsFor50=63;
		int maxVLANsFor1300=4093;
		
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
			if (getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP))
				return maxVlansForPpp;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML60_CARD))
			return maxVLANsFor60;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD))
			return maxVLANsFor50;
		
		return maxVLANsFor1300;
	}
	
	/**
	 * Largest span allowed in one range command, checked by card type first. VLAN_500_RANGE raises
	 * the default of 100 to 500 only for products that are neither ML60 nor ML50.
	 */
	public int getMaxRange(){
		int maxRangeFor60=255;
		int maxRangeFor50=62;
		int maxRangeFor1300FixRelease=500;
		int maxRangeFor1300=100;
		
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML60_CARD))
			return maxRangeFor60;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.ML50_CARD))
			return maxRangeFor50;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.VLAN_500_RANGE))
			return maxRangeFor1300FixRelease;
		return maxRangeFor1300;
	}
	
	
	/**
	 * While the flag is set, this set is the autonomous dispatcher's logic agent; clearing the
	 * flag passes null instead. Meanwhile shouldAcceptTL1Autonomous accepts every message.
	 */
	public synchronized void setAddingInRange(boolean isAddingInRange) {
		addingInRange = isAddingInRange;
		if(isAddingInRange) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(this);
		}
		else {
			getMetaLightNE().getInterface().getAutonomousDispatcher().setLogicAgent(null);
		}
	}
	

	
	/**
	 * Writes one port's membership through a cached or new VLAN. The finally block runs even when
	 * updateAgent throws, and the exception then reaches the caller. The VLAN is cached with an
	 * event only if it reports enabled. addVLAN makes no change for a VID already cached.
	 */
	public void updateVLAN(Integer vid,CAid port,String name,BoolYN tag, String evcAid) {
		IVLAN vlan=(IVLAN)vidToVLAN.get(vid); 
		if (vlan==null) 
			vlan=new VLAN(getMetaLightNE(),vid);
		vlan.setPort(port);		
		vlan.setName(name);
		vlan.setTag(tag);
		vlan.setEvcAid(evcAid);
		try {
			vlan.updateAgent();
		} finally {
			if (vlan.isEnabled()) {
			addVLAN(vid,vlan);
			}
			if (MultiAgentManager.getInstance().getVLANMultiAgent() !=null)
				MultiAgentManager.getInstance().getVLANMultiAgent().refresh();
		}
	}
	
	/**
	 * Same flow as the single-port form, with source and destination ports and a tag for the
	 * source side.
	 */
	public void updateVLAN(Integer vid,CAid srcport,CAid dstport,String name,BoolYN srcTag, String evcAid) {
		VLAN vlan=(VLAN)vidToVLAN.get(vid);
		if (vlan==null)
			vlan=new VLAN(getMetaLightNE(),vid);
		vlan.setSrcAid(srcport);
		vlan.setDstAid(dstport);
		vlan.setName(name);
		vlan.setSrcTag(srcTag);
		vlan.setEvcAid(evcAid);
 
		try {
			vlan.updateAgent();
		} finally {
			if (vlan.isEnabled()) {
				addVLAN(vid,vlan);
			}
			if (MultiAgentManager.getInstance().getVLANMultiAgent() !=null)
				MultiAgentManager.getInstance().getVLANMultiAgent().refresh();
		}
	}
	
	
	/**
	 * Same flow, with member ports and untagged ports given as text.
	 */
	public void updateVLAN(Integer vid,String ports, String uports, String name, BoolYN srcTag, String evcAid) {
		VLAN vlan=(VLAN)vidToVLAN.get(vid);
		if (vlan==null)
			vlan=new VLAN(getMetaLightNE(),vid);
		vlan.setPorts(ports);
		vlan.setUports(uports);
		vlan.setName(name);
		vlan.setSrcTag(srcTag);
		vlan.setEvcAid(evcAid);
		try {
			vlan.updateAgent();
		} finally {
			if (vlan.isEnabled()) {
				addVLAN(vid,vlan);
			}
			if (MultiAgentManager.getInstance().getVLANMultiAgent() !=null)
				MultiAgentManager.getInstance().getVLANMultiAgent().refresh();
		}
	}
	
	/**
	 * Unlike the other updateVLAN forms, a failure in updateAgent goes to ExcHandler and is not
	 * rethrown. The finally block still caches an enabled VLAN and refreshes the multi-agent
	 * before the method returns.
	 */
	public void updateVLAN(Integer vid,String ports, String uports, String sports, String name, String evcAid, boolean forceEnter) //for PTMP
	{		
		VLAN vlan=(VLAN)vidToVLAN.get(vid);		
		if (vlan==null)
			vlan=new VLAN(getMetaLightNE(),vid);
		vlan.setPorts(ports);
		vlan.setUports(uports);
		vlan.setSports(sports);
		vlan.setName(name);
		vlan.setVID(vid);
		vlan.setEvcAid(evcAid);
		vlan.setForceEnter(forceEnter);
		

		try {
						
			vlan.updateAgent();						
} 
		catch (Exception e)
		{
			ExcHandler excHandler = new ExcHandler();
			excHandler.handle(e);
			return;
		}
		finally { 			
			if (vlan.isEnabled()) {
				addVLAN(vid,vlan);
			}		
			if (MultiAgentManager.getInstance().getVLANMultiAgent() !=null)
				MultiAgentManager.getInstance().getVLANMultiAgent().refresh();
		}
	}
	
	/**
	 * With no VLAN cached under vid, the current management VLAN is edited and given the new VID.
	 * After the agent write, the finally block caches the VLAN under its VID if it is enabled, or
	 * rebuilds the whole cache with refresh when it is not.
	 */
	public void updateMgmtVLAN(Integer vid,String ports, String uports, String sports, String name, String evcAid, boolean forceEnter)
	{
		
		VLAN vlan=(VLAN)vidToVLAN.get(vid);
		if (vlan==null)
			vlan=(VLAN)getMGMTVLAN();
		vlan.setPorts(ports);
		vlan.setUports(uports);
		vlan.setSports(sports);
		vlan.setName(name);
		vlan.setVID(vid);
		vlan.setEvcAid(evcAid);
		vlan.setForceEnter(forceEnter);
		
		// Runs after setVID, so getMGMTVLAN().getVID() yields the VID just set, and the entry
		// under that key is dropped without an event.
		removeVLAN(getMGMTVLAN().getVID(),false);		
		
		try {
			vlan.updateAgent();			
} 
		finally { 			
			if (vlan.isEnabled()) {
				addVLAN(vlan.getVID(),vlan);
			} else
				refresh();
			if (MultiAgentManager.getInstance().getVLANMultiAgent() !=null)
				MultiAgentManager.getInstance().getVLANMultiAgent().refresh();
		}
	}
	
	/**
	 * Traffic-VLAN counterpart of updateMgmtVLAN. With no VLAN cached under vid, the current TRFC
	 * VLAN is edited and given the new VID. The finally block caches it if enabled, else runs a
	 * full refresh, and an updateAgent failure still propagates.
	 */
	public void editVLAN(Integer vid,CAid port,String name,BoolYN tag, String evcAid) {
		VLAN vlan=(VLAN)vidToVLAN.get(vid);
		
			if (vlan==null)
			vlan=(VLAN)getTRFCVLAN();
			vlan.setPort(port);
			vlan.setName(name);
			vlan.setTag(tag);
			if (vlan==null)
			vlan=(VLAN)getTRFCVLAN();
			vlan.setPort(port);
			vlan.setName(name);
			vlan.setTag(tag);
			vlan.setVID(vid);
			vlan.setEvcAid(evcAid);
			
					
		// Runs after setVID, so getTRFCVLAN().getVID() yields the VID just set.
		removeVLAN(getTRFCVLAN().getVID(),false);		
		try {
			vlan.updateAgent();
		} finally {
			if (vlan.isEnabled()) {
				addVLAN(vlan.getVID(),vlan);
			}
			else
				refresh();
		}		
		
	}

	
	
	/**
	 * Management edit for a single port that also sets the COLAN tag, using the same remove, write
	 * and re-add order as editVLAN.
	 */
	public void editMGMTVLAN(Integer vid,CAid port,String name,BoolYN tag, BoolYN colantag,String evcAid) {
		IVLAN vlan = (IVLAN)vidToVLAN.get(vid);		
		if (vlan==null)
			vlan=(VLAN)getMGMTVLAN();
			vlan.setPort(port);
			vlan.setName(name);
			vlan.setTag(tag);
			vlan.setVID(vid);
			vlan.setCOLANTag(colantag);
			vlan.setEvcAid(evcAid);
			
		
		removeVLAN(getMGMTVLAN().getVID(),false);
		try {
			vlan.updateAgent();
		} finally {
			if (vlan.isEnabled()) {
				addVLAN(vlan.getVID(),vlan);
			}
			else
				refresh();
		}		
		
	}
	
	
	/**
	 * Port-list form of editMGMTVLAN: member and untagged ports are set as text.
	 */
	public void editMGMTVLAN(Integer vid,String ports, String uports, String name, BoolYN colantag, String evcAid)
	{
		
		VLAN vlan=(VLAN)vidToVLAN.get(vid);
		if (vlan==null)
			vlan=(VLAN)getMGMTVLAN();
		vlan.setPorts(ports);
		vlan.setUports(uports);
		vlan.setName(name);
		vlan.setVID(vid);
		vlan.setCOLANTag(colantag);
		vlan.setEvcAid(evcAid);
			
		
		removeVLAN(getMGMTVLAN().getVID(),false);
		try {
			vlan.updateAgent();
		} finally {
			if (vlan.isEnabled()) {
				addVLAN(vlan.getVID(),vlan);
			}
			else
				refresh();
		}		
		
	}
	
	/**
	 * Calls setMgmt on the VLAN at vid, creating a VLAN object when none is cached. Only an
	 * enabled result is cached, with an event.
	 */
	public void setMgmt(Integer vid) {
		VLAN vlan = (VLAN)vidToVLAN.get(vid);
		if (vlan==null)
			vlan=new VLAN(getMetaLightNE(),vid);
		vlan.setVID(vid);
		try {
			vlan.setMgmt();
		} finally {
			if (vlan.isEnabled()) {
				addVLAN(vlan.getVID(),vlan);
			}		
		}
	}
	
	
	/**
	 * First cached VLAN of type MGMT or TRFC_MGMT, or null. Among several, Hashtable order
	 * decides.
	 */
	public IVLAN getMGMTVLAN()
	{
		synchronized(this) { 
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				VLAN vlan=(VLAN)i.next(); 
				if (vlan.getType()==VLANType.MGMT || vlan.getType()==VLANType.TRFC_MGMT)
				return vlan;
			}
			return null;			
		}
	}
	
	
	
	/**
	 * First cached VLAN of type TRFC, or null; unlike getMGMTVLAN it iterates without holding the
	 * lock.
	 */
	public IVLAN getTRFCVLAN() {
		for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
			IVLAN vlan=(IVLAN)i.next();
			if (vlan.getType()==VLANType.TRFC)
				return vlan;
		}
		return null;
	}

	
	/**
	 * True if any cached VLAN has the port untagged; an empty cache gives false.
	 */
	public boolean isUntagged(CAid port) {
		synchronized(this) {
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				if (((VLAN)i.next()).isUntagged(port))
					return true;
			}
		return false;
		}
	}
	
	/**
	 * Needs a management VLAN in the cache; only that VLAN is consulted.
	 */
	public boolean isMgmtUntagged(CAid port) {
		synchronized(this) {
			return getMGMTVLAN().isUntagged(port);
		}
	}
	
	/**
	 * Any-match check over the cache, as in isUntagged, for stacked membership.
	 */
	public boolean isStacked(CAid port) {
		synchronized(this) {
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				if (((VLAN)i.next()).isStacked(port))
					return true;
			}
		return false;
		}
	}
	
	public boolean isContainsPort (CAid port)					
	{
		synchronized(this) {
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				if (((VLAN)i.next()).isContainsPort(port))
					return true;
			}
		return false;
		}
	}
	
	/**
	 * Two passes give TRFC VLANs priority; the MGMT pass runs only when no TRFC VLAN holds the
	 * port. VLANs of type TRFC_MGMT or any other type are not returned.
	 */
	public IVLAN getVLANContainsPort (CAid port)					
	{
		synchronized(this) {
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				VLAN vlan;
				if ( (vlan = (VLAN)i.next()).getType() ==  VLANType.TRFC )
				{
					if (vlan.isContainsPort(port))
						return vlan ;
				}
			}
		}
		synchronized(this) { //2nd iteration only for MGMT looking add protected on new MGMT
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				VLAN vlan;
				if ( (vlan = (VLAN)i.next()).getType() ==  VLANType.MGMT )
				{
					if (vlan.isContainsPort(port))
						return vlan ;
				}
			}
			return null;
		}
		
	}
	
	/**
	 * First VLAN holding the EVC; getVLANsContainsEVC returns all of them.
	 */
	public IVLAN getVLANContainsEVC (String evcAid)					
	{
		synchronized(this) {
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				VLAN vlan;
					if ( (vlan = (VLAN)i.next()).isContainsEVC(evcAid) )
					return vlan ;
			}
			return null;
		}		
	}
	
	
	/**
	 * A port counts as tagged in a VLAN when it is a member there but neither untagged nor
	 * stacked; one such VLAN is enough.
	 */
	public boolean isTagged(CAid port) {
		synchronized(this) {
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				VLAN vlan=(VLAN)i.next();
				if (vlan.isContainsPort(port) && !vlan.isUntagged(port) && !vlan.isStacked(port))
					return true;
			}
		return false;
		}
	}
	
	
	/**
	 * Same test, skipping the VLAN whose VID equals vid. Example: a port tagged only in VLAN 20
	 * gives false for vid 20 and true for vid 30.
	 */
	public boolean isTaggedExceptVid(CAid port, Integer vid) {
		synchronized(this) {
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				VLAN vlan=(VLAN)i.next();
				if (!vlan.getVID().equals(vid)) 			
				{
					if (vlan.isContainsPort(port) && !vlan.isUntagged(port) && !vlan.isStacked(port))
						return true;
				}	
			}
		return false;
		}
	}
	
	/**
	 * Searches the raw ports text for the port's string form instead of checking parsed ports, so
	 * any occurrence of that text inside the list counts.
	 */
	public boolean isContainsPortQuick(CAid port) {
		synchronized(this) {
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				VLAN vlan=(VLAN)i.next();
				if(vlan!=null && vlan.getPortsString()!=null &&
					vlan.getPortsString().indexOf(port.toString())!=-1)
					return true;
				}
			return false;
			}	
	}
	
	/**
	 * Counts port entries across all cached VLANs, compared as case-insensitive strings. A port in
	 * VLANs 10 and 20 gives 2; VLANs without a port array and null entries are skipped.
	 */
	public int getPortApperance(CAid port) {
		synchronized(this) {
			int counter=0;			
			Iterator vlanIterator = vidToVLAN.values().iterator();			
			while(vlanIterator.hasNext()) {
				VLAN vlan = ((VLAN)vlanIterator.next());
				if ((vlan!=null)&&(vlan.getPorts()!= null))
				{
					CAid[] aids = vlan.getPorts();
					for (int i=0;i<aids.length;i++)
					{
						if ((aids[i]!=null)&&(aids[i].toString().equalsIgnoreCase(port.toString())))
							counter++;
					}
				}				
			}
			return counter;
		}	
}
	
	/**
	 * Does nothing for an uncached VID. After delete, whether or not it threw, the entry is
	 * dropped with an event only if the VLAN no longer reports enabled.
	 */
	public void deleteVLAN(Integer vid) {
		VLAN vlan=(VLAN)vidToVLAN.get(vid);
		if (vlan!=null) {
			try {
				vlan.delete();
			} finally {
				if (!vlan.isEnabled()) {
					removeVLAN(vid);
				}
				if (MultiAgentManager.getInstance().getVLANMultiAgent() !=null)
					MultiAgentManager.getInstance().getVLANMultiAgent().refresh();
			}
		}
	}

	private void addVLAN(Integer vid,IVLAN vlan) {
		addVLAN(vid,vlan,true);
	}
	
	/**
	 * Inserts only when the VID is free; a duplicate VID keeps the existing entry, adds no
	 * listener and raises no event. Listening to each cached VLAN lets agentChanged follow enable
	 * and disable changes.
	 */
	private void addVLAN(Integer vid,IVLAN vlan,boolean dispatchEvent) {
		if (vidToVLAN.get(vid)==null) 
		{
			vlan.addAgentChangeListener(this);
			synchronized(this) {
				vidToVLAN.put(vid,vlan);
			}
			if (dispatchEvent) {
				entityChanged=true;
				manageEvents();
			}
		}
	}

	private void removeVLAN(Integer vid) {
		removeVLAN(vid,true);
	}
	
	/**
	 * Null or unknown VIDs are ignored. The listener is removed together with the entry, so a
	 * dropped VLAN no longer reaches agentChanged.
	 */
	private void removeVLAN(Integer vid, boolean dispatchEvent) 	{
		synchronized(this) {			
			if (vid==null) return;
			VLAN vlan;
			if ((vlan=(VLAN)vidToVLAN.get(vid))!=null) {
				vlan.removeAgentChangeListener(this);
				vidToVLAN.remove(vid);
				if (dispatchEvent) {
					entityChanged=true;
					manageEvents();
				}
			}
		}
	}

	/**
	 * Deletes every VLAN on the agent in one command; the cache and multi-agent are re-read
	 * afterwards even if the command fails.
	 */
	public void deleteAll() 
	{
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.VLAN,
																 CommandModifier.ALL);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),VLAN_TIMEOUTS);
		} finally {
			refresh();
			if (MultiAgentManager.getInstance().getVLANMultiAgent() !=null)
				MultiAgentManager.getInstance().getVLANMultiAgent().refresh();
		}
	}
	
	
	/**
	 * The port is not used; the whole cache is re-read.
	 */
	public void filter(CAid port)
	{
		refresh();
	}
	
	/**
	 * A VLAN that reports disabled is dropped from the cache with an event; any other VLAN change
	 * just raises an event. A Bridge change triggers a full refresh, but only on
	 * FORMATER_PROPERTY_100 elements.
	 */
	public void agentChanged(AgentChangeEvent e) {
		System.out.println("agentChanged in VLANSet !!!!!! ");
		if (e.getEntity() instanceof VLAN) {	
			if (!((VLAN)e.getEntity()).isEnabled()) {
				removeVLAN(((VLAN)e.getEntity()).getVID());
			} else { 
				entityChanged=true;
				manageEvents();
			}
		} else if (e.getEntity() instanceof Bridge && 
				getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_100)) { 
			refresh();
		}
	}
	
	public boolean shouldAcceptTL1Autonomous(Object object) {
		return true;
	}

	/**
	 * Drops each VLAN without events, unregistering this set from it, then releases the map. The
	 * map is null afterwards, so no other method here may run after destroy.
	 */
	public void destroy() {		
		IVLAN [] vlans = getVLANs();
		for(int i=0;i< vlans.length;i++) {	
				removeVLAN(vlans[i].getVID(),false);	
		}	
		vidToVLAN.clear();
		vidToVLAN = null;
		if (MultiAgentManager.getInstance().getVLANMultiAgent() !=null)
			MultiAgentManager.getInstance().getVLANMultiAgent().deleteEntities(getNETid());  
		super.destroy();
	}
	
	/**
	 * Turns AIDS text into VIDs: & separates a list, && gives a range, and anything else is one
	 * VID. Examples: 5&7&9 gives 5, 7, 9; 12&&10 gives 10, 11, 12 because the bounds are ordered.
	 * A range without exactly two tokens gives an empty array.
	 */
	private static Integer[] vidRangeToArray(String vids_str) {
		final String LIST_DELIM="&";
		final String RANGE_DELIM="&&";
		boolean isRange = (vids_str.indexOf(RANGE_DELIM) >= 0);
		boolean isList = (vids_str.indexOf(LIST_DELIM) >= 0 && !isRange);
		Integer[] ret = null;
		if (isList && isRange)
			ret = new Integer[0];
		else if (isList) {
			Tokenizer t = new Tokenizer(vids_str,LIST_DELIM);
			ret = new Integer[t.countTokens()];			
			// Each slot is filled by its own index, so the array keeps the text's order whatever
			// the loop direction.
			for (int i = t.countTokens();i-->0;) { // note reverse counter loop
				ret[i] = Integer.valueOf(t.getTokenAt(i));
			}
		} else if (isRange) {
			Tokenizer t = new Tokenizer(vids_str,RANGE_DELIM);
			if (t.countTokens() == 2) { 
				String s1 = t.nextToken();
				String s2 = t.nextToken();
				int first = Integer.parseInt(s1);
				int last = Integer.parseInt(s2);
				int from = Math.min(first,last);
				int to = Math.max(first,last);
				ret = new Integer[to - from + 1];
				for (int i = from;i <= to;++i) {
					ret[i - from] = new Integer(i);
				}
			} else {
				ret = new Integer[0];
			}
		} else {
			ret = new Integer[] { Integer.valueOf(vids_str) };
		}
		return ret;
	}
	
	/**
	 * Lets callers see whether a chunked refresh loop is running.
	 */
	public boolean isRefreshInProgress(){
		return refreshInProgress;
	}			
	
	/**
	 * Always sets NAME, using the empty string for null or empty names.
	 */
	public void setName(String name, MetaLightCommand cmd){
		if( (name != null) && (!name.equals("") ) )
			cmd.setProperty(EthBridgeProperty.NAME, name);
		else
			cmd.setProperty(EthBridgeProperty.NAME, "");	// empty string
			
	}
	
	/**
	 * Expects non-null text; an empty list is sent as NONE.
	 */
	public void setPorts(String ports, MetaLightCommand cmd){
		if (ports.equals("")){	// must set this field even if the list of ports is empty
			cmd.setProperty(EthBridgeProperty.TRFC_PORTS, "NONE");
		}else{
			cmd.setProperty(EthBridgeProperty.TRFC_PORTS, ports);
		}
	}
	
	public void setUports(String uports, MetaLightCommand cmd){
		if (uports.equals("")){	// must set this field even if the list of ports is empty
			cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, "NONE");
		}else{
			cmd.setProperty(EthBridgeProperty.TRFC_UPORTS, uports);
		}
	}
	
	/**
	 * A null sports leaves the property unset; empty text becomes NONE, as in setPorts.
	 */
	public void setSports(String sports, MetaLightCommand cmd){
		if (sports != null){
			if (sports.equals("")){	// must set this field even if the list of ports is empty
				cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, "NONE");
			}else{
				cmd.setProperty(EthBridgeProperty.TRFC_SPORTS, sports);
			}
		}
	}
	
	
	/**
	 * A null EVC leaves the property unset; any other value, empty included, is sent as given.
	 */
	public void setEvcAid(String evcAid, MetaLightCommand cmd){
		if (evcAid != null){
			if (evcAid.equals("")){
				cmd.setProperty(EthBridgeProperty.EVC_AID, "");
			}else{
				cmd.setProperty(EthBridgeProperty.EVC_AID, evcAid);
			}
		}
	}
	
	
	/**
	 * Uses VLAN_TIMEOUTS for the range add.
	 */
	public void addVlans(Integer startVid, Integer endVid, String ports, String uports, String sports, String name, String evcAid){
		addVlans(startVid, endVid, ports,uports, sports, name, evcAid,VLAN_TIMEOUTS);
	}
	
	/**
	 * Uses VLAN_TIMEOUTS for the range delete.
	 */
	public void deleteVlans(Integer startVid, Integer endVid){
		deleteVlans(startVid,endVid,VLAN_TIMEOUTS);
	}
	
	/**
	 * Creates the VIDs from startVid to endVid in one ENT-VLAN command with VID_RANGE start&&end.
	 * A PRTL main report posts a partial-error notification to the Swing event thread; in every
	 * case the finally block re-reads the span.
	 */
	public void addVlans(Integer startVid, Integer endVid, String ports, String uports, String sports, String name, String evcAid, int[] timeouts) //Vlan Range
	{			
		TL1Response resp;
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);	
		try {
		if (startVid != null && endVid != null)
		{								
			String vidRange =  (startVid.toString() + "&&" + endVid.toString()); 			
				
			cmd.setCommandVerb(CommandVerb.ENT);
								
			cmd.setProperty(EthBridgeProperty.VID_RANGE,	vidRange);				
			
			setPorts(ports,cmd);
			setUports(uports,cmd);						
			setSports(sports,cmd);
			setName(name,cmd);
			setEvcAid(evcAid,cmd);					 						
						
			if (timeouts != null)
				resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeouts);		
			else
				resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), VLAN_TIMEOUTS);		
			
		if ( resp.getHeader().getMainReport().toUpperCase().equals("PRTL"))
		{		
							
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
								MessageDialog.showNotificationDialog( GlobalResources.getComTopFrame(),
										GlobalResources.getLocalString("VlanSet.PartialError"));
							}
					});	
				}
			}											
		} finally {
			// Example: VIDs 100 to 149 give a count of 50, so refreshChunk reads 50 VLANs from VID
			// 100. Entries already cached in that span keep their existing objects.
			Integer count=new Integer(endVid.intValue() - startVid.intValue() + 1);
			refreshChunk(startVid, count);
			if (MultiAgentManager.getInstance().getVLANMultiAgent() !=null)
				MultiAgentManager.getInstance().getVLANMultiAgent().refresh();	
		}								
	}
	
	/**
	 * Deletes the span in one DLT-VLAN command with VID_RANGE start&&end. Null timeouts run the
	 * command without a timeout array, unlike addVlans.
	 */
	public void deleteVlans(Integer startVid, Integer endVid, int[] timeouts) 
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, CommandModifier.VLAN);	
		try {
		if (startVid != null && endVid != null)
		{								
			String vidRange =  (startVid.toString() + "&&" + endVid.toString()); 										
										
			cmd.setCommandVerb(CommandVerb.DLT);
			cmd.setProperty(EthBridgeProperty.VID_RANGE, vidRange);
						
			// A TL1 error reply is passed on to the caller. The finally block drops the span from
			// the cache and then re-reads it, so VLANs still on the agent come back.
			try {
				if (timeouts != null)
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), timeouts);	
				else
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());	
			}catch(TL1ErrorException e)
			{	
				throw e;
			}
		}
		} finally {
			removeDeleteVlans(startVid, endVid);
			refreshChunk(startVid, new Integer(endVid.intValue() - startVid.intValue() + 1));
			if (MultiAgentManager.getInstance().getVLANMultiAgent() !=null)
				MultiAgentManager.getInstance().getVLANMultiAgent().refresh();
		}		
	}
	
	/**
	 * Drops each VID from startVid to endVid inclusive from the cache, except the management
	 * VLAN's, raising one event at the end. Example: with management VID 100, the span 99 to 101
	 * removes 99 and 101.
	 */
	public void removeDeleteVlans(Integer startVid, Integer endVid)
	{
		IVLAN mgmtVlan = getMGMTVLAN();
		Integer mgmtVlanId = (mgmtVlan != null) ? mgmtVlan.getVID() : null;
		for ( int vid = startVid; vid <= endVid; vid++){			
			if (mgmtVlanId == null || mgmtVlanId.intValue() != vid)
			removeVLAN(new Integer(vid),false);
		}
		entityChanged=true;
		manageEvents();							
	}

	
	/**
	 * Collects every cached VLAN holding the EVC, in Hashtable order.
	 */
	public IVLAN[] getVLANsContainsEVC(String evcAid) {
		
		ArrayList vlansArray = new ArrayList<VLAN>();
		
		synchronized(this) { 
			for(Iterator i=vidToVLAN.values().iterator();i.hasNext();) {
				VLAN vlan=(VLAN)i.next();
				if (vlan.isContainsEVC(evcAid))
					vlansArray.add(vlan);
			}							
		}
				
		IVLAN [] ret = new IVLAN[vlansArray.size()];
		vlansArray.toArray(ret);				
		return ret;	
	}
	
	/**
	 * No PWE VLAN is tracked by this set, so this returns null; the ERPS methods below likewise
	 * report zero or null.
	 */
	public IVLAN getPWEVLAN()
	{
		return null;
		
	} 	
	public int getMaxVlanErps(){
		return 0;
	}
	
	public int getVLANsErpsCount() {
		return 0;
	}
	
	public IVLAN getERPSVLAN() {
		return null;
	}
}
