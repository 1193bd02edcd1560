/*
 * Edits the primary and secondary clock references of a CO element; the setters stage values on
 * its COClock and performEdit sends them with updateAgent. The casts to COMetaLightNE and COClock
 * mean the element must be a CO element.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.CAid;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COClock;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ExternalClock;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.pcgui.model.DialogModel;

import java.util.ArrayList;

public class TimingReferenceDialogModel extends DialogModel {
	
	public boolean performEdit(){
		((COMetaLightNE)ne).getClock().updateAgent();
		return true;
	}

	public DS3Type getDS3Type() {
		return ((DS3Type) ne.getSystemParams().getDS3Type());
	}
	
	public CAid[] getAvailablePortAIDs(){
		// Lists only enabled external clocks, indexed from 1 up to the count; if the element does
		// not support EXT_CLK the result is an empty array, not null.
		ArrayList<CAid> aids = new ArrayList<CAid>();
		if (ne.isSupported(SupportItem.EXT_CLK)) {
			for (int i = 1; i <= ((COMetaLightNE)ne).getExternlaClockCount(); i++) {
				ExternalClock ext_clk = ((COMetaLightNE)ne).getExternlaClock(i);
				if (ext_clk.isEnabled()){
					aids.add(ext_clk.getAid());
				}
			}
		}
		CAid[] ret = new CAid[aids.size()];
		aids.toArray(ret);
		return ret;
	}
	
	public CAid getPrimarySource(){
		return ((COMetaLightNE)ne).getClock().getPrimarySource();
	}
	
	public CAid getSecondarySource(){
		return ((COMetaLightNE)ne).getClock().getSecondarySource();
	}
	
	public void setPrimarySource(CAid aid){
		((COClock)ne.getClock()).setPrimarySource(aid);
	}
	
	public void setSecondarySource(CAid aid){
		((COClock)ne.getClock()).setSecondarySource(aid);
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

}
