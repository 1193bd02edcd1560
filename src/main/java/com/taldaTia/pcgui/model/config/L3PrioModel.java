package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.event.AgentChangeEvent;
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
 * Model for the L3 Priority configuration screen (L3PRIO). 
 */
public class L3PrioModel extends ConfigScreenModel {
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
	 * The entity whose ports will be configured: the MLxx card, if it exists  
	 */
	private ConfigurableAgentEntity[] entities;
	
	/**
	 * The table data of entities;
	 */
    private EntityTableData tableData;
    
	/**
	 * Instantiates a new l3prio model.
	 * 
	 * @param newMetaLightNE the meta light ne
	 * @param newNetworkElement the new network element
	 */
	public L3PrioModel(ConfigViewTypeSpecifier viewSpecifier, MetaLightNE newMetaLightNE,
					   VersionNetworkElement newNetworkElement) {
		// The given specifier is replaced right after by setCorrectType(), so the initial value
		// only matters during construction.
		super(viewSpecifier , newMetaLightNE, newNetworkElement);
		metaLightNE.getL3PrioSet().addAgentChangeListener(this);
		if (metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
			metaLightNE.getMLxx().getL3Prio().addAgentChangeListener(this);
		}
		tableData = new EntityTableData();
		setEntities();
		setCorrectType();
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("L3PrioView.TreeLabelFormat"));
	}

	/**
	 * Perform any necessary actions before GC.
	 *
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#destroy()
	 */
	public void destroy() {
		if (metaLightNE != null)  {
			metaLightNE.getL3PrioSet().removeAgentChangeListener(this);
			if (metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
				metaLightNE.getMLxx().getL3Prio().removeAgentChangeListener(this);
			}
		}
		super.destroy();
	}

	/**
	 * Generate the entity defining which ports will be configured: the MLxx card, if it exists.
	 */
	private void setEntities() {
	    ArrayList ret = new ArrayList();
	    if (metaLightNE.isSupported(SupportItem.MLxx_CARD)) {
	    	ret.add(metaLightNE.getMLxx().getL3Prio());
	    }
    	// Without an MLxx card the array and table are empty.
    	entities = new ConfigurableAgentEntity[ret.size()];
    	ret.toArray(entities);
		tableData.setEntities(entities);
	}

	/**
	 * Set up the correct type for the view: either TOSTOCLASS or L3PRIO
	 * depending on whether the ME is in PPP mode.
	 */
	private void setCorrectType() {
		// PPP other-encapsulation switches the view to TOSTOCLASS; any other mode, or no support
		// for the item, gives L3PRIO.
		if (getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&
			getMetaLightNE().getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP)) {
			setTypeSpecifier(ConfigViewTypeSpecifier.TOSTOCLASS);
		}
		else {
			setTypeSpecifier(ConfigViewTypeSpecifier.L3PRIO);
		}
	}
	
	
	/**
	 * Process agent changes: update type according to encapsulation mode.
	 * @param event the AgentChange event.
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#doAgentChanged(AgentChangeEvent) 
	 */
	protected void doAgentChanged(AgentChangeEvent event) {
		super.doAgentChanged(event);
		// Every agent change re-evaluates the view type, so switching encapsulation to or from PPP
		// retypes the view without recreating the model.
		setCorrectType();
	}
	
	/**
	 * Recalculate the status due to changes to other objects.
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#recalculateSelfStatus()
	 */
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	/**
	 * Request a refresh from the ME of the L3Prio object: ports and global.
	 * 
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#doRefreshFromNE()
	 */
	public void doRefreshFromNE() {
		metaLightNE.getL3PrioSet().refresh();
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
