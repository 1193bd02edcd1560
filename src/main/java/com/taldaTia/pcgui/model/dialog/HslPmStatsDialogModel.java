/*
 * Reads the error-second counters of the high speed link shown on the current screen. initFromView
 * takes the HSL entity from the alarmed screen model, keeps its PM statistics and refreshes them
 * at once, so the getters start with current values. performRefresh fetches them again, and
 * performEdit resets them through initStatistics before reporting success.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.HSL;
import com.taldaTia.metalight.HslPmStatistics;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class HslPmStatsDialogModel extends DialogModel {
	protected HslPmStatistics stats;

	@Override
	public void initFromView(ConfigView view) {
		init(view);
		ConfigScreenModel model = view.getModel();
		stats = ((HSL) ((AlarmedScreenModel) model).getEntity()).getHslPmStatistics();
		stats.refresh();
	}
	
	/**
	 * Protected hook that runs the base initialisation; initFromView calls it before the
	 * statistics lookup.
	 */
	protected void init(ConfigView view) {
		super.initFromView(view);
	}

	@Override
	public boolean needsInitialization() {
		return true;
	}
	
	public Long getEsCounter() {
		return stats.getEsCounter();
	}
	
	public Long getSesCounter() {
		return stats.getSesCounter();
	}
	
	public Long getUasCounter() {
		return stats.getUasCounter();
	}

	@Override
	public boolean performEdit() {
		stats.initStatistics();
		return true;
	}

	@Override
	public void performRefresh() {
		stats.refresh();
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { 
				GlobalResources.getLocalString("AIDPrefix." + stats.getAid().getPrefix() + ".Single"),
				stats.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

}
