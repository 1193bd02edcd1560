package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.CraftRate;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.PFU;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;

/**
 * Dialog model for equipment configuration over the selected entities.
 */
public class EQPTConfigDialogModel extends MultipleEntitiesDialogModel{

	/**
	 * Checks if craft rate is set to - 9600 - for PFU card. 
	 * 
	 * @return false only if the first entity is a PFU and the craft rate is known and not 9600, otherwise true
	 */
	
	public boolean isCraftRateValid() {		
		
		// An unknown communication object or craft rate is treated as valid.
		if(getMetaLightNE().getCommunication() == null || getMetaLightNE().getCommunication().getCraftRate() == null){
			return true;
		}
		
		ConfigurableAgentEntity cardType = getEntities()[0];
		if(cardType instanceof PFU) {
			return getMetaLightNE().getCommunication().getCraftRate().equals(CraftRate.BitPS_9600);
		}
		return true;
	}
	
	public void changeEnabled(Boolean newEnabled) {
		this.enabled=newEnabled;
	}
}
