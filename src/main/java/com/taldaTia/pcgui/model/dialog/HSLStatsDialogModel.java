/*
 * Shows Ethernet statistics for one high speed link by reusing the parent statistics dialog,
 * taking the counters from the link whose number is the first index of the screen's aid.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.view.ConfigView;

public class HSLStatsDialogModel extends ETHStatsDialogModel {
	private int hslId;

	@Override
	public void initFromView(ConfigView view) {
		super.init(view);
		hslId = view.getModel().getAid().getIndexes()[0];
		stats = ne.getHSL(hslId).getEthernetStatistics();
		stats.refresh();
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[] { 
				"High Speed Link", HSLAid.HSL(hslId),
				GlobalResources.getLocalString("CPEUnit"), EQPTAid.CPE(hslId) };
	}

}
