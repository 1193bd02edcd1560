/*
 * Backs a dialog that cancels initialization of one HSL. initFromView records the HSL index from
 * the COHSLView's model aid. The status queries and performEdit each look that HSL up again by
 * index through a COMetaLightNE cast. performEdit calls cancelInit and always returns true.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.config.COHSLModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.COHSLView;

public class CancelInitHSLDialogModel extends DialogModel
{
	private COHSLView view;
	private int hsl;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		this.view = (COHSLView)view;
		COHSLModel model = (COHSLModel)view.getModel();
		// Only the first aid index is kept; the HSL object is fetched again on each call rather
		// than stored.
		hsl = model.getAid().getIndexes()[0];
	}
	
	public boolean isUp()
	{
		return ((COMetaLightNE)ne).getHSL(hsl).isUp();
	}
	
	public boolean isDiagnostic() 
	{
		return ((COMetaLightNE)ne).getHSL(hsl).isDiagnostic();
	}

	public boolean isActive() 
	{
		return ((COMetaLightNE)ne).getHSL(hsl).isActive();
	}

	public boolean performEdit()
	{
		((COHSL)((COMetaLightNE)ne).getHSL(hsl)).cancelInit();
		return true;
	}

	public boolean canBeSkipped()
	{
		return true;
	}
	
	public boolean isInProgress()
	{		
		return ((COHSL)((COMetaLightNE)ne).getHSL(hsl)).getCalibrationProgress().isInProgress();
	}

}
