/*
 * Runs a system reboot (init) of the local network element at the phase held by the base dialog
 * model. initFromView caches the system params, which performEdit and the title then use.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.ISystemParams;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.pcgui.view.ConfigView;

public class SystemRebootDialogModel extends AbstractSystemRebootDialogModel {
	
	private ISystemParams sys;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Cached here, so performEdit and getTitleParams depend on initFromView having run first.
		sys = ne.getSystemParams();
	} 

	@Override
	public boolean performEdit() {
		sys.init(phase);
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{sys.getNodeConfig(), getTID()};
	}

	@Override
	public String getTID() {
		return getMetaLightNE().getTID();
	}

	@Override		
	public boolean canBeSkipped(){
		// The reboot may be skipped while a download, an invoke or a restore is in progress.
		return isDownloading() || isInvoking() || isRestoring();
	}

	@Override
	public boolean isDownloading() {
		return (SWStatus.getSWStatus(ne.getCopyRevProgress()) == SWStatus.LOADING);
	}		
}
