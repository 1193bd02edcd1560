package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.AlarmedAgentEntity;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.HSL;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.comp.EntityTableData.RetrieveLogic;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.util.InternalSoftwareException;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Model for the list of HSL.
 */
public class HSLListModel extends ConfigScreenModel {
	/**
	 * Property of HSL's AID.
	 */
	public static final String AID_PROPERTY = "Aid";

	/**
	 * Property of HSL's Alarm status.
	 */
	public static final String ALARMS_PROPERTY = "Alarms";

	/**
	 * Property of HSL's Admin State.
	 */
	public static final String STATE_PROPERTY = "Enabled";

	/**
	 * Property of HSL's configured C-type.
	 */
	public static final String CTYPECONF_PROPERTY = "CTypeConfig";
	/**
	 * Property of HSL's inventory C-type.
	 */
	public static final String CTYPEINV_PROPERTY = "CTypeInventory";




	/**
	 * Property of HSL's Operation Status.
	 */
	public static final String STATUS_PROPERTY = "Status";

	/**
	 * Property of HSL's Software Version.
	 */
	public static final String SWVERSION_PROPERTY = "SWVersion";

	/**
	 * Property of HSL's Link Status.
	 */
	public static final String LINK_STATUS_PROPERTY = "LinkStatus";

	/**
	 * Property of HSL's Required Bandwidth.
	 */
	public static final String REQ_BW_PROPERTY = "ReqBw";

	/**
	 * Property of HSL's Available Bandwidth.
	 */
	public static final String AVAIL_BW_PROPERTY = "AvailBw";

	/**
	 * Property of HSL's Site.
	 */
	public static final String SITE_PROPERTY = "Site";

	/**
	 * Property of HSL's Connection Status.
	 */
	public static final String CONN_STATUS_PROPERTY = "ConnStatus";

	/**
	 * Property of CO V5 Repeater.
	 */
	public static final String HSL_REPEATER_PROPERTY = "Repeater";
	/**
	 * Property of CO Low Band Width.
	 */
	public static final String LOW_BAND_WIDTH_PROPERTY = "LowBw";

	/**
	 * Property of HSl's Peer data
	 */
	public static final String PEER_NAME = "PeerHslAid";

	/**
	 * List of all entities.
	 */
	private ConfigurableAgentEntity[] entities;

	/**
	 * Entity table.
	 */
	private EntityTableData tableData;

	/**
	 * When true, only enabled HSL should be displayed.
	 */
	private boolean enabledOnly;

