package com.taldaTia.metalight;

import com.actelis.metalight.ISTPPort;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties.STPProperty;
import com.taldaTia.mlenum.STPTypes;
import com.taldaTia.mlenum.StpLinkType;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements a STP port
 * 
 */
public class STPPort extends ConfigurableAgentEntity implements AutonomousClient, ISTPPort {
	/**
	 * Property-to-field map shared by all STP ports; the trailing comments mark which fields are
	 * writable (RW) and which are read-only (RO).
	 */
	private static final Map properties = new HashMap();
	BoolYN stpEnabled; // ENABLED : RW
	BoolYN edgePort; // EDGEPORT : RW
	StpLinkType linkType; // LINKTYPE : RW
	BoolYN actualEdgePort; // AEDGEPORT : RO
	StpLinkType actualLinkType; // ALINKTYPE: RO
	STPTypes actualPortType; // APROTVERSION : RO

	static {
		// A field name that no longer matches makes class loading fail with
		// InternalSoftwareException.
		try {
			associateProperty(properties, STPProperty.INSTANCE_PORT_ENABLED, "stpEnabled");
			associateProperty(properties, STPProperty.EDGEPORT, "edgePort");
			associateProperty(properties, STPProperty.LINKTYPE, "linkType");
			associateProperty(properties, STPProperty.AEDGEPORT, "actualEdgePort");
			associateProperty(properties, STPProperty.ALINKTYPE, "actualLinkType");
			associateProperty(properties, STPProperty.APROTVERSION, "actualPortType");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the STPPort fields not found");
		}
	}

	/**
	 * Constructor
	 * 
	 * @param aid -
	 *            the port aid
	 * @param ne -
	 *            the Metalight NE
	 */
	public STPPort(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	private static void associateProperty(Map properties, Property prop, String fieldName) throws NoSuchFieldException {
		Field file = STPPort.class.getDeclaredField(fieldName);
		file.setAccessible(true);
		properties.put(prop, file);
	}

	/**
	 * Any autonomous message delivered here reloads the port from the device, even though accept()
	 * returns false.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		refresh();
	}

	public boolean accept(TL1Autonomous msg) {
		return false;
	}

	/**
	 * Retrieves the edge port state
	 * 
	 * @return the edge port state
	 */
	public BoolYN getEdgePort() {
		return edgePort;
	}

	/**
	 * Retrieves the actual edge port state
	 * 
	 * @return the actual edge port state
	 */
	public BoolYN getActualEdgePort() {
		return actualEdgePort;
	}

	/**
	 * Retrieves the link type
	 * 
	 * @return the link type
	 */
	public StpLinkType getlinkType() {
		return linkType;
	}

	/**
	 * Retrieves the actual link type
	 * 
	 * @return the link type
	 */
	public StpLinkType getActualLinkType() {
		return actualLinkType;
	}

	/**
	 * Retrieves the actual port type
	 * 
	 * @return the port type
	 */
	public STPTypes getActualPortType() {
		return actualPortType;
	}

	/**
	 * Retrieves the STP instance enabled state
	 * 
	 * @return the STP instance enabled state
	 */
	public BoolYN getStpEnabled() {
		return stpEnabled;
	}

	/**
	 * Sets the edge port state
	 * 
	 * @param edgePort -
	 *            the new edge port state
	 */
	public void setEdgePort(BoolYN edgePort) {
		addSetCall((Field) getProperties().get(STPProperty.EDGEPORT), edgePort);
	}

	/**
	 * Sets the link type
	 * 
	 * @param linkType -
	 *            the new link type
	 */
	public void setLinkType(StpLinkType linkType) {
		addSetCall((Field) getProperties().get(STPProperty.LINKTYPE), linkType);
	}

	/**
	 * Sets the STP instance enabled state
	 * 
	 * @param enabled -
	 *            the new STP instance enabled state
	 */
	public void setEnabled(BoolYN enabled) {
		// Writes the ENABLED property through the field named stpEnabled; the name of the setter
		// does not match the field.
		addSetCall((Field) getProperties().get(STPProperty.INSTANCE_PORT_ENABLED), enabled);
	}

	/**
	 * Used to retrieves the TL1 update command
	 * 
	 * @return the TL1 update command
	 */
	protected MetaLightCommand getUpdateCommand() {
		// The aid is attached without changing the modifier, so the command remains ED STP PORT.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.STP, CommandModifier.PORT);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	/**
	 * Used to retrieves the TL1 refresh command
	 * 
	 * @return the TL1 refresh command
	 */
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.PORT);
		cmd.setAidWithoutChangeModifier(getAid());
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
	 * Inits the stp data
	 */
	public void initStpData() {
		// INIT STP DATA runs at once with this entity's timeout; it bypasses the queued set-call
		// transaction.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STP, CommandModifier.DATA);
		cmd.setAidWithoutChangeModifier(getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), getTimout());
	}

}
