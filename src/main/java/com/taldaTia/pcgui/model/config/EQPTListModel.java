/*
 * Builds the equipment-list screen model: it collects the network element's hardware entities into
 * one array, registers this model as their change listener and exposes them through an
 * EntityTableData. The constructor picks one of two layouts. If the element lacks MLxx support, it
 * gathers SDUs, MLUs, SFPs, optional modules, PFUs and the BPL. Otherwise it gathers the MLxx
 * card, SFPs of the first SDU and the PFUs. destroy undoes the listener registration, and the
 * remaining methods delegate to the element's system parameters and entities.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.ML50;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.SDU;
import com.taldaTia.metalight.logic.CardStatus;
import com.taldaTia.metalight.logic.MLUStatus;
import com.taldaTia.metalight.logic.SDUStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * Model for EQPT List screen.
 */
public class EQPTListModel extends ConfigScreenModel {
	public static final String AID_PROPERTY="Aid"; // String
	public static final String ALARMS_PROPERTY="Alarms"; // String
	public static final String STATE_PROPERTY="Enabled"; // String

	public static final String CTYPECONF_PROPERTY="CTypeConfig"; // String
	public static final String CTYPEINV_PROPERTY="CTypeInventory"; // String
	public static final String STATUS_PROPERTY="Status"; // Object
	public static final String SWVERSION_PROPERTY="SWVersion"; // String
	
	/** the entities contained by this model */
	private ConfigurableAgentEntity [] entities;
	/** my table data */
	private EntityTableData tableData;
	
