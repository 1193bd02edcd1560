package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.ISTPInstancePort;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.STPProperty;
import com.taldaTia.mlenum.StpPortRole;
import com.taldaTia.mlenum.StpPortState;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements a STP instance port
 * 
 */
public class STPInstancePort extends ConfigurableAgentEntity implements ISTPInstancePort, AutonomousClient {
	/**
	 * Property-to-field map shared by all ports of this class, built once when the class loads.
	 */
	private static final Map properties = new HashMap();
	private Integer instance;
	private Integer portPrio;
	private Integer portPathCost;
	private String actualPortId;
	private StpPortState actualState;
	private StpPortRole actualPortRole;
	private String actualDesignatedRootId;
	private Integer actualPortPathCost;
	private String actualDesignatedBridgeId;
	private String actualDesignatedPortId;

	static {
		// If a field name here no longer matches a declared field, class loading fails with
		// InternalSoftwareException.
		try {
			associateProperty(properties, STPProperty.PORTPRIO, "portPrio");
			associateProperty(properties, STPProperty.PORTPATHCOST, "portPathCost");
			associateProperty(properties, STPProperty.APORTID, "actualPortId");
			associateProperty(properties, STPProperty.ASTATE, "actualState");
			associateProperty(properties, STPProperty.APORTROLE, "actualPortRole");
			associateProperty(properties, STPProperty.ADESIGNATEDROOTID, "actualDesignatedRootId");
			associateProperty(properties, STPProperty.APORTPATHCOST, "actualPortPathCost");
			associateProperty(properties, STPProperty.ADESIGNATEDBRIDGEID, "actualDesignatedBridgeId");
			associateProperty(properties, STPProperty.ADESIGNATEDPORTID, "actualDesignatedPortId");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the STPInstancePort fields not found");
		}
	}

	/**
	 * Constructor
	 * 
	 * @param aid
	 *            - the port aid
	 * @param instance
	 *            - the STP instance
	 * @param ne -
	 *            the Metalight NE
	 */
	public STPInstancePort(CAid aid, Integer instance, MetaLightNE ne) {
		super(aid, ne);
		this.instance = instance;
		// Edits on a port use a 45000 ms TCP timeout, which doHandleUpdateAgent passes explicitly
		// through getTimout().
		setTcpTimeout(new int[] { 45000 });
	}

	private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException {
		Field file = STPInstancePort.class.getDeclaredField(fieldName);
		file.setAccessible(true);
		properties.put(prop, file);
	}

	/**
	 * Autonomous messages are ignored; port data changes only through refresh or a reload by the
	 * owning STPInstance.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
	}

	public boolean accept(TL1Autonomous msg) {
		return false;
	}

	/**
	 * Retrieves the priority
	 * 
	 * @return the priority
	 */
	public Integer getPortPrio() {
		return portPrio;
	}

	/**
	 * Retrieves the PortPathCost
	 * 
	 * @return the PortPathCost
	 */
	public Integer getPortPathCost() {
		return portPathCost;
	}

	public String getActualPortId() {
		return actualPortId;
	}

	/**
	 * Returned as StringEnumeration so STPInstance.getPortActualState can hand it out without the
	 * port-state type.
	 */
	public StringEnumeration getActualState() {
		return actualState;
	}

	public StringEnumeration getActualPortRole() {
		return actualPortRole;
	}

	public String getActualDesignatedRootId() {
		return actualDesignatedRootId;
	}

	public Integer getActualPortPathCost() {
		return actualPortPathCost;
	}

	public String getActualDesignatedBridgeId() {
		return actualDesignatedBridgeId;
	}

	public String getActualDesignatedPortId() {
		return actualDesignatedPortId;
	}

	/**
	 * Sets the port priority
	 * 
	 * @param portPrio -
	 *            the new priority
	 */
	public void setPortPrio(Integer portPrio) {
		addSetCall((Field) getProperties().get(STPProperty.PORTPRIO), portPrio);
	}

	/**
	 * Sets the PortPathCost
	 * 
	 * @param portPathCost -
	 *            the new PortPathCost
	 */
	public void setPortPathCost(Integer portPathCost) {
		addSetCall((Field) getProperties().get(STPProperty.PORTPATHCOST), portPathCost);
	}

	/**
	 * Used to retrieves the TL1 update command
	 * 
	 * @return the TL1 update command
	 */
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.INSTPORT);
		// The port aid goes on the command without changing its modifier, so it stays ED STP
		// INSTPORT.
		cmd.setAidWithoutChangeModifier(getAid());
		cmd.setProperty(STPProperty.INSTANCE_PORT, instance);
		return cmd;
	}

	/**
	 * Used to retrieves the TL1 refresh command
	 * 
	 * @return the TL1 refresh command
	 */
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
		cmd.setAidWithoutChangeModifier(getAid());
		cmd.setProperty(STPProperty.INSTANCE_PORT, instance);
		return cmd;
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
	 * Updates the agent (uses the longer tcp timeout for the edit commands)
	 */
	protected void doUpdateAgent() {
		// The queued set calls are applied to the command, the transaction is completed, and only
		// then is the command sent with the longer timeout.
		MetaLightCommand command = getUpdateCommand();
		applyTransaction(command);
		completeTransaction(command);
		// Passing getTimout() is what makes edits use the 45000 ms value set in the constructor.
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
	}

}
