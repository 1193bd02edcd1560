/*
 * Builds the table model for the Ethernet ports of a network element's CPE units. The constructor
 * registers this model as a change listener on the VLAN set, the STP object, the CO Ethernet
 * connection when the CO is logged in, each CPE, and each CPE port when all CPEs are listed, and
 * destroy removes the same registrations. It then binds one retrieve logic per column name on an
 * EntityTableData, so the table pulls each cell value from a port on demand. getTableData narrows
 * the rows to ports whose CPE is enabled each time it is called.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IConnection;
import com.actelis.metalight.IVLAN;
import com.actelis.metalight.IVLANSet;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.VlanMode;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.STPInstancePort;
import com.taldaTia.metalight.logic.EthernetPortStatus;
import com.taldaTia.mlenum.StpPortState;
import com.taldaTia.mlenum.VLANType;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.view.logic.EthPriorityLogic;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class EthCpePortListModel extends ConfigScreenModel {
	// *** Data provided to views ***
	public static final String AID_PROPERTY = "Aid";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATUS_PROPERTY = "Status";
	public static final String MODE_PROPERTY = "Mode";
	public static final String PVID_PROPERTY = "PVID";
	public static final String VLANS_PROPERTY = "VLans";
	public static final String CONNSTATUS_PROPERTY = "ConnStatus";
	public static final String PRIO_PROPERTY = "Priority";
	public static final String SCHEDULER_PROPERTY = "Schedule";
	public static final String STPSTATE_PROPERTY = "StpState";
	/**
	 * Ports shown as rows, filled only for the all-CPE list, with CPE port i stored at slot i-1.
	 */
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	/**
	 * CO Ethernet connection observed by this model; it stays null when the CO was not logged in
	 * at construction, which destroy checks before removing the listener.
	 */
	private IConnection conn;
	private IVLANSet vlans;
	/**
	 * True when the model was built with cpe -1, the value the two-argument constructor passes.
	 */
	boolean isAllCPEsList = false;

	public EthCpePortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		this(newMetaLightNE, -1, newNetworkElement);
	}

	public EthCpePortListModel(MetaLightNE newMetaLightNE, int cpe, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ETHCPEPORTS, newMetaLightNE, newNetworkElement);
		// Only the value -1 selects the all-CPE list, which is the case in which ports are
		// collected below.
		isAllCPEsList = (cpe == -1);

		vlans = metaLightNE.getVLANSet();
		vlans.addAgentChangeListener(this);
		metaLightNE.getSTP().addAgentChangeListener(this);

		// The CO connection is watched only if the CO is logged in at this moment; the check is
		// made once, here.
		if (isCOAccessible())
		{
			this.conn = metaLightNE.getPair().getCO().getEthernetConnection();
			this.conn.addAgentChangeListener(this);
		}

		int index = 0;
		if (isAllCPEsList) {
			this.entities = new ConfigurableAgentEntity[metaLightNE.getCPECount()];
			// CPE numbers run from 1 to getCPECount, while the array is filled from 0.
			for (int i = 1; i <= metaLightNE.getCPECount(); i++) {
				entities[index] = metaLightNE.getCPEPort(i);
				entities[index++].addAgentChangeListener(this);
			}
		}

		// Every CPE is observed, even when no port list was built. destroy removes these
		// listeners.
		for (int i = 1; i <= metaLightNE.getCPECount(); i++) {
			((ConfigurableAgentEntity) metaLightNE.getCPE(i)).addAgentChangeListener(this);
		}

		this.tableData = new EntityTableData(entities);

		// Populate logic map for the provided table properties
		this.tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		// Returns the port's VIDs as Integer objects in display order; a null or disabled port
		// yields an empty array.
		this.tableData.setRetrieveLogic(VLANS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				EthernetPort port = (EthernetPort) ent;
				if (port == null || !port.isEnabled())
					return new Integer[0];
				IVLAN[] vlans = metaLightNE.getVLANSet().getVLANs((CEthAid) port.getAid());
				IVLAN pvid = metaLightNE.getVLANSet().getPVID((CEthAid) port.getAid());

				IVLAN mgmt = null;
				// Scanning from the end, the last MGMT VLAN in the array is the one kept.
				for (int i = vlans.length; i-- > 0;) {
					if (vlans[i].getType() == VLANType.MGMT) {
						mgmt = vlans[i];
						break;
					}
				}

				// Leaves room for every VLAN except the PVID and a separate management VLAN; when
				// the management VLAN is the PVID, only one slot is taken out. Four VLANs with a
				// distinct PVID and MGMT VLAN give two simple slots.
				Integer[] simpleVlans = new Integer[vlans.length - (pvid == null ? 0 : 1)
						- (mgmt == null || mgmt == pvid ? 0 : 1)];
				int index = 0;
				for (int i = vlans.length; i-- > 0;)
					if (vlans[i] != pvid && vlans[i] != mgmt)
						simpleVlans[index++] = vlans[i].getVID();

				Arrays.sort(simpleVlans);
				Integer[] ret = new Integer[vlans.length];

				// PVID first, then the management VLAN, then the remaining VLANs sorted
				for (int i = 0, k = 0; i < ret.length; i++) {
					if (i == 0)
						if (pvid != null && pvid != mgmt)
							ret[i] = pvid.getVID();
						else if (mgmt != null)
							ret[i] = mgmt.getVID();
					// Example: VIDs 10 as PVID, 30 as MGMT, plus 20 and 5 give simpleVlans [5, 20]
					// and ret [10, 30, 5, 20]; when the PVID is also the MGMT VLAN it appears once
					// at slot 0 and slot 1 takes the lowest simple VID.
					if (i == 1 && pvid != null && pvid != mgmt && mgmt != null)
						ret[i] = mgmt.getVID();
					// Slots not filled by the PVID or management VLAN take the sorted simple VIDs
					// in order, with k counting those used.
					if (ret[i] == null)
						ret[i] = simpleVlans[k++];
				}
				return ret;
			}
		});
		// The Mode cell gets the port object itself, so the view reads what it needs from it.
		this.tableData.setRetrieveLogic(MODE_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				return ent;
			}
		});
		// A disabled port, or an enabled one with no PVID, shows no PVID value.
		this.tableData.setRetrieveLogic(PVID_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				if (((EthernetPort) ent).isEnabled()) {
					IVLAN vlan = metaLightNE.getVLANSet().getPVID((CEthAid) ((EthernetPort) ent).getAid());
					return vlan != null ? vlan.getVID() : null;
				}

				return null;
			}
		});
		this.tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				return EthernetPortStatus.getEthernetPortStatus((CEthAid) ((EthernetPort) ent).getAid(), metaLightNE);
			}
		});
		// A CO element reports its own Ethernet connection status, while a CPE element reads its
		// pair's CO connection, but only while the peer is accessible. Disabled ports give null.
		this.tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {

				if (((EthernetPort) ent).isEnabled()) {
					if (metaLightNE instanceof COMetaLightNE)
						return (((COMetaLightNE) metaLightNE).getEthernetConnection().getStatus());
					else
						if (isPeerAccessible())
							return (metaLightNE.getPair().getCO().getEthernetConnection().getStatus());
						else
							return null;
				} else
					return null;

			}
		});
		// The priority is computed from the port together with whether the product supports L2
		// priority.
		this.tableData.setRetrieveLogic(PRIO_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				return EthPriorityLogic.getPriority((EthernetPort) ent,
						getMetaLightNE().getProductSupport().isSupported((SupportItem.L2PRIO)));

			}
		});
		this.tableData.setRetrieveLogic(STPSTATE_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				// With STP off on the port's element, every port reads as always forwarding.
				if (!((AgentEntity) ent).getMetaLightNE().getSTP().getEnabled().booleanValue()) {
					return StpPortState.ALWAYSFORWARDING;
				}
				// The state comes from the first STP instance's port entry keyed by the port's
				// AID; a null actual state is also shown as always forwarding.
				if(((STPInstancePort) ((AgentEntity) ent).getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(((EthernetPort) ent).getAid()))
						.getActualState()==null)
				{
					
					return StpPortState.ALWAYSFORWARDING;
					
				}
				return ((STPInstancePort) ((AgentEntity) ent).getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap().get(((EthernetPort) ent).getAid()))
						.getActualState();
			}
		});
		// The tree label pattern is read from the localized resources.
		treeLabelFormat = new MessageFormat(
				GlobalResources.getLocalString("EthCpePortListView.TreeLabelFormat"));
	}

	/**
	 * super.destroy runs first, then each registration made in the constructor is removed, with
	 * null checks for the parts that may not have been set up.
	 */
	protected void destroy() {
		// Remove views as listener from the observed agent entities
		super.destroy();
		if (this.vlans != null)
			this.vlans.removeAgentChangeListener(this);
		if (this.conn != null)
			this.conn.removeAgentChangeListener(this);
		for (int i = 0; entities != null && i < entities.length; i++)
			if (this.entities[i] != null)
				this.entities[i].removeAgentChangeListener(this);
		if (this.metaLightNE != null)
			for (int i = 1; i <= metaLightNE.getCPECount(); i++)
				((ConfigurableAgentEntity) metaLightNE.getCPE(i)).removeAgentChangeListener(this);
		if (this.metaLightNE != null && this.metaLightNE.getSTP() != null)
			this.metaLightNE.getSTP().removeAgentChangeListener(this);
	}

	/**
	 * Looks up the VLAN by VID and compares its type with MGMT.
	 */
	public boolean isMGMTVLAN(Integer vid) {
		return this.metaLightNE.getVLANSet().getVLAN(vid).getType() == VLANType.MGMT;
	}

	protected void recalculateSelfStatus() {
		// The model's own status is set to Unchanging on every recalculation.
		this.setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * True only when the pair has a CO and that CO is logged in.
	 */
	public boolean isCOAccessible() {
		return metaLightNE.getPair().getCO() == null ? false
				: metaLightNE.getPair().getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	public boolean isEntityInCO() {
		return (metaLightNE instanceof COMetaLightNE);
	}

	/**
	 * Builds a new row array on each call, keeping the ports whose CPE, found by the first AID
	 * index, is enabled, and sets it on the shared table data before returning it.
	 */
	public EntityTableData getTableData() {
		ArrayList list = new ArrayList();
		for (int i = 0; entities != null && i < entities.length; i++)
			if (metaLightNE.getCPE(entities[i].getAid().getIndexes()[0]).isEnabled())
				list.add(entities[i]);
		ConfigurableAgentEntity[] entitiesToDisplay = new ConfigurableAgentEntity[list.size()];
		list.toArray(entitiesToDisplay);
		this.tableData.setEntities(entitiesToDisplay);
		return this.tableData;
	}

	public void doRefreshFromNE() {
		// Refreshes the alarmed Ethernet entities, then the VLAN set that feeds the VLAN and PVID
		// columns.
		metaLightNE.refreshAlarmedEntity(AIDType.ETH);
		vlans.refresh();
	}

	public Object[] getTitleLabelArgs() {
		// Arguments for the title format: active SDU AID, node configuration and TID.
		return new Object[] { this.metaLightNE.getActiveSDU().getAid(), this.metaLightNE.getSystemParams()
				.getNodeConfig(), this.metaLightNE.getTID() };
	}

	public CAid getPeerAID(CAid localAid) {
		// Returns the same AID while the peer is accessible, otherwise null.
		return isPeerAccessible() ? localAid : null;
	}

	public VlanMode getVlanMode() {
		return this.metaLightNE.getBridge().getVlanMode();
	}

	public boolean isPresetEnabled() {
		// A null preset value counts as disabled.
		if (getMetaLightNE().getSystemParams().getPreset() != null)
			return getMetaLightNE().getSystemParams().getPreset().booleanValue();
		return false;
	}

	public boolean isAllCPEsList() {
		return isAllCPEsList;
	}
}