	/**
	 * Instantiates a new HSL list model.
	 * 
	 * @param newMetaLightNE
	 *            the meta light ne
	 */
	public HSLListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		// Slot idx holds the HSL at 1-based index idx+1, so entities has exactly getHSLCount()
		// entries and a null getHSL(i) would fail on the listener call below.
		super(ConfigViewTypeSpecifier.HSLLIST, newMetaLightNE, newNetworkElement);
		entities = new ConfigurableAgentEntity[metaLightNE.getHSLCount()];
		int idx = 0;
		// For each HSL the model listens both to the HSL and to the CO connection of the same
		// index, and destroy() must remove both.
		for (int i = 1; i <= metaLightNE.getHSLCount(); i++) {
			entities[idx] = metaLightNE.getHSL(i);
			entities[idx++].addAgentChangeListener(this);
			((MetaLightPair) metaLightNE.getPair()).getCO().getConnection(CEthAid.Hsl(i)).addAgentChangeListener(this);
		}
		// get NEs and populate entities table
		tableData = new EntityTableData(entities);
		// This registration is replaced by the custom ALARMS_PROPERTY logic set further down,
		// since the later call for the same key takes effect.
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				if (ent == null) {
					return null;
				}
				// Operational status is shown only for enabled HSLs; a disabled HSL gets an empty
				// cell rather than a status.
				if (((HSL) ent).isEnabled()) {
					return HSLOperationStatus.getOperationalStatus(((HSL) ent).getSST());
				}
				return null;
			}
		});
		tableData.setRetrieveLogic(STATE_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				if (ent == null) {
					return null;
				}
				// The admin state is reported as a Boolean so the table can render it as an
				// enabled flag.
				return new Boolean(((HSL) ent).isEnabled());
			}
		});
		// Overrides the earlier alarmStatusLogic for the same property; the cast to HSL runs
		// before the null check, which is fine because casting null does not throw.
		tableData.setRetrieveLogic(ALARMS_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				HSL hsl = (HSL) ent;
				if (hsl == null) {
					return null;
				}
				// This rejects an entity whose class does not extend AlarmedAgentEntity instead of
				// showing a wrong status.
				if (!(hsl instanceof AlarmedAgentEntity)) {
					throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
				}
				Object ret = null;
				ret = hsl.getMaxAlarm();
				// When there is no maximum alarm, the maintenance state is shown in the alarm
				// column instead.
				if (ret == null) { // LANItem.NO_MAX_ALARM
					ret = hsl.getMaintenance();
				}
				return ret;
			}
		});
		tableData.setRetrieveLogic(PEER_NAME, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				// The cast to COHSL assumes every entity in this table is a CO-side HSL.
				COHSL hsl = (COHSL) ent;
				if (hsl == null)
					return null; // entity not present
				if (!hsl.isEnabled())
					return null; // hide configuration from admin-locked HSL
				if (!hsl.isUp())
					return null; // hide configuration from not-up HSL
				final String cpeTid = hsl.getCpeTid();
				final String peerHslAid = hsl.getPeerHslAid();
				// An empty CPE TID or peer AID hides the peer cell, so a half-known peer is never
				// formatted.
				if ("".equals(cpeTid) || "".equals(peerHslAid))
					return null; // both peer data fields should be non-empty
				return MessageFormat.format(GlobalResources.getLocalString("HSLListView.Peer"), cpeTid, peerHslAid);
			}
		});
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("HSLListView.TreeLabelFormat"));
	}

	/**
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#destroy()
	 */
	@Override
	public void destroy() {
		// Listeners are removed from the cached entities first, then again through the NE lookups
		// below, so no listener survives if the NE now returns different objects.
		for (int i = 0; i < entities.length; i++) {
			if (entities[i] != null) {
				entities[i].removeAgentChangeListener(this);
				entities[i] = null;
			}
		}
		entities = null;
		// The loop bound calls metaLightNE before the null checks inside, so those checks do not
		// guard the loop condition itself.
		for (int i = 1; i <= metaLightNE.getHSLCount(); i++) {
			if (metaLightNE != null && metaLightNE.getHSL(i) != null) {
				metaLightNE.getHSL(i).removeAgentChangeListener(this);
				if (metaLightNE != null && metaLightNE.getPair() != null
						&& ((MetaLightPair) metaLightNE.getPair()).getCO() != null
						&& ((MetaLightPair) metaLightNE.getPair()).getCO().getConnection(CEthAid.Hsl(i)) != null) {
					((MetaLightPair) metaLightNE.getPair()).getCO().getConnection(CEthAid.Hsl(i))
							.removeAgentChangeListener(this);
				}
			}
		}
		super.destroy();
	}

	/**
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#recalculateSelfStatus()
	 */
	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#doRefreshFromNE()
	 */
	@Override
	public void doRefreshFromNE() {
		metaLightNE.refreshAlarmedEntity(AIDType.HSL);
	}

	/** Override TitleLabel arguments.
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#getTitleLabelArgs()
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID() };
	}


	/**
	 * Gets the table data.
	 * 
	 * @return the table data
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * Judge whether this is a model of a child of the screen just selected.
	 * 
	 * @param model
	 *            the model to judge
	 * @return true iff the child being judged is a child
	 */
	public boolean isParentOf(ConfigScreenModel model) {
		return model.getAid().getPrefix().equals(AIDPrefix.HSL) && model.getMetaLightNE() == this.getMetaLightNE();
	}

	/**
	 * @return the entities to be displayed.
	 */
	private ConfigurableAgentEntity[] getEntities() {
		// The filter looks up each HSL again by the first index of its AID, so the enabled state
		// is read fresh from the NE rather than from the cached array.
		if (enabledOnly) {
			ArrayList<ConfigurableAgentEntity> list = new ArrayList<ConfigurableAgentEntity>();
			for (int i = 0; i < entities.length; i++) {
				if (metaLightNE.getHSL(entities[i].getAid().getIndexes()[0]).isEnabled()) {
					list.add(entities[i]);
				}
			}
			// Returns a new array sized to the matches; it is empty when no HSL is enabled.
			ConfigurableAgentEntity[] entitiesToDisplay = new ConfigurableAgentEntity[list.size()];
			list.toArray(entitiesToDisplay);
			return entitiesToDisplay;
		}
		return entities;
	}

	/**
	 * Sets the filter of entities. Store the filter, and apply to current set of
	 * entities.
	 * 
	 * @param enabledOnly
	 *            When true, only enabled HSLs should be displayed.
	 */
	public void filter(boolean enabledOnly) {
		this.enabledOnly = enabledOnly;
		// The table is rebuilt immediately, so changing the filter takes effect without a refresh
		// from the NE.
		tableData.setEntities(getEntities());
	}

	/**
	 * Gets the current filter of entities.
	 * 
	 * @return enabledOnly: When true, only enabled HSLs should be displayed.
	 */
	public boolean getFilter() {
		return this.enabledOnly;
	}

	/**
	 * Returns <code>true</code> if the custom SMode is in use.
	 * 
	 * @return <code>true</code> if the custom SMode is in use
	 */
	public boolean isCustomSModeInUse() {
		// Returns true on the first HSL using a custom SMode; every HSL is cast to COHSL.
		for (int i = 1; i <= metaLightNE.getHSLCount(); i++) {
			COHSL hsl = (COHSL) metaLightNE.getHSL(i);
			if (hsl.isCustomSModeInUse()) {
				return true;
			}
		}

		return false;
	}
}
