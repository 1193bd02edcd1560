/*
 * Edits an EVC. initFromView keeps the EVC selected in an EVCView, the dialog's setters store an
 * AID, ID and edit flag, and performEdit passes those stored values to the NE's EVC set. getEvcAid
 * and getEvcId read the selected EVC, not the stored values.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IEVC;
import com.taldaTia.metalight.EVC;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.EVCView;

public class EVCConfigDialogModel extends DialogModel
{
    protected boolean isEditable;
    protected String evcAid;
    protected String evcId;
    protected EVC modelEvc;

    public boolean needsInitialization() {
		 return true;
	 }

    public void initFromView(ConfigView view)
    {
    	// The selected EVC is kept only when at least one entity is selected; otherwise modelEvc
    	// stays null and getEvcAid and getEvcId throw NullPointerException.
    	if( ((EVCView)view).getSelectedEntities() != null &&
    			((EVCView)view).getSelectedEntities().length > 0)
    	{
    		modelEvc = ((EVCView)view).getSelectedEVC();
    	}
        super.initFromView(view);
    }

	/**
	 * Sends the values stored by setEVCAid, setEvcId and setIsEdit, and always returns true.
	 */
	@Override
	public boolean performEdit()
	{
		if(isEdit())
		{
			ne.getMEFSet().getEVCSet().updateEVC(evcAid, evcId, isEditable);
		}else
		{
			ne.getMEFSet().getEVCSet().updateEVC(evcAid, evcId, isEditable);
		}
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{ne.getSystemParams().getNodeConfig(),""};
	}

    public boolean isEdit()
    {
    	return isEditable;
    }
    
    public void setIsEdit(boolean isEdit)
    {
    	isEditable = isEdit;
    }

    public void setEVCAid(String newValue)
    {
    	evcAid = newValue;
    }

    public void setEvcId(String newValue)
    {
    	evcId = newValue;
    }

	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

	public String getEvcAid()
	{
		return modelEvc.getEvcAid();
	}
	
	public String getEvcId()
	{
		return modelEvc.getEvcId();
	}
	
	public IEVC[] getEVC()
	{
		return ne.getMEFSet().getEVCSet().getEVCs();
	}
}
