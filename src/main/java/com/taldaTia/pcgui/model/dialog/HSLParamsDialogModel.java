/*
 * Exposes the high speed link settings of the entity behind the current screen as read-only values
 * for a dialog. initFromView must run first: it casts the screen model to an alarmed screen model
 * and keeps its entity as the COHSL that every getter reads. performEdit changes nothing and
 * reports success. The title parameters are built from the same entity's aid.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.COHSL;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.LengthUnit;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.SpectralMode;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.util.Date;

public class HSLParamsDialogModel extends DialogModel {
	private COHSL hsl;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ConfigScreenModel model = view.getModel();
		hsl = (COHSL) ((AlarmedScreenModel) model).getEntity();
	}

	public Integer getBWTarget() {
		return hsl.getBWTarget();
	};

	public SpectralMode getSpectralMode() {
		return hsl.getSpectralMode();
	}

	public Integer getForceRate() {
		return hsl.getForceRate();
	}

	public MaxRate getMLPRate() {
		return hsl.getMLPRate();
	}

	public Integer getLinesRequired() {
		return hsl.getLinesRequired();
	}
	
	public Integer getLinesProtRequired() {
		return hsl.getLinesProtRequired();
	}
	
	public Integer getBWProtRequired() {
		return hsl.getBWProtRequired();
	}
	
	public Integer getEquivalentWorkLength() {
		return hsl.getEquivalentWorkLength();
	}
	
	public LengthUnit getEWLLengthUnit() {
		return hsl.getEWLUnit();
	}

	public Integer getSnrMarginReq() {
		return hsl.getSnrMarginReq();
	}

	public Date getCalibDate() {		
		return hsl.getCalibDate();
	}

	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The first index of the entity's aid picks the CPE shown in the title, next to the aid
		// itself and the localized unit label.
		return new Object[] { hsl.getAid(), GlobalResources.getLocalString("CPEUnit"),  EQPTAid.CPE(hsl.getAid().getIndexes()[0])};
	}

}
