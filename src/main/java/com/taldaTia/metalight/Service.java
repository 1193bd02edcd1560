/*
 * Represents one service on a network element and keeps it in step through TL1 commands. The
 * static prop table maps each ServiceProperty to the private field it fills, and getProperties
 * hands that table to the inherited refresh and update machinery. The constructor registers the
 * object with the autonomous dispatcher, and destroy removes it. The update command is ED or ENT
 * depending on a one-shot flag set through setIsEdit. An IENE error from delete or refresh marks
 * the service disabled and fires events instead of throwing, and the rule queries filter the
 * element's rule set by service id.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IBWProfile;
import com.actelis.metalight.IRule;
import com.actelis.metalight.IService;
import com.actelis.metalight.IServiceStatistics;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.ErrorCode;
import com.taldaTia.tl1.AutonomousClient;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.properties100e.ServiceProperty;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Implements a service
 * 
 */
public class Service extends EnabledAgentEntity implements IService, AutonomousClient {
	/**
	 * Read and cleared by getUpdateCommand, so a true value affects only the next update command
	 * built.
	 */
	private boolean isEditable = false;
	/**
	 * Static and shared by every Service, so all instances share one property-to-field mapping.
	 */
	private static Map prop = new HashMap();
	private String serviceId;
	private String evcAid;
	private String description;
	private String bwProfileId;
	private String queueRule;
	private ServiceStatistics statistics;

	static {
		// If any field name is wrong, class initialisation fails here, so no service can be
		// created with a partial mapping.
		try {
			associateProperty(prop, ServiceProperty.SERVICE_ID, "serviceId");
			associateProperty(prop, ServiceProperty.EVCID, "evcAid");
			associateProperty(prop, ServiceProperty.DESCR, "description");
			associateProperty(prop, ServiceProperty.BWPROFILEAID, "bwProfileId");
			associateProperty(prop, ServiceProperty.QUEUE, "queueRule");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SERVICE fields not found");
		}
	}

	/**
	 * The field is made accessible because it is private and is then handled through the Field
	 * objects stored in the map.
	 */
	private static void associateProperty(Map map, Property prop, String field) throws NoSuchFieldException {
		Field file = Service.class.getDeclaredField(field);
		file.setAccessible(true);
		map.put(prop, file);
	}

	Service(MetaLightNE ne, String serviceId) {
		super(null, ne);
		this.serviceId = serviceId;
		// After this call the dispatcher offers autonomous messages to accept; destroy must run to
		// stop that.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		statistics = new ServiceStatistics(serviceId, ne);
	}

	public boolean accept(TL1Autonomous message) {
		// There is no check of the service id, so any SERVICE report from this element's TID makes
		// every registered Service refresh itself.
		return (message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.SERVICE);
	}

	public void notifyNewAutonomous(TL1Autonomous message) {
		refresh();
	}

