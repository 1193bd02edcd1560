/*
 * Keeps a client-side copy of a network element's spanning tree configuration: the global STP
 * settings, a map of STP ports keyed by AID, and a map of STP instances keyed by instance number,
 * where each instance holds its own ports. The refresh methods send TL1 RTRV commands from the TL1
 * worker thread and rebuild the maps from the response lines; when called on the Swing event
 * thread, they first repost themselves to the worker. Autonomous STP_INSTPORT reports refresh the
 * port and instance port they name, or create them if unknown. Changes to global settings go
 * through reflected fields, and port changes are staged and then pushed with updateAgent before
 * the maps are re-read. Setting entityChanged and calling manageEvents signals each change.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.ISTP;
import com.actelis.metalight.ISTPInstance;
import com.actelis.metalight.ISTPInstancePort;
import com.actelis.metalight.ISTPPort;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties.STPProperty;
import com.taldaTia.mlenum.STPTypes;
import com.taldaTia.mlenum.StpLinkType;
import com.taldaTia.mlenum.StpPortState;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Acts both as the configurable STP entity and as an autonomous-message client. The static
 * properties map is shared by every STP object because it holds only reflected fields of the
 * class.
 */
public class STP extends ConfigurableAgentEntity implements ISTP, AutonomousClient {

    /**
     * properties association map.
     */
    private static final Map properties = new HashMap();

    /**
     * stpPorts association map.
     */
    private Map stpPorts = new HashMap();

    /**
     * stpInstances association map.
     */
    private Map stpInstances = new HashMap();

    /**
     * stp port spanning tree.
     */
    private CAid aids[];

    /**
     * stp port spanning tree.
     */
    private BoolYN stpPortEnable;

    /**
     * stp port spanning tree.
     */
    private Integer stpPortPrio;

    /**
     * stp port spanning tree.
     */
    private Integer stpPortPathCost;
    
	/**
	 * stp port spanning tree.
	 */
	private BoolYN stpEdgePort;
	
	/**
	 * stp port spanning tree.
	 */
	private StpLinkType stplinkType;

    /**
     * stp enabled.
     */
    private BoolYN enabled;

    /**
     * stp type.
     */
    private STPTypes stpType;

    /**
     * MaxAge.
     */
    private Integer maxAge;

    /**
     * Hello Time.
     */
    private Integer helloTime;

    /**
     * ForwardDelay.
     */
    private Integer frwdDelay;

    /**
     * Actual Hold Count.
     */
    private Integer actualHoldCount;

    static {
        /**
         * STP Entity.
         */
        try {
            // Each Property key is bound to the private field with this exact name. The setters
            // and the applyProperties call in refreshSTP go through this map, so renaming a field
            // means changing its string here too.
            associateProperty(properties, STPProperty.STPENABLED, "enabled");
            associateProperty(properties, STPProperty.STPTYPE, "stpType");
            associateProperty(properties, STPProperty.MAXAGE, "maxAge");
            associateProperty(properties, STPProperty.HELLOTIME, "helloTime");
            associateProperty(properties, STPProperty.FRWDDELAY, "frwdDelay");
            associateProperty(properties, STPProperty.AHOLDCOUNT, "actualHoldCount");
        } catch (NoSuchFieldException exc) {
            // A field that cannot be found makes getDeclaredField throw. It is rethrown unchecked,
            // so class initialization fails at once instead of a later lookup returning null.
            throw new InternalSoftwareException("One of the STP fields not found");
        }
    }

    /**
     * The stp constructor.
     * 
     * @param ne
     *            the network element to which this entity belongs.
     */
    public STP(MetaLightNE ne) {
        super(null, ne);
        // Registering here lets accept and notifyNewAutonomous receive reports as soon as
        // construction ends; destroy removes this registration.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
        setTcpTimeout(new int[] { 45000 });
    }

    /**
     * Looks the field up by exact name on STP only, so inherited fields cannot be associated.
     * setAccessible lets reflective code outside this class read and write the private field.
     */
    private static void associateProperty(Map properties, Property prop, String fieldName)
            throws NoSuchFieldException {
        AccessibleObject ao;
        ao = STP.class.getDeclaredField(fieldName);
        ao.setAccessible(true);
        properties.put(prop, ao);
    }

