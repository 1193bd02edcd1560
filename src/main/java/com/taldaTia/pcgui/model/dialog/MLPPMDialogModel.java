/*
 * Shows the ES, SES and UAS counters of the MLP behind an alarmed screen. initFromView runs the
 * init hook, then takes the PM statistics object from the screen's entity and refreshes it. The
 * counter getters read that object. performRefresh re-reads the counters and performEdit
 * initializes them.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLPPMStatistics;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class MLPPMDialogModel extends DialogModel {
	public MLPPMDialogModel(){
		
	}
	protected MLPPMStatistics stats;
	
	@Override
	public void initFromView(ConfigView view) {
		// init wraps the superclass setup so subclasses can override it; it runs before stats is
		// fetched.
		init(view);
		ConfigScreenModel model=view.getModel();
		// The view's model must be an AlarmedScreenModel whose entity is an MLP, otherwise a
		// ClassCastException is thrown.
		stats = ((MLP)((AlarmedScreenModel)model).getEntity()).getPMStatistics();
		stats.refresh();
	}
	protected void init(ConfigView view){
		super.initFromView(view);
	}
	@Override
	public boolean needsInitialization() {
		return true;
	}
	public Long getES() {
		return stats.getES();
	}
	public Long getSES() {
		return stats.getSES();
	}
	public Long getUAS() {
		return stats.getUAS();
	}
	@Override
	public boolean performEdit() {
		stats.initStatistics();
		return true;
	}
	
	@Override
	public void performRefresh(){
		stats.refresh();
	}
	@Override
	public Object[] getTitleParams() {
		// The title values are a localized label looked up under "AIDPrefix.<prefix>.Single", then
		// the AID itself, the node configuration and the TID.
		return new Object[]{GlobalResources.getLocalString(
				"AIDPrefix." + stats.getAid().getPrefix() + ".Single"),
				stats.getAid(),
				ne.getSystemParams().getNodeConfig(),
				ne.getTID()};
	}
	
	
}