	public void destroy() {
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	protected MetaLightCommand getUpdateCommand() {
		// With isEditable false (the default, and the state after every call), this builds ENT; an
		// edit therefore needs setIsEdit(true) before each update.
		MetaLightCommand cmd = new MetaLightCommand(isEditable ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.SERVICE);
		isEditable = false;
		return cmd;
	}

	/**
	 * Used to retrieves the TL1 refresh command
	 * 
	 * @return the TL1 refresh command
	 */
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SERVICE);
		// The request is keyed only by serviceId, because the entity was built with a null aid.
		cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);
		return cmd;
	}

	public void delete() {
		// Special behavior if the agent entity is already deleted
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SERVICE);
			cmd.setProperty(ServiceProperty.SERVICE_ID, serviceId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException e) {
			// IENE is treated as "already deleted": the entity is marked disabled and events are
			// raised, while any other TL1 error is rethrown.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				updateEnabledState(false);
				manageEvents();
			} else
				throw (e);
		}
	}

	public void refresh() {
		// Special behavior if the agent entity is already deleted
		try {
			super.refresh();
		} catch (TL1ErrorException e) {
			// This is the same IENE handling as delete, so refreshing a service that has vanished
			// disables it instead of failing.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				updateEnabledState(false);
				manageEvents();
			} else
				throw (e);
		}
	}

	/**
	 * Returns the service id associated to this service.
	 *
	 * @return the service id of this service
	 */
	public String getServiceId() {
		return serviceId;
	}

	/**
	 * Returns the evc aid associated to this service.
	 *
	 * @return the evc aid of this service
	 */
	public String getEvcAid() {
		return evcAid;
	}

	/**
	 * Returns the BWProfile id associated to this service.
	 *
	 * @return the BWProfile id of this service
	 */
	public String getBWProfileId() {
		return bwProfileId;
	}

	/**
	 * Returns the queue rule associated to this service.
	 *
	 * @return the queue rule of this service
	 */
	public String getQueueRule() {
		return queueRule;
	}

	/**
	 * Returns the service description.
	 *
	 * @return the service description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the statitics associated to this service.
	 *
	 * @return the ServiceStatistics associated to this service
	 */
	public IServiceStatistics getServiceStatistics() {
		return statistics;
	}

	/**
	 * These setters look the field up by its name through getField rather than through the prop
	 * table, so the name must match the declared field.
	 */
	public void setTl1BwProfileId(String bwProfileId) {
		addSetCall(getField("bwProfileId"), bwProfileId);
	}

	public void setTl1QueueRule(String queueRule) {
		addSetCall(getField("queueRule"), queueRule);
	}

	public void setTl1EvcAid(String evcAid) {
		addSetCall(getField("evcAid"), evcAid);
	}

	public void setTl1Description(String description) {
		addSetCall(getField("description"), description);
	}

	public void setTl1ServiceId(String serviceId) {
		addSetCall(getField("serviceId"), serviceId);
	}

	public void setIsEdit(boolean edit) {
		isEditable = edit;
	}

	/**
	 * The id is split on "-": "SRV-12" gives 12, while "SRV" or "A-B-C" leave servNum empty and
	 * give 1. "SRV-x" throws NumberFormatException, and servStr is never used.
	 */
	public int getNumberFromServiceId(String serviceId) {
		StringTokenizer stToken = new StringTokenizer(serviceId, "-");
		String servStr = "";
		String servNum = "";
		if (stToken.countTokens() == 2) {
			servStr = stToken.nextToken();
			servNum = stToken.nextToken();
		}

		if (!servNum.equals(""))
			return (Integer.parseInt(servNum));
		else
			return (Integer.parseInt("1"));
	}

	/**
	 * Get the class properties (to be redefine in sub/inherit class)
	 * 
	 * @return the class properties
	 */
	public Map getProperties() {
		return (prop);
	}

	public String[] getServiceConnection() {
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();

		ArrayList<String> stringArray = new ArrayList<String>();

		for (int i = 0; i < rules.length; i++) {
			// Each rule is cast to EnabledAgentEntity, so a rule of any other type throws
			// ClassCastException. Disabled rules and rules without a service id are skipped, and
			// the id match ignores case.
			if ((((EnabledAgentEntity) rules[i]).isEnabled()) && (rules[i].getServiceId() != null) && (rules[i].getServiceId().equalsIgnoreCase(this.getServiceId()))) {
				stringArray.add(rules[i].getRuleId());
			}
		}

		// An empty result is returned as null rather than a zero-length array, so callers must
		// check for null.
		if (stringArray.size() == 0)
			return null;

		String[] ret = new String[stringArray.size()];
		stringArray.toArray(ret);
		return (ret);
	}

	public CAgentEntity getAgentEntity() {
		return (this);
	}

	public void setTl1Shaper(BoolYN shaper) {
	}

	public BoolYN getShaper() {
		return (BoolYN.NO);
	}

	public void setTl1MeterOh(Integer meterOh) {
	}

	public Integer getMeterOh() {
		return (Integer.valueOf(0));
	}

	/**
	 * Override the toString method to get the service description.
	 *
	 * @return the service description
	 */
	public String toString() {
		// The description is filled only by property loading or a set call, so this can be null on
		// a new service.
		return getDescription();
	}

	/**
	 * Returns the rules associated to this service.
	 *
	 * @return an array containing the rules associated to this service
	 */
	public IRule[] getRulesServicesConnection() {
		IRule[] rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();

		ArrayList<IRule> ruleArray = new ArrayList<IRule>();

		for (int i = 0; i < rules.length; i++) {
			// The filter is identical to the one in getServiceConnection, but the matching rule
			// objects are collected instead of their ids, and null again means no match.
			if ((((EnabledAgentEntity) rules[i]).isEnabled()) && (rules[i].getServiceId() != null) && (rules[i].getServiceId().equalsIgnoreCase(this.getServiceId()))) {
				ruleArray.add(rules[i]);
			}
		}

		if (ruleArray.size() == 0)
			return null;

		IRule[] ret = new IRule[ruleArray.size()];
		ruleArray.toArray(ret);
		return (ret);
	}

	public BoolYN getColorAware() {
		return null;
	}

	public String getFirstMacSrc() {
		return (null);
	}

	public String getRuleMacSrc(String ruleId) {
		return (null);
	}

	public String getRuleMacDest(String ruleId) {
		return (null);
	}

	public boolean isRuleMacSrcMaskFF(String ruleId) {
		return (false);
	}

	public boolean isRuleMacDestMaskFF(String ruleId) {
		return (false);
	}

	public String getRuleExtVid(String ruleId) {
		return (null);
	}

	public boolean isRuleExtVidMaskFF(String ruleId) {
		return (false);
	}

	public String getRuleExtCos(String ruleId) {
		return (null);
	}

	public boolean isRuleExtCosMaskFF(String ruleId) {
		return (false);
	}

	public String getFirstMacDest() {
		return (null);
	}

	public IBWProfile getBWProfile() {
		return null;
	}

	public String getBWProfileDescription() {
		return null;
	}

	public int getBWProfileCir() {
		return 0;
	}

	public int getBWProfileEir() {
		return 0;
	}

	public int getBWProfileCbs() {
		return 0;
	}

	public int getBWProfileEbs() {
		return 0;
	}

	public IRule getRuleAssigned() {
		return null;
	}

}
