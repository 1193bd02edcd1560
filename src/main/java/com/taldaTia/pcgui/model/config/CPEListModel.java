/*
 * Builds the table model behind a list screen of the network element's CPEs. Each row is a CPE,
 * and some columns are read from that CPE's HSL or Ethernet port. The constructor registers this
 * model as a change listener on every CPE, HSL, CPE port and CO-side connection for indexes 1 to
 * the CPE count, and `destroy` removes those listeners again. Each derived column gets its own
 * retrieval logic in `EntityTableData`. `filter` swaps the table rows between all CPEs and the
 * enabled ones.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IHSL;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.AlarmedAgentEntity;
import com.taldaTia.metalight.CPE;
import com.taldaTia.metalight.CPEPort;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.CardStatus;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.util.InternalSoftwareException;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CPEListModel extends ConfigScreenModel {
	public static final String AID_PROPERTY = "Aid";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String CTYPECONF_PROPERTY = "CTypeConfig";
	public static final String CTYPEINV_PROPERTY = "CTypeInventory";
	public static final String STATUS_PROPERTY = "Status";
	public static final String SWVERSION_PROPERTY = "SWVersion";
	public static final String LINK_STATUS_PROPERTY = "LinkStatus";
	public static final String REQ_BW_PROPERTY = "ReqBw";
	public static final String AVAIL_BW_PROPERTY = "AvailBw";
	public static final String HSL_AID_PROPERTY = "HslAID";
	public static final String HSL_ALARMS_PROPERTY = "HslAlarms";
	public static final String HSL_STATE_PROPERTY = "HslEnabled";
	public static final String ETH_STATE_PROPERTY = "EthState";
	public static final String ETH_ALARMS_PROPERTY = "EthAlarms";
	public static final String CONN_STATUS_PROPERTY = "ConnStatus";

	/**
	 * This array holds the table data ({@link ConfigurableAgentEntity}).
	 * Contains all the entities, even the disabled ones
	 */
	private ConfigurableAgentEntity[] entities = new ConfigurableAgentEntity[metaLightNE.getCPECount()];

	private EntityTableData tableData;
	private boolean enabledOnly;

	public CPEListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.CPELIST, newMetaLightNE, newNetworkElement);

		// `idx` is zero-based while `i` is the one-based CPE index, so `entities[k]` holds CPE
		// number k+1.
		int idx = 0;
		for (int i = 1; i <= metaLightNE.getCPECount(); i++) {
			entities[idx] = metaLightNE.getCPE(i);
			entities[idx++].addAgentChangeListener(this);
			metaLightNE.getHSL(i).addAgentChangeListener(this);
			// The connection is fetched from the CO side of the pair using the HSL AID of the same
			// index. Listening to it lets connection changes reach this model.
			metaLightNE.getPair().getCO().getConnection(CEthAid.Hsl(i)).addAgentChangeListener(this);
			metaLightNE.getCPEPort(i).addAgentChangeListener(this);
		}
		// Create the TableModel
		tableData = new EntityTableData(entities);

		// Only the alarms column reuses shared logic. The columns below are computed from entities
		// related to each CPE row.
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				// This cast requires every row entity to be a `Card`.
				return CardStatus.getCardStatus((Card) ent);
			}
		});

		tableData.setRetrieveLogic(HSL_AID_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				// An empty row, or a CPE with no HSL, yields an empty cell.
				if ((ent == null) || (((CPE) ent).getHsl() == null))
					return null;
				return ((CPE) ent).getHsl().getAid();
			}
		});

		tableData.setRetrieveLogic(HSL_STATE_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				if ((ent == null) || (((CPE) ent).getHsl() == null))
					return null;
				// The cell type depends on state. An enabled HSL shows an operational status
				// derived from its SST, while a disabled one shows `Boolean.FALSE`.
				if (((CPE) ent).getHsl().isEnabled())
					return HSLOperationStatus.getOperationalStatus(((CPE) ent).getHsl().getSST());
				else
					return new Boolean(((CPE) ent).getHsl().isEnabled());
			}
		});
		tableData.setRetrieveLogic(HSL_ALARMS_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				IHSL hsl = ((CPE) ent).getHsl();
				if (hsl == null)
					return null;
				// Only alarmed HSLs are supported here; any other HSL type raises an internal
				// error instead of showing a blank cell.
				if (!(hsl instanceof AlarmedAgentEntity))
					throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
				Object ret = null;
				// The highest alarm condition takes priority. The maintenance flag is shown only
				// when there is no alarm.
				ret = hsl.getAlarmConditionMaxAlarm();
				if (ret == null)
					ret = hsl.getMaintenance();
				return ret;
			}
		});

		tableData.setRetrieveLogic(ETH_STATE_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				// The CPE's first AID index selects the CPE-side Ethernet port. For example, CPE 3
				// maps to the port `CEthAid.CPE(3)`. The cell value is the port entity itself, not
				// a derived state.
				return (ent == null) ? null : (EthernetPort) metaLightNE.getEntity(CEthAid.CPE(((CPE) ent).getAid().getIndexes()[0]));
			}
		});

		tableData.setRetrieveLogic(ETH_ALARMS_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				CPEPort cpePort = ((CPE) ent).getEthPort();
				if (cpePort == null)
					return null;
				if (!(cpePort instanceof AlarmedAgentEntity))
					throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
				Object ret = null;
				// The priority is the same as for HSL alarms, but the value comes from the port's
				// `getMaxAlarm`.
				ret = cpePort.getMaxAlarm();
				if (ret == null)
					ret = cpePort.getMaintenance();
				return ret;
			}
		});

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CPEListView.TreeLabelFormat"));
	}

	protected void destroy() {
		// Null slots are skipped. Each CPE is detached and its slot cleared before the array
		// itself is dropped.
		for (int i = 0; i < entities.length; i++) {
			if (entities[i] == null) continue;
			entities[i].removeAgentChangeListener(this);
			entities[i] = null;
		}
		entities = null;
		for (int i = 1; i <= metaLightNE.getCPECount(); i++) {
			// This loop undoes the HSL, CPE port and connection registrations made in the
			// constructor.
			if (metaLightNE != null && metaLightNE.getHSL(i) != null) {
				metaLightNE.getHSL(i).removeAgentChangeListener(this);
				if (metaLightNE.getCPEPort(i) != null)
					metaLightNE.getCPEPort(i).removeAgentChangeListener(this);
				// Each link in the pair, CO and connection chain is checked before the listener is
				// removed from the connection.
				if (metaLightNE != null && metaLightNE.getPair() != null && metaLightNE.getPair().getCO() != null
						&& metaLightNE.getPair().getCO().getConnection(CEthAid.Hsl(i)) != null)
					metaLightNE.getPair().getCO().getConnection(CEthAid.Hsl(i)).removeAgentChangeListener(this);
			}
		}
		// The base-class cleanup runs only after this model's own listeners are gone.
		super.destroy();
	}

	// ////////////
	// CPE entity itself should not get alarms info but only config info, other
	// entities will be used for alarms info
	protected void recalculateSelfStatus() {
		// The status is always `Unchanging`, whatever the state of the CPEs.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	// Refreshes the equipment alarms from the NE
	public void doRefreshFromNE() {
		// This refresh covers every equipment-type alarmed entity on the NE, not only the CPEs.
		metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

	// //////////////////////////////////////
	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public boolean isParentOf(ConfigScreenModel model) {
		// Any model whose AID has the CPE prefix counts as a child, provided it belongs to the
		// same NE instance (compared by reference).
		return (model.getAid().getPrefix()).equals(AIDPrefix.CPE) && model.getMetaLightNE() == getMetaLightNE();
	}

	private ConfigurableAgentEntity[] getEntities() {
		if (!enabledOnly)
			return entities;
		ArrayList<ConfigurableAgentEntity> list = new ArrayList<ConfigurableAgentEntity>();
		for (int i = 0; i < entities.length; i++) {
			// Each CPE is looked up again by its first AID index, so the check uses its current
			// enabled state. For example, with CPEs 1 to 4 and CPE 2 disabled, the result holds 3
			// entries.
			if (metaLightNE.getCPE(entities[i].getAid().getIndexes()[0]).isEnabled())
				list.add(entities[i]);
		}
		// A new array is returned, so the full `entities` array is never modified by filtering.
		ConfigurableAgentEntity[] entitiesToDisplay = new ConfigurableAgentEntity[list.size()];
		list.toArray(entitiesToDisplay);
		return entitiesToDisplay;
	}

	/**
	 * Set filter
	 *
	 * @param enabledOnly
	 */
	public void filter(boolean enabledOnly) {
		this.enabledOnly = enabledOnly;
		// The table's rows are replaced right away, using the new filter value.
		tableData.setEntities(getEntities());
	}

	public boolean getFilter() {
		return enabledOnly;
	}
}
