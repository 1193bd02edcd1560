package com.taldaTia.pcgui.model.config;

import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Model for the L2 Priority configuration screen. 
 */
public class L2PrioModel extends ConfigScreenModel {
	public static final String EQPT_PROPERTY = "Eqpt";
	public static final String HIGHEST = "Highest";
	public static final String HIGH = "High";
	public static final String MEDIUM = "Medium";
	public static final String LOW = "Low";
	
	public static final String PORTS = "Ports";
	public static final String HHH = "HHH";
	public static final String HH = "HH";
	public static final String H = "H";
	public static final String MH = "MH";
	public static final String ML = "ML";
	public static final String L = "L";
	public static final String LL = "LL";
	public static final String LLL = "LLL";
	
	/**
	 * The entity whose ports will be configured: a SDU or the MLxx card, depending on whether the MLxx card exists  
	 */
	private ConfigurableAgentEntity[] entities;
	
	/**
	 * The table data of entities;
	 */
    private EntityTableData tableData;
    
	/**
	 * Instantiates a new l2prio model.
	 * 
	 * @param newMetaLightNE the meta light ne
	 * @param newNetworkElement the new network element
	 */
	public L2PrioModel(MetaLightNE newMetaLightNE,
					   VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.L2PRIO, newMetaLightNE, newNetworkElement);
		metaLightNE.getL2PrioSet().addAgentChangeListener(this);
		// Listeners go either on the single MLxx L2Prio or on each SDU's L2Prio; setEntities() and
		// destroy() must make the same choice.
		if (metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
			metaLightNE.getMLxx().getL2Prio().addAgentChangeListener(this);
		}
		else {
			for (int i = 1; i <= metaLightNE.getSDUCount(); i++) {
				metaLightNE.getSDU(i).getL2Prio().addAgentChangeListener(this);
			}
		}
		tableData = new EntityTableData();
		// setEntities() needs tableData to exist, so it must run after the table is created.
		setEntities();
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L2PrioView.TreeLabelFormat"));
	}

	/**
	 * Perform any necessary actions before GC.
	 *
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#destroy()
	 */
	@Override
	protected void destroy() {
		if (metaLightNE != null)  {
			metaLightNE.getL2PrioSet().removeAgentChangeListener(this);
			if (metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
				metaLightNE.getMLxx().getL2Prio().removeAgentChangeListener(this);
			}
			else {
				for (int i = 1; i <= metaLightNE.getSDUCount(); i++) {
					metaLightNE.getSDU(i).getL2Prio().removeAgentChangeListener(this);
				}
			}
		}
		super.destroy();
	}
	
	/**
	 * Generate the entity defining which ports will be configured: a SDU or the MLxx card, depending on whether the MLxx card exists.
	 */
	private void setEntities() {
	    // The list holds one MLxx entry, or one entry per SDU, in order of SDU index starting at
	    // 1.
	    ArrayList ret = new ArrayList();
	    if (metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
	    	ret.add(metaLightNE.getMLxx().getL2Prio());
	    }
	    else {
			for (int i = 1; i <= metaLightNE.getSDUCount(); i++) {
				ret.add(metaLightNE.getSDU(i).getL2Prio());
			}
	    }
    	entities = new ConfigurableAgentEntity[ret.size()];
    	ret.toArray(entities);
		tableData.setEntities(entities);
	}
	
	/**
	 * Recalculate the status due to changes to other objects.
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#recalculateSelfStatus()
	 */
	@Override
	protected void recalculateSelfStatus() {
		// Under PPP other-encapsulation the screen is marked Inaccessible; without the support
		// item the bridge is not queried.
		if (getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&
			getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP)) {
			setSelfStatus(AgentEntityStatus.Inaccessible);
		}
		else {
			setSelfStatus(AgentEntityStatus.Unchanging);
		}
	}
	
	/**
	 * Request a refresh from the ME of the L2Prio object.
	 * 
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#doRefreshFromNE()
	 */
	@Override
	public void doRefreshFromNE() {
		metaLightNE.getL2PrioSet().refresh();
	}

	/**
	 * Perform an init-all of the L2 priority set.
	 */
	public void doInitAll() {
		metaLightNE.getL2PrioSet().initAll();
	}

	/**
	 * Gets the table data.
	 * 
	 * @return the table data
	 */
	public EntityTableData getTableData() {
		return tableData;
	}
}
