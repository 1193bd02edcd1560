/*
 * Shows drop and pass counters for the service selected in the service view and lets the dialog
 * reset them. initFromView takes the selected service's statistics object and refreshes it; the
 * getters read it, performRefresh refreshes it again, and performEdit calls initStatistics on it.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IServiceStatistics;
import com.taldaTia.metalight.Service;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.ServiceView;

public class ServiceStatisticsDialogModel extends DialogModel
{
	protected IServiceStatistics stats;
	private String serviceId;

	public ServiceStatisticsDialogModel()
	{
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Without a selection stats and serviceId stay null, so the getters, refresh and edit all
		// need a selected service.
		if (((ServiceView)view).getSelectedEntities() != null && ((ServiceView)view).getSelectedEntities().length > 0)
		{
			Service service = ((ServiceView)view).getSelectedService();
			serviceId = service.getServiceId();
			
			stats = service.getServiceStatistics();
			
			stats.refresh();
		}
	}

	/**
	 * Runs only the superclass initialisation, without picking a service or refreshing statistics.
	 */
	protected void init(ConfigView view)
	{
		super.initFromView(view);
		
	
	}

	@Override
	public boolean needsInitialization()
	{
		return true;
	}
	

	
	public Long getRFramesDropp()
	{
		return stats.getRFramesDropp();
	}
	
	public Long getRByteDropp()
	{
		return stats.getRByteDropp();
	}

	
	
	public Long getYGFramesDropp()
	{
		return stats.getYGFramesDropp();
	}
	
	public Long getYGByteDropp()
	{
		return stats.getYGByteDropp();
	}

	public Long getYGFramePass()
	{
		return stats.getYGFramePass();
	}
	
	public Long getYGBytePass()
	{
		return stats.getYGBytePass();
	}

	
	
	
	
	@Override
	public boolean performEdit() {

		stats.initStatistics();
		return true;
	}

	
	@Override
	public void performRefresh()
	{
		stats.refresh();
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{serviceId};
	}

	public Object[] getInnerTitleParams()
	{
		return new Object[]{serviceId};
	}
}