	/**
	 * Instantiates a new EQPTLIST configuration model.
	 *
	 * @param newMetaLightNE the new meta light NE
	 * @param newNetworkElement the new network element
	 */
	public EQPTListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.EQUIPMENTLIST, newMetaLightNE, newNetworkElement);


		if (!metaLightNE.isSupported(SupportItem.MLxx_CARD)) {

			int sduCount = this.metaLightNE.getSDUCount();
			// The base of 2, plus one for each supported RLM, SCM and FCM, sizes the single-module
			// slots filled after the SFPs, BPL included; with only RLM supported this gives 3.
			int modulesCount = 2;
			if (metaLightNE.isSupported(SupportItem.RLM_CARD)) modulesCount++;
			if (metaLightNE.isSupported(SupportItem.SCM_CARD)) modulesCount++;
			if (metaLightNE.isSupported(SupportItem.FCM_CARD)) modulesCount++;
			// A single-MLU element contributes exactly one MLU entry whatever getMLUsCount
			// reports.
			int mluCount = (metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : this.metaLightNE.getMLUsCount());
			int sfpCount = 0;
			if (metaLightNE.isSupported(SupportItem.SFP_CARD))
			{
				// One SFP entry per port of each SDU, e.g. 2 SDUs with 2 ports each give 4
				// entries.
				sfpCount = this.metaLightNE.getSDUCount() * this.metaLightNE.getSFPCount();
			}

			int pfuCount = 0;
			if (metaLightNE.isSupported(SupportItem.PFU_CARD))
			{
				pfuCount = this.metaLightNE.getPFUCount();
			}
			int idx = 0;
			
			// The array is sized from the counts above and filled in a different order, so each
			// fill below must match a term in this sum: SDUs, MLUs, SFPs, then the optional
			// modules, PFUs and BPL.
			entities = new ConfigurableAgentEntity[modulesCount + sduCount + mluCount + sfpCount + pfuCount];
			
			// Entity indexes are 1-based, while idx advances only on the listener line, so both
			// lines touch the same slot.
			for(int i = 1; i <= this.metaLightNE.getSDUCount(); i++){
				entities[idx] = this.metaLightNE.getSDU(i);
				entities[idx++].addAgentChangeListener(this);
			}
			for(int i = 1; i <= mluCount; i++){
				entities[idx] = this.metaLightNE.getMLU(i);
				entities[idx++].addAgentChangeListener(this);
			}
			if (metaLightNE.isSupported(SupportItem.SFP_CARD)) {
				for(int sdu = 1; sdu <= this.metaLightNE.getSDUCount(); sdu++){
					for (int gbe = 1; gbe <= this.metaLightNE.getSFPCount(); gbe++) {
						entities[idx] = this.metaLightNE.getSFP(sdu, gbe);
						entities[idx++].addAgentChangeListener(this);						
					}
				}
			}
			if (metaLightNE.isSupported(SupportItem.SCM_CARD)) {
				entities[idx] = this.metaLightNE.getSCM();
				entities[idx++].addAgentChangeListener(this);
			}
			if (metaLightNE.isSupported(SupportItem.FCM_CARD)) {
				entities[idx] = this.metaLightNE.getFCM();
				entities[idx++].addAgentChangeListener(this);
			}
			if (metaLightNE.isSupported(SupportItem.PFM_CARD)) {
				entities[idx] = this.metaLightNE.getPFM();
				entities[idx++].addAgentChangeListener(this);
			}
			if (metaLightNE.isSupported(SupportItem.RLM_CARD)){
				entities[idx] = this.metaLightNE.getRLM();
				entities[idx++].addAgentChangeListener(this);
			}
			if (metaLightNE.isSupported(SupportItem.PFU_CARD)) {
				for(int slot = 1; slot <= pfuCount; slot++){
					entities[idx] = this.metaLightNE.getPFU(slot);
					entities[idx++].addAgentChangeListener(this);
				}
			}
			// BPL always takes the last slot and, unlike the others, is stored without this model
			// being registered as its listener.
			entities[idx++] = this.metaLightNE.getBPL();
		} else {
			
			int sfpCount = 0;
			if (metaLightNE.isSupported(SupportItem.SFP_CARD))
			{
				sfpCount = this.metaLightNE.getSDUCount() * this.metaLightNE.getSFPCount();
			}

			int fpuCount = 0;
			if (metaLightNE.isSupported(SupportItem.PFU_CARD))
			{
				fpuCount = this.metaLightNE.getPFUCount();
			}			
			int idx = 0;

			// The single extra slot holds the MLxx card.
			entities = new ConfigurableAgentEntity[ 1  + sfpCount + fpuCount];
			
			if (this.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
			{
				entities[idx] = this.metaLightNE.getMLxx();
				entities[idx++].addAgentChangeListener(this);
			}
			
			if (metaLightNE.isSupported(SupportItem.SFP_CARD)) {
				for (int port = 1; port <= this.metaLightNE.getSFPCount(); port++) {
					// Only the SFPs of SDU 1 are read here, one per port.
					entities[idx] = this.metaLightNE.getSFP(1, port);
					entities[idx++].addAgentChangeListener(this);						
				}
			}
			if (this.metaLightNE.isSupported(SupportItem.PFU_CARD))
			{
				for(int slot = 1; slot <= this.metaLightNE.getPFUCount(); slot++)
				{
					entities[idx] = this.metaLightNE.getPFU(slot);
					entities[idx++].addAgentChangeListener(this);
				}
			}
			
		}

		// The table reads its columns from the entity array built above.
		tableData = new EntityTableData(entities);

		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				// MLUs get MLU status, SDUs and ML50 cards get SDU status, and every other entity
				// is cast to Card for the generic card status.
				if (ent instanceof MLU)
					return MLUStatus.getMLUStatus((MLU) ent);
				else if (ent instanceof SDU || ent instanceof ML50)
					return SDUStatus.getSDUStatus((Card) ent);
				else
					return CardStatus.getCardStatus((Card) ent);
			}
		});
		// This always uses the plain label key; getTreeLabelFormat picks between two keys instead.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
	}	

	/**
	 * destructor - it is called by super when removed from the tree - to cleanup
	 */
	@Override
	protected void destroy() {
		// Slots can be null, so only filled entries are unregistered and cleared before the array
		// is dropped.
		for(int i = 0; i < entities.length; i++)
			if(entities[i] != null) {
				entities[i].removeAgentChangeListener(this);
				entities[i] = null;
			}
		entities = null;
		super.destroy();
	}
	

	@Override
	protected void recalculateSelfStatus() {
		// The screen's own status is fixed and never derived from the listed entities.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	/**
	 * request refresh from NE
	 */
	@Override
	public void doRefreshFromNE() {
		// Refresh asks the element to re-read alarmed entities of EQPT type only.
		this.metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

	/**
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#getTitleLabelArgs()
	 */
	@Override
	public Object [] getTitleLabelArgs() {
		// Arguments are ordered node configuration, then TID, to match the title format
		// placeholders.
		return new Object[] { this.metaLightNE.getSystemParams().getNodeConfig(),
				this.metaLightNE.getTID() };
	}

	/**
	 * Gets the my table data.
	 *
	 * @return the table data
	 */
	public EntityTableData getTableData() {
		return this.tableData;
	}

	/**
	 * get MetaLightNE SDU protection configuration.
	 *
	 * @return the sDU protection
	 */
	public BoolYN getSDUProt() {
		return this.metaLightNE.getSystemParams().getSDUProt();
	}
	/**
	 * get MetaLightNE MLU protection configuration.
	 *
	 * @return the MLU protection
	 */
	public BoolYN getMLUProt() {
		return this.metaLightNE.getSystemParams().getMLUProt();
	}

	/**
	 * get SDU status
	 *
	 * @return SDU status
	 */
	
	public SDUStatus getStandBySDUStatus() {
		/** SDU status */
		SDUStatus status = null;
		/** if active SDU is first */
		if (this.metaLightNE.getSDU(1).isActive())
		{
			// When SDU 1 is active, SDU 2 is taken as the standby one, so this reads two SDUs by
			// number.
			status = SDUStatus.getSDUStatus(this.metaLightNE.getSDU(2));
		}
		else
		{
			// When SDU 1 is not active, SDU 1 is treated as the standby.
			status = SDUStatus.getSDUStatus(this.metaLightNE.getSDU(1));
		}
		
		return status;
	}

	/**
	 * Returns true at the first qualified modem found among MLP ports 1 to 64 in the MLU's slot,
	 * and false if none of the 64 is qualified.
	 */
	public boolean hasQualifiedModems(MLU mlu)
	{
		boolean has = false;
		for (int i = 0; i < 64; ++i)
		{
			// The entity looked up for each port is cast to MLP before reading its qualification
			// flag.
			if (((MLP) this.metaLightNE.getEntity(MLPAid.MLP(mlu.getSlotNumber(),
					i + 1))).isQual() == BoolYN.YES)
			{
				has = true;
				break;				
			}
		}
		
		return has;
	}
	
	@Override
	public MessageFormat getTreeLabelFormat()
	{
		// Returns a new format on each call: the plain key for MLxx elements, and the WithCards
		// key for elements built from separate cards.
		if (this.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
		{
			return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
		}
		else
		{
			return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormatWithCards"));

		}
	}
}