    /**
     * Runs for each report that accept lets through. The port named by the report's entity AID is
     * refreshed if it is known; otherwise it is created, refreshed and stored. The instance port
     * is then handled the same way.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {

        if(getSTPPort((CAid)msg.getLine().getEthPropertyValue(Property.ENTITY)) != null)
        	getSTPPort((CAid)msg.getLine().getEthPropertyValue(Property.ENTITY)).refresh();
        else
        {
        	// A new port is refreshed before it is put into stpPorts.
        	STPPort stpPort = new STPPort((CAid)msg.getLine().getEthPropertyValue(Property.ENTITY),getMetaLightNE());
        	stpPort.refresh();
        	addStpPort((CAid)msg.getLine().getEthPropertyValue(Property.ENTITY), stpPort);   
        }

        // getSTPInstancePort gives null for an instance missing from stpInstances, so such a
        // report goes to the else branch.
        if(getSTPInstancePort((Integer)msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE),(CAid)msg.getLine().getEthPropertyValue(Property.ENTITY)) != null)
        	getSTPInstancePort((Integer)msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE),(CAid)msg.getLine().getEthPropertyValue(Property.ENTITY)).refresh();
        else
        {
        	// An instance already mapped to the report's instance number is reused, so its other
        	// ports stay attached.
        	STPInstance stpInstance = (STPInstance)stpInstances.get((Integer)msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE));
        	if (stpInstance == null)
        	{
        		// A newly created instance is not refreshed here; only the new instance port gets
        		// a refresh.
        		stpInstance = new STPInstance((Integer)msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE), getMetaLightNE());
        		addStpInstance((Integer)msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE), stpInstance);
        	}
	        // A new port is attached to the instance named in the report; an instance not yet in
	        // stpInstances is added first.
	        STPInstancePort stpInstancePort = new STPInstancePort((CAid)msg.getLine().getEthPropertyValue(Property.ENTITY), (Integer)msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE), getMetaLightNE());
	        stpInstancePort.refresh();
	        stpInstance.addStpInstancePort((CAid)msg.getLine().getEthPropertyValue(Property.ENTITY), stpInstancePort);
        }

        // The event step is posted to the TL1 worker twice, nested. It therefore runs only after
        // any work queued on the worker between the two posts.
        getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
                getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    public void run() {
                        entityChanged = true;
                        manageEvents();
                    }
                });
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.taldaTia.tl1.AutonomousClient#accept(com.actelis.formatter
     * .TL1Autonomous)
     */
    public boolean accept(TL1Autonomous msg) {
        // Only STP_INSTPORT reports are accepted; every other autonomous report is refused.
        if (msg.getReport() == AutonomousReport.STP_INSTPORT) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Routes a database-change notice to the narrowest refresh. The command text is upper-cased
     * and searched for modifier names, and the first test that matches wins. Because the test is
     * indexOf > 0, a name found at position 0 does not count. A command that matches none of the
     * tests reloads the global settings. Each branch fires events.
     */
    void handleDBCHG(TL1Autonomous msg) {
        String cmd = ((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        if (cmd.indexOf(CommandModifier.INSTPORT.toString()) > 0) {
            refreshStpInstancesPorts();
        } else if (cmd.indexOf(CommandModifier.PORT.toString()) > 0) {
            refreshStpPort();
        } else if (cmd.indexOf(CommandModifier.INST.toString()) > 0) {
            refreshStpInstances();
        } else {
            refreshSTP();
        }
    }

    /**
     * The getters return the last values that applyProperties wrote through the reflected fields;
     * each is null until a value has been applied.
     */
    public BoolYN getEnabled() {
        return enabled;
    }

    public STPTypes getStpType() {
        return stpType;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getHelloTime() {
        return helloTime;
    }

    public Integer getFrwdDelay() {
        return frwdDelay;
    }

    public Integer getActualHoldCount() {
        return actualHoldCount;
    }

    /**
     * The setters do not assign the field directly. They record the new value with addSetCall,
     * keyed by the reflected Field from the properties map.
     */
    public void setEnabled(BoolYN enabled) {
        addSetCall((Field) getProperties().get(STPProperty.STPENABLED), enabled);
    }

    public void setStpType(STPTypes stpType) {
        addSetCall((Field) getProperties().get(STPProperty.STPTYPE), stpType);
    }

    public void setMaxAge(Integer maxAge) {
        addSetCall((Field) getProperties().get(STPProperty.MAXAGE), maxAge);
    }

    public void setHelloTime(Integer helloTime) {
        addSetCall((Field) getProperties().get(STPProperty.HELLOTIME), helloTime);
    }

    public void setFrwdDelay(Integer frwdDelay) {
        addSetCall((Field) getProperties().get(STPProperty.FRWDDELAY), frwdDelay);
    }

    /**
     * The ED STP command that doUpdateAgent sends.
     */
    protected MetaLightCommand getUpdateCommand() {
        return new MetaLightCommand(CommandVerb.ED, CommandModifier.STP);
    }

    /**
     * The RTRV STP command that refreshSTP sends.
     */
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP);
    }

    public Map getProperties() {
        return properties;
    }

    /**
     * Full reload. On the Swing thread it reposts itself to the TL1 worker and returns, so the
     * blocking TL1 calls run off that thread. The four refreshes pass false to suppress their own
     * events, and a single manageEvents fires at the end.
     */
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }

            });
            return;
        }
        refreshSTP(false);
        refreshStpPort(false);
        // Instances are rebuilt before instance ports because clearing stpInstances drops the old
        // port lists. refreshStpInstancesPorts then looks up each port's instance in the new map.
        refreshStpInstances(false);
        refreshStpInstancesPorts(false);
        entityChanged = true;
        manageEvents();
    }

    public void destroy() {
        // Deregistering first stops a report that arrives during teardown from recreating entries
        // in the maps being emptied.
        getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        // Iterates over a snapshot array because removeSTPPort removes entries from stpPorts
        // during the loop.
        STPPort[] stpPort = getSTPPorts();
        for (int i = 0; i < stpPort.length; i++) {
        	removeSTPPort(stpPort[i].getAid());
        }
        stpPorts.clear();
        // The maps are set to null, so any later refresh or lookup on this object throws
        // NullPointerException.
        stpPorts = null;
        STPInstance[] stpInstance = getSTPInstances();
        for (int i = 0; i < stpInstance.length; i++) {
        	removeStpInstance(stpInstance[i].getInstance());
        }
        stpInstances.clear();
        stpInstances = null;
        super.destroy();

    }

    public void refreshStpPort() {
        refreshStpPort(true);
    }

    /**
     * Rebuilds stpPorts from one RTRV STP PORT response. The map is cleared, then one STPPort per
     * line is created, filled from that line's properties and stored under its entity AID, so
     * ports absent from the response disappear. Lines are walked from last to first: with 3 lines,
     * i takes 2, 1, 0. If two lines share an AID, the lower-index line is stored last and wins.
     */
    public void refreshStpPort(final boolean manageEvents) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpPort(manageEvents);
                }

            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.PORT);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        stpPorts.clear();
        for (int i = resp.getLines().length; i-- > 0;) {
            CAid aidPort = (CAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY);
            STPPort stpPort = new STPPort(aidPort, getMetaLightNE());
            resp.getLines()[i].applyProperties(stpPort, stpPort.getProperties());
            addStpPort(aidPort, stpPort);
        }
        // Events fire only when asked, which lets refresh batch several reloads behind one
        // notification.
        if (manageEvents) {
            entityChanged = true;
            manageEvents();
        }
    }

    /**
     * Writes to stpPorts are synchronized on this; getSTPPort and getSTPPorts read without the
     * lock.
     */
    private void addStpPort(CAid aid, STPPort stpPort) {
        synchronized (this) {
            stpPorts.put(aid, stpPort);
        }
    }

    /**
     * Returns a snapshot array sized from the map. Its order follows HashMap iteration, not AID
     * order.
     */
    public STPPort[] getSTPPorts() {
        STPPort ret[];
        ret = new STPPort[stpPorts.size()];
        stpPorts.values().toArray(ret);
        return ret;
    }

    public STPPort getSTPPort(CAid aid) {
        return (STPPort) stpPorts.get(aid);
    }
    
    /**
     * The same lookup as getSTPPort, returned as the interface type.
     */
    public ISTPPort getISTPPort(CAid aid) {
        return (ISTPPort) stpPorts.get(aid);
    }

    private STPInstancePort getSTPInstancePort(Integer instance, CAid aid) {
    	STPInstance stpInstance = (STPInstance) stpInstances.get(instance);
        // Returns null if the instance is not in stpInstances.
        if (stpInstance == null)
            return null;
        return (STPInstancePort)stpInstance.getSTPInstancePortsMap().get(aid);
    }

    /**
     * Precondition: the instance must be in stpInstances, because its port map is read without a
     * null test.
     */
    public ISTPInstancePort getISTPInstancePort(Integer instance, CAid aid) {
    	STPInstance stpInstance = (STPInstance) stpInstances.get(instance);
        return (ISTPInstancePort)stpInstance.getSTPInstancePortsMap().get(aid);
    }
    
    /**
     * A null AID is ignored. The port is destroyed while the lock is held, then removed from the
     * map outside the lock.
     */
    private void removeSTPPort(CAid aid) {
        synchronized (this) {
        	if(aid == null)
        		return;
            STPPort stpPort;
            if ((stpPort = (STPPort) stpPorts.get(aid)) != null) {
            	stpPort.destroy();
            }
        }
        stpPorts.remove(aid);
    }

    public void refreshStpInstances() {
        refreshStpInstances(true);
    }

    /**
     * Works like refreshStpPort but keys entries by INSTANCE. Clearing stpInstances also discards
     * each old instance's ports, so refreshStpInstancesPorts must follow to repopulate them.
     */
    public void refreshStpInstances(final boolean manageEvents) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpInstances(manageEvents);
                }

            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INST);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        stpInstances.clear();
        for (int i = resp.getLines().length; i-- > 0;) {
        	Integer instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE);
        	STPInstance stpInstance = new STPInstance(instance, getMetaLightNE());
            resp.getLines()[i].applyProperties(stpInstance, stpInstance.getProperties());
            addStpInstance(instance, stpInstance);
        }
        if (manageEvents) {
            entityChanged = true;
            manageEvents();
        }
    }

    private void addStpInstance(Integer instance, STPInstance stpInstance) {
        synchronized (this) {
        	stpInstances.put(instance, stpInstance);
        }
    }

    public STPInstance[] getSTPInstances() {
        STPInstance ret[];
        ret = new STPInstance[stpInstances.size()];
        stpInstances.values().toArray(ret);
        return ret;
    }

    public ISTPInstance[] getISTPInstances() {
    	ISTPInstance ret[];
        ret = new ISTPInstance[stpInstances.size()];
        stpInstances.values().toArray(ret);
        return ret;
    }

    /**
     * Destroys the instance under the lock, then removes it from the map outside the lock, in the
     * same pattern as removeSTPPort.
     */
    private void removeStpInstance(Integer instance) {
        synchronized (this) {
        	STPInstance stpInstance;
            if ((stpInstance = (STPInstance) stpInstances.get(instance)) != null) {
            	stpInstance.destroy();
            }
        }
        stpInstances.remove(instance);
    }

    public void refreshStpInstancesPorts() {
        refreshStpInstancesPorts(true);
    }

    /**
     * Empties the port list of each known instance, then attaches each RTRV STP INSTPORT line's
     * port to the instance named by INSTANCE_PORT. Every instance number in the response must
     * already be in stpInstances, so refreshStpInstances has to run first.
     */
    public void refreshStpInstancesPorts(final boolean manageEvents) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refreshStpInstancesPorts(manageEvents);
                }

            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        STPInstance[] stpInstance = getSTPInstances();
        for (int i = 0; i < stpInstances.size(); i++) {
            stpInstance[i].clearPortList();
        }
        for (int i = resp.getLines().length; i-- > 0;) {
        	CAid aid = (CAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY);
        	Integer instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE_PORT);
        	STPInstancePort stpInstancePort = new STPInstancePort(aid,instance,getMetaLightNE());
        	resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
            ((STPInstance) stpInstances.get(instance)).addStpInstancePort(aid, stpInstancePort);
        }
        if (manageEvents) {
            entityChanged = true;
            manageEvents();
        }
    }

    /**
     * Partial refresh for one AID. The RTRV carries only that AID, and each returned line replaces
     * that AID's port in the instance it names. Ports for other AIDs are left as they are, as is
     * an instance's entry for this AID when the response does not mention that instance. Events
     * always fire.
     */
    public void refreshStpInstancePorts(final CEthAid aidToRefresh) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                	refreshStpInstancePorts(aidToRefresh);
                }

            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
        cmd.setAID(aidToRefresh);
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        for (int i = resp.getLines().length; i-- > 0;) {
        	Integer instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE_PORT);
        	STPInstancePort stpInstancePort = new STPInstancePort(aidToRefresh,instance,getMetaLightNE());
        	resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
            ((STPInstance) stpInstances.get(instance)).addStpInstancePort(aidToRefresh, stpInstancePort);
        }
        entityChanged = true;
        manageEvents();
    }

    /**
     * Removes this AID's port from every instance, then fires events.
     */
    public void removeStpInstancePorts(CAid aidToRemove) {
    	STPInstance stpInstance[] = getSTPInstances();
    	for (int i = 0; i < stpInstances.size(); i++) {
            stpInstance[i].removeStpInstancePort(aidToRemove);
        }
        entityChanged = true;
        manageEvents();
    }
    
    public void refreshSTP() {
        refreshSTP(true);
    }

    /**
     * Reads RTRV STP on the worker, then applies the result on the Swing thread through
     * invokeAndWait. The worker blocks until the fields are written and, if asked, events have
     * fired. Only the first line is applied, and an empty response calls clearProperties.
     * entityChanged is set only when applyProperties reports true.
     */
    public void refreshSTP(final boolean manageEvents) {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                	refreshSTP(manageEvents);
                }

            });
            return;
        }
        TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
        final CLine[] lines = response.getLines();

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (lines.length > 0) {
                        if (lines[0].applyProperties(STP.this, getProperties())) {
                            entityChanged = true;
                        }
                    } else {
                        clearProperties();
                    }
                    if (manageEvents) {
                        manageEvents();
                    }
                }
            });
        } catch (Exception exc) {
            // Interruption, or an error thrown inside run, surfaces from invokeAndWait and goes to
            // ExcHandler instead of propagating to the caller.
            new ExcHandler().handle(exc);
        }
    }
    
    /**
     * aids and the port values set below are staged inputs for updateStpPorts and
     * initDataStpPorts; each setter stores its argument unchanged.
     */
    public void setAids(CAid[] aids)
	{
    	this.aids = aids;
	}
    
	public void setStpPortEnable(BoolYN stpPortEnable)
	{
		this.stpPortEnable = stpPortEnable;
	}
	
	public void setStpPortPrio(Integer stpPortPrio)
	{
		this.stpPortPrio = stpPortPrio;
	}
	
	public void setStpPortPathCost(Integer stpPortPathCost)
	{
		this.stpPortPathCost = stpPortPathCost;
	}
	
	public void setStpPortEdgePort(BoolYN stpEdgePort)
	{
		this.stpEdgePort = stpEdgePort;
	}
		
	public void setStpPortlinkType(StpLinkType stplinkType)
	{
		this.stplinkType = stplinkType;
	}
	
	/**
	 * Pushes the staged values to every AID in aids. Priority and path cost go to that AID's port
	 * in the first element of getSTPInstances. Enable, edge port and link type go to its STPPort,
	 * and each port is sent on its own with updateAgent(false). Precondition: setAids has been
	 * called, each AID is present in both maps, and at least one instance exists.
	 */
	public void updateStpPorts()
	{   
		for(int i=0; i<aids.length; i++)
		{
			((STPInstancePort)getSTPInstances()[0].getSTPInstancePortsMap().get(aids[i])).setPortPrio(stpPortPrio);
			((STPInstancePort)getSTPInstances()[0].getSTPInstancePortsMap().get(aids[i])).setPortPathCost(stpPortPathCost);
			((STPInstancePort)getSTPInstances()[0].getSTPInstancePortsMap().get(aids[i])).updateAgent(false);
		}
		
		// The STP ports are updated only after every instance port has been sent.
		for(int i=0; i<aids.length; i++)
		{

			getSTPPort(aids[i]).setEnabled(stpPortEnable);
			getSTPPort(aids[i]).setEdgePort(stpEdgePort);
			getSTPPort(aids[i]).setLinkType(stplinkType);
        	getSTPPort(aids[i]).updateAgent(false);
		}
		// Both maps are re-read so they reflect the device after the updates. Each of these
		// refreshes fires its own events.
		refreshStpInstancesPorts();
		refreshStpPort();
	}
	
	/**
	 * Calls initStpData on each staged port, then re-reads all ports. setAids must have been
	 * called first.
	 */
	public void initDataStpPorts()
	{   
		for(int i=0; i<aids.length; i++)
		{
			getSTPPort(aids[i]).initStpData();
		}
		refreshStpPort();
	}
	
	/**
	 * Builds the ED STP command, runs the inherited applyTransaction and then completeTransaction
	 * on it in that order, and sends it with the value from getTimout.
	 */
	protected void doUpdateAgent() {
		MetaLightCommand command = getUpdateCommand();
		applyTransaction(command);
		completeTransaction(command);
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
    }
	
	/**
	 * Unboxes enabled. Before a value has been applied, getEnabled returns null and this throws
	 * NullPointerException.
	 */
	public boolean isEnabled() {
		return getEnabled().booleanValue();
	}
	
	   /**
	    * Always returns the ALWAYSFORWARDING constant, whatever the state of any port.
	    */
	   public StringEnumeration getStpPortStateAlwaysFRWD(){
	       return StpPortState.ALWAYSFORWARDING;
	    }
}
