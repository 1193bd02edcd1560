/*
 * Keeps the alarm provisioning entries of one AID on a network element. They are loaded lazily by
 * sending a retrieve-attributes TL1 command and applying each response line to one
 * AlarmProvisioning. TL1 commands run off the event dispatch thread, while the conditions array is
 * rebuilt and filled on it through invokeAndWait. update sends a set-attributes command for each
 * changed entry, re-reads the entity's alarm conditions, then calls refresh, which discards any
 * edits still pending.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.IAlarmProvisioningSet;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.RetrieveAttributes;
import com.taldaTia.formatter.SetAttributes;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.pcgui.ExcHandler;

import javax.swing.SwingUtilities;

public class AlarmProvisioningSet implements IAlarmProvisioningSet {

	private AlarmProvisioning[] conditions;
	/**
	 * Set on the first build; until then the getters trigger refresh.
	 */
	private boolean built;
	private CAid aid;
	private MetaLightNE ne;
	
	AlarmProvisioningSet(CAid aid,MetaLightNE ne) {
		this.aid = aid;
		this.ne = ne;
		built = false;
	}

	public void destroy() {
		ne = null;
	}
	
	/**
	 * If this is called on the event dispatch thread before the set is built, refresh is only
	 * queued, conditions is still null, and zero is returned until the set is built.
	 */
	public int getConditionsCount() {
		if (!built) {
			refresh();
		}
		AlarmProvisioning[] current = conditions;
		return current == null ? 0 : current.length;
	}

	public AlarmProvisioning getConditionAt(int i) {
		if (!built) {
			refresh();
		}
		AlarmProvisioning[] current = conditions;
		return current == null ? null : current[i];
	}

	public void refresh() {
		
		// Called on the event dispatch thread, it reposts itself to the TL1 worker and returns at
		// once, so the command does not block that thread and conditions may still be unset on
		// return.
		if (SwingUtilities.isEventDispatchThread()) {
			ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
			return;
		}

		MetaLightCommand cmd = getRefreshCommand();
		TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
		final CLine[] lines = resp.getLines();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (!built) {
						build(lines);
					}
					if (built) {
						// When the response line count differs from the array size, for example 5
						// lines against 4 entries, the array is replaced with fresh entries so
						// that each line has one.
						if (lines.length != conditions.length) {
							conditions = null;
							build(lines);
						}
						for (int i = 0; i < lines.length; i++) {
							// make sure there is no pending transaction
							conditions[i].cancelTransaction();
							
							// Entry i takes the values of line i, so entry order follows the
							// response.
							lines[i].applyProperties(conditions[i], conditions[i].getProperties());
						}
					}
				}
			});
		}
		catch (Exception exc) {
			(new ExcHandler()).handle(exc);
		}
	}

	// Sends the changed notification codes, then reloads the alarms of the entity and this set
	public void update() {
		if (built) {
			// Each changed entry is sent with its condition type, service effect and new code,
			// then its pending code is cleared.
			for (int i = conditions.length; i-- > 0;) {
				AlarmProvisioning cond = conditions[i];
				if (cond.isChanged()) {
					MetaLightCommand cmd = getUpdateCommand();
					cmd.setProperty(FaultProperty.ATTR_CONDITION, cond.getConditionTypeString());
					cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT, cond.getServiceEffect());
					cmd.setProperty(FaultProperty.ATTR_NOTIFICATION, cond.getNewNotificationCode());
					ne.getInterface().executeCommand(cmd.createTL1Command());
					cond.cancelTransaction();
				}
			}
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, aid.getAIDType());
		// A COM AID is sent without an explicit AID, and its alarms are refreshed on the system
		// parameters entity instead of the entity for the AID.
		if (aid.getAIDType() != AIDType.COM) {
			cmd.setAID(aid);
		}
		
		TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
		if (aid.getAIDType() != AIDType.COM) {
			((AlarmedAgentEntity)ne.getEntity(aid)).refreshAlarms(resp);
			((AlarmedAgentEntity)ne.getEntity(aid)).manageEvents();
		}
		else {
			((AlarmedAgentEntity)ne.getSystemParams()).refreshAlarms(resp);
			((AlarmedAgentEntity)ne.getSystemParams()).manageEvents();
		}
		// Reloads this set so its entries show the codes the NE now holds.
		refresh();
	}
	
	private void build(CLine[] lines) {
		built = true;
		conditions = new AlarmProvisioning[lines.length];
		for (int i = lines.length; i-- > 0;) conditions[i] = new AlarmProvisioning();
	}
	
	protected MetaLightCommand getUpdateCommand() {
		if (aid.getAIDType() == AIDType.COM) {
			return new com.taldaTia.formatter.SetAttributes(AIDType.COM);
		}
		else {
			return new com.taldaTia.formatter.SetAttributes(aid);
		}
	}
	
	protected MetaLightCommand getRefreshCommand() {
		if (aid.getAIDType() == AIDType.COM) {
			return new com.taldaTia.formatter.RetrieveAttributes(AIDType.COM);
		}

		// LAG-prefixed AIDs are retrieved by AID type LAG only when the NE supports LAG Ethernet
		// ports; otherwise the AID itself is addressed.
		if (ne.isSupported(SupportItem.LAG_ETH_PORTS) && aid.getPrefix() == AIDPrefix.LAG) {
			return new com.taldaTia.formatter.RetrieveAttributes(AIDType.LAG);
		}
		return new RetrieveAttributes(aid);
	}

	public String toString() {
		StringBuffer ret = ((new StringBuffer("AlarmProvisioning for ")).append(aid)).append(":");
		if (built) {
			for (int i = 0; i < conditions.length; i++) {
				ret.append(conditions[i]).append("\n");
			}
		}
		return ret.toString();
	}

}
