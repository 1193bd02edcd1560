/*
 * Force-initialises one HSL: initFromView takes the HSL number from the first index of the view
 * model's aid, and performEdit looks that HSL up on the element and calls forceInit on it.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.config.COHSLModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.COHSLView;

public class ForceInitHSLDialogModel extends DialogModel {

	private COHSLView view;
	private int hsl;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.view = (COHSLView)view;
		COHSLModel model = (COHSLModel)view.getModel();
		hsl = model.getAid().getIndexes()[0];
	}
	
	public boolean performEdit() {
		((COHSL)((COMetaLightNE)ne).getHSL(hsl)).forceInit();
		return true;
	}
	
	public boolean canBeSkipped() {
		return true;
	}
	
}
