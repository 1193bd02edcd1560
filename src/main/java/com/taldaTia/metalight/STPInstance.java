package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.ISTPInstance;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.STPProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Implements a STP instance
 * 
 */
public class STPInstance extends ConfigurableAgentEntity implements ISTPInstance, AutonomousClient {
	/**
	 * Maps each STPProperty to the reflected field it fills; shared by all instances, and filled
	 * once when the class loads.
	 */
	private static final Map properties = new HashMap();
	private Integer instance;
	private Map stpInstancePorts = new HashMap();
	private Integer bridgePrio;
    private String actualRootId;
    private String actualRootPort;
    private Integer actualPathCost;
    private Integer actualMaxAge;
    private Integer actualHelloTime;
    private Integer actualFrwdDelay;
 
	static {
		// A renamed or missing field makes class loading fail with InternalSoftwareException
		// instead of failing later on a property.
		try {
			associateProperty(properties, STPProperty.BRIDGEPRIO, "bridgePrio");
            associateProperty(properties, STPProperty.AROOTID, "actualRootId");
            associateProperty(properties, STPProperty.AROOTPORT, "actualRootPort");
            associateProperty(properties, STPProperty.AROOTPATHCOST, "actualPathCost");
            associateProperty(properties, STPProperty.AMAXAGE, "actualMaxAge");
            associateProperty(properties, STPProperty.AHELLOTIME, "actualHelloTime");
            associateProperty(properties, STPProperty.AFRWDDELAY, "actualFrwdDelay");
        } catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the STPInstance fields not found");
		}
	}

	/**
	 * Constructor
	 * 
	 * @param instance  - STP instance number
	 * @param ne        - the Metalight NE
	 */
	public STPInstance(Integer instance, MetaLightNE ne) {
		// An STP instance has no aid; it is identified by its instance number, which
		// refreshStpInstancePorts sends as the INSTANCE property.
		super(null, ne);
		this.instance = instance;
	}

    private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException {
        Field file = STPInstance.class.getDeclaredField(fieldName);
        file.setAccessible(true);
        properties.put(prop, file);
    }

    /**
     * Any autonomous message addressed here reloads the NE's VLAN set, not this instance; accept()
     * returns false, so the dispatcher filter never selects it.
     */
    public void notifyNewAutonomous(TL1Autonomous msg) {
        getMetaLightNE().getVLANSet().refresh();
    }

    public boolean accept(TL1Autonomous msg) {
        return false;
    }

    /**
	 * Retrieves the Bridge priority
	 * 
	 * @return the bridge priority
	 */
	public Integer getBridgePrio() {
		return bridgePrio;
	}
    
    public String getActualRootId() {
        return actualRootId;
    }

    
    public String getActualRootPort() {
        return actualRootPort;
    }

    
    public Integer getActualPathCost() {
        return actualPathCost;
    }

    
    public Integer getActualMaxAge() {
        return actualMaxAge;
    }

    
    public Integer getActualHelloTime() {
        return actualHelloTime;
    }

    
    public Integer getActualFrwdDelay() {
        return actualFrwdDelay;
    }
    
	/**
	 * Retrieves the STP instance
	 * 
	 * @return the STP instance
	 */
	public Integer getInstance() {
		return instance;
	}

	/**
	 * Sets the bridge priority
	 * 
	 * @param bridgePrio - the new bridge priority
	 */
	public void setBridgePrio(Integer bridgePrio) {
		// Queues the change through the reflected field; the device is written by the ED STP INST
		// update command later.
		addSetCall((Field) getProperties().get(STPProperty.BRIDGEPRIO), bridgePrio);
	}

	/**
	 * Used to retrieves the TL1 update command
	 * 
	 * @return the TL1 update command
	 */
	protected MetaLightCommand getUpdateCommand() {
		return (new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INST));
	}

	/**
	 * Used to retrieves the TL1 refresh command
	 * 
	 * @return the TL1 refresh command
	 */
	protected MetaLightCommand getRefreshCommand() {
		return (new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INST));
	}

	/**
	 * Get the class properties (to be redefine in sub/inherit class)
	 * 
	 * @return the class properties
	 */
	public Map getProperties() {
		return properties;
	}

	/**
	 * Is used to reload data from the metalight network elements
	 */
	public void refresh() {
		super.refresh();
	}

	/**
	 * Removes the stp instance from the metalight network elements
	 */
	public void destroy() {
		STPInstancePort[] stpInstancePort = getSTPInstancePorts();
		for (int i = 0; i < stpInstancePort.length; i++) {
			// Each port is destroyed here and destroyed again by removeStpInstancePort, so
			// STPInstancePort.destroy must tolerate a second call.
			stpInstancePort[i].destroy();
			this.removeStpInstancePort(stpInstancePort[i].getAid());
		}
		stpInstancePorts.clear();
		// After destroy the map reference is null, so any later call that touches the port map
		// throws NullPointerException.
		stpInstancePorts = null;
		super.destroy();
	}

	/**
	 * Is used to reload data from the metalight network elements
	 */
	public void refreshStpInstancePorts() {
		// On the Swing event thread the TL1 round trip must not block the UI, so the work is
		// queued on the NE's TL1 worker instead.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					// The queued task runs this port reload on the TL1 worker thread.
					STPInstance.this.refreshStpInstancePorts();
				}
			});
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
			cmd.setProperty(STPProperty.INSTANCE, instance);
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			// The map is emptied before the response is read, so a failed command leaves the ports
			// as they were, while a successful one replaces them completely.
			stpInstancePorts.clear();
			// Walks the response lines from last to first; the map is keyed by aid, so a repeated
			// aid keeps the entry from the earliest line.
			for (int i = resp.getLines().length; i-- > 0;) {
				CEthAid aid = (CEthAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY);
				STPInstancePort stpInstancePort = new STPInstancePort(aid, this.instance, getMetaLightNE());
				resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
				addStpInstancePort(aid, stpInstancePort);
			}
			// Set even when no port changed, so listeners always get an event after a port reload.
			entityChanged = true; // Forces event (even is same)
			manageEvents();
		}
	}

	// adds a stp instance port
	public void addStpInstancePort(CAid aid, STPInstancePort stpInstancePort) {
		synchronized (this) {
			stpInstancePorts.put(aid, stpInstancePort);
		}
	}

	// get the stp instance ports
	public STPInstancePort[] getSTPInstancePorts() {
		// Returns a snapshot array; changing the array does not change the map.
		STPInstancePort ret[] = new STPInstancePort[stpInstancePorts.size()];
		stpInstancePorts.values().toArray(ret);
		return ret;
	}

	// Gets the stp instance ports map
	public Map getSTPInstancePortsMap() {
		// Returns the live map itself, so callers see later reloads and can modify it.
		return stpInstancePorts;
	}

	// removes a stp instance port
	public void removeStpInstancePort(CAid aid) {
		synchronized (this) {
			STPInstancePort stpInstancePort;
			if ((stpInstancePort = (STPInstancePort) stpInstancePorts.get(aid)) != null) {
				stpInstancePort.destroy();
			}
		}
		// The removal happens outside the synchronized block, unlike the put in
		// addStpInstancePort.
		stpInstancePorts.remove(aid);
	}

	// Clears the port list
	public void clearPortList() {
		synchronized (this) {
			stpInstancePorts.clear();
		}
	}

	/**
	 * Get the port actualState.
	 * 
	 * @param aid -
	 *            the port aid
	 * @return the port actual state
	 */
	public StringEnumeration getPortActualState(CAid aid) {
		// Throws NullPointerException when the aid has no port in the map.
		return ((STPInstancePort) stpInstancePorts.get(aid)).getActualState();
	}

}
