/*
 * Holds one service's fields for a create-or-edit dialog. initFromView takes the selected service,
 * if any, from the service view along with the node's EVC and bandwidth-profile sets. The getters
 * read that selected service, while the setters fill separate fields that performEdit passes, with
 * the edit flag, to the service set's updateService.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IBWProfileSet;
import com.actelis.metalight.IEVCSet;
import com.actelis.metalight.IService;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.ServiceView;

public class ServiceConfigDialogModel extends DialogModel
{
	/**
	 * Set through setIsEdit and passed to updateService as its last argument.
	 */
	protected boolean 				isEditable;
	protected String 				serviceId;
	protected String 				evcAid;
	protected String 				description;
	protected String 				bwProfileId;
	protected String 				queueRuleId;
	
	protected IService 		service;
	protected IEVCSet 		evcSet;
	protected IBWProfileSet bwProfileSet;

	public ServiceConfigDialogModel()
	{
	}



	@Override
	public boolean needsInitialization()
	{
		return true;
	}
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		
		// With no selection service is left unset, and the getters that read it need a selected
		// service.
		if (((ServiceView)view).getSelectedEntities() != null && ((ServiceView)view).getSelectedEntities().length > 0)
			service = (IService)((ServiceView)view).getSelectedService();

		evcSet = ne.getMEFSet().getEVCSet();
		bwProfileSet = ne.getMEFSet().getBWProfileSet();
	}

	@Override
	public boolean performEdit()
	{
		// updateService gets the values stored by the setters, not those read through the getters,
		// so the view must call each setter before the edit.
		if (isEdit())
			ne.getMEFSet().getServiceSet().updateService(serviceId,evcAid,description,bwProfileId,queueRuleId, isEditable);
		else
			ne.getMEFSet().getServiceSet().updateService(serviceId,evcAid,description,bwProfileId,queueRuleId, isEditable);

		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		// The second title argument is always empty.
		return new Object[]{ne.getSystemParams().getNodeConfig(), ""};
	}

	
	
	public boolean isEdit()
	{
		return isEditable;
	}
	
	public void setIsEdit(boolean isEditable)
	{
		this.isEditable = isEditable;
	}
	
	public void setServiceId(String newValue)
	{
		serviceId = newValue;
	}
	
	public void setEvcAid(String newValue)
	{
		evcAid = newValue;
	}
	
	public void setDescription(String newValue)
	{
		description = newValue;
	}
	
	public void setBwProfileId(String newValue)
	{
		bwProfileId = newValue;
	}
	
	public void setQueueRuleId(String newValue)
	{
		queueRuleId = newValue;
	}
	
	/**
	 * These getters read the service chosen in initFromView, not the values given to the setters.
	 */
	public String getServiceId()
	{
		return service.getServiceId();
	}
	
	public String getEvcAid()
	{
		return service.getEvcAid();
	}
	
	public String getDescription()
	{
		return service.getDescription();
	}

	public String getBWProfileId()
	{
		return service.getBWProfileId();
	}
	
	public String getQueueRule()
	{
		return service.getQueueRule();
	}


	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

	/**
	 * Reads the current service list from the node on each call.
	 */
	public IService[] getService()
	{
		return ne.getMEFSet().getServiceSet().getServices();
	}
	
	public int getMaxService()
	{
		return ne.getMEFSet().getServiceSet().getMaxServices();
	}
	
	public IBWProfileSet getBWProfileSet()
	{
		return bwProfileSet;
	}
	
	public IEVCSet getEVCSet()
	{
		return evcSet;
	}
}
