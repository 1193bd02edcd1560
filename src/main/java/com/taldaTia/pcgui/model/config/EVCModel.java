package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IEVCSet;
import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Table model for the EVC list; rows follow the EVC set of the NE's MEF set and are rebuilt when
 * it changes.
 */
public class EVCModel extends ConfigScreenModel {
	public static final String EVC_AID_PROPERTY="EvcAid";
	public static final String EVC_ID_PROPERTY="EvcId";
	public static final String EVC_VLAN_PROPERTY="EVCVlanConnection";
	public static final String EVC_SERVICE_PROPERTY="EVCServiceConnection";
	
	/** the entities contained by this model */
	private ConfigurableAgentEntity [] entities;
	/** my table data */
	private EntityTableData tableData;
	

	private final IEVCSet evcSet;
	
	/**
	 * Instantiates a new EVC configuration model.
	 *
	 * @param newMetaLightNE the new meta light NE
	 * @param newNetworkElement the new network element
	 */
	public EVCModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.EVC, newMetaLightNE, newNetworkElement);
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EVCView.TreeLabelFormat"));

		this.evcSet = this.metaLightNE.getMEFSet().getEVCSet();

		((AgentEntity) evcSet).addAgentChangeListener(this);
		tableData = new EntityTableData(this.evcSet.getEVCsAsAgentEntity());
		// Also tracks connection status of the NE pair; destroy() must remove this listener.
		metaLightNE.getPair().addConnectionStatusListener(this);
	}
	
	@Override
	protected void destroy() {
		// super.destroy() runs before the listeners are removed, so they stay registered during
		// the base cleanup.
		super.destroy();
		((AgentEntity) this.evcSet).removeAgentChangeListener(this);
		this.metaLightNE.getPair().removeConnectionStatusListener(this);
	}
	
	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	/**
	 * request its EVCset to refresh himself
	 */
	@Override
	public void doRefreshFromNE() {
		this.evcSet.refresh();
	}

	/**
	 * force my tableData to re-get data from its EVC set
	 */
	public void updateData()
	{
		// Re-reads the EVC list and swaps listeners from the old EVCs to the new ones.
		this.tableData.setEntities(this.getEvcsAsEntities());
	}
	
	/**
	 * @return the EVC set
	 */
	public IEVCSet getEVSSet()
	{
		return evcSet;
	}

	/**
	 * @return array of EVCs as ConfigurableAgentEntities
	 */
	public ConfigurableAgentEntity[] getEvcsAsEntities()
	{
		/** remove listeners */
		if (this.entities != null)
		{
			for (int i = 0; i < this.entities.length; ++i)
			{
				// Unhooks the previous EVCs first so EVCs no longer in the set stop notifying this
				// model.
				this.entities[i].removeAgentChangeListener(this);
			}
		}
		/** new list */
		ConfigurableAgentEntity[] newEvcs = (ConfigurableAgentEntity[]) metaLightNE.getMEFSet().getEVCSet().getEVCsAsAgentEntity();

		/** assign listeners */
		if (newEvcs != null)
		{
			for (int i = 0; i < newEvcs.length; ++i)
			{
					((AgentEntity) newEvcs[i]).addAgentChangeListener(this);
			}
		}

		/** new value */
		this.entities = newEvcs;

		return newEvcs;
	}
	
	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * method called on AgentChangeEvent
	 * @param evt the actual event
	 */
	@Override
    protected void doAgentChanged(AgentChangeEvent evt) {
		/** tell the tableData */
		tableData.setEntities(this.getMetaLightNE().getMEFSet().getEVCSet().getEVCsAgents());
		// Table rows are replaced before the base handling runs, so the base sees the new list.
		super.doAgentChanged(evt);
	}
	
	/**
	 * 
	 * @return max number of EVCs
	 */
	public int getEVCCount()
	{
		return this.evcSet.getMaxEVC();
	}
	

	/**
	 * check EVC's Id exists in other view models or not
	 * @param evcId - EVC id
	 */
	public boolean isEVCAttachedOtherModel(String evcId)
	{
		return this.evcSet.isEVCAttachedOtherModel(evcId);
	}

	

}
