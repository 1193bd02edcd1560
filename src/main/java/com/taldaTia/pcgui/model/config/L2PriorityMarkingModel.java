package com.taldaTia.pcgui.model.config;

import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.L2PriorityMarkingEgressSet;
import com.taldaTia.metalight.L2PriorityMarkingIngressSet;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * The Model for the L2PRIO_MARKING view, responsible to show the egress and
 * ingress l2 priority marking configuration.
 */
public class L2PriorityMarkingModel extends ConfigScreenModel {
	/**
	 * The <code>EntityTableData</code> for the ingress tab of this view.
	 */
	private final transient EntityTableData tableDataIngress;

	/**
	 * The <code>EntityTableData</code> for the egress tab of this view.
	 */
	private transient EntityTableData tableDataEgress = null;

	/**
	 * L2 priority marking ingress data.
	 */

	private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;

	/**
	 * L2 priority marking egress data.
	 */

	private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;

	/**
	 * Constructor.
	 *
	 * @param metaLightNE.
	 * @param versionNetworkElement.
	 */
	public L2PriorityMarkingModel(final MetaLightNE metaLightNE, final VersionNetworkElement versionNetworkElement) {
		super(ConfigViewTypeSpecifier.L2PRIO_MARKING, metaLightNE, versionNetworkElement);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L2PriorityMarkingView.TreeLabelFormat"));
		// Ingress data is always present; egress exists only with L2PRIO_MARKING_ENGRESS,
		// otherwise tableDataEgress and the egress set stay null.
		l2PriorityMarkingIngressSet = getMetaLightNE().getL2PriorityMarkingIngressSet();
		l2PriorityMarkingIngressSet.addAgentChangeListener(this);
		tableDataIngress = new EntityTableData(l2PriorityMarkingIngressSet.getL2PriorityMarkingsIngress());

		if (getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
			l2PriorityMarkingEgressSet = metaLightNE.getL2PriorityMarkingEgressSet();
			l2PriorityMarkingEgressSet.addAgentChangeListener(this);
			this.tableDataEgress = new EntityTableData(l2PriorityMarkingEgressSet.getL2PriorityMarkingsEgress());

		}
	}

	/**
	 * Refresh data for all l2 priority Marking tabs.
	 */
	@Override
	public void doRefreshFromNE() {
		l2PriorityMarkingIngressSet.refresh();
		// The same support check guards every use of the egress set, since it is null when the
		// item is not supported.
		if (getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
			l2PriorityMarkingEgressSet.refresh();
		}
	}

	/**
	 * The L2PriorityMarking tab is "Inaccessible" when the bridge's other
	 * encapsulation is PPP.
	 *
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#recalculateSelfStatus().
	 */
	@Override
	protected void recalculateSelfStatus() {
		// Inaccessible under PPP other-encapsulation; the bridge is read only when
		// BRIDGE_OTHER_ENCAPSULATION is supported.
		if (getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&
				getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP)) {
			setSelfStatus(AgentEntityStatus.Inaccessible);
		} else {
			setSelfStatus(AgentEntityStatus.Unchanging);
		}
	}


	/**
	 * Perform actions before destroying object.
	 * 
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#destroy()
	 */
	@Override
	protected void destroy() {
		l2PriorityMarkingIngressSet.removeAgentChangeListener(this);
		if (getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) {
			l2PriorityMarkingEgressSet.removeAgentChangeListener(this);
		}
		super.destroy();
	}

	/**
	 * Gets the ingress data.
	 *
	 * @return the ingress data
	 */
	public EntityTableData getTableDataIngress() {
		return this.tableDataIngress;
	}

	/**
	 * Gets the egress data.
	 *
	 * @return the egress data.
	 */
	public EntityTableData getTableDataEgress() {
		return this.tableDataEgress;
	}

	/**
	 * Init all l2 priority Marking ingress.
	 */
	public void initIngress() {
		this.l2PriorityMarkingIngressSet.init();
	}

	/**
	 * Init all l2 priority Marking egress.
	 */
	public void initEgress() {
		// Dereferences the egress set without a support check, so it is valid only when egress is
		// supported.
		this.l2PriorityMarkingEgressSet.init();
	}

}
