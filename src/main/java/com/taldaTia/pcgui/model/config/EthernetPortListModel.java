/*
 * Builds the table model for the Ethernet-type ports of one network element: Ethernet, HSL and GBE
 * ports plus the LAN port, each kind included only when the product supports it. The constructor
 * observes the VLAN set, the STP object, the CO Ethernet connection when the CO is logged in, and
 * each listed port, and destroy removes these registrations. Each column name is bound to a
 * retrieve logic on one EntityTableData that pulls cell values from a port on demand. Ports with
 * the GPI flag set get empty priority, status and STP cells.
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
import com.taldaTia.metalight.MetaLightPair;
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
import java.util.Arrays;

public class EthernetPortListModel extends ConfigScreenModel {

	// *** Data provided to views ***
	public static final String AID_PROPERTY = "Aid";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATUS_PROPERTY = "Status";
	public static final String MODE_PROPERTY = "Mode";
	public static final String VLANS_PROPERTY = "VLans";
	public static final String CONNSTATUS_PROPERTY = "ConnStatus";
	public static final String PRIO_PROPERTY = "Priority";
	public static final String SCHEDULE_PROPERTY = "Schedule";
	public static final String STPSTATE_PROPERTY = "StpState";
	/**
	 * Sized for all Ethernet and HSL ports and filled from slot 0 in the order Ethernet, HSL, GBE,
	 * LAN port.
	 */
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	/**
	 * CO Ethernet connection; null unless the CO was logged in at construction.
	 */
	private IConnection conn;
	private IVLANSet vlans;

	public EthernetPortListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ETHERNETPORTS, newMetaLightNE, newNetworkElement);
		vlans = newMetaLightNE.getVLANSet();
		vlans.addAgentChangeListener(this);

		newMetaLightNE.getSTP().addAgentChangeListener(this);

		// The CO connection listener is added only if the CO is logged in at this moment.
		if (isCOAccessible())
		{
			this.conn = ((MetaLightPair) newMetaLightNE.getPair()).getCO().getEthernetConnection();
			this.conn.addAgentChangeListener(this);
		}

		// The array is sized for all port kinds. Slots for unsupported kinds remain null, which
		// destroy must tolerate. The table receives only the filled slots.
		this.entities = new ConfigurableAgentEntity[metaLightNE.getTotalEthPortCount()
				+ metaLightNE.getHSLCount()];
		int index = 0;
		// Ethernet and HSL ports share the ETH_PORTS support check; port numbers start at 1 while
		// index runs from 0 across all kinds.
		if (metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
			for (int i = 0; i < metaLightNE.getEthPortCount(); i++) {
				this.entities[index] = metaLightNE.getEthernetPort(i + 1);
				this.entities[index++].addAgentChangeListener(this);
			}
			for (int i = 0; i < metaLightNE.getHSLCount(); i++) {
				this.entities[index] = metaLightNE.getHSLPort(i + 1);
				this.entities[index++].addAgentChangeListener(this);
			}
		}
		if (metaLightNE.isSupported(SupportItem.ETH_GBE_PORTS)) {
			for (int i = 0; i < metaLightNE.getGBEPortCount(); i++) {
				this.entities[index] = metaLightNE.getGBEPort(i + 1);
				this.entities[index++].addAgentChangeListener(this);
			}
		}
		// The LAN port is appended last, again only with ETH_PORTS support.
		if (metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
			this.entities[index] = metaLightNE.getCOLanPort();
			this.entities[index++].addAgentChangeListener(this);
		}

		// index now counts the filled slots, so the copy holds exactly the listed ports in fill
		// order.
		this.tableData = new EntityTableData(Arrays.copyOf(entities, index));

		// Populate logic map for the provided table properties
		this.tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		// Returns the port's VIDs in display order: PVID, then the management VLAN, then the rest
		// sorted; a null or disabled port gives an empty array.
		this.tableData.setRetrieveLogic(VLANS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				EthernetPort port = (EthernetPort) ent;
				if (port == null || !port.isEnabled())
					return new Integer[0];
				IVLAN[] vlans = metaLightNE.getVLANSet().getVLANs((CEthAid) port.getAid());
				IVLAN pvid = metaLightNE.getVLANSet().getPVID((CEthAid) port.getAid());

				IVLAN mgmt = null;
				// Scanning backwards keeps the last MGMT VLAN in the array.
				for (int i = vlans.length; i-- > 0;) {
					if (vlans[i].getType() == VLANType.MGMT) {
						mgmt = vlans[i];
						break;
					}
				}

				// One slot fewer for the PVID and one fewer for a management VLAN that is not the
				// PVID. For example, VIDs 10 as PVID, 30 as MGMT, 20 and 5 give two slots, sorted
				// to [5, 20], and the result [10, 30, 5, 20].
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
					// Slot 0 takes the PVID unless it is the management VLAN, in which case the
					// management VLAN alone fills it.
					if (i == 0)
						if (pvid != null && pvid != mgmt)
							ret[i] = pvid.getVID();
						else if (mgmt != null)
							ret[i] = mgmt.getVID();
					// Slot 1 holds the management VLAN only when both it and a distinct PVID
					// exist.
					if (i == 1 && pvid != null && pvid != mgmt && mgmt != null)
						ret[i] = mgmt.getVID();
					// Any slot still empty takes the next sorted simple VID.
					if (ret[i] == null)
						ret[i] = simpleVlans[k++];
				}
				return ret;
			}
		});
		// Gives the port itself as the Mode cell value.
		this.tableData.setRetrieveLogic(MODE_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				return ent;
			}
		});

		this.tableData.setRetrieveLogic(PRIO_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {

				// A port whose GPI flag is true shows no priority; a null flag counts as false.
				if (((EthernetPort) ent).getGpi() != null && ((EthernetPort) ent).getGpi().booleanValue())
					return null;
				return EthPriorityLogic.getPriority((EthernetPort) ent,
						getMetaLightNE().getProductSupport().isSupported((SupportItem.L2PRIO)));

			}
		});

		// Mode cell: null for a GPI port, otherwise the port itself.
		this.tableData.setRetrieveLogic(MODE_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				if (((EthernetPort) ent).getGpi() != null && ((EthernetPort) ent).getGpi().booleanValue())
					return null;
				return ent;
			}
		});

		// Status is null for GPI ports; otherwise it is derived from the port's AID and this
		// element.
		this.tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				if (((EthernetPort) ent).getGpi() != null && ((EthernetPort) ent).getGpi().booleanValue())
					return null;
				return EthernetPortStatus.getEthernetPortStatus((CEthAid) ((EthernetPort) ent).getAid(),
						metaLightNE);
			}
		});

		this.tableData.setRetrieveLogic(CONNSTATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {

				// Disabled ports give null; a CO element reports its own connection status, and a
				// CPE element reads its pair's CO connection only while the peer is accessible.
				if (((EthernetPort) ent).isEnabled()) {
					if (metaLightNE instanceof COMetaLightNE)
						return (((COMetaLightNE) metaLightNE).getEthernetConnection().getStatus());
					else
						if (isPeerAccessible())
							return (((MetaLightPair) metaLightNE.getPair()).getCO().getEthernetConnection()
									.getStatus());
						else
							return null;
				} else
					return null;

			}
		});

		this.tableData.setRetrieveLogic(STPSTATE_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				EthernetPort port = ((EthernetPort) ent);
				// Disabled and GPI ports show an empty cell rather than a state.
				if (port.isDisabled() || (port.getGpi() != null && port.getGpi().booleanValue()))
					return "";
				// With STP off, every remaining port is always forwarding.
				if (!port.getMetaLightNE().getSTP().getEnabled().booleanValue()) {
					return StpPortState.ALWAYSFORWARDING;
				}
				// A missing first STP instance, port map or entry for this AID leaves the cell
				// empty instead of failing on the lookups below.
				if (port.getMetaLightNE().getSTP().getSTPInstances()[0] == null
						|| port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap() == null
						|| port.getMetaLightNE().getSTP().getSTPInstances()[0].getSTPInstancePortsMap()
								.get(port.getAid()) == null) {
					return "";
				}
				if (((STPInstancePort) port.getMetaLightNE().getSTP().getSTPInstances()[0]
						.getSTPInstancePortsMap().get(port.getAid())).getActualState() == null) {
					// Without an actual STP state, a port whose status is DOWN shows nothing and
					// any other port shows always forwarding.
					EthernetPortStatus status = EthernetPortStatus.getEthernetPortStatus(
							(CEthAid) port.getAid(), metaLightNE);
					if (status != null && status.equals(EthernetPortStatus.DOWN))
						return "";
					else
						return StpPortState.ALWAYSFORWARDING;
				}

				// Otherwise the actual state from the first STP instance is shown.
				return ((STPInstancePort) port.getMetaLightNE().getSTP().getSTPInstances()[0]
						.getSTPInstancePortsMap().get(port.getAid())).getActualState();
			}
		});

		treeLabelFormat = new MessageFormat(
				GlobalResources.getLocalString("EthernetPortListView.TreeLabelFormat"));
	}

	/**
	 * super.destroy runs first, then each listener added in the constructor is removed; null slots
	 * in entities are skipped.
	 */
	protected void destroy() {
		// Remove views as listener from the observed agent entities
		super.destroy();
		if (vlans != null)
			((AgentEntity) vlans).removeAgentChangeListener(this);
		if (conn != null)
			conn.removeAgentChangeListener(this);
		for (int i = 0; i < entities.length; i++)
			if (this.entities[i] != null)
				this.entities[i].removeAgentChangeListener(this);
		if (this.metaLightNE != null && this.metaLightNE.getSTP() != null)
			this.metaLightNE.getSTP().removeAgentChangeListener(this);
	}

	public boolean isMGMTVLAN(Integer vid) {
		// Looks up the VLAN by VID and checks whether its type is MGMT.
		return metaLightNE.getVLANSet().getVLAN(vid).getType() == VLANType.MGMT;
	}

	protected void recalculateSelfStatus() {
		// The model's own status is set to Unchanging on every recalculation.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public boolean isCOAccessible() {
		// True only when the pair has a CO and that CO's connection status is LOGGED_IN.
		return ((MetaLightPair) metaLightNE.getPair()).getCO() == null ? false
				: ((MetaLightPair) metaLightNE.getPair()).getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	public boolean isEntityInCO() {
		return (metaLightNE instanceof COMetaLightNE);
	}

	/**
	 * Returns the table built in the constructor; unlike the CPE list, the rows are not filtered
	 * here.
	 */
	public EntityTableData getTableData() {
		return this.tableData;
	}

	public void doRefreshFromNE() {
		// Refreshes alarmed Ethernet entities, then the VLAN set used by the VLAN column.
		metaLightNE.refreshAlarmedEntity(AIDType.ETH);
		vlans.refresh();
	}

	public Object[] getTitleLabelArgs() {
		// Title format arguments: active SDU AID, node configuration and TID.
		return new Object[] { this.metaLightNE.getActiveSDU().getAid(),
				this.metaLightNE.getSystemParams().getNodeConfig(), this.metaLightNE.getTID() };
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

}
