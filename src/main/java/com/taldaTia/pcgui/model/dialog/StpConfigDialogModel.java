/*
 * Binds an STP settings dialog to the node's STP object: getters and setters go straight to it,
 * with bridge priority held by the first STP instance. performEdit writes the global settings,
 * refreshes them, writes the first instance, and refreshes all instances only when STP is enabled.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.STPTypes;
import com.taldaTia.pcgui.model.DialogModel;

public class StpConfigDialogModel extends DialogModel
{
	/**
	 * Construction
	 */
	public StpConfigDialogModel()
	{}
	
	public BoolYN getStpEnable()
	{
		return ne.getSTP().getEnabled();
	}
	
	public STPTypes getStpType()
	{
		return ne.getSTP().getStpType();
	}
	
	public boolean isPresetOn()
	{
		// Each link in the chain is null-checked, so a missing node, system parameters or preset
		// reads as false.
		if(getMetaLightNE() != null && getMetaLightNE().getSystemParams() != null && getMetaLightNE().getSystemParams().getPreset() != null)
		{
			return getMetaLightNE().getSystemParams().getPreset().booleanValue();
		}
		return false;
	}
	
	public Integer getMaxAge()
	{
		return ne.getSTP().getMaxAge();
	}

	
	public Integer getHelloTime()
	{
		return ne.getSTP().getHelloTime();
	}
	
	
	public Integer getFrwdDelay()
	{
		return ne.getSTP().getFrwdDelay();
	}

	public Integer getBridgePrio()
	{
		return ne.getSTP().getSTPInstances()[0].getBridgePrio();
	}

	public void setStpEnable(BoolYN enable)
	{
		ne.getSTP().setEnabled(enable);
	}
	
	public void setStpType(STPTypes type)
	{
		ne.getSTP().setStpType(type);
	}
	
	public void setMaxAge(Integer maxAge)
	{
		ne.getSTP().setMaxAge(maxAge);
	}

	
	public void setHelloTime(Integer helloTime)
	{
		ne.getSTP().setHelloTime(helloTime);
	}
	
	
	public void setFrwdDelay(Integer frwdDelay)
	{
		ne.getSTP().setFrwdDelay(frwdDelay);
	}

	public void setBridgePrio(Integer bridgePrio)
	{
		ne.getSTP().getSTPInstances()[0].setBridgePrio(bridgePrio);
	}

	public boolean isL2CPSupported()
	{
		return ne.isSupported(SupportItem.L2CP);
	}

	@Override
	public boolean performEdit()
	{
		// Each write comes before its refresh; the instance refresh is skipped when the enabled
		// flag is null or not yes.
		ne.getSTP().updateAgent(false);
		
		ne.getSTP().refreshSTP();
		
		ne.getSTP().getSTPInstances()[0].updateAgent(false);
		if (getStpEnable() != null && getStpEnable().booleanValue() == true)
			ne.getSTP().refreshStpInstances();
		return true;
	}
	
	
}
