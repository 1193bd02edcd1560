package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.metalight.COClock;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ExternalClock;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class ExtClkDialogModel extends MultipleEntitiesDialogModel {

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}
	
	
	/**
	 * Remove the selected external clocks from the system clock sources before they are disabled
	 */
	public void performBeforeEdit() {
		if (enabled != null && !enabled) {
			// The user selected to disable the selected Ext. Clock
			// Now check if it used by the system; if so remove the reference.
			CAid[] clks = getSelectedClockSources();
			// Cast to COClock so the source setters below are available; only the base clock type
			// is returned by the element.
			COClock clock = (COClock)ne.getClock();
			// Nothing is changed on the agent unless at least one selected clock is currently a
			// primary or secondary source.
			if (clks[0] != null || clks[1] != null) {
				// One of the selected clock sources (might be both) is used by the
				// system
				if (clks[0] != null && clks[1] == null) {
					// Primary is selected, secondary is not
					clock.setPrimarySource(clock.getSecondarySource());
					// The old secondary was promoted to primary, so it must be cleared here or the
					// same source would be set twice.
					clock.setSecondarySource(null);
				}
				else if (clks[0] == null && clks[1] != null) {
					// Secondary is selected, primary is not
					clock.setSecondarySource(null);
				}
				else if (clks[0] != null && clks[1] != null) {
					// Both are selected
					clock.setPrimarySource(null);
					clock.setSecondarySource(null);
				}
				// One agent update after all source changes, so the element never sees a
				// half-applied pair.
				clock.updateAgent();
			}
		}
	}
	
	
	/**
	 * Get the Sources used by the selected clock sources
	 * @return First element is the Primary Source, Second element is the Secondary Source
	 */
	public CAid[] getSelectedClockSources() {
		// Index 0 holds the clock used as primary, index 1 the clock used as secondary; both stay
		// null when no selected clock is in use.
		CAid[] refs = new CAid[2];
		for (int i = 0; i < entities.length; i++) {
			ExternalClock ext_clk = (ExternalClock)entities[i];
			TimingReference tr;
			// Any reference type other than PRI is counted as secondary.
			if ((tr = usedByClock(ext_clk)) != null) {
				if (tr == TimingReference.PRI) {
					refs[0] = ext_clk.getAid();
				}
				else {
					refs[1] = ext_clk.getAid();
				}
			}
		}
		return refs;
	}
	
	public CAid getSecondarySource() {
		return ((COMetaLightNE)ne).getClock().getSecondarySource();
	}
	
	private TimingReference usedByClock(ExternalClock ext_clk) {
		// Reference types are only queried while logged in; otherwise the clock counts as unused
		// and no sources are touched.
		if (ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			return ne.getClock().getReferenceType(ext_clk.getAid());
		}
		return null;
	}
}
