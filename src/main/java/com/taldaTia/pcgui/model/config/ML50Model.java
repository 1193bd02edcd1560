/*
 * Gives the ML50 card screen its data by reading from the MLxx entity it wraps. The constructor
 * registers as change listener on that entity, and destroy removes it again before the superclass
 * teardown. Getters pass hardware, software and fault fields through, and the tree label carries a
 * 1 or 0 that reflects whether SDUStatus reports the card active.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.util.MACAddress;
import com.taldaTia.metalight.MLxx;
import com.taldaTia.metalight.logic.SDUStatus;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

import java.text.MessageFormat;
import java.util.Date;

public class ML50Model extends AlarmedScreenModel {

	/**
	 * The wrapped card, also passed to the superclass; the getters assume it is not null.
	 */
	private MLxx mlxx;

	//################################## ML50 Model Constructor ##########################
	public ML50Model(MLxx newMlxx, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ML50, newMlxx, newNetworkElement);

		mlxx = newMlxx;
		// Card changes reach this model until destroy removes the listener.
		mlxx.addAgentChangeListener(this);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ML50View.TreeLabelFormat"));
	}

	//############################################## destroy ##############################################
	public void destroy() {
		if (mlxx != null) {
			mlxx.removeAgentChangeListener(this);
		}
		// Also detaches from the element's current MLxx, which may be a different object from the
		// stored one.
		if(metaLightNE != null && mlxx != null && metaLightNE.getMLxx() != null) {
			metaLightNE.getMLxx().removeAgentChangeListener(this);
		}
		// The superclass teardown runs after this model's listeners are removed.
		super.destroy();
	}

	//--------------------------------------- doRefresh ---------------------------------
	public void doRefreshFromNE() {
		// Refreshes only the card entity.
		mlxx.refresh();
	}

	//-------------------------------- getTreeLabelArgs ----------------------------------
	public Object[] getTreeLabelArgs() {
		// The second argument encodes activity as an Integer: 1 when SDUStatus reports the card
		// active, otherwise 0.
		return new Object[] {
			mlxx.getAid(),
		(SDUStatus.getSDUStatus(mlxx)).isActive() ? new Integer(1) : new Integer(0)
		};
	}

	//---------------------------------	getTitleLabelArgs  ----------------------------------
	public Object[] getTitleLabelArgs() {
		// Title placeholders are AID, node configuration and TID, read through the card's own
		// network element.
		return new Object[] {
				mlxx.getAid(),
			    mlxx.getMetaLightNE().getSystemParams().getNodeConfig(),
				mlxx.getMetaLightNE().getTID()
		};
	}

	//########################################## isEnabled ###################################
	public boolean isEnabled() {
		return mlxx.isEnabled();
	}

	//############################################# getFailureDesc ###########################
	public String getFailureDesc() {
		// getFailureDesc and getDescription both return the card's fault description.
		return mlxx.getFaultDescription(); 
	}

	//############################################# getCTypeConfig ###########################
	public CardType getCTypeConfig() {
		return (CardType)mlxx.getCTypeConfig();
	}

	//############################################# getCTypeInventory ###########################
	public CardType getCTypeInventory() {
		return (CardType)mlxx.getCTypeInventory();
	}

	//############################################### getCardSST ############################
	public String getCardSST() {
		return mlxx.getSST();
	}

	//############################################## getHWVersion ############################ 
	public String getHWVersion() {
		return mlxx.getHWVersion();
	}

	//############################################## getPartNumber ###########################
	public String getPartNumber() {
		return mlxx.getPartNumber();
	}

	//############################################## getSerialNumber #####################
	public String getSerialNumber() {
		return mlxx.getSerialNumber();
	}

	//############################################## getManufactureDate #####################
	public Date getManufactureDate() {
		return mlxx.getManufacturingDate();
	}

	//############################################## getLastChangeDate  #################################
	public Date getLastChangeDate() {
		return mlxx.getLastChangeDate();
	}

	//############################################## getDescription #####################
	public String getDescription() {
		// Same value as getFailureDesc.
		return mlxx.getFaultDescription();
	}

	//########################################## getSWVersion #######################################
	public String getSWVersion() {
		return mlxx.getSWVersion();
	}

	//########################################## getBootVersion ###########################
	public String getBootVersion() {
		return mlxx.getBootVersion();
	}

	//########################################## getCLEI ###################################
	public String getCLEI() {
		return mlxx.getCLEICode();
	}

	//########################################## getMACAddr ###################################
	public MACAddress getMACAddr() {
		return mlxx.getMACAddress();
	}

	//! ML50 status
	public SDUStatus getML50Status() {
		// A fresh status is derived from the card on each call.
		return SDUStatus.getSDUStatus(mlxx);
	}

	public boolean isActive() {
		// Reads the card's own active flag, unlike getML50Status, which derives its answer through
		// SDUStatus.
		return mlxx.isActive();  
	}
}
